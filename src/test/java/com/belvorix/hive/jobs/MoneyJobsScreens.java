package com.belvorix.hive.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvorix.hive.HiveApplication;
import com.belvorix.hive.TestApi;
import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.dagger.AppModule;
import com.belvorix.hive.dagger.HeaderInterceptor;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.entity.BadgeTaskResultRequest;
import com.belvorix.hive.entity.RegisterRequest;
import com.belvorix.hive.entity.SendBadgeTaskStatusRequest;
import com.google.android.material.navigation.NavigationView;
import com.hivereactnative.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Shared steps of the money and settings job tests: sign in, open a drawer item, wait, read dialogs. */
final class MoneyJobsScreens {
    /**
     * This class holds static helpers only.
     */
    private MoneyJobsScreens() {
    }

    static ProfileManager profileManager() {
        return ((HiveApplication) RuntimeEnvironment.getApplication()).getProfileManager();
    }

    /** The app's ApiService on its signed-in client (the app's cookies and headers), at the backend stand-in. */
    static ApiService appApi() {
        // The base URL comes from the hive.api.url system property. Each call builds a new client
        // from the app's cookie jar and header store.
        return TestApi.create(System.getProperty("hive.api.url"), AppModule.provideAuthenticatedOkHttpClient(
                AppModule.provideLoggingInterceptor(), AppModule.provideCookieJar(RuntimeEnvironment.getApplication()),
                new HeaderInterceptor(new NetworkStore(RuntimeEnvironment.getApplication(), TestApi.GSON))));
    }

    /** Passes job 101's category test through the app's API, so the signed-in user earns Shape spotter (badge 1). */
    static void earnShapeSpotter() {
        ApiService api = appApi();
        // The practice id ties every answer and the final result to the same run.
        String practice = api.getBadgeQualifiers(101L, true).blockingGet().getPracticeId();
        // Each pair is a question id followed by the answer sent for it.
        String[][] answers = {{"q101-1", "circle"}, {"q101-2", "square"}, {"q101-3", "none"}};
        for (String[] answer : answers) {
            api.submitBadgeTaskStatus(new SendBadgeTaskStatusRequest(101L, Collections.singletonList(answer[1]),
                    answer[0], "category", practice)).blockingGet();
        }
        // The helper fails here if the test is not passed, so callers can rely on the badge
        // afterwards.
        org.junit.Assert.assertTrue(api.submitBadgeTaskResult(101L, new BadgeTaskResultRequest(practice)).blockingGet().getPass());
    }

    static ProfileManager signUp(String email) {
        ProfileManager manager = profileManager();
        // The password and its confirmation match. The last argument is the referral code slot.
        manager.register(new RegisterRequest(email, "secret-123", "secret-123", "Ann Lee", "1 Main St", "GB",
                "+441234", true, "")).blockingGet();
        return manager;
    }

    /**
     * Polls for up to 15 s. Each round runs queued main-looper tasks, then sleeps 20 ms so work
     * off the main thread can finish. A timeout returns without failing, so callers assert
     * afterwards.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // A last idle runs tasks posted in the same round that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings the view on screen as a user scrolls to it; true when it is then shown whole. */
    static boolean shownWhole(View view) {
        // Passing true scrolls without animation, so one idle settles the position.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // A zero-height view counts as not shown. The view counts as whole only when its visible
        // height equals its full height.
        return view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    static MainActivity openDrawerItem(int itemId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A signed-in user's first profile load opens the start screen; the drawer is used after it.
        waitFor(() -> current(activity) != null || !profileManager().isLoggedIn());
        NavigationView nav = activity.findViewById(R.id.navView);
        nav.getMenu().performIdentifierAction(itemId, 0);
        // Runs the screen change queued by the menu action, so current() returns the new screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment current(MainActivity activity) {
        // This is null until a screen is placed in navigation_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.navigation_container);
    }

    /** The latest dialog, when it is showing and has a view with the given text. */
    static Dialog dialogWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, so an older dialog still showing beneath it is
        // not found.
        if (dialog == null || !dialog.isShowing() || !hasText(dialog.getWindow().getDecorView(), text)) {
            return null;
        }
        return dialog;
    }

    static Dialog dialogWith(int textRes) {
        return dialogWith(RuntimeEnvironment.getApplication().getString(textRes));
    }

    static boolean hasText(View view, String text) {
        // The text must match exactly, compared character by character with the TextView's
        // CharSequence, spans ignored. A substring does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches children depth-first and stops at the first match.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
