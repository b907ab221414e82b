package com.belvorix.hive.mvp.form;

import androidx.fragment.app.Fragment;

import com.belvorix.hive.entity.DemographicInfo;
import com.belvorix.hive.mvp.BaseView2;

import java.util.HashMap;

public interface DemographicInfoView extends BaseView2 {
    /**
     * The options map each key to its allowed string values.
     */
    void showDemographicOptions(DemographicInfo demographicInfo, HashMap<String, String[]> demographicOptions);

    void showDemographicForm();

    // What settings.ProfilePresenter shows: the saved answers with the option arrays, and a
    // confirmation after an update.
    void showDemographicInfo(DemographicInfo demographicInfo, HashMap<String, String[]> demographicOptions);

    void showUpdateSuccess();

    /**
     * The demographic screen's name for the confirmation after an update.
     */
    void onDemographicInfoUpdated();

    // The screen that implements this view, as its own type (the screen returns itself).
    Fragment getFragment();
}
