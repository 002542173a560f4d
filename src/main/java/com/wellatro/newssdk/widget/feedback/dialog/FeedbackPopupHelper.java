/*
 * Builds and shows a PopupWindow that lists up to six dislike reasons next to an anchor view, and
 * reports the chosen reasons through a FeedbackCallback. showFeedbackPopup fills the static
 * reasonLabels and reasonCodes and binds them to six CheckedTextViews. Each toggle is mirrored
 * into the static checkedReasons array, which outlives the popup, so reopening for the same
 * anchorKey restores earlier ticks. updateConfirmColor reads that array and recolors the static
 * confirmButton, so it may only run while confirmButton is set. On confirm the popup is dismissed,
 * then the ticked labels are sent as a JSON array and their numeric codes as a list string.
 */
package com.wellatro.newssdk.widget.feedback.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.newssdk.R;
import com.wellatro.newssdk.core.manager.SdkCoreManager;
import com.wellatro.newssdk.utils.AppContext;
import com.wellatro.newssdk.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * All state is static, so the fields describe one popup at a time; a second call overwrites the
 * confirm button and the reason lists of the first.
 */
public class FeedbackPopupHelper {

	/**
	 * Confirm button of the popup built last. onDismiss clears it only if it still belongs to the
	 * popup being dismissed, so dismissing an older popup does not null a newer one's button.
	 */
	static TextView confirmButton;
	static int pendingCount = 0;
	/**
	 * One flag per reason slot. Index i matches reasonViews[i] and reasonLabels.get(i), so all three
	 * must stay in the same order.
	 */
	static boolean[] checkedReasons = new boolean[6];
	/**
	 * Labels in display order: the optional source label first, then four fixed labels, then
	 * caller extras, cut to six.
	 */
	static List<String> reasonLabels = new ArrayList<>();
	/**
	 * Maps label text to its numeric code (1 to 6); extras have no entry. It is keyed by text, so
	 * two labels with equal text share one code.
	 */
	static HashMap<String, Integer> reasonCodes = new HashMap<>();
	/**
	 * Key of the last popup; compared case-insensitively to decide whether checkedReasons is kept
	 * or reset.
	 */
	static String anchorKey;
	static long lastShowTime = 0L;

	/**
	 * Returns the popup after showing it. container hosts the window and anchorView sets its
	 * position; with a null callback, confirm only dismisses.
	 */
	public static PopupWindow showFeedbackPopup(final Context context, View container, View anchorView,
												String anchorKey, String docId, String docType,
												String channelId, String source, List<String> extraReasons,
												final FeedbackCallback callback) {
		// Selections are kept only while the popup is reopened for the same key
		if (TextUtils.isEmpty(FeedbackPopupHelper.anchorKey) || !FeedbackPopupHelper.anchorKey.equalsIgnoreCase(anchorKey)) {
			for (int i = 0; i < 6; ++i) {
				FeedbackPopupHelper.checkedReasons[i] = false;
			}
			// Stored only when it changes; keys that differ just in letter case count as the same
			// anchor.
			FeedbackPopupHelper.anchorKey = anchorKey;
		}

		// Rebuilt on every call, since the labels depend on source and extraReasons.
		reasonLabels.clear();
		reasonCodes.clear();

		final PopupWindow popupWindow;
		LinearLayout contentView;
		final CheckedTextView[] reasonViews;
		LinearLayout lastLine;
		LinearLayout secondLine;
		LinearLayout firstLine;
		boolean isAlignTop;
		ImageView topImage;
		ImageView bottomImage;
		int anchorPos[];
		LayoutInflater inflater;
		float xOffset;
		float yOffset;

		float density = DisplayUtil.getDensity();
		anchorPos = new int[2];
		// anchorPos[0] is the anchor's left x and anchorPos[1] its top y in screen pixels. E.g. on
		// a 1920 px tall screen, an anchor at y 1000 gives 2000 > 1920, so the popup goes above.
		anchorView.getLocationOnScreen(anchorPos);

		// Anchor in the lower half of the screen: show the popup above it
		if (anchorPos[1] * 2 > DisplayUtil.getScreenHeight(AppContext.getContext()))
			isAlignTop = true;
		else
			isAlignTop = false;
		inflater = LayoutInflater.from(context);
		reasonViews = new CheckedTextView[6];
		contentView = (LinearLayout) inflater.inflate(R.layout.ydsdk_ad_popupwindow_bad_feedback_common, null, false);
		topImage = (ImageView) contentView.findViewById(R.id.hint_image_top);
		bottomImage = (ImageView) contentView.findViewById(R.id.hint_image_bottom);
		confirmButton = (TextView) contentView.findViewById(R.id.btnOK);
		// Full screen width with height fitted to content; focusable and outside-touchable with a
		// background set, so a tap outside or Back dismisses it.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			 public void onDismiss() {
				 if (confirmButton == popupWindow.getContentView().findViewById(R.id.btnOK)) {
					 confirmButton = null;
				 }
				 if (callback != null) {
					 // Also runs after a confirm tap, because the confirm handler dismisses first.
					 callback.onPopupDismissed();
				 }
			 }
		});
		// The order of these slots defines the index i shared by checkedReasons and reasonLabels.
		reasonViews[0] = (CheckedTextView) contentView.findViewById(R.id.reason1);
		reasonViews[1] = (CheckedTextView) contentView.findViewById(R.id.reason2);
		reasonViews[2] = (CheckedTextView) contentView.findViewById(R.id.reason3);
		reasonViews[3] = (CheckedTextView) contentView.findViewById(R.id.reason4);
		reasonViews[4] = (CheckedTextView) contentView.findViewById(R.id.reason5);
		reasonViews[5] = (CheckedTextView) contentView.findViewById(R.id.reason6);
		lastLine = (LinearLayout) contentView.findViewById(R.id.last_line);
		secondLine = (LinearLayout) contentView.findViewById(R.id.second_line);
		firstLine = (LinearLayout) contentView.findViewById(R.id.first_line);
		// Optional first label, built from a string resource plus the source name, with code 6;
		// when present it moves the fixed labels down one slot.
		if (!TextUtils.isEmpty(source)) {
			String r = context.getString(R.string.ydsdk_ad_forbid_src) + source;
			reasonLabels.add(r);
			reasonCodes.put(r, 6);
		}
		reasonLabels.add(context.getString(R.string.ydsdk_ad_dislike_frequency));
		reasonLabels.add(context.getString(R.string.ydsdk_ad_dislike_poor_quality));
		reasonLabels.add(context.getString(R.string.ydsdk_ad_dislike_seen));
		reasonLabels.add(context.getString(R.string.ydsdk_ad_dislike_irrelevance));
	    // This label is mapped but never added to reasonLabels, so code 1 never comes from a tick;
	    // the confirm handler adds it on its own.
	    reasonCodes.put(context.getString(R.string.ydsdk_ad_dislike), 1);
		reasonCodes.put(context.getString(R.string.ydsdk_ad_dislike_frequency), 2);
		reasonCodes.put(context.getString(R.string.ydsdk_ad_dislike_poor_quality), 3);
    	reasonCodes.put(context.getString(R.string.ydsdk_ad_dislike_seen), 4);
		reasonCodes.put(context.getString(R.string.ydsdk_ad_dislike_irrelevance), 5);
		// The loop can add until the list holds seven labels, and the trim below cuts that back to
		// six. E.g. a source plus three extras: 5 labels become 6, then 7, the loop stops, and the
		// trim drops the second extra.
		if (extraReasons != null && extraReasons.size() > 0)
			for (int i = 0; i < extraReasons.size() && reasonLabels.size() <= 6; ++i)
				reasonLabels.add(extraReasons.get(i));

		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Dismissing fires onPopupDismissed before onSubmit, so callers see the dismiss first.
				popupWindow.dismiss();
				if (callback == null) {
					return;
				}
				// Code 1 is always first, so codes is never empty. E.g. with no source, ticking
				// slots 0 and 2 gives [1, 2, 4].
				List<String> selectedReasons = new ArrayList<>();
				List<Integer> selectedCodes = new ArrayList<>();
				selectedCodes.add(Integer.valueOf(1));
				// Bounded by reasonLabels.size(), so a leftover tick in a slot that has no label
				// is ignored.
				for (int i = 0; i < 6 && i < reasonLabels.size(); i++) {
					if (FeedbackPopupHelper.checkedReasons[i]) {
						selectedReasons.add(reasonLabels.get(i));
						// Extra reasons have no code; their text is sent in the reasons alone.
						if (reasonCodes.containsKey(reasonLabels.get(i)))
						    selectedCodes.add(reasonCodes.get(reasonLabels.get(i)));
					}
				}
				String reasonsJson;
				// JSONArray escapes each label, e.g. ["a","b"]; with no ticks the string is the
				// literal [].
				if (selectedReasons.size() > 0) {
					JSONArray array = new JSONArray();
					for (String reason : selectedReasons) {
						array.put(reason);
					}
					reasonsJson = array.toString();
				} else {
					reasonsJson = "[]";
				}
				if (selectedReasons.size() == 0) {
					// Both branches submit the same way and differ only in the flag passed to
					// onReasonSelected.
					callback.onReasonSelected(false);
				    callback.onSubmit(reasonsJson, selectedCodes.toString());
				} else {
					callback.onReasonSelected(true);
					callback.onSubmit(reasonsJson, selectedCodes.toString());
				}
			}
		});
		// Maps the clicked view's id to its slot, flips its check, copies the new state into
		// checkedReasons and recolors confirm; unknown ids are ignored.
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View view) {
				int i = -1;
				int id = view.getId();
				if (id == R.id.reason1)
					i = 0;
				else if (id == R.id.reason2)
					i = 1;
				else if (id == R.id.reason3)
					i = 2;
				else if (id == R.id.reason4)
					i = 3;
				else if (id == R.id.reason5)
					i = 4;
				else if (id == R.id.reason6)
					i = 5;
				if (i == -1) {
					return;
				}
				boolean isChecked = reasonViews[i].isChecked();
				reasonViews[i].setChecked(!isChecked);
				FeedbackPopupHelper.checkedReasons[i] = !isChecked;
				FeedbackPopupHelper.updateConfirmColor(context);
			}
		};
		// Keeps at most six labels, one per CheckedTextView. Without this the loop below would go
		// past the end of reasonViews.
		if (reasonLabels.size() > 6)
			reasonLabels = reasonLabels.subList(0, 6);
		// Binds labels to slots in order; afterwards i is the number of labels shown.
		int i = 0;
		for (String r : reasonLabels) {
			reasonViews[i].setText(r);
			reasonViews[i].setOnClickListener(listener);
			i++;
		}
		// Rows hold two slots each (first, second, last). Unused rows are removed, and a lone slot
		// in a half-filled row is made INVISIBLE so it keeps its width. E.g. with 3 labels the
		// last row is gone and slot 3 is invisible beside slot 2.
		switch (i) {
			case 0:
				firstLine.setVisibility(View.GONE);
				secondLine.setVisibility(View.GONE);
				lastLine.setVisibility(View.GONE);
				break;
			case 1:
				reasonViews[1].setVisibility(View.INVISIBLE);
				secondLine.setVisibility(View.GONE);
				lastLine.setVisibility(View.GONE);
				break;
			case 2:
				secondLine.setVisibility(View.GONE);
				lastLine.setVisibility(View.GONE);
				break;
			case 3:
				lastLine.setVisibility(View.GONE);
				reasonViews[3].setVisibility(View.INVISIBLE);
				break;
			case 4:
				lastLine.setVisibility(View.GONE);
				break;
			case 5:
				reasonViews[5].setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
		// Applies remembered ticks to all six slots, hidden ones included; only slots that have
		// labels are read on submit.
		for (i = 0; i < 6; ++i) {
			reasonViews[i].setChecked(FeedbackPopupHelper.checkedReasons[i]);
		}
		// The initial color uses the highlight resource if a tick survives from an earlier open,
		// and grey otherwise.
		FeedbackPopupHelper.updateConfirmColor(context);


		// Right padding that lines the arrow image up with the anchor's x: screen width minus
		// anchor x minus 46 dp of fixed margins. E.g. at density 2 on a 1080 px screen with anchor
		// x 900: 1080 - 900 - 92 = 88 px.
		xOffset = DisplayUtil.getScreenWidth(AppContext.getContext()) - anchorPos[0] - 15.0F * density - 20.0F * density - 11.0F * density;
			if (firstLine.getVisibility() == View.GONE) {
				xOffset += 11.0F * density;
			}
		// Only the arrow on the side facing the anchor stays: the top arrow when the popup sits
		// below, the bottom one when it sits above.
		if (!isAlignTop) {
			bottomImage.setVisibility(View.GONE);
			topImage.setPadding(0, 0, (int) xOffset, 0);
		} else {
			topImage.setVisibility(View.GONE);
			bottomImage.setPadding(0, 0, (int) xOffset, 0);
		}
		// Above the anchor the offset starts at -197 dp (-118 - 39 - 40) for a full popup and
		// rises by each removed row's height (40, 40, 44 dp). E.g. with only the first row shown:
		// -197 + 80 = -117 dp. Below the anchor it is 22 dp.
		if (isAlignTop) {
			yOffset = -118.0F * density - 39.0F * density;
			if (lastLine.getVisibility() == View.GONE)
				yOffset += 40.0F * density;
			if (secondLine.getVisibility() == View.GONE)
				yOffset += 40.0F * density;
			if (firstLine.getVisibility() == View.GONE)
				yOffset += 44.0F * density;
			yOffset -= 40.0F * density;
		} else {
			yOffset = 22.0F * density;
		}
		// The style is chosen by side and by xOffset in raw pixels against 100; a larger padding
		// means the anchor is further from the right edge.
		int animStyle = -1;
		if (isAlignTop) {
			if (xOffset > 100.0F) {
				animStyle = R.style.ydsdk_ad_fb_popup_zoom_in_out_down_left;
			} else {
				animStyle = R.style.ydsdk_ad_fb_popup_zoom_in_out_down_right;
			}
		} else {
			if (xOffset > 100.0F) {
				animStyle = R.style.ydsdk_ad_fb_popup_zoom_in_out_up_left;
			} else {
				animStyle = R.style.ydsdk_ad_fb_popup_zoom_in_out_up_right;
			}
		}
		popupWindow.setAnimationStyle(animStyle);
		// x 0 with CENTER_HORIZONTAL centers the popup; y is the anchor's screen top plus yOffset,
		// so a negative offset lifts the popup above the anchor.
		popupWindow.showAtLocation(container, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int)yOffset + anchorPos[1]);
		// An SDK-wide listener, if registered, is told after the popup is shown.
		FeedbackListener feedbackListener = SdkCoreManager.getInstance().getFeedbackListener();
		if (feedbackListener != null) {
			feedbackListener.onPopupShown(context);
		}
	    // Returned so that callers can keep hold of the created PopupWindow.
	    return popupWindow;
	}

	/**
	 * On confirm the calls run as onPopupDismissed, onReasonSelected, onSubmit; codesJson is the
	 * list's toString, e.g. [1, 3].
	 */
	public interface FeedbackCallback {
		void onSubmit(String reasonsJson, String codesJson);
		void onPopupDismissed();
		void onReasonSelected(boolean isSelected);
	}

	/**
	 * Scans all six flags, including slots with no label, and stops at the first tick;
	 * confirmButton must be non-null.
	 */
	private static void updateConfirmColor(Context context) {
		boolean isChecked = false;
		for (int i = 0; i < 6; ++i) {
			if (FeedbackPopupHelper.checkedReasons[i]) {
				isChecked = true;
				break;
			}
		}
		if (isChecked) {
			FeedbackPopupHelper.confirmButton.setTextColor(context.getResources().getColor(R.color.ydsdk_skin_primary_red));
		}
		else {
			FeedbackPopupHelper.confirmButton.setTextColor(context.getResources().getColor(R.color.ydsdk_text_grey));
		}
	}
}
