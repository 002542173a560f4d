/*
 * Feed card for an article with one small image: the constructor looks up the image view and
 * routes taps on the card root to this holder, and bindContent hands the item's imageUrl to the
 * base class's loadImage.
 */
package com.wellatro.newssdk.widget.cardview.newscard;

import android.view.View;
import android.widget.ImageView;

import com.wellatro.newssdk.ResourceIds;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.data.model.card.ListItem;
import com.wellatro.newssdk.widget.cardview.base.WeMediaFeedCardBaseViewHolder;

/**
 * Feed card for an article with its title and one small image.
 */
public class SmallImageCardViewHolder extends WeMediaFeedCardBaseViewHolder {

    private ImageView newsImageView;

    public SmallImageCardViewHolder(MultipleItemQuickAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        newsImageView = (ImageView) findView(ResourceIds.IdIds.news_image);
        // FeedTest taps this view to check that it opens the article's page.
        findView(ResourceIds.IdIds.channel_news_normal_item).setOnClickListener(this);
    }

    @Override
    public void bindContent() {
        loadImage(newsImageView, item.imageUrl, 0);
    }

    @Override
    protected void bindItem(ListItem item) {
    }
}
