package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface EmailSettingsView extends BaseView2 {
    void startSync();

    /**
     * Three positional booleans; the compiler cannot catch swapped arguments.
     */
    void setSyncState(boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    /**
     * The presenter's name for setSyncState: shows the payment, invite and system alert flags.
     */
    default void showSettings(boolean payment, boolean invite, boolean systemAlert) {
        setSyncState(payment, invite, systemAlert);
    }

    /**
     * The presenter's name for startSync, which tells the user the settings were saved.
     */
    default void onSettingsSaved() {
        startSync();
    }

  // Members that the screen implementing this view declares.

  EmailSettingsView getMvpView();
}
