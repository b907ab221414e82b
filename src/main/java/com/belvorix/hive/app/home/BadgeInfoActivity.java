/*
 * Shows one detail screen for either a job or a badge tutorial in a single layout. Which sections
 * are visible depends on whether bindJob or bindJobEntry fills it. onCreate inflates the layout,
 * hands the intent extras to the presenter through restoreState, and then calls setupViews, which
 * wires the views and creates the card adapter that bindJobEntry later fills. openJob and loadJob
 * each launch an activity chosen by job format and then close this screen. showConfirm opens a
 * dialog comparing device and server time, whose buttons either open the system date settings or
 * call back into the presenter.
 */
package com.belvorix.hive.app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.Job.Badge;
import com.belvorix.hive.core.uimodel.Job.BadgeState;
import com.belvorix.hive.core.uimodel.Job.BadgeType;
import com.belvorix.hive.core.uimodel.Job.JobFormat;
import com.belvorix.hive.core.uimodel.Job.JobState;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.presenter.BadgeQuizPresenter;
import com.belvorix.hive.presenter.BadgeTaskPresenter;
import com.belvorix.hive.presenter.BadgeTestPresenter;
import com.belvorix.hive.presenter.JobPresenter;
import com.belvorix.hive.presenter.SharedFeature;
import com.belvorix.hive.presenter.TaskPresenter;
import com.belvorix.hive.presenter.TaskPresenter2;
import com.belvorix.hive.mvp.view.JobDetailView;
import com.belvorix.hive.mvp.view.JobDetailsView;
import com.belvorix.hive.util.BaseMvpActivity;
import com.belvorix.hive.util.HiveUtilsKt;
import com.belvorix.hive.util.cards.CardAdapter;
import com.belvorix.hive.util.cards.CardItem;
import com.belvorix.hive.util.cards.GridSpacingDecoration;
import com.hivereactnative.R;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class BadgeInfoActivity extends BaseMvpActivity<JobDetailsView, JobDetailView> implements JobDetailsView {
    /**
     * Stays null until setupViews runs; bindJobEntry calls setCards on it, so bindJobEntry must
     * not be reached before setupViews.
     */
    private CardAdapter adapter = null;

    /**
     * Passed unchanged to every BadgePairCard built in bindJobEntry; nothing in this class assigns
     * it.
     */
    public JobRepository jobTracker;

    /**
     * Column count for the grid; the default of 1 is replaced from the grid_span_count integer
     * resource in setupViews.
     */
    private int spanCount = 1;

    /**
     * Builds the grid with its spacing decoration and adapter, and attaches the click handlers;
     * onCreate calls it once, after the presenter has restored its state.
     */
    private final void setupViews() {
        // Read before anything else because both the GridLayoutManager and the
        // GridSpacingDecoration below take this column count, and the two must agree.
        this.spanCount = this.getResources().getInteger(R.integer.grid_span_count);

        ((RecyclerView) findViewById(ResourceIds.recyclerView)).setLayoutManager(
            new GridLayoutManager((Context) this, spanCount));
        ((RecyclerView) findViewById(ResourceIds.recyclerView)).addItemDecoration(
            new GridSpacingDecoration(spanCount,
                this.getResources().getDimensionPixelSize(R.dimen.spacing_small),
                this.getResources().getDimensionPixelSize(R.dimen.spacing_small)));
        // The adapter starts with an empty list; bindJobEntry fills it with the badge's prerequisites.
        final ArrayList<CardItem> items = new ArrayList<>();
        this.adapter = new CardAdapter(items);
        ((RecyclerView) this.findViewById(ResourceIds.recyclerView)).setAdapter(this.adapter);
        ((Toolbar) this.findViewById(ResourceIds.toolbar)).setNavigationOnClickListener((OnClickListener) (new OnClickListener() {
            public final void onClick(View it) {
                // Toolbar navigation just finishes this activity.
                BadgeInfoActivity.this.finish();
            }
        }));
        ((Button) this.findViewById(ResourceIds.startButton))
            .setOnClickListener((OnClickListener) (new OnClickListener() {
                public final void onClick(View it) {
                    // The tap does no navigation itself; it passes setLoading(true) to the
                    // presenter, and the continue button in showConfirm later passes false.
                    BadgeInfoActivity.this.getPresenter().setLoading(true);
                }
            }));
        ((FrameLayout) this.findViewById(ResourceIds.websiteButton))
            .setOnClickListener((OnClickListener) (new OnClickListener() {
                public final void onClick(View it) {
                    Intent webIntent = new Intent("android.intent.action.VIEW");
                    webIntent.setData(Uri.parse("https://workspace.example/"));
                    // The browser view intent starts only when canResolveIntent returns true;
                    // otherwise the tap silently does nothing.
                    if (HiveUtilsKt.canResolveIntent(BadgeInfoActivity.this, webIntent)) {
                        BadgeInfoActivity.this.startActivity(webIntent);
                    }

                }
            }));
        ((TextView) this.findViewById(ResourceIds.websiteText)).setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable((Context) this, R.drawable.ic_web), null, null, null);
        ((TextView) this.findViewById(ResourceIds.websiteText))
            .setCompoundDrawablePadding((int) this.getResources().getDimension(R.dimen.spacing_x_large));
        // Looked up separately and null-checked because findViewById returns null when the
        // inflated layout has no view with this id.
        ImageView closeView = (AppCompatImageView) findViewById(ResourceIds.closeButton);
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                public final void onClick(View it) {
                    BadgeInfoActivity.this.finish();
                }
            });
        }
    }

    /**
     * Maps a badge state to the tutorial button text: LOCKED and AVAILABLE give start_tutorial,
     * UNLOCKED gives retake_tutorial, and any other value throws NoWhenBranchMatchedException.
     */
    private final String getTutorialButtonLabel(BadgeState state, BadgeType type) {
        String label = "";
        switch (state) {
            case LOCKED:
            case AVAILABLE:
                label = this.getString(R.string.start_tutorial);
                break;

            case UNLOCKED:
                label = this.getString(R.string.retake_tutorial);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return label;
    }

    /**
     * Maps a job state to the start button text: APPLIED gives start_qualifier, while ACTIVE and
     * every other state give start_job.
     */
    private final String getJobButtonLabel(JobState state) {
        String label = "";
        switch (state) {
            case ACTIVE:
                label = this.getString(R.string.start_job);
                break;
            case APPLIED:
                label = this.getString(R.string.start_qualifier);
                break;
            default:
                label = this.getString(R.string.start_job);
        }

        return label;
    }

    /**
     * Launches the working screen for a job by format: CATEGORY, BOUNDING_BOX, IMAGE_UPLOAD and
     * TRANSCRIPTION each map to their own activity, with extras from that screen's builder.
     * isQualification reaches only the CATEGORY builder; the IMAGE_UPLOAD builder gets false for
     * both of its flags.
     */
    @Override
    public void openJob(long jobId, JobFormat jobFormat, boolean isQualification) {
        if (jobFormat == JobFormat.CATEGORY) {
            Intent intent = new Intent(this, TasksActivity.class);
            intent.putExtras(TaskPresenter2.companion.build(jobId, isQualification));
            startActivity(intent);
        } else if (jobFormat == JobFormat.BOUNDING_BOX) {
            Intent intent = new Intent(this, BBTasksActivity.class);
            intent.putExtras(TaskPresenter.builder.build(jobId));
            startActivity(intent);
        } else if (jobFormat == JobFormat.IMAGE_UPLOAD) {
            Intent intent = new Intent(this, UploadTasksActivity.class);
            intent.putExtras(JobPresenter.companion.build(jobId, false, false));
            startActivity(intent);
        } else if (jobFormat == JobFormat.TRANSCRIPTION) {
            Intent intent = new Intent(this, TranscriptionTaskActivity.class);
            intent.putExtras(SharedFeature.companion.build(jobId));
            startActivity(intent);
        }

        // Runs for every format, so a format outside the four branches starts nothing yet still
        // closes this screen.
        this.finish();
    }


    /**
     * Fills the screen for a job; a null job shows a no-more-tasks toast and closes instead. It
     * shows the job sections and hides the badge layout, the reverse of bindJobEntry, so both can
     * share one layout. The qualifier note is visible only for APPLIED jobs.
     */
    @Override
    public void bindJob(Job job, HomeView cardPresenter) {
        if (job == null) {
            Toast.makeText(this, R.string.no_more_tasks_title, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ((TextView) this.findViewById(ResourceIds.taskCountText)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(ResourceIds.jobDetailText)).setVisibility(View.VISIBLE);
            ((ConstraintLayout) this.findViewById(ResourceIds.jobLayout)).setVisibility(View.VISIBLE);
            ((ConstraintLayout) this.findViewById(ResourceIds.badgeLayout)).setVisibility(View.GONE);
            ((TextView) this.findViewById(ResourceIds.qualifierText))
                .setVisibility(job.getState() == JobState.APPLIED ? View.VISIBLE : View.GONE);
            // The shown task count is rounded down to a multiple of ten, and zero is raised to
            // ten: 47 becomes 40, 5 becomes 0 and then 10, and a null count stays null.
            Integer availableCount = job.getAvailableCount();
            Integer roundedCount;
            if (availableCount == null) {
                roundedCount = null;
            } else {
                roundedCount = availableCount.intValue() / 10 * 10;
            }

            availableCount = roundedCount;
            // Only a rounded zero is replaced; a null count is passed to the job_task_count string
            // as it is.
            if (roundedCount != null && roundedCount.intValue() == 0) {
                availableCount = 10;
            }

            ((TextView) this.findViewById(ResourceIds.taskCountText))
                .setText((CharSequence) this.getString(R.string.job_task_count, availableCount));
            ((TextView) this.findViewById(ResourceIds.jobTitleText)).setText(job.getTitle());
            // Pay and price are shown only for ACTIVE jobs; for other states both views become
            // INVISIBLE, which keeps their space in the layout.
            if (job.getState() == JobState.ACTIVE) {
                TextView salaryView = (TextView) this.findViewById(ResourceIds.salaryText);
                // Salary is scaled by 1000 before formatting, so a salary of 0.05 shows as $50.00;
                // the price line always formats job_price with the fixed value 1000.
                Object[] salaryArgs = new Object[]{(double) (job.getSalary() * (float) 1000)};
                String salary = String.format("$%.2f", Arrays.copyOf(salaryArgs, salaryArgs.length));
                salaryView.setText((CharSequence) salary);
                TextView priceView = (TextView) this.findViewById(ResourceIds.priceText);
                String priceFormat = this.getString(R.string.job_price);
                String price = String.format(priceFormat, Arrays.copyOf(new Object[]{1000}, 1));
                priceView.setText((CharSequence) price);
            } else {
                ((TextView) this.findViewById(ResourceIds.salaryText)).setVisibility(View.INVISIBLE);
                ((TextView) this.findViewById(ResourceIds.priceText)).setVisibility(View.INVISIBLE);
            }

            ((Button) this.findViewById(ResourceIds.startButton)).setEnabled(!job.isLocked());
            ((Toolbar) this.findViewById(ResourceIds.toolbar)).setTitle((CharSequence) this
                .getString(job.getState() == JobState.ACTIVE ? R.string.job_info : R.string.qualifier_info));
            ((TextView) this.findViewById(ResourceIds.jobFormatText)).setText(job.getJobFormat().getDisplayName());
            ((TextView) this.findViewById(ResourceIds.descriptionText)).setText(job.getDescription());
            ((Button) this.findViewById(ResourceIds.startButton))
                .setText(this.getJobButtonLabel(job.getState()));
            // Special job types show the in-app start group. Any other job hides the start group
            // and the qualifier note, and shows the website card with its message in their place.
            if (HiveUtilsKt.isSpecialJobType(job)) {
                ((CardView) this.findViewById(ResourceIds.websiteCard)).setVisibility(View.GONE);
                ((Group) this.findViewById(ResourceIds.startGroup)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) this.findViewById(ResourceIds.websiteMessageText))
                    .setText((CharSequence) this
                        .getString(R.string.visit_website_to_work, "workspace.example"));
                ((CardView) this.findViewById(ResourceIds.websiteCard)).setVisibility(View.VISIBLE);
                ((Group) this.findViewById(ResourceIds.startGroup)).setVisibility(View.GONE);
                ((TextView) this.findViewById(ResourceIds.qualifierText)).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the device time and the server time, each after a label styled with a StyleSpan, below
     * the timer alert message. The dialog is built with setCancelable(false). Its negative button
     * opens the system date settings, and its positive button calls setLoading(false) on the
     * presenter.
     */
    @Override
    public void showConfirm(String serverTime, String deviceTime) {
        SpannableStringBuilder message = new SpannableStringBuilder();
        message.append(this.getString(R.string.timer_alert_message)).append("\n\n")
            .append(this.getString(R.string.device_time) + this.getString(R.string.colon),
                new StyleSpan(1), 33).append(deviceTime).append("\n")
            .append(this.getString(R.string.server_time) + this.getString(R.string.colon),
                new StyleSpan(1), 33).append(serverTime);
        (new AlertDialogBuilder((Context) this)).setCancelable(false).setDescription(message)
            .setTitleRes(R.string.time_conflict)
            .setNegativeButtonRes(R.string.open_settings,
                (dialog, which) -> BadgeInfoActivity.this.startActivity(new Intent("android.settings.DATE_SETTINGS")))
            .setPositiveButtonRes(R.string.ignore_and_continue,
                (dialog, which) -> BadgeInfoActivity.this.getPresenter().setLoading(false))
            .create().show();
    }

    /**
     * The order matters: the layout is inflated before any view is looked up, the presenter
     * restores its state from the extras, and only then are the views and the adapter set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_badge_info);
        Context applicationContext = this.getApplicationContext();
        // When isDrawerFixed holds, the window is resized with setLayout(-1, -1), and a touch
        // outside the window finishes the activity.
        if (HiveUtilsKt.isDrawerFixed(applicationContext)) {
            this.getWindow().setLayout(-1, -1);
            this.setFinishOnTouchOutside(true);
        }

        JobDetailView presenter = this.getPresenter();
        // requireNonNull makes a launch without extras fail here with NullPointerException, before
        // the presenter sees anything.
        Bundle extras = Objects.requireNonNull(this.getIntent().getExtras());
        presenter.restoreState(extras);
        this.setupViews();
    }

    /**
     * Counterpart of openJob for qualification or tutorial work. Each supported format opens its
     * badge-task activity with the isQualification flag, and IMAGE_UPLOAD reuses
     * UploadTasksActivity with its last flag set to true. Any other format only shows a toast. The
     * screen closes in every case.
     */
    @Override
    public void loadJob(long jobId, JobFormat jobFormat, boolean isQualification) {
        if (jobFormat == JobFormat.CATEGORY) {
            Intent intent = new Intent(this, CatBadgeTasksActivity.class);
            intent.putExtras(BadgeQuizPresenter.args.build(jobId, isQualification));
            startActivity(intent);
        } else if (jobFormat == JobFormat.BOUNDING_BOX) {
            Intent intent = new Intent(this, BBBadgeTasksActivity.class);
            intent.putExtras(BadgeTestPresenter.COMPANION.build(jobId, isQualification));
            startActivity(intent);
        } else if (jobFormat == JobFormat.IMAGE_UPLOAD) {
            Intent intent = new Intent(this, UploadTasksActivity.class);
            intent.putExtras(JobPresenter.companion.build(jobId, isQualification, true));
            startActivity(intent);
        } else if (jobFormat == JobFormat.TRANSCRIPTION) {
            Intent intent = new Intent(this, TranscrBadgeTasksActivity.class);
            intent.putExtras(BadgeTaskPresenter.Companion.build(jobId, isQualification));
            startActivity(intent);
        } else {
            Toast.makeText(this, jobFormat.getDisplayName() + " Qualification job not implemented yet",
                Toast.LENGTH_SHORT).show();
        }

        this.finish();
    }

    /**
     * Fills the screen for a badge tutorial: it hides the job sections and the qualifier note,
     * styles the badge by its state, and lists the badge's prerequisites as cards. Only LOCKED
     * disables the start button; a state other than the three handled leaves the images,
     * background and button as they were.
     */
    @Override
    public void bindJobEntry(Badge badge, HomeView cardPresenter) {
        ((TextView) this.findViewById(ResourceIds.taskCountText)).setVisibility(View.GONE);
        ((TextView) this.findViewById(ResourceIds.jobDetailText)).setVisibility(View.GONE);
        ((ConstraintLayout) this.findViewById(ResourceIds.jobLayout)).setVisibility(View.GONE);
        ((ConstraintLayout) this.findViewById(ResourceIds.badgeLayout)).setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(ResourceIds.qualifierText)).setVisibility(View.GONE);
        switch (badge.getState()) {
            case LOCKED:
                ((AppCompatImageView) this.findViewById(ResourceIds.badgeLogo))
                    .setImageResource(R.drawable.ic_badge_logo_locked);
                ((AppCompatImageView) this.findViewById(ResourceIds.badgeIcon))
                    .setImageResource(R.drawable.ic_badge_locked);
                ((ConstraintLayout) this.findViewById(ResourceIds.badgeLayout))
                    .setBackgroundResource(R.drawable.bg_badge_locked);
                ((TextView) this.findViewById(ResourceIds.unlockMessageText)).setVisibility(View.GONE);
                ((Button) this.findViewById(ResourceIds.startButton)).setEnabled(false);
                break;
            case AVAILABLE:
                ((AppCompatImageView) this.findViewById(ResourceIds.badgeLogo))
                    .setImageResource(R.drawable.ic_badge_logo_unlocked);
                ((AppCompatImageView) this.findViewById(ResourceIds.badgeIcon))
                    .setImageResource(R.drawable.ic_badge_available);
                ((ConstraintLayout) this.findViewById(ResourceIds.badgeLayout))
                    .setBackgroundResource(R.drawable.bg_badge_unlocked);
                ((TextView) this.findViewById(ResourceIds.unlockMessageText)).setVisibility(View.VISIBLE);
                ((Button) this.findViewById(ResourceIds.startButton)).setEnabled(true);
                break;
            case UNLOCKED:
                ((AppCompatImageView) this.findViewById(ResourceIds.badgeLogo))
                    .setImageResource(R.drawable.ic_badge_logo_unlocked);
                ((AppCompatImageView) this.findViewById(ResourceIds.badgeIcon))
                    .setImageResource(R.drawable.ic_badge_unlocked);
                ((ConstraintLayout) this.findViewById(ResourceIds.badgeLayout))
                    .setBackgroundResource(R.drawable.bg_badge_unlocked);
                ((TextView) this.findViewById(ResourceIds.unlockMessageText)).setVisibility(View.VISIBLE);
                ((Button) this.findViewById(ResourceIds.startButton)).setEnabled(true);
        }

        ((Toolbar) this.findViewById(ResourceIds.toolbar)).setTitle((CharSequence) this.getString(R.string.tutorial_info));
        ((AppCompatTextView) this.findViewById(ResourceIds.badgeNameText)).setText(badge.getName());
        ((TextView) this.findViewById(ResourceIds.jobFormatText)).setText(badge.getJobFormat().getDisplayName());
        ((TextView) this.findViewById(ResourceIds.descriptionText)).setText(badge.getDescription());
        ((Button) this.findViewById(ResourceIds.startButton)).setText(this.getTutorialButtonLabel(badge.getState(), badge.getType()));
        ((TextView) this.findViewById(ResourceIds.unlockMessageText))
            .setText((CharSequence) this.getString(R.string.tutorial_unlock_message));
        // Prerequisite ids are resolved through the presenter's getJobById; ids it cannot resolve
        // are skipped, and a null prerequisite list yields no cards.
        ArrayList unlockJobs = new ArrayList();
        if (badge.getPrerequisite() != null) {
            for (Number prerequisiteId : badge.getPrerequisite()) {
                long jobId = prerequisiteId.longValue();
                Badge job = this.getPresenter().getJobById(jobId);
                if (job != null) {
                    unlockJobs.add(job);
                }
            }
        }
        // The prerequisites fill the grid two to a card. A tap on one does nothing: the card
        // listener that the presenter hands in (HomeView) has nothing to call.
        ArrayList<CardItem> prerequisiteCards = new ArrayList<>();
        // Pairs consecutive badges into one card each: five badges give the cards (0,1), (2,3) and
        // (4,null), so an odd last badge gets a null second entry.
        for (int i = 0; i < unlockJobs.size(); i += 2) {
            Badge second = i + 1 < unlockJobs.size() ? (Badge) unlockJobs.get(i + 1) : null;
            prerequisiteCards.add(new BadgePairCard(new kotlin.Pair<>((Badge) unlockJobs.get(i), second),
                jobItem -> { }, this.jobTracker));
        }
        // Hands the pair cards to the adapter created in setupViews, which is why setupViews has
        // to run first.
        this.adapter.setCards(prerequisiteCards);

        ((TextView) this.findViewById(ResourceIds.unlockMessageText))
            .setText(this.getText(R.string.tutorial_unlock_message));
        // Category and image badges show the in-app start group, and all others show the website
        // card. The qualifier note was already hidden above, so this branch leaves it alone.
        if (HiveUtilsKt.isCategoryOrImageType(badge)) {
            ((CardView) this.findViewById(ResourceIds.websiteCard)).setVisibility(View.GONE);
            ((Group) this.findViewById(ResourceIds.startGroup)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) this.findViewById(ResourceIds.websiteMessageText))
                .setText((CharSequence) this.getString(R.string.visit_website_to_work, "workspace.example"));
            ((CardView) this.findViewById(ResourceIds.websiteCard)).setVisibility(View.VISIBLE);
            ((Group) this.findViewById(ResourceIds.startGroup)).setVisibility(View.GONE);
        }

    }

    /**
     * Returns the activity itself, typed as BadgeInfoActivity.
     */
    @Override
    public BadgeInfoActivity getState() {
        return this;
    }
}
