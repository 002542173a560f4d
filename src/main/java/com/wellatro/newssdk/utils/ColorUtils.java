package com.wellatro.newssdk.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours that come as text from the server.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * @return the parsed colour, or the colour of defaultColorRes when the text is empty or not a
     * colour
     */
    public static int parseColor(String color, int defaultColorRes) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // Text that isn't a colour, such as an unknown name, throws here and falls through
                // to the default.
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return AppContext.getContext().getResources().getColor(defaultColorRes);
    }
}
