/*
 * Base view holder for feed ad cards. The constructor routes row clicks and touches to itself and
 * stores a ReportHelper as a view tag. It also looks up optional shared views (title, tag, source,
 * logo, count, close toggle), any of which a layout may lack. bind stores the ad, fills the shared
 * views, calls the subclass's bindContent, and then styles the tag. Clicks reset exposure
 * reporting, then open either the feedback dialog or the landing page through a lazily created
 * AdTracker.
 */
package com.wellatro.newssdk.widget.cardview.adcard.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.ResourceIds;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.core.ad.AdReporter;
import com.wellatro.newssdk.core.ad.ReportHelper;
import com.wellatro.newssdk.libraries.bra.BaseViewHolder;
import com.wellatro.newssdk.utils.DisplayUtil;
import com.wellatro.newssdk.utils.tracker.AdTracker;
import com.wellatro.newssdk.widget.feedback.dialog.FeedbackDialog;

public abstract class AdBaseCard extends BaseViewHolder implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Set by bind. isFeedbackAllowed checks it for null, but getTagTextColor and the bind path
     * dereference it directly.
     */
    protected AdData adData;
    protected String reportSource;

    protected AdTracker adTracker;

    protected TextView titleView;
    protected TextView tagView;
    protected TextView sourceView;
    protected View logoView;
    protected TextView countView;

    /**
     * When true, bind still sets the tag text and visibility but skips applyTagBackground and the
     * text colour. Subclasses set it in their constructor.
     */
    protected boolean tagStyleDisabled = false;

    /**
     * The helper is also stored on itemView under the report id. bind hands it the current ad, and
     * reportExposure resets it.
     */
    protected ReportHelper reportHelper;

    protected View toggleView; // 新闻流上的广告的关闭按钮

    protected MultipleItemQuickAdapter adapter;

    public AdBaseCard(MultipleItemQuickAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        // onTouch only records coordinates and never consumes the event, so the row's click
        // listener still fires.
        itemView.setOnClickListener(this);
        itemView.setOnTouchListener(this);

        reportHelper = new ReportHelper();
        itemView.setTag(ResourceIds.IdIds.ydsdk_ad_view_report, reportHelper);

        titleView = itemView.findViewById(ResourceIds.IdIds.title);
        tagView = itemView.findViewById(ResourceIds.IdIds.tag);
        sourceView = itemView.findViewById(ResourceIds.IdIds.source);
        logoView = itemView.findViewById(ResourceIds.IdIds.ad_tencent_logo);
        if (sourceView != null) {
        }
        countView = itemView.findViewById(ResourceIds.IdIds.txtCount);
        if (countView != null) {
        }
        toggleView = itemView.findViewById(ResourceIds.IdIds.btnToggle);
        // The toggle is optional. When present it shares onClick, which tells it apart by view id.
        if (toggleView != null) {
            toggleView.setOnClickListener(this);
        }
    }

    private boolean isFeedbackAllowed() {
        // A null ad maps to -1, which matches none of the listed template types, so the toggle is
        // hidden.
        int type = (adData == null) ? -1 : adData.getTemplateType();
        return type == 3
                || type == 4
                || type == 40
                || type == 15
                || type == 126
                || type == 131
                || type == 140;
    }

    public abstract void bindContent();

    /**
     * 显示反馈弹窗
     */
    protected void showFeedback(View refView, View anchorView) {
        FeedbackDialog dialog = new FeedbackDialog(itemView.getContext(), adData);
        dialog.setDismissCallback(new FeedbackDialog.DismissCallback() {
            @Override
            public void onDismiss(boolean fromButton) {
                // Any dismissal removes this card from the adapter, whether it came from the
                // button or not.
                removeItem();
            }
        }).setFeedbackCallback(new FeedbackDialog.FeedbackCallback() {
            @Override
            public void onFeedback(String codes, String reasons) {
                // Feedback is reported only when codes came back.
                if (!TextUtils.isEmpty(codes)) {
                    AdReporter.reportFeedback(adData, codes, reasons);
                }
            }
        });
        dialog.show(refView, anchorView);
    }

    private void removeItem() {
        if (adapter != null) {
            // The position is read when the dialog is dismissed. Without an adapter, nothing is
            // removed.
            adapter.remove(getAdapterPosition());
        }
    }

    protected AdTracker getTracker(AdData adData) {
        // One tracker per holder: it is created on first use and updated with the given ad on each
        // later call. A reused holder therefore tracks the ad it currently shows.
        if (adTracker == null) {
            adTracker = AdTracker.create(adData);
        } else {
            adTracker.update(adData);
        }
        return adTracker;
    }

    public void bind(AdData data, String reportSource) {
        reportHelper.setAdData(data);
        this.adData = data;
        this.adData.displayState = -1;
        this.reportSource = reportSource;
        // This replaces only the untagged view tag; the ReportHelper is stored under its own key
        // and stays.
        itemView.setTag(adData);
        if (toggleView != null) {
            if (isFeedbackAllowed()) {
                toggleView.setVisibility(View.VISIBLE);
            } else {
                toggleView.setVisibility(View.GONE);
            }
        }
        // 设置渠道名逻辑
        if (sourceView != null) {
            // The text is cleared first so a reused row never keeps the previous ad's source. A
            // name made only of whitespace leaves it blank.
            sourceView.setText("");
            if (!TextUtils.isEmpty(adData.sourceName) && !TextUtils.isEmpty(adData.sourceName.trim())) {
                sourceView.setText(adData.sourceName);
            }
        }
        if (titleView != null) {
            // The title falls back to fallbackTitle. The view is hidden only when both are empty.
            if (!TextUtils.isEmpty(adData.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(adData.title);
            } else if (!TextUtils.isEmpty(adData.fallbackTitle)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(adData.fallbackTitle);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        if (countView != null) {
            if (!TextUtils.isEmpty(adData.countText)) {
                countView.setText(adData.countText);
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
        }
        bindContent();
        if (tagView != null) {
            // A hidden tag sets the source's left padding to 0. A shown tag sets it to 10 dp, for
            // example 30 px at density 3.
            if(adData.hideTag){
                tagView.setVisibility(View.GONE);
                if(sourceView != null) {
                    sourceView.setPadding(0,sourceView.getPaddingTop(), sourceView.getPaddingRight(), sourceView.getPaddingBottom());
                }
            }else {
                tagView.setVisibility(View.VISIBLE);
                if(sourceView != null) {
                    sourceView.setPadding((int) (10 * DisplayUtil.getDensity()),sourceView.getPaddingTop(), sourceView.getPaddingRight(), sourceView.getPaddingBottom());
                }
                // An empty tag text is replaced by the default string and written back into
                // adData, so later binds of the same ad see that default.
                adData.tagText = TextUtils.isEmpty(adData.tagText) ? tagView.getResources().getString(ResourceIds.StringIds.ydsdk_ad_default_tag) : adData.tagText;
                tagView.setText(adData.tagText);
                if (!tagStyleDisabled) {
                    applyTagBackground();
                    tagView.setTextColor(getTagTextColor());
                }
            }
        }
        if (AdData.isTencentAd(adData)) {
            if (logoView != null) {
                logoView.setVisibility(View.VISIBLE);
            }
        } else {
            if (logoView != null) {
                logoView.setVisibility(View.GONE);
            }
        }
    }

    protected int getTagTextColor() {
        // This starts from the resource colour. A value such as "#FF0000" replaces it, while a
        // string Color.parseColor rejects is logged and the resource colour is kept.
        int color = itemView.getResources().getColor(ResourceIds.ColorIds.ydsdk_ad_tag_text);
        if (!TextUtils.isEmpty(adData.tagColor)) {
            try {
                color = Color.parseColor(adData.tagColor);
            } catch (Exception e) {
                Log.e("AdvertisementLog", "Can't parse color : " + adData.tagColor + " for AdCard " + adData.toString());
            }
        }
        return color;
    }

    protected void applyTagBackground() {
        // A single 1px stroke in the tag text colour is applied to the GradientDrawable taken from
        // resources, mutated so that the tags of other cards keep their own stroke.
        GradientDrawable tagBackground = (GradientDrawable) itemView.getResources().getDrawable(ResourceIds.DrawableIds.ydsdk_ad_dynamic_tag).mutate();
        tagBackground.setStroke(1, getTagTextColor());
        // setBackground exists only from API 16; older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tagView.setBackground(tagBackground);
        } else {
            tagView.setBackgroundDrawable(tagBackground);
        }
    }

    protected void reportExposure() {
        reportHelper.reset();
    }

    protected void openDetail() {
        AdTracker tracker = getTracker(adData);
        tracker.openLandingPage(itemView.getContext());
    }

    @Override
    public void onClick(View v) {
        reportExposure();
        // The toggle opens feedback anchored to itself, with the whole row as the reference view.
        // Any other view using this listener, including the row, opens the landing page.
        if (v.getId() == ResourceIds.IdIds.btnToggle) {
            showFeedback(itemView, toggleView);
        } else {
            openDetail();
        }
    }

    /**
     * These hold the last down and up positions, taken from the event coordinates of the touched
     * view and kept across events.
     */
    private int downX = -999;
    private int downY = -999;
    private int upX = -999;
    private int upY = -999;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                break;
        }
        return false; // 继续向下传递
    }
}
