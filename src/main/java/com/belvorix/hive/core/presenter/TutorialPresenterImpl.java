package com.belvorix.hive.core.presenter;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.mvp.view.TutorialPresenter;
import com.belvorix.hive.mvp.view.TutorialView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter for the tutorial screens; it remembers the current step so a view attached later
 * starts on the same screen.
 */
public final class TutorialPresenterImpl extends BasePresenter<TutorialView> implements TutorialPresenter {
    private final AnalyticsManager analytics;
    private final ProfileManager profile;
    private int step;

    public TutorialPresenterImpl(AnalyticsManager analyticsManager, ProfileManager profileManager) {
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
        Intrinsics.checkNotNullParameter(profileManager, "profileManager");
        this.analytics = analyticsManager;
        this.profile = profileManager;
    }

    @Override
    public void attachScene(TutorialView tutorialView) {
        Intrinsics.checkNotNullParameter(tutorialView, "scene");
        super.attachScene(tutorialView);
        // Replays the stored step on every attach, so a recreated view shows the screen chosen
        // before it was detached.
        showStep(this.step);
    }

    @Override
    public void onTutorialComplete() {
        this.analytics.logEvent("tutorial_complete");
        // The completion is recorded in the profile before the view is told to finish, so it is
        // saved even when no view is attached.
        this.profile.completeTutorial();
        TutorialView view = getView();
        if (view != null) {
            view.finish();
        }
    }

    @Override
    public void onTutorialSkip() {
        this.analytics.logEvent("tutorial_skip_from_tutorial");
        TutorialView view = getView();
        if (view != null) {
            view.finish();
        }
    }

    // Steps 0 to 2 map to the three tutorial screens; any other value shows nothing.
    private final void showStep(int i) {
        if (i == 0) {
            TutorialView view = getView();
            if (view != null) {
                view.showFirstStep();
            }
        } else if (i == 1) {
            TutorialView view2 = getView();
            if (view2 != null) {
                view2.showSecondStep();
            }
        } else if (i == 2) {
            TutorialView view3 = getView();
            if (view3 != null) {
                view3.showThirdStep();
            }
        }
    }

    @Override
    public void setStep(int i) {
        // The step is stored even when it is outside 0 to 2, so a later attach also shows nothing
        // for it.
        this.step = i;
        showStep(i);
    }

    // The contract's other names for the same three actions.

    /**
     * The steps are numbered from 0, so the number of the step just finished is the next one.
     */
    @Override
    public void onNextStep(int step) {
        setStep(step);
    }

    @Override
    public void finishTutorial() {
        onTutorialComplete();
    }

    @Override
    public void exitTutorial() {
        onTutorialSkip();
    }

    /**
     * The completion is saved in the profile.
     */
    @Override
    public void showSaved() {
        onTutorialComplete();
    }

    /**
     * Leaving without completion, so the tutorial can be taken again later.
     */
    @Override
    public void showRetry() {
        onTutorialSkip();
    }
}
