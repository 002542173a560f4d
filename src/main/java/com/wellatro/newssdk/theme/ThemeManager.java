package com.wellatro.newssdk.theme;

import android.content.Context;
import android.content.res.TypedArray;

import com.wellatro.newssdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The SDK's current theme: the id of an array resource whose items follow the NewsSDKTheme
 * styleable's indexes. Views and holders register in their constructors and never unregister, so
 * they are held weakly.
 */
public final class ThemeManager {

    private static int theme = R.array.ydsdk_theme_day;
    /**
     * Weak keys let a view that is gone drop out without unregistering; WeakHashMap is not
     * synchronized.
     */
    private static final Set<ThemeChangeListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<ThemeChangeListener, Boolean>());

    private ThemeManager() {
    }

    public static void registerThemeChange(ThemeChangeListener listener) {
        listeners.add(listener);
    }

    public static int getTheme() {
        return theme;
    }

    /**
     * Makes the theme current and tells every registered listener.
     */
    public static void setTheme(int theme) {
        ThemeManager.theme = theme;
        // Loops over a copy, so a listener that registers another during its callback can't break
        // the loop.
        for (ThemeChangeListener listener : new ArrayList<>(listeners)) {
            listener.onThemeChanged(theme);
        }
    }

    /**
     * @return the colour at the styleable index of the theme, or defaultColor when the theme does
     * not resolve or has no colour there
     */
    public static int getColor(Context context, int theme, int index, int defaultColor) {
        TypedArray array;
        try {
            // A theme id that is not an array resource throws here and gives the default colour.
            array = context.getResources().obtainTypedArray(theme);
        } catch (Exception e) {
            return defaultColor;
        }
        int color = array.getColor(index, defaultColor);
        // The array is not read after this.
        array.recycle();
        return color;
    }
}
