/*
 * Sends a password reset request. sendResetEmail shows a progress dialog and posts the address to
 * the API on the io scheduler. Back on the main thread it either hides the dialog and confirms the
 * sent email, or passes the error to the base class's handleError. The request's subscription is
 * kept so that onDetach can cancel it.
 */
package com.belvorix.hive.account.presenter;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.ForgotPasswordRequest;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.scene.ForgotPasswordListener;
import com.belvorix.hive.mvp.scene.ForgotPasswordView;
import com.hivereactnative.R;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordView> implements ForgotPasswordListener {
    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    /**
     * Holds only the latest request; a second call replaces the reference, so onDetach disposes
     * that one alone.
     */
    private Disposable requestSubscription;

    public ForgotPasswordPresenter (@NotNull ApiService hiveApi, @NotNull SchedulerProvider schedulerProvider) {
        Intrinsics.checkNotNullParameter(hiveApi, "hiveApi");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void sendResetEmail(@NotNull String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        // Shown before the call, so the dialog is up while the request runs.
        ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS, R.string.loading);
        ForgotPasswordView view = (ForgotPasswordView)this.getView();
        if (view != null) {
            view.showProgress(progress);
        }

        // The view is looked up again inside the callback because it may have detached while the
        // request ran.
        this.requestSubscription = this.hiveApi.forgotPassword(new ForgotPasswordRequest(email)).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.mainThread()).subscribe( response -> {
            ForgotPasswordView loadingView = (ForgotPasswordView)this.getView();
            if (loadingView != null) {
                loadingView.hideLoading();
            }

            ForgotPasswordView sentView = (ForgotPasswordView)this.getView();
            if (sentView != null) {
                // Echoes the address the user typed, captured from the method parameter.
                sentView.showResetEmailSent(email);
            }

        },  throwable -> {
            this.handleError(throwable);
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Disposable subscription = this.requestSubscription;
        if (subscription != null) {
            // Stops the callbacks from reaching a detached view.
            subscription.dispose();
        }

    }

    /**
     * The contract's declared name for sendResetEmail.
     */
    @Override
    public void showPinScreen(@NotNull String userName) {
        // The parameter named userName is sent as the email address.
        sendResetEmail(userName);
    }
}
