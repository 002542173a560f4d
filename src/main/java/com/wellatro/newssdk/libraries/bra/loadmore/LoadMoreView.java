package com.wellatro.newssdk.libraries.bra.loadmore;

import com.wellatro.newssdk.libraries.bra.BaseViewHolder;

/**
 * The load-more row at the end of a feed: its layout has one child view for each status, and the
 * row shows the one for its current status.
 */
public abstract class LoadMoreView {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_END = 3;

    /**
     * A new row starts out loading.
     */
    private int loadMoreStatus = STATUS_LOADING;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * Shows on the holder of this row's layout the child view for the current status.
     */
    public void convert(BaseViewHolder holder) {
        // Every child is set on each call, so a recycled row never keeps an earlier status's child
        // visible; a status outside 1 to 3 hides all three.
        holder.setVisible(getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        holder.setVisible(getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        holder.setVisible(getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
