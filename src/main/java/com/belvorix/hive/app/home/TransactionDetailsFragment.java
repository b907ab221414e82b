/*
 * Shows one payroll transaction in a dialog: the amount, a colour-coded status, the paid and
 * updated dates, the recipient, and a retry button for failed payouts. Factory.create stores the
 * Payroll in the arguments, and onCreate hands them to the presenter's restoreState. showBanner
 * fills the fields, showHeadingText shows either an inline error or a success dialog, and
 * showRecord asks the user to add payment details. Every close goes through finishWithResult,
 * which reports a refresh flag to the target fragment before dismissing; only acknowledging the
 * success dialog passes true.
 */
package com.belvorix.hive.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.onboard.PaypalActivity;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.presenter.PayrollPresenter2;
import com.belvorix.hive.mvp.view.RecordView;
import com.belvorix.hive.mvp.view.SelectionView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.HiveUtilsKt;
import com.hivereactnative.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements RecordView itself, and getState returns this same instance.
 */
public final class TransactionDetailsFragment extends BaseFragment2<RecordView, SelectionView> implements RecordView {
    public static final Factory Companion = new Factory();

    /**
     * Both lookups are null-checked, so a layout without a toolbar or close button still inflates
     * and runs.
     */
    private final void setupListeners(View root) {
        Toolbar toolbar = (Toolbar)root.findViewById(ResourceIds.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener((v) -> {
                onToolbarBack(this, v);
            });
        }

        ImageView closeView = (AppCompatImageView)root.findViewById(ResourceIds.closeButton);
        if (closeView != null) {
            closeView.setOnClickListener((v) -> {
                onCloseClick(this, v);
            });
        }

    }

    /**
     * Back and close both finish with refresh false, so the target is told that nothing changed.
     */
    private static final void onToolbarBack(TransactionDetailsFragment fragment, View it) {
        fragment.finishWithResult(false);
    }

    private static final void onCloseClick(TransactionDetailsFragment fragment, View it) {
        fragment.finishWithResult(false);
    }

    @Override
    public TransactionDetailsFragment getState() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_details, container, false);
        this.setupListeners(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The window is always made transparent, but it is stretched to MATCH_PARENT only when
        // isDrawerFixed is false; otherwise the dialog keeps its default size.
        Context context = this.requireContext();
        if (!HiveUtilsKt.isDrawerFixed(context)) {
            Dialog currentDialog = this.getDialog();
            window = currentDialog != null ? currentDialog.getWindow() : null;
            Objects.requireNonNull(window);
            window.setLayout(-1, -1);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectionView presenter = this.getPresenter();
        Bundle arguments = this.getArguments();
        // Arguments are required: a fragment built without Factory throws here.
        Objects.requireNonNull(arguments);
        presenter.restoreState(arguments);
    }

    @Override
    public void showBanner(Payroll payroll) {
        View root;
        // Only a status of exactly "failed" shows retry and binds it to this payroll; every other
        // status, null included, hides the button with GONE, which also removes its space.
        if ("failed".equals(payroll.getStatus())) {
            root = this.getView();
            ((Button)root.findViewById(ResourceIds.retryButton)).setVisibility(View.VISIBLE);
            root = this.getView();
            ((Button)root.findViewById(ResourceIds.retryButton)).setOnClickListener((v) -> {
                onRetryClick(this, payroll, v);
            });
        } else {
            root = this.getView();
            ((Button)root.findViewById(ResourceIds.retryButton)).setVisibility(View.GONE);
        }

        // The error layout is hidden on every call, so one shown earlier by
        // showHeadingText("error") is cleared when data is shown again.
        root = this.getView();
        ((LinearLayout)root.findViewById(ResourceIds.errorLayout)).setVisibility(View.GONE);
        root = this.getView();
        TextView amountView = (TextView)root.findViewById(ResourceIds.amountText);
        Activity activity = this.getActivity();
        Objects.requireNonNull(activity);
        String amountFormat = activity.getString(R.string.dollar);
        // The dollar string resource is the pattern and the amount its only argument, formatted in
        // the default locale.
        String amount = String.format(amountFormat, Arrays.copyOf(new Object[]{payroll.getAmount()}, 1));
        amountView.setText(amount);
        root = this.getView();
        TextView statusView = (TextView)root.findViewById(ResourceIds.statusText);
        statusView.setText(payroll.getStatus());
        String status = payroll.getStatus();
        root = this.getView();
        TextView statusColorView = (TextView)root.findViewById(ResourceIds.statusText);
        Context context = this.requireContext();
        // Both views are the same statusText view, so the text and its colour always match the
        // same status value.
        statusColorView.setTextColor(this.colorForStatus(context, status));
        if (!TextUtils.isEmpty(String.valueOf(payroll.getPaidOn()))) {
            root = this.getView();
            ((TextView)root.findViewById(ResourceIds.paidOnText)).setText(this.formatDate(payroll.getPaidOn()));
        }

        root = this.getView();
        ((TextView)root.findViewById(ResourceIds.updatedOnText)).setText(this.formatDate(payroll.getUpdatedOn()));
        root = this.getView();
        ((TextView)root.findViewById(ResourceIds.paidToText)).setText(payroll.getPaidTo());
    }

    private static final void onRetryClick(TransactionDetailsFragment fragment, Payroll payroll, View it) {
        // Retry only passes this payroll's id to the presenter's setSelectedId; the fragment makes
        // no request itself.
        fragment.getPresenter().setSelectedId(payroll.getId());
    }

    /**
     * Maps a status string to a colour resource; the match is exact and case-sensitive, and null
     * or unknown values fall back to black. For example "success" and "paid" give green, "failed"
     * and "cancelled" give red, and "1" gives blue.
     */
    private final int colorForStatus(Context context, String status) {
        int id;
        id = R.color.black;
        if (status != null) {
            switch (status) {
                case "success":
                    id = R.color.appColorGreen;
                    break;
                case "unclaimed":
                    id = R.color.appColorOrangeWarning;
                    break;
                case "authorised":
                    id = R.color.appColorOrangeRegular;
                    break;
                case "denied":
                    id = R.color.appColorOrangeWarning;
                    break;
                case "failed":
                    id = R.color.appColorRed;
                    break;
                case "onhold":
                    id = R.color.appColorOrangeWarning;
                    break;
                case "in_review":
                    id = R.color.appColorOrangeWarning;
                    break;
                case "batched":
                    id = R.color.appColorOrangeRegular;
                    break;
                case "returned":
                    id = R.color.appColorOrangeWarning;
                    break;
                case "1":
                    id = R.color.appColorBlue;
                    break;
                case "paid":
                    id = R.color.appColorGreen;
                    break;
                case "processing":
                    id = R.color.appColorOrangeRegular;
                    break;
                case "cancelled":
                    id = R.color.appColorRed;
                    break;
                default:
                    break;
            }
        }

        return ContextCompat.getColor(context, id);
    }

    // The timestamp is given in seconds; non-positive values show as "-".
    private final CharSequence formatDate(double date) {
        // Seconds are scaled to milliseconds before the cast truncates: 0.5 becomes 500 ms and is
        // formatted, while 0.0004 becomes 0 ms and shows "-"; the output uses dd/MM/yy with
        // English month rules and the default time zone.
        Date parsed = new Date((long)(1000.0D * date));
        return parsed.getTime() > 0L ? (new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH)).format(parsed) : "-";
    }

    @Override
    public void showHeadingText(String message) {
        View root;
        // Only the exact text "error" shows the inline error layout; any other message, null
        // included, is treated as success and opens a cancelable dialog.
        if ("error".equals(message)) {
            root = this.getView();
            ((LinearLayout)root.findViewById(ResourceIds.errorLayout)).setVisibility(View.VISIBLE);
        } else {
            Context context = this.requireContext();
            (new AlertDialogBuilder(context)).setCancelable(true).setMessageRes(R.string.retry_payment_success_message).setTitleRes(R.string.success).setHideNegativeButton(true).setNegativeButtonRes(R.string.ok, (OnClickListener)(new OnClickListener() {
                public final void onClick(DialogInterface it, int which) {
                    // Acknowledging the success dialog is the only path that finishes with refresh
                    // true.
                    TransactionDetailsFragment.this.finishWithResult(true);
                }
            })).create().show();
        }
    }

    @Override
    public void showRecord(long id) {
        // The dialog's ok choice opens PaypalActivity, while cancel has no listener attached.
        Context context = this.requireContext();
        (new AlertDialogBuilder(context)).setCancelable(true).setMessageRes(R.string.add_payment_details).setHideNegativeButton(false).setPositiveButtonRes(R.string.cancel, (OnClickListener)null).setNegativeButtonRes(R.string.ok, (OnClickListener)(new OnClickListener() {
            public final void onClick(DialogInterface dialog, int i) {
                TransactionDetailsFragment.this.openPaypal();
            }
        })).create().show();
    }

    private final void openPaypal() {
        // Starts PaypalActivity without asking for a result, and this fragment is not dismissed
        // here.
        Intent intent = new Intent(this.getActivity(), PaypalActivity.class);
        this.startActivity(intent);
    }

    // Hands the refresh flag back to the target fragment, then closes the dialog.
    public final void finishWithResult(boolean refresh) {
        Bundle b = new Bundle();
        // The target reads the flag under the "REFRESH" key, and the result code -1 is
        // Activity.RESULT_OK; with no target fragment nothing is reported, but the dialog still
        // closes.
        b.putBoolean("REFRESH", refresh);
        Intent intent = (new Intent()).putExtras(b);
        Fragment target = this.getTargetFragment();
        if (target != null) {
            target.onActivityResult(this.getTargetRequestCode(), -1, intent);
        }

        this.dismiss();
    }

    /**
     * Public no-arg constructor that the framework uses to recreate the fragment with its saved
     * arguments.
     */
    public TransactionDetailsFragment() {
    }

    public static final class Factory {
        private Factory() {
        }

        public final TransactionDetailsFragment create(Payroll payroll) {
            TransactionDetailsFragment fragment = new TransactionDetailsFragment();
            // PayrollArgs.create puts the payroll into the bundle that restoreState reads back in
            // onCreate.
            fragment.setArguments(PayrollPresenter2.PayrollArgs.create(payroll));
            return fragment;
        }
    }
}
