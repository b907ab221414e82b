package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.mvp.BaseView2;

/**
 * View half for SelectionView. showRecord takes a long id.
 */
public interface RecordView extends BaseView2 {
  void showHeadingText(String locus);

  void showRecord(long id);

  void showBanner(Payroll payroll);
}
