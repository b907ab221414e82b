package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.StatDetail;
import com.belvorix.hive.mvp.BaseView;

public interface StatDetailCallback extends BaseView {
    /**
     * Receives one stat entry to display in detail.
     */
    void showStatsDetail(StatDetail statDetail);
}
