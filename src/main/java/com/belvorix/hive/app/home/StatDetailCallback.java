package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.StatDetail;
import com.belvorix.hive.mvp.BaseView;

public interface StatDetailCallback extends BaseView {
    /**
     * Receives one stat entry to display in detail.
     */
    void showStatsDetail(StatDetail statDetail);

    /**
     * The stats card's name for showStatsDetail: a tap on a stat row opens its detail.
     */
    default void onStatClicked(StatDetail statDetail) {
        showStatsDetail(statDetail);
    }
}
