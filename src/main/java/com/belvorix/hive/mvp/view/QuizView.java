package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.mvp.BaseView2;

import java.util.ArrayList;
import java.util.List;

/**
 * View half for QuizPresenter. showJobTree receives a CardPresenter.
 */
public interface QuizView extends BaseView2 {
  void moveToLocation(long id, double prevLng, double prevLat, double prevZoom, boolean shouldMoveMap);

  void hideEmpty();

  void clearFocus();

  void showChoices(List<Guideline<String>> showInitialLoading, int key);

  void setStatus(int cardState);

  void applyOptions(boolean enabled, List<String> options, String title);

  void showText(String s);

  void showJobTree(Job job, CardPresenter paging);

  void showColorLabel(String text, int fillColor, int textColor, int nextColor);

  void showEmpty();

  void showSingle(PracticeTask<String> task);

  void showJobDetails(Job job, ArrayList<Job.DataClasses> tasks);

  void hideKeyboard();
}
