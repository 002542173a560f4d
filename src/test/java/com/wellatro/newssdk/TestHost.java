package com.wellatro.newssdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.core.manager.SdkCoreManager;
import com.wellatro.newssdk.theme.ThemeManager;
import com.wellatro.newssdk.utils.AppContext;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host app's part in tests: an activity, the SDK's context and settings, and a feed.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * Starts a resumed FragmentActivity and hands the SDK its context; the SDK's global settings
     * start from their defaults.
     */
    public static FragmentActivity startActivity() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The utilities read AppContext, so it must be set before any widget is built.
        AppContext.init(activity);
        // The theme and settings are static and outlive a test, so each start resets them to keep
        // an earlier test's changes out.
        ThemeManager.setTheme(R.array.ydsdk_theme_day);
        SdkCoreManager.getInstance().setFeedbackListener(null);
        YdCustomConfigure.getInstance().setReportServerUrl(null);
        YdCustomConfigure.getInstance().setFontSize(17);
        return activity;
    }

    /**
     * Shows the items as the activity's feed, paddingTop pixels below the top of the screen, and
     * lays it out.
     */
    public static RecyclerView showFeed(FragmentActivity activity, List<Object> items, int paddingTop) {
        RecyclerView feed = new RecyclerView(activity);
        feed.setLayoutManager(new LinearLayoutManager(activity));
        feed.setAdapter(new MultipleItemQuickAdapter(items));
        FrameLayout screen = new FrameLayout(activity);
        screen.setPadding(0, paddingTop, 0, 0);
        screen.addView(feed);
        activity.setContentView(screen);
        // Runs the layout posted to the main looper, so the holders exist by the time this
        // returns.
        idle();
        return feed;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work that other threads post to it.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time rather than looper time, since images load on real
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            // Gives the worker threads time to post their results.
            Thread.sleep(20);
        }
    }
}
