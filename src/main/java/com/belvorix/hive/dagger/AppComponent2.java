/*
 * Builds the app's object graph and hands it out. Builder collects the Application and a
 * PreferencesModule, and build() runs the constructor. The constructor sets up the provider fields
 * in dependency order, fills the screen map in bindScreens, then creates the dispatching injector.
 * Most providers are DoubleCheck-wrapped, so each object is built only on its first get() and then
 * reused. At runtime HiveApplication receives the dispatcher, and each screen it routes runs a
 * lambda that calls one of the four base-class helpers and then sets any extra fields. The two FCM
 * services are injected directly from the same shared providers.
 */
package com.belvorix.hive.dagger;

import android.app.Application;
import android.content.SharedPreferences;

import com.belvorix.hive.HiveApplication;
import com.belvorix.hive.account.presenter.CountryPickerPresenterFactory;
import com.belvorix.hive.account.presenter.ForgotPasswordPresenterFactory;
import com.belvorix.hive.account.presenter.LandingPresenterFactory;
import com.belvorix.hive.account.presenter.LanguagePresenterFactory;
import com.belvorix.hive.account.presenter.LanguageSelectionPresenterFactory;
import com.belvorix.hive.account.presenter.LoginPresenterFactory;
import com.belvorix.hive.account.presenter.PaymentMethodPresenterFactory;
import com.belvorix.hive.account.presenter.RegisterPresenterFactory;
import com.belvorix.hive.account.presenter.SignUpPresenterFactory;
import com.belvorix.hive.account.presenter.SignupFindPresenterFactory;
import com.belvorix.hive.account.presenter.SplashPresenterFactory;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.ApplicationProviderFactory;
import com.belvorix.hive.analytics.ApplicationServiceFactory;
import com.belvorix.hive.analytics.AudioRecorder;
import com.belvorix.hive.analytics.FacebookLoginManager;
import com.belvorix.hive.analytics.FacebookLoginManagerFactory;
import com.belvorix.hive.analytics.JobFilterManager;
import com.belvorix.hive.analytics.JobFilterManagerFactory;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobRepositoryFactory;
import com.belvorix.hive.analytics.JobTaskManagerFactory;
import com.belvorix.hive.analytics.JobViewModelFactory;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.JobsRepositoryFactory;
import com.belvorix.hive.analytics.LanguageSelectionManager;
import com.belvorix.hive.analytics.LanguageSelectionManagerFactory;
import com.belvorix.hive.analytics.LeaderboardRepository;
import com.belvorix.hive.analytics.LeaderboardRepositoryFactory;
import com.belvorix.hive.analytics.MainViewModelFactory;
import com.belvorix.hive.analytics.MediaPicker;
import com.belvorix.hive.analytics.MediaPickerFactory;
import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.analytics.NetworkStoreFactory;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.analytics.PermissionManager;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.analytics.RemoteConfigManager;
import com.belvorix.hive.analytics.RemoteConfigManagerFactory;
import com.belvorix.hive.analytics.TaskManagerFactory;
import com.belvorix.hive.app.fcm.FcmMessageService;
import com.belvorix.hive.app.fcm.FcmMessageServiceInjector;
import com.belvorix.hive.app.fcm.FcmTokenService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.base.SchedulersFactory;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.PresentedView;
import com.belvorix.hive.presenter.ApiPresenterFactory;
import com.belvorix.hive.presenter.ApiSchedulerFactory;
import com.belvorix.hive.presenter.BadgeQuizPresenterFactory;
import com.belvorix.hive.presenter.BadgeTaskPresenterFactory;
import com.belvorix.hive.presenter.BadgeTaskPresenterProvider;
import com.belvorix.hive.presenter.BadgeTestPresenterFactory;
import com.belvorix.hive.presenter.BrightnessContrastPresenterFactory;
import com.belvorix.hive.presenter.CheatSheetPresenterFactory;
import com.belvorix.hive.presenter.CheatSheetPresenterProvider;
import com.belvorix.hive.presenter.ConfigFactory;
import com.belvorix.hive.presenter.DataFactory;
import com.belvorix.hive.presenter.DependencyFactory;
import com.belvorix.hive.presenter.EmailSettingsPresenterFactory;
import com.belvorix.hive.presenter.FeedbackPresenterFactory;
import com.belvorix.hive.presenter.InboxPresenterFactory;
import com.belvorix.hive.presenter.GuidelinePresenterFactory;
import com.belvorix.hive.presenter.InstancePresenterFactory;
import com.belvorix.hive.presenter.JobBadgePresenterFactory;
import com.belvorix.hive.presenter.JobListPresenterFactory;
import com.belvorix.hive.presenter.JobResultPresenterFactory;
import com.belvorix.hive.presenter.LabelMenuPresenterFactory;
import com.belvorix.hive.presenter.LinkHelperProvider;
import com.belvorix.hive.presenter.MainPresenterFactory;
import com.belvorix.hive.presenter.MessageDialogSceneFactory;
import com.belvorix.hive.presenter.NotificationListPresenterFactory;
import com.belvorix.hive.presenter.PayrollPresenterFactory;
import com.belvorix.hive.presenter.PreferenceStoreFactory;
import com.belvorix.hive.presenter.ProfileDataFactory;
import com.belvorix.hive.presenter.ProfileFactory;
import com.belvorix.hive.presenter.TutorialPresenterImplFactory;
import com.belvorix.hive.presenter.ProfilePresenterFactory;
import com.belvorix.hive.presenter.ProfilePresenter2Factory;
import com.belvorix.hive.presenter.ProfileSceneFactory;
import com.belvorix.hive.presenter.ProfileSettingsPresenterFactory;
import com.belvorix.hive.presenter.ProfileSignaturePresenterFactory;
import com.belvorix.hive.presenter.ReferralPresenterFactory;
import com.belvorix.hive.presenter.SettingsPresenterFactory;
import com.belvorix.hive.presenter.SharedFeatureFactory;
import com.belvorix.hive.presenter.StatsPresenterFactory;
import com.belvorix.hive.presenter.TaskPresenterFactory;
import com.belvorix.hive.presenter.ProfilePresenter3Factory;
import com.belvorix.hive.presenter.TipPresenterFactory;
import com.belvorix.hive.presenter.settings.ContactUsPresenterFactory;
import com.belvorix.hive.app.home.BBAnnotationLabelFragment;
import com.belvorix.hive.app.home.BBBadgeTasksActivity;
import com.belvorix.hive.app.home.BBBadgeTasksInjector;
import com.belvorix.hive.app.home.BBOpacityFragment;
import com.belvorix.hive.app.home.BBTasksActivity;
import com.belvorix.hive.app.home.BadgeActivityBinder;
import com.belvorix.hive.app.home.BadgeInfoActivity;
import com.belvorix.hive.app.home.BadgeManagerInjector;
import com.belvorix.hive.app.home.BalanceBreakdownActivity;
import com.belvorix.hive.app.home.CatBadgeTasksActivity;
import com.belvorix.hive.app.home.CatBadgeTasksActivityInjector;
import com.belvorix.hive.app.home.CheatSheetFragment;
import com.belvorix.hive.app.home.ConnectPaypalFragment;
import com.belvorix.hive.app.home.DescriptionActivity;
import com.belvorix.hive.app.home.EditProfileFragment;
import com.belvorix.hive.app.home.FeedbackActivity;
import com.belvorix.hive.app.home.FilterSheetFragment;
import com.belvorix.hive.app.home.GuidelinesDialogFragment;
import com.belvorix.hive.app.home.HomeDetailFragment;
import com.belvorix.hive.app.home.BBMoreOptionsFragment;
import com.belvorix.hive.app.home.StatsFragment;
import com.belvorix.hive.app.home.JobFilterFragment;
import com.belvorix.hive.app.home.AnnouncementsFragment;
import com.belvorix.hive.app.home.BadgesFragment;
import com.belvorix.hive.app.home.BonusHistoryFragment;
import com.belvorix.hive.app.home.IdentityVerificationFragment;
import com.belvorix.hive.app.home.ImageSettingsFragment;
import com.belvorix.hive.app.home.JobLabelSheetFragment;
import com.belvorix.hive.app.home.JobsFragment;
import com.belvorix.hive.app.home.LeaderboardFragment;
import com.belvorix.hive.app.home.LegalTermsFragment;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.home.MainActivityInjector;
import com.belvorix.hive.app.home.PasswordChangeFragment;
import com.belvorix.hive.app.home.PaypalWebViewActivity;
import com.belvorix.hive.app.home.PreferencesInjector;
import com.belvorix.hive.app.home.ReferralFragment;
import com.belvorix.hive.app.home.ReferralListActivity;
import com.belvorix.hive.app.home.ResultActivity;
import com.belvorix.hive.app.home.SignatureFragment;
import com.belvorix.hive.app.home.StatsDetailsActivity;
import com.belvorix.hive.app.home.TagSearchFragment;
import com.belvorix.hive.app.home.TaskCallbackInjector;
import com.belvorix.hive.app.home.TasksActivity;
import com.belvorix.hive.app.home.TasksActivityInjector;
import com.belvorix.hive.app.home.TranscrBadgeTasksActivity;
import com.belvorix.hive.app.home.TranscrBadgeTasksInjector;
import com.belvorix.hive.app.home.TranscriptionTaskActivity;
import com.belvorix.hive.app.home.TranscriptionTaskInjector;
import com.belvorix.hive.app.home.TutorialActivity;
import com.belvorix.hive.app.home.UploadTasksActivity;
import com.belvorix.hive.app.home.UploadTasksInjector;
import com.belvorix.hive.app.home.WeeklyBonusFragment;
import com.belvorix.hive.app.onboard.ChooseLanguageActivity;
import com.belvorix.hive.app.onboard.ChooseLanguageFragment;
import com.belvorix.hive.app.onboard.CountrySelectorFragment;
import com.belvorix.hive.app.onboard.ForgotPasswordActivity;
import com.belvorix.hive.app.onboard.HowDidYouFindFragment;
import com.belvorix.hive.app.onboard.IntroActivity;
import com.belvorix.hive.app.onboard.LandingActivity;
import com.belvorix.hive.app.onboard.LoginActivity;
import com.belvorix.hive.app.onboard.PaypalActivity;
import com.belvorix.hive.app.onboard.SignupActivity;
import com.belvorix.hive.app.onboard.SplashActivity;
import com.belvorix.hive.contactus.ContactUsFragment;
import com.belvorix.hive.contactus.DemographicInfoFragment;
import com.belvorix.hive.util.BaseFragment;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.BaseMvpActivity;
import com.belvorix.hive.util.BasePresenterFragment;
import com.belvorix.hive.util.ControllerFields;
import com.belvorix.hive.util.SecondaryFields;
import com.belvorix.hive.util.TertiaryFields;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * The DI root, written by hand in place of the class Dagger would generate for AppComponent.
 * The network stack, the shared preferences and every manager/repository are singletons of the
 * component (DoubleCheck); presenters are new for each injected screen. Each activity, fragment
 * and service class is mapped to its subcomponent factory, whose injector sets that screen's
 * fields (base-class fields through ControllerFields/SecondaryFields/TertiaryFields, own fields
 * through the screen's injector class); DispatchingAndroidInjector dispatches on that map.
 */
public final class AppComponent2 implements AppComponent, ServiceComponent {
    /**
     * Wraps the Builder's Application, so every get() returns that same object; many factories
     * below take this provider rather than the instance.
     */
    private final Provider<Application> application;
    /**
     * Built from the PreferencesModule and the application. DoubleCheck builds the
     * SharedPreferences on first get(), and every manager and screen that reads preferences then
     * gets that instance.
     */
    private final Provider<SharedPreferences> preferences;
    /**
     * A field initializer, so it is already set when the constructor body runs and can be passed
     * to remoteConfig and networkStore. One Gson is shared by the converter, the call adapter, the
     * repositories and the screens.
     */
    private final Provider<Gson> gson = DoubleCheck.provider(GsonProvider.getInstance());
    /**
     * Not wrapped in DoubleCheck, so whether each get() yields a new SchedulerProvider depends on
     * SchedulersFactory alone.
     */
    private final Provider<SchedulerProvider> schedulers = SchedulersFactory.getInstance();
    /**
     * Reads preferences and Gson. It feeds OkHttpClientProvider for the plain client and is also
     * set on HiveApplication and several activities under their announcement-manager fields.
     */
    private final Provider<RemoteConfigManager> remoteConfig;
    /**
     * Passed to the header interceptor of the API client and to the FCM message service, which
     * therefore share one NetworkStore.
     */
    private final Provider<NetworkStore> networkStore;
    /**
     * The client that okHttpClient() returns. It is built from remoteConfig only, without the
     * logging, cookie and header interceptors the API client gets.
     */
    private final Provider<OkHttpClient> plainClient;
    /**
     * The single API service built over the Retrofit chain in the constructor; the repositories
     * and most presenters reach the network through this provider.
     */
    private final Provider<ApiService> api;
    private final Provider<AnalyticsManager> analytics;
    private final Provider<FacebookLoginManager> facebookLogin;
    private final Provider<NotificationManager2> notifications;
    /**
     * A field initializer like gson, so it is set before mediaPicker is built on it.
     * UploadTasksActivity and its presenter receive this same PermissionManager.
     */
    private final Provider<PermissionManager> permissions =
            DoubleCheck.provider(com.belvorix.hive.analytics.InstanceFactory.getInstance());
    private final Provider<MediaPicker> mediaPicker;
    /**
     * The only manager provider here that is not DoubleCheck-wrapped, so reuse of an AudioRecorder
     * across injections rests on ApplicationProviderFactory.
     */
    private final Provider<AudioRecorder> audioRecorder;
    /**
     * The filter sheet, the job filter dialog, the jobs list presenter and the profile manager are
     * all handed this one provider, so they see the same JobFilterManager instance.
     */
    private final Provider<JobFilterManager> jobFilter;
    /**
     * Built on api, schedulers, remoteConfig and preferences; most task presenters also take it.
     */
    private final Provider<JobsRepository> jobs;
    private final Provider<JobRepository> badges;
    private final Provider<LeaderboardRepository> leaderboard;
    private final Provider<LanguageSelectionManager> language;
    private final Provider<ProfileManager> profile;
    /**
     * Filled only by bind() during bindScreens and read once when the dispatching injector is
     * made. Keys are exact screen classes, and a class with no entry cannot be injected through
     * the dispatcher.
     */
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();
    /**
     * Handed to HiveApplication, to every activity through ControllerFields.setListener and to
     * PaypalActivity, so all these injection requests go through the same map.
     */
    private final DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Each provider is created after the providers it takes, because each factory's create
     * receives the field values at that moment. Java rejects reading a blank final field here
     * before it is assigned, so a reordering that breaks a dependency fails to compile. gson,
     * schedulers and permissions are set by field initializers before this body runs. Nothing
     * heavy is built here: DoubleCheck defers each object to its first get().
     */
    private AppComponent2(Builder builder) {
        application = InstanceFactory.create(builder.application);
        // preferences must precede remoteConfig, jobs, language and profile, which all take it.
        preferences = DoubleCheck.provider(SharedPreferencesProvider.create(builder.preferencesModule, application));
        remoteConfig = DoubleCheck.provider(RemoteConfigManagerFactory.create(preferences, gson));
        networkStore = DoubleCheck.provider(NetworkStoreFactory.create(application, gson));
        // Comes after remoteConfig, the only input OkHttpClientProvider.create takes.
        plainClient = DoubleCheck.provider(OkHttpClientProvider.create(remoteConfig));
        // API calls go through the client with the header interceptor and the persistent cookies.
        Provider<OkHttpClient> apiClient = DoubleCheck.provider(OkHttpClientWithInterceptorsProvider.create(
                LoggingInterceptorProvider.getInstance(),
                DoubleCheck.provider(CookieJarProvider.create(application)),
                HeaderInterceptorProvider.create(networkStore)));
        // The converter factory and the call adapter factory both take the shared Gson; the call
        // adapter also takes the ApiServiceProvider instance.
        Provider<retrofit2.Retrofit> retrofit = DoubleCheck.provider(RetrofitProvider.create(apiClient,
                HiveConverterFactoryProvider.create(gson),
                HiveCallAdapterFactoryProvider.create(ApiServiceProvider.getInstance(), gson)));
        // Since api is DoubleCheck-wrapped over a DoubleCheck Retrofit and client, the whole
        // network stack, cookie jar included, is built only when api is first asked for.
        api = DoubleCheck.provider(HiveApiProvider.create(retrofit));
        // A lambda instead of a generated factory; it reads the application and preferences fields
        // only when DoubleCheck first calls it, then the AnalyticsManager is cached.
        analytics = DoubleCheck.provider(() -> new AnalyticsManager(application.get(), preferences.get()));
        facebookLogin = DoubleCheck.provider(FacebookLoginManagerFactory.create(application));
        notifications = DoubleCheck.provider(ApplicationServiceFactory.create(application));
        mediaPicker = DoubleCheck.provider(MediaPickerFactory.create(permissions, schedulers, application));
        // Built on application alone; it is given only to the upload presenter.
        audioRecorder = ApplicationProviderFactory.create(application);
        jobFilter = DoubleCheck.provider(JobFilterManagerFactory.create(application, schedulers, gson));
        jobs = DoubleCheck.provider(JobsRepositoryFactory.create(api, schedulers, remoteConfig, preferences));
        // The badge repository takes only api and schedulers, like the leaderboard repository
        // below it.
        badges = DoubleCheck.provider(JobRepositoryFactory.create(api, schedulers));
        leaderboard = DoubleCheck.provider(LeaderboardRepositoryFactory.create(api, schedulers));
        language = DoubleCheck.provider(LanguageSelectionManagerFactory.create(application, preferences));
        // Assigned last among the providers because MainViewModelFactory.create takes thirteen of
        // them, so each must already hold its value. This ProfileManager is what every screen
        // helper sets as the base-class field.
        profile = DoubleCheck.provider(MainViewModelFactory.create(networkStore, jobFilter, api, schedulers, jobs,
                badges, leaderboard, preferences, gson, facebookLogin, analytics, application, notifications));
        // Only fills injectorFactories; the injector lambdas read the provider fields when a
        // screen is injected, not here.
        bindScreens();
        // DispatchingAndroidInjector copies the map when built, so it comes after every binding.
        androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
    }

    /**
     * Each call returns a new, empty Builder; both setters must be called before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The private constructor below means builder() is the only way to get one.
     */
    public static final class Builder implements AppComponent.AppComponentBuilder {
        private PreferencesModule preferencesModule;
        private Application application;

        private Builder() {
        }

        @Override
        public Builder preferencesModule(PreferencesModule module) {
            // A null module throws NullPointerException at this call rather than later in build();
            // a second call replaces the first value.
            this.preferencesModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public Builder application(Application application) {
            // Same null check as the module setter; the last Application passed is the one wrapped
            // by InstanceFactory.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException naming the class when the setter was never called;
            // builder().application(app).build() fails on the PreferencesModule check before
            // reaching the application check.
            Preconditions.checkBuilderRequirement(preferencesModule, PreferencesModule.class);
            Preconditions.checkBuilderRequirement(application, Application.class);
            // Each build() makes a separate component with its own singletons, so two components
            // would not share a Gson, an API service or a ProfileManager.
            return new AppComponent2(this);
        }
    }

    /**
     * Because these providers are DoubleCheck-wrapped, this first inject builds
     * RemoteConfigManager, AnalyticsManager and ProfileManager. ProfileManager in turn builds its
     * thirteen dependencies, including the API stack.
     */
    @Override
    public void inject(HiveApplication app) {
        // Sets the dispatching injector on the application; screens asking the application for
        // injection are then routed through injectorFactories.
        DaggerApplication_MembersInjector.injectAndroidInjector(app, androidInjector);
        app.announcementManager = remoteConfig.get();
        app.analyticsManager = analytics.get();
        app.profileManager = profile.get();
    }

    @Override
    public OkHttpClient okHttpClient() {
        // Only the plain client is exposed; the intercepted API client is a constructor local and
        // is reachable only inside api.
        return plainClient.get();
    }

    @Override
    public void inject(FcmMessageService service) {
        // The service gets the same ProfileManager and NetworkStore singletons the screens use.
        FcmMessageServiceInjector.injectProfileManager(service, profile.get());
        FcmMessageServiceInjector.injectNetworkStore(service, networkStore.get());
    }

    @Override
    public void inject(FcmTokenService service) {
        // Set straight on the service's field, with no injector helper class.
        service.profileManager = profile.get();
    }

    /**
     * Stores a provider that returns this same factory object on every get(). HashMap.put replaces
     * an earlier entry for the same class, so the last bind for a screen wins. The factories below
     * ignore their argument and return a new injector lambda, whose body does the work when inject
     * runs.
     */
    private <T> void bind(Class<T> screen, AndroidInjector.Factory<T> factory) {
        injectorFactories.put(screen, () -> factory);
    }

    /**
     * The bounds tie the presenter type T to the screen's view type S, so a presenter for another
     * view type does not compile. An activity gets the ProfileManager, the dispatching injector
     * and its presenter, all through ControllerFields.
     */
    private <S extends BaseView2, T extends PresentedView<S>>
            void activity(BaseMvpActivity<S, T> screen, T presenter) {
        ControllerFields.setRequest(screen, profile.get());
        ControllerFields.setListener(screen, androidInjector);
        ControllerFields.setTarget(screen, presenter);
    }

    /**
     * For BaseFragment screens: the ProfileManager and the presenter go in through
     * SecondaryFields; no dispatching injector is set.
     */
    private <S extends BaseView2, T extends PresentedView<S>>
            void sheet(BaseFragment<S, T> screen, T presenter) {
        SecondaryFields.setResult(screen, profile.get());
        SecondaryFields.setItem(screen, presenter);
    }

    /**
     * For BaseFragment2 screens, through TertiaryFields; most fragments below use this helper.
     */
    private <S extends BaseView2, T extends PresentedView<S>>
            void dialog(BaseFragment2<S, T> screen, T presenter) {
        TertiaryFields.setState(screen, profile.get());
        TertiaryFields.setModel(screen, presenter);
    }

    /**
     * BasePresenterFragment has public setters, so no field helper class is needed; only
     * SignatureFragment uses this helper.
     */
    private <S extends BaseView2, T extends PresentedView<S>>
            void fragment(BasePresenterFragment<S, T> screen, T presenter) {
        screen.setProfileManager(profile.get());
        screen.setPresenter(presenter);
    }

    /**
     * Each entry pairs a screen class with a factory lambda. The cast makes the lambdas implement
     * that screen's own subcomponent builder or factory interface; entries without a cast let
     * bind's type parameter infer AndroidInjector.Factory<T> directly. In each injector a
     * presenter factory is created and asked once, so every injection gets whatever that factory's
     * get() returns at that moment.
     */
    private void bindScreens() {
        bind(MainActivity.class, (MainActivitySubcomponent.Builder) i -> (MainActivitySubcomponent) s -> {
            // The presenter takes six providers. The activity also receives remoteConfig, language
            // and preferences as instances, which are the same singletons those providers return.
            activity(s, InboxPresenterFactory.create(api, profile, notifications, schedulers, networkStore, remoteConfig).get());
            MainActivityInjector.injectAnnouncementManager(s, remoteConfig.get());
            MainActivityInjector.injectLanguageSelectionManager(s, language.get());
            MainActivityInjector.injectPreferences(s, preferences.get());
        });
        bind(BBBadgeTasksActivity.class, (BBBadgeTasksSubcomponent.BBBadgeTasksSubcomponentBuilder) i -> (BBBadgeTasksSubcomponent) s -> {
            // The badge test presenter combines the badge and job repositories with analytics; the
            // activity also gets the shared Gson.
            activity(s, BadgeTestPresenterFactory.create(api, badges, jobs, schedulers, analytics).get());
            BBBadgeTasksInjector.injectGson(s, gson.get());
        });
        bind(BBTasksActivity.class, (BBTasksSubcomponent.BBTasksSubcomponentBuilder) i -> (BBTasksSubcomponent) s -> {
            // The task-manager factory is created inside the injector rather than held as a
            // component field, so it is not one of the DoubleCheck singletons.
            activity(s, TaskPresenterFactory.create(JobTaskManagerFactory.create(api, schedulers, analytics), schedulers, jobs, analytics, application, notifications).get());
            TaskCallbackInjector.setTaskCallback(s, gson.get());
        });
        bind(BadgeInfoActivity.class, (BadgeInfoSubcomponent.BadgeInfoSubcomponentBuilder) i -> (BadgeInfoSubcomponent) s -> {
            activity(s, JobBadgePresenterFactory.create(badges, jobs, application, api, schedulers, analytics).get());
            // badges.get() returns the same JobRepository instance that the presenter's factory
            // can get from the badges provider.
            BadgeActivityBinder.setBadgeManager(s, badges.get());
        });
        bind(BalanceBreakdownActivity.class, (BalanceBreakdownSubcomponent.BalanceBreakdownSubcomponentBuilder) i -> (BalanceBreakdownSubcomponent) s -> {
            // Needs only profile and schedulers.
            activity(s, ProfilePresenter2Factory.create(profile, schedulers).get());
        });
        bind(CatBadgeTasksActivity.class, (CatBadgeTasksSubcomponent.CatBadgeTasksSubcomponentBuilder) i -> (CatBadgeTasksSubcomponent) s -> {
            activity(s, BadgeQuizPresenterFactory.create(api, badges, jobs, schedulers, gson, analytics).get());
            // The activity takes three extra instances besides the presenter: the remote config
            // manager, the Gson and the preferences.
            CatBadgeTasksActivityInjector.injectAnnouncementManager(s, remoteConfig.get());
            CatBadgeTasksActivityInjector.injectGson(s, gson.get());
            CatBadgeTasksActivityInjector.setPreferences(s, preferences.get());
        });
        bind(DescriptionActivity.class, (DescriptionActivitySubcomponent.Builder) i -> (DescriptionActivitySubcomponent) s -> {
            // getInstance() takes no component state, so this presenter is built without injected
            // dependencies.
            activity(s, MessageDialogSceneFactory.getInstance().get());
        });
        bind(FeedbackActivity.class, (FeedbackActivitySubcomponent.Builder) i -> (FeedbackActivitySubcomponent) s -> {
            activity(s, FeedbackPresenterFactory.create(api, schedulers).get());
        });
        bind(PaypalWebViewActivity.class, (PaypalWebViewActivitySubcomponent.Builder) i -> (PaypalWebViewActivitySubcomponent) s -> {
            // Built on networkStore, api and schedulers.
            activity(s, ApiPresenterFactory.create(networkStore, api, schedulers).get());
        });
        bind(ReferralListActivity.class, (ReferralListActivitySubcomponent.Builder) i -> (ReferralListActivitySubcomponent) s -> {
            // Like DescriptionActivity, the presenter comes from a no-argument getInstance().
            activity(s, DataFactory.getInstance().get());
        });
        bind(ResultActivity.class, (ResultActivitySubcomponent.Builder) i -> (ResultActivitySubcomponent) s -> {
            activity(s, JobResultPresenterFactory.create(api, schedulers).get());
        });
        bind(StatsDetailsActivity.class, (StatsDetailsActivitySubcomponent.Factory) i -> (StatsDetailsActivitySubcomponent) s -> {
            activity(s, ReferralPresenterFactory.create(api, schedulers, profile).get());
        });
        bind(TasksActivity.class, (TasksActivitySubcomponent.Factory) i -> (TasksActivitySubcomponent) s -> {
            // Same pattern as BBTasksActivity: a JobViewModelFactory is created per injection and
            // passed into the presenter's factory.
            activity(s, SettingsPresenterFactory.create(JobViewModelFactory.create(api, schedulers, analytics), schedulers, jobs, analytics, gson, application, notifications).get());
            TasksActivityInjector.injectAnnouncementManager(s, remoteConfig.get());
            TasksActivityInjector.injectGson(s, gson.get());
            TasksActivityInjector.setPreferences(s, preferences.get());
        });
        bind(TranscriptionTaskActivity.class, (TranscriptionTaskSubcomponent.TranscriptionTaskSubcomponentBuilder) i -> (TranscriptionTaskSubcomponent) s -> {
            // A TaskManagerFactory is built per injection here as well, over api, schedulers and
            // analytics.
            activity(s, SharedFeatureFactory.create(TaskManagerFactory.create(api, schedulers, analytics), schedulers, jobs, analytics, gson, application, notifications).get());
            TranscriptionTaskInjector.injectRemoteConfigManager(s, remoteConfig.get());
        });
        bind(TranscrBadgeTasksActivity.class, (TranscrBadgeTasksSubcomponent.TranscrBadgeTasksSubcomponentBuilder) i -> (TranscrBadgeTasksSubcomponent) s -> {
            // The transcription badge presenter takes the same six inputs as the category badge
            // presenter above.
            activity(s, BadgeTaskPresenterFactory.create(api, badges, jobs, schedulers, gson, analytics).get());
            TranscrBadgeTasksInjector.injectRemoteConfigManager(s, remoteConfig.get());
        });
        bind(TutorialActivity.class, (TutorialSubcomponent.TutorialSubcomponentBuilder) i -> (TutorialSubcomponent) s -> {
            activity(s, TutorialPresenterImplFactory.create(analytics, profile).get());
        });
        bind(UploadTasksActivity.class, (UploadTasksSubcomponent.UploadTasksSubcomponentBuilder) i -> (UploadTasksSubcomponent) s -> {
            // Ten providers, among them mediaPicker, audioRecorder and permissions. The activity
            // also gets the PermissionManager instance directly, so the screen and its presenter
            // share one.
            activity(s, MainPresenterFactory.create(schedulers, jobs, analytics, mediaPicker, api, gson, audioRecorder, application, permissions, notifications).get());
            UploadTasksInjector.injectGson(s, gson.get());
            UploadTasksInjector.injectPermissionManager(s, permissions.get());
            UploadTasksInjector.injectPreferences(s, preferences.get());
        });
        bind(ChooseLanguageActivity.class, (ChooseLanguageActivitySubcomponent.Builder) i -> (ChooseLanguageActivitySubcomponent) s -> {
            activity(s, LanguagePresenterFactory.getInstance().get());
            // Set straight on the activity's field after activity() has set the base-class fields.
            s.languageSelectionManager = language.get();
        });
        bind(ForgotPasswordActivity.class, (ForgotPasswordActivitySubcomponent.Builder) i -> (ForgotPasswordActivitySubcomponent) s -> {
            activity(s, ForgotPasswordPresenterFactory.create(api, schedulers).get());
        });
        bind(IntroActivity.class, (IntroActivitySubcomponent.Builder) i -> (IntroActivitySubcomponent) s -> {
            activity(s, LandingPresenterFactory.create(analytics).get());
        });
        bind(LandingActivity.class, (LandingActivitySubcomponent.Builder) i -> (LandingActivitySubcomponent) s -> {
            // The presenter takes language as a provider, while the activity gets the same manager
            // as an instance along with preferences and remote config.
            activity(s, SignUpPresenterFactory.create(schedulers, profile, analytics, application, facebookLogin, language).get());
            s.languageSelectionManager = language.get();
            s.sharedPreferences = preferences.get();
            s.announcementManager = remoteConfig.get();
        });
        bind(LoginActivity.class, (LoginActivitySubcomponent.Builder) i -> (LoginActivitySubcomponent) s -> {
            // The presenter takes profile, schedulers, analytics and language; the activity's
            // fields are set after it.
            activity(s, LoginPresenterFactory.create(profile, schedulers, analytics, language).get());
            s.languageSelectionHelper = remoteConfig.get();
            s.languageSelectionManager = language.get();
        });
        bind(PaypalActivity.class, (PaypalActivitySubcomponent.Builder) i -> (PaypalActivitySubcomponent) s -> {
            // No presenter and no activity() call; only the dispatching injector is set, so
            // fragments that ask this activity for injection are routed through injectorFactories.
            s.fragmentInjector = androidInjector;
        });
        bind(SignupActivity.class, (SignupActivitySubcomponent.Builder) i -> (SignupActivitySubcomponent) s -> {
            activity(s, RegisterPresenterFactory.create(schedulers, profile, analytics).get());
        });
        bind(SplashActivity.class, (SplashActivitySubcomponent.Builder) i -> (SplashActivitySubcomponent) s -> {
            // Built on profile, schedulers and preferences.
            activity(s, SplashPresenterFactory.create(profile, schedulers, preferences).get());
        });
        bind(BBAnnotationLabelFragment.class, (BBAnnotationLabelFragmentSubcomponent.Builder) i -> (BBAnnotationLabelFragmentSubcomponent) s -> {
            // create() takes no providers here, so the sheet's presenter has no injected
            // dependencies.
            sheet(s, ProfileSceneFactory.create().get());
        });
        bind(BBOpacityFragment.class, (BBOpacityFragmentSubcomponent.Builder) i -> (BBOpacityFragmentSubcomponent) s -> {
            sheet(s, ProfileFactory.getInstance().get());
        });
        bind(FilterSheetFragment.class, (FilterSheetSubcomponent.FilterSheetSubcomponentBuilder) i -> (FilterSheetSubcomponent) s -> {
            // The filter sheet presenter shares the jobFilter singleton with JobFilterFragment and
            // the jobs list.
            sheet(s, TipPresenterFactory.create(jobFilter, gson, analytics).get());
        });
        bind(BBMoreOptionsFragment.class, (BBMoreOptionsFragmentSubcomponent.Builder) i -> (BBMoreOptionsFragmentSubcomponent) s -> {
            sheet(s, LabelMenuPresenterFactory.getInstance().get());
        });
        bind(ImageSettingsFragment.class, (ImageSettingsSubcomponent.ImageSettingsSubcomponentBuilder) i -> (ImageSettingsSubcomponent) s -> {
            sheet(s, BrightnessContrastPresenterFactory.create().get());
        });
        bind(JobLabelSheetFragment.class, (JobLabelSheetFragmentSubcomponent.Builder) i -> (JobLabelSheetFragmentSubcomponent) s -> {
            sheet(s, InstancePresenterFactory.getInstance().get());
        });
        bind(ChooseLanguageFragment.class, (ChooseLanguageFragmentSubcomponent.Builder) i -> (ChooseLanguageFragmentSubcomponent) s -> {
            // Built on the language manager and the application.
            sheet(s, LanguageSelectionPresenterFactory.create(language, application).get());
        });
        bind(HowDidYouFindFragment.class, (OnboardSubcomponent.OnboardSubcomponentBuilder) i -> (OnboardSubcomponent) s -> {
            sheet(s, SignupFindPresenterFactory.getInstance().get());
        });
        bind(CheatSheetFragment.class, (CheatSheetFragmentSubcomponent.Builder) i -> (CheatSheetFragmentSubcomponent) s -> {
            // The cheat sheet, guidelines, bonus history and legal terms dialogs get presenters
            // from no-argument getInstance() calls.
            dialog(s, CheatSheetPresenterFactory.getInstance().get());
        });
        bind(ConnectPaypalFragment.class, (ConnectPaypalFragmentSubcomponent.Builder) i -> (ConnectPaypalFragmentSubcomponent) s -> {
            // Takes five providers: schedulers, api, profile, remoteConfig and analytics.
            dialog(s, PaymentMethodPresenterFactory.create(schedulers, api, profile, remoteConfig, analytics).get());
        });
        bind(GuidelinesDialogFragment.class, (GuidelinesDialogSubcomponent.GuidelinesDialogSubcomponentBuilder) i -> (GuidelinesDialogSubcomponent) s -> {
            dialog(s, GuidelinePresenterFactory.getInstance().get());
        });
        bind(HomeDetailFragment.class, (HomeDetailFragmentSubcomponent.Factory) i -> (HomeDetailFragmentSubcomponent) s -> {
            // Uses the subcomponent's Factory interface instead of a Builder; the lambda shape is
            // the same.
            dialog(s, EmailSettingsPresenterFactory.create(schedulers, profile).get());
        });
        bind(StatsFragment.class, (StatsFragmentSubcomponent.Builder) i -> (StatsFragmentSubcomponent) s -> {
            dialog(s, DependencyFactory.create(profile, schedulers, api).get());
        });
        bind(JobFilterFragment.class, (JobFilterFragmentSubcomponent.Builder) i -> (JobFilterFragmentSubcomponent) s -> {
            // Takes jobFilter and gson, the same instances FilterSheetFragment's presenter
            // receives.
            dialog(s, ConfigFactory.create(jobFilter, gson).get());
        });
        bind(AnnouncementsFragment.class, (AnnouncementsFragmentSubcomponent.Builder) i -> (AnnouncementsFragmentSubcomponent) s -> {
            dialog(s, PreferenceStoreFactory.create(preferences, profile).get());
        });
        bind(BadgesFragment.class, (BadgesFragmentSubcomponent.Builder) i -> (BadgesFragmentSubcomponent) s -> {
            // As with BadgeInfoActivity, the fragment's badge manager field is the same
            // JobRepository singleton the presenter's factory is given.
            dialog(s, JobListPresenterFactory.create(badges, schedulers).get());
            BadgeManagerInjector.setBadgeManager(s, badges.get());
        });
        bind(BonusHistoryFragment.class, (BonusHistoryFragmentSubcomponent.Builder) i -> (BonusHistoryFragmentSubcomponent) s -> {
            dialog(s, LinkHelperProvider.getInstance().get());
        });
        bind(IdentityVerificationFragment.class, (IdentityVerificationSubcomponent.IdentityVerificationSubcomponentBuilder) i -> (IdentityVerificationSubcomponent) s -> {
            // Takes mediaPicker, so this screen's picker shares the permissions and schedulers
            // built into that singleton.
            dialog(s, ProfilePresenterFactory.create(api, schedulers, profile, mediaPicker).get());
        });
        bind(LegalTermsFragment.class, (LegalTermsSubcomponent.LegalTermsSubcomponentBuilder) i -> (LegalTermsSubcomponent) s -> {
            dialog(s, CheatSheetPresenterProvider.getInstance().get());
        });
        bind(ReferralFragment.class, (ReferralFragmentSubcomponent.Builder) i -> (ReferralFragmentSubcomponent) s -> {
            dialog(s, ProfileDataFactory.create(schedulers, api, profile).get());
        });
        bind(WeeklyBonusFragment.class, (WeeklyBonusFragmentSubcomponent.Builder) i -> (WeeklyBonusFragmentSubcomponent) s -> {
            dialog(s, ApiSchedulerFactory.create(api, schedulers).get());
        });
        bind(CountrySelectorFragment.class, (CountrySelectorFragmentSubcomponent.Builder) i -> (CountrySelectorFragmentSubcomponent) s -> {
            // Built on schedulers, application, gson and profile.
            dialog(s, CountryPickerPresenterFactory.create(schedulers, application, gson, profile).get());
        });
        bind(ContactUsFragment.class, (ContactUsFragmentSubcomponent.Builder) i -> (ContactUsFragmentSubcomponent) s -> {
            dialog(s, ContactUsPresenterFactory.create(schedulers, api).get());
        });
        bind(DemographicInfoFragment.class, (DemographicInfoFragmentSubcomponent.Builder) i -> (DemographicInfoFragmentSubcomponent) s -> {
            // Fully qualified because a different ProfilePresenterFactory from the presenter
            // package is imported above; this one takes profile, schedulers and application.
            dialog(s, com.belvorix.hive.presenter.settings.ProfilePresenterFactory.create(profile, schedulers, application).get());
        });
        bind(SignatureFragment.class, (SignatureFragmentSubcomponent.Builder) i -> (SignatureFragmentSubcomponent) s -> {
            // The only screen using fragment(); preferences are then set through
            // PreferencesInjector.
            fragment(s, ProfileSignaturePresenterFactory.create(api, schedulers, mediaPicker, profile).get());
            PreferencesInjector.setSharedPreferences(s, preferences.get());
        });
        bind(TagSearchFragment.class, (TagSearchFragmentSubcomponent.Builder) i -> (TagSearchFragmentSubcomponent) s -> {
        });
        bind(com.belvorix.hive.app.home.NotificationFragment.class, i -> s -> {
            // No cast: bind infers T as NotificationFragment, so the screen must fit dialog()'s
            // BaseFragment2 bound for this to compile.
            dialog(s, NotificationListPresenterFactory.create(api, notifications, schedulers).get());
        });
        bind(JobsFragment.class, i -> s -> {
            // Ten providers, the most of any fragment presenter here, including jobs, badges,
            // jobFilter, preferences and api.
            dialog(s, ProfileSettingsPresenterFactory.create(jobs, badges, schedulers, jobFilter, gson, analytics, profile, preferences, application, api).get());
        });
        bind(LeaderboardFragment.class, i -> s -> {
            // Needs only the leaderboard repository and schedulers.
            dialog(s, StatsPresenterFactory.create(leaderboard, schedulers).get());
        });
        bind(PasswordChangeFragment.class, i -> s -> {
            dialog(s, BadgeTaskPresenterProvider.create(api, schedulers).get());
        });
        bind(EditProfileFragment.class, i -> s -> {
            // Built on application, gson, api, schedulers and profile.
            dialog(s, ProfilePresenter3Factory.create(application, gson, api, schedulers, profile).get());
        });
        bind(com.belvorix.hive.app.home.PayrollFragment.class, (PayrollFragmentSubcomponent.Builder) i -> (PayrollFragmentSubcomponent) s -> {
            // PayrollFragment is fully qualified since it is not imported; its presenter takes
            // api, schedulers and profile.
            dialog(s, PayrollPresenterFactory.create(api, schedulers, profile).get());
        });
        bind(com.belvorix.hive.app.home.TransactionDetailsFragment.class, (TransactionDetailsFragmentSubcomponent.Builder) i -> (TransactionDetailsFragmentSubcomponent) s -> {
            // Both the fragment and ConfigPresenterFactory are fully qualified; the presenter
            // takes the same three providers as the payroll one.
            dialog(s, com.belvorix.hive.presenter.ConfigPresenterFactory.create(api, schedulers, profile).get());
        });
    }
}
