package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;

/**
 * The bounding-box task screen as host of the label picker (JobLabelSheetFragment): it receives
 * the label chosen for the box being edited.
 */
public interface LabelSelectionListener extends BBLabelEventListener {
    void onLabelSelected(Job.DataClasses dl);

    /**
     * The picker reports through the BBLabelEventListener name. This default forwards it to the
     * screen's own name, so hosts implement onLabelSelected only.
     */
    @Override
    default void onDataClasses(Job.DataClasses dataClasses) {
        onLabelSelected(dataClasses);
    }
}
