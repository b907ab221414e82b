package com.belvorix.hive.jobs;

import static com.belvorix.hive.jobs.MoneyJobsScreens.current;
import static com.belvorix.hive.jobs.MoneyJobsScreens.dialogWith;
import static com.belvorix.hive.jobs.MoneyJobsScreens.openDrawerItem;
import static com.belvorix.hive.jobs.MoneyJobsScreens.profileManager;
import static com.belvorix.hive.jobs.MoneyJobsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.BackendTest;
import com.belvorix.hive.app.home.TransactionDetailsFragment;
import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.PaypalLinkRequest;
import com.belvorix.hive.entity.RegisterPaypalRequest;
import com.hivereactnative.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 25: the payroll list from the drawer, and retrying a failed payment from its detail dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayrollJobsTest extends BackendTest {
    /**
     * The io scheduler hook is global to the JVM. Clearing it after every test stops the in-place
     * io scheduler set in the retry test from leaking into later tests.
     */
    @After
    public void runIoWorkOnItsOwnThreadsAgain() {
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void thePayrollListShowsTheUsersFailedPayment() {
        profileManager().login("kenji.mori@example.org", "seed-password-2", "captcha").blockingGet();
        // The amount is read back from the server's payroll, so the assertion doesn't depend on
        // how the payout amount is worked out.
        float amount = failedPayment("kenji.pay@example.org");
        MainActivity activity = openDrawerItem(R.id.drawer_payroll);
        waitFor(() -> row(activity) != null);
        View row = row(activity);
        assertEquals("failed", ((TextView) row.findViewById(R.id.payrollStatus)).getText().toString());
        assertEquals(activity.getString(R.string.dollar, amount),
                ((TextView) row.findViewById(R.id.payrollAmount)).getText().toString());
    }

    @Test
    public void retryingAFailedPaymentPaysItAndReloadsTheList() {
        profileManager().login("ana.souza@example.org", "seed-password-1", "captcha").blockingGet();
        failedPayment("ana.pay@example.org");
        // Linking PayPal after the failed payment lets the retry succeed. The profile is refetched
        // so the signed-in profile shows the link before the detail opens.
        MoneyJobsScreens.appApi().linkPaypal(new PaypalLinkRequest("code-1", "state-1")).blockingGet();
        profileManager().fetchProfile().blockingGet();
        MainActivity activity = openDrawerItem(R.id.drawer_payroll);
        waitFor(() -> row(activity) != null);
        // The detail presenter reads the signed-in profile (is PayPal linked?) on an io thread when
        // it opens; running io work in place makes that read done before the tap on retry.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        row(activity).findViewById(R.id.payrollContainer).performClick();
        waitFor(() -> detail(activity) != null && detail(activity).getView() != null);
        View retry = detail(activity).requireView().findViewById(R.id.retryButton);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        waitFor(() -> dialogWith(R.string.retry_payment_success_message) != null);
        Dialog success = dialogWith(R.string.retry_payment_success_message);
        assertNotNull(success);
        View ok = success.findViewById(R.id.negativeButton);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        // Pressing OK reloads the list, so position 1 may be bound again. The row is looked up
        // afresh until it reads paid.
        waitFor(() -> row(activity) != null && "paid".equals(status(row(activity))));
        assertEquals("paid", status(row(activity)));
    }

    /** A payout request while PayPal is registered but not linked: the stand-in records it as failed. */
    private static float failedPayment(String paypalEmail) {
        ApiService api = MoneyJobsScreens.appApi();
        api.registerPaypal(new RegisterPaypalRequest("Pay", "Ee", paypalEmail, "paypal", 0)).blockingGet();
        api.requestPayment().blockingGet();
        // Only the first payment is read. An empty payroll makes get(0) throw.
        return api.getPayroll().blockingGet().getPayments().get(0).getAmount();
    }

    /** The app's ApiService on its signed-in client. */
    /** The first payroll row (after the header card), once the list has laid it out. */
    private static View row(MainActivity activity) {
        Fragment payroll = current(activity);
        if (payroll == null || payroll.getView() == null) {
            return null;
        }
        RecyclerView list = payroll.requireView().findViewById(R.id.payrollList);
        // Position 0 is the header card, so the first payment sits at adapter position 1. It is
        // null until the list has laid that position out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        // Until the payrolls arrive, position 1 holds the loader card, which has no status.
        return holder == null || holder.itemView.findViewById(R.id.payrollStatus) == null ? null : holder.itemView;
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.payrollStatus)).getText().toString();
    }

    private static TransactionDetailsFragment detail(MainActivity activity) {
        // The detail is found in the payroll fragment's own manager, tagged with its class name.
        // This needs current(activity) to be non-null.
        return (TransactionDetailsFragment) current(activity).getParentFragmentManager()
                .findFragmentByTag(TransactionDetailsFragment.class.getName());
    }
}
