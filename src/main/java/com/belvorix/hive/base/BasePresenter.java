package com.belvorix.hive.base;

import com.belvorix.hive.base.error.ErrorHandler;
import com.belvorix.hive.entity.ApiException;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.PresentedView;

import android.os.Bundle;

import retrofit2.HttpException;

import timber.log.Timber;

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
        Timber.d("Scene Added %s", this.scene);
        // The subclasses put their attach work in one of these hooks; each sets the scene again.
        attachView(scene);
        attachScene(scene);
        bindScene(scene);
        onAttach(scene);
        onAttachScene(scene);
        onViewAttached(scene);
        onAttachView(scene);
    }

    @Override
    public void start() {
        Timber.d("Scene Removed %s", this.scene);
        // The subclasses put their detach work in one of these hooks; each clears the scene.
        detachView();
        detachScene();
        onDetach();
        onDestroyView();
        onDestroyScene();
        onDestroy();
        // From here on getScene returns null and errors queue until the next attach.
        scene = null;
    }

    @Override
    public void stop() {
        onStop();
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
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 403) {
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

    // Attach hooks: attach(T) calls each of them after the scene is set, and a subclass overrides
    // the one it uses and calls super first.
    public void attachView(T scene) {
        this.scene = scene;
    }

    public void attachScene(T scene) {
        this.scene = scene;
    }

    public void bindScene(T scene) {
        this.scene = scene;
    }

    public void onAttach(T scene) {
        this.scene = scene;
    }

    public void onAttachScene(T scene) {
        this.scene = scene;
    }

    public void onViewAttached(T scene) {
        this.scene = scene;
    }

    public void onAttachView(T scene) {
        this.scene = scene;
    }

    // Detach hooks: start() calls each of them before it drops the scene. The subclasses dispose
    // their own subscriptions in their overrides.
    public void detachView() {
        this.scene = null;
    }

    public void detachScene() {
        this.scene = null;
    }

    public void onDetach() {
        this.scene = null;
    }

    public void onDestroyView() {
        this.scene = null;
    }

    public void onDestroyScene() {
        this.scene = null;
    }

    public void onDestroy() {
        this.scene = null;
    }

    /**
     * Called by stop(); subclasses release what they hold for the whole screen life.
     */
    public void onStop() {
    }

    /**
     * Nothing is saved at this level; subclasses read their own arguments.
     */
    public void restoreState(Bundle bundle) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    /**
     * The attached scene under the name the view-style subclasses use; null while detached.
     */
    protected T getView() {
        return scene;
    }

    // The shared error path: the same handling as handleError.
    protected void onError(Throwable throwable) {
        handleError(throwable);
    }

    /**
     * The stats presenter's name for the shared error path: the same handling as handleError (only
     * a 401 shows the scene's error state).
     */
    protected void showError(Throwable throwable) {
        handleError(throwable);
    }
}
