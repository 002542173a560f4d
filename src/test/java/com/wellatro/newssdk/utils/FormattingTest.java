/*
 * Checks two small formatters. TimeFormatter turns a publish time into a relative label measured
 * against a given "now", and ColorUtils.parseColor reads hex text and falls back to a colour
 * resource.
 */
package com.wellatro.newssdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import com.wellatro.newssdk.R;
import com.wellatro.newssdk.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FormattingTest {

    @Test
    public void timeFormatterSaysHowLongAgoWithinADayAndTheDateBeyond() {
        Context context = TestHost.startActivity();
        Calendar published = Calendar.getInstance();
        // A fixed date makes the beyond-a-day case print a known month and day, "03-07".
        published.set(2026, Calendar.MARCH, 7, 10, 0, 0);
        long time = published.getTimeInMillis();
        // A publish time of 0 gives an empty label rather than a date.
        assertEquals("", TimeFormatter.format(0, context, time));
        // The steps traced: 59 s gives "just now", 300 s gives "5 minutes ago", and 23 h gives "23
        // hours ago". At exactly 24 h the label switches to MM-dd.
        assertEquals("刚刚", TimeFormatter.format(time, context, time + 59 * 1000L));
        assertEquals("5分钟前", TimeFormatter.format(time, context, time + 5 * 60 * 1000L));
        assertEquals("23小时前", TimeFormatter.format(time, context, time + 23 * 3600 * 1000L));
        assertEquals("03-07", TimeFormatter.format(time, context, time + 24 * 3600 * 1000L));
    }

    @Test
    public void parseColorFallsBackToTheResourceForEmptyOrBadText() {
        Context context = TestHost.startActivity();
        // The fallback is compared as the resolved colour of the resource, not as its id.
        int fallback = context.getColor(R.color.ydsdk_blue_in_news_list_card);
        assertEquals(Color.RED, ColorUtils.parseColor("#FF0000", R.color.ydsdk_blue_in_news_list_card));
        assertEquals(fallback, ColorUtils.parseColor("", R.color.ydsdk_blue_in_news_list_card));
        // Text that does not parse yields the fallback instead of an exception.
        assertEquals(fallback, ColorUtils.parseColor("red-ish", R.color.ydsdk_blue_in_news_list_card));
    }
}
