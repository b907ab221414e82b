/*
 * Drives the work screens under Robolectric against the test backend: before every test a new
 * account is registered, then each test builds activities from intents made with the presenters'
 * extras, clicks their views and checks the next started activity, the views' state or the profile
 * that ProfileManager fetches. The static helpers here wait on conditions, find fragments, open
 * drawer items, count job cards, lay out lists and find rows by text, and UploadJobsTest reuses
 * countJobCards and layOut. Lists are laid out by hand before their rows are read, because child
 * views exist only after a layout pass.
 */
package com.belvorix.hive.jobs;

import com.belvorix.hive.BackendTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.HiveApplication;
import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.app.home.BadgeInfoActivity;
import com.belvorix.hive.app.home.CatBadgeTasksActivity;
import com.belvorix.hive.app.home.FeedbackActivity;
import com.belvorix.hive.app.home.FilterSheetFragment;
import com.belvorix.hive.app.home.JobFilterFragment;
import com.belvorix.hive.app.home.AnnouncementsFragment;
import com.belvorix.hive.app.home.BadgesFragment;
import com.belvorix.hive.app.home.JobCard;
import com.belvorix.hive.app.home.JobsFragment;
import com.belvorix.hive.app.home.LegalTermsFragment;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.home.ResultActivity;
import com.belvorix.hive.app.home.TasksActivity;
import com.belvorix.hive.entity.RegisterRequest;
import com.belvorix.hive.presenter.JobBadgePresenter;
import com.belvorix.hive.presenter.JobResultPresenter;
import com.belvorix.hive.presenter.TaskPresenter2;
import com.belvorix.hive.util.cards.CardAdapter;
import com.google.android.material.navigation.NavigationView;
import com.hivereactnative.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.UUID;
import java.util.function.BooleanSupplier;


/** Group B (work): the job feed, job info, badges, results and feedback, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest extends BackendTest {
    @Before
    public void signIn() {
        // The account is registered through the application's own ProfileManager, so the screens
        // built afterwards see the same session.
        ProfileManager manager = ((HiveApplication) RuntimeEnvironment.getApplication()).getProfileManager();
        manager.register(new RegisterRequest("w" + UUID.randomUUID().toString().substring(0, 8) + "@example.org",
                "secret-123", "secret-123", "Ann Lee", "1 Main St", "GB", "+441234", true, "")).blockingGet();
    }

    /**
     * A short name for the waits in this class; the polling itself is AccountJobsTest.waitFor's.
     */
    static void await(BooleanSupplier done) {
        AccountJobsTest.waitFor(done);
    }

    /**
     * Only the fragments that the activity's support FragmentManager holds directly are searched,
     * not child fragments, and the first one of the type wins. Null means none is attached, which
     * the terms and announcements checks rely on to see a dialog open or close.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static MainActivity openDrawerItem(int itemId) {
        // Each call builds a new MainActivity through create, start and resume, so no state
        // carries over between drawer openings.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As in MoneyJobsScreens.openDrawerItem: the drawer is used once the start screen is open.
        MoneyJobsScreens.waitFor(() -> MoneyJobsScreens.current(activity) != null || !MoneyJobsScreens.profileManager().isLoggedIn());
        NavigationView nav = activity.findViewById(ResourceIds.navView);
        // The item is handed straight to the activity's navigation handler; the drawer itself is
        // never opened.
        activity.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        // Idling runs the queued main-thread work, such as the fragment transaction the selection
        // starts, so fragment() can find the new screen right after.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Only JobCard entries count, so cards of any other kind in the same adapter are skipped: an
     * adapter of five cards, three of them JobCards, gives 3.
     */
    static int countJobCards(CardAdapter adapter) {
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getCard(i) instanceof JobCard) {
                n++;
            }
        }
        return n;
    }

    static View layOut(RecyclerView list) {
        // The list is measured at exactly 1080 by 4000 px and laid out at that size, so the
        // RecyclerView creates child views for the rows that fit; getChildCount and getChildAt see
        // nothing before this. Rows past 4000 px are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** 12: the feed lists the server's jobs, a search narrows it, and a job card opens its info screen. */
    @Test
    public void jobFeedSearchesAndOpensAJob() {
        MainActivity activity = openDrawerItem(R.id.drawer_jobs);
        JobsFragment jobs = fragment(activity, JobsFragment.class);
        assertNotNull(jobs);
        // More than one job card must be loaded first, so the later count of exactly one shows
        // that the search narrowed the feed.
        await(() -> countJobCards(jobs.cardAdapter) > 1);

        androidx.appcompat.widget.SearchView search = jobs.requireView().findViewById(ResourceIds.searchView);
        // False sets the query text without submitting it, so the narrowing has to come from the
        // text change alone.
        search.setQuery("Box the circles", false);
        // The main looper's clock moves 600 ms ahead so that any search work posted with a delay
        // is run before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        await(() -> countJobCards(jobs.cardAdapter) == 1);

        RecyclerView list = jobs.requireView().findViewById(ResourceIds.jobsList);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof JobCard.JobViewHolder) {
                list.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BadgeInfoActivity.class.getName(), next.getComponent().getClassName());
        // 202 is the id the app puts on the job that matched the search.
        assertEquals(202L, next.getLongExtra("ID", -1));
    }

    /** 22: my badges lists the server's badges, and tapping one opens its info screen in badge mode. */
    @Test
    public void myBadgesListsBadgesAndOpensOne() {
        MainActivity activity = openDrawerItem(R.id.drawer_badges);
        BadgesFragment badges = fragment(activity, BadgesFragment.class);
        assertNotNull(badges);
        RecyclerView list = badges.requireView().findViewById(ResourceIds.recyclerView);
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 2);
        layOut(list);
        View badge = null;
        // The loop stops at the first row that holds a firstBadge view; if no row holds one, badge
        // stays null and the click below throws.
        for (int i = 0; i < list.getChildCount() && badge == null; i++) {
            badge = list.getChildAt(i).findViewById(ResourceIds.firstBadge);
        }
        badge.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BadgeInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("ID", -1));
        assertTrue(next.getBooleanExtra("IS_BADGE", false));
    }

    /** Each group of badges is paired on its own: the Annotation title follows the one category badge and leads the rest. */
    @Test
    public void myBadgesGroupsAnOddCategoryApartFromTheAnnotationBadges() {
        MainActivity activity = openDrawerItem(R.id.drawer_badges);
        RecyclerView list = fragment(activity, BadgesFragment.class).requireView().findViewById(ResourceIds.recyclerView);
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 2);
        // getChildAdapterPosition turns each found row back into its adapter position, so the
        // three positions show the order in which the adapter lists them.
        int spotter = list.getChildAdapterPosition(row(list, "Shape spotter"));
        int title = list.getChildAdapterPosition(row(list, activity.getString(R.string.annotation)));
        int reader = list.getChildAdapterPosition(row(list, "Sign reader"));
        assertTrue(spotter < title && title < reader);
    }

    /** A badge's info screen lists the badges it needs first: Box maker needs Shape spotter. */
    @Test
    public void badgeInfoListsTheBadgesItNeedsFirst() {
        // The badge list is loaded before the info screen is built.
        RecyclerView badges = fragment(openDrawerItem(R.id.drawer_badges), BadgesFragment.class).requireView().findViewById(ResourceIds.recyclerView);
        await(() -> badges.getVisibility() == View.VISIBLE && badges.getAdapter().getItemCount() > 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BadgeInfoActivity.class)
                .putExtras(JobBadgePresenter.createExtras(2L, true));
        BadgeInfoActivity info = Robolectric.buildActivity(BadgeInfoActivity.class, intent).setup().get();
        RecyclerView prerequisites = info.findViewById(ResourceIds.recyclerView);
        // Exactly one prerequisite row is expected.
        assertEquals(1, prerequisites.getAdapter().getItemCount());
        assertNotNull(row(prerequisites, "Shape spotter"));
    }

    /** 15: a job not yet qualified for shows as a qualifier, and Start opens its qualifier test. */
    @Test
    public void jobInfoShowsTheJobAndStartsIt() {
        JobsFragment jobs = fragment(openDrawerItem(R.id.drawer_jobs), JobsFragment.class);
        await(() -> countJobCards(jobs.cardAdapter) > 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BadgeInfoActivity.class)
                .putExtras(JobBadgePresenter.createExtras(101L, false));
        BadgeInfoActivity info = Robolectric.buildActivity(BadgeInfoActivity.class, intent).setup().get();
        assertEquals("Circle or square?",
                ((TextView) info.findViewById(ResourceIds.jobTitleText)).getText().toString());
        // The qualifier text shows because this account has not yet qualified for the job.
        assertEquals(View.VISIBLE, info.findViewById(ResourceIds.qualifierText).getVisibility());
        info.findViewById(ResourceIds.startButton).performClick();
        await(info::isFinishing);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(CatBadgeTasksActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, next.getLongExtra("JOB_ID", -1));
    }

    /** 21: a passed result offers feedback; rating and a message are sent and the feedback screen closes OK. */
    @Test
    public void resultLeadsToFeedbackThatIsSent() {
        Intent resultIntent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtras(JobResultPresenter.buildExtras(101L, 0.9, 0.05, 10, true));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultIntent).setup().get();
        // Earnings with four decimals, as the stats cards show task earnings.
        assertEquals("$0.0500", ((TextView) result.findViewById(ResourceIds.testEarningsProgressText)).getText().toString());
        result.findViewById(ResourceIds.feedback).performClick();
        Intent feedbackIntent = shadowOf(result).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedbackIntent.getComponent().getClassName());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, feedbackIntent).setup().get();
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4f);
        ((EditText) feedback.findViewById(R.id.message)).setText("Clear pictures, thanks");
        ShadowActivity shadow = shadowOf(feedback);
        // The send action is clicked as a menu item of the activity's options menu.
        shadow.clickMenuItem(R.id.item_send);
        await(feedback::isFinishing);
        // The shadow keeps the result code set before finishing, so RESULT_OK shows that the
        // feedback was sent.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    /** 16: a category task shows the job's legal terms to accept; several categories can be picked and cleared, and a picked one is submitted for the next task. */
    @Test
    public void categoryTaskIsAnsweredAndSubmitted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TasksActivity.class)
                .putExtras(TaskPresenter2.companion.build(102L, false));
        // The controller is kept so the test can later drive pause, stop and destroy itself, which
        // sends the answered task.
        org.robolectric.android.controller.ActivityController<TasksActivity> screen =
                Robolectric.buildActivity(TasksActivity.class, intent).setup();
        TasksActivity tasks = screen.get();
        RecyclerView cards = tasks.findViewById(R.id.cardsRecyclerView);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        // Job 102 asks for its legal terms first: the page shows them; accept them (the action button).
        LegalTermsFragment terms = fragment(tasks, LegalTermsFragment.class);
        // The terms live in the dialog's own window, so its views are looked up through getDialog,
        // not through the activity.
        WebView page = terms.getDialog().findViewById(ResourceIds.webview);
        // The shadow records the last loadDataWithBaseURL call; a non-null value means the
        // downloaded terms have been put into the page.
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("By working on this job"));
        terms.getDialog().findViewById(ResourceIds.actionButton).performClick();
        // Accepting the terms detaches the dialog fragment, so the lookup returns null.
        await(() -> fragment(tasks, LegalTermsFragment.class) == null);
        // Two colours can be picked, and Clear selection unticks them on the same task.
        layOut(cards);
        chip(cards, 0).performClick();
        chip(cards, 2).performClick();
        // The list is laid out again after the clicks so the rows are bound anew and show the
        // checked state the adapter now holds.
        layOut(cards);
        assertTrue(chip(cards, 0).isChecked() && chip(cards, 2).isChecked());
        tasks.findViewById(R.id.clearSelection).performClick();
        layOut(cards);
        assertFalse(chip(cards, 0).isChecked() || chip(cards, 2).isChecked());
        chip(cards, 0).performClick();
        tasks.findViewById(R.id.cancel).performClick();
        // The answer is taken (no "select a category" toast) and the next task is offered, asking for its terms.
        await(() -> fragment(tasks, LegalTermsFragment.class) != null);
        // ShadowToast gives null when no toast has been shown during the test, so the answer was
        // accepted without the warning.
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The queue keeps the answered task to go back to; closing the screen sends it (POST moderation/status/).
        screen.pause().stop().destroy();
        await(() -> Integer.valueOf(1).equals(((HiveApplication) RuntimeEnvironment.getApplication()).getProfileManager()
                .fetchProfile().blockingGet().getProfile().getTotalTasks()));
    }

    /** The task screen closed while the job's legal terms page is still downloading: the late page is dropped quietly. */
    @Test
    public void closingTheTaskScreenWhileItsTermsLoadIsQuiet() {
        // Errors no subscriber takes, as the app's global handler would get them.
        java.util.List<Throwable> unhandled = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Errors that no subscriber handles go to RxJavaPlugins' error handler; collecting them
        // here lets the test require that none appear.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(unhandled::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TasksActivity.class)
                .putExtras(TaskPresenter2.companion.build(102L, false));
        org.robolectric.android.controller.ActivityController<TasksActivity> screen =
                Robolectric.buildActivity(TasksActivity.class, intent).create();
        // The screen closes next once the terms dialog has started its download.
        screen.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager manager, Fragment started) {
                if (started instanceof LegalTermsFragment) {
                    // Posting at the front of the queue makes the teardown run ahead of every
                    // message already waiting on the main thread, right after the terms dialog has
                    // started.
                    new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> screen.pause().stop().destroy());
                }
            }
        }, false);
        // The rest of the lifecycle is driven step by step because create was done separately; the
        // posted teardown runs during these steps or the waits after them.
        screen.start().postCreate(null).resume().visible();
        await(() -> screen.get().isDestroyed());
        // One more second of wall-clock time lets a late terms download come back after the
        // destroy; any error it raises would then reach the handler and make the list non-empty.
        long settled = System.currentTimeMillis() + 1000;
        MoneyJobsScreens.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(java.util.Collections.emptyList(), unhandled);
    }

    /**
     * The index is a child index, not an adapter position, so it matches the adapter position only
     * while the list is laid out from its first row.
     */
    static CheckedTextView chip(RecyclerView cards, int index) {
        return cards.getChildAt(index).findViewById(ResourceIds.tagChip);
    }

    /** The laid-out row of a list that shows the given text. */
    static View row(RecyclerView list, String text) {
        // The list is measured and laid out again on every call, 20000 px wide and 4000 px tall,
        // so the rows reflect the adapter's current data before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring
            // case, so the first row holding such a view is returned.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test with the text that was looked for.
        throw new AssertionError("no row " + text);
    }

    /** 12: on the Filter screen a group's row toggles it; a chip's sheet ticks an option and its Clear unticks it. */
    @Test
    public void jobFeedFiltersAreChosenAndCleared() {
        MainActivity activity = openDrawerItem(R.id.drawer_jobs);
        JobsFragment jobs = fragment(activity, JobsFragment.class);
        await(() -> countJobCards(jobs.cardAdapter) > 1);
        jobs.requireView().findViewById(ResourceIds.filterText).performClick();
        // Idling lets the filter screen's fragment transaction run so fragment() finds
        // JobFilterFragment.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groups = fragment(activity, JobFilterFragment.class).requireView().findViewById(ResourceIds.rvFilterList);
        row(groups, "Saved jobs").performClick();
        assertEquals(View.VISIBLE, row(groups, "Saved jobs").findViewById(ResourceIds.imageFilterIcon).getVisibility());

        // The Difficulty chip sits in the feed's own filters list, not on the Filter screen, and
        // clicking it opens a FilterSheetFragment.
        row(jobs.requireView().findViewById(ResourceIds.filtersList), "Difficulty").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = fragment(activity, FilterSheetFragment.class).requireView();
        RecyclerView options = sheet.findViewById(ResourceIds.filters_recycler);
        row(options, "Easy").performClick();
        assertEquals(View.VISIBLE, row(options, "Easy").findViewById(ResourceIds.filterCheckmark).getVisibility());
        sheet.findViewById(ResourceIds.clear).performClick();
        // Clear hides the checkmark with INVISIBLE, not GONE, so the row keeps its size.
        assertEquals(View.INVISIBLE, row(options, "Easy").findViewById(ResourceIds.filterCheckmark).getVisibility());
    }

    /** 13: the announcements menu item opens the current announcements, paged with Next. */
    @Test
    public void announcementsOpenFromTheFeedAndPage() {
        MainActivity activity = openDrawerItem(R.id.drawer_jobs);
        JobsFragment jobs = fragment(activity, JobsFragment.class);
        await(() -> countJobCards(jobs.cardAdapter) > 1);
        shadowOf(activity).clickMenuItem(R.id.action_announcement);
        // The fragment is attached before its view is created, so the wait checks for both.
        await(() -> fragment(activity, AnnouncementsFragment.class) != null
                && fragment(activity, AnnouncementsFragment.class).getView() != null);
        View page = fragment(activity, AnnouncementsFragment.class).requireView();
        TextView title = page.findViewById(ResourceIds.titleText);
        String first = title.getText().toString();
        page.findViewById(ResourceIds.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The two titles are compared as a set, so their order does not matter, but two equal
        // titles would make a set of one and fail: Next must show a different announcement.
        java.util.Set<String> seen = new java.util.HashSet<>(java.util.Arrays.asList(first, title.getText().toString()));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Welcome to Hive", "Weekly bonus")), seen);
    }
}
