/*
 * Manages payout methods on one screen: it links a PayPal account or a Bitcoin address, unlinks
 * either, and shows the profile's payout details. Each action shows a progress dialog, calls the
 * API on the io scheduler and returns to the main thread. On success it refreshes the profile, and
 * it logs an analytics event for the outcome. readArguments sets the onboarding and settings flags
 * that onAttachScene passes to the view; outside onboarding it also subscribes to the profile,
 * whose emissions fill the view and cache the payment method, PayPal auth and Bitcoin data for the
 * getters. All subscriptions share one lazily created container that onDetach disposes.
 */
package com.belvorix.hive.account.presenter;

import android.os.Bundle;
import android.util.Log;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.analytics.RemoteConfigManager;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.Bitcoin;
import com.belvorix.hive.entity.BitcoinUnlinkRequest;
import com.belvorix.hive.entity.PaypalAuth;
import com.belvorix.hive.entity.PaypalUnlinkRequest;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.RegisterPaypalRequest;
import com.belvorix.hive.entity.UpdateBitcoinRequest;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.scene.ConnectPaypalPresenter;
import com.belvorix.hive.mvp.scene.ConnectPaypalView;
import com.google.gson.Gson;
import com.hivereactnative.R;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public final class PaymentMethodPresenter extends BasePresenter<ConnectPaypalView> implements ConnectPaypalPresenter {
    /**
     * Shared Args instance; createArgs builds its bundle through it.
     */
    public static final Args Companion = new Args(null);
    private final SchedulerProvider schedulerProvider;
    private final ApiService hiveApi;
    private final ProfileManager profileManager;
    /**
     * Read here only for the Bitcoin announcement flag.
     */
    private final RemoteConfigManager announcementManager;
    private final AnalyticsManager analyticsManager;
    /**
     * This field and the next two are null until the first profile emission, then follow each
     * later one.
     */
    private String paymentMethod;
    private PaypalAuth paypalAuth;
    private Bitcoin bitcoin;
    /**
     * False unless the arguments say otherwise; when true, the profile is never loaded.
     */
    private boolean fromOnboarding;
    /**
     * True by default, both here and when the key or bundle is missing.
     */
    private boolean inSettings;
    private CompositeDisposable disposables;

    public PaymentMethodPresenter(@NotNull SchedulerProvider schedulerProvider, @NotNull ApiService hiveApi, @NotNull ProfileManager profileManager, @NotNull RemoteConfigManager announcementManager, @NotNull AnalyticsManager analyticsManager) {
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(hiveApi, "hiveApi");
        Intrinsics.checkNotNullParameter(profileManager, "profileManager");
        Intrinsics.checkNotNullParameter(announcementManager, "announcementManager");
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
        this.schedulerProvider = schedulerProvider;
        this.hiveApi = hiveApi;
        this.profileManager = profileManager;
        this.announcementManager = announcementManager;
        this.analyticsManager = analyticsManager;
        this.inSettings = true;
    }

    @Override
    public void registerPaypal(@NotNull String firstNameStr, @NotNull String lastNameStr, @NotNull String emailStr, @Nullable String country, int threshold) {
        Intrinsics.checkNotNullParameter(firstNameStr, "firstNameStr");
        Intrinsics.checkNotNullParameter(lastNameStr, "lastNameStr");
        Intrinsics.checkNotNullParameter(emailStr, "emailStr");
        // The message is set before the dialog is shown, so it appears together with it.
        ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
        progress.setMessage(R.string.sending);
        ConnectPaypalView view = (ConnectPaypalView)this.getView();
        if (view != null) {
            view.showProgress(progress);
        }

        ApiService api = this.hiveApi;
        // country may be null; threshold is sent as given.
        RegisterPaypalRequest request = new RegisterPaypalRequest(firstNameStr, lastNameStr, emailStr, country, threshold);
        this.getDisposables().add(api.registerPaypal(request).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.mainThread()).subscribe((response) -> {
            // Re-read inside the callback because the view may have detached while the request
            // ran.
            ConnectPaypalView loadingView = this.getView();
            if (loadingView != null) {
                loadingView.hideLoading();
            }

            ConnectPaypalView linkedView = this.getView();
            if (linkedView != null) {
                linkedView.onPaypalLinked();
            }

            // The refresh and the analytics event run whether or not a view is still attached.
            this.profileManager.refreshProfile();
            this.analyticsManager.logEvent("paypal_account_add_success");
        }, (it) -> {
            // Failure hides the dialog first, then logs the error and hands it to the base class.
            ConnectPaypalView loadingView = this.getView();
            if (loadingView != null) {
                loadingView.hideLoading();
            }
            Timber.e(it);
            this.handleError(it);
            this.analyticsManager.logEvent("paypal_account_add_failure");
        }));
    }

    @Override
    public void updateBitcoinAddress(@NotNull String bitcoinAddress) {
        Intrinsics.checkNotNullParameter(bitcoinAddress, "bitcoinAddress");
        ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
        progress.setMessage(R.string.sending);
        ConnectPaypalView view = (ConnectPaypalView)this.getView();
        if (view != null) {
            view.showProgress(progress);
        }

        ApiService api = this.hiveApi;
        // The address is sent as typed; no format check happens in this method.
        UpdateBitcoinRequest request = new UpdateBitcoinRequest(bitcoinAddress);
        this.getDisposables().add(api.linkBitcoin(request).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.mainThread()).subscribe((response) -> {
            ConnectPaypalView loadingView = this.getView();
            if (loadingView != null) {
                loadingView.hideLoading();
            }

            ConnectPaypalView linkedView = this.getView();
            if (linkedView != null) {
                linkedView.onBitcoinLinked();
            }

            this.profileManager.refreshProfile();
            this.analyticsManager.logEvent("bitcoin_account_add_success");
        }, (it) -> {
            Timber.e(it);
            this.handleError(it);
            this.analyticsManager.logEvent("bitcoin_account_add_failure");
        }));
    }

    @Override
    public void unlinkBitcoin() {
        ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
        progress.setMessage(R.string.loading);
        ConnectPaypalView view = (ConnectPaypalView)this.getView();
        if (view != null) {
            view.showProgress(progress);
        }

        ApiService api = this.hiveApi;
        // The unlink request carries no fields.
        BitcoinUnlinkRequest request = new BitcoinUnlinkRequest();
        this.getDisposables().add(api.unlinkBitcoin(request).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.mainThread()).subscribe((response) -> {
            // On success only the profile refresh and the event happen in this callback.
            this.profileManager.refreshProfile();
            this.analyticsManager.logEvent("bitcoin_account_deleted");
        }, (it) -> {
            // On failure the error is handled before the dialog is hidden.
            this.handleError(it);
            ConnectPaypalView loadingView = this.getView();
            if (loadingView != null) {
                loadingView.hideLoading();
            }

        }));
    }

    @Override
    public void unlinkPaypal() {
        ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
        progress.setMessage(R.string.loading);
        ConnectPaypalView view = (ConnectPaypalView)this.getView();
        if (view != null) {
            view.showProgress(progress);
        }

        ApiService api = this.hiveApi;
        PaypalUnlinkRequest request = new PaypalUnlinkRequest();
        this.getDisposables().add(api.unlinkPaypal(request).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.mainThread()).subscribe((response) -> {
            // Serializes the response with a new Gson instance for a debug log line.
            Log.d("Morgan", "deleted : " + new Gson().toJson(response));
            this.profileManager.refreshProfile();
            this.analyticsManager.logEvent("paypal_account_deleted");
        }, (it) -> {
            this.handleError(it);
            ConnectPaypalView loadingView = this.getView();
            if (loadingView != null) {
                loadingView.hideLoading();
            }

        }));
    }

    @Override
    public void onAttachScene(@NotNull ConnectPaypalView scene) {
        Intrinsics.checkNotNullParameter(scene, "scene");
        super.onAttachScene(scene);
        // configure runs before any profile data arrives, so the view is set up for the flags
        // first.
        ConnectPaypalView view = (ConnectPaypalView)this.getView();
        if (view != null) {
            view.configure(this.fromOnboarding, this.inSettings);
        }

        // Onboarding skips the profile entirely; otherwise the subscription is added first and a
        // refresh is requested after it.
        if (!this.fromOnboarding) {
            // Each attach adds another profile subscription; onDetach clears them all together.
            this.loadProfile();
            this.profileManager.refreshProfile();
        }

    }

    @Override
    public void readArguments(@Nullable Bundle args) {
        // Null args give false for onboarding and true for settings, and a bundle missing a key
        // gives the same defaults.
        boolean flag;
        if (args != null) {
            flag = args.getBoolean("FROM_ONBOARDING", false);
        } else {
            flag = false;
        }

        this.fromOnboarding = flag;
        if (args != null) {
            flag = args.getBoolean("IN_SETTINGS", true);
        } else {
            flag = true;
        }

        this.inSettings = flag;
    }

    private final void loadProfile() {
        // Each emission updates the whole screen in a fixed order: threshold, payment details,
        // dialog off, announcement, cached fields, request state, then onProfileLoaded.
        this.getDisposables().add(this.profileManager.getProfileObservable().subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.mainThread()).subscribe((Profile profile) -> {
            ConnectPaypalView thresholdView = this.getView();
            if (thresholdView != null) {
                Integer payoutThreshold = profile.getPayoutThreshold();
                // Current threshold (10 when unset) with the selectable range 10..40
                thresholdView.showPayoutThreshold(payoutThreshold == null ? 10 : payoutThreshold.intValue(), 10, 40);
            }
            // Payment details are shown only when the profile has payment data; a null first name,
            // last name or email becomes an empty string.
            if (profile.getPayment() != null) {
                ConnectPaypalView paymentView = this.getView();
                if (paymentView != null) {
                    String firstName = profile.getPayment().getFirstName();
                    String first = firstName == null ? "" : firstName;
                    String lastName = profile.getPayment().getLastName();
                    String last = lastName == null ? "" : lastName;
                    String email = profile.getPayment().getEmail();
                    paymentView.showPaymentDetails(first, last, email != null ? email : "");
                }
            }
            ConnectPaypalView loadingView = this.getView();
            if (loadingView != null) {
                loadingView.hideLoading();
            }
            ConnectPaypalView announcementView = this.getView();
            if (announcementView != null) {
                announcementView.showAnnouncement(this.announcementManager.isBitcoinPaymentsEnabled());
            }
            // Cached even when no view is attached, so the getters reflect the latest profile.
            this.paypalAuth = profile.getPaypalAuth();
            this.bitcoin = profile.getBitcoin();
            this.paymentMethod = profile.getPaymentMethod();
            Float balance = profile.getBalance();
            // Balance is required here, while a null threshold falls back to 10 as in the earlier
            // display step; a null balance makes checkNotNull throw inside the consumer.
            // For example, a balance of 12.5 with a threshold of 10 gives aboveThreshold true,
            // while a balance of exactly 10 gives false.
            Intrinsics.checkNotNull(balance);
            float balanceValue = balance;
            Integer payoutThreshold = profile.getPayoutThreshold();
            boolean aboveThreshold = balanceValue > (payoutThreshold == null ? 10 : payoutThreshold.intValue());
            ConnectPaypalView stateView = this.getView();
            if (stateView != null) {
                // The verified and request-enabled flags go to the view as the profile gives them;
                // aboveThreshold uses a strict comparison.
                stateView.showPaymentRequestState(profile.getPaymentRequestEnabled(), profile.isVerified(), aboveThreshold);
            }
            ConnectPaypalView contentView = this.getView();
            if (contentView != null) {
                contentView.onProfileLoaded();
            }
        }, (it) -> {
            // An exception thrown in the success consumer, such as a null balance, also ends here,
            // and the subscription ends with it.
            this.handleError(it);
        }));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Going through getDisposables creates an empty container if none exists, so dispose is
        // never called on null. Nulling it afterwards lets the next attach start fresh.
        this.getDisposables().dispose();
        this.disposables = null;
    }

    public final ProfileManager getProfileManager() {
        return this.profileManager;
    }

    public final RemoteConfigManager getAnnouncementManager() {
        return this.announcementManager;
    }

    public final AnalyticsManager getAnalyticsManager() {
        return this.analyticsManager;
    }

    /**
     * Created lazily, and created again after onDetach clears the field.
     */
    private final CompositeDisposable getDisposables() {
        CompositeDisposable current;
        if (this.disposables == null) {
            current = new CompositeDisposable();
            this.disposables = current;
        } else {
            current = this.disposables;
        }

        Intrinsics.checkNotNull(current);
        return current;
    }

    /**
     * Null until a profile has been loaded.
     */
    @Nullable
    @Override
    public String getPaymentMethod() {
        return this.paymentMethod;
    }

    @Nullable
    @Override
    public PaypalAuth getPaypalAuth() {
        return this.paypalAuth;
    }

    @Nullable
    @Override
    public Bitcoin getBitcoin() {
        return this.bitcoin;
    }

    /**
     * Builds the argument bundle that readArguments reads back using the same two keys.
     */
    public static final class Args {
        @NotNull
        public final Bundle buildBundle(boolean fromOnboarding, boolean inSettings) {
            Bundle bundle = new Bundle();
            // Keys and defaults must match readArguments: FROM_ONBOARDING defaults to false,
            // IN_SETTINGS to true.
            bundle.putBoolean("FROM_ONBOARDING", fromOnboarding);
            bundle.putBoolean("IN_SETTINGS", inSettings);
            return bundle;
        }

        /**
         * The payment fragment's name for buildBundle.
         */
        @NotNull
        public final Bundle newInstance(boolean fromOnboarding, boolean inSettings) {
            return buildBundle(fromOnboarding, inSettings);
        }

        private Args() {
        }

        public Args(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The contract's declared name for readArguments.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        readArguments(savedInstanceState);
    }

    /**
     * The contract's declared name for getPaymentMethod.
     */
    @Override
    public String getWalletAddress() {
        return getPaymentMethod();
    }

    /**
     * The contract's declared name for updateBitcoinAddress.
     */
    @Override
    public void showWalletAddress(String bitcoinAddress) {
        updateBitcoinAddress(bitcoinAddress);
    }

    /**
     * The contract's declared name for unlinkBitcoin.
     */
    @Override
    public void hideLoading() {
        unlinkBitcoin();
    }

    /**
     * The contract's declared name for unlinkPaypal.
     */
    @Override
    public void refreshBalance() {
        unlinkPaypal();
    }

    /**
     * The contract's declared name for registerPaypal; the arguments are passed on in order.
     */
    @Override
    public void showTransaction(String txId, String bitcoinAddress, String displayAmount, String abi, int id) {
        // txId becomes the first name, bitcoinAddress the last name, displayAmount the email, abi
        // the country and id the threshold.
        registerPaypal(txId, bitcoinAddress, displayAmount, abi, id);
    }

    /**
     * The drawer's call: arguments for the payment screen outside onboarding; inSettings keeps its
     * default, true.
     */
    @NotNull
    public static Bundle createArgs(boolean fromOnboarding) {
        // For example, createArgs(false) gives FROM_ONBOARDING false and IN_SETTINGS true, so the
        // screen loads the profile on attach.
        return Companion.buildBundle(fromOnboarding, true);
    }
}
