package com.belvorix.hive.base.error;

import com.belvorix.hive.entity.ApiException;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;
import com.hivereactnative.R;

import timber.log.Timber;

/**
 * The shared error path of BasePresenter for errors that are neither a 401 nor a 403 (a 401 alone
 * ends the session through the scene's error state): the error is logged, the scene's loading and
 * refresh indicators stop, and the scene shows an alert with the server's message, or a general
 * one when there is none.
 */
public final class ErrorHandler {
    /**
     * The single shared instance. The constructor is private.
     */
    public static final ErrorHandler INSTANCE = new ErrorHandler();

    private ErrorHandler() {
    }

    public final void handle(Throwable throwable, BaseView2 scene) {
        Timber.e(throwable);
        // Without a scene the error is only logged.
        if (scene != null) {
            scene.hideLoading();
            scene.setRefreshing(false);
            ProgressState alert = new ProgressState(ProgressState.DialogType.ALERT);
            // Only an ApiException's message is shown. Any other throwable gets the general text.
            if (throwable instanceof ApiException && throwable.getMessage() != null) {
                alert.setMessage(throwable.getMessage());
            } else {
                alert.setMessage(R.string.error_unknown_server);
            }
            // The alert reaches the user through the scene's card list.
            scene.addCard(alert);
        }
    }
}
