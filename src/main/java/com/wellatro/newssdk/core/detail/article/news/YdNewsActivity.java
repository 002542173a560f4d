package com.wellatro.newssdk.core.detail.article.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellatro.newssdk.data.model.card.ArticleInfo;

/**
 * Detail page of a news article: its url in a WebView.
 */
public class YdNewsActivity extends Activity {

    public static final String EXTRA_URL = "url";

    public static void start(Context context, ArticleInfo item) {
        start(context, item, YdNewsActivity.class);
    }

    protected static void start(Context context, ArticleInfo item, Class<? extends YdNewsActivity> page) {
        // Only the url travels in the intent, and a relative url is loaded as it stands.
        Intent intent = new Intent(context, page).putExtra(EXTRA_URL, item.url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that isn't an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links open in this WebView instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The url is null when the intent has no such extra.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
