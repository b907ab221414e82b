package com.belvorix.hive.presenter.settings;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.belvorix.hive.contract.ProgressState;
import com.belvorix.hive.contract.settings.DemographicInfoPresenter;
import com.belvorix.hive.contract.settings.DemographicInfoView;
import com.belvorix.hive.entity.DemographicInfo;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.UpdateProfileResponse;
import com.belvorix.hive.presenter.BasePresenter;
import com.belvorix.hive.presenter.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;
import com.hivereactnative.R;

import e.a.q.a_2;

import h.l.y;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads, edits and submits the user's demographic profile; the choices are kept in fields until
 * submitProfile sends them.
 */
public final class ProfilePresenter extends BasePresenter<DemographicInfoView> implements DemographicInfoPresenter
{
    private final ProfileManager profileManager;
    private final SchedulerProvider schedulerProvider;
    private final Application application;
    /**
     * Filled only in onCreate; stays null until then, and that null is passed to the view.
     */
    private HashMap<String, String[]> demographicOptions;
    private DemographicInfo demographicInfo;
    private ArrayList<String> selectedLanguages;
    private ArrayList<String> defaultLanguages;
    private String ageGroup;
    private String gender;
    private String race;
    private String education;
    private String maritalStatus;
    private String workHours;
    /**
     * Created lazily and set back to null on detach, so a later attach starts with a fresh
     * container.
     */
    private a_2 disposable;

    public final HashMap<String, String[]> getDemographicOptions() {
        return this.demographicOptions;
    }

    private a_2 getDisposables() {
        a_2 d = this.disposable;
        if (d == null) {
            d = new a_2();
            this.disposable = d;
        }

        return d;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes pending load and update calls; clearing the field makes getDisposables build a
        // new one next time.
        this.getDisposables().i();
        this.disposable = null;
    }

    @Override
    public void setAgeGroup(String[] ageGroupArray, int position) {
        // The position must fall inside the array or an index exception is thrown; the other
        // single-choice setters follow the same rule.
        this.ageGroup = ageGroupArray[position];
    }

    @Override
    public void setEducation(String[] educationArray, int position) {
        this.education = educationArray[position];
    }

    @Override
    public void setLanguageCompetency(ArrayList<String> selectedLanguageArray) {
        // Replaces the selection instead of merging, so a server list fully overrides earlier
        // picks. An empty list clears the selection, which later falls back to the locale.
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
        progressState.setMessage(R.string.loading);
        DemographicInfoView view = this.getView();
        if (view != null) {
            view.showDialog(progressState);
        }

        // Without a user selection the device locale is sent instead
        ArrayList languagesList = (this.selectedLanguages.size() > 0) ? this.selectedLanguages : this.defaultLanguages;
        // Fields never set are sent as null; the result arrives on the ui scheduler.
        this.getDisposables().c(this.profileManager.updateDemographicInfo(this.ageGroup, this.education, this.workHours, this.gender, this.maritalStatus, this.race, languagesList).x(this.schedulerProvider.io()).s(this.schedulerProvider.ui()).v(this::onProfileUpdated, this::onUpdateError));
    }

    @Override
    public void onAttach(DemographicInfoView scene) {
        super.onAttach(scene);
        // Takes only the first profile emission, so later updates from the manager are not shown
        // here.
        this.getDisposables().c(this.profileManager.getProfile().G(1L).E(this.schedulerProvider.io()).s(this.schedulerProvider.ui()).A(this::onProfileLoaded, this::onProfileLoadError));
    }

    private void onProfileUpdated(UpdateProfileResponse response) {
        // The server's copy replaces local state, including the language list, before the form is
        // redrawn.
        this.demographicInfo = response.getProfile().getDemographicInfo();
        DemographicInfoView view = this.getView();
        if (view != null) {
            view.dismissDialog();
        }

        DemographicInfo info = this.demographicInfo;
        if (info != null) {
            ArrayList<String> it = info.getLanguageCompetency();
            if (it != null) {
                this.setLanguageCompetency(it);
            }
        }

        DemographicInfoView infoView = this.getView();
        if (infoView != null) {
            infoView.showDemographicInfo(this.demographicInfo, this.getDemographicOptions());
        }

        DemographicInfoView successView = this.getView();
        if (successView != null) {
            successView.showUpdateSuccess();
        }
    }

    private void onUpdateError(Throwable it) {
        n.a.a_2.i(it);
        this.handleError(it);
    }

    /**
     * A profile without demographic info leaves the earlier language selection unchanged.
     */
    private void onProfileLoaded(Profile result) {
        this.demographicInfo = result.getDemographicInfo();
        DemographicInfo info = this.demographicInfo;
        if (info != null) {
            ArrayList<String> it = info.getLanguageCompetency();
            if (it != null) {
                this.setLanguageCompetency(it);
            }
        }

        DemographicInfoView view = this.getView();
        if (view != null) {
            view.showDemographicInfo(this.demographicInfo, this.getDemographicOptions());
        }
    }

    private void onProfileLoadError(Throwable it) {
        n.a.a_2.i(it);
        this.handleError(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keys must match the names the view uses to look up each option array.
        this.demographicOptions = y.e(h.h_2.a("ageGroup", this.application.getResources().getStringArray(R.array.age_group)), h.h_2.a("gender", this.application.getResources().getStringArray(R.array.gender)), h.h_2.a("race", this.application.getResources().getStringArray(R.array.race)), h.h_2.a("education", this.application.getResources().getStringArray(R.array.education)), h.h_2.a("maritalStatus", this.application.getResources().getStringArray(R.array.marital_status)), h.h_2.a("workHours", this.application.getResources().getStringArray(R.array.work_hours)));
    }

    public ProfilePresenter(ProfileManager profileManager, SchedulerProvider schedulerProvider, Application application) {
        this.profileManager = profileManager;
        this.schedulerProvider = schedulerProvider;
        this.application = application;
        this.selectedLanguages = new ArrayList();
        // The Locales API exists only from API 24 (N); older releases read the deprecated single
        // locale field.
        String languageTag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                application.getApplicationContext().getResources().getConfiguration().getLocales().get(0).toLanguageTag() :
                application.getApplicationContext().getResources().getConfiguration().locale.toLanguageTag();
        // Holds one tag, the device's primary locale, taken once when the presenter is built.
        this.defaultLanguages = h.l.i_2.c(new String[]{languageTag});
    }
}
