/*
 * Drives the settings and support screens of MainActivity the way a user would, against the
 * backend test server from BackendTest. Each test signs up or logs in before any screen opens. It
 * reaches a screen through a drawer item or a settings tab, fills in the form and clicks its
 * button. It then waits for the confirmation dialog and reads the saved result back through the
 * ProfileManager. openSettingsTab is the shared way in: it opens the settings drawer item and
 * selects a tab by index.
 */
package com.belvorix.hive.jobs;

import com.belvorix.hive.BackendTest;
import static com.belvorix.hive.jobs.MoneyJobsScreens.current;
import static com.belvorix.hive.jobs.MoneyJobsScreens.dialogWith;
import static com.belvorix.hive.jobs.MoneyJobsScreens.openDrawerItem;
import static com.belvorix.hive.jobs.MoneyJobsScreens.profileManager;
import static com.belvorix.hive.jobs.MoneyJobsScreens.shownWhole;
import static com.belvorix.hive.jobs.MoneyJobsScreens.signUp;
import static com.belvorix.hive.jobs.MoneyJobsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.base.utils.DeviceUtils;
import com.belvorix.hive.app.home.EditProfileFragment;
import com.belvorix.hive.app.home.HomeDetailFragment;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.home.PasswordChangeFragment;
import com.belvorix.hive.contactus.DemographicInfoFragment;
import com.belvorix.hive.core.uimodel.EmailSettings;
import com.belvorix.hive.entity.DemographicInfo;
import com.google.android.material.tabs.TabLayout;
import com.hivereactnative.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Settings and support jobs, through MainActivity's drawer and settings tabs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends BackendTest {
    /**
     * Tab indexes used below: 1 edit profile, 2 password change, 3 email settings, 4 demographics,
     * 6 signature. The always-true condition makes waitFor return at its first check, after the
     * tab selection.
     */
    private static MainActivity openSettingsTab(int tab) {
        MainActivity activity = openDrawerItem(R.id.drawer_settings);
        ((TabLayout) activity.findViewById(R.id.settingsTabs)).getTabAt(tab).select();
        waitFor(() -> true);
        return activity;
    }

    @Test
    public void changingThePasswordLetsTheUserLogInWithTheNewOne() {
        // The old password typed below must be the one signUp registers, or the change would be
        // refused and no success dialog would appear.
        ProfileManager manager = signUp("pass@example.org");
        MainActivity activity = openSettingsTab(2);
        assertTrue(current(activity) instanceof PasswordChangeFragment);
        View form = current(activity).requireView();
        ((EditText) form.findViewById(R.id.oldPassword)).setText("secret-123");
        ((EditText) form.findViewById(R.id.newPassword)).setText("better-456");
        ((EditText) form.findViewById(R.id.confirmNewPassword)).setText("better-456");
        form.findViewById(R.id.password_button).performClick();
        waitFor(() -> dialogWith(R.string.password_update_success) != null);
        assertNotNull(dialogWith(R.string.password_update_success));

        // Logging out and back in with only the new password proves the server stored it.
        // blockingGet makes the login finish before isLoggedIn is read.
        manager.logout();
        manager.login("pass@example.org", "better-456", "captcha").blockingGet();
        assertTrue(manager.isLoggedIn());
    }

    @Test
    public void uncheckingAllEmailsIsSavedOnTheServer() {
        ProfileManager manager = signUp("mail@example.org");
        MainActivity activity = openSettingsTab(3);
        assertTrue(current(activity) instanceof HomeDetailFragment);
        View form = current(activity).requireView();
        // Each box is named for the flag it saves: payment_email, new_jobs_email, job_invitation_email.
        assertEquals("Payment emails", ((TextView) form.findViewById(R.id.chkEmailDigest)).getText().toString());
        assertEquals("New job emails", ((TextView) form.findViewById(R.id.chkNotifications)).getText().toString());
        assertEquals("Job invitation emails", ((TextView) form.findViewById(R.id.chkUnreadMessages)).getText().toString());
        // The uncheck-all box clears all three boxes, and Apply sends them in one request.
        form.findViewById(R.id.chkUncheckAll).performClick();
        form.findViewById(R.id.btnApply).performClick();
        waitFor(() -> dialogWith(R.string.email_settings_updated) != null);
        assertNotNull(dialogWith(R.string.email_settings_updated));

        // blockingFirst takes the first settings value the manager emits, read after the success
        // dialog.
        EmailSettings saved = manager.getEmailSettings().blockingFirst();
        // Passes only if all three flags came back false.
        assertFalse(saved.isNewJobsEmail() || saved.isPaymentEmail() || saved.isJobInvitationEmail());
    }

    /** 40, from a suspended account: its calls are refused (403), the stats screen shows the ban notice, and its link opens contact us, which sends. */
    @Test
    public void aSuspendedAccountSeesTheBanNoticeThatLeadsToContactUs() {
        // Logging in before the activity is built lets MainActivity start with the seeded
        // suspended account already signed in.
        profileManager().login("omar.vance@example.org", "seed-password-4", "captcha").blockingGet();
        // The activity is built here, not through openDrawerItem, so the controller is kept for
        // the newIntent call below.
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = home.get();
        // Runs the main-looper work that setup posted before the drawer is used.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.navView)).getMenu()
                .performIdentifierAction(R.id.drawer_stats, 0);
        // The ban notice replaces the stats content, so its subtitle view may only exist after the
        // server's refusal arrives.
        waitFor(() -> activity.findViewById(R.id.banSubtitleText) != null);
        TextView notice = activity.findViewById(R.id.banSubtitleText);
        android.text.Spanned text = (android.text.Spanned) notice.getText();
        // Clicks the first clickable span in the notice. If the notice had no link, the array
        // would be empty and the index would throw.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(notice);
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        // The activity may have started other intents first, so they are skipped until one carries
        // ContactUs = true. If none does, next becomes null and the loop throws.
        while (!next.getBooleanExtra("ContactUs", false)) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Hands the contact-us intent back to the same running activity, which must then show
        // ContactUsFragment.
        home.newIntent(next);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof com.belvorix.hive.contactus.ContactUsFragment);
        View form = current(activity).requireView();
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Omar Vance");
        ((EditText) form.findViewById(R.id.emailEditText)).setText("omar.vance@example.org");
        ((EditText) form.findViewById(R.id.messageEditText)).setText("Why was my account suspended?");
        form.findViewById(R.id.sendButton).performClick();
        waitFor(() -> dialogWith(R.string.feedback_sent) != null);
        assertNotNull(dialogWith(R.string.feedback_sent));
    }

    @Test
    public void contactUsSendsTheMessageAndClearsTheForm() {
        signUp("contact@example.org");
        MainActivity activity = openDrawerItem(R.id.drawer_contact);
        View form = current(activity).requireView();
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.emailEditText)).setText("contact@example.org");
        ((EditText) form.findViewById(R.id.messageEditText)).setText("Where is my payment?");
        form.findViewById(R.id.sendButton).performClick();
        waitFor(() -> dialogWith(R.string.feedback_sent) != null);
        assertNotNull(dialogWith(R.string.feedback_sent));
        // Only the message field is checked as cleared after a successful send.
        assertEquals("", ((EditText) form.findViewById(R.id.messageEditText)).getText().toString());
    }

    @Test
    public void aThemeChosenFromTheDrawerIsKept() {
        ProfileManager manager = signUp("theme@example.org");
        openDrawerItem(R.id.drawer_theme);
        // Choosing the theme drawer item shows a list dialog rather than a fragment.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        shadowOf(picker.getListView()).performItemClick(1);
        waitFor(() -> true);
        // Item 1 of the picker must map to DeviceUtils' ESG theme. The manager keeping it shows
        // the choice was stored, not only applied.
        assertEquals(DeviceUtils.INSTANCE.getESGTheme(), manager.currentTheme());
        assertFalse(picker.isShowing());
    }

    @Test
    public void anEditedNameIsSavedToTheProfile() {
        ProfileManager manager = signUp("edit@example.org");
        MainActivity activity = openSettingsTab(1);
        assertTrue(current(activity) instanceof EditProfileFragment);
        View form = current(activity).requireView();
        EditText name = form.findViewById(R.id.name);
        // The field is edited only after the profile's name from signUp, "Ann Lee", has been
        // loaded into it.
        waitFor(() -> "Ann Lee".contentEquals(name.getText()));
        name.setText("Ann Smith");
        // The save button must be fully on screen, by shownWhole, before it is clicked.
        assertTrue(shownWhole(form.findViewById(R.id.saveButton)));
        form.findViewById(R.id.saveButton).performClick();
        waitFor(() -> dialogWith(R.string.profile_saved) != null);
        assertNotNull(dialogWith(R.string.profile_saved));
        assertEquals("Ann Smith", manager.fetchProfile().blockingGet().getProfile().getFullname());
    }

    @Test
    public void aDrawnSignatureIsUploadedToTheProfile() {
        ProfileManager manager = signUp("sign@example.org");
        MainActivity activity = openSettingsTab(6);
        View screen = current(activity).requireView();
        View pad = screen.findViewById(R.id.signature_pad);
        screen.findViewById(R.id.draw_signature_image).performClick();
        // Gives the pad a 400×200 size so the touch points below fall inside it.
        pad.layout(0, 0, 400, 200);
        // Saving an empty pad must show the empty-signature toast and leave submit disabled.
        screen.findViewById(R.id.save_signature_text).performClick();
        assertEquals(activity.getString(R.string.signature_cant_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.submit_button).isEnabled());
        // One stroke, all at the same down time t. Down at (20,20). Then ten moves, each 30 right
        // and 15 down, 20 ms apart; i=10 reaches (320,170) at t+200. Up at (320,170) at t+240.
        // Every point stays inside 400×200.
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 30, 20 + i * 15, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 320, 170, 0));
        screen.findViewById(R.id.save_signature_text).performClick();
        // With a stroke saved, submit is offered and must be fully visible.
        assertTrue(shownWhole(screen.findViewById(R.id.submit_button)));
        screen.findViewById(R.id.submit_button).performClick();
        waitFor(() -> dialogWith(R.string.signature_updated) != null);
        assertNotNull(dialogWith(R.string.signature_updated));
        // A non-null signature on the fetched profile shows the upload reached the server.
        assertNotNull(manager.fetchProfile().blockingGet().getProfile().getSignature());
    }

    @Test
    public void savedDemographicsCompleteTheProfile() {
        ProfileManager manager = signUp("demo@example.org");
        MainActivity activity = openSettingsTab(4);
        assertTrue(current(activity) instanceof DemographicInfoFragment);
        View form = current(activity).requireView();
        Spinner gender = form.findViewById(R.id.genderSpinner);
        // The spinner's selected view exists only once its adapter is filled. Until then the
        // gender prompt can't be read.
        waitFor(() -> gender.getSelectedView() != null);
        // The gender spinner still shows its prompt text, so no gender is chosen.
        assertEquals(activity.getString(R.string.demographic_gender), ((TextView) gender.getSelectedView()).getText().toString());
        ((Spinner) form.findViewById(R.id.ageGroupSpinner)).setSelection(0);
        form.findViewById(R.id.saveButton).performClick();
        waitFor(() -> dialogWith(R.string.demographic_info_updated) != null);
        assertNotNull(dialogWith(R.string.demographic_info_updated));
        DemographicInfo saved = manager.fetchProfile().blockingGet().getProfile().getDemographicInfo();
        assertEquals("18-24", saved.getAgeGroup());
        // The untouched gender prompt is saved as no gender, so the field is null rather than the
        // prompt text.
        assertNull(saved.getGender());
    }
}
