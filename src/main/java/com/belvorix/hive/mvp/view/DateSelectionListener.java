/*
 * Callbacks for a selected Payroll range or a single long time value.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.mvp.BaseView;

public interface DateSelectionListener extends BaseView {
  void onRangeSelected(Payroll timeRange);

  void onTimeSelected(long time);
}
