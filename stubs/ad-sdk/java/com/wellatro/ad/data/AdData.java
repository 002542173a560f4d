package com.wellatro.ad.data;

/**
 * Stand-in for the ad SDK's ad model, which no registry serves: only the members the feed's ad
 * cards, trackers and feedback popup use, filled in by the host.
 */
public class AdData {

    public String id;
    public int templateType;
    public int displayState;
    public String sourceName;
    public String title;
    public String fallbackTitle;
    public String countText;
    public boolean hideTag;
    public String tagText;
    public String tagColor;
    public String imageUrl;
    public String[] images;
    public String buttonText;
    public String landingPageUrl;
    /**
     * The ad network that served the ad, such as "tencent".
     */
    public String network;

    public int getTemplateType() {
        return templateType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public static boolean isTencentAd(AdData adData) {
        return adData != null && "tencent".equals(adData.network);
    }
}
