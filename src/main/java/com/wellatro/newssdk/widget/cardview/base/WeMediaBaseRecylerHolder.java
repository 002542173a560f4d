/*
 * Base holder of the article cards: findView looks an id up under the row's item view, and the
 * adapter field stays null until a subclass sets it.
 */
package com.wellatro.newssdk.widget.cardview.base;

import android.view.View;

import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.libraries.bra.BaseViewHolder;

/**
 * Base of the article cards' holders.
 */
public class WeMediaBaseRecylerHolder extends BaseViewHolder {

    protected MultipleItemQuickAdapter adapter;

    public WeMediaBaseRecylerHolder(View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
