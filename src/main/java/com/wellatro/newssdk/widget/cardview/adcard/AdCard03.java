/*
 * Ad card that shows a single large image: bindContent, called from the base bind, loads the ad's
 * image URL into the large image view.
 */
package com.wellatro.newssdk.widget.cardview.adcard;

import android.view.View;

import com.wellatro.newssdk.ResourceIds;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.utils.image.ImageLoader;
import com.wellatro.newssdk.widget.cardview.adcard.base.AdBaseCard;
import com.wellatro.newssdk.widget.views.YdRatioImageView;

public class AdCard03 extends AdBaseCard {
    private YdRatioImageView imageView;

    public AdCard03(MultipleItemQuickAdapter adapter, View itemView) {
        super(adapter, itemView);
        imageView = itemView.findViewById(ResourceIds.IdIds.large_image);
    }

    @Override
    public void bindContent() {
        // 设置创意素材
        ImageLoader.loadImage(imageView, adData.getImageUrl());
    }

    @Override
    public void onClick(View v) {
        // Only delegates. A tap on the row opens the landing page, and a tap on the close toggle
        // opens feedback.
        super.onClick(v);
    }

}
