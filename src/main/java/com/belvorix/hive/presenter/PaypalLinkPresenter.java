package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.PaypalLinkRequest;
import com.belvorix.hive.mvp.BasePresenter;
import com.belvorix.hive.mvp.SchedulerProvider;
import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.ui.BaseView2;
import com.belvorix.hive.ui.ProgressState;
import com.belvorix.hive.ui.screen.PaypalLinkContract;
import com.belvorix.hive.ui.screen.PaypalLinkView;
import com.hivereactnative.R;

import e.a.q.a_2;

public final class PaypalLinkPresenter extends BasePresenter<PaypalLinkView> implements PaypalLinkContract {

    /**
     * Created lazily and set back to null on destroy, so a request after destroy gets a new
     * container.
     */
    private a_2 disposables;
    private final NetworkStore networkStore;
    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    private final String accessDeniedCode;
    public static final PaypalLinkCompanion COMPANION = new PaypalLinkCompanion();

    private final a_2 getDisposables() {
        a_2 disposables = this.disposables;
        if (disposables == null) {
            disposables = new a_2();
            this.disposables = disposables;
        }
        return disposables;
    }

    /**
     * Any successful response closes the screen; the response body is ignored.
     */
    private static final void onLinkSuccess(PaypalLinkPresenter presenter, Object response) {
        PaypalLinkView view = presenter.getView();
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
        a_2 disposables = this.disposables;
        if (disposables != null) {
            disposables.i();
        }

        this.disposables = null;
    }

    @Override
    public void linkPaypal(PaypalLinkRequest request) {
        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setMessage(R.string.loading);
        BaseView2 baseView = this.getView();
        if (baseView != null) {
            baseView.showProgress(progressState);
        }

        PaypalLinkPresenter presenter = this;
        this.getDisposables().c(this.hiveApi.linkPaypal(request).x(this.schedulerProvider.io()).s(this.schedulerProvider.ui()).v(response -> onLinkSuccess(presenter, response), throwable -> onLinkError(presenter, throwable)));
    }

    @Override
    public String getStoredEmail() {
        return this.networkStore.getEmail();
    }

    @Override
    public boolean isAccessDenied(String value) {
        return value != null && value.equals(this.accessDeniedCode);
    }

    public PaypalLinkPresenter(NetworkStore networkStore, ApiService hiveApi, SchedulerProvider schedulerProvider) {
        super();
        this.networkStore = networkStore;
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        this.accessDeniedCode = "access_denied";
    }

    public static final class PaypalLinkCompanion {
        private PaypalLinkCompanion() {
        }
    }
}
