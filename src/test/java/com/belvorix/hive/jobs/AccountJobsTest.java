/*
 * Tests the start and account jobs through the app's own screens: routing from the splash screen,
 * choosing a language, signing up by email, by Facebook and with the full form, logging in,
 * resetting a password, and the intro slides. The class also provides the static helpers that
 * other test classes import. waitFor drives all timing by idling the main looper and sleeping
 * until a condition holds. nextStarted and alertShowing wait for an outcome, and sheet and
 * clickRow reach bottom sheets and list rows. Some state is shared outside the test: the
 * "hive-pref" preferences, the ProfileManager from MoneyJobsScreens, and system properties the app
 * reads for Remote Config and for Facebook sign-in. Those properties must be set before the app
 * reads them and are cleared afterwards.
 */
package com.belvorix.hive.jobs;

import com.belvorix.hive.BackendTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.HiveApplication;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.onboard.ChooseLanguageActivity;
import com.belvorix.hive.app.onboard.ChooseLanguageFragment;
import com.belvorix.hive.app.onboard.CountrySelectorFragment;
import com.belvorix.hive.app.onboard.ForgotPasswordActivity;
import com.belvorix.hive.app.onboard.IntroActivity;
import com.belvorix.hive.app.onboard.LandingActivity;
import com.belvorix.hive.app.onboard.LoginActivity;
import com.belvorix.hive.app.onboard.PaypalActivity;
import com.belvorix.hive.app.onboard.SignupActivity;
import com.belvorix.hive.app.onboard.SplashActivity;
import com.facebook.FacebookActivity;
import com.hivereactnative.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;


/** Jobs of section A (start and account), each through its own screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendTest {
    /**
     * Delegates to MoneyJobsScreens, so these tests and the ones importing them use one and the
     * same ProfileManager lookup.
     */
    static ProfileManager profileManager() {
        return MoneyJobsScreens.profileManager();
    }

    static void signUp(String email) {
        MoneyJobsScreens.signUp(email);
    }

    /** Idles the main looper until the condition holds, for at most 15 s. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is measured on the wall clock, because background threads keep running in
        // real time.
        long end = System.currentTimeMillis() + 15000;
        do {
            // Idling first runs any work posted to the main thread, including results that
            // background threads handed back, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives background threads time to finish between checks; with 20
                // ms per round there are at most about 750 rounds before the deadline.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption is turned into a test failure rather than ignored.
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        // Reached only when the condition was still false at the last check before the deadline.
        throw new AssertionError("timed out");
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so the assignment
        // inside the lambda keeps it. Each call returns the oldest started intent that was not yet
        // taken.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String componentOf(Intent intent) {
        // Works only for explicit intents; an intent without a component makes getComponent return
        // null.
        return intent.getComponent().getClassName();
    }

    /**
     * Sets the text directly, with no key events; text watchers on the field still see the change.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The app's AlertDialogBuilder dialog shown last, once its description is showing. */
    static Dialog alertShowing() {
        // The latest dialog is checked three times over, because it can change between calls.
        // Having an R.id.description view marks the app's own builder dialogs apart from others.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.description) != null);
        // Returns the latest dialog again, which is the one the wait matched unless another dialog
        // was shown in between.
        return ShadowDialog.getLatestDialog();
    }

    static String description(Dialog dialog) {
        // Meant for dialogs from alertShowing, whose wait ensures the description view exists.
        return ((TextView) dialog.findViewById(R.id.description)).getText().toString();
    }

    static void clickRow(RecyclerView list, int position) {
        // A row's view holder exists only once the list has laid out and bound that row, so the
        // wait covers loading. A position that never binds ends in waitFor's timeout.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the click's posted work before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app (in a test with a lazily started one) with Remote Config values set through the
     * hive.remote.config setting, as an operator sets them before the app fetches them at its start.
     */
    static void startAppWithRemoteConfig(String json) {
        try {
            // A temporary file holds the JSON, and deleteOnExit removes it when the test JVM ends.
            File file = File.createTempFile("remote-config", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
            // The property points the app at the file, so it must be set before the application
            // starts.
            System.setProperty("hive.remote.config", file.getPath());
            // In a LazyApplication test this call creates the application, which reads the
            // property while starting; the idle then runs the start-up work it posted.
            RuntimeEnvironment.getApplication();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            // The property is cleared in finally even when writing fails, so later tests start
            // without it; by this point the app has already read it.
            System.clearProperty("hive.remote.config");
        }
    }

    /** Picks a country in the full form's country picker, found by its name. */
    static void chooseCountry(SignupActivity activity, String country) {
        activity.findViewById(R.id.country).performClick();
        DialogFragment picker = sheet(activity, CountrySelectorFragment.class);
        ((TextView) picker.requireView().findViewById(R.id.etSearch)).setText(country);
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(picker.requireView().findViewById(R.id.rvCountries), 0);
        picker.requireView().findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DialogFragment sheet(FragmentActivity activity, Class<?> type) {
        // Idling commits pending fragment transactions; the sheet is looked up under a tag equal
        // to its class name.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(type.getName());
        // The message names the missing sheet, so a failure says which one was not shown.
        assertNotNull(type.getSimpleName() + " not shown", fragment);
        return fragment;
    }

    // 1. Start and be routed
    @Test
    public void splashRoutesToLanguageThenLandingThenMain() {
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a fresh install LANGUAGE_CHOSEN is not set, so the splash routes to the language
        // screen.
        assertEquals(ChooseLanguageActivity.class.getName(), componentOf(nextStarted(first)));

        // commit writes synchronously, so the next splash screen already sees the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("hive-pref", Context.MODE_PRIVATE).edit()
                .putBoolean("LANGUAGE_CHOSEN", true).commit();
        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LandingActivity.class.getName(), componentOf(nextStarted(second)));

        // With a session the splash goes on to the home screen and finishes itself.
        signUp("route@example.org");
        Activity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), componentOf(nextStarted(third)));
        assertTrue(third.isFinishing());
    }

    // 2. Choose the app language
    @Test
    public void choosingALanguageStoresItAndContinuesToLanding() {
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        activity.findViewById(R.id.language).performClick();
        DialogFragment sheet = sheet(activity, ChooseLanguageFragment.class);
        // Row 1 is picked; the expected code is element 1 of the LanguageCode array, so the test
        // assumes the list follows that array's order.
        clickRow(sheet.requireView().findViewById(R.id.languageList), 1);
        sheet.requireView().findViewById(R.id.doneButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String chosen = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.LanguageCode)[1];
        assertEquals(chosen, ((HiveApplication) RuntimeEnvironment.getApplication()).getSharedPreferences("hive-pref",
                Context.MODE_PRIVATE).getString("language_code", null));

        // A fresh instance is used to press continue, which leads to the landing screen and sets
        // LANGUAGE_CHOSEN.
        ChooseLanguageActivity again = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        again.findViewById(R.id.continueButton).performClick();
        assertEquals(LandingActivity.class.getName(), componentOf(nextStarted(again)));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("hive-pref", Context.MODE_PRIVATE)
                .getBoolean("LANGUAGE_CHOSEN", false));
    }

    // 3. Sign up with email, with reCAPTCHA on
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void signingUpByEmailCreatesTheAccountAndOpensTheIntro() {
        startAppWithRemoteConfig("{\"android_signup_recaptcha_enabled\": true}");
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Tapping sign-up before the terms are accepted only shows the terms error.
        activity.findViewById(R.id.new_signup_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkbox_tos_error).getVisibility());

        activity.findViewById(R.id.signup_find_edittext).performClick();
        DialogFragment sheet = sheet(activity, com.belvorix.hive.app.onboard.HowDidYouFindFragment.class);
        clickRow(sheet.requireView().findViewById(R.id.rvFind), 1);
        sheet.requireView().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 of the sheet must fill the field with element 1 of signup_find_array_values.
        String reason = activity.getResources().getStringArray(R.array.signup_find_array_values)[1];
        assertEquals(reason, ((TextView) activity.findViewById(R.id.signup_find_edittext)).getText().toString());

        type(activity, R.id.email, "dana@example.org");
        type(activity, R.id.password, "secret-123");
        ((CheckBox) activity.findViewById(R.id.checkbox_tos)).setChecked(true);
        activity.findViewById(R.id.new_signup_button).performClick();

        // A sign-up that succeeds opens the intro screen, and the account reads back with the
        // typed email.
        assertEquals(IntroActivity.class.getName(), componentOf(nextStarted(activity)));
        assertTrue(profileManager().isLoggedIn());
        assertEquals("dana@example.org", profileManager().fetchProfile().blockingGet().getProfile().getEmail());
    }

    // 3. Sign up with email: free text typed for "Other" that was then unselected
    @Test
    public void signingUpWithOtherTextButOtherUnselectedCreatesTheAccount() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        activity.findViewById(R.id.signup_find_edittext).performClick();
        DialogFragment sheet = sheet(activity, com.belvorix.hive.app.onboard.HowDidYouFindFragment.class);
        RecyclerView reasons = sheet.requireView().findViewById(R.id.rvFind);
        // Row 4 is tapped once to type the free text and again to unselect it. Sign-up must still
        // succeed with that text left behind while the option is off.
        clickRow(reasons, 4);
        ((TextView) sheet.requireView().findViewById(R.id.edtOtherReason)).setText("A podcast");
        clickRow(reasons, 4);
        sheet.requireView().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        type(activity, R.id.email, "otto@example.org");
        type(activity, R.id.password, "secret-123");
        ((CheckBox) activity.findViewById(R.id.checkbox_tos)).setChecked(true);
        activity.findViewById(R.id.new_signup_button).performClick();

        assertEquals(IntroActivity.class.getName(), componentOf(nextStarted(activity)));
        assertEquals("otto@example.org", profileManager().fetchProfile().blockingGet().getProfile().getEmail());
    }

    /** Taps "Continue with Facebook" and hands the Facebook sign-in screen's result back to the landing screen. */
    static void continueWithFacebook(LandingActivity activity) {
        // Tapping the Facebook button starts the Facebook sign-in screen. That screen is built
        // from the same intent, and its result code and data are handed back through
        // receiveResult, as the system would do when it finishes.
        activity.findViewById(R.id.social_login_layout).performClick();
        Intent signIn = nextStarted(activity);
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, signIn).create().get();
        shadowOf(activity).receiveResult(signIn, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
    }

    // 4. Facebook: sign-up creates the account, and after a log out Facebook logs in to the same one
    @Test
    public void facebookSignUpThenLogInReachTheSameAccount() {
        // These properties give the Facebook sign-in a user to return. They are cleared in finally
        // so that other tests, like the cancelled login below, see none.
        System.setProperty("hive.facebook.id", "fb-1001");
        System.setProperty("hive.facebook.name", "Ivy Chen");
        System.setProperty("hive.facebook.email", "ivy@example.org");
        try {
            LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
            continueWithFacebook(activity);
            assertEquals(IntroActivity.class.getName(), componentOf(nextStarted(activity)));
            // The account id is kept so the later login can be shown to reach the same account.
            int id = profileManager().fetchProfile().blockingGet().getProfile().getId();
            assertEquals("ivy@example.org", profileManager().fetchProfile().blockingGet().getProfile().getEmail());

            // After log out a fresh landing screen signs in with Facebook again; the same id must
            // come back.
            profileManager().logout();
            LandingActivity again = Robolectric.buildActivity(LandingActivity.class).setup().get();
            continueWithFacebook(again);
            assertEquals(IntroActivity.class.getName(), componentOf(nextStarted(again)));
            assertEquals(id, profileManager().fetchProfile().blockingGet().getProfile().getId());
        } finally {
            System.clearProperty("hive.facebook.id");
            System.clearProperty("hive.facebook.name");
            System.clearProperty("hive.facebook.email");
        }
    }

    // 4. Facebook: with no Facebook user to sign in, the login comes back cancelled
    @Test
    public void facebookLoginThatComesBackCancelledShowsTheError() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // No Facebook user properties are set here, so the sign-in comes back cancelled and no
        // session is made.
        continueWithFacebook(activity);

        assertEquals(activity.getString(R.string.fb_login_cancelled), description(alertShowing()));
        assertFalse(profileManager().isLoggedIn());
    }

    // 5. Register with the full form
    @Test
    public void theFullFormRegistersWithTheChosenCountry() {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(activity, R.id.name, "Eve Park");
        type(activity, R.id.email, "eve@example.org");
        type(activity, R.id.phone, "+44123456");
        type(activity, R.id.address, "2 High St");
        type(activity, R.id.password, "secret-123");
        type(activity, R.id.passwordConfirmation, "secret-123");

        // The country is picked by its shown name, while the profile stores it as the code "GB".
        chooseCountry(activity, "United Kingdom");
        assertEquals("United Kingdom", ((TextView) activity.findViewById(R.id.country)).getText().toString());

        activity.findViewById(R.id.signupButton).performClick();
        assertEquals(IntroActivity.class.getName(), componentOf(nextStarted(activity)));
        assertEquals("GB", profileManager().fetchProfile().blockingGet().getProfile().getCountry());
    }

    // 6. Log in with a seeded account through the Log in button (reCAPTCHA's stand-in answers with a token); a
    // wrong password is refused
    @Test
    public void logInRefusesAWrongPasswordThenSignsInAndOpensMain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.email, "ana.souza@example.org");
        type(activity, R.id.password, "wrong-password");
        activity.findViewById(R.id.loginButton).performClick();
        // With the terms unchecked, the button only shows the terms error.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.termsError).getVisibility());

        ((CheckBox) activity.findViewById(R.id.termsCheckBox)).setChecked(true);
        activity.findViewById(R.id.loginButton).performClick();
        // The server's refusal text is shown verbatim as the dialog's description.
        assertEquals("Unable to log in with provided credentials.", description(alertShowing()));
        assertFalse(profileManager().isLoggedIn());

        // The seeded account's real password now signs in and opens the home screen.
        type(activity, R.id.password, "seed-password-1");
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals(MainActivity.class.getName(), componentOf(nextStarted(activity)));
        assertTrue(profileManager().isLoggedIn());
    }

    // 7. Reset a forgotten password
    @Test
    public void forgotPasswordSendsTheResetEmailAndReturns() {
        // Signs up and then logs out, so an account exists to reset while no session is active.
        signUp("gus@example.org");
        profileManager().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPassword).performClick();
        Intent intent = nextStarted(login);
        assertEquals(ForgotPasswordActivity.class.getName(), componentOf(intent));

        // Built with the intent the login screen started, so any extras it carries reach the
        // screen.
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        type(activity, R.id.email, "gus@example.org");
        activity.findViewById(R.id.sendButton).performClick();

        Dialog sent = alertShowing();
        assertEquals(activity.getString(R.string.reset_email_sent, "gus@example.org"), description(sent));
        // Confirming the sent dialog finishes the reset screen and returns to login.
        sent.findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // 8. Onboarding after signup
    @Test
    public void introSlidesLeadToThePayoutSetup() {
        signUp("hana@example.org");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class)
                .putExtra(IntroActivity.FROM_ONBOARDING, true);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, start).setup().get();
        TextView next = intro.findViewById(R.id.nextButton);
        next.performClick();
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After two taps the button reads intro_done, so the third tap leaves the slides.
        assertEquals(intro.getString(R.string.intro_done), next.getText().toString());
        next.performClick();

        Intent payout = nextStarted(intro);
        assertEquals(PaypalActivity.class.getName(), componentOf(payout));
        // The onboarding flag is passed on to the payout screen under the literal key
        // "FROM_ONBOARDING".
        assertTrue(payout.getBooleanExtra("FROM_ONBOARDING", false));
        PaypalActivity paypal = Robolectric.buildActivity(PaypalActivity.class, payout).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The payout screen shows the PayPal connect fragment in its container.
        assertTrue(paypal.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.belvorix.hive.app.home.ConnectPaypalFragment);
    }
}
