package com.wellatro.newssdk.widget.share;

/**
 * Told which share item was tapped.
 */
public interface OnShareItemClickListener {

    /**
     * type is the value of the tapped item's ShareItem.getType.
     */
    void onShareItemClick(int type);
}
