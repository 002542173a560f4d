/*
 * Binds a text joke card from the feed. The item's content goes into the inherited title view,
 * which is hidden when the content is empty. Each bindContent call also looks up the picture
 * container, the image and the show-full view, and attaches this holder again as the card's click
 * listener. bindItem does nothing.
 */
package com.wellatro.newssdk.widget.cardview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.newssdk.ResourceIds.IdIds;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.data.model.card.ListItem;
import com.wellatro.newssdk.widget.cardview.base.WeMediaFeedCardBaseViewHolder;

public class WemediaJokeViewHolder extends WeMediaFeedCardBaseViewHolder {

    private ImageView jokeImageView;
    private TextView clickToShowFullView;
    private ViewGroup pictureJokeContainer;


    public WemediaJokeViewHolder(MultipleItemQuickAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void bindContent() {
        // The null check lets a layout without a title view bind without failing.
        if (titleView != null) {
            if (!TextUtils.isEmpty(item.content)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.content);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        // These lookups run on every bind, not in the constructor, so each rebind resolves them
        // again from itemView.
        pictureJokeContainer = (ViewGroup) itemView.findViewById(IdIds.picture_joke);
        jokeImageView = (ImageView) itemView.findViewById(IdIds.joke_img_view);
        clickToShowFullView = (TextView) itemView.findViewById(IdIds.click_to_show_full);

        findView(IdIds.channel_news_normal_item).setOnClickListener(this);
    }

    @Override
    protected void bindItem(ListItem item) {
    }
}
