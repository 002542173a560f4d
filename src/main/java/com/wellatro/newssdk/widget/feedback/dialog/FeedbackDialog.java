package com.wellatro.newssdk.widget.feedback.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.core.manager.SdkCoreManager;

/**
 * The negative-feedback popup of one ad card, shown by FeedbackPopupHelper; it passes the user's
 * choice on to the card's callbacks and the host's FeedbackListener.
 */
public class FeedbackDialog implements FeedbackPopupHelper.FeedbackCallback {

    private final Context context;
    private final AdData adData;
    private DismissCallback dismissCallback;
    private FeedbackCallback feedbackCallback;
    /**
     * Set by onSubmit and never cleared, so one dialog reports a submit at most once; use a new
     * dialog for each showing.
     */
    private boolean submitted;

    public FeedbackDialog(Context context, AdData adData) {
        this.context = context;
        this.adData = adData;
    }

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    public FeedbackDialog setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
        return this;
    }

    public FeedbackDialog setFeedbackCallback(FeedbackCallback callback) {
        feedbackCallback = callback;
        return this;
    }

    /**
     * Shows the popup in refView beside anchorView; a popup still open elsewhere is closed.
     */
    public void show(View refView, View anchorView) {
        PopupTracker.track(FeedbackPopupHelper.showFeedbackPopup(context, refView, anchorView, adData.id,
                null, null, null, adData.sourceName, null, this));
    }

    /**
     * The popup closes before it submits, so the dismiss callback is posted to learn whether the
     * confirm button closed it.
     */
    @Override
    public void onPopupDismissed() {
        // When onSubmit follows the dismissal in the same main-thread pass, this posted check runs
        // after it and sees submitted as true.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss(submitted);
                }
            }
        });
    }

    @Override
    public void onSubmit(String reasonsJson, String codesJson) {
        submitted = true;
        if (feedbackCallback != null) {
            // Codes go first and reasons second, the reverse of onSubmit's order.
            feedbackCallback.onFeedback(codesJson, reasonsJson);
        }
    }

    @Override
    public void onReasonSelected(boolean isSelected) {
        // The host may have set no listener; a set one hears every reason toggle, not only
        // submits.
        FeedbackListener listener = SdkCoreManager.getInstance().getFeedbackListener();
        if (listener != null) {
            listener.onAdFeedback(adData, isSelected);
        }
    }

    public interface DismissCallback {
        void onDismiss(boolean fromButton);
    }

    public interface FeedbackCallback {
        void onFeedback(String codes, String reasons);
    }
}
