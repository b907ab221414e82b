/*
 * Loads, shows and saves the user's profile along with a country list. On attachView it zips the
 * profile manager's profile stream with countries parsed from the countries.json asset, then shows
 * the list and the profile with the matching country selected. loadProfile fetches the profile
 * from the API and only reports success to the view. updateProfile saves through the profile
 * manager and redraws the profile from the response. countryName and countries are shared between
 * these paths, and every subscription goes into one CompositeDisposable that onDestroy disposes.
 */
package com.belvorix.hive.presenter;

import android.app.Application;
import android.content.Context;

import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.BaseResponse;
import com.belvorix.hive.entity.TProfileWrapper;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.UpdateProfileRequest;
import com.belvorix.hive.entity.UpdateProfileResponse;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.scene.ProfileContract;
import com.belvorix.hive.mvp.scene.ProfileView;
import com.belvorix.hive.util.HiveUtilsKt;
import com.google.gson.Gson;
import com.hivereactnative.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class ProfilePresenter3 extends BasePresenter<ProfileView>
    implements ProfileContract {

  /**
   * Set through setCountry. When present, its code takes priority over countryName in
   * getCountryCode.
   */
  private CodeName selectedCountry;
  private final ApiService hiveApi;
  private CompositeDisposable disposables;
  private Application application;
  private Gson gson;
  /**
   * Starts empty and is updated from the profile's country on load and on save. Its value is
   * matched against country codes, not names.
   */
  private String countryName;
  /**
   * Set only by onProfileLoaded, and read again by onProfileUpdated to find the selected country.
   */
  private CodeName[] countries;
  private SchedulerProvider schedulerProvider;
  private ProfileManager profileManager;

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.getDisposables().dispose();
    this.disposables = null;
  }

  /**
   * Returns the first entry whose code equals name ignoring case, so "us" matches a code of "US".
   * Returns null when nothing matches.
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

  /**
   * Returns the code of the picked country, and falls back to countryName when no country is
   * picked or the picked one has no code.
   */
  @Override
  public String getCountryCode() {
    CodeName country = this.selectedCountry;
    String code;
    if (country == null) {
      code = null;
    } else {
      code = country.getCode();
    }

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
    progress.setTotal(R.string.loading);
    BaseView2 view = this.getScene();
    if (view != null) {
      view.addCard(progress);
    }

    // The request takes its fields in a different order from this method's parameters: email,
    // name, address, country, phone.
    UpdateProfileRequest request = new UpdateProfileRequest(email, name, address, country, phone);
    CompositeDisposable disposables = this.getDisposables();
    disposables.add(this.profileManager
        .saveProfile(request)
        .subscribeOn(this.schedulerProvider.getIoScheduler())
        .observeOn(this.schedulerProvider.getMainScheduler())
        .subscribe(response -> onProfileUpdated(this, response), throwable -> onProfileUpdateError(this, throwable)));
  }

  private static final void onProfileUpdated(
      ProfilePresenter3 presenter,
      UpdateProfileResponse it) {
    BaseView2 view = presenter.getScene();
    if (view != null) {
      view.hideLoading();
    }

    ProfileView profileView = presenter.getScene();
    if (profileView != null) {
      profileView.onProfileSaved();
    }

    // Keeps the previous countryName when the saved profile comes back without a country.
    String country = it.getProfile().getCountry();
    if (country == null) {
      country = presenter.countryName;
    }

    presenter.countryName = country;
    profileView = presenter.getScene();
    if (profileView != null) {
      profileView.showProfile(it.getProfile(), presenter.findCountry(presenter.countries, presenter.countryName));
    }
  }

  private static final void onProfileUpdateError(
      ProfilePresenter3 presenter,
      Throwable it) {
    timber.log.Timber.e(it);
    presenter.handleError(it);
  }

  @Override
  public void loadProfile() {
    ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
    progress.setTotal(R.string.loading);
    BaseView2 view = this.getScene();
    if (view != null) {
      view.addCard(progress);
    }

    CompositeDisposable disposables = this.getDisposables();
    disposables.add(this.hiveApi.getProfile()
        .subscribeOn(this.schedulerProvider.getIoScheduler())
        .observeOn(this.schedulerProvider.getMainScheduler())
        .subscribe(response -> onRequestSuccess(this, response), throwable -> onRequestError(this, throwable)));
  }

  /**
   * The response body is not read; the view is only told that the request succeeded.
   */
  private static final void onRequestSuccess(
      ProfilePresenter3 presenter,
      TProfileWrapper it) {
    BaseView2 view = presenter.getScene();
    if (view != null) {
      view.hideLoading();
    }

    ProfileView profileView = presenter.getScene();
    if (profileView != null) {
      profileView.showRequestSuccess();
    }
  }

  private static final void onRequestError(
      ProfilePresenter3 presenter,
      Throwable it) {
    timber.log.Timber.e(it);
    presenter.handleError(it);
  }

  private final CompositeDisposable getDisposables() {
    CompositeDisposable disposables = this.disposables;
    if (disposables == null) {
      disposables = new CompositeDisposable();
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

  // The same five actions under the names the contract declares.
  @Override
  public String getFullName() {
    return getCountryCode();
  }

  @Override
  public void showProfileAddress(CodeName address) {
    setCountry(address);
  }

  @Override
  public CodeName getProfileAddress() {
    return getCountry2();
  }

  @Override
  public void showProgress() {
    loadProfile();
  }

  @Override
  public void showProfileDetails(String name, String email, String phone, String address, String country, String password) {
    updateProfile(name, email, phone, address, country, password);
  }

  /**
   * Reads the asset and parses it with Gson into an array. Because it runs inside fromCallable,
   * this happens on the IO scheduler when the stream is subscribed, not on the main thread.
   */
  private static final CodeName[] loadCountries(ProfilePresenter3 presenter) {
    Context context = presenter.getApplication().getApplicationContext();
    String json = HiveUtilsKt.readAssetText(context, "countries.json");
    return (CodeName[]) presenter.getGson().fromJson(json, CodeName[].class);
  }

  /**
   * Returns a raw Pair, so onProfileLoaded casts both halves back to Profile and CodeName[].
   */
  private static final Pair zipProfileCountries(
      Profile profile,
      CodeName[] countryArray) {
    return new Pair<>(profile, countryArray);
  }

  /**
   * Stores the countries, shows them, then shows the profile with the country found by code, and
   * finally hides the loading indicator. A null profile country is stored as an empty string.
   */
  private static final void onProfileLoaded(
      ProfilePresenter3 presenter,
      Pair it) {
    ProfileView view = presenter.getScene();
    if (view != null) {
      view.showCountries((CodeName[]) it.getSecond());
    }

    String country = ((Profile) it.getFirst()).getCountry();
    if (country == null) {
      country = "";
    }

    presenter.countryName = country;
    CodeName[] countryArray = (CodeName[]) it.getSecond();
    presenter.countries = countryArray;
    CodeName selected = presenter.findCountry(countryArray, presenter.countryName);
    view = presenter.getScene();
    if (view != null) {
      view.showProfile((Profile) it.getFirst(), selected);
    }

    BaseView2 baseView = presenter.getScene();
    if (baseView != null) {
      baseView.hideLoading();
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
    // fromCallable emits one array, so zip can only pair the first profile with it. take(1) ends
    // the stream after that pair. If no pair arrives within five seconds, timeout raises an error
    // that goes to onProfileLoadError.
    Disposable disposable = this.profileManager.getProfileObservable()
        .zipWith(Observable.fromCallable(() -> loadCountries(this)),
            (profile, countryArray) -> zipProfileCountries(profile, countryArray))
        .take(1L)
        .timeout(5L, TimeUnit.SECONDS)
        .subscribeOn(this.schedulerProvider.getIoScheduler())
        .observeOn(this.schedulerProvider.getMainScheduler())
        .subscribe(pair -> onProfileLoaded(this, (Pair) pair), throwable -> onProfileLoadError(this, throwable));
    this.getDisposables().add(disposable);
  }
}
