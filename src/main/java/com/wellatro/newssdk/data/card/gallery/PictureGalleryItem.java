package com.wellatro.newssdk.data.card.gallery;

import com.wellatro.newssdk.data.model.card.ArticleInfo;

/**
 * A picture gallery article.
 */
public class PictureGalleryItem extends ArticleInfo {

    /**
     * The number of pictures in the gallery; 0 until set.
     */
    public int pictureCount;
}
