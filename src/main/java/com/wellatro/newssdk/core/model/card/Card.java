package com.wellatro.newssdk.core.model.card;

import com.wellatro.newssdk.data.model.card.ListItem;

import java.util.HashMap;
import java.util.List;

/**
 * What the feedback popup knows of a card: its ids, its source and the reasons it offers.
 */
public class Card extends ListItem {

    public String itemId;
    public String itemType;
    public String channelId;
    public String docId;
    public String sourceName;
    /**
     * The reasons the feedback popup offers.
     */
    public List<String> feedbackReasons;
    /**
     * The statistics label of each reason, by the reason's text.
     */
    public HashMap<String, String> feedbackReasonLabels;
}
