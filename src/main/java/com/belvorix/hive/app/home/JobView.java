package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView;

public interface JobView extends BaseView {
    /**
     * Receives the badge tapped in either half of a BadgePairCard.
     */
    void onJobSelected(Job.Badge jobItem);

    /**
     * The badge list's name for the same tap: by default it is reported through onJobSelected.
     */
    default void onBadgeClicked(Job.Badge badge) {
        onJobSelected(badge);
    }
}
