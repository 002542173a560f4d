/*
 * Covers the news card's bottom bar (CardBottomPanelWrapper) and the feedback popup it opens. The
 * bar shows source, category icon, tag or hot flag, comment count and time, and fits the last two
 * to its width. The popup's reasons, placement, per-card ticks, confirm report, card removal,
 * onFeedbackResult call, dimming mask, single-popup guard and live reskin on theme change are
 * checked through a real feed. Theme, feedback listener, report URL and FeedbackPopups.lastDocId
 * are static, so tearDown restores each one after every test.
 */
package com.wellatro.newssdk.widget.feedback.normal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.R;
import com.wellatro.newssdk.TestHost;
import com.wellatro.newssdk.YdCustomConfigure;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.core.manager.SdkCoreManager;
import com.wellatro.newssdk.data.model.card.ArticleInfo;
import com.wellatro.newssdk.data.model.card.CardTypes.CardType;
import com.wellatro.newssdk.theme.ThemeManager;
import com.wellatro.newssdk.widget.feedback.dialog.FeedbackListener;
import com.wellatro.stubs.reportserver.ReportServer;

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
public class NewsFeedbackTest {

    private FragmentActivity activity;
    private RecyclerView feed;
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        activity = TestHost.startActivity();
        SdkCoreManager.getInstance().setFeedbackListener(new FeedbackListener() {
            public void onPopupShown(Context context) {}
            public void onAdFeedback(AdData adData, boolean isSelected) {}
            public void onFeedbackResult(String channelId, boolean isSelected) {
                told.add(channelId + " " + isSelected);
            }
        });
    }

    @After
    public void tearDown() {
        ThemeManager.setTheme(R.array.ydsdk_theme_day);
        SdkCoreManager.getInstance().setFeedbackListener(null);
        YdCustomConfigure.getInstance().setReportServerUrl(null);
        FeedbackPopups.lastDocId = null;
    }

    /**
     * id and itemId share one value, and channelId is "ch-" plus it. No reasons give null, not an
     * empty list.
     */
    private static ArticleInfo card(String id, String source, String... reasons) {
        ArticleInfo c = new ArticleInfo();
        c.id = c.itemId = id;
        c.channelId = "ch-" + id;
        c.sourceName = source;
        c.feedbackReasons = reasons.length == 0 ? null : Arrays.asList(reasons);
        return c;
    }

    private View show(int paddingTop, ArticleInfo... cards) {
        // A fresh mutable list, so confirming can remove the card from it.
        feed = TestHost.showFeed(activity, new ArrayList<Object>(Arrays.asList(cards)), paddingTop);
        return feed.getChildAt(0);
    }

    private int position(String id) {
        // Returns -1 once the card's id is gone from the adapter.
        return ((MultipleItemQuickAdapter) feed.getAdapter()).findPosition(id);
    }

    /** Taps the row's feedback button; returns the confirm button of the popup that opened. */
    private static TextView open(View row) {
        row.findViewById(R.id.btnToggle).performClick();
        TestHost.idle();
        // FeedbackPopups.confirmButton holds the confirm button of the popup opened last.
        return FeedbackPopups.confirmButton;
    }

    private static void pressBack(View popup) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            // Both the down and the up action reach the popup's root, and the idle lets the
            // dismissal finish.
            popup.getRootView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        TestHost.idle();
    }

    /** How far below the row's feedback button the popup is placed. */
    private static int below(View row, View popup) {
        int[] at = new int[2];
        row.findViewById(R.id.btnToggle).getLocationOnScreen(at);
        // Window y minus the button's screen top. It is positive below and negative above, for
        // example 22 or -197 in the tests.
        return ((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).y - at[1];
    }

    private static <T extends View> T in(View popup, int id) {
        // Searching from the root finds views anywhere in the popup window.
        return popup.getRootView().findViewById(id);
    }

    /** The view's text, or null when it is not shown. */
    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // GONE and INVISIBLE both give null, so a shown but empty view ("") can be told apart from
        // a hidden one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    private static int color(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getCurrentTextColor();
    }

    private CardBottomPanelWrapper bar(ArticleInfo c, float width) {
        CardBottomPanelWrapper bar = new CardBottomPanelWrapper(activity);
        // With no card type, this is a plain news bar of the given pixel width.
        bar.bindCard(null, c, (int) width, false, 0);
        bar.bindListener(null, true);
        return bar;
    }

    /** Text width as the bar measures it. */
    private static float width(Paint paint, String text) {
        float[] widths = new float[text.length()];
        paint.getTextWidths(text, widths);
        float sum = 0;
        for (float w : widths) sum += w;
        return sum;
    }

    @Test
    public void barShowsSourceTagCommentsAndTime() {
        ArticleInfo c = card("n1", "新华社");
        c.iconRes = "video";
        c.tag = new ArticleInfo.Tag();
        c.tag.label = "推荐";
        c.tag.normalColor = "#00FF00";
        c.hotFlagText = "热";
        c.commentCount = 12;
        // 330 s ago is 5.5 minutes, which shows as "5分钟前", five minutes ago.
        c.publishTime = System.currentTimeMillis() - 330_000;
        View row = show(0, c);
        TextView source = row.findViewById(R.id.news_source);
        assertEquals("新华社", source.getText().toString());
        // The "video" icon is set as the right-hand compound drawable of the source view.
        assertEquals(R.drawable.ydsdk_category_video, shadowOf(source.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals("推荐", text(row, R.id.sourceChannelTag));
        assertEquals(0xFF00FF00, color(row, R.id.sourceChannelTag));
        // A present tag hides the hot flag even though hotFlagText is set.
        assertEquals(View.GONE, row.findViewById(R.id.hotFlag).getVisibility());
        assertEquals("12评", text(row, R.id.txtCommentCount));
        assertEquals("5分钟前", text(row, R.id.news_time));
    }

    @Test
    public void barFitsCommentsAndTimeToWidthAndPicksTagOrHotFlag() {
        ArticleInfo c = card("n1", "人民网");
        c.commentCount = 123456789;
        c.publishTime = System.currentTimeMillis() - 10_000;
        Paint paint = ((TextView) bar(c, 0).findViewById(R.id.news_source)).getPaint();
        // The bar's spacing: 85 px besides the source, 8 after the comment count and 11 after the
        // time.
        float used = width(paint, "人民网") + 85;
        float comments = width(paint, "123456789评") + 8;
        float time = width(paint, "刚刚") + 11;
        // At the exact total plus 2 px, both the count and the time fit.
        View wide = bar(c, used + comments + time + 2);
        assertEquals("123456789评", text(wide, R.id.txtCommentCount));
        assertEquals("刚刚", text(wide, R.id.news_time));
        View noRoomForTime = bar(c, used + comments + time - 2);
        assertEquals("123456789评", text(noRoomForTime, R.id.txtCommentCount));
        // At 2 px short, the time is left shown but empty, while the count stays.
        assertEquals("", text(noRoomForTime, R.id.news_time));
        // Without room for the count, the count view is hidden.
        assertNull(text(bar(c, used + comments - 2), R.id.txtCommentCount));

        c.tag = new ArticleInfo.Tag();
        c.tag.label = "专题";
        c.tag.topicColor = "#112233";
        // A "专题" label takes its colour from topicColor.
        assertEquals(0xFF112233, color(bar(c, 1000), R.id.sourceChannelTag));
        c.tag.label = "推荐";
        c.tag.normalColor = "not a colour";
        // Unparsable normalColor falls back to the blue resource.
        assertEquals(color(R.color.ydsdk_blue_in_news_list_card), color(bar(c, 1000), R.id.sourceChannelTag));
        c.tag = null;
        c.hotFlagText = "热";
        View hot = bar(c, 1000);
        assertEquals(View.VISIBLE, hot.findViewById(R.id.hotFlag).getVisibility());
        // With no tag the hot flag shows and the tag view is hidden.
        assertNull(text(hot, R.id.sourceChannelTag));
        // Nine characters or more of source (and tag or hot flag) leave the time out.
        c.sourceName = "中华人民共和国新闻网";
        assertEquals("", text(bar(c, 1000), R.id.news_time));
        c.sourceName = null;
        assertEquals("", text(bar(c, 1000), R.id.news_source));
        // A gallery card leaves the hot flag out.
        CardBottomPanelWrapper gallery = new CardBottomPanelWrapper(activity);
        gallery.bindCard(CardType.PICTURE_GALLERY_3_EQUAL_SIZE_PICTURES, c, 1000, false, 0);
        gallery.bindListener(null, true);
        assertEquals(View.GONE, gallery.findViewById(R.id.hotFlag).getVisibility());
    }

    @Test
    public void feedbackButtonOpensFullPopupBelowIt() {
        // Six reasons are given, but only the first five fill slots. The sixth slot is the
        // block-source reason.
        View row = show(0, card("n1", "新华社", "r1", "r2", "r3", "r4", "r5", "r6"));
        TextView ok = open(row);
        int[] ids = {R.id.reason1, R.id.reason2, R.id.reason3, R.id.reason4, R.id.reason5, R.id.reason6};
        String[] shown = {"r1", "r2", "r3", "r4", "r5", "屏蔽来源：新华社"};
        for (int i = 0; i < 6; i++) {
            assertEquals(shown[i], ((TextView) in(ok, ids[i])).getText().toString());
            assertTrue(in(ok, ids[i]).isShown());
        }
        // With no padding, the popup sits 22 px below the button's top.
        assertEquals(22, below(row, ok));
    }

    @Test
    public void popupInLowerHalfOpensAboveTheButton() {
        View row = show(200, card("n1", "新华社", "r1", "r2", "r3", "r4", "r5"));
        TextView ok = open(row);
        // In the lower position the window's y is 197 px above the button's top, the zoom
        // animation and arrow switch to their bottom variants.
        assertEquals(-197, below(row, ok));
        assertEquals(R.style.ydsdk_popup_zoom_in_out_down_right,
                ((WindowManager.LayoutParams) ok.getRootView().getLayoutParams()).windowAnimations);
        assertFalse(in(ok, R.id.hint_image_top).isShown());
        assertTrue(in(ok, R.id.hint_image_bottom).isShown());
    }

    @Test
    public void cardWithoutReasonsOrSourceGetsSimplePopup() {
        TextView ok = open(show(0, card("n1", "")));
        assertTrue(ok.isAttachedToWindow());
        // A card with no reasons and an empty source gets a popup with no reason views, yet
        // confirming still removes the card.
        assertNull(in(ok, R.id.reason1));
        ok.performClick();
        TestHost.idle();
        assertFalse(ok.isAttachedToWindow());
        assertEquals(-1, position("n1"));
    }

    @Test
    public void ticksToggleColourConfirmAndStayForTheSameCard() {
        show(0, card("a", "新华社", "太旧"), card("b", "", "x", "y", "z"));
        TextView ok = open(feed.getChildAt(0));
        CheckedTextView second = in(ok, R.id.reason2);
        assertEquals(color(R.color.ydsdk_text_grey), ok.getCurrentTextColor());
        second.performClick();
        assertTrue(second.isChecked());
        assertEquals(color(R.color.ydsdk_skin_primary_red), ok.getCurrentTextColor());
        second.performClick();
        assertFalse(second.isChecked());
        // Ticked again before closing, so reopening shows the saved tick.
        second.performClick();
        pressBack(ok);

        ok = open(feed.getChildAt(0));
        assertTrue(((CheckedTextView) in(ok, R.id.reason2)).isChecked());
        assertEquals(color(R.color.ydsdk_skin_primary_red), ok.getCurrentTextColor());
        pressBack(ok);
        ok = open(feed.getChildAt(1));
        assertFalse(((CheckedTextView) in(ok, R.id.reason2)).isChecked());
        assertEquals(color(R.color.ydsdk_text_grey), ok.getCurrentTextColor());
        // With three reasons the fourth slot stays INVISIBLE, keeping its space, and the last line
        // is not shown.
        assertEquals(View.INVISIBLE, in(ok, R.id.reason4).getVisibility());
        assertFalse(in(ok, R.id.last_line).isShown());
    }

    @Test
    public void confirmReportsTellsHostAndRemovesCard() throws Exception {
        try (ReportServer server = new ReportServer()) {
            YdCustomConfigure.getInstance().setReportServerUrl(server.getUrl());
            TextView ok = open(show(0, card("n1", "新华社", "太旧", "重复"), card("n2", "人民网")));
            ((View) in(ok, R.id.reason2)).performClick();
            ok.performClick();
            TestHost.idle();
            ReportServer.Report report = server.take();
            JSONObject body = new JSONObject(report.body);
            assertEquals("/feedback", report.path);
            assertEquals("n1", body.getString("itemId"));
            assertEquals("[\"重复\"]", body.getString("reasons"));
            // The host hears the card's channel id and whether a reason was ticked.
            assertEquals(Arrays.asList("ch-n1 true"), told);
            assertFalse(ok.isAttachedToWindow());
            assertEquals(-1, position("n1"));

            open(feed.getChildAt(0)).performClick();
            TestHost.idle();
            body = new JSONObject(server.take().body);
            assertEquals("n2", body.getString("itemId"));
            // Confirming with nothing ticked leaves the reasons key out of the report entirely.
            assertFalse(body.has("reasons"));
            assertEquals(Arrays.asList("ch-n1 true", "ch-n2 false"), told);
        }
    }

    @Test
    public void maskDimsActivityWhilePopupShows() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        TextView ok = open(show(0, card("n1", "新华社", "太旧")));
        // The mask is added as one extra decor child, right after the existing ones.
        View mask = decor.getChildAt(before);
        assertEquals(before + 1, decor.getChildCount());
        // A translucent black mask spans the decor's width while the popup shows.
        assertEquals(0x5B000000, ((ColorDrawable) mask.getBackground()).getColor());
        assertEquals(decor.getWidth(), mask.getWidth());
        pressBack(ok);
        assertFalse(ok.isAttachedToWindow());
        assertEquals(before, decor.getChildCount());
        // Back closes the popup and removes the mask but keeps the card at position 0.
        assertEquals(0, position("n1"));
    }

    @Test
    public void aSecondShowWhileThePopupShowsOpensNothing() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View button = show(0, card("n1", "新华社", "太旧")).findViewById(R.id.btnToggle);
        // A helper built directly for the same card. Its second showFeedback while the first popup
        // shows keeps the same confirm button and adds no mask.
        FeedbackPopupHelper helper = new FeedbackPopupHelper(activity, card("n1", "新华社", "太旧"));
        helper.showFeedback(decor, button);
        TextView first = FeedbackPopups.confirmButton;
        int children = decor.getChildCount();
        helper.showFeedback(decor, button);
        assertSame(first, FeedbackPopups.confirmButton);
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void themeChangeReskinsOpenPopup() {
        CheckedTextView reason = in(open(show(0, card("n1", "新华社", "太旧"))), R.id.reason1);
        assertEquals(color(R.color.ydsdk_reason_text), reason.getTextColors().getDefaultColor());
        ThemeManager.setTheme(R.array.ydsdk_theme_night);
        // An open popup follows the theme: reason text turns to the night title colour and the
        // background to the night drawable.
        assertEquals(color(R.color.ydsdk_title_text_nt), reason.getTextColors().getDefaultColor());
        assertEquals(R.drawable.ydsdk_feedback_bg_night,
                shadowOf(in(reason, R.id.win_bg).getBackground()).getCreatedFromResId());
    }
}
