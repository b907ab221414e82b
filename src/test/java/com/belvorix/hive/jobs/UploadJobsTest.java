package com.belvorix.hive.jobs;

import com.belvorix.hive.BackendTest;
import static com.belvorix.hive.jobs.MoneyJobsScreens.current;
import static com.belvorix.hive.jobs.MoneyJobsScreens.dialogWith;
import static com.belvorix.hive.jobs.MoneyJobsScreens.openDrawerItem;
import static com.belvorix.hive.jobs.MoneyJobsScreens.signUp;
import static com.belvorix.hive.jobs.MoneyJobsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.analytics.AudioRecorder;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.app.home.BadgeInfoActivity;
import com.belvorix.hive.app.home.IdentityVerificationFragment;
import com.belvorix.hive.app.home.JobsFragment;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.home.ResultActivity;
import com.belvorix.hive.app.home.UploadTasksActivity;
import com.belvorix.hive.presenter.JobBadgePresenter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hivereactnative.R;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

/** Upload jobs: task files and identity photos, picked as the platform's picker would hand them back. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest extends BackendTest {
    /** What a gallery pick returns: the Uri of a small real photo (a file in the app's cache). */
    private static Intent pickedPhoto() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** The screens ignore a tap within a second of the last (at first, of the clock's start): wait a second. */
    private static void tapLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 19: the job's Start opens its upload task; a picked photo is sent (Done alone sends none), and the next task follows. */
    @Test
    public void aPhotoForAnUploadTaskIsSentAndTheNextTaskShown() throws IOException {
        ProfileManager manager = signUp("upload@example.org");
        JobsFragment jobs = (JobsFragment) current(openDrawerItem(R.id.drawer_jobs));
        waitFor(() -> WorkJobsTest.countJobCards(jobs.cardAdapter) > 0);
        Intent infoIntent = new Intent(RuntimeEnvironment.getApplication(), BadgeInfoActivity.class)
                .putExtras(JobBadgePresenter.createExtras(401L, false));
        BadgeInfoActivity info = Robolectric.buildActivity(BadgeInfoActivity.class, infoIntent).setup().get();
        info.findViewById(R.id.startButton).performClick();
        waitFor(info::isFinishing);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(UploadTasksActivity.class.getName(), intent.getComponent().getClassName());
        UploadTasksActivity tasks = Robolectric.buildActivity(UploadTasksActivity.class, intent).setup().get();
        BottomNavigationView actions = tasks.findViewById(R.id.taskActionsbottomNav);
        waitFor(() -> actions.getMenu().size() > 0);
        // The job takes photos: taking one is offered besides browsing.
        assertNotNull(actions.getMenu().findItem(1));
        // Done with no file chosen sends nothing.
        tasks.findViewById(R.id.donePreview).performClick();
        actions.setSelectedItemId(4);
        Intent picker = shadowOf(tasks).getNextStartedActivityForResult().intent;
        shadowOf(tasks).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.imageInfoPage).getVisibility());
        tapLater();
        tasks.findViewById(R.id.uploadImage).performClick();
        // Sent, the next task's info replaces the photo page.
        waitFor(() -> tasks.findViewById(R.id.imageInfoPage).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.taskInfoPage).getVisibility());
        // Done on the next task, with no new file, doesn't send the last task's photo again.
        tasks.findViewById(R.id.donePreview).performClick();
        long settled = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(Integer.valueOf(1), manager.fetchProfile().blockingGet().getProfile().getTotalTasks());
    }

    /** 20 (image upload): badge 4's Start opens its photo test; two photos are sent and the result is shown. */
    @Test
    public void aBadgePhotoTestIsSentAndItsResultShown() throws Exception {
        UploadTasksActivity test = photoTestWithTwoPhotos("badge@example.org");
        tapLater();
        View upload = test.findViewById(R.id.uploadSheet).findViewById(R.id.upload);
        assertTrue(upload.isEnabled());
        upload.performClick();
        waitFor(test::isFinishing);
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("PASS", false));
    }

    /** Badge mode for a badge the repository doesn't hold: Start shows nothing and the screen stays. */
    @Test
    public void startOnAnUnknownBadgeLeavesTheScreen() {
        signUp("nobadge@example.org");
        Intent infoIntent = new Intent(RuntimeEnvironment.getApplication(), BadgeInfoActivity.class)
                .putExtras(JobBadgePresenter.createExtras(999L, true));
        BadgeInfoActivity info = Robolectric.buildActivity(BadgeInfoActivity.class, infoIntent).setup().get();
        info.findViewById(R.id.startButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isFinishing());
    }

    /** Two photos picked for badge 4's test; a second tap on a row's delete while the row goes removes nothing more. */
    @Test
    public void aSecondQuickTapOnAPhotosDeleteRemovesNoOtherPhoto() throws Exception {
        UploadTasksActivity test = photoTestWithTwoPhotos("twice@example.org");
        RecyclerView files = test.findViewById(R.id.itemsList);
        WorkJobsTest.layOut(files);
        View delete = files.getChildAt(0).findViewById(R.id.ivDeleteFile);
        delete.performClick();
        delete.performClick();
        assertEquals(1, files.getAdapter().getItemCount());
    }

    /** Badge 4's Start opens its photo test, where two photos are picked. */
    private static UploadTasksActivity photoTestWithTwoPhotos(String email) throws Exception {
        signUp(email);
        MoneyJobsScreens.earnShapeSpotter();
        View badges = current(openDrawerItem(R.id.drawer_badges)).requireView();
        RecyclerView list = badges.findViewById(R.id.recyclerView);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 2);
        Intent infoIntent = new Intent(RuntimeEnvironment.getApplication(), BadgeInfoActivity.class)
                .putExtras(JobBadgePresenter.createExtras(4L, true));
        BadgeInfoActivity info = Robolectric.buildActivity(BadgeInfoActivity.class, infoIntent).setup().get();
        info.findViewById(R.id.startButton).performClick();
        waitFor(info::isFinishing);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(UploadTasksActivity.class.getName(), intent.getComponent().getClassName());
        UploadTasksActivity test = Robolectric.buildActivity(UploadTasksActivity.class, intent).setup().get();
        BottomNavigationView actions = test.findViewById(R.id.taskActionsbottomNav);
        waitFor(() -> actions.getMenu().size() > 0);
        for (int i = 0; i < 2; i++) {
            actions.setSelectedItemId(4);
            Intent picker = shadowOf(test).getNextStartedActivityForResult().intent;
            shadowOf(test).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());
        }
        return test;
    }

    /** A recorded take, stopped as the task screen stops it, is a finished WAV: its header counts all the sound. */
    @Test
    public void aStoppedRecordingIsAFinishedWav() throws Exception {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.wav").getPath();
        AudioRecorder recorder = new AudioRecorder(RuntimeEnvironment.getApplication());
        recorder.setOutputFile(path, () -> Unit.INSTANCE);
        recorder.startRecording(path);
        waitFor(() -> new File(path).length() > 4096);
        recorder.stopRecording();
        long length = new File(path).length();
        byte[] header = new byte[44];
        try (FileInputStream in = new FileInputStream(path)) {
            assertEquals(44, in.read(header));
        }
        long dataSize = ByteBuffer.wrap(header, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        assertEquals(length - 44, dataSize);
        // Stopped, the file grows no more.
        Thread.sleep(100);
        assertEquals(length, new File(path).length());
    }

    /** 36: a front ID photo and a proof of address picked in settings tab 5 are uploaded to the profile. */
    @Test
    public void anIdentityPhotoIsUploadedToTheProfile() throws IOException {
        ProfileManager manager = signUp("id@example.org");
        MainActivity activity = openDrawerItem(R.id.drawer_settings);
        ((TabLayout) activity.findViewById(R.id.settingsTabs)).getTabAt(5).select();
        waitFor(() -> current(activity) instanceof IdentityVerificationFragment);
        View screen = current(activity).requireView();
        tapLater();
        screen.findViewById(R.id.addFrontPhotoButton).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());
        // The second photo is asked for as what it is uploaded as: the proof of address.
        assertEquals("Proof of address", ((TextView) screen.findViewById(R.id.backLabel)).getText().toString());
        tapLater();
        screen.findViewById(R.id.addBackPhotoButton).performClick();
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());
        assertTrue(screen.findViewById(R.id.submitButton).isEnabled());
        assertTrue(MoneyJobsScreens.shownWhole(screen.findViewById(R.id.submitButton)));
        screen.findViewById(R.id.submitButton).performClick();
        waitFor(() -> dialogWith(R.string.identity_verification_updated) != null);
        assertNotNull(dialogWith(R.string.identity_verification_updated));
        assertNotNull(manager.fetchProfile().blockingGet().getProfile().getGovernmentId());
        assertNotNull(manager.fetchProfile().blockingGet().getProfile().getProofOfAddress());
    }
}
