package com.wellatro.newssdk.theme;

/**
 * Told by ThemeManager when the host makes another theme current.
 */
public interface ThemeChangeListener {

    /**
     * @param theme the id of the new theme's array resource
     */
    void onThemeChanged(int theme);
}
