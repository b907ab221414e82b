package com.belvorix.hive.presenter;

import com.belvorix.hive.app.home.BadgeListener;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.presentation.BasePresenter;
import com.belvorix.hive.presentation.SchedulerProvider;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.view.job.JobListActions;
import com.belvorix.hive.view.job.JobListScene;

import e.a.q.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the badge list; it shows only badges of known job formats.
 */
public final class JobListPresenter extends BasePresenter<JobListScene> implements JobListActions {
    private final JobRepository badgeManager;

    private final SchedulerProvider schedulerProvider;
    private final BadgeListener badgeListener;

    private a_2 subscriptions;

    public JobListPresenter(JobRepository badgeManager, SchedulerProvider schedulerProvider) {
        this.badgeManager = badgeManager;
        this.schedulerProvider = schedulerProvider;
        this.badgeListener = new BadgeListener() {
            @Override
            public void onBadgeClicked(Job.Badge badge) {
                JobListScene view = JobListPresenter.this.getScene();
                if (view != null) {
                    view.openBadge(badge.getId());
                }
            }
        };
    }

    // Drops badges whose job format the app does not know
    private static ArrayList<Job.Badge> filterKnownBadges(List<Job.Badge> it) {
        // Works on a copy so removing items does not disturb the loop over the input list.
        ArrayList<Job.Badge> knownBadges = new ArrayList<>(it);
        for (Job.Badge element : it) {
            if (element.getJobFormat() == Job.JobFormat.UNKNOWN) {
                knownBadges.remove(element);
            }
        }
        return knownBadges;
    }

    private final void onBadgesLoaded(ArrayList<Job.Badge> it) {
        JobListScene view = JobListPresenter.this.getScene();
        if (view != null) {
            view.showBadges(it, JobListPresenter.this.badgeListener);
        }
    }

    /**
     * The scene passed at bind time is used here, not getScene, so hideLoading reaches that scene
     * even after unbinding.
     */
    private final void onBadgesError(Throwable it, JobListScene scene) {
        handleError(it);
        scene.hideLoading();
    }

    @Override
    public void onDestroyScene() {
        super.onDestroyScene();
        a_2 disposables = this.subscriptions;
        if (disposables != null) {
            disposables.i();
        }
        // Cleared so a later bind starts a fresh container.
        this.subscriptions = null;
    }

    @Override
    public void bindScene(JobListScene scene) {
        super.bindScene(scene);
        if (this.badgeManager.isStale()) {
            // The loading indicator is shown only when the repository data is stale.
            scene.showLoading();
        }
        this.subscriptions = new a_2();
        a_2 disposables = this.subscriptions;
        if (disposables != null) {
            // Loads and filters off the main scheduler, then delivers on the other; the
            // subscription is added to the container so onDestroyScene disposes it.
            disposables.c(this.badgeManager.getJobs().x(this.schedulerProvider.b()).r(list -> filterKnownBadges(list)).s(this.schedulerProvider.c()).v(list -> onBadgesLoaded(list), error -> onBadgesError(error, scene)));
        }
    }
}
