/*
 * Drives an identity-verification screen. loadProfile reads one profile and shows its
 * proof-of-address and government-id documents. updateProfile adds a progress card, sends both
 * document values, then hides the card and shows the updated documents. Image picking and activity
 * results are handed straight to the media picker. Stream work runs on the io scheduler and
 * results arrive on the ui scheduler, where every callback first checks that a view is still
 * attached.
 */
package com.belvorix.hive.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.UpdateProfileResponse;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.MediaPicker;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.scene.IdentityVerificationPresenter;
import com.belvorix.hive.mvp.scene.IdentityVerificationView;
import com.hivereactnative.R;

import io.reactivex.disposables.Disposable;

/**
 * Handles the logic of the view to show the profile
 */
public final class ProfilePresenter extends BasePresenter<IdentityVerificationView> implements IdentityVerificationPresenter {
    /**
     * Holds the latest updateProfile subscription so onDestroyView can dispose it. A second update
     * call replaces the reference.
     */
    private Disposable subscription;
    private ApiService hiveApi;
    private SchedulerProvider schedulerProvider;
    private ProfileManager profileManager;
    private final MediaPicker imageSelector;

    public ProfilePresenter(ApiService hiveApi, SchedulerProvider schedulerProvider, ProfileManager profileManager, MediaPicker imageSelector) {
        super();
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        this.profileManager = profileManager;
        this.imageSelector = imageSelector;
    }

    /**
     * Skips showing when the view detached before the result arrived.
     */
    private void onProfileLoaded(Profile profile) {
        IdentityVerificationView view = getScene();
        if (view != null) {
            view.showDocuments(profile.getProofOfAddress(), profile.getGovernmentId());
        }
    }

    /**
     * Hides the progress card added in updateProfile before showing the documents. Both documents
     * are read from the profile nested in the response.
     */
    private void onProfileUpdated(UpdateProfileResponse response) {
        IdentityVerificationView dialogView = getScene();
        if (dialogView != null) {
            dialogView.hideLoading();
        }
        IdentityVerificationView view = getScene();
        if (view != null) {
            view.showUpdatedDocuments(response.getProfile().getProofOfAddress(), response.getProfile().getGovernmentId());
        }
    }

    /**
     * Logs the failure through Timber, then passes it to the base presenter's error handling.
     */
    private void onUpdateFailed(Throwable error) {
        timber.log.Timber.e(error);
        handleError(error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Disposable current = subscription;
        if (current != null) {
            current.dispose();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadProfile() {
        // take(1) completes after the first emitted profile, so a stream that keeps emitting shows
        // documents only once per call.
        profileManager.getProfile()
                .take(1L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onProfileLoaded, error -> handleError(error));
    }

    @Override
    public void updateProfile(String govId, String proofAddr) {
        ProgressState dialog = new ProgressState(ProgressState.DialogType.PROGRESS);
        dialog.setTotal(R.string.loading);
        IdentityVerificationView view = getScene();
        if (view != null) {
            view.addCard(dialog);
        }
        // Passes null for the first argument and the two document values for the rest.
        subscription = profileManager.updateProfile(null, govId, proofAddr)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onProfileUpdated, this::onUpdateFailed);
    }

    @Override
    public String handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returns the picker's result for this activity result unchanged.
        return imageSelector.handleActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void pickImage(Fragment fragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        FragmentActivity activity = fragment.requireActivity();
        imageSelector.pickImage(activity, fragment);
    }

    // The same three actions under the names the contract declares.
    @Override
    public void openUrl(String govId, String proofAddr) {
        updateProfile(govId, proofAddr);
    }

    @Override
    public void finishActivity() {
        loadProfile();
    }

    @Override
    public void showFragment(Fragment fragment) {
        pickImage(fragment);
    }
}
