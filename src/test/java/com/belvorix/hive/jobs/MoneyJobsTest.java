package com.belvorix.hive.jobs;

import com.belvorix.hive.BackendTest;
import static com.belvorix.hive.jobs.MoneyJobsScreens.current;
import static com.belvorix.hive.jobs.MoneyJobsScreens.dialogWith;
import static com.belvorix.hive.jobs.MoneyJobsScreens.openDrawerItem;
import static com.belvorix.hive.jobs.MoneyJobsScreens.profileManager;
import static com.belvorix.hive.jobs.MoneyJobsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.app.home.BalanceBreakdownActivity;
import com.belvorix.hive.app.home.ConnectPaypalFragment;
import com.belvorix.hive.app.home.StatsFragment;
import com.belvorix.hive.app.home.LeaderboardFragment;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.app.home.ReferralFragment;
import com.belvorix.hive.app.home.StatsDetailsActivity;
import com.belvorix.hive.app.home.WeeklyBonusFragment;
import com.belvorix.hive.entity.RegisterRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hivereactnative.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** Money and progress jobs, through MainActivity's drawer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends BackendTest {
    /**
     * Saves a Bitcoin address, then a payout threshold, from the payout tab, and checks both on
     * the server's copy of the profile.
     */
    @Test
    public void aBitcoinAddressIsSavedAsThePayoutMethod() {
        // blockingGet makes the session exist before the activity opens, so the screens load as
        // this user.
        profileManager().login("ana.souza@example.org", "seed-password-1", "captcha").blockingGet();
        MainActivity activity = openDrawerItem(R.id.drawer_settings);
        ((TabLayout) activity.findViewById(R.id.settingsTabs)).getTabAt(0).select();
        // Selecting a tab swaps the fragment asynchronously, so requireView is only called once
        // the payout fragment is current.
        waitFor(() -> current(activity) instanceof ConnectPaypalFragment);
        View payout = current(activity).requireView();
        ((EditText) payout.findViewById(R.id.bitcoinAddressInput)).setText("bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq");
        payout.findViewById(R.id.saveBitcoinAddressButton).performClick();
        // The confirmation dialog appears only after the save round trip; waitFor polls until
        // dialogWith finds it.
        waitFor(() -> dialogWith(R.string.payment_setting_updated) != null);
        assertNotNull(dialogWith(R.string.payment_setting_updated));
        // The address is read back from a fresh profile fetch, not from the input field, so this
        // proves the server stored it.
        assertEquals("bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq", profileManager().fetchProfile().blockingGet()
                .getProfile().getBitcoin().getReceiverAddress());

        // Save sends the threshold with blank names and email.
        dialogWith(R.string.payment_setting_updated).dismiss();
        ((SeekBar) payout.findViewById(R.id.amountSeekBar)).setProgress(5);
        // The first dialog was dismissed above, so this wait can only pass on a new dialog from
        // this second save.
        payout.findViewById(R.id.saveButton).performClick();
        waitFor(() -> dialogWith(R.string.payment_setting_updated) != null);
        // With the seek bar at progress 5, the stored threshold is expected to be 15.
        assertEquals(15, (int) profileManager().fetchProfile().blockingGet().getProfile().getPayoutThreshold());
    }

    /**
     * Signs up a new account, then checks the leaderboard's third tab, the all-time board.
     */
    @Test
    public void theAllTimeLeaderboardListsTheTopEarners() {
        MoneyJobsScreens.signUp("board@example.org");
        MainActivity activity = openDrawerItem(R.id.drawer_leaderboards);
        ((TabLayout) activity.findViewById(R.id.leaderboardTabs)).getTabAt(2).select();
        // Each check guards the next: fragment type, then a created view, then the tag, then a
        // non-empty list.
        waitFor(() -> current(activity) instanceof LeaderboardFragment && current(activity).getView() != null
                && current(activity).getTag().endsWith("all")
                && ((RecyclerView) current(activity).requireView().findViewById(R.id.leaderboardList))
                .getAdapter().getItemCount() > 0);
        RecyclerView list = current(activity).requireView().findViewById(R.id.leaderboardList);
        assertEquals(3, list.getAdapter().getItemCount());
        // The tag is the fragment's simple class name followed by the period, so stripping the
        // name leaves "all".
        assertEquals("all", current(activity).getTag().replace(LeaderboardFragment.class.getSimpleName(), ""));
    }

    @Test
    public void theHeaderBalanceOpensItsBreakdown() {
        // kenji's seeded profile supplies the balance shown in the header.
        profileManager().login("kenji.mori@example.org", "seed-password-2", "captcha").blockingGet();
        MainActivity activity = openDrawerItem(R.id.drawer_jobs);
        NavigationView nav = activity.findViewById(R.id.navView);
        nav.getHeaderView(0).findViewById(R.id.balanceAmount).performClick();
        // Robolectric records the started intent without launching it, so the test builds the
        // breakdown activity from that same intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BalanceBreakdownActivity.class.getName(), next.getComponent().getClassName());

        BalanceBreakdownActivity breakdown = Robolectric.buildActivity(BalanceBreakdownActivity.class, next)
                .setup().get();
        // Expected text: the balance formatted to two decimals with a dollar sign, placed into
        // us_dollar_price. For example, a balance of 12.5 gives "$12.50" in that template.
        String total = String.format(breakdown.getString(R.string.us_dollar_price), String.format("$%.2f",
                profileManager().fetchProfile().blockingGet().getProfile().getBalance()));
        TextView shown = breakdown.findViewById(R.id.totalBalanceText);
        // contentEquals compares the CharSequence directly, so the wait needs no toString on every
        // poll.
        waitFor(() -> total.contentEquals(shown.getText()));
        assertEquals(total, shown.getText().toString());
    }

    @Test
    public void statsListTheWorkDoneAndOpenItsDetails() {
        // leila is the seeded account that has stats; the tests expect 800 for her count.
        profileManager().login("leila.haddad@example.org", "seed-password-3", "captcha").blockingGet();
        MainActivity activity = openDrawerItem(R.id.drawer_stats);
        // statCard stays null until the first stats row is laid out.
        waitFor(() -> statCard(activity) != null);
        View card = statCard(activity);
        assertEquals("800", ((TextView) card.findViewById(R.id.count)).getText().toString());
        card.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatsDetailsActivity.class.getName(), next.getComponent().getClassName());

        StatsDetailsActivity details = Robolectric.buildActivity(StatsDetailsActivity.class, next).setup().get();
        // statusLayout turns GONE once the details have loaded; before that, totalCount would not
        // hold the loaded total.
        waitFor(() -> details.findViewById(R.id.statusLayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, details.findViewById(R.id.statusLayout).getVisibility());
        assertEquals("800", ((TextView) details.findViewById(R.id.totalCount)).getText().toString());
    }

    @Test
    public void aReferredUsersReferralEarningsLeaveTheStatsInView() {
        MoneyJobsScreens.signUp("referrer@example.org");
        // The new user's referral code, read through the app's own ApiService.
        String code = MoneyJobsScreens.appApi().getReferrals().blockingGet().getReferralCode();
        profileManager().register(new RegisterRequest("referred@example.org", "secret-123", "secret-123", "Bo Lee",
                "1 Main St", "GB", "+441234", true, code)).blockingGet();
        // Opens the stats screen after registering the second account with that code.
        View screen = current(openDrawerItem(R.id.drawer_stats)).requireView();
        View noStats = screen.findViewById(R.id.emptyStatsLayout);
        // Waiting on the empty-stats layout marks the end of loading, after which the earnings
        // layout is checked.
        waitFor(() -> noStats.getVisibility() == View.VISIBLE);
        View earnings = screen.findViewById(R.id.loadingLayout);
        assertEquals(View.VISIBLE, earnings.getVisibility());
        Rect shown = new Rect();
        Rect covered = new Rect();
        // getGlobalVisibleRect returns false for a view with no on-screen area, so both views must
        // actually be drawn.
        assertTrue(noStats.getGlobalVisibleRect(shown) && earnings.getGlobalVisibleRect(covered));
        // Overlapping rectangles would mean the earnings cover the empty-stats message.
        assertFalse(Rect.intersects(shown, covered));
    }

    /** Retry on a loaded stats list asks for the page after the rows shown, so no row is listed twice. */
    @Test
    public void statsRetryListsNoRowTwice() {
        profileManager().login("leila.haddad@example.org", "seed-password-3", "captcha").blockingGet();
        MainActivity activity = openDrawerItem(R.id.drawer_stats);
        waitFor(() -> statCard(activity) != null);
        RecyclerView stats = current(activity).requireView().findViewById(R.id.statsRecyclerView);
        // Row count before retry; a retry that re-added rows from the first page would raise it.
        int shown = stats.getAdapter().getItemCount();
        current(activity).requireView().findViewById(R.id.errorRetryButton).performClick();
        // There is no UI signal for the retry finishing, so the test waits one second of
        // wall-clock time and expects the count unchanged.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(shown, stats.getAdapter().getItemCount());
    }

    /** An empty stats list, then one with stats (Leila signs in meanwhile): after a stop and start the list shows. */
    @Test
    public void statsShowAfterAnEmptyList() {
        MoneyJobsScreens.signUp("nostats@example.org");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = home.get();
        waitFor(() -> current(activity) != null);
        ((NavigationView) activity.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.drawer_stats, 0);
        waitFor(() -> current(activity) instanceof StatsFragment && current(activity).getView() != null
                && current(activity).requireView().findViewById(R.id.emptyStatsLayout).getVisibility() == View.VISIBLE);
        // Another account with stats, so the class's other cases see no new earner.
        profileManager().logout();
        profileManager().login("leila.haddad@example.org", "seed-password-3", "captcha").blockingGet();
        // A full pause, stop, start and resume stands in for leaving and returning to the app; the
        // list must reload for the new account.
        home.pause().stop().start().resume();
        waitFor(() -> statCard(activity) != null);
        assertEquals(View.VISIBLE, current(activity).requireView().findViewById(R.id.statsRecyclerView).getVisibility());
        assertNotNull(statCard(activity));
    }

    /**
     * Returns the first child of the stats list only when it is a stat card, meaning it has a
     * count view. It returns null when the fragment has no view, the list is missing or empty, or
     * the first row is some other card.
     */
    private static View statCard(MainActivity activity) {
        View root = current(activity).getView();
        RecyclerView stats = root == null ? null : root.findViewById(R.id.statsRecyclerView);
        View first = stats == null ? null : stats.getChildAt(0);
        return first != null && first.findViewById(R.id.count) != null ? first : null;
    }

    @Test
    public void aRefusedPaymentRequestShowsTheServersReason() {
        // The seeded user has no payout method yet, so the server refuses the request; the app
        // shows the server's reason and the session stays.
        profileManager().login("kenji.mori@example.org", "seed-password-2", "captcha").blockingGet();
        MainActivity activity = openDrawerItem(R.id.drawer_jobs);
        NavigationView nav = activity.findViewById(R.id.navView);
        nav.getHeaderView(0).findViewById(R.id.headerRequestPayment).performClick();
        // The confirmation dialog is looked up without waiting, because the header tap shows it
        // right away.
        Dialog confirm = dialogWith(R.string.request_payment_confirmation_message);
        assertNotNull(confirm);
        confirm.findViewById(R.id.positiveButton).performClick();
        String reason = "Add a payout method first.";
        // The dialog must carry the server's own refusal text.
        waitFor(() -> dialogWith(reason) != null);
        assertNotNull(dialogWith(reason));
        // A refused request must not end the session.
        assertTrue(profileManager().isLoggedIn());
    }

    /** A screen no route reaches, put in MainActivity's container as MainActivity puts its screens. */
    private static MainActivity host(androidx.fragment.app.Fragment screen) {
        // Opens the jobs screen only to get a running MainActivity with its container.
        MainActivity activity = openDrawerItem(R.id.drawer_jobs);
        // commitNow applies the replace synchronously, so current(activity) returns the new screen
        // as soon as host returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.navigation_container, screen).commitNow();
        return activity;
    }

    @Test
    public void theReferralScreenShowsTheUsersCode() {
        MoneyJobsScreens.signUp("refer@example.org");
        MainActivity activity = host(new ReferralFragment());
        TextView code = current(activity).requireView().findViewById(R.id.referralCodeText);
        // The code is filled in after the referral data loads, so an empty TextView means not
        // loaded yet.
        waitFor(() -> code.getText().length() > 0);
        assertTrue(code.getText().length() > 0);
        View screen = current(activity).requireView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLayout).getVisibility());
        // The terms name what the stand-in pays: $1 to the referrer, $0.50 to the friend, once the friend earns.
        assertEquals("Get up to $1 for every friend who starts earning",
                ((TextView) screen.findViewById(R.id.referralSubtitleText)).getText().toString());
        // Only the message's opening is fixed; the text after it is not checked.
        assertTrue(((TextView) screen.findViewById(R.id.referralMessageText)).getText().toString().startsWith(
                "Join Hive with my referral code. Once you have earned at least $0:\n\n-I get $1 when you start earning\n"
                        + "-You get $0.50 when you start earning"));

        // A friend who signs up with the code sees the days left in the stats screen's sign-up bonus info.
        profileManager().logout();
        // The code is copied from the screen, so the new friend is referred by the account that
        // was just shown.
        profileManager().register(new RegisterRequest("friend@example.org", "secret-123", "secret-123", "Bo Lee",
                "1 Main St", "GB", "+441234", true, code.getText().toString())).blockingGet();
        MainActivity stats = openDrawerItem(R.id.drawer_stats);
        View info = stats.findViewById(R.id.signupBonusInfoButton);
        // The sign-up bonus info button appears only once the stats screen has loaded the referred
        // user's data.
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        info.performClick();
        // The tap starts an activity whose DESCRIPTION extra must include the days remaining, 30
        // for a fresh referral.
        assertTrue(shadowOf(stats).getNextStartedActivity().getStringExtra("DESCRIPTION").contains(" 30 days left."));
    }

    @Test
    public void theWeeklyBonusScreenShowsThisWeeksBonus() {
        profileManager().login("ana.souza@example.org", "seed-password-1", "captcha").blockingGet();
        // ana's seeded account; host mounts the weekly bonus screen, which no drawer route
        // reaches.
        MainActivity activity = host(new WeeklyBonusFragment());
        View screen = current(activity).requireView();
        // contentGroup becomes visible when loading ends; the spinner must then be gone.
        waitFor(() -> screen.findViewById(R.id.contentGroup).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        // Which layout shows depends on whether this week has a bonus, so either one passes.
        assertTrue(screen.findViewById(R.id.bonusLayout).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.noBonusLayout).getVisibility() == View.VISIBLE);
    }
}
