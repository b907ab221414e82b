/*
 * Carries a finished job's result to the result screen: accuracy, earnings, experience, a pass
 * flag and the job id. The Companion writes these into a bundle under five fixed keys, and
 * readExtras reads them back from an Intent, using 0.0, true and -1 when a key is missing.
 * bindScene shows the four result values. handleIntent, isReadyToPlay and getStartTime return the
 * same data as readExtras, isPass and getJobId.
 */
package com.belvorix.hive.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.mvp.view.PlaybackIntentView;
import com.belvorix.hive.mvp.view.MapView;

public final class JobResultPresenter extends BasePresenter<MapView> implements PlaybackIntentView {
    public static final Companion Companion = new Companion();
    /**
     * The writer (createArguments) and the reader (readExtras) share these keys, so renaming one
     * changes both sides.
     */
    private static final String accuracyKey = "ACCURACY";
    private static final String earningsKey = "EARNINGS";
    private static final String experienceKey = "EXPERIENCE";
    private static final String passKey = "PASS";
    private static final String jobIdKey = "JOB_ID";
    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    private double accuracy;
    private double earnings;
    private double experience;
    private boolean pass;
    private long jobId = -1L;

    public static final class Companion {
        private Companion() {
        }

        public final String accuracyKey() {
            return JobResultPresenter.accuracyKey;
        }

        public final String earningsKey() {
            return JobResultPresenter.earningsKey;
        }

        public final String experienceKey() {
            return JobResultPresenter.experienceKey;
        }

        public final String passKey() {
            return JobResultPresenter.passKey;
        }

        public final String jobIdKey() {
            return JobResultPresenter.jobIdKey;
        }

        /**
         * Writes the job id as a long and the three results as doubles, so a reader must use the
         * matching typed getters or it will not find the values.
         */
        public final Bundle createArguments(long jobId, double accuracy, double earnings, double experience, boolean pass) {
            Bundle bundle = new Bundle();
            bundle.putDouble(accuracyKey(), accuracy);
            bundle.putDouble(earningsKey(), earnings);
            bundle.putDouble(experienceKey(), experience);
            bundle.putBoolean(passKey(), pass);
            bundle.putLong(jobIdKey(), jobId);
            return bundle;
        }
    }

    /**
     * The task screens' static names for Companion.createArguments: job id, accuracy, earnings,
     * experience and the pass flag.
     */
    public static Bundle createExtras(long jobId, double accuracy, double earnings, double experience, boolean pass) {
        return Companion.createArguments(jobId, accuracy, earnings, experience, pass);
    }

    /**
     * Builds the same bundle as createExtras.
     */
    public static Bundle buildExtras(long jobId, double accuracy, double earnings, double experience, boolean pass) {
        return Companion.createArguments(jobId, accuracy, earnings, experience, pass);
    }

    public JobResultPresenter(ApiService hiveApi, SchedulerProvider schedulerProvider) {
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void readExtras(Intent intent) {
        this.accuracy = intent.getDoubleExtra(accuracyKey, 0.0d);
        this.earnings = intent.getDoubleExtra(earningsKey, 0.0d);
        this.experience = intent.getDoubleExtra(experienceKey, 0.0d);
        // A missing pass flag defaults to true, so an intent with no extras shows a pass with zero
        // values and job id -1.
        this.pass = intent.getBooleanExtra(passKey, true);
        this.jobId = intent.getLongExtra(jobIdKey, -1L);
    }

    @Override
    public boolean isPass() {
        return this.pass;
    }

    @Override
    public long getJobId() {
        return this.jobId;
    }

    // The result screen's names for readExtras, isPass and getJobId.
    @Override
    public void handleIntent(Intent intent) {
        readExtras(intent);
    }

    @Override
    public boolean isReadyToPlay() {
        return isPass();
    }

    @Override
    public long getStartTime() {
        // Returns the job id read from the extras, or -1 before readExtras has run.
        return getJobId();
    }

    @Override
    public void bindScene(MapView scene) {
        super.bindScene(scene);
        // If readExtras has not run yet, the fields keep their Java defaults: 0.0 for the three
        // values and false for pass (unlike the intent's default of true).
        scene.showResult(this.accuracy, this.earnings, this.experience, this.pass);
    }
}
