/*
 * One callback that receives the selected FilterParent.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.FilterParent;
import com.belvorix.hive.mvp.BaseView;

public interface FilterListener extends BaseView {
  void onFilterSelected(FilterParent filterParent);
}
