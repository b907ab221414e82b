/*
 * Sends the contact form. submitContactUs shows a progress card and posts the name, email and
 * message as one request on the IO scheduler. The result is handled on the UI scheduler: success
 * hides the loading state and shows a success message, and an error goes to the base class's
 * handleError. The subscription is kept in contactRequest so that onDetach can dispose it, which
 * stops a late response from reaching a view that is gone.
 */
package com.belvorix.hive.presenter.settings;

import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.form.ContactUsContract;
import com.belvorix.hive.mvp.form.ContactUsView;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.BaseResponse;
import com.belvorix.hive.entity.ContactUsRequest;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.hivereactnative.R;

import io.reactivex.disposables.Disposable;

public final class ContactUsPresenter extends BasePresenter<ContactUsView> implements ContactUsContract {
    private final SchedulerProvider schedulerProvider;

    private final ApiService hiveApi;

    /**
     * Holds only the latest submission, because each submit overwrites it. onDetach therefore
     * disposes only the most recent request.
     */
    private Disposable contactRequest;
    public ContactUsPresenter(SchedulerProvider schedulerProvider, ApiService hiveApi) {
        this.schedulerProvider = schedulerProvider;
        this.hiveApi = hiveApi;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Still null if no form was ever submitted, in which case there is nothing to dispose.
        if (contactRequest != null) {
            Disposable b = contactRequest;
            b.dispose();
        }
    }

    @Override
    public void submitContactUs(String name, String email, String message) {
        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setTotal(R.string.loading);
        ContactUsView view = this.getScene();
        if (view != null) {
            view.addCard(progressState);
        }

        // subscribeOn(io) runs the network call off the main thread, and observeOn(ui) brings the
        // response back so that the view methods run on the UI thread.
        this.contactRequest = this.hiveApi.sendContactUs(new ContactUsRequest(name, email, message)).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(this::onSubmitSuccess, this::onSubmitError);
    }

    private void onSubmitSuccess(BaseResponse response) {
        ContactUsView view = this.getScene();
        if (view != null) {
            view.hideLoading();
        }

        ContactUsView messageView = this.getScene();
        if (messageView != null) {
            // The success text is shown through showErrorCode, the same view method used to
            // display coded messages.
            messageView.showErrorCode(R.string.success_submit_information);
        }
    }

    // The contract's name for submitContactUs.
    @Override
    public void showPaymentMethod(String name, String email, String message) {
        submitContactUs(name, email, message);
    }

    private void onSubmitError(Throwable it) {
        // The error is passed unchanged to the shared base-class handler.
        this.handleError(it);
    }
}
