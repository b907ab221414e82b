/*
 * Presents a TaskView2 over lists of Box entities: it shows, appends or advances past boxes,
 * reports loading, selection and count, and reads its input from an Intent. The nested Defaults
 * helper supplies the omitted last argument of onNextClicked and then forwards the call to the
 * presenter.
 */
package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;
import java.util.List;

public interface TaskPresenter2 extends PresentedView<TaskView2> {

  void onNextClicked(List<Box> boxes, boolean showLoading, boolean progress);

  // Applies the default value of the last argument when its bit is set in the mask.
  final class Defaults {

    public static void onNextClicked(TaskPresenter2 presenter, List boxes,
        boolean showLoading, boolean progress, int mask, Object marker) {
      // A non-null marker always throws here, so only calls with a null marker reach the
      // presenter.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default "
            + "arguments not supported in this target, function: onNextClicked");
      }
      // Only bit 0x4, the third parameter, is checked. With mask 4 or 5, progress becomes false
      // whatever was passed; with mask 0 it is kept. showLoading is never defaulted.
      if ((mask & 4) != 0) {
        progress = false;
      }
      presenter.onNextClicked(boxes, showLoading, progress);
    }
  }

  void showFilter(LegalTerms legalTerms);

  boolean isLoading();

  boolean hasSelection();

  void clearResults();

  void showEmpty();

  void hideLoading();

  int getCount();

  void showBoxes(List<Box> boxes, boolean animate, boolean flag);

  void setRefreshing(boolean value);

  void handleIntent(Intent intent);

  ArrayList<Job.DataClasses> getJobGroups();

  void appendBoxes(List<Box> boxes, boolean animate);

  Job.DataClasses getSelectedJob();

  List<Box> getBoxes();
}
