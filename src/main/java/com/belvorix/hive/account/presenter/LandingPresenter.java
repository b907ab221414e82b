package com.belvorix.hive.account.presenter;

import com.belvorix.hive.account.BasePresenter;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.ui.contract.LandingScene;
import com.belvorix.hive.ui.contract.LandingView;

/**
 * Presenter for the landing screen; it holds only the analytics manager and adds no behaviour
 * beyond the base presenter.
 */
public final class LandingPresenter extends BasePresenter<LandingView> implements LandingScene {
    private final AnalyticsManager analyticsManager;

    public LandingPresenter(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }
}
