/*
 * Builds the list of share sheet items; it holds one entry of type 1 with offset -100 and the
 * refresh drawable.
 */
package com.wellatro.newssdk.widget.share;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.wellatro.newssdk.ResourceIds.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public class ShareItemProvider {

    public static List<ShareItem> createItems(Context context) {
        ShareItem refresh = new ShareItem(1, -100, "刷新", ContextCompat.getDrawable(context, DrawableIds.ydsdk_share_refresh));
        // The capacity of 5 only presizes the list, which holds one item.
        List<ShareItem> items = new ArrayList<>(5);
        items.add(refresh);
        return items;
    }
}
