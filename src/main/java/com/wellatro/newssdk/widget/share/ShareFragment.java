/*
 * Share sheet that slides up from the bottom with a horizontal list of share items and a cancel
 * button. onViewCreated first runs the base slide-in setup; initViews then builds the adapter from
 * ShareItemProvider with this fragment as its click listener. A tapped item of type 1 is passed on
 * to the listener given through setShareListener. Each tap on an item, or on cancel, dismisses the
 * sheet.
 */
package com.wellatro.newssdk.widget.share;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.newssdk.ResourceIds.IdIds;
import com.wellatro.newssdk.ResourceIds.LayoutIds;

public class ShareFragment extends SlideDialogFragment implements View.OnClickListener, OnShareItemClickListener {

    private RecyclerView recyclerView;
    private ShareAdapter adapter;
    private OnShareItemClickListener shareListener;
    private View cancelView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.ydsdk_fragment_share, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call must come first, because it stores the content view and starts the
        // slide-in before the list is built.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(IdIds.recycler_share);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ShareAdapter(getContext(), ShareItemProvider.createItems(getContext()), this);
        recyclerView.setAdapter(adapter);

        cancelView = view.findViewById(IdIds.cancle);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onShareItemClick(int type) {
        // Only type 1 is passed on, and setShareListener must have been called before that tap,
        // since shareListener is used without a null check.
        switch (type) {
            case 1:
                shareListener.onShareItemClick(type);
                break;
        }
        // Runs for every type, so the sheet closes after any single tap on an item.
        dismiss();
    }

    public void setShareListener(OnShareItemClickListener listener) {
        this.shareListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (IdIds.cancle == v.getId()) {
            dismiss();
        }
    }
}
