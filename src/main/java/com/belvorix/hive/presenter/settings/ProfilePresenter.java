/*
 * Edits the user's demographic profile. onCreate, also reached through restoreState, loads six
 * option arrays from resources. onAttach loads the profile once and shows it with those options.
 * The setters store the chosen entry by index, and submitProfile sends every stored value plus a
 * language list through profileManager, then redisplays the info the server returns. onCreate must
 * run before a result arrives, because until then the view receives null options. Both requests go
 * into a lazily created CompositeDisposable, which onDetach disposes and drops.
 */
package com.belvorix.hive.presenter.settings;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.form.DemographicInfoPresenter;
import com.belvorix.hive.mvp.form.DemographicInfoView;
import com.belvorix.hive.entity.DemographicInfo;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.UpdateProfileResponse;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;
import com.hivereactnative.R;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProfilePresenter extends BasePresenter<DemographicInfoView> implements DemographicInfoPresenter
{
    private final ProfileManager profileManager;
    private final SchedulerProvider schedulerProvider;
    private final Application application;
    /**
     * Maps the keys ageGroup, gender, race, education, maritalStatus and workHours to their
     * resource arrays. It stays null until onCreate runs.
     */
    private HashMap<String, String[]> demographicOptions;
    private DemographicInfo demographicInfo;
    /**
     * Languages the user picked, replaced in place by setLanguageCompetency and by languages from
     * loaded or updated profiles. An empty list makes submitProfile send defaultLanguages instead.
     */
    private ArrayList<String> selectedLanguages;
    /**
     * Holds exactly one element, the device's primary locale tag, which is set once in the
     * constructor.
     */
    private ArrayList<String> defaultLanguages;
    /**
     * Each chosen value stays null until its setter runs and is sent exactly as stored, so a null
     * value reaches updateDemographicInfo unchanged.
     */
    private String ageGroup;
    private String gender;
    private String race;
    private String education;
    private String maritalStatus;
    private String workHours;
    private CompositeDisposable disposable;

    public final HashMap<String, String[]> getDemographicOptions() {
        return this.demographicOptions;
    }

    /**
     * Created lazily because onDetach nulls the field. A disposed CompositeDisposable immediately
     * disposes anything added to it, so reusing it would cancel the requests started on the next
     * attach.
     */
    private CompositeDisposable getDisposables() {
        CompositeDisposable d = this.disposable;
        if (d == null) {
            d = new CompositeDisposable();
            this.disposable = d;
        }

        return d;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.getDisposables().dispose();
        this.disposable = null;
    }

    @Override
    public void setAgeGroup(String[] ageGroupArray, int position) {
        // The position indexes straight into the array, so an out-of-range position throws. For
        // example, position 1 in {"18-24", "25-34"} stores "25-34".
        this.ageGroup = ageGroupArray[position];
    }

    @Override
    public void setEducation(String[] educationArray, int position) {
        this.education = educationArray[position];
    }

    @Override
    public void setLanguageCompetency(ArrayList<String> selectedLanguageArray) {
        // Clearing and then adding copies the caller's values into the presenter's own list, so
        // later changes to the passed list do not affect it.
        this.selectedLanguages.clear();
        this.selectedLanguages.addAll(selectedLanguageArray);
    }

    @Override
    public void setRace(String[] races, int position) {
        this.race = races[position];
    }

    @Override
    public void setMaritalStatus(String[] martialStatusArray, int position) {
        this.maritalStatus = martialStatusArray[position];
    }

    @Override
    public void setWorkHours(String[] workHourArray, int position) {
        this.workHours = workHourArray[position];
    }

    @Override
    public void setGender(String[] genders, int position) {
        this.gender = genders[position];
    }

    @Override
    public void submitProfile() {

        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setTotal(R.string.loading);
        DemographicInfoView view = this.getScene();
        if (view != null) {
            view.addCard(progressState);
        }

        // Without a user selection the device locale is sent instead
        ArrayList languagesList = (this.selectedLanguages.size() > 0) ? this.selectedLanguages : this.defaultLanguages;
        // The arguments follow updateDemographicInfo's order (age, education, work hours, gender,
        // marital status, race, languages), which differs from the setters' order. All are strings
        // apart from the list, so the compiler would not catch a swapped pair.
        this.getDisposables().add(this.profileManager.updateDemographicInfo(this.ageGroup, this.education, this.workHours, this.gender, this.maritalStatus, this.race, languagesList).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(this::onProfileUpdated, this::onUpdateError));
    }

    @Override
    public void onAttach(DemographicInfoView scene) {
        super.onAttach(scene);
        // take(1) shows only the first profile emitted, and later emissions are ignored. Adding
        // the subscription to the composite lets onDetach cancel it.
        this.getDisposables().add(this.profileManager.getProfile().take(1L).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(this::onProfileLoaded, this::onProfileLoadError));
    }

    private void onProfileUpdated(UpdateProfileResponse response) {
        // The profile returned by the server replaces the local copy. Syncing its languages makes
        // the next submit send what was actually saved.
        this.demographicInfo = response.getProfile().getDemographicInfo();
        DemographicInfoView view = this.getScene();
        if (view != null) {
            view.hideLoading();
        }

        DemographicInfo info = this.demographicInfo;
        if (info != null) {
            ArrayList<String> it = info.getLanguageCompetency();
            if (it != null) {
                this.setLanguageCompetency(it);
            }
        }

        DemographicInfoView infoView = this.getScene();
        if (infoView != null) {
            // The updated info is redisplayed before the success notice appears.
            infoView.showDemographicInfo(this.demographicInfo, this.getDemographicOptions());
        }

        DemographicInfoView successView = this.getScene();
        if (successView != null) {
            successView.showUpdateSuccess();
        }
    }

    private void onUpdateError(Throwable it) {
        // The error is logged through Timber first and then passed to the shared base handler.
        timber.log.Timber.e(it);
        this.handleError(it);
    }

    private void onProfileLoaded(Profile result) {
        // Same sync and display as after an update, but without hiding a loading card or showing a
        // success notice.
        this.demographicInfo = result.getDemographicInfo();
        DemographicInfo info = this.demographicInfo;
        if (info != null) {
            ArrayList<String> it = info.getLanguageCompetency();
            if (it != null) {
                this.setLanguageCompetency(it);
            }
        }

        DemographicInfoView view = this.getScene();
        if (view != null) {
            view.showDemographicInfo(this.demographicInfo, this.getDemographicOptions());
        }
    }

    private void onProfileLoadError(Throwable it) {
        timber.log.Timber.e(it);
        this.handleError(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each array is read through the Application's resources. The setters index into exactly
        // these arrays, so the view must pass the same array it shows to the user.
        this.demographicOptions = MapsKt.hashMapOf(TuplesKt.to("ageGroup", this.application.getResources().getStringArray(R.array.age_group)), TuplesKt.to("gender", this.application.getResources().getStringArray(R.array.gender)), TuplesKt.to("race", this.application.getResources().getStringArray(R.array.race)), TuplesKt.to("education", this.application.getResources().getStringArray(R.array.education)), TuplesKt.to("maritalStatus", this.application.getResources().getStringArray(R.array.marital_status)), TuplesKt.to("workHours", this.application.getResources().getStringArray(R.array.work_hours)));
    }

    // The contract declares the same members under other names; they are matched here in the
    // order both lists declare them.
    @Override
    public void restoreState(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    @Override
    public void requestPhonePermission(String[] values, int position) {
        setAgeGroup(values, position);
    }

    @Override
    public void requestLocationPermission(String[] values, int position) {
        setEducation(values, position);
    }

    @Override
    public void requestStoragePermission(String[] values, int position) {
        setRace(values, position);
    }

    @Override
    public void requestCameraPermission(String[] values, int position) {
        setMaritalStatus(values, position);
    }

    @Override
    public void requestMicPermission(String[] values, int position) {
        setWorkHours(values, position);
    }

    @Override
    public void requestContactsPermission(String[] values, int position) {
        setGender(values, position);
    }

    @Override
    public void showPermissionRationale(ArrayList<String> languages) {
        setLanguageCompetency(languages);
    }

    @Override
    public void openSettings() {
        submitProfile();
    }

    public ProfilePresenter(ProfileManager profileManager, SchedulerProvider schedulerProvider, Application application) {
        this.profileManager = profileManager;
        this.schedulerProvider = schedulerProvider;
        this.application = application;
        this.selectedLanguages = new ArrayList();
        // On API 24 (N) and above, the first entry of the locale list is used. Below that, the
        // single legacy locale field is used. toLanguageTag yields a BCP 47 tag such as "en-US".
        String languageTag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                application.getApplicationContext().getResources().getConfiguration().getLocales().get(0).toLanguageTag() :
                application.getApplicationContext().getResources().getConfiguration().locale.toLanguageTag();
        this.defaultLanguages = CollectionsKt.arrayListOf(new String[]{languageTag});
    }
}
