package com.wellatro.newssdk.core.manager;

import com.wellatro.newssdk.widget.feedback.dialog.FeedbackListener;

/**
 * Holds the host's global hooks.
 */
public final class SdkCoreManager {

    private static final SdkCoreManager instance = new SdkCoreManager();

    private FeedbackListener feedbackListener;

    private SdkCoreManager() {
    }

    public static SdkCoreManager getInstance() {
        return instance;
    }

    public FeedbackListener getFeedbackListener() {
        // Null until the host sets one, so callers must check before using it.
        return feedbackListener;
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }
}
