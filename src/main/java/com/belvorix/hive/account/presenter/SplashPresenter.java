/*
 * Decides where the app goes from the launch screen. A logged-in profile opens the main screen at
 * once. Otherwise, after a one-second pause, the app opens the language screen if no language flag
 * is stored, and the login screen if one is. The pause is a one-item RxJava Observable that is
 * delayed and then delivered on the UI scheduler. Its success and error handlers both navigate to
 * the same screen, so the app moves on even if the timer fails.
 */
package com.belvorix.hive.account.presenter;

import android.content.SharedPreferences;

import com.belvorix.hive.mvp.scene.SplashContract;
import com.belvorix.hive.mvp.scene.SplashView;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import java.util.concurrent.TimeUnit;

public final class SplashPresenter extends BasePresenter<SplashView> implements SplashContract {

    public static final Companion Companion = new Companion();

    /**
     * Read as a boolean that defaults to false, so a missing key sends the user to the language
     * screen.
     */
    public static final String SHARED_PREFS_KEY_LANGUAGE = "LANGUAGE_CHOSEN";

    private final ProfileManager profileManager;
    private final SchedulerProvider schedulerProvider;
    private final SharedPreferences preferences;

    public SplashPresenter(ProfileManager profileManager, SchedulerProvider schedulerProvider, SharedPreferences preferences) {
        this.profileManager = profileManager;
        this.schedulerProvider = schedulerProvider;
        this.preferences = preferences;
    }

    @Override
    public void onAttach(SplashView scene) {
        super.onAttach(scene);
        // The login check runs before any preference read, so a logged-in user skips the delay
        // completely.
        if (profileManager.isLoggedIn()) {
            SplashView view = getView();
            if (view != null) {
                view.openMainScreen();
            }
        } else if (!preferences.getBoolean(SHARED_PREFS_KEY_LANGUAGE, false)) {
            // range(1, 1) emits the single value 1, and delay holds it back for one second.
            // Without an explicit scheduler, delay runs on RxJava's computation scheduler, so
            // observeOn moves the emission back to the UI scheduler before the view is touched.
            io.reactivex.Observable.range(1, 1)
                .delay(1L, TimeUnit.SECONDS)
                .take(1L)
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onLanguageChosenSuccess, this::onLanguageChosenError);
        } else {
            // This is the same one-second timer as the language branch, but both of its handlers
            // lead to the login screen.
            io.reactivex.Observable.range(1, 1)
                .delay(1L, TimeUnit.SECONDS)
                .take(1L)
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onSplashSuccess, this::onSplashError);
        }
    }

    private void onLanguageChosenSuccess(Integer result) {
        SplashView view = getView();
        if (view != null) {
            view.openLanguageScreen();
        }
    }

    /**
     * The error path also opens the language screen, so a failed timer still leaves the splash
     * screen.
     */
    private void onLanguageChosenError(Throwable t) {
        SplashView view = getView();
        if (view != null) {
            view.openLanguageScreen();
        }
    }

    private void onSplashSuccess(Integer result) {
        SplashView view = getView();
        if (view != null) {
            view.openLoginScreen();
        }
    }

    /**
     * The error path also opens the login screen, matching onSplashSuccess.
     */
    private void onSplashError(Throwable t) {
        SplashView view = getView();
        if (view != null) {
            view.openLoginScreen();
        }
    }

    /**
     * Has no members and a private constructor, so the static Companion field is its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
