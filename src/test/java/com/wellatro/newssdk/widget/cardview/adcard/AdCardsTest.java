/*
 * Drives ad cards of several template types through a feed built by TestHost and checks their
 * text, view visibilities, async images, tag colours, landing-page taps and the form ad's checks
 * and reports. Each test starts the activity in setUp and appends its ads to the shared items
 * list, which is the feed's data and is mutated to force a rebind. tearDown clears the report
 * server URL on the YdCustomConfigure singleton, so a later test does not post to a closed server.
 */
package com.wellatro.newssdk.widget.cardview.adcard;

import static com.wellatro.newssdk.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.TestHost;
import com.wellatro.newssdk.YdCustomConfigure;
import com.wellatro.stubs.reportserver.ReportServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdCardsTest {

    /**
     * A file URI of a drawable in the module's resources, so image loading reads a local file. The
     * relative path is resolved against the working directory, so the tests must run from the
     * module root.
     */
    private static final String IMG = new File("src/main/res/drawable/ydsdk_share_refresh.png").toURI().toString();

    private FragmentActivity activity;
    /**
     * The backing list handed to the feed. A test may replace an entry and notify the adapter to
     * rebind the same card view.
     */
    private final List<Object> items = new ArrayList<>();

    @Before
    public void setUp() {
        activity = TestHost.startActivity();
    }

    @After
    public void tearDown() {
        YdCustomConfigure.getInstance().setReportServerUrl(null);
    }

    /**
     * The id follows the template type, for example ad(15, ...) gives "ad-15", which the form test
     * expects in its reports.
     */
    private static AdData ad(int type, String title) {
        AdData ad = new AdData();
        ad.id = "ad-" + type;
        ad.templateType = type;
        ad.title = title;
        return ad;
    }

    /**
     * Appends rather than replaces, so earlier ads stay in the feed. The 0 is the feed's top
     * padding.
     */
    private RecyclerView show(AdData... ads) {
        items.addAll(Arrays.asList(ads));
        return TestHost.showFeed(activity, items, 0);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * One word and a trailing space per id, in order. For example, a shown count and a shown logo
     * give "shown shown ".
     */
    private static String vis(View card, int... ids) {
        String visibilities = "";
        for (int id : ids) {
            visibilities += card.findViewById(id).getVisibility() == View.VISIBLE ? "shown " : "hidden ";
        }
        return visibilities;
    }

    private static boolean hasImage(View card, int id) {
        return ((ImageView) card.findViewById(id)).getDrawable() != null;
    }

    /**
     * Gives "action data" of the activity the click started, or null when it started none.
     * getNextStartedActivity consumes the intent, so each call sees only intents started since the
     * previous call.
     */
    private String landingPageOpenedBy(View view) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void cardShowsItsAd() throws Exception {
        AdData ad = ad(3, "Shoes");
        ad.sourceName = "Shop";
        ad.countText = "12";
        ad.tagText = "Promo";
        ad.network = "tencent";
        ad.imageUrl = IMG;
        RecyclerView feed = show(ad);
        View card = feed.getChildAt(0);
        assertEquals("Shoes Shop 12 Promo", text(card, title) + " " + text(card, source) + " "
                + text(card, txtCount) + " " + text(card, tag));
        assertEquals("shown shown ", vis(card, txtCount, ad_tencent_logo));
        // Images load off the main thread, so the test waits until the large image has a drawable.
        TestHost.idleUntil(() -> hasImage(card, large_image));
        // The card, bound again to an ad without a count, shows none.
        items.set(0, ad(3, "Bag"));
        feed.getAdapter().notifyDataSetChanged();
        TestHost.idle();
        // The same view is reused, so the hidden count proves that rebinding resets visibility
        // rather than relying on a fresh view.
        assertSame(card, feed.getChildAt(0));
        assertEquals("hidden ", vis(card, txtCount));
    }

    @Test
    public void missingPartsAreLeftOutAndOnlyAllowedTypesHaveACloseButton() throws Exception {
        // A type-4 ad with a null title shows fallbackTitle, a blank source shows as empty text,
        // and hideTag hides the tag.
        AdData small = ad(4, null);
        small.fallbackTitle = "Fallback";
        small.sourceName = "  ";
        small.hideTag = true;
        AdData three = ad(40, null);
        // The empty second URL should leave the second image slot without a drawable while the
        // first and third load.
        three.images = new String[] {IMG, "", IMG, IMG};
        RecyclerView feed = show(small, three, ad(11, "a"));
        View card = feed.getChildAt(0);
        assertEquals("Fallback ", text(card, title) + " " + text(card, source));
        assertEquals("hidden hidden hidden shown ", vis(card, txtCount, tag, ad_tencent_logo, btnToggle));
        View threeCard = feed.getChildAt(1);
        assertEquals("hidden ", vis(threeCard, title));
        TestHost.idleUntil(() -> hasImage(threeCard, news_img1) && hasImage(threeCard, news_img3));
        assertFalse(hasImage(threeCard, news_img2));
        // Type 11 gets no close button, while type 4 above shows one.
        assertEquals("hidden ", vis(feed.getChildAt(2), btnToggle));
    }

    @Test
    public void tagIsColouredAndBorderedByTagColor() {
        AdData red = ad(3, "a");
        red.tagColor = "#FF0000";
        AdData bad = ad(4, "b");
        bad.tagColor = "not a colour";
        RecyclerView feed = show(red, bad);
        // Red for parsable text, and 0xFF2F80ED when the text does not parse.
        int[] colours = {0xFFFF0000, 0xFF2F80ED};
        for (int i = 0; i < 2; i++) {
            TextView tagView = feed.getChildAt(i).findViewById(tag);
            GradientDrawable border = (GradientDrawable) tagView.getBackground();
            assertEquals(colours[i], tagView.getCurrentTextColor());
            assertEquals(colours[i], shadowOf(border).getStrokeColor());
            assertEquals(1, shadowOf(border).getStrokeWidth());
            // With no tagText set, the tag shows its default label.
            assertEquals("广告", tagView.getText().toString());
        }
        // Each tag keeps its own stroke: a shared state would take the last card's colour.
        assertNotSame(feed.getChildAt(0).findViewById(tag).getBackground().getConstantState(),
                feed.getChildAt(1).findViewById(tag).getBackground().getConstantState());
    }

    @Test
    public void tappingAnAdOpensItsLandingPage() {
        AdData large = ad(3, "a");
        large.landingPageUrl = "http://shop.example/a";
        AdData small = ad(4, "b");
        small.landingPageUrl = "http://shop.example/b";
        // Feed order is small, no-page, large, so those are children 0, 1 and 2.
        RecyclerView feed = show(small, ad(40, "no page"), large);
        assertEquals(Intent.ACTION_VIEW + " http://shop.example/a", landingPageOpenedBy(feed.getChildAt(2)));
        assertEquals(Intent.ACTION_VIEW + " http://shop.example/b",
                landingPageOpenedBy(feed.getChildAt(0).findViewById(small_image)));
        // An ad without a landing URL starts no activity.
        assertNull(landingPageOpenedBy(feed.getChildAt(1)));
    }

    @Test
    public void formAdRefusesBadInputAndSendsGoodInput() throws Exception {
        try (ReportServer server = new ReportServer()) {
            YdCustomConfigure.getInstance().setReportServerUrl(server.getUrl());
            View card = show(ad(15, "a")).getChildAt(0);
            TextView name = card.findViewById(inputName);
            TextView phone = card.findViewById(inputPhone);
            // A name of only a space is refused, and the refused field is marked by being
            // selected. The eleven-digit phone passes.
            name.setText(" ");
            phone.setText("13800138000");
            card.findViewById(signUp).performClick();
            assertTrue(name.isSelected() && !phone.isSelected());
            name.setText("Li");
            // A ten-digit phone is refused.
            phone.setText("1380013800");
            card.findViewById(signUp).performClick();
            assertTrue(!name.isSelected() && phone.isSelected());
            // Giving the field focus clears its error mark.
            phone.requestFocus();
            assertFalse(phone.isSelected());
            phone.setText("13800138000");
            card.findViewById(signUp).performClick();
            // Refused taps sent nothing, so the first reports to arrive are this tap's.
            ReportServer.Report report = server.take();
            JSONObject body = new JSONObject(report.body);
            // The submit report, with its success flag, arrives before the form data itself.
            assertEquals("/ad/form-submit ad-15 true", report.path + " " + body.get("adId") + " " + body.get("success"));
            assertFalse(body.getString("requestId").isEmpty());
            report = server.take();
            body = new JSONObject(report.body);
            assertEquals("/ad/form ad-15 Li 13800138000", report.path + " " + body.get("adId") + " "
                    + body.get("name") + " " + body.get("phone"));
        }
    }
}
