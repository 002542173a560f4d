/*
 * Shows a feedback popup for one news card, covering the host activity with a dimming mask while
 * it is open. The card's feedback fields are copied into a FeedbackData when the helper is built.
 * showFeedback then picks the simple or the full popup from FeedbackPopups. The popups talk back
 * through one FeedbackActions object: a submitted choice goes to the ResultCallback, and a
 * dismissal closes the window and removes the mask. Set setResultCallback before the user can
 * submit, or the result is dropped.
 */
package com.wellatro.newssdk.widget.feedback.normal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wellatro.newssdk.core.model.card.Card;

import java.util.HashMap;
import java.util.List;

public class FeedbackPopupHelper {

    private Context context;
    private FeedbackData feedbackData;
    private PopupWindow popupWindow = null;
    private View maskView;
    private ResultCallback resultCallback = null;
    private FeedbackListener listener = null;

    /**
     * Bridge handed to every popup this helper shows, so results and dismissals from either popup
     * kind reach this instance's state.
     */
    private FeedbackPopups.FeedbackActions actions = new FeedbackPopups.FeedbackActions() {
        @Override
        public void onFeedback(boolean hasReason) {
            if (resultCallback != null) {
                resultCallback.onResult(hasReason);
            }
        }

        @Override
        public void onPopupDismissed() {
            dismissPopup();
        }
    };

    /**
     * A null article leaves every FeedbackData field null, which later sends showFeedback to the
     * simple popup.
     */
    public FeedbackPopupHelper(Context context, Card article) {
        this.context = context;
        feedbackData = new FeedbackData(article);
    }

    /**
     * Only works when the context is an Activity; other contexts get no mask. Any earlier mask is
     * removed first, so repeated calls never stack views on the decor view.
     */
    private void showMask() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            removeMask();
            maskView = new View(activity);
            maskView.setBackgroundColor(0x5B000000);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(maskView);
        }
    }

    /**
     * Reached from the popup's dismiss listener, so it runs for confirm clicks and outside touches
     * alike; clearing popupWindow lets showFeedback open a new popup.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        removeMask();
    }

    private void removeMask() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (maskView != null) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                decorView.removeView(maskView);
                maskView = null;
            }
        }
    }

    public FeedbackPopupHelper setResultCallback(ResultCallback callback) {
        resultCallback = callback;
        return this;
    }

    public void showFeedback(View contentView, View itemView) {
        // Guards against a second popup while one is still showing.
        if (itemView == null || (popupWindow != null && popupWindow.isShowing())) {
            return;
        }
        showMask();
        // With no reasons and no source name the full popup would have no options to offer, so the
        // plain confirm-only popup is used instead.
        if ((feedbackData.reasons == null || feedbackData.reasons.size() == 0) && TextUtils.isEmpty(feedbackData.sourceName)) {
            popupWindow = FeedbackPopups.showSimplePopup(context, itemView, actions);
        } else {
            popupWindow = FeedbackPopups.showFullPopup(context, contentView, itemView, feedbackData, actions);
        }
    }

    /**
     * Snapshot of the card fields the popups need; it keeps the card's own reason list and label
     * map, not copies of them.
     */
    public class FeedbackData {
        String itemId = null;
        String itemType = null;
        String channelId = null;
        String docId = null;
        String sourceName = null;
        List<String> reasons = null;
        HashMap<String, String> reasonLabels = null;

        FeedbackData(Card article) {
            if (article != null) {
                this.itemId = article.itemId;
                this.itemType = article.itemType;
                this.channelId = article.channelId;
                this.docId = article.docId;
                this.sourceName = article.sourceName;
                this.reasons = article.feedbackReasons;
                this.reasonLabels = article.feedbackReasonLabels;
            }
        }

    }

    public interface FeedbackListener {

    }

    public interface ResultCallback {
        void onResult(boolean hasReason);
    }
}
