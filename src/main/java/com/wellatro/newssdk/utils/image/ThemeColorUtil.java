package com.wellatro.newssdk.utils.image;

/**
 * The current theme's image background, which ImageLoader gives the views it loads into.
 */
public final class ThemeColorUtil {

    /**
     * Opaque light grey, used until a theme sets its own.
     */
    private static int imageBackgroundColor = 0xFFEEEEEE;

    private ThemeColorUtil() {
    }

    public static void setImageBackgroundColor(int color) {
        imageBackgroundColor = color;
    }

    public static int getImageBackgroundColor() {
        return imageBackgroundColor;
    }
}
