/*
 * Runs a step-by-step practice test for one job, either a badge or a qualification test.
 * loadArguments reads the job id and mode from the Intent and zips two API calls: the qualifier
 * list and the job details. The combined result sets practiceId, the guidelines and the job,
 * flattens every guideline's tasks into items tagged with their guideline number, and works out
 * how many answers must be correct to pass. Each answer goes through submitTranscription, whose
 * response replaces practiceId, and nextItem either moves index forward or, after the last item,
 * calls submitTask to get the pass or fail result. Every request runs on the IO scheduler,
 * delivers on the main scheduler and is held in one CompositeDisposable that onDestroy disposes.
 */
package com.belvorix.hive.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.BadgeTaskResultRequest;
import com.belvorix.hive.entity.BadgeTaskResultResponse;
import com.belvorix.hive.entity.GetBadgeQualifiersResponse;
import com.belvorix.hive.entity.GetJobResponse;
import com.belvorix.hive.entity.SendTranscriBadgeTaskStatusRequest;
import com.belvorix.hive.entity.TranscriBadgeTaskStatusResponse;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.view.BadgeTaskContract;
import com.belvorix.hive.mvp.view.BadgeTaskView;
import com.google.gson.Gson;
import com.hivereactnative.R;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;

public final class BadgeTaskPresenter extends BasePresenter<BadgeTaskView>
    implements BadgeTaskContract {

  /**
   * Builds the argument Bundle for this screen, using the same "JOB_ID" and "IS_BADGE" keys that
   * loadArguments reads back as Intent extras.
   */
  public static final class BadgeTaskArgs {

    private BadgeTaskArgs() {
    }

    /**
     * The job info screen's name for createArgs.
     */
    public final Bundle build(long jobId, boolean isBadge) {
      return createArgs(jobId, isBadge);
    }

    public final Bundle createArgs(long jobId, boolean isBadge) {
      Bundle bundle = new Bundle();
      bundle.putLong("JOB_ID", jobId);
      bundle.putBoolean("IS_BADGE", isBadge);
      return bundle;
    }
  }

  private final ApiService hiveApi;
  private final JobRepository badgeManager;
  private final JobsRepository jobManager;
  private final SchedulerProvider schedulerProvider;
  private final Gson gson;
  /**
   * True until attachView has shown the loading dialog once. It starts true and loadArguments sets
   * it true again, so the next attach after a reload shows the dialog again.
   */
  private boolean firstLoad;
  private CompositeDisposable disposables;
  private List<Guideline<String>> guidelines;
  private final AnalyticsManager analyticsManager;
  private Job job;
  /**
   * Holds -1 when the Intent carries no JOB_ID extra, and null before loadArguments runs.
   */
  private Long jobId;
  private int requiredCount;
  /**
   * Starts empty, is set from the qualifier response, and is then replaced by each transcription
   * status response. Each status request and the final submit send the latest value.
   */
  private String practiceId = "";
  /**
   * Position in items of the item on screen. It is -1 before the first showNextItem, and each call
   * to showNextItem adds one.
   */
  private int index = -1;
  /**
   * Every task in guideline order, paired with the 1-based number of the guideline it came from.
   */
  private final ArrayList<Pair<PracticeTask<String>, Integer>> items = new ArrayList<>();
  public static final BadgeTaskArgs Companion = new BadgeTaskArgs();
  /**
   * Chooses between the badge and qualification analytics event names. Defaults to badge mode when
   * the Intent has no IS_BADGE extra.
   */
  private boolean isBadge = true;

  public BadgeTaskPresenter(
      ApiService hiveApi,
      JobRepository badgeManager,
      JobsRepository jobManager,
      SchedulerProvider schedulerProvider,
      Gson gson,
      AnalyticsManager analyticsManager) {
    super();
    this.hiveApi = hiveApi;
    this.badgeManager = badgeManager;
    this.jobManager = jobManager;
    this.schedulerProvider = schedulerProvider;
    this.gson = gson;
    this.analyticsManager = analyticsManager;
    firstLoad = true;
  }

  /**
   * Creates the container lazily. Because onDestroy clears the field, a later subscription gets a
   * fresh container instead of one that is already disposed; RxJava disposes anything added to a
   * disposed CompositeDisposable straight away.
   */
  private final CompositeDisposable getDisposables() {
    CompositeDisposable disposables = this.disposables;
    if (disposables == null) {
      disposables = new CompositeDisposable();
      this.disposables = disposables;
    }

    return disposables;
  }

  @Override
  public void attachView(BadgeTaskView scene) {
    super.attachView(scene);
    // Covers the initial load with a loading dialog that cannot be cancelled. onInitialDataLoaded
    // hides it.
    if (firstLoad) {
      firstLoad = false;
      ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
      progressState.setMessage(R.string.loading);
      progressState.setCancelable(false);
      BaseView2 view = this.getView();
      if (view != null) {
        view.showProgress(progressState);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.getDisposables().dispose();
    this.disposables = null;
  }

  /**
   * The zipper for Single.zip, called once both responses have arrived. It stores the practice id,
   * guidelines and job on the presenter and returns Unit only as a signal that loading finished.
   */
  private static final Unit combineInitialData(
      BadgeTaskPresenter presenter, GetBadgeQualifiersResponse guidelineResponse,
      GetJobResponse jobResponse) {
    presenter.practiceId = guidelineResponse.getPracticeId();
    Transporter transporter = Transporter.INSTANCE;
    presenter.guidelines = transporter.toGuidelines(guidelineResponse.getQualifiers());
    presenter.job = transporter.toJob(jobResponse.getJob());
    return Unit.INSTANCE;
  }

  /**
   * In qualification mode, two start events are logged. The second has the job id appended, or the
   * text null when no job is set.
   */
  private static final void onInitialDataLoaded(BadgeTaskPresenter presenter, Unit unit) {
    if (presenter.isBadge) {
      presenter.analyticsManager.logEvent("badge_start_cat");
    } else {
      presenter.analyticsManager.logEvent("qual_test_start_cat");
      AnalyticsManager analyticsManager = presenter.analyticsManager;
      Job job = presenter.job;
      analyticsManager.logEvent("qual_test_start_cat:" + (job == null ? null : job.getId()));
    }

    BaseView2 view = presenter.getView();
    if (view != null) {
      view.hideProgress();
    }

    List<Guideline<String>> guidelines = presenter.guidelines;
    int guidelineIndex = 0;
    int itemCount = 1;

    // Pair every task with a 1-based guideline number.
    for (Iterator<Guideline<String>> iterator = guidelines.iterator(); iterator.hasNext(); ++guidelineIndex) {
      Guideline<String> guideline = iterator.next();
      if (!guideline.getTasks().isEmpty()) {
        // Guidelines without tasks add no items but still use up a number. For example, guidelines
        // with 2, 0 and 1 tasks give items numbered 1, 1 and 3.
        itemCount = guidelineIndex + 1;
        Iterator<PracticeTask<String>> taskIterator = guideline.getTasks().iterator();

        while (taskIterator.hasNext()) {
          PracticeTask<String> task = taskIterator.next();
          presenter.items.add(new Pair<>(task, itemCount));
        }
      }
    }

    Job job = presenter.job;
    Double accuracy = job != null ? job.getPassRatio() : null;
    // For example, a pass ratio of 0.8 over 6 items gives ceil(4.8) = 5 required answers, because
    // any fraction rounds up.
    double ratio = accuracy;
    // Number of items that have to be answered correctly to pass.
    presenter.requiredCount = (int) Math.ceil(ratio * (double) presenter.items.size());
    // When there is nothing to answer, the result is submitted straight away while index is still
    // -1.
    if (presenter.items.isEmpty()) {
      presenter.submitTask();
    } else {
      presenter.showNextItem();
    }
  }

  private static final void onInitialDataError(BadgeTaskPresenter presenter, Throwable throwable) {
    presenter.handleError(throwable);
  }

  /**
   * The two requests run together through zip. If either one fails, onInitialDataError receives
   * the error and neither result is stored.
   */
  @Override
  public void loadArguments(Intent intent) {
    firstLoad = true;
    jobId = intent.getLongExtra("JOB_ID", -1L);
    isBadge = intent.getBooleanExtra("IS_BADGE", true);
    BiFunction<GetBadgeQualifiersResponse, GetJobResponse, Unit> zipper =
        (guidelineResponse, jobResponse) -> combineInitialData(this, guidelineResponse, jobResponse);
    CompositeDisposable disposables = this.getDisposables();
    Single<GetBadgeQualifiersResponse<String>> qualifiers = this.hiveApi.getBadgeQualifierList(this.jobId, true);
    disposables.add(Single.zip(qualifiers, this.hiveApi.getJobDetails(this.jobId), zipper)
        .subscribeOn(this.schedulerProvider.getIoScheduler())
        .observeOn(this.schedulerProvider.getMainScheduler())
        .subscribe(unit -> onInitialDataLoaded(this, unit), throwable -> onInitialDataError(this, throwable)));
  }

  /**
   * True only when a job is loaded and its description has at least one character.
   */
  @Override
  public boolean hasDescription() {
    Job job = this.job;
    if (job != null) {
      CharSequence description = job.getDescription();
      if (description != null && description.length() > 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void showCurrentGuideline() {
    BadgeTaskView view = this.getView();
    if (view != null) {
      List<Guideline<String>> guidelines = this.guidelines;
      view.showGuidelines(guidelines, ((Number) this.items.get(this.index).getSecond()).intValue());
    }
  }

  /**
   * Precondition: index + 1 is less than items.size(). onInitialDataLoaded and nextItem check this
   * before calling.
   */
  private final void showNextItem() {
    int nextIndex = this.index + 1;
    this.index = nextIndex;
    PracticeTask<String> item = this.items.get(nextIndex).getFirst();
    if (item.getOptions() == null) {
      new ArrayList();
    }

    BadgeTaskView view = this.getView();
    if (view != null) {
      view.showItem(item);
    }

    // Guidelines are shown again only when an item starts a new guideline, meaning it is the first
    // item or its number differs from the previous item's. With items numbered 1, 1 and 3, they
    // are shown at index 0 and index 2.
    if (this.index == 0 ||
        ((Number) this.items.get(this.index).getSecond()).intValue() != ((Number) this.items.get(this.index - 1).getSecond()).intValue()) {
      BadgeTaskView guidelineView = this.getView();
      if (guidelineView != null) {
        List<Guideline<String>> guidelines = this.guidelines;
        guidelineView.showGuidelines(guidelines, ((Number) this.items.get(this.index).getSecond()).intValue());
      }
    }

    BadgeTaskView progressView = this.getView();
    if (progressView != null) {
      Job job = this.job;
      String title = "";
      if (job != null) {
        String jobTitle = job.getTitle();
        if (jobTitle != null) {
          title = jobTitle;
        }
      }

      // Passes the 1-based position, the total item count and the number of correct answers
      // needed. At index 0 of 6 with 5 required, the values are 1, 6 and 5.
      progressView.showItemProgress(title, this.index + 1, this.items.size(), this.requiredCount);
    }
  }

  @Override
  public void showJobTitle() {
    Job job = this.job;
    if (job != null) {
      String description = job.getDescription();
      if (description != null) {
        BadgeTaskView view = this.getView();
        if (view != null) {
          view.showJobTitle(description);
        }
      }
    }
  }

  @Override
  public void trackImageLoaded(boolean isSuccess) {
    String result = isSuccess ? "success" : "error";
    String eventTag = this.isBadge ? "badge-image-loaded" : "qual-image-loaded";
    this.analyticsManager.logResultEvent(eventTag, String.valueOf(this.jobId), result);
  }

  @Override
  public void trackMediaLoaded(boolean isSuccess) {
    String result = isSuccess ? "success" : "error";
    // Uses one event tag in both modes, unlike trackImageLoaded.
    this.analyticsManager.logResultEvent("qual-audio-video-loaded", String.valueOf(this.jobId), result);
  }

  @Override
  public void setMediaReady(boolean isReady) {
    // Marks the item on screen. Needs a valid index, because items.get throws for -1.
    this.items.get(this.index).getFirst().setMediaReady(isReady);
  }

  @Override
  public void submitTask() {
    ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
    progress.setMessage(R.string.sending);
    progress.setCancelable(false);
    BaseView2 view = this.getView();
    if (view != null) {
      view.showProgress(progress);
    }

    // practiceId starts as "" and is replaced by each status response. A null from the server
    // skips the submit, hides the progress dialog and shows an error.
    String practiceId = this.practiceId;
    if (practiceId != null) {
      BadgeTaskResultRequest request = new BadgeTaskResultRequest(practiceId);
      CompositeDisposable disposables = this.getDisposables();
      disposables.add(this.hiveApi.submitBadgeTaskResult(this.jobId, request)
          .subscribeOn(this.schedulerProvider.getIoScheduler())
          .observeOn(this.schedulerProvider.getMainScheduler())
          .subscribe(response -> onResultSuccess(this, response), throwable -> onResultError(this, throwable))
      );
    } else {
      BadgeTaskView errorView = this.getView();
      if (errorView != null) {
        errorView.hideProgress();
        errorView.showError();
      }
    }
  }

  /**
   * Hides the dialog and logs a pass or fail event for the current mode. On a pass it also
   * refreshes both repositories. Either way it hands the server's accuracy, earnings, experience
   * and pass flag to the result view.
   */
  private static final void onResultSuccess(BadgeTaskPresenter presenter, BadgeTaskResultResponse response) {
    BaseView2 view = presenter.getView();
    if (view != null) {
      view.hideProgress();
    }

    if (response.getPass()) {
      if (presenter.isBadge) {
        presenter.analyticsManager.logEvent("badge_complete_pass_cat");
      } else {
        presenter.analyticsManager.logEvent("qual_test_complete_pass_cat");
      }

      presenter.badgeManager.refresh();
      presenter.jobManager.refresh();
    } else {
      if (presenter.isBadge) {
        presenter.analyticsManager.logEvent("badge_complete_fail_cat");
      } else {
        presenter.analyticsManager.logEvent("qual_test_complete_fail_cat");
        // Math.max with -1 leaves the index unchanged, so the value is the zero-based index as a
        // percentage of the item count. For example, index 3 of 10 gives 30. An empty list
        // reaches submitTask through the initial load with index -1 and is logged as 0.
        presenter.analyticsManager.logDetailedEvent("qualifier_transcription_percentage", presenter.jobId, presenter.items.isEmpty() ? 0 : Math.max(presenter.index, -1) * 100 / presenter.items.size());
      }
    }

    BadgeTaskView resultView = presenter.getView();
    if (resultView != null) {
      resultView.showBadgeResult(presenter.jobId, response.getAccuracy(), response.getEarnings(), response.getExperience(), response.getPass());
    }
  }

  /**
   * Shows the view's error state as well as handling the error, unlike onStatusError, which only
   * handles it.
   */
  private static final void onResultError(BadgeTaskPresenter presenter, Throwable throwable) {
    presenter.handleError(throwable);
    BadgeTaskView view = presenter.getView();
    if (view != null) {
      view.showError();
    }
  }

  @Override
  public boolean isCompleted() {
    Job job = this.job;
    if (job != null) {
      Boolean requiresMedia = job.getRequiresMediaPlayback();
      if (requiresMedia != null) {
        return requiresMedia;
      }
    }

    return false;
  }

  @Override
  public boolean isTextOnly() {
    // The range checks come first, so the || short-circuit keeps items.get from being reached with
    // -1 or an index past the end. A null or any other media type counts as text only.
    return this.items.size() <= this.index || this.index < 0 ||
        (!Objects.equals(this.items.get(this.index).getFirst().getMediaType(), "video") &&
            !Objects.equals(this.items.get(this.index).getFirst().getMediaType(), "audio"));
  }

  @Override
  public void submitTranscription(List<String> result) {
    // An answer is refused only when all three hold: the job needs playback, the current item is
    // audio or video, and setMediaReady has not marked it ready.
    if (isCompleted() && !isTextOnly() && !this.items.get(this.index).getFirst().isMediaReady()) {
      BadgeTaskView view = this.getView();
      if (view != null) {
        view.showNoAnswerError();
      }
    } else {
      ProgressState progress = new ProgressState(ProgressState.DialogType.PROGRESS);
      progress.setMessage(R.string.sending);
      progress.setCancelable(false);
      BaseView2 view = this.getView();
      if (view != null) {
        view.showProgress(progress);
      }

      // Unboxes the id set by loadArguments, so this needs loadArguments to have run first.
      Long boxedJobId = this.jobId;
      long jobIdValue = boxedJobId.longValue();
      String taskId = this.items.get(this.index).getFirst().getTaskId();
      Job job = this.job;
      String categoryId = String.valueOf(job == null ? null : job.getCategoryId());
      String practiceId = this.practiceId;
      SendTranscriBadgeTaskStatusRequest request = new SendTranscriBadgeTaskStatusRequest(jobIdValue, result, taskId, categoryId, practiceId);
      CompositeDisposable disposables = this.getDisposables();
      disposables.add(this.hiveApi.submitTranscriBadgeTaskStatus(request)
          .subscribeOn(this.schedulerProvider.getIoScheduler())
          .observeOn(this.schedulerProvider.getMainScheduler())
          .subscribe(response -> onStatusSuccess(this, response), throwable -> onStatusError(this, throwable))
      );
    }
  }

  /**
   * Shows whether the answer was correct, along with the explanations, and stores the new
   * practiceId. It does not change index; moving on is left to nextItem.
   */
  private static final void onStatusSuccess(BadgeTaskPresenter presenter, TranscriBadgeTaskStatusResponse response) {
    BaseView2 view = presenter.getView();
    if (view != null) {
      view.hideProgress();
    }

    BadgeTaskView resultView = presenter.getView();
    if (resultView != null) {
      resultView.showTranscriptionResult(response.getCorrect(), response.getCorrectStatus(), response.getExplanations());
    }

    presenter.practiceId = response.getPracticeId();
  }

  private static final void onStatusError(BadgeTaskPresenter presenter, Throwable throwable) {
    presenter.handleError(throwable);
  }

  // The contract's names for the members above.
  @Override
  public void handleIntent(Intent intent) {
    loadArguments(intent);
  }

  @Override
  public void showSuggestions(List<String> list) {
    submitTranscription(list);
  }

  @Override
  public boolean hasResults() {
    return hasDescription();
  }

  @Override
  public boolean isAtEnd() {
    return isCompleted();
  }

  @Override
  public boolean isSearching() {
    return isTextOnly();
  }

  @Override
  public void setFilterEnabled(boolean isSuccess) {
    trackImageLoaded(isSuccess);
  }

  @Override
  public void setSortEnabled(boolean isSuccess) {
    trackMediaLoaded(isSuccess);
  }

  @Override
  public void setRefreshing(boolean isReady) {
    setMediaReady(isReady);
  }

  @Override
  public void clearSearch() {
    showCurrentGuideline();
  }

  @Override
  public void hideSuggestions() {
    showJobTitle();
  }

  @Override
  public void showEmptyState() {
    submitTask();
  }

  @Override
  public void showKeyboard() {
    nextItem();
  }

  /**
   * Moves forward while a later item exists, and submits otherwise. With 3 items, index 0 and 1
   * advance and index 2 submits. With no items, size - 1 is -1, so the call submits.
   */
  @Override
  public void nextItem() {
    if (this.index < this.items.size() - 1) {
      this.showNextItem();
    } else {
      this.submitTask();
    }
  }
}
