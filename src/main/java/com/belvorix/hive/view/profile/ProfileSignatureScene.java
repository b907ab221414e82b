package com.belvorix.hive.view.profile;

import com.belvorix.hive.mvp.BaseView2;

/**
 * The signature screen: shows the signature on file, and the new one after an upload.
 */
public interface ProfileSignatureScene extends BaseView2 {
    /**
     * Passed on as is. A null signature reaches loadSignatureImage as null, meaning none is on
     * file.
     */
    default void showSignature(String signature) {
        loadSignatureImage(signature);
    }

    default void showUploadedSignature(String signature) {
        showSignatureUpdated(signature);
    }

    // The signature screen's own names: shows the signature image (null: none on file), and tells
    // the user the upload is done.
    void loadSignatureImage(String url);

    /**
     * Receives the new signature's URL by way of showUploadedSignature.
     */
    void showSignatureUpdated(String signatureUrl);
}
