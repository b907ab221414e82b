package com.belvorix.hive.ui.contract;

import com.belvorix.hive.mvp.BaseView2;

/**
 * Feedback screen as driven by FeedbackPresenter.
 */
public interface FeedbackView extends BaseView2 {
    /**
     * Closes the screen with a successful result.
     */
    void finishWithSuccess();

    /**
     * The presenter's name for finishWithSuccess, called once the feedback was sent.
     */
    default void onFeedbackSuccess() {
        // Presenters may call either name. Both end in finishWithSuccess.
        finishWithSuccess();
    }
}
