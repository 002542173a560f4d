/*
 * Footer view for a list's load-more row; it gives the LoadMoreView base class one layout resource
 * and the ids of three child views, one each for the loading, failed and ended states.
 */
package com.wellatro.newssdk.widget;

import com.wellatro.newssdk.ResourceIds.IdIds;
import com.wellatro.newssdk.ResourceIds.LayoutIds;
import com.wellatro.newssdk.libraries.bra.loadmore.LoadMoreView;

public final class LoadMoreFooterView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return LayoutIds.ydsdk_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return IdIds.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return IdIds.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return IdIds.load_more_load_end_view;
    }
}
