/*
 * RecyclerView adapter for the share sheet's row of items. It inflates one layout per item and
 * binds each ShareItem through a ShareViewHolder. It passes itself to each holder as the click
 * listener, so every tap is relayed through onShareItemClick to the listener given at
 * construction.
 */
package com.wellatro.newssdk.widget.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.newssdk.ResourceIds.LayoutIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnShareItemClickListener {

    private LayoutInflater inflater;
    private List<ShareItem> items = Collections.emptyList();
    private OnShareItemClickListener listener;

    public ShareAdapter(Context context, List<ShareItem> items, OnShareItemClickListener listener) {
        setItems(items);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    private void setItems(List<ShareItem> items) {
        // A null list becomes an empty ArrayList, so getItemCount and onBindViewHolder never see
        // null; a non-null list is kept by reference.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public void onShareItemClick(int type) {
        // The listener given to the constructor must be non-null before any item is tapped, since
        // it is called without a check.
        listener.onShareItemClick(type);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareItem item = items.get(position);
        // The cast holds because onCreateViewHolder only ever creates ShareViewHolder instances.
        ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
        shareViewHolder.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.ydsdk_share_item, parent, false);
        return new ShareViewHolder(view, this);
    }
}
