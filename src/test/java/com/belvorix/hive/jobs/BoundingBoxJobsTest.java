package com.belvorix.hive.jobs;

import static com.belvorix.hive.jobs.MoneyJobsScreens.profileManager;
import static com.belvorix.hive.jobs.MoneyJobsScreens.signUp;
import static com.belvorix.hive.jobs.WorkJobsTest.await;
import static com.belvorix.hive.jobs.WorkJobsTest.countJobCards;
import static com.belvorix.hive.jobs.WorkJobsTest.fragment;
import static com.belvorix.hive.jobs.WorkJobsTest.openDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvorix.hive.BackendTest;
import com.belvorix.hive.app.home.BBBadgeTasksActivity;
import com.belvorix.hive.app.home.BBTasksActivity;
import com.belvorix.hive.app.home.BBOpacityFragment;
import com.belvorix.hive.app.home.BadgeInfoActivity;
import com.belvorix.hive.app.home.GuidelinesDialogFragment;
import com.belvorix.hive.app.home.BBMoreOptionsFragment;
import com.belvorix.hive.app.home.BadgesFragment;
import com.belvorix.hive.app.home.JobLabelSheetFragment;
import com.belvorix.hive.app.home.JobsFragment;
import com.belvorix.hive.app.home.ResultActivity;
import com.belvorix.hive.app.widgets.BoundingBoxView;
import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.presenter.BadgeTestPresenter;
import com.belvorix.hive.presenter.JobBadgePresenter;
import com.belvorix.hive.presenter.TaskPresenter;
import com.hivereactnative.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

/** Jobs 17 and 20 (bounding box): boxes drawn on real tasks and on a badge's qualifier test. */
@RunWith(RobolectricTestRunner.class)
public class BoundingBoxJobsTest extends BackendTest {

    /** A finger pressed at (x, y) on the view, moved by (dx, dy) and lifted. */
    static void drag(View view, float x, float y, float dx, float dy) {
        // All events share one down time t and are spaced 40 ms apart, so the view sees a single
        // continuous 200 ms gesture rather than separate taps.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four MOVE events at quarter steps of the offset. For example, dx = -80 moves the finger
        // to -20, -40, -60 and -80.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE,
                    x + dx * i / 4, y + dy * i / 4, 0));
        }
        // The lift comes at t + 200, after the last move at t + 160, and at the full offset, so
        // the gesture ends exactly where the last move left it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The task's picture has loaded and a box can be added. */
    static boolean ready(BoundingBoxView image, View addButton) {
        // Tests wait on this before adding a box. shownSize below needs a non-null drawable.
        return image.getDrawable() != null && addButton.isEnabled();
    }

    /** The picture's shown width and height in the view (scaled to fit, centred). */
    static float[] shownSize(BoundingBoxView image) {
        // In Matrix.getValues, index 0 is the x scale and index 4 the y scale. The shown size is
        // scale times intrinsic size: a 400x300 picture at scale 2.0 shows as 800x600.
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        return new float[]{m[0] * image.getDrawable().getIntrinsicWidth(), m[4] * image.getDrawable().getIntrinsicHeight()};
    }

    /** 17: a box drawn, labelled and submitted on a task; the next task shows and the answer is paid. */
    @Test
    public void boxIsDrawnLabelledAndSubmitted() {
        ProfileManager manager = profileManager();
        manager.login("kenji.mori@example.org", "seed-password-2", "captcha").blockingGet();
        // Taken before any answer, so the last wait can check for exactly two more tasks.
        int before = manager.fetchProfile().blockingGet().getProfile().getTotalTasks();
        JobsFragment jobs = fragment(openDrawerItem(R.id.drawer_jobs), JobsFragment.class);
        // Waits until the jobs list shows more than one card before the job is started.
        await(() -> countJobCards(jobs.cardAdapter) > 1);
        Intent infoIntent = new Intent(RuntimeEnvironment.getApplication(), BadgeInfoActivity.class)
                .putExtras(JobBadgePresenter.createExtras(202L, false));
        BadgeInfoActivity info = Robolectric.buildActivity(BadgeInfoActivity.class, infoIntent).setup().get();
        info.findViewById(ResourceIds.startButton).performClick();
        // Start finishes the info screen. The intent it started is read back and launched by hand
        // below.
        await(info::isFinishing);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(BBTasksActivity.class.getName(), next.getComponent().getClassName());

        // The controller is kept so the screen can be taken through pause, stop and destroy at the
        // end.
        org.robolectric.android.controller.ActivityController<BBTasksActivity> screen =
                Robolectric.buildActivity(BBTasksActivity.class, next).setup();
        BBTasksActivity tasks = screen.get();
        BoundingBoxView image = tasks.findViewById(R.id.taskImage);
        await(() -> ready(image, tasks.findViewById(R.id.addBox)));
        tasks.findViewById(R.id.addBox).performClick();
        // The new box covers the middle half of the picture: move it up and left with a finger.
        float[] size = shownSize(image);
        // The drag starts at the view's centre, which lies inside the new box. Moving by an eighth
        // of the shown size shifts the box by that much: on 800x600, by (-100, -75).
        drag(image, image.getWidth() / 2f, image.getHeight() / 2f, -size[0] / 8, -size[1] / 8);
        labelTheBox(tasks);
        assertEquals(1, image.getBoxCount());
        tasks.findViewById(R.id.btnSubmit).performClick();
        // The next task shows, empty; it is answered with no bounds, and the third task shows.
        await(() -> image.getBoxCount() == 0 && ready(image, tasks.findViewById(R.id.addBox)));
        ((CheckBox) tasks.findViewById(R.id.checkBox)).performClick();
        tasks.findViewById(R.id.btnSubmit).performClick();
        // The check box clearing itself again marks the third task.
        await(() -> !((CheckBox) tasks.findViewById(R.id.checkBox)).isChecked() && ready(image, tasks.findViewById(R.id.addBox)));
        // The screen keeps answered tasks to go back to; leaving it sends both answers to the server.
        tasks.onBackPressed();
        // Destroying the screen is what sends the kept answers. Without it the total below would
        // not change.
        screen.pause().stop().destroy();
        // Exactly two more: the boxed answer and the answer with no bounds.
        await(() -> manager.fetchProfile().blockingGet().getProfile().getTotalTasks() == before + 2);
    }

    /** 17 on a tablet: with the label panel open beside the picture, a box is submitted and the next task shows. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void labelPanelOnATabletStaysOpenForTheNextTask() {
        BBTasksActivity tasks = openBoxJob();
        BoundingBoxView image = tasks.findViewById(R.id.taskImage);
        // On sw600dp the label panel opens into R.id.container beside the picture.
        tasks.findViewById(R.id.btnSave).performClick();
        await(() -> tasks.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        tasks.findViewById(R.id.addBox).performClick();
        labelTheBox(tasks);
        tasks.findViewById(R.id.btnSubmit).performClick();
        await(() -> image.getBoxCount() == 0 && ready(image, tasks.findViewById(R.id.addBox)));
        // The panel is still attached after the task has changed.
        assertNotNull(tasks.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Gives the new box the first label from the label sheet and closes the box's edit bar. */
    private static void labelTheBox(BBTasksActivity tasks) {
        tasks.findViewById(R.id.txtResize).performClick();
        // Both the fragment and its view are awaited, since getView is null until the view is
        // created.
        await(() -> fragment(tasks, JobLabelSheetFragment.class) != null
                && fragment(tasks, JobLabelSheetFragment.class).getView() != null);
        ListView labels = fragment(tasks, JobLabelSheetFragment.class).requireView().findViewById(ResourceIds.bb_labels_list);
        // Clicks the first row view built by the adapter directly.
        labels.getAdapter().getView(0, null, labels).performClick();
        // Choosing a label closes the sheet.
        await(() -> fragment(tasks, JobLabelSheetFragment.class) == null);
        tasks.findViewById(R.id.txtReset).performClick();
    }

    /** A new user's task screen for job 202, once its picture is ready for a box. */
    private static BBTasksActivity openBoxJob() {
        // Eight characters of a random UUID give each run its own account.
        signUp("bb" + UUID.randomUUID().toString().substring(0, 8) + "@example.org");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBTasksActivity.class)
                .putExtras(TaskPresenter.builder.build(202L));
        BBTasksActivity tasks = Robolectric.buildActivity(BBTasksActivity.class, intent).setup().get();
        await(() -> ready(tasks.findViewById(R.id.taskImage), tasks.findViewById(R.id.addBox)));
        return tasks;
    }

    /** 17: the task screen's menu shows the job's guidelines, and more options sets the boxes' opacity. */
    @Test
    public void taskMenuShowsGuidelinesAndBoxOpacity() {
        BBTasksActivity tasks = openBoxJob();
        BoundingBoxView image = tasks.findViewById(R.id.taskImage);
        shadowOf(tasks).clickMenuItem(R.id.item_instructions);
        await(() -> fragment(tasks, GuidelinesDialogFragment.class) != null
                && fragment(tasks, GuidelinesDialogFragment.class).getView() != null);
        GuidelinesDialogFragment guidelines = fragment(tasks, GuidelinesDialogFragment.class);
        assertEquals("Box the circles",
                ((TextView) guidelines.requireView().findViewById(ResourceIds.titleText)).getText().toString());
        guidelines.dismiss();

        shadowOf(tasks).clickMenuItem(R.id.item_more_options);
        await(() -> fragment(tasks, BBMoreOptionsFragment.class) != null && fragment(tasks, BBMoreOptionsFragment.class).getView() != null);
        fragment(tasks, BBMoreOptionsFragment.class).requireView().findViewById(ResourceIds.menuLayers).performClick();
        await(() -> fragment(tasks, BBOpacityFragment.class) != null && fragment(tasks, BBOpacityFragment.class).getView() != null);
        SeekBar real = fragment(tasks, BBOpacityFragment.class).requireView().findViewById(ResourceIds.realOpacitySeekBar);
        // The seek bar's progress is taken as the alpha unchanged: 40 gives 40.
        real.setProgress(40);
        assertEquals(40, image.getRealAlpha());
    }

    /** 20 (bounding box): the Box maker badge's test is answered box by box and the server's result shows. */
    @Test
    public void badgeTestIsAnsweredAndTheServersResultShows() throws Exception {
        signUp("bb" + UUID.randomUUID().toString().substring(0, 8) + "@example.org");
        // Box maker needs Shape spotter first: pass its (category) test through the app's API.
        MoneyJobsScreens.earnShapeSpotter();

        BadgesFragment badges = fragment(openDrawerItem(R.id.drawer_badges), BadgesFragment.class);
        RecyclerView list = badges.requireView().findViewById(ResourceIds.recyclerView);
        // Waits for the list to be shown with more than two badges.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 2);
        Intent infoIntent = new Intent(RuntimeEnvironment.getApplication(), BadgeInfoActivity.class)
                .putExtras(JobBadgePresenter.createExtras(2L, true));
        BadgeInfoActivity info = Robolectric.buildActivity(BadgeInfoActivity.class, infoIntent).setup().get();
        info.findViewById(ResourceIds.startButton).performClick();
        await(info::isFinishing);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(BBBadgeTasksActivity.class.getName(), next.getComponent().getClassName());

        BBBadgeTasksActivity test = Robolectric.buildActivity(BBBadgeTasksActivity.class, next).setup().get();
        BoundingBoxView image = test.findViewById(R.id.taskImage);
        View result = test.findViewById(R.id.layoutResult);
        await(() -> ready(image, test.findViewById(R.id.imageAdd)));
        // One red square at 0.3..0.6 x 0.3..0.7; the new box covers 0.25..0.75: pull its lower right corner in.
        test.findViewById(R.id.imageAdd).performClick();
        float[] size = shownSize(image);
        // The new box spans 0.25..0.75, so centre plus a quarter of the shown size is its lower
        // right corner. Moving left by a tenth takes the right edge from 0.75 to 0.65, still past
        // the square's 0.6. The bottom stays at 0.75, past 0.7.
        drag(image, image.getWidth() / 2f + size[0] / 4, image.getHeight() / 2f + size[1] / 4, -size[0] / 10, 0);
        test.findViewById(R.id.imageRevert).performClick();
        test.findViewById(R.id.buttonSave).performClick();
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(test.getString(R.string.correct),
                ((android.widget.TextView) test.findViewById(R.id.textResult)).getText().toString());
        // The second picture has only a red circle: nothing to box.
        test.findViewById(R.id.buttonRefresh).performClick();
        // The result hidden again and a loaded picture mark the second picture.
        await(() -> result.getVisibility() == View.GONE && ready(image, test.findViewById(R.id.imageAdd)));
        test.findViewById(R.id.checkBoxNoBox).performClick();
        test.findViewById(R.id.buttonSave).performClick();
        await(() -> result.getVisibility() == View.VISIBLE);
        // After the last answer, refresh finishes the test screen and starts the result screen.
        test.findViewById(R.id.buttonRefresh).performClick();
        await(test::isFinishing);
        Intent shown = shadowOf(test).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), shown.getComponent().getClassName());
        // An accuracy of 1.0 means both answers were right. The -1 default makes a missing extra
        // fail.
        assertEquals(1.0, shown.getDoubleExtra("ACCURACY", -1), 1e-9);
        assertTrue(shown.getBooleanExtra("PASS", false));
    }

    /** 20 (bounding box): after a tap beside the box, nudging it past the picture's left border slides it back whole. */
    @Test
    public void boxNudgedPastTheBorderAfterATapBesideItKeepsItsWidth() {
        signUp("bn" + UUID.randomUUID().toString().substring(0, 8) + "@example.org");
        MoneyJobsScreens.earnShapeSpotter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBBadgeTasksActivity.class)
                .putExtras(BadgeTestPresenter.COMPANION.build(201L, true));
        BBBadgeTasksActivity test = Robolectric.buildActivity(BBBadgeTasksActivity.class, intent).setup().get();
        BoundingBoxView image = test.findViewById(R.id.taskImage);
        await(() -> ready(image, test.findViewById(R.id.imageAdd)));
        // The new box covers 0.25..0.75 of the picture: drag it against the left border, then tap beside it.
        test.findViewById(R.id.imageAdd).performClick();
        float[] size = shownSize(image);
        // Half the shown width would carry the box's left edge from 0.25 to -0.25. It ends against
        // the left border instead.
        drag(image, image.getWidth() / 2f, image.getHeight() / 2f, -size[0] / 2, 0);
        // A zero-length drag is a tap. At 0.9 of the width it lands outside the box, which now
        // spans 0..0.5.
        drag(image, image.getWidth() / 2f + size[0] * 0.4f, image.getHeight() / 2f, 0, 0);
        for (int i = 0; i < 5; i++) {
            test.findViewById(R.id.imageTransformZoomIn).performClick(); // nudges left
        }
        test.findViewById(R.id.imageRevert).performClick();
        Box box = image.getBoxes().get(0);
        // The left edge is still on the border after five nudges left.
        assertEquals(0, box.getP1().getX(), 1e-3);
        // The width is still half the intrinsic width (0.75 - 0.25), within half a pixel.
        assertEquals(image.getDrawable().getIntrinsicWidth() / 2.0, box.getP2().getX() - box.getP1().getX(), 0.5);
    }
}
