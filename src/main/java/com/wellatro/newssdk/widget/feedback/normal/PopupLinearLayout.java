/*
 * Layout that holds a feedback popup's two arrow images, its background container and six reason
 * views, and restyles them for the current theme. After inflation it finds those views, registers
 * for theme changes and applies the current theme at once. onThemeChanged reads drawables and
 * resource ids from the theme's typed array and applies only the drawables that are present. Every
 * reason view gets the themed text color list and background, with default resources when the
 * theme has none. If the typed array cannot be obtained, nothing changes.
 */
package com.wellatro.newssdk.widget.feedback.normal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatro.newssdk.R;
import com.wellatro.newssdk.theme.ThemeChangeListener;
import com.wellatro.newssdk.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class PopupLinearLayout extends LinearLayout implements ThemeChangeListener {
	private ImageView bottomHintImage;
	/**
	 * Filled once in onFinishInflate, in slot order reason1 to reason6.
	 */
	private List<CheckedTextView> reasonViews;
	private ImageView topHintImage;
	private LinearLayout windowBackground;

	public PopupLinearLayout(Context context) {
		super(context);
		this.reasonViews = new ArrayList<>();
	}

	public PopupLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.reasonViews = new ArrayList<>();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		this.topHintImage = (ImageView) findViewById(R.id.hint_image_top);
		this.bottomHintImage = (ImageView) findViewById(R.id.hint_image_bottom);
		this.windowBackground = (LinearLayout) findViewById(R.id.win_bg);
		this.reasonViews.add((CheckedTextView) findViewById(R.id.reason1));
		this.reasonViews.add((CheckedTextView) findViewById(R.id.reason2));
		this.reasonViews.add((CheckedTextView) findViewById(R.id.reason3));
		this.reasonViews.add((CheckedTextView) findViewById(R.id.reason4));
		this.reasonViews.add((CheckedTextView) findViewById(R.id.reason5));
		this.reasonViews.add((CheckedTextView) findViewById(R.id.reason6));
		// Registered only after the views are found, since onThemeChanged uses them.
		ThemeManager.registerThemeChange(this);
		onThemeChanged(ThemeManager.getTheme());
	}

	public void onThemeChanged(int theme) {
		TypedArray ta = null;
		try {
			// The theme value is used as a typed array resource id; any failure leaves ta null and
			// skips restyling.
			ta = getContext().getResources().obtainTypedArray(theme);
		} catch (Exception ignored) {
		}
		if (ta != null) {
			Drawable background =
					ta.getDrawable(R.styleable.NewsSDKTheme_newssdk_feedback_bg);
			Drawable topHint =
					ta.getDrawable(R.styleable.NewsSDKTheme_newssdk_feedback_bg_down);
			Drawable bottomHint =
					ta.getDrawable(R.styleable.NewsSDKTheme_newssdk_feedback_bg_up);
			int state =
					ta.getResourceId(R.styleable.NewsSDKTheme_newssdk_feedback_state, R.drawable.ydsdk_badfeedback_state);
			int textColor =
					ta.getResourceId(R.styleable.NewsSDKTheme_newssdk_feedback_textcolor, R.drawable.ydsdk_badfeedback_textcolor_state);

			// Recycled after all values are read; the Drawables and ids it returned stay usable.
			ta.recycle();
			if (background != null) {
				// setBackground exists from API 16; older devices use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					this.windowBackground.setBackground(background);
				else
					this.windowBackground.setBackgroundDrawable(background);
			}
			if (topHint != null) {
				this.topHintImage.setImageDrawable(topHint);
			}
			if (bottomHint != null) {
				this.bottomHintImage.setImageDrawable(bottomHint);
			}
			for (CheckedTextView item : this.reasonViews) {
				item.setTextColor(getResources().getColorStateList(textColor));
				item.setBackgroundResource(state);
			}
		}
	}
}
