package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface IdentityVerificationView extends BaseView2 {
    /**
     * Both results carry a status string and then an error string.
     */
    void showErrorResult(String resultDataStatus, String resultDataError);

    void showSuccessResult(String resultDataStatus, String resultDataError);

    // What ProfilePresenter shows: the documents on file, and after an upload the new ones.
    // The screen shows the government id as the front image and proof of address as the back.
    default void showDocuments(String proofOfAddress, String governmentId) {
        showImages(governmentId, proofOfAddress);
    }

    default void showUpdatedDocuments(String proofOfAddress, String governmentId) {
        showImages(governmentId, proofOfAddress);
        showVerificationUpdatedDialog(null, null);
    }

  // Members that the screen implementing this view declares.

  void showVerificationUpdatedDialog(String title, String message);

  void showImages(String frontImage, String backImage);

  IdentityVerificationView getViewInstance();
}
