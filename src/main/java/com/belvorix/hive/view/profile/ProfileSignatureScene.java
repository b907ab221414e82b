package com.belvorix.hive.view.profile;

import com.belvorix.hive.mvp.BaseView2;

/**
 * The signature screen: shows the signature on file, and the new one after an upload.
 */
public interface ProfileSignatureScene extends BaseView2 {
    void showSignature(String signature);

    void showUploadedSignature(String signature);
}
