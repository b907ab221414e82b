package com.belvorix.hive.jobs;

import static com.belvorix.hive.jobs.MoneyJobsScreens.current;
import static com.belvorix.hive.jobs.MoneyJobsScreens.openDrawerItem;
import static com.belvorix.hive.jobs.MoneyJobsScreens.signUp;
import static com.belvorix.hive.jobs.MoneyJobsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.BackendTest;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.home.NotificationCard;
import com.belvorix.hive.app.home.NotificationFragment;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.TNotification;
import com.google.android.material.navigation.NavigationView;
import com.hivereactnative.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;


/** Job 31, notifications: MainActivity's drawer item, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobsTest extends BackendTest {
    /**
     * A fresh account has exactly one notification, the welcome one. A click on its content marks
     * it read on the server, and the test checks the server rather than the view.
     */
    @Test
    public void theDrawerListsTheUsersNotificationsAndATapMarksOneRead() {
        signUp("inbox@example.org");
        MainActivity activity = openDrawerItem(R.id.drawer_notifications);
        // Until the first page arrives, position 0 holds the loader row, so firstRow returns null
        // and the wait continues.
        waitFor(() -> firstRow(activity) != null);
        View row = firstRow(activity);
        assertEquals("Welcome to Hive! Pass a badge test to unlock more jobs.",
                ((TextView) row.findViewById(R.id.notification_title)).getText().toString());
        // Fewer than a page of 20: no loader row follows.
        assertEquals(1, ((RecyclerView) row.getParent()).getAdapter().getItemCount());

        // The click goes on the content view, not the row itself, because that view is the one
        // that marks the notification read.
        row.findViewById(R.id.notification_content).performClick();
        ApiService api = MoneyJobsScreens.appApi();
        // The read flag is set by a request after the click, so the test polls the server until
        // the first stored notification reports read.
        waitFor(() -> api.getNotifications(20, 0).blockingGet().getNotifications().get(0).getRead());
        List<TNotification> stored = api.getNotifications(20, 0).blockingGet().getNotifications();
        // The click changes the one notification and adds none.
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getRead());
    }

    /** The screen stopped while its first page is loading and started again: the page is asked for again and shown. */
    @Test
    public void aPageCutShortByAStopIsShownAfterTheStart() {
        signUp("inbox-stop@example.org");
        // The controller is kept, unlike in openDrawerItem, so the test can drive pause, stop,
        // start and resume itself.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = home.get();
        waitFor(() -> current(activity) != null);
        ((NavigationView) activity.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.drawer_notifications, 0);
        // This runs the drawer's transaction now, so the fragment's view exists before requireView
        // is called.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView rows = current(activity).requireView().findViewById(R.id.rvNotifications);
        // The loader row has asked for the first page: the screen stops and starts next, before the page is back.
        rows.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                // The listener removes itself first, so the stop and start happen once; the
                // notification row attached after the reload would otherwise trigger a second
                // cycle.
                rows.removeOnChildAttachStateChangeListener(this);
                // The cycle is posted ahead of work already queued on the main thread, so it runs
                // before the first page is delivered and not from inside the attach callback.
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> home.pause().stop().start().resume());
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        // waitFor gives up after 15 s without failing, so the assertion below is what fails the
        // test.
        waitFor(() -> firstRow(activity) != null);
        assertNotNull(firstRow(activity));
    }

    /** The list's first row once it shows a notification (before the load it is the loader row). */
    private static View firstRow(MainActivity activity) {
        // This is null while another screen is current or the fragment has no view yet.
        if (!(current(activity) instanceof NotificationFragment) || current(activity).getView() == null) {
            return null;
        }
        RecyclerView list = current(activity).requireView().findViewById(R.id.rvNotifications);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The loader row uses a different holder type, so only a bound notification row counts.
        return holder instanceof NotificationCard.NotificationViewHolder ? holder.itemView : null;
    }

    /** The app's ApiService with the signed-in session, to read back what the server holds. */
}
