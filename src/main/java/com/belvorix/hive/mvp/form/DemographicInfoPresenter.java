package com.belvorix.hive.mvp.form;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;

public interface DemographicInfoPresenter extends PresentedView<DemographicInfoView> {
    void restoreState(Bundle savedInstanceState);

    /**
     * Each request takes the permission names plus a request code, and the permission result is
     * matched back by that code. openSettings is the remaining route once a prompt is refused.
     */
    void requestPhonePermission(String[] permissions, int permissionRequestCode);

    void requestLocationPermission(String[] permissions, int permissionRequestCode);

    void requestStoragePermission(String[] permissions, int permissionRequestCode);

    void requestCameraPermission(String[] permissions, int permissionRequestCode);

    void requestMicPermission(String[] permissions, int permissionRequestCode);

    void requestContactsPermission(String[] permissions, int permissionRequestCode);

    void showPermissionRationale(ArrayList<String> permissions);

    void openSettings();

    // Called on settings.ProfilePresenter under these names: one setter per single-choice field
    // (the option array and the chosen position), the language list, the submit, and the setup
    // of the option arrays.
    void setAgeGroup(String[] ageGroups, int position);

    void setEducation(String[] educations, int position);

    void setRace(String[] races, int position);

    void setMaritalStatus(String[] maritalStatuses, int position);

    void setWorkHours(String[] workHours, int position);

    void setGender(String[] genders, int position);

    void setLanguageCompetency(ArrayList<String> languages);

    void submitProfile();

    void onCreate(Bundle savedInstanceState);

    /**
     * The demographic screen's name for submitProfile.
     */
    default void saveDemographicInfo() {
        submitProfile();
    }

    /**
     * The demographic screen's name for onCreate: prepares the option arrays from the arguments.
     */
    default void initialize(Bundle arguments) {
        onCreate(arguments);
    }
}
