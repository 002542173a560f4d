/*
 * Ad card that shows one small image, loaded from the ad's image URL when the base bind calls
 * bindContent.
 */
package com.wellatro.newssdk.widget.cardview.adcard;

import android.view.View;
import android.widget.ImageView;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.ResourceIds;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.utils.image.ImageLoader;
import com.wellatro.newssdk.widget.cardview.adcard.base.AdBaseCard;

public class AdCard04 extends AdBaseCard {

    ImageView smallImage;

    public AdCard04(MultipleItemQuickAdapter adapter, View itemView) {
        super(adapter, itemView);
        smallImage = itemView.findViewById(ResourceIds.IdIds.small_image);

        // The image uses this card as its click listener. Its id is not the toggle id, so a tap on
        // it opens the landing page just like a tap on the row.
        smallImage.setOnClickListener(this);
    }

    @Override
    public void bindContent() {
        ImageLoader.loadImage(smallImage, adData.getImageUrl());
    }

    @Override
    public void bind(AdData adData, String reportSource) {
        super.bind(adData, reportSource);
    }
}
