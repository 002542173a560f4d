package com.wellatro.newssdk.core.detail.article.video;

import android.content.Context;

import com.wellatro.newssdk.core.detail.article.news.YdNewsActivity;
import com.wellatro.newssdk.data.model.card.ArticleInfo;

/**
 * Detail page of a video article: its url in a WebView.
 */
public class YdVideoActivity extends YdNewsActivity {

    public static void start(Context context, ArticleInfo item) {
        // Passes its own class so the intent opens this page, which must be declared in the
        // manifest.
        start(context, item, YdVideoActivity.class);
    }
}
