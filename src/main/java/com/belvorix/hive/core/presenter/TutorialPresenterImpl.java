package com.belvorix.hive.core.presenter;

import com.belvorix.hive.core.BasePresenter;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.ui.contract.TutorialPresenter;
import com.belvorix.hive.ui.contract.TutorialView;

import h.p.c.i_2;

/**
 * Presenter for the tutorial screens; it remembers the current step so a view attached later
 * starts on the same screen.
 */
public final class TutorialPresenterImpl extends BasePresenter<TutorialView> implements TutorialPresenter {
    private final AnalyticsManager analytics;
    private final ProfileManager profile;
    private int step;

    public TutorialPresenterImpl(AnalyticsManager analyticsManager, ProfileManager profileManager) {
        i_2.e(analyticsManager, "analyticsManager");
        i_2.e(profileManager, "profileManager");
        this.analytics = analyticsManager;
        this.profile = profileManager;
    }

    @Override
    public void attachScene(TutorialView tutorialView) {
        i_2.e(tutorialView, "scene");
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
}
