package com.belvorix.hive.app.home;

/**
 * A home screen that can host the demographic form (settings tab 4) and close it again, for the
 * form's back link when no answers were saved yet.
 */
public interface HomeActivity {
    /**
     * Called from the form's back link only while no answers are saved.
     */
    void closeDemographicInfo();
}
