package com.belvorix.hive.analytics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.core.uimodel.AnnouncementDetails;
import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.core.uimodel.EmailSettings;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.ChangeEmailSettingsRequest;
import com.belvorix.hive.entity.DemographicInfo;
import com.belvorix.hive.entity.DemographicInfoRequest;
import com.belvorix.hive.entity.EmailSettingsResponse;
import com.belvorix.hive.entity.FbLoginRequest;
import com.belvorix.hive.entity.FcmTokenRequest;
import com.belvorix.hive.entity.LoginRequest;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.RegisterRequest;
import com.belvorix.hive.entity.RegisterRequestV2;
import com.belvorix.hive.entity.RegisterResponse;
import com.belvorix.hive.entity.TProfileWrapper;
import com.belvorix.hive.entity.TokenResponse;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.entity.UpdateProfileRequest;
import com.belvorix.hive.entity.UpdateProfileResponse;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import timber.log.Timber;

/**
 * Owns the signed-in user: login, sign-up and logout, the cached profile (kept in preferences and
 * pushed to observers through a stream), the push-token sync, and a few user settings kept on the
 * device (theme, tutorial, dismissed notice).
 *
 * The session itself (token, email) lives in NetworkStore, which the HTTP header interceptor
 * reads. On logout the job, badge and leaderboard caches, the job filters and the notifications
 * are cleared as well, so a next user starts from nothing.
 */
public final class ProfileManager {
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_THEME = "theme";
    private static final String KEY_PROFILE_SYNCED = "profile_synced";
    private static final String KEY_SHOW_TUTORIAL = "show_tutorial";
    private static final String KEY_DISMISSED_NOTICE = "dismissed_notice";

    private final NetworkStore networkStore;
    private final JobFilterManager jobFilterManager;
    private final ApiService apiService;
    private final SchedulerProvider schedulerProvider;
    private final JobsRepository jobsRepository;
    private final JobRepository jobRepository;
    private final LeaderboardRepository leaderboardRepository;
    private final SharedPreferences preferences;
    private final Gson gson;
    private final FacebookLoginManager facebookLoginManager;
    private final AnalyticsManager analyticsManager;
    private final Application application;
    private final NotificationManager2 notificationManager;

    /**
     * Emits the cached profile (when there is one) to each new observer, then every later update.
     */
    private final BehaviorSubject<Profile> profileSubject = BehaviorSubject.create();
    private Profile profile;

    public ProfileManager(NetworkStore networkStore, JobFilterManager jobFilterManager, ApiService apiService,
                          SchedulerProvider schedulerProvider, JobsRepository jobsRepository, JobRepository jobRepository,
                          LeaderboardRepository leaderboardRepository, SharedPreferences preferences, Gson gson,
                          FacebookLoginManager facebookLoginManager, AnalyticsManager analyticsManager,
                          Application application, NotificationManager2 notificationManager) {
        this.networkStore = networkStore;
        this.jobFilterManager = jobFilterManager;
        this.apiService = apiService;
        this.schedulerProvider = schedulerProvider;
        this.jobsRepository = jobsRepository;
        this.jobRepository = jobRepository;
        this.leaderboardRepository = leaderboardRepository;
        this.preferences = preferences;
        this.gson = gson;
        this.facebookLoginManager = facebookLoginManager;
        this.analyticsManager = analyticsManager;
        this.application = application;
        this.notificationManager = notificationManager;
        // A profile saved by an earlier run is served at once, before any network call.
        String json = preferences.getString(KEY_PROFILE, null);
        if (json != null && isLoggedIn()) {
            Profile stored = gson.fromJson(json, Profile.class);
            if (stored != null) {
                this.profile = stored;
                this.profileSubject.onNext(stored);
            }
        }
    }

    // ---- session -------------------------------------------------------------------------------

    public final boolean isLoggedIn() {
        return networkStore.getSession() != null;
    }

    /**
     * Logs in with email and password; the returned token becomes the session.
     */
    public final Single<TokenResponse> login(String email, String password, String captchaToken) {
        return apiService.login(new LoginRequest(email, password, captchaToken, true))
                .doOnSuccess(token -> startSession(token, email));
    }

    /**
     * Logs in with the data of a finished Facebook login; the returned token becomes the session.
     */
    public final Single<TokenResponse> loginWithFacebook(String fullName, String email, String accessToken, String facebookId) {
        return apiService.loginWithFacebook(new FbLoginRequest(accessToken, email, facebookId, fullName))
                .doOnSuccess(token -> startSession(token, email));
    }

    /**
     * Creates an account; the server signs the new user in at once, so its token becomes the
     * session and its profile the cached one.
     */
    public final Single<RegisterResponse> register(RegisterRequest request) {
        return apiService.register(request)
                .doOnSuccess(response -> onRegistered(response, request.getEmail()));
    }

    public final Single<RegisterResponse> registerV2(RegisterRequestV2 request) {
        return apiService.registerV2(request)
                .doOnSuccess(response -> onRegistered(response, request.getEmail()));
    }

    private void onRegistered(RegisterResponse response, String email) {
        startSession(new TokenResponse(response.getToken()), email);
        onProfileLoaded(response.getProfile());
    }

    private void startSession(TokenResponse token, String email) {
        networkStore.setSession(token);
        if (email != null) {
            networkStore.setEmail(email);
        }
    }

    /**
     * Called once a login or sign-up has fully succeeded: the caches of the previous user are
     * marked stale and the push token is sent for the new one.
     */
    public final void onLoggedIn() {
        jobsRepository.markRefreshNeeded();
        jobRepository.markStale();
        leaderboardRepository.clearCache();
        preferences.edit().putBoolean(KEY_PROFILE_SYNCED, false).apply();
        syncProfile();
    }

    /**
     * Drops the session and the cached profile, e.g. after a failed login left a partial one.
     */
    public final void clearSession() {
        networkStore.clearSession();
        profile = null;
        preferences.edit()
                .remove(KEY_PROFILE)
                .remove(KEY_USER_ID)
                .putBoolean(KEY_PROFILE_SYNCED, false)
                .apply();
    }

    /**
     * Signs the user out everywhere on this device: the push token on the server, Facebook, the
     * session and profile, the job, badge and leaderboard caches, the job filters and the shown
     * notifications.
     */
    public final void logout() {
        removePushToken();
        facebookLoginManager.logout();
        clearSession();
        jobsRepository.clearCache();
        jobRepository.clearJobs();
        leaderboardRepository.clearCache();
        try {
            jobFilterManager.clearFilters();
        } catch (RuntimeException notLoadedYet) {
            // The filters load asynchronously; before they exist there is nothing to clear.
            Timber.d(notLoadedYet);
        }
        notificationManager.cancelAllNotifications();
    }

    // ---- profile -------------------------------------------------------------------------------

    /**
     * Asks the server for the profile. The request runs at once (the caller need not subscribe);
     * subscribers share its single response, and the stored profile and the profile stream are
     * updated from it.
     */
    @SuppressLint("CheckResult")
    public final Single<TProfileWrapper> fetchProfile() {
        Single<TProfileWrapper> request = apiService.getProfile()
                .doOnSuccess(wrapper -> {
                    if (wrapper.getProfile() != null) {
                        onProfileLoaded(wrapper.getProfile());
                    }
                })
                .subscribeOn(schedulerProvider.io())
                .cache();
        request.subscribe(wrapper -> { }, Timber::e);
        return request;
    }

    /**
     * Same as fetchProfile: reloads the profile so every profile observer gets the new state.
     */
    public final Single<TProfileWrapper> refreshProfile() {
        return fetchProfile();
    }

    /**
     * The profile stream without side effects: the cached profile first (if any), then updates.
     */
    public final Observable<Profile> observeProfile() {
        return currentProfileStream();
    }

    /**
     * The subject's values while a profile is held, so one dropped by clearSession is not
     * replayed.
     */
    private Observable<Profile> currentProfileStream() {
        return profileSubject.hide().filter(p -> profile != null);
    }

    /**
     * The profile stream, loading the profile first when none is cached yet.
     */
    public final Observable<Profile> getProfile() {
        return Observable.defer(() -> {
            if (profile != null) {
                return currentProfileStream();
            }
            return fetchProfile().toObservable().flatMap(wrapper -> currentProfileStream());
        });
    }

    public final Observable<Profile> getProfileObservable() {
        return getProfile();
    }

    public final Observable<Profile> loadProfile() {
        return getProfile();
    }

    /**
     * The last known profile of the signed-in user, or null before one is loaded.
     */
    public final Profile getCurrentUser() {
        return profile;
    }

    private void onProfileLoaded(Profile loaded) {
        profile = loaded;
        preferences.edit()
                .putString(KEY_PROFILE, gson.toJson(loaded))
                .putString(KEY_USER_ID, String.valueOf(loaded.getId()))
                .apply();
        if (loaded.getEmail() != null) {
            networkStore.setEmail(loaded.getEmail());
        }
        profileSubject.onNext(loaded);
    }

    /**
     * Saves name, email, address, country and phone; the server's copy replaces the cached one.
     */
    public final Single<UpdateProfileResponse> saveProfile(UpdateProfileRequest request) {
        return apiService.updateProfile(request)
                .doOnSuccess(response -> onProfileLoaded(response.getProfile()));
    }

    /**
     * Uploads the given documents (each a local file path, or null to leave it unchanged): the
     * signature, the government id and the proof of address.
     */
    public final Single<UpdateProfileResponse> updateProfile(String signaturePath, String governmentIdPath,
                                                             String proofOfAddressPath) {
        return Single.defer(() -> apiService.updateProfileWithFiles(
                        filePart("signature", signaturePath),
                        filePart("government_id", governmentIdPath),
                        filePart("proof_of_address", proofOfAddressPath)))
                .doOnSuccess(response -> onProfileLoaded(response.getProfile()));
    }

    /**
     * A form part for a file, or null (Retrofit leaves null parts out) when there is no path.
     */
    private static MultipartBody.Part filePart(String name, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }

    /**
     * Sends the demographic answers; workHours is the employment status field.
     */
    public final Single<UpdateProfileResponse> updateDemographicInfo(String ageGroup, String education, String workHours,
                                                                     String gender, String maritalStatus, String race,
                                                                     ArrayList<?> languages) {
        // The list holds language codes (strings); callers may pass it untyped.
        @SuppressWarnings("unchecked")
        ArrayList<String> languageCodes = (ArrayList<String>) languages;
        DemographicInfo info = new DemographicInfo(ageGroup, education, workHours, gender, maritalStatus, race, languageCodes);
        return apiService.updateDemographicInfo(new DemographicInfoRequest(info))
                .doOnSuccess(response -> onProfileLoaded(response.getProfile()));
    }

    // ---- push token ----------------------------------------------------------------------------

    /**
     * True once the push token of this install has been sent for the signed-in user.
     */
    public final boolean isProfileSynced() {
        return preferences.getBoolean(KEY_PROFILE_SYNCED, false);
    }

    /**
     * Sends this install's push token to the server, so notifications reach the signed-in user.
     * Nothing is sent while signed out.
     */
    public final void syncProfile() {
        if (!isLoggedIn()) {
            return;
        }
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(result -> sendPushToken(result.getToken()));
    }

    /**
     * Takes this install's push token off the server for the user whose session is ending. The
     * session's token goes with the request, as the session is cleared before it is sent.
     */
    @SuppressLint("CheckResult")
    private void removePushToken() {
        String authorization = networkStore.getAuthToken();
        if (authorization == null) {
            return;
        }
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> apiService
                .deleteFcmToken(authorization, new FcmTokenRequest(networkStore.getDeviceId(), result.getToken()))
                .subscribeOn(schedulerProvider.io())
                .subscribe(response -> { }, Timber::e));
    }

    @SuppressLint("CheckResult")
    private void sendPushToken(String token) {
        apiService.updateFcmToken(new FcmTokenRequest(networkStore.getDeviceId(), token))
                .subscribeOn(schedulerProvider.io())
                .subscribe(response -> preferences.edit().putBoolean(KEY_PROFILE_SYNCED, true).apply(), Timber::e);
    }

    /**
     * The push token changed: it is sent again.
     */
    public final void refreshPushToken() {
        preferences.edit().putBoolean(KEY_PROFILE_SYNCED, false).apply();
        syncProfile();
    }

    // ---- server lists and settings ---------------------------------------------------------------

    public final Single<List<AnnouncementDetails>> getAnnouncements() {
        return apiService.getAnnouncements()
                .map(response -> Transporter.INSTANCE.toAnnouncements(response.getAnnouncements()));
    }

    /**
     * The countries that accounts cannot be held in (codes only).
     */
    public final Single<List<CodeName>> getCountries() {
        return apiService.getBannedCountries()
                .map(response -> Transporter.INSTANCE.toBannedCountries(response));
    }

    /**
     * Whether the country (compared by code) is in the list.
     */
    public final boolean containsCountry(List<CodeName> countries, CodeName country) {
        return countries.contains(country);
    }

    public final Observable<EmailSettings> getEmailSettings() {
        return apiService.getEmailSettings()
                .map(response -> Transporter.INSTANCE.toEmailSettings(response.getSettings()))
                .toObservable();
    }

    public final Single<EmailSettingsResponse> changeEmailSettings(ChangeEmailSettingsRequest request) {
        return apiService.updateEmailSettings(request);
    }

    // ---- local user settings ---------------------------------------------------------------------

    /**
     * The language code chosen in LanguageSelectionManager (the device language until one is).
     */
    public final String currentLanguage() {
        return LanguageSelectionManager.readLanguageCode(application, preferences);
    }

    /**
     * The stored theme name, or null when none was chosen yet.
     */
    public final String getTheme() {
        return preferences.getString(KEY_THEME, null);
    }

    public final void setTheme(String theme) {
        preferences.edit().putString(KEY_THEME, theme).apply();
    }

    /** The home screen's name for getTheme: the stored theme name, or null. */
    public final String currentTheme() {
        return getTheme();
    }

    /** The home screen's name for setTheme. */
    public final void saveTheme(String theme) {
        setTheme(theme);
    }

    /**
     * The tutorial was finished: it is not offered again, and the server is told that onboarding
     * is done.
     */
    @SuppressLint("CheckResult")
    public final void completeTutorial() {
        preferences.edit().putBoolean(KEY_SHOW_TUTORIAL, false).apply();
        apiService.updateOnboardingFlag(false)
                .subscribeOn(schedulerProvider.io())
                .subscribe(response -> onProfileLoaded(response.getProfile()), Timber::e);
    }

    /**
     * The tutorial was skipped from the job feed: it is not offered again.
     */
    public final void markTutorialSkipped() {
        preferences.edit().putBoolean(KEY_SHOW_TUTORIAL, false).apply();
    }

    /**
     * The account notice to show (the ban or warning reason of the profile), unless it was
     * dismissed already; null when there is none.
     */
    public final String getPendingNotice() {
        Profile current = profile;
        if (current == null) {
            return null;
        }
        String notice = current.getBanReason();
        if (notice == null || notice.isEmpty()) {
            return null;
        }
        if (notice.equals(preferences.getString(KEY_DISMISSED_NOTICE, null))) {
            return null;
        }
        return notice;
    }

    public final boolean isPendingNotice() {
        return getPendingNotice() != null;
    }

    /**
     * The user closed the notice: the same notice is not shown again.
     */
    public final void notifyDismissed() {
        String notice = getPendingNotice();
        if (notice != null) {
            preferences.edit().putString(KEY_DISMISSED_NOTICE, notice).apply();
        }
    }
}
