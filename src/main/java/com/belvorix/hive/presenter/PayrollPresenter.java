/*
 * Drives the payroll part of the profile screen. On attach it starts two subscriptions on the IO
 * scheduler. One loads payments, converts them to Payroll rows and shows them with a shared
 * callback object. The other observes the profile, stores it, shows it and sets the payout
 * options. The callbacks either open a row's detail or, for a payout request, ask the view to link
 * PayPal when the stored profile has no PayPal authorization, and otherwise retry the payment and
 * show the server's message. All subscriptions share one lazily created CompositeDisposable, which
 * onDestroy disposes and clears.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.entity.PayrollResponse;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.RetryPaymentResponse;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.mvp.view.DateSelectionListener;
import com.belvorix.hive.mvp.view.ProfileScreenPresenter;
import com.belvorix.hive.mvp.view.ProfileScreenView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public final class PayrollPresenter extends BasePresenter<ProfileScreenPresenter> implements ProfileScreenView {

    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    private final ProfileManager profileManager;
    /**
     * Built once in the constructor and passed with every showPayrolls call, so the rows reach the
     * presenter's current profile through it.
     */
    private final DateSelectionListener payrollCallbacks;

    private CompositeDisposable subscriptions;
    /**
     * Null until observeProfile emits; while it is null, a payout request goes to linkPaypal if a
     * view is attached.
     */
    private Profile profile;

    public PayrollPresenter(ApiService hiveApi, SchedulerProvider schedulerProvider, ProfileManager profileManager) {
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        this.profileManager = profileManager;

        // A row's info icon asks for a payout of its payment, a click on the row opens its detail.
        this.payrollCallbacks = new DateSelectionListener() {
            @Override
            public void onTimeSelected(long paymentId) {
                final Profile _profile = profile;
                // Example: before any profile arrives, or when the profile's PayPal authorization
                // is null, the payment id goes to linkPaypal and is not retried.
                if ((_profile == null ? null : _profile.getPaypalAuth()) == null) {
                    final ProfileScreenPresenter scene = PayrollPresenter.this.getScene();
                    if (scene != null) {
                        scene.linkPaypal(paymentId);
                    }
                } else {
                    retryPayment(paymentId);
                }
            }

            @Override
            public void onRangeSelected(Payroll payroll) {
                final ProfileScreenPresenter scene = PayrollPresenter.this.getScene();
                if (scene != null) {
                    scene.showPayrollDetail(payroll);
                }
            }
        };
    }

    @Override
    public void onAttach(ProfileScreenPresenter scene) {
        super.onAttach(scene);
        final PayrollPresenter self = this;

        // Each attach starts both requests again and adds them to the same container, so attaching
        // twice without onDestroy keeps two profile observers.
        getSubscriptions().add(this.hiveApi.getPayroll()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(it -> onPayrollLoaded(self, it), it -> onPayrollError(self, it)));

        getSubscriptions().add(this.profileManager.observeProfile()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(profile -> onProfileLoaded(self, profile), PayrollPresenter::onProfileError));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes through getSubscriptions, so if no container exists one is created only to be
        // disposed.
        getSubscriptions().dispose();
        subscriptions = null;
    }

    // Created on demand, so a new container is made after onDestroy cleared it.
    private CompositeDisposable getSubscriptions() {
        this.subscriptions = this.subscriptions != null ? this.subscriptions : new CompositeDisposable();
        return this.subscriptions;
    }

    /**
     * Public, so the callbacks and other callers can start a retry. The response message is shown
     * if a view is attached; errors are logged and passed to handleError.
     */
    public void retryPayment(long paymentId) {
        final PayrollPresenter self = this;
        getSubscriptions().add(this.hiveApi.retryPayment(paymentId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(it -> onRetryPaymentSuccess(self, it), it -> onRetryPaymentError(self, it)));
    }

    private static void onPayrollLoaded(final PayrollPresenter self, final PayrollResponse response) {
        // The rows are built from the response payments before the view is checked, so the
        // conversion runs even if the screen has detached.
        final List<Payroll> payrolls = Transporter.INSTANCE.toPayrolls(response.getPayments());
        Transporter.INSTANCE.toBalance(response.getBalance());

        final ProfileScreenPresenter scene = self.getScene();
        if (scene != null) {
            scene.showPayrolls(payrolls, self.payrollCallbacks);
        }
    }

    private static void onPayrollError(final PayrollPresenter self, final Throwable error) {
        self.handleError(error);
        timber.log.Timber.e(error);
    }

    /**
     * The profile is stored before any view check, so later payout requests see it even when no
     * view is attached.
     */
    private static void onProfileLoaded(final PayrollPresenter self, final Profile profile) {
        self.profile = profile;

        final ProfileScreenPresenter view = self.getScene();
        if (view != null) {
            view.showProfile(profile);
        }

        // Strictly greater: a balance equal to the threshold does not allow a payout, for example
        // 50 against 50 gives false. A null threshold counts as 10.
        boolean canPayout = profile.getBalance() > (profile.getPayoutThreshold() == null ? 10 : profile.getPayoutThreshold());
        final ProfileScreenPresenter scene = self.getScene();
        if (scene != null) {
            scene.setPayoutOptions(profile.getPaymentRequestEnabled(), profile.isVerified(), canPayout);
        }
    }

    private static void onProfileError(final Throwable error) { }

    private static void onRetryPaymentSuccess(final PayrollPresenter self, final RetryPaymentResponse response) {
        final ProfileScreenPresenter scene = self.getScene();
        if (scene != null) {
            scene.showMessage(response.getMessage());
        }
    }

    private static void onRetryPaymentError(final PayrollPresenter self, final Throwable error) {
        timber.log.Timber.e(error);
        self.handleError(error);
    }

}
