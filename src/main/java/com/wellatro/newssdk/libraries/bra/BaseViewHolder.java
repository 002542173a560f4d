package com.wellatro.newssdk.libraries.bra;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A feed row's holder.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the child view, or takes it out of the layout.
     */
    public void setVisible(int viewId, boolean visible) {
        // GONE, not INVISIBLE, so the hidden view takes no space; the row must contain a view with
        // this id.
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
