package com.belvorix.hive.jobs;

import static com.belvorix.hive.jobs.MoneyJobsScreens.profileManager;
import static com.belvorix.hive.jobs.MoneyJobsScreens.signUp;
import static com.belvorix.hive.jobs.MoneyJobsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.BackendTest;
import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.home.BadgeInfoActivity;
import com.belvorix.hive.app.home.JobCard;
import com.belvorix.hive.app.home.JobsFragment;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.home.ResultActivity;
import com.belvorix.hive.app.home.TranscrBadgeTasksActivity;
import com.belvorix.hive.app.home.TranscriptionTaskActivity;
import com.belvorix.hive.presenter.BadgeTaskPresenter;
import com.belvorix.hive.presenter.JobResultPresenter;
import com.hivereactnative.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;


/** Jobs 18 and 20 (transcription half): transcription tasks and the transcription qualifier test. */
@RunWith(RobolectricTestRunner.class)
public class TranscriptionJobsTest extends BackendTest {

    /** The tasks the server has counted as done by the signed-in user, read through the app's ProfileManager. */
    private static int doneTasks() {
        // blockingGet makes a server round trip on every call, so each read gives the current
        // count and wait loops can poll it.
        return profileManager().fetchProfile().blockingGet().getProfile().getTotalTasks();
    }

    /**
     * Converted to a String because the check in the second test calls String.equals on it, which
     * is false for any other CharSequence. Null when the action bar has no subtitle.
     */
    private static String subtitle(TranscrBadgeTasksActivity activity) {
        CharSequence subtitle = activity.getSupportActionBar().getSubtitle();
        return subtitle == null ? null : subtitle.toString();
    }

    /** 18: a transcription job opens from its card; the typed text is submitted and the next task is shown. */
    @Test
    public void transcriptionTaskIsTypedAndSubmitted() {
        // Ana has worked on job 302 before, so it is an active job for her, not a qualifier.
        profileManager().login("ana.souza@example.org", "seed-password-1", "captcha").blockingGet();
        MainActivity main = WorkJobsTest.openDrawerItem(R.id.drawer_jobs);
        JobsFragment jobs = WorkJobsTest.fragment(main, JobsFragment.class);
        WorkJobsTest.await(() -> WorkJobsTest.countJobCards(jobs.cardAdapter) > 1);
        androidx.appcompat.widget.SearchView search = jobs.requireView().findViewById(ResourceIds.searchView);
        search.setQuery("Copy the number", false);
        // Moves the paused main looper's clock 600 ms forward, so delayed work posted by the query
        // change runs before the cards are counted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        WorkJobsTest.await(() -> WorkJobsTest.countJobCards(jobs.cardAdapter) == 1);
        RecyclerView list = jobs.requireView().findViewById(ResourceIds.jobsList);
        WorkJobsTest.layOut(list);
        // After the search, exactly one job card is left. Other kinds of rows are skipped, so one
        // click is made.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof JobCard.JobViewHolder) {
                list.getChildAt(i).performClick();
            }
        }
        BadgeInfoActivity info = Robolectric.buildActivity(BadgeInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        info.findViewById(ResourceIds.startButton).performClick();
        waitFor(info::isFinishing);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(TranscriptionTaskActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<TranscriptionTaskActivity> controller =
                Robolectric.buildActivity(TranscriptionTaskActivity.class, next).setup();
        TranscriptionTaskActivity tasks = controller.get();
        View submit = tasks.findViewById(ResourceIds.submitButton);
        EditText text = tasks.findViewById(ResourceIds.transcriptionText);
        View content = tasks.findViewById(R.id.contentContainer);
        // The first task is shown and its picture has loaded (the controls are enabled again).
        waitFor(() -> content.getVisibility() == View.VISIBLE && submit.isEnabled());
        // Asserted again so the test fails here if the wait returns without the condition holding.
        assertTrue(content.getVisibility() == View.VISIBLE && submit.isEnabled());
        text.setText("4096");
        submit.performClick();
        // The next task is shown with its own, empty field.
        waitFor(() -> submit.isEnabled() && text.getText().length() == 0);
        assertEquals("", text.getText().toString());
        // Read while the second task is still open. Only the first task has been answered, and it
        // is not counted until the screen is left.
        int before = doneTasks();

        // Leaving the screen sends the answered task; the server counts it done.
        controller.pause().stop().destroy();
        // Must be exactly one more. The shown but unanswered second task must not be counted as
        // well.
        waitFor(() -> doneTasks() == before + 1);
        assertEquals(before + 1, doneTasks());
    }

    /** 20: the transcription qualifier grades each typed answer by the job's rules and opens the server's result. */
    @Test
    public void transcriptionQualifierIsGradedAndShowsTheResult() {
        // A fresh address for every run, so this account has never taken the qualifier.
        signUp("t" + UUID.randomUUID().toString().substring(0, 8) + "@example.org");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranscrBadgeTasksActivity.class)
                .putExtras(BadgeTaskPresenter.Companion.build(301L, true));
        // Only created, so the submit button can be checked before the first question arrives. The
        // rest of the lifecycle runs below.
        ActivityController<TranscrBadgeTasksActivity> screen = Robolectric.buildActivity(TranscrBadgeTasksActivity.class, intent).create();
        View submit = screen.get().findViewById(ResourceIds.submitButton);
        // Submit waits for the first question (its request has just been sent).
        assertFalse(submit.isEnabled());
        TranscrBadgeTasksActivity test = screen.start().postCreate(null).resume().visible().get();
        EditText text = test.findViewById(ResourceIds.transcriptionText);
        View answer = test.findViewById(R.id.answer_container);
        TextView status = test.findViewById(R.id.answer_status);

        // Step 1 of 2, one right answer needed to pass (qualifier_accuracy 0.5).
        waitFor(() -> test.getString(R.string.badge_tasks_title, 1, 2, 1).equals(subtitle(test)));
        text.setText("AB12");
        submit.performClick();
        waitFor(() -> answer.getVisibility() == View.VISIBLE);
        assertEquals(test.getString(R.string.correct), status.getText().toString());

        // Moves past the shown verdict. The subtitle changes at once, with no wait.
        test.findViewById(R.id.submit_answer_btn).performClick();
        assertEquals(test.getString(R.string.badge_tasks_title, 2, 2, 1), subtitle(test));
        // The job keeps case (transc_ignore_case false): "qr7x" is not "Qr7x".
        text.setText("qr7x");
        submit.performClick();
        waitFor(() -> answer.getVisibility() == View.VISIBLE);
        assertEquals(test.getString(R.string.incorrect), status.getText().toString());

        test.findViewById(R.id.submit_answer_btn).performClick();
        // After the last answer the screen finishes and starts the result screen.
        waitFor(test::isFinishing);
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // One right answer out of two gives 0.5, which meets the 0.5 accuracy needed, so the
        // result is a pass. A default of -1 makes a missing extra fail the comparison.
        assertEquals(0.5, result.getDoubleExtra(JobResultPresenter.Companion.accuracyKey(), -1), 1e-9);
        assertEquals(0.002, result.getDoubleExtra(JobResultPresenter.Companion.earningsKey(), -1), 1e-9);
        assertTrue(result.getBooleanExtra(JobResultPresenter.Companion.passKey(), false));
    }
}
