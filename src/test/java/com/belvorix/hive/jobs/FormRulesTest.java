/*
 * Drives each form screen of the app under Robolectric, submits bad input, and checks the error
 * text on each TextInputLayout and that no request reached that form's endpoint. A MockWebServer
 * built once per class sits between the app and the BackendTest server. Its dispatcher records
 * "METHOD path" into a shared list, replays the request to that server and copies the answer back.
 * The app is pointed at it through the hive.api.url system property, set in @BeforeClass. The list
 * is cleared before each test, and assertNothingSentTo pumps the main looper for a fixed time so
 * late requests land before the list is read.
 */
package com.belvorix.hive.jobs;

import com.belvorix.hive.BackendTest;
import static com.belvorix.hive.jobs.AccountJobsTest.chooseCountry;
import static com.belvorix.hive.jobs.AccountJobsTest.profileManager;
import static com.belvorix.hive.jobs.AccountJobsTest.type;
import static com.belvorix.hive.jobs.MoneyJobsScreens.current;
import static com.belvorix.hive.jobs.MoneyJobsScreens.openDrawerItem;
import static com.belvorix.hive.jobs.MoneyJobsScreens.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.home.PasswordChangeFragment;
import com.belvorix.hive.app.onboard.ForgotPasswordActivity;
import com.belvorix.hive.app.onboard.LandingActivity;
import com.belvorix.hive.app.onboard.LoginActivity;
import com.belvorix.hive.app.onboard.SignupActivity;
import com.belvorix.hive.contactus.ContactUsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.hivereactnative.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The input rules of the app's forms, each through its screen: a rejected input shows its error on its own field
 * and nothing reaches the server. The app talks to the backend stand-in through a recording MockWebServer that
 * passes every request on, so the requests the forms send can be checked.
 */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest extends BackendTest {
    /**
     * Written by MockWebServer's dispatcher thread and read and cleared by the test thread;
     * CopyOnWriteArrayList lets the for-each in assertNothingSentTo walk a snapshot even if a
     * request arrives mid-loop.
     */
    private static final List<String> sent = new CopyOnWriteArrayList<>();
    private static MockWebServer proxy;

    @BeforeClass
    public static void startRecordingProxy() throws IOException {
        // One client is reused for every forwarded call.
        OkHttpClient client = new OkHttpClient();
        // Forwarded paths are appended unchanged, so "/api/user/login/" sent to the proxy goes to
        // the same path on the BackendTest server.
        String target = "http://127.0.0.1:" + server.port();
        proxy = new MockWebServer();
        proxy.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before forwarding, so a request counts as sent even when forwarding
                // fails with 502; entries look like "POST /api/user/login/", the form the endsWith
                // check matches.
                sent.add(request.getMethod() + " " + request.getPath());
                // Host would still name the proxy's port, and Content-Length belongs to the
                // incoming body; dropping both lets OkHttp derive them again for the outgoing
                // request.
                Headers.Builder headers = request.getHeaders().newBuilder()
                        .removeAll("Host").removeAll("Content-Length");
                String type = request.getHeader("Content-Type");
                // OkHttp's Request.Builder.method rejects a body on GET, so GET gets null; every
                // other method gets the recorded bytes, possibly empty, with the original
                // Content-Type when there was one.
                RequestBody body = "GET".equals(request.getMethod()) ? null : RequestBody.create(
                        type == null ? null : MediaType.parse(type), request.getBody().readByteArray());
                // getPath() includes any query string, so query parameters are forwarded too.
                Request forward = new Request.Builder().url(target + request.getPath()).headers(headers.build())
                        .method(request.getMethod(), body).build();
                // The body is read fully into bytes inside try-with-resources, so the response is
                // closed before the copy is returned.
                try (Response response = client.newCall(forward).execute()) {
                    // The body is re-buffered whole and MockWebServer sets its own length, so a
                    // stale Content-Length or a chunked Transfer-Encoding from upstream would
                    // contradict the body sent back.
                    return new MockResponse().setResponseCode(response.code())
                            .setHeaders(response.headers().newBuilder().removeAll("Content-Length")
                                    .removeAll("Transfer-Encoding").build())
                            .setBody(new Buffer().write(response.body().bytes()));
                } catch (IOException e) {
                    // A failed forward still answers the app, with 502, and the request stays
                    // recorded.
                    return new MockResponse().setResponseCode(502);
                }
            }
        });
        // Starting binds the port that proxy.url reads on the next line.
        proxy.start();
        System.setProperty("hive.api.url", proxy.url("/api/").toString());
    }

    @Before
    public void forgetEarlierRequests() {
        // Makes each test see only its own requests, including its own signUp call, which goes to
        // a different endpoint from the one checked.
        sent.clear();
    }

    @AfterClass
    public static void stopRecordingProxy() throws IOException {
        proxy.shutdown();
    }

    /** Lets any request the screen started arrive, then checks none went to the endpoint. */
    private static void assertNothingSentTo(String endpoint) {
        // A fixed 800 ms window rather than a condition wait, since an absence has no event to
        // wait for; looping the idle every 20 ms lets a request the click queued be dispatched and
        // recorded.
        long end = System.currentTimeMillis() + 800;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of letting it check after a shortened wait.
                throw new AssertionError(e);
            }
        }
        for (String request : sent) {
            // With endpoint "user/login" this flags any entry ending "/api/user/login/", whatever
            // the method.
            assertFalse(request + " reached the server", request.endsWith("/api/" + endpoint + "/"));
        }
    }

    private static String errorOf(View root, int layoutId) {
        // The id must name a TextInputLayout; a null error means none is shown and is returned as
        // null so assertNull can check it.
        CharSequence error = ((TextInputLayout) root.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    private static String text(int res) {
        // Expected messages come from the same string resources the app uses, so text changes
        // there do not break the assertions.
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static void click(View root, int id) {
        // The looper is idled after the click so work it posted on the main thread, such as
        // setting errors, is done before any assertion.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets text directly on a view found in a fragment's layout, where the activity-based type
     * helper is not used.
     */
    private static void fill(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** Login: both fields required, a well-formed email, and a password of at least 6 (login's own minimum). */
    @Test
    public void loginRejectsMissingOrMalformedInputBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ((CheckBox) activity.findViewById(R.id.termsCheckBox)).setChecked(true);

        // Both fields empty with the terms box ticked, so only the field rules can stop the login.
        click(root, R.id.loginButton);
        assertEquals(text(R.string.error_field_required), errorOf(root, R.id.emailInputLayout));
        assertEquals(text(R.string.error_field_required), errorOf(root, R.id.passwordInputLayout));

        // No "@" makes the email invalid, and "12345" is 5 characters, one short of login's 6.
        type(activity, R.id.email, "finn.example.org");
        type(activity, R.id.password, "12345");
        click(root, R.id.loginButton);
        assertEquals(text(R.string.error_invalid_email), errorOf(root, R.id.emailInputLayout));
        assertEquals(text(R.string.error_invalid_password_login), errorOf(root, R.id.passwordInputLayout));
        // Focus moves to the email field, the first field in error.
        assertTrue(activity.findViewById(R.id.email).hasFocus());
        assertNothingSentTo("user/login");

        // Six characters are enough to log in (sign-up asks for eight); the form passes on to reCAPTCHA and the
        // server, which knows no such account.
        type(activity, R.id.email, "finn@example.org");
        // "123456" is exactly 6 characters, the lowest length login accepts.
        type(activity, R.id.password, "123456");
        click(root, R.id.loginButton);
        assertNull(errorOf(root, R.id.emailInputLayout));
        assertNull(errorOf(root, R.id.passwordInputLayout));
        assertFalse(profileManager().isLoggedIn());
    }

    /** Email sign-up: required fields, a valid email, a password of at least 8, and the terms box ticked. */
    @Test
    public void emailSignUpNeedsAValidEmailALongPasswordAndTheTerms() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ((CheckBox) activity.findViewById(R.id.checkbox_tos)).setChecked(true);

        click(root, R.id.new_signup_button);
        assertEquals(text(R.string.error_field_required), errorOf(root, R.id.email_input_layout));
        assertEquals(text(R.string.error_field_required), errorOf(root, R.id.password_input_layout));

        // "1234567" is 7 characters, one short of sign-up's 8.
        type(activity, R.id.email, "dana.example.org");
        type(activity, R.id.password, "1234567");
        click(root, R.id.new_signup_button);
        assertEquals(text(R.string.error_invalid_email), errorOf(root, R.id.email_input_layout));
        assertEquals(text(R.string.error_invalid_password), errorOf(root, R.id.password_input_layout));
        // The terms error stays hidden while the box is ticked, even though other fields fail.
        assertEquals(View.GONE, activity.findViewById(R.id.checkbox_tos_error).getVisibility());

        // A valid form with the terms box left unticked is still held back, by the terms alone.
        ((CheckBox) activity.findViewById(R.id.checkbox_tos)).setChecked(false);
        type(activity, R.id.email, "dana@example.org");
        // Exactly 8 characters, the shortest password sign-up accepts.
        type(activity, R.id.password, "12345678");
        click(root, R.id.new_signup_button);
        assertNull(errorOf(root, R.id.email_input_layout));
        assertNull(errorOf(root, R.id.password_input_layout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkbox_tos_error).getVisibility());

        assertNothingSentTo("user/register");
        assertFalse(profileManager().isLoggedIn());
        // No next screen was started for the blocked sign-up.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Full register form: every field and a country required, a valid email, 8..127 characters, matching passwords. */
    @Test
    public void theFullFormHoldsBackEachInvalidField() {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        click(root, R.id.signupButton);
        // All six layouts, country included, report the required error on an empty submit.
        for (int layout : new int[]{R.id.nameInputLayout, R.id.emailInputLayout, R.id.phoneInputLayout,
                R.id.addressInputLayout, R.id.passwordInputLayout, R.id.countryInputLayout}) {
            assertEquals(text(R.string.error_field_required), errorOf(root, layout));
        }
        // Focus goes to name, the first field on the form.
        assertTrue(activity.findViewById(R.id.name).hasFocus());

        type(activity, R.id.name, "Eve Park");
        // "eve@example" has a domain with no dot and is expected to be rejected.
        type(activity, R.id.email, "eve@example");
        type(activity, R.id.phone, "+44123456");
        type(activity, R.id.address, "2 High St");
        type(activity, R.id.password, "secret-123");
        // The confirmation differs only in its last character, so this checks the mismatch rule.
        type(activity, R.id.passwordConfirmation, "secret-124");
        chooseCountry(activity, "United Kingdom");

        click(root, R.id.signupButton);
        assertEquals(text(R.string.error_invalid_email), errorOf(root, R.id.emailInputLayout));
        assertEquals(text(R.string.error_password_unmatch), errorOf(root, R.id.passwordInputLayout));
        // Picking a country clears its required error.
        assertNull(errorOf(root, R.id.countryInputLayout));
        assertNull(errorOf(root, R.id.nameInputLayout));
        assertTrue(activity.findViewById(R.id.email).hasFocus());

        type(activity, R.id.email, "eve@example.org");
        // Seven matching characters: the length rule now reports on the password field instead of
        // the mismatch.
        type(activity, R.id.password, "1234567");
        type(activity, R.id.passwordConfirmation, "1234567");
        click(root, R.id.signupButton);
        assertEquals(text(R.string.error_invalid_password), errorOf(root, R.id.passwordInputLayout));
        assertNull(errorOf(root, R.id.emailInputLayout));

        // new char[128] holds 128 '\0' characters; replacing them gives 128 'x's, one past the 127
        // upper bound.
        String tooLong = new String(new char[128]).replace('\0', 'x');
        type(activity, R.id.password, tooLong);
        type(activity, R.id.passwordConfirmation, tooLong);
        click(root, R.id.signupButton);
        assertEquals(text(R.string.error_invalid_password), errorOf(root, R.id.passwordInputLayout));

        assertNothingSentTo("user/register");
        assertFalse(profileManager().isLoggedIn());
    }

    /** Forgot password: the email is required and must be well formed before a reset is asked for. */
    @Test
    public void forgotPasswordAsksForAResetOnlyForAValidEmail() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        click(root, R.id.sendButton);
        assertEquals(text(R.string.error_field_required), errorOf(root, R.id.emailInputLayout));

        type(activity, R.id.email, "gus@example");
        click(root, R.id.sendButton);
        assertEquals(text(R.string.error_invalid_email), errorOf(root, R.id.emailInputLayout));

        assertNothingSentTo("user/forgot_password");
        // The screen stays open because no reset was asked for.
        assertFalse(activity.isFinishing());
    }

    /** Change password: all three required, old >= 6 (login rule), new and confirmation >= 8, confirmation matching. */
    @Test
    public void passwordChangeChecksEachFieldBeforeSending() {
        // Changing a password needs a signed-in user; this sign-up request goes to register, not
        // the endpoint checked below.
        signUp("rules@example.org");
        MainActivity activity = openDrawerItem(R.id.drawer_settings);
        ((TabLayout) activity.findViewById(R.id.settingsTabs)).getTabAt(2).select();
        // Idles so the tab switch's fragment change has happened before current() is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof PasswordChangeFragment);
        View form = current(activity).requireView();

        click(form, R.id.password_button);
        assertEquals(text(R.string.error_field_required), errorOf(form, R.id.oldPasswordInputLayout));
        assertEquals(text(R.string.error_field_required), errorOf(form, R.id.newPasswordInputLayout));
        assertEquals(text(R.string.error_field_required), errorOf(form, R.id.confirmNewPasswordInputLayout));

        // Old is 5 characters, under the login rule's 6; new and confirmation are 7, under the 8
        // the new-password rule needs.
        fill(form, R.id.oldPassword, "12345");
        fill(form, R.id.newPassword, "1234567");
        fill(form, R.id.confirmNewPassword, "1234567");
        click(form, R.id.password_button);
        assertEquals(text(R.string.error_invalid_password_login), errorOf(form, R.id.oldPasswordInputLayout));
        assertEquals(text(R.string.error_invalid_password), errorOf(form, R.id.newPasswordInputLayout));
        assertEquals(text(R.string.error_invalid_password), errorOf(form, R.id.confirmNewPasswordInputLayout));

        fill(form, R.id.oldPassword, "123456");
        fill(form, R.id.newPassword, "better-456");
        // Each field is long enough now, so only the one-character difference stops the change.
        fill(form, R.id.confirmNewPassword, "better-457");
        click(form, R.id.password_button);
        assertNull(errorOf(form, R.id.oldPasswordInputLayout));
        assertNull(errorOf(form, R.id.newPasswordInputLayout));
        // The mismatch is reported on the confirmation field alone.
        assertEquals(text(R.string.error_password_unmatch), errorOf(form, R.id.confirmNewPasswordInputLayout));

        assertNothingSentTo("user/update_password");
    }

    /** Contact us: name, email and message required, a valid email, a message of at least 6 after trimming. */
    @Test
    public void contactUsHoldsBackAnIncompleteMessage() {
        signUp("rules-contact@example.org");
        MainActivity activity = openDrawerItem(R.id.drawer_contact);
        assertTrue(current(activity) instanceof ContactUsFragment);
        View form = current(activity).requireView();
        // All three fields are cleared first so the empty submit starts from nothing, whatever the
        // form loaded for the signed-in user.
        fill(form, R.id.nameEditText, "");
        fill(form, R.id.emailEditText, "");
        fill(form, R.id.messageEditText, "");

        click(form, R.id.sendButton);
        assertEquals(text(R.string.error_field_required), errorOf(form, R.id.nameInputLayout));
        assertEquals(text(R.string.error_field_required), errorOf(form, R.id.emailInputLayout));
        assertEquals(text(R.string.error_field_required), errorOf(form, R.id.messageInputLayout));

        fill(form, R.id.nameEditText, "Ann Lee");
        fill(form, R.id.emailEditText, "ann.example.org");
        // Trimmed, "  Hello  " is 5 characters, one short of the 6 required.
        fill(form, R.id.messageEditText, "  Hello  ");
        click(form, R.id.sendButton);
        assertNull(errorOf(form, R.id.nameInputLayout));
        assertEquals(text(R.string.error_invalid_email), errorOf(form, R.id.emailInputLayout));
        assertEquals(text(R.string.error_invalid_message), errorOf(form, R.id.messageInputLayout));

        // "Hello!" is exactly 6 characters, so its error clears while the bad email still holds
        // the form back.
        fill(form, R.id.messageEditText, "Hello!");
        click(form, R.id.sendButton);
        assertNull(errorOf(form, R.id.messageInputLayout));
        assertEquals(text(R.string.error_invalid_email), errorOf(form, R.id.emailInputLayout));

        assertNothingSentTo("user/contact_us");
        // The typed message is left in place after the blocked send.
        assertEquals("Hello!", ((EditText) form.findViewById(R.id.messageEditText)).getText().toString());
    }
}
