/*
 * Loads and saves a user's email notification preferences. attachView reads the first settings
 * value from ProfileManager and shows the payment, invite and system alert flags. saveSettings,
 * also reached through setFlags, shows a loading dialog, sends the three flags, and on success
 * hides the dialog and tells the view. Work runs on the io scheduler with results on the ui
 * scheduler, and errors go to the shared handleError.
 */
package com.belvorix.hive.presenter;

import android.annotation.SuppressLint;

import com.belvorix.hive.core.uimodel.EmailSettings;
import com.belvorix.hive.entity.ChangeEmailSettingsRequest;
import com.belvorix.hive.entity.EmailSettingsResponse;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.scene.EmailSettingsContract;
import com.belvorix.hive.mvp.scene.EmailSettingsView;
import com.hivereactnative.R;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public final class EmailSettingsPresenter extends BasePresenter<EmailSettingsView> implements EmailSettingsContract {

    private SchedulerProvider schedulerProvider;
    private ProfileManager profileManager;
    /**
     * Holds the latest save request only; each saveSettings call replaces it, and onDestroy
     * disposes it.
     */
    private Disposable disposable;

    /**
     * Shows the loaded flags, then hides any progress dialog.
     */
    private static final void onSettingsLoaded(EmailSettingsPresenter presenter, EmailSettings it) {
        EmailSettingsView view = presenter.getView();
        if (view != null) {
            view.showSettings(it.getPayment(), it.getInvite(), it.getSystemAlert());
        }

        BaseView2 baseView = presenter.getView();
        if (baseView != null) {
            baseView.hideProgress();
        }

    }

    private static final void onSettingsError(EmailSettingsPresenter presenter, Throwable throwable) {
        presenter.handleError(throwable);
    }

    /**
     * Hides progress before telling the view that the settings were saved.
     */
    private static final void onSaveSuccess(EmailSettingsPresenter presenter, EmailSettingsResponse response) {
        BaseView2 baseView = presenter.getView();
        if (baseView != null) {
            baseView.hideProgress();
        }

        EmailSettingsView view = presenter.getView();
        if (view != null) {
            view.onSettingsSaved();
        }

    }

    /**
     * Logs the error through Timber before the shared handling.
     */
    private static final void onSaveError(EmailSettingsPresenter presenter, Throwable throwable) {
        Timber.e(throwable);
        presenter.handleError(throwable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }

    }

    // The email settings screen's name for saveSettings.
    @Override
    public void setFlags(boolean isPayment, boolean isInvite, boolean isSystemAlert) {
        saveSettings(isPayment, isInvite, isSystemAlert);
    }

    @Override
    public void saveSettings(boolean isPayment, boolean isInvite, boolean isSystemAlert) {
        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setMessage(R.string.loading);
        BaseView2 baseView = this.getView();
        if (baseView != null) {
            baseView.showProgress(progressState);
        }

        // The request takes invite, payment, system alert in that order, unlike this method's own
        // parameter order.
        ChangeEmailSettingsRequest request = new ChangeEmailSettingsRequest(isInvite, isPayment, isSystemAlert);
        EmailSettingsPresenter presenter = this;
        this.disposable = this.profileManager.changeEmailSettings(request).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(response -> onSaveSuccess(presenter, response), throwable -> onSaveError(presenter, throwable));
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void attachView(EmailSettingsView scene) {
        super.attachView(scene);
        EmailSettingsPresenter presenter = this;
        // take(1) ends the subscription after the first emitted settings, so later emissions from
        // ProfileManager do not redraw the screen.
        this.profileManager.getEmailSettings().take(1L).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(settings -> onSettingsLoaded(presenter, settings), throwable -> onSettingsError(presenter, throwable));
    }

    public EmailSettingsPresenter(SchedulerProvider schedulerProvider, ProfileManager profileManager) {
        super();
        this.schedulerProvider = schedulerProvider;
        this.profileManager = profileManager;
    }
}
