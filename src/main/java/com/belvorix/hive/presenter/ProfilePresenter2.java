/*
 * Loads the user's profile once each time a view attaches and hands it to that view on the UI
 * thread. onAttach subscribes to the profile stream through a lazily created disposable set.
 * onDestroy disposes that set and clears the field, so a later attach starts with a fresh set.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.view.ProfileContract;
import com.belvorix.hive.mvp.view.ProfileView;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Handles Profile Screen logic
 */
public final class ProfilePresenter2 extends BasePresenter<ProfileView> implements ProfileContract
{
    private final ProfileManager profileManager;
    private final SchedulerProvider schedulerProvider;
    /**Disposables for async threads*/
    private CompositeDisposable disposables;
    
    public ProfilePresenter2 (ProfileManager profileManager, SchedulerProvider schedulerProvider)
    {
        this.profileManager = profileManager;
        this.schedulerProvider = schedulerProvider;
    }
    
    /**
     * Creates the set on first use. After onDestroy nulls the field, the next call builds a new
     * one, because a disposed set would dispose anything added to it at once.
     */
    private CompositeDisposable getDisposables ()
    {
        CompositeDisposable composite = disposables;
        if (composite == null)
        {
            composite = new CompositeDisposable();
            disposables = composite;
        }
        return composite;
    }
    
    @Override
    public void onDestroy ()
    {
        super.onDestroy();
        getDisposables().dispose();
        disposables = null;
    }
    
    @Override
    public void onAttach (ProfileView scene)
    {
        super.onAttach(scene);
        
        CompositeDisposable list = getDisposables();
        // take(1) keeps only the first profile emitted, the work runs on the io scheduler, and the
        // result is delivered on the ui scheduler.
        list.add(profileManager.getProfile()
                .take(1L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onProfileLoaded, ProfilePresenter2::onProfileError)
        );
    }
    
    /**
     * Passing this no-op handler keeps RxJava from treating a failed profile load as an unhandled
     * error.
     */
    private static void onProfileError (Throwable it)
    {
        // Errors are ignored
    }
    
    
    private void onProfileLoaded (Profile it)
    {
        // With no scene there is nothing to show, so the profile is dropped.
        ProfileView view = getScene();
        if (view != null) view.showProfile(it);
    }
    
    
}
