/*
 * Presenter for the full registration form. register shows a progress dialog, builds a
 * RegisterRequest from the form fields, sends it through profileManager.register on the io
 * scheduler, and delivers the response on the ui scheduler to onRegisterSuccess or
 * onRegisterError. Subscriptions go into a lazily created CompositeDisposable that detachView
 * disposes and drops, so a register after re-attaching gets a new container. The presenter also
 * keeps a CodeName form state in memory, and several contract methods forward to these members.
 */
package com.belvorix.hive.account.presenter;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.entity.RegisterRequest;
import com.belvorix.hive.entity.RegisterResponse;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.scene.RegisterScene;
import com.belvorix.hive.mvp.scene.RegisterView;
import com.hivereactnative.R;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public final class RegisterPresenter extends BasePresenter<RegisterScene> implements RegisterView {
    private final SchedulerProvider schedulerProvider;
    private final ProfileManager profileManager;
    private final AnalyticsManager analyticsManager;

    public RegisterPresenter(SchedulerProvider schedulerProvider,
                             ProfileManager profileManager,
                             AnalyticsManager analyticsManager) {
        this.schedulerProvider = schedulerProvider;
        this.profileManager = profileManager;
        this.analyticsManager = analyticsManager;
    }

    private CompositeDisposable disposables;

    /**
     * A disposed CompositeDisposable immediately disposes anything added to it later, so
     * detachView nulls the field and this method creates a fresh container on the next use.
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
        // If nothing was ever subscribed, this first creates an empty container and then disposes
        // it, so detaching before any register needs no null check.
        getDisposables().dispose();
        this.disposables = null;
    }

    @Override
    public void register(String name, String email, String phone, String address, String country, String password, String referral) {
        ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
        progress.setMessageRes(R.string.loading);
        RegisterScene view = getView();
        if (view != null) {
            view.showDialog(progress);
        }

        // The arguments are positional and must follow the RegisterRequest constructor order:
        // password fills two consecutive slots, and the fixed true fills the eighth.
        RegisterRequest request = new RegisterRequest(email,
            password,
            password,
            name,
            address,
            country,
            phone,
            true,
            referral);

        getDisposables().add(
            this.profileManager
                .register(request)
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
        // even when no scene is attached.
        profileManager.onLoggedIn();

        analyticsManager.logEvent("create_account_success");
        analyticsManager.logEvent("onboarding_open");

        RegisterScene view = getView();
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
     * Null until setRegisterFormState is called; the presenter only stores and returns it.
     */
    private CodeName registerFormState;

    @Override
    public void setRegisterFormState(CodeName registerFormState) {
        this.registerFormState = registerFormState;
    }

    @Override
    public CodeName getRegisterFormState() {
        return registerFormState;
    }

    /**
     * The contract's declared name for getRegisterFormState.
     */
    @Override
    public CodeName getAddress() {
        return getRegisterFormState();
    }

    /**
     * The contract's declared name for setRegisterFormState.
     */
    @Override
    public void showAddress(CodeName address) {
        setRegisterFormState(address);
    }

    /**
     * The contract's declared name for register; the seven strings are passed on in order.
     */
    @Override
    public void showPaymentDetails(String first, String last, String address, String city, String state, String postcode, String country) {
        // The values map by position: first becomes name, last becomes email, address becomes
        // phone, and country ends up as referral.
        register(first, last, address, city, state, postcode, country);
    }
}
