package com.belvorix.hive.ui.contract;

import android.content.Intent;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter side of the feedback screen: reads the job id from the launch intent and sends the
 * user's feedback for that job.
 */
public interface FeedbackContract extends PresentedView<FeedbackView> {
    void readArguments(Intent intent);

    /**
     * Sends feedback for the job id that readArguments read, so readArguments has to run first.
     */
    void sendFeedback(String feedback, int satisfaction);

    /**
     * The feedback screen's name for readArguments.
     */
    default void handleIntent(Intent intent) {
        readArguments(intent);
    }
}
