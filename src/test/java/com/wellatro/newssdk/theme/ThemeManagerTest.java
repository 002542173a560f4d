/*
 * Checks the theme manager's static state. It starts on the day theme, and setTheme both changes
 * the theme and tells every registered listener. getColor reads a colour from a theme array at a
 * styleable index and returns the given default when the resource is not an array.
 */
package com.wellatro.newssdk.theme;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.wellatro.newssdk.R;
import com.wellatro.newssdk.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.Reference;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    /**
     * One slot per listener, so each lambda's call is checked apart from the other.
     */
    private final int[] told = new int[2];

    @Test
    public void setThemeTellsEveryRegisteredListener() {
        TestHost.startActivity();
        // After TestHost.startActivity the manager is expected to report the day theme.
        assertEquals(R.array.ydsdk_theme_day, ThemeManager.getTheme());
        ThemeChangeListener first = theme -> told[0] = theme;
        ThemeChangeListener second = theme -> told[1] = theme;
        ThemeManager.registerThemeChange(first);
        ThemeManager.registerThemeChange(second);

        ThemeManager.setTheme(R.array.ydsdk_theme_night);
        assertEquals(R.array.ydsdk_theme_night, ThemeManager.getTheme());
        assertEquals(R.array.ydsdk_theme_night, told[0]);
        assertEquals(R.array.ydsdk_theme_night, told[1]);
        // Keeps both lambdas strongly reachable until the assertions are done, so the result does
        // not depend on how the manager holds its listeners.
        Reference.reachabilityFence(first);
        Reference.reachabilityFence(second);
    }

    @Test
    public void getColorReadsTheThemeAtTheStyleableIndexOrFallsBack() {
        Context context = TestHost.startActivity();
        // The night theme array at the common-font-colour index yields the night title text
        // colour.
        assertEquals(context.getColor(R.color.ydsdk_title_text_nt), ThemeManager.getColor(context,
                R.array.ydsdk_theme_night, R.styleable.NewsSDKTheme_newssdk_common_font_color, 0));
        // Not an array: the default.
        assertEquals(0x123456, ThemeManager.getColor(context, R.color.ydsdk_title_text, 0, 0x123456));
    }
}
