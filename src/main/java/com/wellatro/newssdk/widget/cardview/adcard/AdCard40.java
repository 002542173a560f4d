/*
 * Ad card that shows up to three images in fixed slots. When the base bind calls bindContent, the
 * slots are filled in order from the ad's image array.
 */
package com.wellatro.newssdk.widget.cardview.adcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.newssdk.ResourceIds;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.utils.image.ImageLoader;
import com.wellatro.newssdk.widget.cardview.adcard.base.AdBaseCard;

public class AdCard40 extends AdBaseCard {

    ImageView[] newsImages = new ImageView[3];

    public AdCard40(MultipleItemQuickAdapter adapter, View itemView) {
        super(adapter, itemView);

        newsImages[0] = itemView.findViewById(ResourceIds.IdIds.news_img1);
        newsImages[1] = itemView.findViewById(ResourceIds.IdIds.news_img2);
        newsImages[2] = itemView.findViewById(ResourceIds.IdIds.news_img3);
    }

    @Override
    public void bindContent() {
        if (adData.images != null) {

            // The count is capped at the three slots. With 5 URLs, slots 0 to 2 load. With 2 URLs,
            // only slots 0 and 1 load, and slot 2 keeps whatever it showed before.
            int imageCount = 3;
            if(adData.images.length < 3) {
                imageCount = adData.images.length;
            }

            for(int i = 0; i < imageCount; i++) {
                String imgUrl = adData.images[i];
                // A null or empty entry is skipped, which leaves its slot unchanged.
                if(!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.loadImage(newsImages[i], imgUrl);
                }
            }
        }
    }
}
