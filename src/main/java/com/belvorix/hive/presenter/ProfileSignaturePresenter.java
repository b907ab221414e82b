/*
 * Drives the profile signature screen. loadProfile shows the signature of the first profile
 * emitted. openImageSelector and handleActivityResult hand image picking to the MediaPicker, which
 * returns a string for the result. uploadSignature shows a progress card, sends the file path
 * through profileManager.updateProfile, then hides loading and shows the signature returned. All
 * work runs on the IO scheduler with results on the main thread. Only the upload subscription is
 * kept and disposed in onDestroyScene. The loading flag is stored for the scene and read back
 * through isLoading.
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
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.view.profile.ProfileSignatureActions;
import com.belvorix.hive.view.profile.ProfileSignatureScene;
import com.hivereactnative.R;

import io.reactivex.disposables.Disposable;

public final class ProfileSignaturePresenter extends BasePresenter<ProfileSignatureScene> implements ProfileSignatureActions {
    private ApiService hiveApi;
    private SchedulerProvider schedulerProvider;
    private MediaPicker imageSelectorManager;
    private final ProfileManager profileManager;
    /**
     * Starts true and changes only when the scene calls setLoading.
     */
    private boolean loading = true;
    private Disposable signatureSubscription;

    public ProfileSignaturePresenter(ApiService hiveApi, SchedulerProvider schedulerProvider, MediaPicker imageSelectorManager, ProfileManager profileManager) {
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        this.imageSelectorManager = imageSelectorManager;
        this.profileManager = profileManager;
    }

    private final void onProfileLoaded(Profile profile) {
        ProfileSignatureScene scene = getScene();
        if (scene != null) {
            scene.showSignature(profile.getSignature());
        }
    }

    /**
     * The error goes to handleError only, and the scene's signature is left unchanged.
     */
    private final void onProfileError(Throwable it) {
        handleError(it);
    }

    /**
     * Hides loading before showing the new signature. Each step checks for a bound scene on its
     * own.
     */
    private final void onSignatureUploaded(UpdateProfileResponse response) {
        BaseView2 view = getScene();
        if (view != null) {
            view.hideLoading();
        }
        ProfileSignatureScene scene = getScene();
        if (scene != null) {
            String signature = response.getProfile().getSignature();
            scene.showUploadedSignature(signature);
        }
    }

    /**
     * On failure the error is logged and then handed to handleError, and hideLoading is not called
     * on this path.
     */
    private final void onSignatureUploadError(Throwable it) {
        timber.log.Timber.e(it);
        handleError(it);
    }

    @Override
    public void onDestroyScene() {
        super.onDestroyScene();
        Disposable subscription = this.signatureSubscription;
        // Only the most recent upload is disposed, because each uploadSignature call replaces this
        // field.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    @Override
    public void uploadSignature(String signatureFilePath) {
        // The progress card is added before the request starts, and the string resource is set
        // through setTotal.
        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setTotal(R.string.loading);
        BaseView2 view = getScene();
        if (view != null) {
            view.addCard(progressState);
        }
        // Only the signature path is supplied, and the other two updateProfile arguments are null.
        this.signatureSubscription = this.profileManager.updateProfile(signatureFilePath, null, null).subscribeOn(this.schedulerProvider.getIoScheduler()).observeOn(this.schedulerProvider.getMainThreadScheduler()).subscribe(response -> onSignatureUploaded(response), error -> onSignatureUploadError(error));
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadProfile() {
        // take(1) ends the stream after the first profile. The Disposable is not kept, so this
        // load is not cancelled in onDestroyScene.
        this.profileManager.getProfile().take(1L).subscribeOn(this.schedulerProvider.getIoScheduler()).observeOn(this.schedulerProvider.getMainThreadScheduler()).subscribe(profile -> onProfileLoaded(profile), error -> onProfileError(error));
    }

    @Override
    public String handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returns whatever the MediaPicker derives from the result, which the scene can then pass
        // to uploadSignature.
        return this.imageSelectorManager.handleActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void openImageSelector(Fragment fragment) {
        MediaPicker mediaPicker = this.imageSelectorManager;
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        FragmentActivity activity = fragment.requireActivity();
        mediaPicker.pickImage(activity, fragment);
    }
}
