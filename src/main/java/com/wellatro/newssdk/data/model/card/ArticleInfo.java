package com.wellatro.newssdk.data.model.card;

import com.wellatro.newssdk.core.model.card.Card;

/**
 * An article of the feed: news, video, gallery or joke, by contentType.
 */
public class ArticleInfo extends Card {

    /**
     * The key that findPosition looks up.
     */
    public String id;
    public String title;
    public String summary;
    /**
     * Absolute, or relative to the article host.
     */
    public String url;
    public String imageUrl;
    public String content;
    /**
     * "joke" picks the joke card in the feed adapter.
     */
    public String contentType;
    public int displayType;
    public boolean hideFeedback;
    public String hotFlagText;
    public Tag tag;
    /**
     * The category whose icon goes beside the source (see CategoryIcons).
     */
    public String iconRes;
    public int commentCount;
    /**
     * Milliseconds since the epoch.
     */
    public long publishTime;

    public static class Tag {
        public String label;
        public String topicColor;
        public String normalColor;
    }
}
