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
}
