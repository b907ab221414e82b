/*
 * Presenter for the job feedback screen. readArguments takes the job id from the launching Intent.
 * sendFeedback shows a progress dialog and posts the text and satisfaction score for that id; on
 * the main thread it then hides progress and reports success, or logs the error and passes it to
 * handleError. Only the latest request is held, so that onDestroy can dispose it. The nested
 * FeedbackArgs builds the Bundle that carries the job id under the same key.
 */
package com.belvorix.hive.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.entity.BaseResponse;
import com.belvorix.hive.entity.FeedbackRequest;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.ui.contract.FeedbackContract;
import com.belvorix.hive.ui.contract.FeedbackView;
import com.hivereactnative.R;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public final class FeedbackPresenter extends BasePresenter<FeedbackView> implements FeedbackContract {

    private static final String jobIdKey = "JOB_ID";

    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    private Disposable pendingRequest;
    /**
     * -1 means no id has been read; readArguments also yields -1 when the extra is absent, and
     * sendFeedback sends whatever value is held.
     */
    private long jobId = -1L;

    public FeedbackPresenter(ApiService hiveApi, SchedulerProvider schedulerProvider) {
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void readArguments(Intent intent) {
        jobId = intent.getLongExtra(jobIdKey, -1L);
    }

    @Override
    public void sendFeedback(String feedback, int satisfaction) {
        showProgress();
        final FeedbackPresenter self = this;

        // A second call replaces this reference, so onDestroy disposes only the newest request.
        pendingRequest = this.hiveApi.sendFeedback(this.jobId, new FeedbackRequest(feedback, satisfaction))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(it -> self.onFeedbackSent(self, it), it -> self.onFeedbackError(self, it));
    }

    private static void onFeedbackSent(final FeedbackPresenter self, final BaseResponse response) {
        // Both lookups fetch the same view: once typed as BaseView2 for hideProgress, and once as
        // FeedbackView for the success callback.
        final BaseView2 view = self.getView();
        if (view != null) {
            view.hideProgress();
        }

        final FeedbackView scene = self.getView();
        if (scene != null) {
            scene.onFeedbackSuccess();
        }
    }

    private static void onFeedbackError(final FeedbackPresenter self, final Throwable error) {
        Timber.e(error);
        self.handleError(error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Disposable disposable = pendingRequest;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void showProgress() {
        final ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
        // The dialog text comes from a string resource, and nothing is shown if no view is
        // attached.
        progress.setMessage(R.string.sending);
        FeedbackView view = getView();
        if (view != null)
            view.showProgress(progress);
    }

    public static final class FeedbackArgs {

        private FeedbackArgs() {}

        public String getJobIdKey() {
            return FeedbackPresenter.jobIdKey;
        }

        /**
         * The result screen's name for createArguments.
         */
        public Bundle buildExtras(final long jobId) {
            return createArguments(jobId);
        }

        /**
         * Writes the id under the same JOB_ID key that readArguments reads back.
         */
        public Bundle createArguments(final long jobId) {
            final Bundle arguments = new Bundle();
            arguments.putLong(getJobIdKey(), jobId);
            return arguments;
        }

    }

    public static final FeedbackArgs Companion = new FeedbackArgs();

}
