package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.PresentedView;

public interface EmailSettingsContract extends PresentedView<EmailSettingsView> {
    /**
     * Three positional flags that mirror the three in EmailSettingsView.setSyncState.
     */
    void setFlags(boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    /**
     * The presenter's name for setFlags: saves the payment, invite and system alert flags.
     */
    default void saveSettings(boolean isPayment, boolean isInvite, boolean isSystemAlert) {
        setFlags(isPayment, isInvite, isSystemAlert);
    }
}
