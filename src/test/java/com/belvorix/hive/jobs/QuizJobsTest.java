package com.belvorix.hive.jobs;

import com.belvorix.hive.BackendTest;
import static com.belvorix.hive.jobs.MoneyJobsScreens.dialogWith;
import static com.belvorix.hive.jobs.MoneyJobsScreens.hasText;
import static com.belvorix.hive.jobs.MoneyJobsScreens.profileManager;
import static com.belvorix.hive.jobs.WorkJobsTest.await;
import static com.belvorix.hive.jobs.WorkJobsTest.countJobCards;
import static com.belvorix.hive.jobs.WorkJobsTest.fragment;
import static com.belvorix.hive.jobs.WorkJobsTest.layOut;
import static com.belvorix.hive.jobs.WorkJobsTest.openDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvorix.hive.app.home.BadgeInfoActivity;
import com.belvorix.hive.app.home.CatBadgeTasksActivity;
import com.belvorix.hive.app.home.CheatSheetFragment;
import com.belvorix.hive.app.home.BadgesFragment;
import com.belvorix.hive.app.home.JobsFragment;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.home.ResultActivity;
import com.belvorix.hive.app.home.TasksActivity;
import com.belvorix.hive.app.home.TutorialActivity;
import com.belvorix.hive.app.home.TutorialCard;
import com.belvorix.hive.contactus.DemographicInfoFragment;
import com.belvorix.hive.presenter.JobBadgePresenter;
import com.hivereactnative.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** Jobs 14 (the tutorial), 20 (a category badge test) and 9 (the terms agreement), through their screens. */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest extends BackendTest {
    @Before
    public void signIn() {
        // A random eight-character prefix gives each test a fresh account, so no sign-up collides
        // with another test's.
        MoneyJobsScreens.signUp("q" + UUID.randomUUID().toString().substring(0, 8) + "@example.org");
    }

    static boolean hasTutorialCard(JobsFragment jobs) {
        // Every card in the adapter is checked, not just the laid-out rows, so an off-screen
        // tutorial card still counts.
        for (int i = 0; i < jobs.cardAdapter.getItemCount(); i++) {
            if (jobs.cardAdapter.getCard(i) instanceof TutorialCard) {
                return true;
            }
        }
        return false;
    }

    /** The first view with this id among the list's laid-out rows whose text includes the given text. */
    static View inRow(RecyclerView list, String text, int id) {
        // Only laid-out children are searched, so a row scrolled out of view gives null. A null
        // text matches any row that holds the id.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null && (text == null || hasText(list.getChildAt(i), text))) {
                return found;
            }
        }
        return null;
    }

    /** The button of the tutorial step (MessageDialogBuilder's dialog) whose title is shown. */
    static View stepButton(String title) {
        // Each step's dialog shows only after the previous step's button is handled, so it is
        // awaited before its button is read.
        await(() -> dialogWith(title) != null);
        return dialogWith(title).findViewById(R.id.button_done);
    }

    /** 14: the feed's tutorial card, paged to its end, opens the tutorial; finishing it stops offering it. */
    @Test
    public void tutorialFromTheFeedCardIsCompleted() {
        MainActivity activity = openDrawerItem(R.id.drawer_jobs);
        JobsFragment jobs = fragment(activity, JobsFragment.class);
        await(() -> countJobCards(jobs.cardAdapter) > 1);
        ViewPager pager = (ViewPager) inRow(jobs.requireView().findViewById(R.id.jobsList), null, R.id.tutorial_pager);
        // The pager is moved one page at a time to page 3, and the main looper is idled after each
        // move so the pages settle.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View add = null;
        // Several pages can be attached at once. The last visible add button found is kept. If
        // none is visible, add stays null and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.add_btn);
            add = button.getVisibility() == View.VISIBLE ? button : add;
        }
        add.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric only records the started intent, so it is replayed into a real
        // TutorialActivity.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, open).setup().get();
        // Each step's title carries its step number, 1 to 3.
        stepButton(tutorial.getString(R.string.qualify_for_jobs, 1)).performClick();
        stepButton(tutorial.getString(R.string.your_tools, 2)).performClick();
        stepButton(tutorial.getString(R.string.start_earning, 3)).performClick();
        await(tutorial::isFinishing);
        // The preference defaults to true, so false means finishing the tutorial wrote it.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("hive-pref", Context.MODE_PRIVATE)
                .getBoolean("show_tutorial", true));
        // The server's copy is awaited on its own, since it may update after the activity
        // finishes.
        await(() -> Boolean.FALSE.equals(profileManager().fetchProfile().blockingGet().getProfile().getShowOnboarding()));

        JobsFragment again = fragment(openDrawerItem(R.id.drawer_jobs), JobsFragment.class);
        await(() -> countJobCards(again.cardAdapter) > 1);
        assertFalse(hasTutorialCard(again));
    }

    /** 20: the category badge's test is answered on its screen; the result screen gets the server's grade. */
    @Test
    public void categoryBadgeTestIsAnsweredAndGraded() {
        MainActivity activity = openDrawerItem(R.id.drawer_badges);
        RecyclerView badges = fragment(activity, BadgesFragment.class).requireView().findViewById(R.id.recyclerView);
        // The row is clicked only once the list is shown and holds more than two items.
        await(() -> badges.getVisibility() == View.VISIBLE && badges.getAdapter().getItemCount() > 2);
        inRow(badges, "Shape spotter", R.id.firstBadge).performClick();
        BadgeInfoActivity info = Robolectric.buildActivity(BadgeInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.startButton).performClick();
        // Start finishes the info screen and starts the quiz. The intent is read after the finish.
        await(info::isFinishing);
        Intent quizIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(CatBadgeTasksActivity.class.getName(), quizIntent.getComponent().getClassName());

        CatBadgeTasksActivity quiz = Robolectric.buildActivity(CatBadgeTasksActivity.class, quizIntent).setup().get();
        RecyclerView cards = quiz.findViewById(R.id.cards_recycler_view);
        // This container turning visible is taken as the sign that a pick was registered.
        View checked = quiz.findViewById(R.id.answer_container);
        // The job's cheat sheet opens from the menu, in the device's language.
        await(() -> inRow(cards, "Circle", R.id.tagChip) != null);
        // The menu is tapped only after a chip shows, so the job's tasks have loaded first.
        shadowOf(quiz).clickMenuItem(R.id.item_cheat_sheet);
        await(() -> fragment(quiz, CheatSheetFragment.class) != null);
        WebView sheet = fragment(quiz, CheatSheetFragment.class).requireView().findViewById(R.id.cheatSheetWebView);
        assertTrue(shadowOf(sheet).getLastLoadDataWithBaseURL().data.contains("round, no corners"));
        // Job 101's test expects circle, square, none (seed.json); the last one is answered wrong.
        for (String pick : new String[]{"Circle", "Square", "Circle"}) {
            // A chip can be tapped once the task's picture has loaded.
            await(() -> inRow(cards, pick, R.id.tagChip) != null && inRow(cards, pick, R.id.tagChip).isEnabled());
            inRow(cards, pick, R.id.tagChip).performClick();
            await(() -> checked.getVisibility() == View.VISIBLE);
            quiz.findViewById(R.id.submit_answer_btn).performClick();
        }
        await(quiz::isFinishing);
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The -1 default makes a missing extra fail the assertion rather than pass silently.
        assertEquals(101L, result.getLongExtra("JOB_ID", -1));
        // Two of three right passes the job's qualifier_accuracy of 0.66.
        assertEquals(2.0 / 3, result.getDoubleExtra("ACCURACY", -1), 1e-9);
        assertTrue(result.getBooleanExtra("PASS", false));

        // Passed, job 101 is open to work: its info shows no qualifier, and Start opens its tasks.
        JobsFragment jobs = fragment(openDrawerItem(R.id.drawer_jobs), JobsFragment.class);
        await(() -> countJobCards(jobs.cardAdapter) > 1);
        // The info screen for job 101 is built straight from the presenter's extras, not reached
        // through the feed.
        BadgeInfoActivity job = Robolectric.buildActivity(BadgeInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BadgeInfoActivity.class).putExtras(JobBadgePresenter.createExtras(101L, false))).setup().get();
        assertEquals(View.GONE, job.findViewById(R.id.qualifierText).getVisibility());
        job.findViewById(R.id.startButton).performClick();
        await(job::isFinishing);
        assertEquals(TasksActivity.class.getName(), shadowOf(job).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 9: a profile not yet viewed (so its terms not yet agreed to) gets the agreement dialog; agreeing closes it,
     * and the next start of the home screen doesn't ask again. (The agreement is kept on the device, through
     * MainPresenter.acceptAgreement = markProfileViewed; nothing is sent to the server.)
     */
    @Test
    public void theTermsAgreementIsAskedUntilAgreed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = activity.getString(R.string.terms_conditions);
        await(() -> dialogWith(title) != null);
        Dialog terms = dialogWith(title);
        terms.findViewById(R.id.positiveButton).performClick();
        // Idling the main looper lets the dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(terms.isShowing());
        assertFalse(activity.isFinishing());

        // A second MainActivity acts as the next start of the home screen.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile's first load opens the demographics tab (restoreLastScreen) in the step that decides on the dialog.
        await(() -> MoneyJobsScreens.current(second) instanceof DemographicInfoFragment);
        // This runs only once the demographics tab is shown. The dialog is decided in that same
        // step, so checking earlier could pass before it had a chance to open.
        assertNull(dialogWith(title));
    }
}
