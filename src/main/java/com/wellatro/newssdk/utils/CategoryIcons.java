package com.wellatro.newssdk.utils;

import com.wellatro.newssdk.R;

/**
 * Maps a card's category, ArticleInfo.iconRes, to the icon shown beside its source.
 */
public final class CategoryIcons {

    private CategoryIcons() {
    }

    /**
     * @return the drawable id of the category's icon, 0 for none
     */
    public static int getIcon(String iconRes) {
        // Constant first, so a null category gives 0; only "video" has an icon.
        if ("video".equals(iconRes)) {
            return R.drawable.ydsdk_category_video;
        }
        return 0;
    }
}
