package com.belvorix.hive.ui.contract;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.view.CardPresenter;

import java.util.List;

/**
 * The list of actions (data classes) of an upload job that the user picks from, as
 * UploadJobPresenter drives it. The CardPresenter passed along reads and changes the selection.
 */
public interface UploadJobView extends BaseView2 {
    /**
     * The full list. showSearchResults shows the matches for a query with the same kind of
     * selection handler.
     */
    void showActions(List<Job.DataClasses> actions, CardPresenter selectionHandler);

    void showSearchResults(String query, List<Job.DataClasses> actions, CardPresenter selectionHandler);

    /**
     * Redraws the items, for instance after the selection changed, without passing a new list.
     */
    void refreshList();

    /** In a single-choice job, the one item was picked. */
    void onSingleItemSelected();

    /** A multi-choice job already holds maxObjects selected items. */
    void showSelectionLimitReached(int maxObjects);
}
