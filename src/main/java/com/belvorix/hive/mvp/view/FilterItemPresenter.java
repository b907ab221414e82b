package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.FilterChild;
import com.belvorix.hive.core.uimodel.FilterParent;
import com.belvorix.hive.mvp.BaseView;

/**
 * Separate callbacks for parent and child filter selections.
 */
public interface FilterItemPresenter extends BaseView {
    void onChildSelected( FilterChild filterChild);

    void onParentSelected( FilterParent filterParent);

    /** Same event as onParentSelected, under the name FilterPresenter's listener uses. */
    default void onParentFilterSelected(FilterParent filterParent) {
        onParentSelected(filterParent);
    }

    /** Same event as onChildSelected, under the name FilterPresenter's listener uses. */
    default void onChildFilterSelected(FilterChild filterChild) {
        onChildSelected(filterChild);
    }

    /** Same event as onParentSelected, under the name JobFilterPresenter's listener uses. */
    default void onParentFilterClicked(FilterParent filterParent) {
        onParentSelected(filterParent);
    }

    /** Same event as onChildSelected, under the name JobFilterPresenter's listener uses. */
    default void onChildFilterClicked(FilterChild filterChild) {
        onChildSelected(filterChild);
    }
}
