package com.belvorix.hive.mvp;

/**
 * Loading, error, refresh and card operations shared by the screen contracts.
 */
public interface BaseView2 {
  void addCard(ProgressState progressState);

  void hideLoading();

  void removeCard(ProgressState progressState);

  void setRefreshing(boolean z);

  void showError();

  void showLoading();
}
