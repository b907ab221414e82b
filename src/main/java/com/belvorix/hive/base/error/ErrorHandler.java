package com.belvorix.hive.base.error;

import com.belvorix.hive.mvp.BaseView2;

import timber.log.Timber;

/**
 * The shared error path of BasePresenter for errors that are neither a 401 nor a 403: the error
 * is logged, the scene's loading and refresh indicators stop, and the scene shows its error state.
 */
public final class ErrorHandler {
    public static final ErrorHandler INSTANCE = new ErrorHandler();

    private ErrorHandler() {
    }

    public final void handle(Throwable throwable, BaseView2 scene) {
        Timber.e(throwable);
        if (scene != null) {
            scene.hideLoading();
            scene.setRefreshing(false);
            scene.showError();
        }
    }
}
