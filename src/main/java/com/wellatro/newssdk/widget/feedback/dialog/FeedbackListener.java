/*
 * Receives feedback events: a feedback popup being shown, an ad's feedback choice, and a channel's
 * feedback result.
 */
package com.wellatro.newssdk.widget.feedback.dialog;

import android.content.Context;

import com.wellatro.ad.data.AdData;

public interface FeedbackListener {

	void onPopupShown(Context context);
	void onAdFeedback(AdData adData, boolean isSelected);
	void onFeedbackResult(String channelId, boolean isSelected);
}
