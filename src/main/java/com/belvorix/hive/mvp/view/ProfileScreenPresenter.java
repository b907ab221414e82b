package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface ProfileScreenPresenter extends BaseView2 {
  void onDateChanged(long j);

  /**
   * Three independent flags in fixed order. Swapping arguments still compiles but changes the
   * meaning.
   */
  void setFormState(boolean z, boolean z2, boolean z3);

  void showFilterOptions(List<Payroll> list, DateSelectionListener dateSelectionListener);

  void showName(String str);

  void showProfile(Profile profile);

  void showSelectedProfile(Payroll payroll);
}
