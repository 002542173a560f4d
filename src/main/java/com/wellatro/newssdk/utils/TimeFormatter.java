package com.wellatro.newssdk.utils;

import android.content.Context;

import com.wellatro.newssdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The publish time of a card as the bottom bar shows it.
 */
public final class TimeFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private TimeFormatter() {
    }

    /**
     * @param publishTime milliseconds since the epoch; 0 or less means unknown and gives ""
     * @param now         the current time in milliseconds, 0 for the clock's
     */
    public static String format(long publishTime, Context context, long now) {
        if (publishTime <= 0) {
            return "";
        }
        if (now == 0) {
            now = System.currentTimeMillis();
        }
        // A publish time in the future gives a negative elapsed time, which shows as just now.
        long elapsed = now - publishTime;
        if (elapsed < MINUTE) {
            return context.getString(R.string.ydsdk_time_just_now);
        } else if (elapsed < HOUR) {
            // Integer division floors: 59 minutes 59 seconds shows as 59 minutes ago.
            return context.getString(R.string.ydsdk_time_minutes_ago, (int) (elapsed / MINUTE));
        } else if (elapsed < 24 * HOUR) {
            return context.getString(R.string.ydsdk_time_hours_ago, (int) (elapsed / HOUR));
        }
        // From 24 hours on, only month and day show, in the device's time zone; the fixed locale
        // keeps the pattern's output the same on every device.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(publishTime));
    }
}
