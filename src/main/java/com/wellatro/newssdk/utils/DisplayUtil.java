/*
 * Reads screen metrics; getDensity and dp2px use the context from AppContext.init, so init must
 * run first.
 */
package com.wellatro.newssdk.utils;

import android.content.Context;

/**
 * Screen metrics of the device.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static float getDensity() {
        return AppContext.getContext().getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5, which the cast turns into 5.
     */
    public static int dp2px(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }
}
