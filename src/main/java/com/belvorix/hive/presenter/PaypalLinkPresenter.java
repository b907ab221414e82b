/*
 * Links a PayPal account. linkPaypal passes a loading ProgressState to the view's addCard and
 * sends the request through the api on the io scheduler. On success it finishes the view, and on
 * error it hands off to handleError. It also exposes the email stored in NetworkStore and checks
 * whether a value equals the fixed access_denied code. Requests share a lazily created
 * CompositeDisposable that onDestroy clears.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.PaypalLinkRequest;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.view.PaypalLinkContract;
import com.belvorix.hive.mvp.view.PaypalLinkView;
import com.hivereactnative.R;

import io.reactivex.disposables.CompositeDisposable;

public final class PaypalLinkPresenter extends BasePresenter<PaypalLinkView> implements PaypalLinkContract {

    /**
     * Created lazily by getDisposables and set to null in onDestroy, so a later request gets a
     * fresh container.
     */
    private CompositeDisposable disposables;
    private final NetworkStore networkStore;
    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    /**
     * Set to access_denied in the constructor; isAccessDenied compares against it.
     */
    private final String accessDeniedCode;
    public static final PaypalLinkCompanion COMPANION = new PaypalLinkCompanion();

    private final CompositeDisposable getDisposables() {
        CompositeDisposable disposables = this.disposables;
        if (disposables == null) {
            disposables = new CompositeDisposable();
            this.disposables = disposables;
        }
        return disposables;
    }

    /**
     * The response body is ignored; any success finishes the view.
     */
    private static final void onLinkSuccess(PaypalLinkPresenter presenter, Object response) {
        PaypalLinkView view = presenter.getScene();
        if (view != null) {
            view.finish();
        }

    }

    private static final void onLinkError(PaypalLinkPresenter presenter, Throwable throwable) {
        presenter.handleError(throwable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.dispose();
        }

        this.disposables = null;
    }

    @Override
    public void linkPaypal(PaypalLinkRequest request) {
        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setTotal(R.string.loading);
        BaseView2 baseView = this.getScene();
        if (baseView != null) {
            baseView.addCard(progressState);
        }

        PaypalLinkPresenter presenter = this;
        this.getDisposables().add(this.hiveApi.linkPaypal(request).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(response -> onLinkSuccess(presenter, response), throwable -> onLinkError(presenter, throwable)));
    }

    @Override
    public String getStoredEmail() {
        return this.networkStore.getEmail();
    }

    @Override
    public boolean isAccessDenied(String value) {
        // A null value gives false, and the comparison is exact and case-sensitive.
        return value != null && value.equals(this.accessDeniedCode);
    }

    // The web view screen asks under this name.
    @Override
    public String getPaypalEmail() {
        return getStoredEmail();
    }

    public PaypalLinkPresenter(NetworkStore networkStore, ApiService hiveApi, SchedulerProvider schedulerProvider) {
        super();
        this.networkStore = networkStore;
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        this.accessDeniedCode = "access_denied";
    }

    /**
     * Has no members; it exists only as the COMPANION instance.
     */
    public static final class PaypalLinkCompanion {
        private PaypalLinkCompanion() {
        }
    }
}
