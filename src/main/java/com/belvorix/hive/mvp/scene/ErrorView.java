package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface ErrorView extends BaseView2 {
    void showRetry();

    /**
     * Receives the Throwable itself, so the scene decides how to present it.
     */
    void showError(Throwable throwable);

    /**
     * The password presenter's name for showRetry, which tells the user the password was changed.
     */
    default void onPasswordChanged() {
        showRetry();
    }
}
