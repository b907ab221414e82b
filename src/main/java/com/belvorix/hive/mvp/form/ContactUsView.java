package com.belvorix.hive.mvp.form;

import androidx.fragment.app.Fragment;

import com.belvorix.hive.mvp.BaseView2;

public interface ContactUsView extends BaseView2 {
    /**
     * Reports a numeric error code rather than a message.
     */
    void showErrorCode(int errorCode);

    /**
     * The contact screen's name for the report that the message was sent; the code is the
     * presenter's showErrorCode argument.
     */
    void onFeedbackSent(int code);

    // The screen that implements this view, as its own type (the screen returns itself).
    Fragment self();
}
