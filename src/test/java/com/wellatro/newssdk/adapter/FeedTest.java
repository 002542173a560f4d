/*
 * Drives the feed under Robolectric: each test builds a list of articles, ads and end-of-list
 * rows, shows it through TestHost in a RecyclerView with a MultipleItemQuickAdapter, and then
 * checks the holders, views, taps and started activities. setUp starts a fresh activity with the
 * SDK's defaults. tearDown restores the day theme and font size 17 because ThemeManager holds the
 * theme in static state and YdCustomConfigure is a shared instance, so a changed value would leak
 * into later tests. The helpers scroll before looking up a holder because RecyclerView binds only
 * the rows it has laid out.
 */
package com.wellatro.newssdk.adapter;

import static org.junit.Assert.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.*;
import com.wellatro.newssdk.core.detail.article.gallery.YdGalleryActivity;
import com.wellatro.newssdk.core.detail.article.news.YdNewsActivity;
import com.wellatro.newssdk.core.detail.article.video.YdVideoActivity;
import com.wellatro.newssdk.data.card.gallery.PictureGalleryItem;
import com.wellatro.newssdk.data.model.card.*;
import com.wellatro.newssdk.libraries.bra.loadmore.LoadMoreView;
import com.wellatro.newssdk.theme.ThemeManager;
import com.wellatro.newssdk.widget.*;
import com.wellatro.newssdk.widget.cardview.*;
import com.wellatro.newssdk.widget.cardview.adcard.*;
import com.wellatro.newssdk.widget.cardview.newscard.SmallImageCardViewHolder;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * A PNG from the project's own resources as a file URI, so image loading reads it from disk;
     * the path is resolved against the directory the tests run in.
     */
    private static final String PNG = new File("src/main/res/drawable/ydsdk_share_refresh.png").toURI().toString();
    private FragmentActivity activity;
    private List<Object> items;
    private RecyclerView feed;

    @Before
    public void setUp() {
        activity = TestHost.startActivity();
    }

    @After
    public void tearDown() {
        ThemeManager.setTheme(R.array.ydsdk_theme_day);
        YdCustomConfigure.getInstance().setFontSize(17);
    }

    /**
     * Every text field ends in the id, so assertions can tell cards apart; a picture_gallery type
     * gets a PictureGalleryItem so that gallery tests can cast it.
     */
    private static ArticleInfo item(String type, String id) {
        ArticleInfo a = "picture_gallery".equals(type) ? new PictureGalleryItem() : new ArticleInfo();
        a.id = a.itemId = id;
        a.contentType = type;
        a.title = "标题" + id;
        a.content = "笑话" + id;
        a.sourceName = "日报";
        a.url = "http://a.example/" + id;
        return a;
    }

    /**
     * The ad's id is "ad" plus its template, so ad(3) has id ad3; the template decides which ad
     * card the adapter makes, as the first test checks.
     */
    private static AdData ad(int template) {
        AdData ad = new AdData();
        ad.id = "ad" + template;
        ad.templateType = template;
        ad.title = ad.sourceName = "广告";
        return ad;
    }

    private void show(Object... shown) {
        items = new ArrayList<>(Arrays.asList(shown));
        feed = TestHost.showFeed(activity, items, 0);
    }

    /**
     * Scrolling and then idling the main looper makes the RecyclerView lay out and bind that row,
     * so the lookup finds a holder even for rows that start off screen.
     */
    private RecyclerView.ViewHolder holder(int position) {
        feed.scrollToPosition(position);
        TestHost.idle();
        return feed.findViewHolderForAdapterPosition(position);
    }

    private MultipleItemQuickAdapter adapter() {
        return (MultipleItemQuickAdapter) feed.getAdapter();
    }

    private <T extends View> T view(int position, int id) {
        return holder(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    @Test
    public void adapterMakesTheCardForEachKindOfItem() {
        // The trailing plain ListItem is the end-of-list row and must become a NoMoreViewHolder.
        show(item("news", "n"), item("picture_gallery", "g"),
                item("joke", "j"), ad(3), ad(4), ad(11), ad(15), ad(40), new ListItem());
        Class<?>[] cards = {SmallImageCardViewHolder.class, PictureGalleryCardViewHolder.class,
                WemediaJokeViewHolder.class, AdCard03.class, AdCard04.class, AdCard11.class, AdCard15.class,
                AdCard40.class, NoMoreViewHolder.class};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(cards[i], holder(i).getClass());
        }
    }

    @Test
    public void titlesHaveTheConfiguredSizeAndMarkedWordsInRed() {
        YdCustomConfigure.getInstance().setFontSize(22);
        ArticleInfo marked = item("news", "m");
        // Marked words come out red, and titles take the configured font size.
        marked.title = "\u200bA\u200bB\u200bC\u200bD\u200b"; // two pairs and one mark without a partner
        show(marked, item("news", "p"));
        TextView title = view(0, R.id.news_title);
        assertEquals(22f, title.getTextSize(), 0.01f);
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(0xFFFF5B5F, spans[i].getForegroundColor());
            // The marks stay in the text and pair in order: marks at 0 and 2 enclose A, giving the
            // span 0 to 3. Marks at 4 and 6 enclose C, giving 4 to 7. B and D stay plain, and the
            // last mark at 8 starts no span.
            assertEquals(4 * i, text.getSpanStart(spans[i]));
            assertEquals(4 * i + 3, text.getSpanEnd(spans[i]));
        }
        // A title without marks is set as plain text, with no spans at all.
        assertFalse(((TextView) view(1, R.id.news_title)).getText() instanceof Spanned);
    }

    @Test
    public void cardsLoadTheirImagesFromTheirUrls() throws Exception {
        ArticleInfo news = item("news", "n"), gallery = item("picture_gallery", "g");
        news.imageUrl = gallery.imageUrl = PNG;
        show(news, gallery, item("news", "none"));
        for (int i = 0; i < 2; i++) {
            ImageView image = view(i, R.id.news_image);
            // The bitmap is posted back to the main looper from another thread, so the test keeps
            // idling until the drawable appears rather than idling once.
            TestHost.idleUntil(() -> image.getDrawable() != null);
        }
        // An article without an imageUrl hides its image view instead of loading.
        assertEquals(GONE, view(2, R.id.news_image).getVisibility());
    }

    @Test
    public void galleryCardShowsItsPictureCount() {
        // The three galleries differ in one field each, so each hidden count has a single cause.
        Object[] galleries = new Object[3];
        for (int i = 0; i < 3; i++) {
            PictureGalleryItem gallery = (PictureGalleryItem) item("picture_gallery", "g" + i);
            gallery.imageUrl = i < 2 ? PNG : null;
            gallery.pictureCount = i == 1 ? 0 : 8;
            galleries[i] = gallery;
        }
        show(galleries);
        assertEquals(VISIBLE, view(0, R.id.picture_number).getVisibility());
        // With an image and 8 pictures, the count is shown as the number followed by its suffix.
        assertEquals("8图", text(0, R.id.picture_number));
        assertEquals(GONE, view(1, R.id.picture_number).getVisibility()); // no pictures
        assertEquals(GONE, view(2, R.id.picture_number).getVisibility()); // no image
    }

    /**
     * A joke card shows its content in the title view, and empty content hides that view.
     */
    @Test
    public void jokeCardShowsItsText() {
        ArticleInfo empty = item("joke", "e");
        empty.content = "";
        show(item("joke", "j"), empty);
        assertEquals("笑话j", text(0, R.id.news_title));
        assertEquals(GONE, view(1, R.id.news_title).getVisibility());
    }

    @Test
    public void tappingACardOpensItsPage() {
        show(item("news", "n"), item("video", "v"),
                item("picture_gallery", "g"), item("joke", "j"));
        // There are three page classes for four items: the loop checks the first three, and the
        // URL's last letter is the id taken from "nvg" at position i.
        Class<?>[] pages = {YdNewsActivity.class, YdVideoActivity.class, YdGalleryActivity.class};
        for (int i = 0; i < 3; i++) {
            view(i, R.id.channel_news_normal_item).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            assertEquals("http://a.example/" + "nvg".charAt(i), intent.getStringExtra(YdNewsActivity.EXTRA_URL));
        }
        view(3, R.id.channel_news_normal_item).performClick(); // a joke has no page
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void relativeUrlGetsTheArticleHost() {
        ArticleInfo relative = item("news", "r"), absolute = item("news", "s");
        relative.url = "r.html";
        absolute.url = "https://b.example/s";
        show(relative, absolute);
        feed.getAdapter().notifyDataSetChanged(); // binding again must not add the host twice
        // A url without a scheme is prefixed with the article host, so r.html becomes the first
        // URL; a url with a scheme is passed on unchanged.
        String[] urls = {"http://s.articles.example/c/r.html", "https://b.example/s"};
        for (int i = 0; i < 2; i++) {
            view(i, R.id.channel_news_normal_item).performClick();
            assertEquals(urls[i], shadowOf(activity).getNextStartedActivity().getStringExtra(YdNewsActivity.EXTRA_URL));
        }
    }

    /**
     * Moves the same feed, with its adapter and holders, out of the FrameLayout into a
     * WrapperSwipeRefreshLayout that becomes the content view.
     */
    private WrapperSwipeRefreshLayout inRefreshLayout() {
        ((ViewGroup) feed.getParent()).removeView(feed);
        WrapperSwipeRefreshLayout refresh = new WrapperSwipeRefreshLayout(activity);
        refresh.addView(feed);
        activity.setContentView(refresh);
        TestHost.idle();
        return refresh;
    }

    @Test
    public void themeChangeRecoloursTitlesDividersAndSpinner() {
        show(item("news", "n"));
        // mProgress is read by reflection from the support library's SwipeRefreshLayout so that
        // the test can check the spinner's colours.
        CircularProgressDrawable spinner = ReflectionHelpers.getField(inRefreshLayout(), "mProgress");
        TextView title = view(0, R.id.news_title);
        View divider = view(0, R.id.middleDivider);
        // Each row holds the colours of title text, divider and spinner, first for night and then
        // for day. Math.min(i, 1) makes the third round expect the day row again, because the
        // failed theme leaves the day colours in place.
        int[][] colours = {{0xFFBBBBBB, 0xFF3A3A3A, 0xFFFF8A8D}, {0xFF222222, 0xFFE5E5E5, 0xFFFF5B5F}};
        int[] themes = {R.array.ydsdk_theme_night, R.array.ydsdk_theme_day, R.color.ydsdk_divider};
        for (int i = 0; i < 3; i++) {
            ThemeManager.setTheme(themes[i]); // the last is no theme: the colours stay
            int[] c = colours[Math.min(i, 1)];
            assertEquals(c[0], title.getCurrentTextColor());
            assertEquals(c[1], ((ColorDrawable) divider.getBackground()).getColor());
            assertEquals(c[2], spinner.getColorSchemeColors()[0]);
        }
    }

    @Test
    public void pullingDownCallsTheRefreshListener() {
        show(item("news", "n"), new ListItem());
        WrapperSwipeRefreshLayout refresh = inRefreshLayout();
        boolean[] refreshed = {false};
        refresh.setOnRefreshListener(() -> refreshed[0] = true);
        long t = SystemClock.uptimeMillis();
        // A drag from y 20 to 400 in 20-pixel steps: DOWN at 20, MOVE from 40 through 380 and UP
        // at 400, which is far enough for the layout to start a refresh.
        for (int y = 20; y <= 400; y += 20) {
            int action = y == 20 ? MotionEvent.ACTION_DOWN : y == 400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
        }
        TestHost.idle();
        // The framework ends the spinner's animation while drawing; Robolectric doesn't draw.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(refresh, "mCircleView"), "onAnimationEnd");
        assertTrue(refreshed[0]);
    }

    @Test
    public void loadMoreRowShowsTheChildForItsStatus() {
        show(item("news", "n"));
        MultipleItemQuickAdapter adapter = adapter();
        LoadMoreView loadMore = new LoadMoreFooterView();
        adapter.setLoadMoreView(loadMore);
        // Child i should be visible only when i + 1 equals the status; for example, status 2 shows
        // only the fail view.
        int[] children = {R.id.load_more_loading_view, R.id.load_more_load_fail_view, R.id.load_more_load_end_view};
        for (int status = 1; status <= 3; status++) { // STATUS_LOADING, STATUS_FAIL, STATUS_END
            loadMore.setLoadMoreStatus(status);
            // Position 1 is the load-more row after the single article, and notifyItemChanged
            // rebinds it so that convert applies the new status.
            adapter.notifyItemChanged(1);
            for (int i = 0; i < 3; i++) {
                assertEquals(i + 1 == status ? VISIBLE : GONE, view(1, children[i]).getVisibility());
            }
        }
    }

    @Test
    public void endOfListRowHidesItsEmptyCardOnlyWhenTheFeedHasItems() {
        // The end-of-list row hides its empty card while any other item is in the feed, and shows
        // it once it is the only item, both after a rebind and in a fresh feed.
        show(item("news", "n"), new ListItem());
        assertEquals(GONE, view(1, R.id.root_empty_cardview).getVisibility());
        items.remove(0); // the host refreshes the feed to an empty one
        feed.getAdapter().notifyDataSetChanged();
        assertEquals(VISIBLE, view(0, R.id.root_empty_cardview).getVisibility());
        show(new ListItem());
        assertEquals(VISIBLE, view(0, R.id.root_empty_cardview).getVisibility());
    }

    @Test
    public void removeAndFindPositionAsTheCardsUseThem() {
        show(ad(3), item("news", "b"), new ListItem());
        assertEquals(-1, adapter().findPosition("ad3")); // only articles are looked up by id
        assertEquals(-1, adapter().findPosition("x"));
        // With three items, -1 and 3 are out of range and remove ignores them. Removing b's
        // position 1 leaves the ad and the end row, so two items remain and two rows are laid out.
        adapter().remove(-1);
        adapter().remove(3);
        adapter().remove(adapter().findPosition("b"));
        TestHost.idle();
        assertEquals(2, items.size());
        assertEquals(ListItem.class, items.get(1).getClass());
        assertEquals(2, feed.getChildCount());
    }

    @Test
    public void detailPageLoadsTheUrlIntoItsWebView() {
        // Under Robolectric, start only records the intent, so the test builds the page from that
        // intent. It then reads the URL given to the WebView, which is the first child of the
        // content frame.
        YdNewsActivity.start(activity, item("news", "n"));
        YdNewsActivity page = Robolectric.buildActivity(YdNewsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://a.example/n", shadowOf(web).getLastLoadedUrl());
    }
}
