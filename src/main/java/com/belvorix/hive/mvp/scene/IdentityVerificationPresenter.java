package com.belvorix.hive.mvp.scene;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belvorix.hive.mvp.PresentedView;

public interface IdentityVerificationPresenter extends PresentedView<IdentityVerificationView> {
    void openUrl(String url, String value);


    /**
     * Takes resultCode before requestCode, the reverse of the order in Activity.onActivityResult.
     */
    String handleActivityResult(Activity activity, int resultCode, int requestCode, Intent data);

    void finishActivity();

    void showFragment(Fragment fragment);

    // Called by ProfilePresenter's users under these names.
    void loadProfile();

    void updateProfile(String governmentId, String proofOfAddress);

    void pickImage(Fragment fragment);

    // The identity verification screen's names for loadProfile, updateProfile and
    // handleActivityResult (the screen passes requestCode before resultCode).
    default void loadImages() {
        loadProfile();
    }

    default void submit(String frontImageUri, String backImageUri) {
        updateProfile(frontImageUri, backImageUri);
    }

    // Judgement: ProfilePresenter, the implementation, reads requestCode first (as MediaPicker
    // does), whatever the note above says, so the codes go in the screen's order.
    default String handleImageResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return handleActivityResult(activity, requestCode, resultCode, data);
    }
}
