package com.wellatro.newssdk.example;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.data.card.gallery.PictureGalleryItem;
import com.wellatro.newssdk.data.model.card.ArticleInfo;
import com.wellatro.newssdk.data.model.card.ListItem;
import com.wellatro.newssdk.utils.AppContext;
import com.wellatro.newssdk.widget.LoadMoreFooterView;
import com.wellatro.newssdk.widget.WrapperSwipeRefreshLayout;
import com.wellatro.newssdk.widget.share.OnShareItemClickListener;
import com.wellatro.newssdk.widget.share.ShareFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A host app's screen: a pull-to-refresh feed with one item of each kind, and a button that opens
 * the share sheet.
 */
public class ExampleActivity extends FragmentActivity {

    RecyclerView feed;
    WrapperSwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view below is built, since the SDK widgets are created right after it.
        AppContext.init(this);

        Button shareButton = new Button(this);
        shareButton.setText("分享");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFragment share = new ShareFragment();
                share.setShareListener(new OnShareItemClickListener() {
                    @Override
                    public void onShareItemClick(int type) {
                        // A share choice only turns the refresh spinner on; the type is not read.
                        refreshLayout.setRefreshing(true);
                    }
                });
                share.show(getSupportFragmentManager(), null);
            }
        });

        feed = new RecyclerView(this);
        feed.setLayoutManager(new LinearLayoutManager(this));
        MultipleItemQuickAdapter adapter = new MultipleItemQuickAdapter(createItems());
        // With a load-more view set, the adapter adds one more row after the items, so the feed
        // has seven rows.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        feed.setAdapter(adapter);

        refreshLayout = new WrapperSwipeRefreshLayout(this);
        refreshLayout.addView(feed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ends the refresh at once; the items are not reloaded.
                refreshLayout.setRefreshing(false);
            }
        });

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(shareButton);
        // Height 0 with weight 1 gives the refresh layout all the height below the button.
        screen.addView(refreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
    }

    private static List<Object> createItems() {
        ArticleInfo news = new ArticleInfo();
        // findPosition matches on id, so id and itemId are given the same value.
        news.id = news.itemId = "news-1";
        news.contentType = "news";
        news.title = "城市轨道交通新线路今日开通";
        news.summary = "新线路全长二十公里";
        news.url = "news-1.html";
        news.sourceName = "城市日报";
        news.feedbackReasons = Arrays.asList("内容太水", "标题党");
        news.commentCount = 12;
        // Published five minutes ago: 5 * 60 * 1000 = 300000 ms before now, as a long.
        news.publishTime = System.currentTimeMillis() - 5 * 60 * 1000L;

        PictureGalleryItem gallery = new PictureGalleryItem();
        gallery.id = gallery.itemId = "gallery-1";
        gallery.contentType = "picture_gallery";
        gallery.title = "秋日山景";
        gallery.sourceName = "图片频道";
        gallery.pictureCount = 8;

        ArticleInfo joke = new ArticleInfo();
        joke.id = joke.itemId = "joke-1";
        // contentType "joke" picks the joke card; any other article gets the small-image card.
        joke.contentType = "joke";
        joke.content = "老师问：你为什么迟到？学生答：因为铃声响得太早了。";
        joke.sourceName = "段子";

        AdData ad = new AdData();
        ad.id = "ad-1";
        // Template 3 gives view type 1003, the AdCard03 card.
        ad.templateType = 3;
        ad.title = "新款跑鞋限时优惠";
        ad.sourceName = "运动商城";
        ad.landingPageUrl = "http://shop.example/shoes";

        AdData formAd = new AdData();
        formAd.id = "ad-2";
        // Template 15 gives view type 1015, the form card.
        formAd.templateType = 15;
        formAd.title = "免费试听英语课";
        formAd.sourceName = "英语学堂";
        formAd.buttonText = "立即预约";

        // Copied into an ArrayList because the adapter keeps this list and its remove() shrinks
        // it, which a list from Arrays.asList can't do. The plain ListItem last becomes the
        // end-of-list row, and with six items its empty view is hidden.
        return new ArrayList<Object>(Arrays.asList(news, gallery, joke, ad, formAd, new ListItem()));
    }
}
