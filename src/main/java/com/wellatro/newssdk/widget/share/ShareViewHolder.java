/*
 * Row holder for one share item: bind stores the item, shows its title and icon, then plays a
 * drop-in animation on the row container. Taps on the container report the stored item's type to
 * the listener passed in, which ShareAdapter sets to the adapter itself.
 */
package com.wellatro.newssdk.widget.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.newssdk.ResourceIds.IdIds;

public class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView iconView;
    private TextView titleView;
    private Context context;
    private ShareItem item;
    private OnShareItemClickListener listener;
    private LinearLayout container;

    public ShareViewHolder(View itemView, OnShareItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        context = itemView.getContext();
        titleView = (TextView) itemView.findViewById(IdIds.txt_share);
        iconView = (ImageView) itemView.findViewById(IdIds.img_share);
        container = (LinearLayout) itemView.findViewById(IdIds.item_container);
        container.setOnClickListener(this);
    }

    private void animateIn(ShareItem item) {
        // Y moves from -offsetY pixels to 0. For example, an offset of 100 starts the row 100 px
        // above its place, and it overshoots slightly as it settles over 800 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -item.getOffsetY(),
                Animation.ABSOLUTE, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(800);
        container.startAnimation(animation);
    }

    void bind(ShareItem item) {
        // The item is stored so that onClick reports the type of the item bound now, since holders
        // are reused across positions.
        this.item = item;
        titleView.setText(item.getTitle());
        iconView.setImageDrawable(item.getIcon());
        animateIn(item);
    }

    @Override
    public void onClick(View view) {
        listener.onShareItemClick(item.getType());
    }
}
