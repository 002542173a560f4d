/*
 * Binds a picture-gallery feed card that shows an optional cover image and a badge with the number
 * of pictures. The constructor keeps the adapter, looks up both views and routes clicks on the
 * card root to this holder. The first instance built also measures the usable image width into a
 * static field. bindContent does the per-item work from the inherited item field, and bindItem is
 * left empty.
 */
package com.wellatro.newssdk.widget.cardview;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.newssdk.ResourceIds.DimenIds;
import com.wellatro.newssdk.ResourceIds.IdIds;
import com.wellatro.newssdk.ResourceIds.StringIds;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.data.model.card.ListItem;
import com.wellatro.newssdk.data.card.gallery.PictureGalleryItem;
import com.wellatro.newssdk.utils.AppContext;
import com.wellatro.newssdk.utils.image.ImageLoader;
import com.wellatro.newssdk.widget.cardview.base.WeMediaFeedCardBaseViewHolder;

public class PictureGalleryCardViewHolder extends WeMediaFeedCardBaseViewHolder {

    private ImageView newsImageView;
    private TextView pictureNumberView = null;

    /**
     * Shared by all instances; -1 means not yet measured, so only the first holder built takes the
     * screen measurement.
     */
    private static int imageWidth = -1;

    public PictureGalleryCardViewHolder(MultipleItemQuickAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        pictureNumberView = (TextView) findView(IdIds.picture_number);
        newsImageView = (ImageView) findView(IdIds.news_image);
        findView(IdIds.channel_news_normal_item).setOnClickListener(this);
        if (imageWidth == -1) {
            computeImageWidth(AppContext.getContext());
        }
    }

    private static void computeImageWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth;
        // API 13 and above use Display.getSize, and older devices fall back to the deprecated
        // getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        } else {
            //noinspection deprecation
            screenWidth = display.getWidth();
        }
        float base = context.getResources().getDimension(DimenIds.ydsdk_news_list_beauty_padding);
        // The width is the screen width minus the padding on both sides; for example, a 1080 px
        // screen with 16 px padding gives 1080 - 32 = 1048.
        imageWidth = (int) (screenWidth - 2 * base);
    }

    @Override
    protected void bindItem(ListItem item) {
    }

    @Override
    public void bindContent() {
        // A missing image URL hides the image, and the badge check below reads that visibility, so
        // it hides the badge as well.
        if (TextUtils.isEmpty(item.imageUrl)) {
            newsImageView.setVisibility(View.GONE);
        } else {
            newsImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(newsImageView, item.imageUrl);
        }

        // Checking the image's visibility ties the badge to the branch above; a plain ListItem or
        // a picture count of zero also hides the badge.
        if (newsImageView.getVisibility() == View.VISIBLE && (item instanceof PictureGalleryItem) && ((PictureGalleryItem) item).pictureCount != 0) {
            pictureNumberView.setVisibility(View.VISIBLE);
            pictureNumberView.setText(context.getString(StringIds.ydsdk_picture_gallery_unit, ((PictureGalleryItem) item).pictureCount));
        } else {
            pictureNumberView.setVisibility(View.GONE);
        }
    }
}
