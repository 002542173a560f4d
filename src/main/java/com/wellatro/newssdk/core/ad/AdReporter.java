package com.wellatro.newssdk.core.ad;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.data.report.FeedbackReporter;

/**
 * Reports what users do with ads to the report server, the same way as FeedbackReporter.
 */
public final class AdReporter {

    private AdReporter() {
    }

    /**
     * @param codes   the chosen reasons' codes as a JSON array
     * @param reasons the chosen reasons' texts as a JSON array
     */
    public static void reportFeedback(AdData adData, String codes, String reasons) {
        // codes and reasons go as JSON-array strings; a null one leaves its key out.
        FeedbackReporter.send("/ad/feedback", "adId", adData.id, "codes", codes, "reasons", reasons);
    }

    public static void reportFormSubmit(AdData adData, boolean success, String requestId) {
        // success goes as a JSON boolean; a null requestId leaves its key out.
        FeedbackReporter.send("/ad/form-submit", "adId", adData.id, "success", success, "requestId", requestId);
    }
}
