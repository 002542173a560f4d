/*
 * Builds and positions the two feedback popups for a list item and reports what the user chose.
 * The full popup offers up to six checkable reasons: at most five come from the card, plus an
 * optional "block source" entry. It is placed above or below the item depending on which half of
 * the screen the item sits in. On confirm it collects the checked reasons, tells the
 * FeedbackActions and the SDK-wide listener, and sends a report. The simple popup offers only a
 * confirm button and always reports no reason. Closing either popup, by confirm or outside touch,
 * calls FeedbackActions.onPopupDismissed.
 */
package com.wellatro.newssdk.widget.feedback.normal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.wellatro.newssdk.ResourceIds.ColorIds;
import com.wellatro.newssdk.ResourceIds.IdIds;
import com.wellatro.newssdk.ResourceIds.LayoutIds;
import com.wellatro.newssdk.ResourceIds.StringIds;
import com.wellatro.newssdk.ResourceIds.StyleIds;
import com.wellatro.newssdk.core.manager.SdkCoreManager;
import com.wellatro.newssdk.data.report.FeedbackReporter;
import com.wellatro.newssdk.utils.AppContext;
import com.wellatro.newssdk.utils.DisplayUtil;
import com.wellatro.newssdk.widget.feedback.dialog.FeedbackListener;
import com.wellatro.newssdk.widget.feedback.normal.FeedbackPopupHelper.FeedbackData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Builds the two feedback popups. Selection state lives in static fields, so only one full popup's
 * state exists at a time. confirmButton refers to the button of the most recently built popup
 * until that popup closes.
 */
public class FeedbackPopups {

    static int reasonIndex = 0;
    /**
     * One flag per reason slot. It is kept between popups, so reopening the popup for the same
     * item shows the earlier choices.
     */
    static boolean[] reasonChecked = new boolean[6];
    static List<String> reasonTexts = new ArrayList<>();

    static TextView confirmButton;
    static long lastShownTime = 0;
    /**
     * Holds the item id of the last full popup, despite its name.
     */
    static String lastDocId;

    public static PopupWindow showFullPopup(final Context context, View parent, final View targetView,
                                            FeedbackData feedbackData, final FeedbackActions actions) {
        final String itemId = feedbackData.itemId;
        final String itemType = feedbackData.itemType;
        final String channelId = feedbackData.channelId;
        final String docId = feedbackData.docId;
        final String sourceName = feedbackData.sourceName;
        final List<String> reasons = feedbackData.reasons;
        final HashMap<String, String> reasonLabels = feedbackData.reasonLabels;

        // Opening the popup for a different item (compared case-insensitively) clears all six
        // checks; the same item keeps them.
        if (TextUtils.isEmpty(lastDocId) || !lastDocId.equalsIgnoreCase(itemId)) {
            for (int i = 0; i < 6; i++) {
                reasonChecked[i] = false;
            }
            lastDocId = itemId;
        }

        // Rebuilt on each show, so slot indices always match this popup's labels.
        reasonTexts.clear();
        final float density = DisplayUtil.getDensity();

        final int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int position = 0;
        // Items whose top is in the lower half of the screen get position 0, which shows the popup
        // above them. Example: screen height 1920 and top at 1200 gives 2400 > 1920, so position
        // 0.
        if ((location[1]) * 2 > DisplayUtil.getScreenHeight(AppContext.getContext())) {
            position = 0;
        } else {
            position = 1;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        final CheckedTextView[] reasonCheckedTexts = new CheckedTextView[6];

        LinearLayout popupView = (LinearLayout) inflater.inflate(LayoutIds.ydsdk_popupwindow_bad_feedback_common, null, false);

        final ImageView topHintImage = (ImageView) popupView
                .findViewById(IdIds.hint_image_top);
        final ImageView bottomHintImage = (ImageView) popupView
                .findViewById(IdIds.hint_image_bottom);
        confirmButton = (TextView) popupView
                .findViewById(IdIds.btnOK);

        // Focusable and outside-touchable with a background, so a touch outside or the back key
        // closes it and fires the dismiss listener.
        final PopupWindow popWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clears the shared button only if it still belongs to this popup, so a newer
                // popup's button is left alone.
                if (confirmButton == popupView.findViewById(IdIds.btnOK)) {
                    confirmButton = null;
                }
                if (actions != null) {
                    actions.onPopupDismissed();
                }
            }
        });

        reasonCheckedTexts[0] = (CheckedTextView) popupView
                .findViewById(IdIds.reason1);
        reasonCheckedTexts[1] = (CheckedTextView) popupView
                .findViewById(IdIds.reason2);
        reasonCheckedTexts[2] = (CheckedTextView) popupView
                .findViewById(IdIds.reason3);
        reasonCheckedTexts[3] = (CheckedTextView) popupView
                .findViewById(IdIds.reason4);
        reasonCheckedTexts[4] = (CheckedTextView) popupView
                .findViewById(IdIds.reason5);
        reasonCheckedTexts[5] = (CheckedTextView) popupView
                .findViewById(IdIds.reason6);

        final LinearLayout lastLine = (LinearLayout) popupView.findViewById(
                IdIds.last_line);
        final LinearLayout secondLine = (LinearLayout) popupView.findViewById(
                IdIds.second_line);
        final LinearLayout firstLine = (LinearLayout) popupView.findViewById(
                IdIds.first_line);

        // Only the first five card reasons are kept (indices 0 to 4), leaving room for the source
        // entry as the sixth.
        if (reasons != null) {
            if (reasons.size() > 0) {
                for (int i = 0; i < reasons.size(); i++) {
                    if (i <= 4) {
                        reasonTexts.add(reasons.get(i));
                    }
                }
            }
        }
        // The source entry always comes after the card reasons, so it fills the slot just after
        // them.
        if (!TextUtils.isEmpty(sourceName)) {
            reasonTexts.add(context.getString(StringIds.ydsdk_forbid_src) + sourceName);
        }

        // Reads the static flags only at click time, so it sees every toggle made while the popup
        // was open.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which lets the helper remove its
                // mask before the feedback is handled.
                popWindow.dismiss();
                int hasReason = 0;
                int len = 6;
                List<String> chosenReasons = new ArrayList<String>();
                StringBuilder reasonsStatistics = new StringBuilder();
                // Only slots that have a label are read, so a flag left set on an unused slot is
                // ignored.
                len = Math.min(len, reasonTexts.size());
                for (int i = 0; i < len; i++) {
                    if (reasonChecked[i]) {
                        chosenReasons.add(reasonTexts.get(i));
                        hasReason++;
                    }
                }
                String jsonReasons = null;
                // jsonReasons stays null when nothing is checked, and that null is what gets
                // reported.
                if (hasReason != 0) {
                    JSONArray reasonJsonArray = new JSONArray();
                    for (int i = 0; i < chosenReasons.size(); i++) {
                        String reason = chosenReasons.get(i);
                        reasonJsonArray.put(reason);

                        if (reasonLabels != null && reasonLabels.containsKey(reason)) {
                            String label = reasonLabels.get(reason);
                            reasonsStatistics.append(label);
                            if (i != chosenReasons.size() - 1) {
                                reasonsStatistics.append(",");
                            }
                        }
                    }
                    // The joined labels are built but not used.
                    reasonsStatistics.toString();

                    jsonReasons = reasonJsonArray.toString();
                }

                // hasReason counts the checked reasons; the callbacks only learn whether it is
                // non-zero.
                if (hasReason == 0) {
                    actions.onFeedback(false);
                } else {
                    actions.onFeedback(true);
                }
                // The SDK-wide listener is told by channel id, apart from the helper's own
                // callback.
                FeedbackListener feedbackListener = SdkCoreManager.getInstance().getFeedbackListener();
                if (feedbackListener != null) {
                    feedbackListener.onFeedbackResult(channelId, hasReason != 0);
                }
                // Sent for every confirm, with or without reasons.
                FeedbackReporter.reportFeedback(itemId, jsonReasons);
            }
        });

        // Maps each reason view id to its slot 0 to 5; clicks from any other view are ignored.
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                int which = -1;
                int id = v.getId();
                if (id == IdIds.reason1) {
                    which = 0;
                } else if (id == IdIds.reason2) {
                    which = 1;
                } else if (id == IdIds.reason3) {
                    which = 2;
                } else if (id == IdIds.reason4) {
                    which = 3;
                } else if (id == IdIds.reason5) {
                    which = 4;
                } else if (id == IdIds.reason6) {
                    which = 5;
                } else {
                    return;
                }
                boolean checked = reasonCheckedTexts[which].isChecked();
                reasonCheckedTexts[which].setChecked(!checked);
                // The view and the static flag are flipped together so the confirm handler and the
                // next popup see the same state.
                reasonChecked[which] = !checked;
                updateConfirmColor(context);
            }
        };

        int validStart = 0;
        if (reasonTexts.size() > 6) {
            reasonTexts = reasonTexts.subList(validStart, validStart + 6);
        }
        // After this loop, i is the number of filled slots, from 0 to 6.
        int i = 0;
        for (String reason : reasonTexts) {
            reasonCheckedTexts[i].setText(reason);
            reasonCheckedTexts[i].setOnClickListener(listener);
            i++;
        }
        // Rows hold two slots each (first: 0 and 1, second: 2 and 3, last: 4 and 5). Empty rows
        // are GONE; an odd count makes the unused partner INVISIBLE so the lone reason keeps its
        // half-width place. Example: 3 reasons hides the last row and slot 3.
        switch (i) {
            case 0:
                firstLine.setVisibility(View.GONE);
                secondLine.setVisibility(View.GONE);
                lastLine.setVisibility(View.GONE);
                break;
            case 1:
                reasonCheckedTexts[1].setVisibility(View.INVISIBLE);
                secondLine.setVisibility(View.GONE);
                lastLine.setVisibility(View.GONE);
                break;
            case 2:
                secondLine.setVisibility(View.GONE);
                lastLine.setVisibility(View.GONE);
                break;
            case 5:
                reasonCheckedTexts[5].setVisibility(View.INVISIBLE);
                break;
            case 3:
                lastLine.setVisibility(View.GONE);
                reasonCheckedTexts[3].setVisibility(View.INVISIBLE);
                break;
            case 4:
                lastLine.setVisibility(View.GONE);
                break;
            case 6:
            default:
                break;
        }
        // Restores choices kept from an earlier popup for the same item; this must follow the
        // reset check at the start.
        for (int j = 0; j < 6; j++) {
            reasonCheckedTexts[j].setChecked(reasonChecked[j]);
        }
        // Must run after confirmButton is set, since updateConfirmColor reads the static field.
        updateConfirmColor(context);

        // The margin becomes the right padding of the arrow image so the arrow points at the
        // item's right edge. Example at density 2: screen width 1080, item at x 40 and width 1000
        // gives r = 1040, which exceeds 1000, so r = 1012, and margin = 12 + 10 = 22 px.
        float margin = 14 * density;

        float r = (DisplayUtil.getScreenWidth(AppContext.getContext()) - location[0]);
        if (r > targetView.getWidth()) {
            r = r - margin;
        }
        margin = (r - targetView.getWidth()) + 5 * density;

        if (position != 0) {
            bottomHintImage.setVisibility(View.GONE);
            topHintImage.setPadding(0, 0, (int) margin, 0);
        } else {
            topHintImage.setVisibility(View.GONE);
            bottomHintImage.setPadding(0, 0, (int) margin, 0);
        }
        float y = 0;
        // Above the item the offset starts high enough for all three rows and moves down for each
        // hidden row. Example at density 2: all rows shown gives -314 - 80 = -394 px; with the
        // second and last rows hidden it gives -234 px.
        if (position == 0) {
            y = -118 * density - 39 * density;
            if (lastLine.getVisibility() == View.GONE) {
                y += 40 * density;
            }
            if (secondLine.getVisibility() == View.GONE) {
                y += 40 * density;
            }
            if (firstLine.getVisibility() == View.GONE) {
                y += 44 * density;
            }
            y = y - 40 * density;
        } else {
            y = 22 * density;
        }
        // A margin over 100 px means the arrow sits well left of the screen's right edge, so the
        // animation grows from the left side of the popup.
        int animationStyle = 0;
        if (position == 0) {
            if (margin > 100) {
                animationStyle = StyleIds.ydsdk_popup_zoom_in_out_down_left;
            } else {
                animationStyle = StyleIds.ydsdk_popup_zoom_in_out_down_right;
            }
        } else {
            if (margin > 100) {
                animationStyle = StyleIds.ydsdk_popup_zoom_in_out_up_left;
            } else {
                animationStyle = StyleIds.ydsdk_popup_zoom_in_out_up_right;
            }
        }
        popWindow.setAnimationStyle(animationStyle);

        // Centered horizontally and placed vertically by the item's screen y plus the computed
        // offset.
        popWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) y + location[1]);
        return popWindow;
    }

    /**
     * Confirm-only popup used when the card has no reasons or source. It shares confirmButton with
     * the full popup but never touches the reason flags.
     */
    public static PopupWindow showSimplePopup(final Context context, final View targetView, final FeedbackActions actions) {
        final float density = DisplayUtil.getDensity();

        final int[] location = new int[2];
        targetView.getLocationOnScreen(location);

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout popupView = (LinearLayout) inflater.inflate(LayoutIds.ydsdk_list_feedback_noreason, null, false);

        confirmButton = (TextView) popupView.findViewById(IdIds.btnOK);

        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (confirmButton == popupView.findViewById(IdIds.btnOK)) {
                    confirmButton = null;
                }
                if (actions != null) {
                    actions.onPopupDismissed();
                }
            }
        });

        // Positioned near the item's left edge, shifted left by 100 dp and right by 24 px plus the
        // item's left padding, at the item's top.
        popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, (int) (location[0] + 24 + targetView.getPaddingLeft() - 100 * density), location[1]);
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Always reports "no reason" and, unlike the full popup, sends no report and does
                // not call the SDK-wide listener.
                actions.onFeedback(false);
            }
        });
        return popupWindow;
    }

    /**
     * Red when any slot flag is set, grey otherwise. It needs confirmButton to be non-null, so it
     * is only called while a full popup's button is in place.
     */
    private static void updateConfirmColor(Context context) {
        boolean enable = false;
        for (int j = 0; j < reasonChecked.length; j++) {
            if (reasonChecked[j]) {
                enable = true;
                break;
            }
        }
        if (enable) {
            confirmButton.setTextColor(context.getResources().getColor(ColorIds.ydsdk_skin_primary_red));
        } else {
            confirmButton.setTextColor(context.getResources().getColor(ColorIds.ydsdk_text_grey));
        }
    }

    public interface FeedbackActions {
        void onPopupDismissed();

        void onFeedback(boolean hasReason);
    }
}
