/*
 * Drives a paged guideline viewer. initialize reads the start page from a Bundle, stores the
 * guideline list and fixes lastPage; then onAttach, nextPage, previousPage and the pager's
 * onPageSelected each set currentPage and ask the attached view to show that guideline. Pages are
 * numbered from 1, so the list index is always currentPage - 1. Moving past lastPage or past the
 * list size makes the view finish, and hasContent reports practice content only on lastPage. The
 * anonymous PagerPresenter shares currentPage, lastPage and guidelines with the presenter.
 */
package com.belvorix.hive.presenter;

import android.os.Bundle;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.mvp.view.GuidelinesPresenter;
import com.belvorix.hive.mvp.view.GuidelinesView;
import com.belvorix.hive.mvp.view.PagerPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GuidelinePresenter extends com.belvorix.hive.base.BasePresenter<GuidelinesView>
    implements GuidelinesPresenter {

  /**
   * 1-based page, replaced by the Bundle's start page in initialize.
   */
  private int currentPage = 1;
  private int startPage = 1;

  /**
   * Stays -1 until initialize runs, so no page matches it before then.
   */
  private int lastPage = -1;

  /**
   * Null until initialize; nextPage and previousPage return early while it is null, and onAttach
   * shows nothing.
   */
  private List<? extends Guideline<?>> guidelines;

  public static final GuidelineArgs Companion = new GuidelineArgs();
  private static final String GUIDELINES_KEY = "GUIDELINES";
  private static final String START_PAGE_KEY = "START_PAGE";

  public final int getCurrentPage() {
    return currentPage;
  }

  public final List<Guideline<?>> getGuidelines() {
    return (List)this.guidelines;
  }

  public final int getLastPage() {
    return lastPage;
  }

  public final void setCurrentPage(int page) {
    this.currentPage = page;
  }

  @Override
  public void initialize(Bundle bundle, List<? extends Guideline<?>> guideline) {
    Intrinsics.checkNotNullParameter(guideline, "guideline");
    guidelines = guideline;
    // The same key GuidelineArgs.createArgs writes; Bundle.getInt yields 0 when it is absent.
    int page = bundle.getInt(START_PAGE_KEY);
    currentPage = page;
    startPage = page;
    // Used when no page from the start page on has practice tasks; this value is the
    // page count, e.g. 5 for five guidelines.
    lastPage = guidelines.size();
    // From the start page on, the first page with practice tasks becomes the last page.
    int index = startPage - 1;
    int lastIndex = guidelines.size() - 1;
    if (index <= lastIndex) {
      // Example: start page 2 with five guidelines where only page 4 has practice tasks; index
      // goes 2, 3, 4, pages 2 and 3 are empty, so lastPage becomes 4.
      do {
        index++;
        // index is already incremented, so index - 1 is the list position and index is the 1-based
        // page number.
        if (!((Guideline<?>)guidelines.get(index - 1)).getPracticeTasks().isEmpty()) {
          lastPage = index;
          break;
        }
      } while (index <= lastIndex);
    }
  }

  /**
   * True only when currentPage equals lastPage and the given guideline has practice tasks; every
   * showGuideline call passes this flag.
   */
  private boolean hasContent(Guideline<?> guideline) {
    return lastPage == currentPage && !guideline.getPracticeTasks().isEmpty();
  }

  @Override
  public PagerPresenter getPageSource() {
    return pageSource;
  }

  // The contract's names for initialize, getPageSource, nextPage and previousPage.
  @Override
  public void restoreCarousel(Bundle bundle, List<? extends Guideline<?>> list) {
    initialize(bundle, list);
  }

  @Override
  public PagerPresenter getSelectionCounter() {
    return getPageSource();
  }

  @Override
  public void onCarouselReady() {
    nextPage();
  }

  @Override
  public void onCarouselScrolled() {
    previousPage();
  }

  @Override
  public void onAttach(GuidelinesView scene) {
    Intrinsics.checkNotNullParameter(scene, "scene");
    super.onAttach(scene);
    // Skips showing anything when initialize has not run or the list is empty.
    List<? > list = guidelines;
    if (list != null && !list.isEmpty()) {
      Guideline<?> derectivePracticeUI = ((Guideline<?>)guidelines.get(currentPage - 1));
      scene.showGuideline(derectivePracticeUI, currentPage, guidelines.size(),
          hasContent(derectivePracticeUI));
    }
  }

  @Override
  public void nextPage() {
    if (guidelines == null) {
      return;
    }
    // finish() is requested here, yet the method goes on and still advances the page below.
    if (currentPage == lastPage) {
      GuidelinesView user = (GuidelinesView)(getScene());
      if (user != null) {
        user.finish();
      }
    }
    // currentPage moves forward before the bounds check; with three guidelines, page 3 becomes 4,
    // 3 >= 4 fails and the view finishes.
    int page = ++currentPage;
    if (guidelines.size() >= page) {
      Guideline<?> createColibriParams = guidelines.get(currentPage - 1);
      GuidelinesView date = (GuidelinesView)(getScene());
      if (date != null) {
        date.showGuideline(createColibriParams, currentPage, guidelines.size(), hasContent(createColibriParams));
      }
    }
    else {
      GuidelinesView part = getScene();
      if (part != null) {
        part.finish();
      }
    }
  }

  @Override
  public void previousPage() {
    if (guidelines == null) {
      return;
    }
    // Decrements first, then reads index currentPage - 1; from page 3 this shows the guideline at
    // index 1, page 2.
    Guideline<?> guideline = guidelines.get((--currentPage) - 1);
    GuidelinesView obj = (GuidelinesView)(getScene());
    if (obj != null) {
      obj.showGuideline(guideline, currentPage, guidelines.size(), hasContent(guideline));
    }
  }

  /**
   * Pager callbacks over the presenter's own state; getPageSource and getSelectionCounter both
   * return this single instance.
   */
  private final PagerPresenter pageSource = new PagerPresenter() {
    // A third of the pager size reported by the view, or 0 when there is none.
    @Override
    public int  getItemSize() {
      GuidelinesView view2 = getScene();
      int size = 0;
      if (view2 != null) {
        Integer pagerSize = view2.getPagerSize();
        if (pagerSize != null) {
          size = pagerSize;
        }
      }
      // Integer division: a pager size of 10 gives 3.
      return size / 3;
    }

    @Override
    public boolean  isEnabled(int page) {
      boolean bool;
      // Only pages before lastPage are enabled; with lastPage 4, pages 1 to 3 are.
      if (page < lastPage) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }

    @Override
    public int  getCurrentPage() {
      return currentPage;
    }

    // The contract's names for getItemSize, getCurrentPage and onPageSelected.
    @Override
    public int getMaxCount() {
      return getItemSize();
    }

    @Override
    public int getSelectedCount() {
      return getCurrentPage();
    }

    @Override
    public void setSelectedCount(int page) {
      onPageSelected(page);
    }

    @Override
    public void  onPageSelected(int page) {
      // Takes the 1-based page chosen in the pager and shows its guideline the same way nextPage
      // does.
      currentPage = page;
      Guideline<?> obj = ((Guideline<?>)guidelines.get(currentPage - 1));
      GuidelinesView obj1 = getScene();
      if (obj1 != null) {
        obj1.showGuideline(obj, currentPage, guidelines.size(), hasContent(obj));
      }
    }
  };

  /**
   * Exposed as Companion to build the arguments Bundle that initialize reads.
   */
  public static final class GuidelineArgs {
    private GuidelineArgs() {
    }

    public final String getStartPageKey() {
      return START_PAGE_KEY;
    }

    /**
     * The guidelines dialog's name for createArgs.
     */
    public final Bundle createArguments(List<? extends Guideline<?>> guidelines, int startPage) {
      return createArgs(guidelines, startPage);
    }

    public final Bundle createArgs(List<? extends Guideline<?>> guidelines, int startPage) {
      Intrinsics.checkNotNullParameter(guidelines, "guidelines");
      // Only the start page goes into the Bundle; the list is checked for null but not stored, and
      // initialize receives it as a separate argument.
      Bundle buildParams = new Bundle();
      buildParams.putInt(START_PAGE_KEY, startPage);
      return buildParams;
    }
  }
}
