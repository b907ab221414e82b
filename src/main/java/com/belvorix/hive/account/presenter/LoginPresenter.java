/*
 * Presenter for the email login screen. attachView shows the selected language. login shows a
 * progress dialog, runs profileManager.login on the io scheduler, chains fetchProfile, and
 * delivers the result on the ui scheduler to onLoginSuccess or onLoginError. The latest login
 * subscription is disposed in detachView, so its callbacks stop after detach. The remaining
 * overrides forward the contract's other names to these handlers.
 */
package com.belvorix.hive.account.presenter;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.LanguageSelectionManager;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.entity.TProfileWrapper;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.scene.LoginScene;
import com.hivereactnative.R;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public final class LoginPresenter extends BasePresenter<LoginScene> implements com.belvorix.hive.mvp.scene.LoginPresenter {
    private final ProfileManager profileManager;
    private final SchedulerProvider schedulerProvider;
    private final AnalyticsManager analyticsManager;
    private final LanguageSelectionManager languageSelectionManager;

    /**
     * Holds only the most recent login subscription; a second login call replaces the reference,
     * and detachView disposes whatever it holds at that point.
     */
    private Disposable disposable;

    public LoginPresenter(ProfileManager profileManager, SchedulerProvider schedulerProvider, AnalyticsManager analyticsManager, LanguageSelectionManager languageSelectionManager) {
        this.profileManager = profileManager;
        this.schedulerProvider = schedulerProvider;
        this.analyticsManager = analyticsManager;
        this.languageSelectionManager = languageSelectionManager;
    }

    @Override
    public void attachView(LoginScene scene) {
        super.attachView(scene);
        LoginScene view = getView();
        if (view != null) {
            view.showLanguage(languageSelectionManager.getSelectedLanguage());
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    @Override
    public void login(String email, String password, String captchaToken) {
        // The dialog goes up before the request starts; onLoginSuccess hides it, and on failure
        // the dialog is left to BasePresenter.handleError.
        ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
        progress.setMessageRes(R.string.loading);
        LoginScene view = getView();
        if (view != null) {
            view.showDialog(progress);
        }

        // fetchProfile starts only after login emits. An error from either step skips the rest and
        // reaches onLoginError, and subscribeOn(io) makes both network calls run off the ui
        // thread.
        this.disposable = this.profileManager
                .login(email, password, captchaToken)
                .subscribeOn(this.schedulerProvider.io())
                .flatMap(it -> this.profileManager.fetchProfile())
                .observeOn(this.schedulerProvider.ui())
                .subscribe(
                        this::onLoginSuccess,
                        this::onLoginError
                );
    }

    @Override
    public void onCloseClicked() {
        LoginScene view = getView();
        if (view != null) {
            view.close();
        }
    }

    private void onLoginError(Throwable e) {
        // The session is cleared even when login itself succeeded and only fetchProfile failed.
        profileManager.clearSession();

        Timber.i(e);
        // handleError is inherited from BasePresenter and decides how the scene shows the failure.
        handleError(e);
    }

    private void onLoginSuccess(TProfileWrapper wrapper) {
        // The manager is told about the login before the analytics event and before any view call,
        // so the login is recorded even when no scene is attached.
        profileManager.onLoggedIn();

        analyticsManager.logEvent("log_in_success");

        LoginScene view = getView();
        if (view != null) {
            view.hideDialog();
        }

        // The view is read again before openMain instead of reusing the earlier reference.
        view = getView();
        if (view != null) {
            view.openMain();
        }
    }

    /**
     * The language field was tapped: the scene opens the language chooser.
     */
    @Override
    public void onLanguageClicked() {
        LoginScene view = getView();
        if (view != null) {
            view.showLanguageDialog();
        }
    }

    /**
     * The contract's declared name for onCloseClicked.
     */
    @Override
    public void openAccount() {
        onCloseClicked();
    }

    /**
     * The contract's declared name for login; the three strings are passed on in order (email,
     * password, reCAPTCHA token).
     */
    @Override
    public void showAccountDetails(String username, String phone, String password) {
        // The values map by position: username becomes email, phone becomes password, and password
        // becomes captchaToken.
        login(username, phone, password);
    }
}
