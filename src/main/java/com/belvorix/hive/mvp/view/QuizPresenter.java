package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paired with QuizView through the PresentedView type argument. Its first four members match those
 * of TasksPresenter.
 */
public interface QuizPresenter extends PresentedView<QuizView> {
  void dismissPopup();

  void setMultiSelect(boolean badgeDimension);

  void refreshView();

  boolean isExpanded();

  ArrayList<Job.DataClasses> getJobs();

  boolean isLoading();

  void setTags(List<Job.DataClasses> tags);

  void resetList();

  void handleIntent(Intent intent);

  void setJobs(List<Job.DataClasses> newJobs);

  void setRefreshing(boolean showAddButton);

  void hideLoadingIndicator();

  boolean isEditable();

  void setAllowDelete(boolean blacklist);

  boolean isSelectionEnabled();

  void hideEmpty();

  List<Job.DataClasses> getSelectedJobs();

  void setSelectable(boolean b);

  // BadgeQuizPresenter's names; it implements the members above through them.

  void readIntent(Intent intent);

  void submitAnswers(List<String> answers);

  void submitTaskResult();

  void nextStep();

  void setStepReady(boolean ready);

  void logImageLoaded(boolean success);

  void logAudioLoaded(boolean success);

  void setEnabled(boolean isEnabled);

  void refreshTags();

  void refreshQualifiers();

  void showTitle();

  boolean isSequential();

  boolean isLastStep();

  boolean hasDescription();

  boolean hasSelectedTags();

  List<Job.DataClasses> getJobTags();

  ArrayList<Job.DataClasses> getSelectedTags();
}
