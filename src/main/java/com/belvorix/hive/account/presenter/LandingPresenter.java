/*
 * Landing-screen presenter that keeps the AnalyticsManager handed to its constructor; its attach
 * and detach behavior for a LandingView comes entirely from BasePresenter.
 */
package com.belvorix.hive.account.presenter;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.mvp.scene.LandingScene;
import com.belvorix.hive.mvp.scene.LandingView;

public final class LandingPresenter extends BasePresenter<LandingView> implements LandingScene {
    private final AnalyticsManager analyticsManager;

    public LandingPresenter(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }
}
