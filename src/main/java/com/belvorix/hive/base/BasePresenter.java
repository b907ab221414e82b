package com.belvorix.hive.base;

import com.belvorix.hive.base.error.ErrorHandler;
import com.belvorix.hive.entity.ApiException;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.PresentedView;

import m.h_2;

import n.a.a_2;

public abstract class BasePresenter<T extends BaseView2> implements PresentedView<T> {
    private T scene;
    /**
     * Only the latest undelivered error is kept; a second error while detached replaces the first.
     */
    private Throwable pendingError = null;

    @Override
    public void attach(T scene) {
        this.scene = scene;
        // The scene is assigned first so that handleError delivers the error instead of queueing
        // it again.
        Throwable pendingError = this.pendingError;
        if (pendingError != null) {
            handleError(pendingError);
            this.pendingError = null;
        }
        a_2.a("Scene Added %s", this.scene);
    }

    @Override
    public void start() {
        a_2.a("Scene Removed %s", this.scene);
        // From here on getScene returns null and errors queue until the next attach.
        scene = null;
    }

    @Override
    public void stop() {

    }

    /**
     * Returns null while no scene is attached, so callers must check.
     */
    protected final T getScene() {
        return scene;
    }

    // Errors raised while no scene is attached are kept and delivered on the next attach.
    protected final void handleError(Throwable throwable) {
        if (scene != null) {
            this.pendingError = null;
            // Response code 401 shows the scene's error state and 403 its loading state; every
            // other code goes to ErrorHandler.
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                if (apiException.getResponseCode() == 401) {
                    T scene = this.scene;
                    if (scene != null) {
                        scene.showError();
                    }
                } else if (apiException.getResponseCode() == 403) {
                    T scene2 = this.scene;
                    if (scene2 != null) {
                        scene2.showLoading();
                    }
                } else {
                    ErrorHandler.INSTANCE.handle(throwable, getScene());
                }
            } else {
                // A 403 from this type also shows loading and skips ErrorHandler.
                if (throwable instanceof h_2 && ((h_2) throwable).a() == 403) {
                    T scene3 = this.scene;
                    if (scene3 != null) {
                        scene3.showLoading();
                    }
                    return;
                }
                ErrorHandler.INSTANCE.handle(throwable, getScene());
            }
        } else {
            this.pendingError = throwable;
        }
    }
}
