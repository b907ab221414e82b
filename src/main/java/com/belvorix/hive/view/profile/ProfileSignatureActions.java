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

    // The signature screen's names: the flag set by setLoading records whether the pad is empty
    // (true at first, cleared when signed, set again when the pad is cleared).
    default void loadSignature() {
        loadProfile();
    }

    default void openSignaturePicker(Fragment fragment) {
        openImageSelector(fragment);
    }

    default void setSubmitEnabled(boolean enabled) {
        // Inverted: an enabled submit means the pad holds a signature, so the flag is stored as
        // !enabled.
        setLoading(!enabled);
    }

    default boolean isSignatureEmpty() {
        // Reads the same flag that setLoading writes. true means nothing has been signed yet.
        return isLoading();
    }

    default void submit(String signatureFilePath) {
        uploadSignature(signatureFilePath);
    }
}
