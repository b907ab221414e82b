/*
 * Loads badges into a results list and turns a tap on a badge into opening it by id. bindScene
 * first asks the scene to refresh when the repository is stale. It then subscribes to getJobs on
 * the IO scheduler, drops badges whose format is UNKNOWN, and shows the rest on the main thread.
 * Errors go to handleError, and loading is then hidden on the scene that was bound. The
 * subscription lives in a CompositeDisposable that each bind creates and onDestroyScene disposes.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.app.home.JobView;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.mvp.view.JobsHostView;
import com.belvorix.hive.mvp.view.ResultsHostView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public final class JobListPresenter extends BasePresenter<ResultsHostView> implements JobsHostView {
    private final JobRepository badgeManager;

    private final SchedulerProvider schedulerProvider;
    private final JobView badgeListener;

    private CompositeDisposable subscriptions;

    public JobListPresenter(JobRepository badgeManager, SchedulerProvider schedulerProvider) {
        this.badgeManager = badgeManager;
        this.schedulerProvider = schedulerProvider;
        // Both callbacks lead to openBadge with the badge id, and nothing is opened while no scene
        // is bound.
        this.badgeListener = new JobView() {
            @Override
            public void onBadgeClicked(Job.Badge badge) {
                ResultsHostView view = JobListPresenter.this.getScene();
                if (view != null) {
                    view.openBadge(badge.getId());
                }
            }

            // The badge cards report taps through onJobSelected.
            @Override
            public void onJobSelected(Job.Badge jobItem) {
                onBadgeClicked(jobItem);
            }
        };
    }

    // Drops badges whose job format the app does not know
    private static ArrayList<Job.Badge> filterKnownBadges(List<Job.Badge> it) {
        // Removes items from a copy while iterating the original, so the loop never changes the
        // list it walks. Each UNKNOWN element removes one equal occurrence from the copy, so
        // [A(UNKNOWN), B, A(UNKNOWN)] ends as [B].
        ArrayList<Job.Badge> knownBadges = new ArrayList<>(it);
        for (Job.Badge element : it) {
            if (element.getJobFormat() == Job.JobFormat.UNKNOWN) {
                knownBadges.remove(element);
            }
        }
        return knownBadges;
    }

    private final void onBadgesLoaded(ArrayList<Job.Badge> it) {
        ResultsHostView view = JobListPresenter.this.getScene();
        if (view != null) {
            view.showBadges(it, JobListPresenter.this.badgeListener);
        }
    }

    /**
     * Uses the scene captured at bind time rather than getScene, so hideLoading reaches that scene
     * even if it has been unbound.
     */
    private final void onBadgesError(Throwable it, ResultsHostView scene) {
        handleError(it);
        scene.hideLoading();
    }

    @Override
    public void onDestroyScene() {
        super.onDestroyScene();
        CompositeDisposable disposables = this.subscriptions;
        if (disposables != null) {
            disposables.dispose();
        }
        // Clearing the field means a later bind starts with a new container and never adds to a
        // disposed one.
        this.subscriptions = null;
    }

    @Override
    public void bindScene(ResultsHostView scene) {
        super.bindScene(scene);
        if (this.badgeManager.isStale()) {
            scene.refreshView();
        }
        // A new container for each bind; onDestroyScene disposes whichever one is current.
        this.subscriptions = new CompositeDisposable();
        CompositeDisposable disposables = this.subscriptions;
        if (disposables != null) {
            // The UNKNOWN filter runs on the IO scheduler before observeOn, so only the showing of
            // the list happens on the main thread.
            disposables.add(this.badgeManager.getJobs().subscribeOn(this.schedulerProvider.getIoScheduler()).map(list -> filterKnownBadges(list)).observeOn(this.schedulerProvider.getMainThreadScheduler()).subscribe(list -> onBadgesLoaded(list), error -> onBadgesError(error, scene)));
        }
    }
}
