/*
 * Drives a payment-request screen. It watches the user's profile and works out from it whether
 * demographics are complete, whether the signature flag holds and whether the request button may
 * be enabled, and it sends payment requests. onAttachScene creates a CompositeDisposable and
 * subscribes to the profile stream, a profile refresh and the latest notification; onDestroyView
 * disposes that container and drops it, so requestPayment only subscribes while a container
 * exists. Results arrive on the UI scheduler and go through static callbacks that take the
 * presenter as an argument. The home screen's MainPresenter calls are answered through the profile
 * manager and the same state.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.core.uimodel.RequestPaymentResult;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.analytics.RemoteConfigManager;
import com.belvorix.hive.entity.NotificationResponse;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.RequestPaymentResponse;
import com.belvorix.hive.entity.TProfileWrapper;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.ui.contract.PaymentRequestContract;
import com.belvorix.hive.ui.contract.PaymentRequestView;
import com.belvorix.hive.app.home.MainPresenter;
import com.hivereactnative.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public final class PaymentRequestPresenter extends BasePresenter<PaymentRequestView> implements PaymentRequestContract, MainPresenter {

    private final ApiService hiveApi;
    private final ProfileManager profileManager;
    private final NotificationManager2 notificationManager;
    private final SchedulerProvider schedulerProvider;
    private final NetworkStore networkStore;
    private final RemoteConfigManager announcementManager;
    /**
     * Kept apart from disposables so loadNotifications can cancel its previous request;
     * onDestroyView does not dispose it.
     */
    private Disposable profileSubscription;
    private CompositeDisposable disposables;
    /**
     * Boxed so that null means not decided yet. onProfileLoaded sets it only while it is still
     * null, and setRequiresSetup can overwrite it at any time.
     */
    private Boolean demographicsComplete;
    /**
     * Null until the first profile arrives or setSignatureRequired is called; isSignatureRequired
     * treats null as false.
     */
    private Boolean signatureRequired;
    /**
     * Id of the most recently loaded profile. It is zero until then, so markProfileViewed would
     * record the time under key 0.
     */
    private int profileId;

    public PaymentRequestPresenter(ApiService hiveApi, ProfileManager profileManager, NotificationManager2 notificationManager,
                                   SchedulerProvider schedulerProvider, NetworkStore networkStore, RemoteConfigManager announcementManager) {
        this.hiveApi = hiveApi;
        this.profileManager = profileManager;
        this.notificationManager = notificationManager;
        this.schedulerProvider = schedulerProvider;
        this.networkStore = networkStore;
        this.announcementManager = announcementManager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The container is set to null after disposal, so a later requestPayment does not
        // subscribe until the next attach creates a new container.
        if(disposables != null) disposables.dispose();
        disposables = null;
    }

    @Override
    public void setSignatureRequired(boolean value) {
        this.signatureRequired = value;
    }

    @Override
    public void onEmptyProfile() {
        PaymentRequestView scene = getScene();
        if (scene != null) {
            scene.showEmptyProfile();
        }
    }

    @Override
    public void onFetchProfile() {
        // The loading state is shown right after the fetch starts; this method does not deliver
        // the result itself.
        profileManager.fetchProfile();
        PaymentRequestView scene = getScene();
        if (scene != null) {
            scene.showProfileLoading();
        }
    }

    @Override
    public boolean isSignatureRequired() {
        return Boolean.TRUE.equals(signatureRequired);
    }

    @Override
    public void checkLogin() {
        if (profileManager.isLoggedIn()) {
            PaymentRequestView scene = getScene();
            if (scene != null) {
                scene.showLoggedIn(profileManager.getCurrentUser());
            }
        } else {
            PaymentRequestView scene = getScene();
            if(scene != null) scene.showLoggedOut();
        }
    }

    @Override
    public void refreshProfile() {
        profileManager.refreshProfile();
    }

    @Override
    public void loadNotifications() {
        // Cancels any earlier notifications request, so a late result cannot overwrite a newer
        // one.
        if (profileSubscription != null) {
            profileSubscription.dispose();
        }

        // Empty responses are filtered out, so the view keeps the date it already shows, and
        // errors are swallowed by ignoreError.
        profileSubscription = hiveApi
                .getNotifications(1, 0)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .filter(it -> PaymentRequestPresenter.hasNotifications(it))
                .subscribe(it -> PaymentRequestPresenter.showLatestNotification(this, it), it -> PaymentRequestPresenter.ignoreError(it));
    }

    @Override
    public boolean isDemographicsComplete() {
        return Boolean.TRUE.equals(demographicsComplete);
    }

    @Override
    public void markProfileViewed() {
        // Read, change, write: the whole id-to-time map is loaded, this profile's entry is set to
        // the current epoch milliseconds, and the map is saved back.
        HashMap<Integer, Long> idTimeMap = networkStore.getProfileViewTimes();
        idTimeMap.put(profileId, System.currentTimeMillis());
        networkStore.setProfileViewTimes(idTimeMap);
    }

    /**
     * Shows the daily reminder when the stored view time for the profile falls on an earlier
     * calendar day than now, in the device's time zone. A missing entry counts as epoch 0, so a
     * profile that was never marked as viewed gets the reminder. Example: viewed at 23:50
     * yesterday and checked at 00:05 today gives two different local dates, so the reminder shows
     * after only 15 minutes.
     */
    private final void refreshProfileIfStale(int profileId) {
        HashMap<Integer, Long> idTimeMap = networkStore.getProfileViewTimes();
        long lastFetchTime = idTimeMap.get(profileId) != null ? idTimeMap.get(profileId) : 0;
        long now = System.currentTimeMillis();

        LocalDate then = Instant.ofEpochMilli(lastFetchTime).atZone(ZoneId.systemDefault()).toLocalDate();

        if (Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate().isAfter(then)) {
            PaymentRequestView scene = getScene();
            if(scene != null) scene.showDailyReminder();
        }
    }

    @Override
    public void requestPayment() {
        // The sending dialog appears before the request starts. onPaymentRequested hides it on
        // success, and failures go to handleError.
        ProgressState state = new ProgressState(ProgressState.DialogType.PROGRESS);
        state.setTotal(R.string.sending);
        PaymentRequestView scene = getScene();
        if(scene != null) scene.showDialog(state);
        if (disposables != null) {
            disposables.add(hiveApi.requestPayment()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(it -> PaymentRequestPresenter.onPaymentRequested(this, it), it -> PaymentRequestPresenter.onPaymentError(this, it)));
        }
    }

    @Override
    public void onAttachScene(PaymentRequestView scene) {
        super.onAttachScene(scene);

        // Each attach gets a new container, and onDestroyView disposes it, so each view lifetime
        // has its own subscriptions.
        disposables = new CompositeDisposable();
        if (disposables != null) {
            // Every profile emission goes to onProfileLoaded, which works out all the screen
            // state. The result of the separate refreshProfile call only redraws the profile
            // through onProfileWrapped. Errors from both are logged with Timber.
            disposables.add(profileManager.observeProfile()
                    .observeOn(schedulerProvider.ui())
                    .subscribe(it -> PaymentRequestPresenter.onProfileLoaded(this, it), timber.log.Timber::e));
        }

        if (disposables != null) {
            disposables.add(profileManager.refreshProfile()
                    .observeOn(schedulerProvider.ui())
                    .subscribe(it -> PaymentRequestPresenter.onProfileWrapped(this, it), timber.log.Timber::e));
        }

        loadNotifications();
    }

    /**
     * Works out the screen state from each profile. demographicsComplete is set only while it is
     * null, so a later profile never overrides it. signatureRequired is recomputed every time.
     * onProfileReady and the daily-reminder check run only while signatureRequired is still null,
     * which is on the first profile unless setSignatureRequired ran earlier.
     */
    private static void onProfileLoaded(PaymentRequestPresenter presenter, Profile profile) {
        presenter.profileId = profile.getId();

        if (presenter.demographicsComplete == null) {
            presenter.demographicsComplete = profile.getDemographicInfo() != null;
        }

        if (presenter.signatureRequired == null) {
            // With signing enforced, the flag is true only when the profile has a signature;
            // without enforcement it is always true. Example: enforced and no signature gives
            // false.
            presenter.signatureRequired = presenter.announcementManager.isProfileSigningEnforced() ? profile.getSignature() != null : true;
            PaymentRequestView scene = presenter.getScene();
            if(scene != null) scene.onProfileReady();
            presenter.refreshProfileIfStale(profile.getId());
        } else {
            presenter.signatureRequired = presenter.announcementManager.isProfileSigningEnforced() ? profile.getSignature() != null : true;
        }

        PaymentRequestView scene = presenter.getScene();
        if(scene != null) scene.showProfile(profile); // show the profile at all times.
        // The balance must be strictly greater than the threshold; e.g. a balance of 50 with a
        // threshold of 50 leaves the button disabled. A null threshold counts as 10.
        boolean isRequestButtonEnabled = (profile.getBalance() > (profile.getPayoutThreshold() == null ? 10 : profile.getPayoutThreshold()));

        scene = presenter.getScene();
        // The server flag, the verification state and the balance check reach the view as three
        // separate values; they are not combined here.
        if(scene != null) scene.updatePaymentRequest(profile.getPaymentRequestEnabled(), profile.isVerified(), isRequestButtonEnabled);
    }

    private static void onProfileWrapped(PaymentRequestPresenter presenter, TProfileWrapper wrapper) {
        PaymentRequestView scene = presenter.getScene();
        if(scene != null) scene.showProfile(wrapper.getProfile());
    }

    private static boolean hasNotifications(NotificationResponse response) {
        // Only non-empty responses pass the filter, so showLatestNotification can read index 0
        // without checking the size.
        return !response.getNotifications().isEmpty();
    }

    private static void showLatestNotification(PaymentRequestPresenter presenter, NotificationResponse response) {
        PaymentRequestView scene = presenter.getScene();
        // The creation date of the first entry is formatted by the notification manager and then
        // shown.
        if(scene != null) scene.showLatestNotificationDate(presenter.notificationManager
                .formatDate(response.getNotifications().get(0).getCreatedOn()));
    }

    private static void onPaymentRequested(PaymentRequestPresenter presenter, RequestPaymentResponse requestPaymentResponse) {
        PaymentRequestView scene = presenter.getScene();
        if(scene != null) scene.hideDialog();

        Transporter transporter = Transporter.INSTANCE;
        // The response data is mapped to a UI model through the shared Transporter instance, and
        // only its message reaches the view.
        RequestPaymentResult result = transporter.toRequestPaymentResult(requestPaymentResponse.getData());
        scene = presenter.getScene();
        if(scene != null) scene.showPaymentResult(result.getMessage());
    }

    private static void onPaymentError(PaymentRequestPresenter presenter, Throwable throwable) {
        // Logs the error and then passes it to handleError; openAnnouncements also uses this for
        // its own failures.
        timber.log.Timber.e(throwable);
        presenter.handleError(throwable);
    }

    // ---- MainPresenter: the home screen's names ---------------------------------------------

    @Override
    public boolean isLoggedIn() {
        return profileManager.isLoggedIn();
    }

    /**
     * The profile counts as complete once its demographics are filled in (or setRequiresSetup(false)
     * said so).
     */
    @Override
    public boolean isProfileComplete() {
        return isDemographicsComplete();
    }

    @Override
    public void setRequiresSetup(boolean requiresSetup) {
        // requiresSetup true marks demographics as incomplete. Once this sets the field it is no
        // longer null, so onProfileLoaded never replaces the value.
        demographicsComplete = !requiresSetup;
    }

    /**
     * The balance is part of the profile, so it is refreshed by reloading the profile; the profile
     * stream then updates the header.
     */
    @Override
    public void refreshBalance() {
        profileManager.refreshProfile();
    }

    /**
     * Agreeing to the terms records the profile as viewed today, so the daily reminder does not
     * come back until another day.
     */
    @Override
    public void acceptAgreement() {
        markProfileViewed();
    }

    @Override
    public void requestUpdate() {
        PaymentRequestView scene = getScene();
        if (scene != null) scene.openMarketPage();
    }

    /**
     * Loads the announcements and shows them, or says there are none; errors go to handleError.
     */
    @Override
    public void openAnnouncements() {
        // The request is added to disposables while a view is attached, so onDestroyView cancels
        // it.
        Disposable request = profileManager.getAnnouncements()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(it -> PaymentRequestPresenter.onAnnouncementsLoaded(this, it), it -> PaymentRequestPresenter.onPaymentError(this, it));
        if (disposables != null) disposables.add(request);
    }

    private static void onAnnouncementsLoaded(PaymentRequestPresenter presenter, java.util.List<com.belvorix.hive.core.uimodel.AnnouncementDetails> announcements) {
        PaymentRequestView scene = presenter.getScene();
        if (scene == null) return;
        // A null list and an empty list both show the no-announcement state.
        if (announcements == null || announcements.isEmpty()) {
            scene.showNoAnnouncement();
        } else {
            scene.showAnnouncements(announcements);
        }
    }

    /**
     * Signs out on this device (session, caches, notifications) and leaves for the landing screen.
     */
    @Override
    public void logout() {
        profileManager.logout();
        PaymentRequestView scene = getScene();
        if (scene != null) scene.openLanding();
    }

    /**
     * Used by loadNotifications: a failed notifications request leaves the view unchanged.
     */
    private static void ignoreError(Throwable throwable) {

    }
}
