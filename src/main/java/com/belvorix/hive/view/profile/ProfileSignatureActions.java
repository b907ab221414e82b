package com.belvorix.hive.view.profile;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter side of the signature screen: load the signature, pick an image, upload a new one.
 */
public interface ProfileSignatureActions extends PresentedView<ProfileSignatureScene> {
    void loadProfile();

    void uploadSignature(String signatureFilePath);

    void openImageSelector(Fragment fragment);

    /** Returns the picked image's path, or null when nothing was picked. */
    String handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean isLoading();

    void setLoading(boolean loading);
}
