package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface IdentityVerificationView extends BaseView2 {
    /**
     * Both results carry a status string and then an error string.
     */
    void showErrorResult(String resultDataStatus, String resultDataError);

    void showSuccessResult(String resultDataStatus, String resultDataError);
}
