package com.wellatro.newssdk.data.model.card;

/**
 * A row of the feed. A plain ListItem is the end-of-list row.
 */
public class ListItem {

    public boolean hideDivider;

    /**
     * False unless set, so rows show their divider by default.
     */
    public boolean shouldHideDivider() {
        return hideDivider;
    }
}
