package com.wellatro.newssdk.core.detail.article.gallery;

import android.content.Context;

import com.wellatro.newssdk.core.detail.article.news.YdNewsActivity;
import com.wellatro.newssdk.data.model.card.ArticleInfo;

/**
 * Detail page of a picture gallery: its url in a WebView.
 */
public class YdGalleryActivity extends YdNewsActivity {

    public static void start(Context context, ArticleInfo item) {
        // Passes its own class so the intent opens this page, which must be declared in the
        // manifest like any activity.
        start(context, item, YdGalleryActivity.class);
    }
}
