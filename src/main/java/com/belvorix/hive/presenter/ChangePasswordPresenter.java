package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.ApiException;
import com.belvorix.hive.entity.ChangePasswordRequest;
import com.belvorix.hive.ui.ProgressState;
import com.belvorix.hive.ui.account.ChangePasswordContract;
import com.belvorix.hive.ui.account.ChangePasswordView;
import com.belvorix.hive.mvp.BasePresenter;
import com.belvorix.hive.mvp.SchedulerProvider;
import com.hivereactnative.R;

/**
 * Sends a password change request and reports progress, success or error to the view.
 */
public final class ChangePasswordPresenter extends BasePresenter<ChangePasswordView>
        implements ChangePasswordContract {

    private ApiService hiveApi;
    private SchedulerProvider schedulerProvider;
    /**
     * Holds only the latest request; a second changePassword call replaces it without disposing
     * the first.
     */
    private e.a.q.b_2 disposables;

    public ChangePasswordPresenter(ApiService hiveApi, SchedulerProvider schedulerProvider) {
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            disposables.i();
        }
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        ProgressState state = new ProgressState(ProgressState.DialogType.PROGRESS);
        state.setMessage(R.string.loading);

        ChangePasswordView scene = getView();
        if (scene  != null) {
            scene.showProgress(state);
        }

        // The new password is passed twice, filling both the new and the confirmation fields of
        // the request.
        ChangePasswordRequest request =
                new ChangePasswordRequest(oldPassword, newPassword, newPassword);

        disposables = hiveApi.changePassword(request)
                .x(schedulerProvider.ioScheduler())
                .s(schedulerProvider.mainScheduler())
                .v(response -> {
                    ChangePasswordView view = getView();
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
                    n.a.a_2.i(error);

                    // API errors are shown in the view; anything else goes to the shared onError
                    // handling, which does not hide progress here.
                    if (error instanceof ApiException) {
                        ChangePasswordView view = getView();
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
