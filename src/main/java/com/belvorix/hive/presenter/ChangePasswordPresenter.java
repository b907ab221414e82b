/*
 * Sends a password change to the server off the main thread and reports progress, success or
 * failure to the attached ErrorView. openVerification only forwards to changePassword.
 * changePassword shows a loading dialog, then subscribes to the API call on the io scheduler and
 * observes the result on the main scheduler. A success hides the progress and calls
 * onPasswordChanged; an ApiException hides the progress and is shown by the view; any other error
 * goes to the inherited onError. The subscription is kept in one field so that onDestroyView can
 * dispose it.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.ApiException;
import com.belvorix.hive.entity.ChangePasswordRequest;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.scene.VerifyRouterView;
import com.belvorix.hive.mvp.scene.ErrorView;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.hivereactnative.R;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public final class ChangePasswordPresenter extends BasePresenter<ErrorView>
        implements VerifyRouterView {

    private ApiService hiveApi;
    private SchedulerProvider schedulerProvider;
    /**
     * Holds the subscription from the most recent changePassword call; it stays null until that
     * method first runs.
     */
    private Disposable disposables;

    public ChangePasswordPresenter(ApiService hiveApi, SchedulerProvider schedulerProvider) {
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before any change was requested, when no
        // subscription exists yet.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    // The password screen's name for changePassword.
    @Override
    public void openVerification(String oldPassword, String newPassword) {
        changePassword(oldPassword, newPassword);
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        ProgressState state = new ProgressState(ProgressState.DialogType.PROGRESS);
        state.setMessage(R.string.loading);

        ErrorView scene = getView();
        if (scene  != null) {
            scene.showProgress(state);
        }

        // The new password is passed as both the second and the third constructor argument.
        ChangePasswordRequest request =
                new ChangePasswordRequest(oldPassword, newPassword, newPassword);

        // The request runs on the io scheduler and both callbacks run on the main scheduler, so
        // the view is only touched from there.
        disposables = hiveApi.changePassword(request)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(response -> {
                    // getView is read again inside the callback because the view may have been
                    // detached while the request was in flight; null means there is nothing to
                    // update.
                    ErrorView view = getView();
                    if (view != null) {
                        view.hideProgress();
                    }

                    /*
                     * Password change is successful, notify the view
                     */
                    view = getView();
                    if (view != null) {
                        view.onPasswordChanged();
                    }

                }, error -> {
                    Timber.e(error);

                    // Only an ApiException gets the progress hidden and the error shown by the
                    // view here; any other throwable is handed to the inherited onError instead.
                    if (error instanceof ApiException) {
                        ErrorView view = getView();
                        if (view != null) {
                            view.hideProgress();
                        }

                        view = getView();
                        if (view != null) {
                            view.showError(error);
                        }

                    } else {
                        onError(error);
                    }
                });
    }
}
