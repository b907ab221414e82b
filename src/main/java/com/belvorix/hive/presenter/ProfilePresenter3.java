package com.belvorix.hive.presenter;

import android.app.Application;
import android.content.Context;

import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.BaseResponse;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.UpdateProfileRequest;
import com.belvorix.hive.entity.UpdateProfileResponse;
import com.belvorix.hive.presentation.BasePresenter;
import com.belvorix.hive.presentation.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.ui.BaseView;
import com.belvorix.hive.ui.ProgressState;
import com.belvorix.hive.ui.profile.ProfileContract;
import com.belvorix.hive.ui.profile.ProfileView;
import com.belvorix.hive.util.HiveUtilsKt;
import com.google.gson.Gson;
import com.hivereactnative.R;

import e.a.d_2;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * Profile screen presenter. It keeps the stored country code and the selected CodeName separate,
 * so the code can be used even when it matches no entry in the country list.
 */
public final class ProfilePresenter3 extends BasePresenter<ProfileView>
    implements ProfileContract {

  private CodeName selectedCountry;
  private final ApiService hiveApi;
  private e.a.q.a_2 disposables;
  private Application application;
  private Gson gson;
  private String countryName;
  private CodeName[] countries;
  private SchedulerProvider schedulerProvider;
  private ProfileManager profileManager;

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.getDisposables().i();
    this.disposables = null;
  }

  /**
   * Matches on code, ignoring case, and returns null when nothing matches. The array must not be
   * null, so this can only be called after the country list has loaded.
   */
  private final CodeName findCountry(
      CodeName[] countryArray,
      String name) {
    for (CodeName country : countryArray) {
      if (StringsKt.equals(country.getCode(), name, true)) {
        return country;
      }
    }

    return null;
  }

  @Override
  public void setCountry(CodeName country) {
    this.selectedCountry = country;
  }

  @Override
  public String getCountryCode() {
    CodeName country = this.selectedCountry;
    String code;
    if (country == null) {
      code = null;
    } else {
      code = country.getCode();
    }

    // A country the user has picked takes priority; otherwise the code from the last loaded or
    // saved profile is used.
    return code == null ? this.countryName : code;
  }

  @Override
  public void updateProfile(
      String name,
      String email,
      String phone,
      String address,
      String country,
      String password) {
    ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
    progress.setMessage(R.string.loading);
    BaseView view = this.getView();
    if (view != null) {
      view.showProgress(progress);
    }

    // The password is accepted but not sent; note that this constructor's argument order differs
    // from the method's parameter order.
    UpdateProfileRequest request = new UpdateProfileRequest(email, name, address, country, phone);
    e.a.q.a_2 disposables = this.getDisposables();
    disposables.c(this.profileManager
        .saveProfile(request)
        .x(this.schedulerProvider.getIoScheduler())
        .s(this.schedulerProvider.getMainScheduler())
        .v(response -> onProfileUpdated(this, response), throwable -> onProfileUpdateError(this, throwable)));
  }

  private static final void onProfileUpdated(
      ProfilePresenter3 presenter,
      UpdateProfileResponse it) {
    BaseView view = presenter.getView();
    if (view != null) {
      view.hideProgress();
    }

    ProfileView profileView = presenter.getView();
    if (profileView != null) {
      profileView.onProfileSaved();
    }

    String country = it.getProfile().getCountry();
    // When the saved profile has no country, the previously known one is kept.
    if (country == null) {
      country = presenter.countryName;
    }

    presenter.countryName = country;
    profileView = presenter.getView();
    if (profileView != null) {
      // countries is still null if the profile save finishes before the first load; findCountry
      // would then throw on the null array.
      profileView.showProfile(it.getProfile(), presenter.findCountry(presenter.countries, presenter.countryName));
    }
  }

  private static final void onProfileUpdateError(
      ProfilePresenter3 presenter,
      Throwable it) {
    n.a.a_2.i(it);
    presenter.handleError(it);
  }

  @Override
  public void loadProfile() {
    ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
    progress.setMessage(R.string.loading);
    BaseView view = this.getView();
    if (view != null) {
      view.showProgress(progress);
    }

    e.a.q.a_2 disposables = this.getDisposables();
    disposables.c(this.hiveApi.getProfile()
        .x(this.schedulerProvider.getIoScheduler())
        .s(this.schedulerProvider.getMainScheduler())
        .v(response -> onRequestSuccess(this, response), throwable -> onRequestError(this, throwable)));
  }

  private static final void onRequestSuccess(
      ProfilePresenter3 presenter,
      BaseResponse it) {
    BaseView view = presenter.getView();
    if (view != null) {
      view.hideProgress();
    }

    ProfileView profileView = presenter.getView();
    if (profileView != null) {
      profileView.showRequestSuccess();
    }
  }

  private static final void onRequestError(
      ProfilePresenter3 presenter,
      Throwable it) {
    n.a.a_2.i(it);
    presenter.handleError(it);
  }

  private final e.a.q.a_2 getDisposables() {
    e.a.q.a_2 disposables = this.disposables;
    if (disposables == null) {
      disposables = new e.a.q.a_2();
      this.disposables = disposables;
    }

    return disposables;
  }

  public ProfilePresenter3(
      Application application,
      Gson gson,
      ApiService hiveApi,
      SchedulerProvider schedulerProvider,
      ProfileManager profileManager) {
    super();
    this.application = application;
    this.gson = gson;
    this.hiveApi = hiveApi;
    this.schedulerProvider = schedulerProvider;
    this.profileManager = profileManager;
    this.countryName = "";
  }

  public final Application getApplication() {
    return this.application;
  }

  public final Gson getGson() {
    return this.gson;
  }

  @Override
  public CodeName getCountry2() {
    return this.selectedCountry;
  }

  private static final CodeName[] loadCountries(ProfilePresenter3 presenter) {
    Context context = presenter.getApplication().getApplicationContext();
    String json = HiveUtilsKt.readAssetText(context, "countries.json");
    return (CodeName[]) presenter.getGson().fromJson(json, CodeName[].class);
  }

  private static final Pair zipProfileCountries(
      Profile profile,
      CodeName[] countryArray) {
    return new Pair<>(profile, countryArray);
  }

  private static final void onProfileLoaded(
      ProfilePresenter3 presenter,
      Pair it) {
    ProfileView view = presenter.getView();
    if (view != null) {
      view.showCountries((CodeName[]) it.getSecond());
    }

    // A null country becomes "", so findCountry matches no entry and countryName stays non-null.
    String country = ((Profile) it.getFirst()).getCountry();
    if (country == null) {
      country = "";
    }

    presenter.countryName = country;
    CodeName[] countryArray = (CodeName[]) it.getSecond();
    presenter.countries = countryArray;
    CodeName selected = presenter.findCountry(countryArray, presenter.countryName);
    view = presenter.getView();
    if (view != null) {
      view.showProfile((Profile) it.getFirst(), selected);
    }

    BaseView baseView = presenter.getView();
    if (baseView != null) {
      baseView.hideProgress();
    }
  }

  private static final void onProfileLoadError(
      ProfilePresenter3 presenter,
      Throwable it) {
    presenter.handleError(it);
  }

  @Override
  public void attachView(ProfileView scene) {
    super.attachView(scene);
    // Pairs the first profile emission with the country list read from assets. The timeout fails
    // the load if no profile arrives within 5 seconds, and that error goes to onProfileLoadError.
    e.a.q.b_2 disposable = this.profileManager.getProfileObservable()
        .L(d_2.q(() -> loadCountries(this)),
            (profile, countryArray) -> zipProfileCountries(profile, countryArray))
        .G(1L)
        .H(5L, TimeUnit.SECONDS)
        .E(this.schedulerProvider.getIoScheduler())
        .s(this.schedulerProvider.getMainScheduler())
        .A(pair -> onProfileLoaded(this, pair), throwable -> onProfileLoadError(this, throwable));
    this.getDisposables().c(disposable);
  }
}
