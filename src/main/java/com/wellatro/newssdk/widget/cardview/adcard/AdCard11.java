/*
 * Ad card with the same large-image layout and behaviour as AdCard03; bindContent only delegates
 * to it.
 */
package com.wellatro.newssdk.widget.cardview.adcard;

import android.view.View;

import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;

public class AdCard11 extends AdCard03 {

    public AdCard11(MultipleItemQuickAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    public void bindContent() {
        super.bindContent();
    }
}
