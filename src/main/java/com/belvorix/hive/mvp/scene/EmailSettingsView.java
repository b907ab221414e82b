package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface EmailSettingsView extends BaseView2 {
    void startSync();

    /**
     * Three positional booleans; the compiler cannot catch swapped arguments.
     */
    void setSyncState(boolean firstFlag, boolean secondFlag, boolean thirdFlag);
}
