/*
 * Holds a weak reference to at most one popup; tracking a new one dismisses the previous one, and
 * dismissCurrent closes it unless it was already collected.
 */
package com.wellatro.newssdk.widget.feedback.dialog;

import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class PopupTracker {

	static WeakReference<PopupWindow> currentPopup = null;

	public static void dismissCurrent() {
		if (currentPopup != null) {
			PopupWindow popup = currentPopup.get();
			if (popup != null)
				popup.dismiss();
			currentPopup = null;
		}
	}

	public static void track(PopupWindow popup) {
		if (popup == null)
			currentPopup = null;
		else {
			dismissCurrent();
			currentPopup = new WeakReference<>(popup);
		}
	}
}
