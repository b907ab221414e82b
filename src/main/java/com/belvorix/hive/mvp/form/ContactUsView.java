package com.belvorix.hive.mvp.form;

import com.belvorix.hive.mvp.BaseView2;

public interface ContactUsView extends BaseView2 {
    /**
     * Reports a numeric error code rather than a message.
     */
    void showErrorCode(int errorCode);
}
