/*
 * List row holder for the end-of-list card; its one action hides the root_empty_cardview child
 * through the base holder's setVisible.
 */
package com.wellatro.newssdk.widget.cardview;

import android.view.View;

import com.wellatro.newssdk.ResourceIds.IdIds;
import com.wellatro.newssdk.libraries.bra.BaseViewHolder;

public class NoMoreViewHolder extends BaseViewHolder {

    public NoMoreViewHolder(View itemView) {
        super(itemView);
    }

    public void hideEmptyView() {
        setVisible(IdIds.root_empty_cardview, false);
    }
}
