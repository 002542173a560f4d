package com.wellatro.newssdk.utils.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.data.report.FeedbackReporter;

/**
 * Carries out what a user does with an ad card: opening its landing page and sending its form.
 */
public class AdTracker {

    private AdData adData;

    private AdTracker(AdData adData) {
        this.adData = adData;
    }

    public static AdTracker create(AdData adData) {
        return new AdTracker(adData);
    }

    public void update(AdData adData) {
        this.adData = adData;
    }

    /**
     * Opens the ad's landing page in a browser; an ad without one opens nothing.
     */
    public void openLandingPage(Context context) {
        // A null or empty URL returns before parsing.
        if (TextUtils.isEmpty(adData.landingPageUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.landingPageUrl));
        // Starting an activity from a context that isn't an activity, such as the application,
        // needs NEW_TASK or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sends the form's name and phone number to the report server.
     */
    public void submitForm(String name, String phone, Context context) {
        // Arguments after the path go as alternating keys and values.
        FeedbackReporter.send("/ad/form", "adId", adData.id, "name", name, "phone", phone);
    }
}
