/*
 * Exercises the ad feedback popup opened from an ad card's close button: which reasons it lists,
 * whether it sits below or above the button, the ticks remembered per ad, and confirming, which
 * reports, removes the ad and tells the host. FeedbackPopupHelper and PopupTracker keep static
 * state (the latest confirm button, the anchor key, the ticked reasons and the current popup), so
 * tearDown dismisses the popup, lets that finish, and clears every field, the listener and the
 * report URL. The listener set in setUp records each call in heard, in order.
 */
package com.wellatro.newssdk.widget.feedback.dialog;

import static com.wellatro.newssdk.R.id.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.TestHost;
import com.wellatro.newssdk.YdCustomConfigure;
import com.wellatro.newssdk.core.manager.SdkCoreManager;
import com.wellatro.stubs.reportserver.ReportServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdFeedbackPopupTest {

    /**
     * The confirm text colour while at least one reason is ticked.
     */
    private static final int RED = 0xFFFF5B5F;
    /**
     * The confirm text colour while nothing is ticked.
     */
    private static final int GREY = 0xFF999999;

    private FragmentActivity activity;
    private final List<Object> items = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = TestHost.startActivity();
        SdkCoreManager.getInstance().setFeedbackListener(new FeedbackListener() {
            public void onPopupShown(Context context) {
                heard.add("shown");
            }

            public void onAdFeedback(AdData adData, boolean isSelected) {
                heard.add(adData.id + " " + isSelected);
            }

            public void onFeedbackResult(String channelId, boolean isSelected) {
            }
        });
    }

    @After
    public void tearDown() {
        // Dismisses first and idles, so dismissal callbacks run before the static fields below are
        // reset.
        PopupTracker.dismissCurrent();
        TestHost.idle();
        FeedbackPopupHelper.anchorKey = null;
        // The ticks live in a static array between openings. Clearing it stops one test's ticks
        // showing up in the next.
        Arrays.fill(FeedbackPopupHelper.checkedReasons, false);
        SdkCoreManager.getInstance().setFeedbackListener(null);
        YdCustomConfigure.getInstance().setReportServerUrl(null);
    }

    /** Shows ads of these ids, with the source "src" but for "ad-x", and returns their close buttons. */
    private View[] closeButtons(int paddingTop, String... ids) {
        for (String id : ids) {
            AdData ad = new AdData();
            // Template 4 is a type whose card carries the close button.
            ad.templateType = 4;
            ad.id = ad.title = id;
            // "ad-x" has no source, so its popup drops the block-advertiser reason.
            ad.sourceName = id.equals("ad-x") ? null : "src";
            items.add(ad);
        }
        // A top padding of 200 moves the cards far enough down for the popup to open above the
        // button.
        RecyclerView feed = TestHost.showFeed(activity, items, paddingTop);
        View[] buttons = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            buttons[i] = feed.getChildAt(i).findViewById(btnToggle);
        }
        return buttons;
    }

    /** Taps the close button and returns the popup's root. */
    private static View open(View closeButton) {
        closeButton.performClick();
        TestHost.idle();
        // confirmButton points at the latest popup's confirm button. Its root is the popup
        // window's view.
        return FeedbackPopupHelper.confirmButton.getRootView();
    }

    private static CheckedTextView reason(View popup, int id) {
        return popup.findViewById(id);
    }

    private static int confirmColour() {
        return FeedbackPopupHelper.confirmButton.getCurrentTextColor();
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    private static int popupTop(View popup) {
        // The popup's y comes from its window layout params, in the same screen coordinates as
        // getLocationOnScreen.
        return ((WindowManager.LayoutParams) popup.getLayoutParams()).y;
    }

    @Test
    public void closeButtonOpensThePopupBelowItWithTheAdsReasons() {
        View button = closeButtons(0, "ad-a")[0];
        View popup = open(button);
        assertTrue(FeedbackPopupHelper.confirmButton.isAttachedToWindow());
        String reasons = "";
        for (int id : new int[] {reason1, reason2, reason3, reason4, reason5}) {
            reasons += reason(popup, id).getText() + "|";
        }
        // The first reason names the source "src", and the four fixed reasons follow it.
        assertEquals("屏蔽广告主：src|出现频率太高|内容质量差|已经看过了|与我无关|", reasons);
        int buttonBottom = top(button) + button.getHeight();
        // The popup opens below the button, with its top less than 30 px under the button's
        // bottom.
        assertTrue(popupTop(popup) >= buttonBottom && popupTop(popup) < buttonBottom + 30);
        assertEquals(Arrays.asList("shown"), heard);
    }

    @Test
    public void popupGoesAboveTheButtonInTheLowerHalfAndLeavesOutAMissingSource() {
        View button = closeButtons(200, "ad-x")[0];
        View popup = open(button);
        // With no source the list shifts up, so the first slot holds the frequency reason.
        assertEquals("出现频率太高", reason(popup, reason1).getText().toString());
        int popupBottom = popupTop(popup) + popup.getHeight();
        assertTrue("popup bottom " + popupBottom + ", button top " + top(button),
                popupBottom <= top(button) && popupBottom > top(button) - 30);
    }

    @Test
    public void ticksColourTheConfirmAndSurviveReopeningForTheSameAd() {
        View[] buttons = closeButtons(0, "ad-a", "ad-b");
        View popup = open(buttons[0]);
        assertEquals(GREY, confirmColour());
        reason(popup, reason2).performClick();
        assertEquals(RED, confirmColour());
        // currentPopup is a reference to the popup now showing.
        PopupWindow first = PopupTracker.currentPopup.get();
        popup = open(buttons[0]);
        // Opening again dismisses the popup that was showing.
        assertFalse(first.isShowing());
        assertTrue(reason(popup, reason2).isChecked());
        assertEquals(RED, confirmColour());
        reason(popup, reason2).performClick();
        assertEquals(GREY, confirmColour());
        // Ticked again before switching, so the next line shows that ad-b does not inherit ad-a's
        // tick.
        reason(popup, reason2).performClick();
        popup = open(buttons[1]);
        assertFalse(reason(popup, reason2).isChecked());
        // onPopupShown is called once for each of the three openings.
        assertEquals(Arrays.asList("shown", "shown", "shown"), heard);
    }

    @Test
    public void confirmClosesRemovesReportsAndTellsTheHost() throws Exception {
        try (ReportServer server = new ReportServer()) {
            YdCustomConfigure.getInstance().setReportServerUrl(server.getUrl());
            View[] buttons = closeButtons(0, "ad-a", "ad-b");
            View popup = open(buttons[0]);
            reason(popup, reason1).performClick();
            reason(popup, reason3).performClick();
            FeedbackPopupHelper.confirmButton.performClick();
            TestHost.idle();
            assertFalse(popup.isAttachedToWindow());
            // ad-a is removed from the backing list, so ad-b is now first.
            assertEquals("ad-b", ((AdData) items.get(0)).id);
            ReportServer.Report report = server.take();
            JSONObject body = new JSONObject(report.body);
            // Codes start with 1, followed by each ticked reason's code in slot order: 6 for
            // blocking the advertiser, then 3 for poor quality. The reasons array holds the ticked
            // texts.
            assertEquals("/ad/feedback ad-a 1,6,3 \"屏蔽广告主：src\",\"内容质量差\"", report.path + " " + body.get("adId")
                    + " " + new JSONArray(body.getString("codes")).join(",")
                    + " " + new JSONArray(body.getString("reasons")).join(","));
            // onAdFeedback gets true because something was ticked.
            assertEquals(Arrays.asList("shown", "ad-a true"), heard);
            // Confirming with nothing ticked reports code 1 alone.
            open(buttons[1]);
            FeedbackPopupHelper.confirmButton.performClick();
            TestHost.idle();
            assertTrue(items.isEmpty());
            body = new JSONObject(server.take().body);
            assertEquals("ad-b 1 0", body.get("adId") + " " + new JSONArray(body.getString("codes")).join(",")
                    + " " + new JSONArray(body.getString("reasons")).length());
            // heard now holds shown, ad-a true, shown and ad-b false.
            assertEquals("ad-b false", heard.get(3));
        }
    }

    @Test
    public void extraReasonsAreSentWithoutACodeAndConfirmNeedsNoCallback() {
        View button = closeButtons(0, "ad-a")[0];
        final List<String> sent = new ArrayList<>();
        // The extra reason "太贵" fills slot 5, and ticking it sends its text but adds no code
        // beyond 1.
        View popup = FeedbackPopupHelper.showFeedbackPopup(activity, button, button, "ad-a", null, null, null, null,
                Arrays.asList("太贵"), new FeedbackPopupHelper.FeedbackCallback() {
                    public void onSubmit(String reasonsJson, String codesJson) {
                        sent.add(codesJson + " " + reasonsJson);
                    }
                    public void onPopupDismissed() {}
                    public void onReasonSelected(boolean isSelected) {}
                }).getContentView();
        reason(popup, reason5).performClick();
        popup.findViewById(btnOK).performClick();
        assertEquals(Arrays.asList("[1] [\"太贵\"]"), sent);
        // With a null callback, confirm still closes the popup.
        popup = FeedbackPopupHelper.showFeedbackPopup(activity, button, button, "ad-a", null, null, null, null, null, null)
                .getContentView();
        popup.findViewById(btnOK).performClick();
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    public void trackingNullForgetsThePopupWithoutDismissingIt() {
        View[] buttons = closeButtons(0, "ad-a", "ad-b");
        open(buttons[0]);
        PopupWindow first = PopupTracker.currentPopup.get();
        // Forgetting the tracked popup means the next opening has nothing to dismiss, so the first
        // popup stays up.
        PopupTracker.track(null);
        open(buttons[1]);
        assertTrue(first.isShowing());
        // Dismissed by hand, since tearDown's dismissCurrent no longer reaches this popup.
        first.dismiss();
    }
}
