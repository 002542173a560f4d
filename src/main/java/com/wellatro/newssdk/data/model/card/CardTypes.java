package com.wellatro.newssdk.data.model.card;

/**
 * The kinds of card the bottom bar tells apart.
 */
public final class CardTypes {

    private CardTypes() {
    }

    public enum CardType {
        APPCARD_LIKE_NEWS,
        PICTURE_GALLERY_3_EQUAL_SIZE_PICTURES,
        PICTURE_GALLERY_OUTSIDE_CHANNEL_BIG_PICTURE,
        PICTURE_GALLERY_OUTSIDE_CHANNEL_SMALL_PICTURE,
        NEWS_1_LEFT_BIG_IMAGE
    }
}
