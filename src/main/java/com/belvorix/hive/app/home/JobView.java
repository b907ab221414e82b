package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView;

public interface JobView extends BaseView {
    /**
     * Receives the badge tapped in either half of a BadgePairCard.
     */
    void onJobSelected(Job.Badge jobItem);
}
