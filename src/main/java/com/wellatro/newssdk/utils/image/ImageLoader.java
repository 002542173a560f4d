package com.wellatro.newssdk.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs off the main thread and shows them in ImageViews.
 */
public final class ImageLoader {

    /**
     * At most two downloads run at once; further requests wait in order.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private ImageLoader() {
    }

    /**
     * The view shows the theme's image background until the image arrives. A recycled view that
     * was asked for another URL meanwhile keeps that one.
     */
    public static void loadImage(final ImageView imageView, final String url) {
        imageView.setBackgroundColor(ThemeColorUtil.getImageBackgroundColor());
        imageView.setImageDrawable(null);
        // The tag holds the latest URL asked for this view; a result arriving for an older URL is
        // dropped.
        imageView.setTag(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    // Data that isn't an image decodes to null, which leaves the background
                    // showing.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.w("ImageLoader", "Can't load " + url, e);
                    return;
                }
                // Views may only be touched on the main thread, so the bitmap is handed over
                // there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
