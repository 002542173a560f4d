/*
 * Pull-to-refresh layout that takes the color of its refresh indicator from the current SDK theme.
 * Each constructor path ends in the two-argument constructor, which registers the layout with
 * ThemeManager and applies the current theme at once. On each theme change, onThemeChanged reads
 * one color from the theme's typed array and passes it to setColorSchemeColors.
 */
package com.wellatro.newssdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.wellatro.newssdk.ResourceIds.StyleableIds;
import com.wellatro.newssdk.theme.ThemeChangeListener;
import com.wellatro.newssdk.theme.ThemeManager;
import com.wellatro.newssdk.widget.pullRefresh.PullRefreshLayout;

public class WrapperSwipeRefreshLayout extends PullRefreshLayout implements ThemeChangeListener {

    public WrapperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public WrapperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager.registerThemeChange(this);
        // Applied right away so the first indicator color matches the theme already active,
        // without waiting for a change event.
        onThemeChanged(ThemeManager.getTheme());
    }

    @Override
    public void onThemeChanged(int theme) {
        TypedArray typedArray = null;
        try {
            // The theme int is used as an array resource id; any lookup failure leaves typedArray
            // null, so the current colors stay unchanged.
            typedArray = getContext().getResources().obtainTypedArray(theme);
        } catch (Exception ignore) {
        }
        if (typedArray != null) {
            // Falls back to 0xFFFF5B5F when the theme does not define the attribute.
            int newssdkSwiperefreshColor = typedArray.getColor(StyleableIds.NewsSDKTheme_newssdk_swiperefresh_color, 0xFFFF5B5F);
            typedArray.recycle();  //注意recycle了就不要再使用typedArray了
            setColorSchemeColors(newssdkSwiperefreshColor);
        }
    }
}
