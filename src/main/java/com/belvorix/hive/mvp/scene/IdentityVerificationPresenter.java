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
}
