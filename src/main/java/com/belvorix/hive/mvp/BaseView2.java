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

  /**
   * The presenters' name for addCard: shows the progress or alert dialog that the state describes.
   */
  default void showProgress(ProgressState progressState) {
    addCard(progressState);
  }

  /**
   * The presenters' name for hideLoading: dismisses the dialog that showProgress opened.
   */
  default void hideProgress() {
    hideLoading();
  }

  /**
   * Another presenters' name for addCard (account presenters): shows the dialog the state describes.
   */
  default void showDialog(ProgressState progressState) {
    addCard(progressState);
  }

  /**
   * Another presenters' name for hideLoading: dismisses the dialog that showDialog opened.
   */
  default void hideDialog() {
    hideLoading();
  }

  /**
   * The landing screen's name for addCard: shows the dialog the state describes.
   */
  default void showProgressState(ProgressState progressState) {
    addCard(progressState);
  }

  /**
   * The login screen's name for addCard: shows the alert the state describes.
   */
  default void showAlert(ProgressState progressState) {
    addCard(progressState);
  }
}
