/*
 * Tests the parts of the app that need a signed-in session: the home screen's update prompts
 * driven by Remote Config, signing out from the drawer, a session the server refuses, and push
 * notifications. Each test first gets a session, either through the signUp helper or through the
 * landing screen itself, and then builds MainActivity or the messaging service. The static helpers
 * it imports from AccountJobsTest drive all timing: waitFor idles the main looper until a
 * condition holds, and nextStarted takes the next started intent. What the backend holds is
 * checked through the server field inherited from BackendTest.
 */
package com.belvorix.hive.jobs;

import com.belvorix.hive.BackendTest;
import static com.belvorix.hive.jobs.AccountJobsTest.componentOf;
import static com.belvorix.hive.jobs.AccountJobsTest.nextStarted;
import static com.belvorix.hive.jobs.AccountJobsTest.profileManager;
import static com.belvorix.hive.jobs.AccountJobsTest.signUp;
import static com.belvorix.hive.jobs.AccountJobsTest.startAppWithRemoteConfig;
import static com.belvorix.hive.jobs.AccountJobsTest.type;
import static com.belvorix.hive.jobs.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.app.fcm.FcmMessageService;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.onboard.LandingActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.hivereactnative.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;


/** Jobs of section A that need a session: the home screen's prompts, log out, push notifications. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsSessionTest extends BackendTest {
    /** The shown app-style dialog (AlertDialogBuilder) whose title is the given text. */
    private static Dialog dialogTitled(String title) {
        // A one-element array lets the lambda passed to waitFor record the match, because a lambda
        // cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // The shown-dialogs list also keeps dialogs that were since dismissed, so isShowing is
            // checked as well; the first showing match wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView view = dialog.findViewById(R.id.title);
                // The view is null for dialogs with no R.id.title view, and contentEquals compares
                // the text as a CharSequence even when it is a styled Spanned.
                if (dialog.isShowing() && view != null && title.contentEquals(view.getText())) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        // waitFor throws an AssertionError after 15 s without a match, so a return here always
        // carries a dialog.
        return found[0];
    }

    // 9. Update prompt: a newer recommended version (set through Remote Config) is offered once per app version;
    // its OK button opens the store page through a chooser (a store app is registered, as a device would have one).
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void aRecommendedUpdateIsOfferedOncePerVersion() {
        // This must run before anything touches the application, because with LazyApplication ON
        // the app is only created inside this call. The test relies on 117 being above the app's
        // version, so a newer version is recommended.
        startAppWithRemoteConfig("{\"recommended_version_android\": 117}");
        signUp("jay@example.org");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registers an activity for the store page's VIEW intent, so the intent resolves the way
        // it would on a device with a store app.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=" + activity.getPackageName())), new android.content.pm.ResolveInfo());
        AlertDialog prompt = updatePrompt();
        assertNotNull(prompt);
        TextView message = prompt.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.update_available), message.getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the dialog is already dismissed when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // The store page is started wrapped in a chooser, so the action seen is ACTION_CHOOSER and
        // not ACTION_VIEW.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // A second home screen in the same process stands for a later launch of the same app
        // version; no prompt may show again.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updatePrompt());
    }

    // 9. Forced update: a minimum supported version above the app's (set through Remote Config) gets a prompt
    // that can't be dismissed
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void anUnsupportedVersionMustBeUpdated() {
        startAppWithRemoteConfig("{\"minimum_supported_version_android\": 117}");
        signUp("ida@example.org");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = updatePrompt();
        TextView message = prompt.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.force_update_prompt), message.getText().toString());
        // A forced update prompt must not be cancelable, so back or an outside tap cannot get past
        // it.
        assertFalse(shadowOf(prompt).isCancelable());
    }

    /**
     * Unlike dialogTitled this does not wait: it returns the first AlertDialog that is showing
     * now, or null if there is none.
     */
    private static AlertDialog updatePrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    // 10. Log out from the drawer; 11. a sign-up from the launcher leaves this install's push token with the
    // backend for the account, and log out takes it off
    @Test
    public void signingOutFromTheDrawerEndsTheSessionOpensLandingAndTakesThePushTokenOff() {
        // Signs up through the landing screen's own controls instead of the signUp helper, because
        // the test needs the push token that this launcher path registers.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        type(landing, R.id.email, "kim@example.org");
        type(landing, R.id.password, "secret-123");
        ((CheckBox) landing.findViewById(R.id.checkbox_tos)).setChecked(true);
        landing.findViewById(R.id.new_signup_button).performClick();
        // The started intent itself is not needed; waiting for it only makes sure sign-up has
        // finished.
        nextStarted(landing);
        // Device registration is checked only after the profile has synced.
        waitFor(() -> profileManager().isProfileSynced());
        // Reads the device id from the same NetworkStore storage the app uses; it must be the
        // account's only registered device.
        String deviceId = new NetworkStore(RuntimeEnvironment.getApplication(), new Gson()).getDeviceId();
        assertEquals(Collections.singleton(deviceId), server.devices("kim@example.org").keySet());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView drawer = activity.findViewById(R.id.navView);
        // Triggers the drawer's log-out item as a tap would, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.drawer_logout, 0);
        // Log out asks for confirmation in a dialog titled with the sign_out string; its
        // positiveButton confirms.
        dialogTitled(activity.getString(R.string.sign_out)).findViewById(R.id.positiveButton).performClick();

        Intent next = nextStarted(activity);
        assertEquals(LandingActivity.class.getName(), componentOf(next));
        assertFalse(profileManager().isLoggedIn());
        assertTrue(activity.isFinishing());
        // The token is removed from the backend asynchronously, so the test waits instead of
        // asserting at once.
        waitFor(() -> server.devices("kim@example.org").isEmpty());
    }

    // 10. A session the server no longer accepts (401) ends at the next call, back on the landing screen
    @Test
    public void aSessionTheServerRefusesEndsAndOpensLanding() {
        signUp("max@example.org");
        // Replaces the stored session with a token the server does not know, so the next request
        // is answered with 401.
        new com.belvorix.hive.analytics.NetworkStore(RuntimeEnvironment.getApplication(), new com.google.gson.Gson())
                .setSession(new com.belvorix.hive.entity.TokenResponse("revoked-token"));
        // Opening the stats screen makes a call with that token.
        MainActivity activity = MoneyJobsScreens.openDrawerItem(R.id.drawer_stats);
        waitFor(() -> !profileManager().isLoggedIn());
        assertFalse(profileManager().isLoggedIn());
        Intent next = nextStarted(activity);
        // Other activities may be started before the landing screen, so the queue is drained until
        // it is found; if it runs empty, next becomes null and the assertion fails.
        while (next != null && !LandingActivity.class.getName().equals(componentOf(next))) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    // 11. Push notifications: shown only while a session exists, and they open the home screen; a new push token
    // is sent to the backend
    @Test
    public void aPushMessageIsShownOnlyWithASession() {
        // The service is created directly and called by hand; no real push delivery takes place.
        FcmMessageService service = Robolectric.buildService(FcmMessageService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // There is no session yet, so the message must not post a notification.
        service.onMessageReceived(push("New jobs", "Fresh tasks are waiting."));
        assertEquals(0, shadowOf(manager).size());

        signUp("lee@example.org");
        service.onMessageReceived(push("New jobs", "Fresh tasks are waiting."));
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New jobs", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Sign-up through the helper leaves no device with the backend, so a device can appear
        // only through onNewToken below.
        assertTrue(server.devices("lee@example.org").isEmpty());
        service.onNewToken("renewed");
        // Sending the token happens asynchronously, hence the wait.
        waitFor(() -> !server.devices("lee@example.org").isEmpty());
    }

    /**
     * Builds a message from a raw data bundle; RemoteMessage reads its notification part from the
     * keys prefixed gcm.n, including the given title and body.
     */
    private static RemoteMessage push(String title, String body) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", body);
        return new RemoteMessage(data);
    }
}
