/*
 * Presenter for the sign-up screen, which offers email registration and Facebook login. attachView
 * logs a landing event, shows the selected language, and compares the language code with the one
 * recorded on the first attach so the scene can react to a change. register sends a
 * RegisterRequestV2 through profileManager.registerV2 on the io scheduler, with results on the ui
 * scheduler and the subscription held in a lazily created CompositeDisposable that detachView
 * disposes. loginWithFacebook passes a callback to FacebookLoginManager; onActivityResult must
 * forward activity results to that manager for its callback to be driven. The remaining overrides
 * forward the contract's other names to these handlers.
 */
package com.belvorix.hive.account.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.FacebookLoginManager;
import com.belvorix.hive.analytics.LanguageSelectionManager;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.entity.RegisterRequestV2;
import com.belvorix.hive.entity.RegisterResponse;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.scene.SignUpScene;
import com.belvorix.hive.mvp.scene.SignUpView;
import com.belvorix.hive.util.HiveUtilsKt;
import com.hivereactnative.R;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.ArrayList;

public final class SignUpPresenter extends BasePresenter<SignUpScene> implements SignUpView {
    private final SchedulerProvider schedulerProvider;
    private final ProfileManager profileManager;
    private final AnalyticsManager analyticsManager;
    private final Application application;
    private final FacebookLoginManager fbLoginManager;
    private final LanguageSelectionManager languageSelectionManager;

    /**
     * An empty array that is passed unchanged to openHowDidYouFind along with otherReasonText.
     */
    private final String[] reasons = {};
    /**
     * Assigned only in the constructor, to the empty string, and handed to openHowDidYouFind.
     */
    private String otherReasonText;
    /**
     * True until the first attachView, which records the language code instead of comparing it.
     */
    private boolean firstResume = true;

    /**
     * Holds the language code recorded on the first attach; the "en" initializer is replaced at
     * that point.
     */
    private String currentLanguage = "en";

    public SignUpPresenter(SchedulerProvider schedulerProvider,
                           ProfileManager profileManager,
                           AnalyticsManager analyticsManager,
                           Application application,
                           FacebookLoginManager fbLoginManager,
                           LanguageSelectionManager languageSelectionManager) {
        this.otherReasonText = "";
        this.schedulerProvider = schedulerProvider;
        this.profileManager = profileManager;
        this.analyticsManager = analyticsManager;
        this.application = application;
        this.fbLoginManager = fbLoginManager;
        this.languageSelectionManager = languageSelectionManager;
    }

    @Override
    public void attachView(SignUpScene scene) {
        super.attachView(scene);

        // Logged on every attach, including re-attaches after returning from another screen.
        analyticsManager.logEvent("landing_screen_seen");

        SignUpScene view = getView();
        if (view != null) {
            view.showLanguage(languageSelectionManager.getSelectedLanguage());
        }

        // Example: the first attach records "en". A later attach that reads "de" calls
        // onLanguageChanged. currentLanguage is not updated here, so each later attach compares
        // against the code recorded on the first attach.
        if (firstResume) {
            currentLanguage = languageSelectionManager.getLanguageCode();
            firstResume = false;
        } else if (!Intrinsics.areEqual(currentLanguage, languageSelectionManager.getLanguageCode())) {
            view = getView();
            if (view != null) {
                view.onLanguageChanged();
            }
        }

        view = getView();
        if (view != null) {
            // initViews runs on every attach after the language handling, whether or not the
            // language changed.
            view.initViews();
        }
    }

    private CompositeDisposable disposables;

    /**
     * A disposed CompositeDisposable disposes anything added later, so detachView nulls the field
     * and this method creates a new container on demand.
     */
    private CompositeDisposable getDisposables() {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
            return disposables;
        }

        return this.disposables;
    }

    @Override
    public void detachView() {
        super.detachView();
        // With no prior register, this creates an empty container only to dispose it, so no null
        // check is needed.
        getDisposables().dispose();
        this.disposables = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded regardless of request code; the Facebook manager decides which
        // results belong to it.
        fbLoginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginWithFacebook(Activity activity) {
        // The callback's three outcomes (loading, error, success) drive the dialog, and the alias
        // methods below map the manager's names onto them.
        fbLoginManager.login(activity, new FacebookLoginManager.LoginCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(String accessToken, String facebookId, String email, String fullName) {
                // This subscription is not added to the CompositeDisposable, so detachView does
                // not cancel it. Each handler reads getView again and skips view calls when it is
                // null. fetchProfile runs only after the Facebook login call emits.
                profileManager.loginWithFacebook(fullName, email, accessToken, facebookId)
                    .subscribeOn(schedulerProvider.io())
                    .flatMap(it -> profileManager.fetchProfile())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(profileWrapper -> {
                            // The manager is told about the login before any view work, and a
                            // successful Facebook login goes to onboarding rather than to the main
                            // screen.
                            profileManager.onLoggedIn();

                            analyticsManager.logEvent("log_in_success");

                        SignUpScene view = getView();
                        if (view != null) {
                            view.hideDialog();
                        }

                            view = getView();
                            if (view != null) {
                                view.openOnboarding();
                            }
                        },
                        it -> {
                            // The session is cleared even if only fetchProfile failed after the
                            // Facebook login call succeeded.
                            profileManager.clearSession();

                            Timber.i(it);
                            handleError(it);
                        }
                    );
            }

            @Override
            public void onLoading() {
                // Shown when the Facebook flow starts; the success handler hides it.
                ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
                progress.setMessageRes(R.string.loading);
                SignUpScene view = getView();
                if (view != null) {
                    view.showDialog(progress);
                }
            }

            @Override
            public void onError(String message) {
                // The manager's message is shown as is, under the generic error title.
                ProgressState progress = new ProgressState(ProgressState.DialogType.ALERT);
                progress.setTitleRes(Integer.valueOf(R.string.error));
                progress.setMessage(message);
                SignUpScene view = getView();
                if (view != null) {
                    view.showDialog(progress);
                }
            }

            // The manager's names for the same three outcomes.
            @Override
            public void onLoginStarted() {
                onLoading();
            }

            @Override
            public void onLoginFailed(String message) {
                onError(message);
            }

            @Override
            public void onProfileReceived(String accessToken, String id, String email, String name) {
                onSuccess(accessToken, id, email, name);
            }
        });
    }

    @Override
    public void onHowDidYouFindClicked() {
        SignUpScene view = getView();
        if (view != null) {
            view.openHowDidYouFind(reasons, otherReasonText);
        }
    }

    @Override
    public void onCloseClicked() {
        SignUpScene view = getView();
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void register(String email, String password, String referral, String recaptchaCode, ArrayList<String> hiveWorkFoundReasonList) {
        // Read from the application at call time, so it reflects the device setting when the user
        // submits the form.
        String countryCode = HiveUtilsKt.getCountryCode(application);

        ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
        progress.setMessageRes(R.string.loading);
        SignUpScene view = getView();
        if (view != null) {
            view.showDialog(progress);
        }

        // The positional arguments must match the RegisterRequestV2 constructor order; the two fixed
        // fields take the entity's defaults (an empty full name, over eighteen).
        RegisterRequestV2 request = new RegisterRequestV2(email,
            password,
            referral,
            true,
            recaptchaCode,
            countryCode,
            "",
            true,
                hiveWorkFoundReasonList);


        // The subscription is added to the container so that detachView disposes it.
        getDisposables().add(
            this.profileManager
                .registerV2(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onRegisterSuccess, this::onRegisterError)
        );
    }

    private void onRegisterError(Throwable error) {
        Timber.i(error);
        handleError(error);
    }

    private void onRegisterSuccess(RegisterResponse response) {
        // Runs before any view call, so the logged-in state and both analytics events are recorded
        // even without an attached scene.
        profileManager.onLoggedIn();

        analyticsManager.logEvent("create_account_success");
        analyticsManager.logEvent("onboarding_open");

        SignUpScene view = getView();
        if (view != null) {
            view.hideDialog();
        }

        // The view is read again before navigating to onboarding instead of reusing the earlier
        // reference.
        view = getView();
        if (view != null) {
            view.openOnboarding();
        }
    }

    /**
     * The language field was tapped: the scene opens the language chooser.
     */
    @Override
    public void onLanguageClicked() {
        SignUpScene view = getView();
        if (view != null) {
            view.showSignupFindDialog();
        }
    }

    /**
     * The contract's declared name for register; the arguments are passed on in order.
     */
    @Override
    public void shareContent(String action, String type, String data, String extras, ArrayList<String> addresses) {
        // The values map by position: action becomes email, type becomes password, data becomes
        // referral, extras becomes the reCAPTCHA code, and addresses becomes the reason list.
        register(action, type, data, extras, addresses);
    }

    /**
     * The contract's declared name for loginWithFacebook.
     */
    @Override
    public void startActivity(Activity activity) {
        loginWithFacebook(activity);
    }

    /**
     * The contract's declared name for onActivityResult.
     */
    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The contract's declared name for onCloseClicked.
     */
    @Override
    public void finish() {
        onCloseClicked();
    }

    /**
     * The contract's declared name for onHowDidYouFindClicked.
     */
    @Override
    public void showMain() {
        onHowDidYouFindClicked();
    }
}
