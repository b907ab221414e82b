/*
 * Shows the payroll screen: balance, payout threshold, payment account and a card list of
 * payrolls. Taps go to PaypalActivity, to the host activity's RetryListener, or to a transaction
 * details dialog. onCreateView builds the list with a title card and a loader card. reloadPayrolls
 * then hands this fragment to loadPayrolls on the object from getPresenter(). The
 * ProfileScreenPresenter methods implemented here (showFilterOptions, showProfile, setFormState
 * and the dialog methods) update the views. Selecting a payroll opens TransactionDetailsFragment
 * under request code 999; a REFRESH result from it reloads the list, and onDestroy dismisses that
 * dialog if it is still found.
 */
package com.belvorix.hive.app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.onboard.PaypalActivity;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.entity.Bitcoin;
import com.belvorix.hive.entity.PaypalAuth;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.view.DateSelectionListener;
import com.belvorix.hive.mvp.view.ProfileScreenPresenter;
import com.belvorix.hive.mvp.view.ProfileScreenView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.cards.CardAdapter;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PayrollFragment extends BaseFragment2<ProfileScreenPresenter,
        ProfileScreenView> implements ProfileScreenPresenter {

    /**
     * Holds no state; the constructor that takes a marker only delegates to the private one.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Null until setupViews runs from onCreateView. setupViews and showFilterOptions give it
     * complete card lists through setCards.
     */
    public CardAdapter cardAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code handed to the payroll dialog
        if(requestCode == 999 && resultCode == Activity.RESULT_OK) {

            Bundle extras;
            if (data == null) extras = null;
            else extras = data.getExtras();
            // With request 999 and RESULT_OK, a missing Intent or an Intent without extras throws
            // NullPointerException here rather than being ignored.
            extras = Objects.requireNonNull(extras);
            // A reload happens only when REFRESH is present and true. A result carrying
            // REFRESH=false, or no REFRESH key, leaves the list as it is.
            if(extras.containsKey("REFRESH") && extras.getBoolean("REFRESH")) {
                reloadPayrolls();
            }
        }
    }

    @Override
    public void showSelectedProfile(@NotNull Payroll payroll) {
        TransactionDetailsFragment dialogFragment = TransactionDetailsFragment.Companion.create(payroll);
        // Request code 999 is what onActivityResult checks for, so the dialog's result reaches
        // this fragment through that method.
        dialogFragment.setTargetFragment(this, 999);
        FragmentManager fragmentManager = getFragmentManager();
        Objects.requireNonNull(fragmentManager);

        // The class name doubles as the fragment tag, which onDestroy later uses to find and
        // dismiss this dialog.
        dialogFragment.show(fragmentManager, TransactionDetailsFragment.class.getName());
    }

    public final void reloadPayrolls() {
        // The casts follow the generic parameters as declared: getPresenter() yields the
        // ProfileScreenView, and getState() yields this fragment, which is then passed to
        // loadPayrolls.
        ProfileScreenView presenter = (ProfileScreenView)this.getPresenter();
        ProfileScreenPresenter view = (ProfileScreenPresenter)this.getState();
        presenter.loadPayrolls(view);
    }

    /**
     * The home screen (as PayrollFragment) asks this before reloading after a payment request:
     * true while the fragment is attached and its view exists.
     */
    public final boolean isReady() {
        return isAdded() && getView() != null;
    }

    /** The home screen's name for reloadPayrolls. */
    public final void reload() {
        reloadPayrolls();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payroll, container, false);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        (view.<RecyclerView>findViewById(ResourceIds.payrollList))
                .setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must be stored before the next statement, because setAdapter reads it back
        // through getCardAdapter.
        setCardAdapter(new CardAdapter(new ArrayList<>()));
        (view.<RecyclerView>findViewById(ResourceIds.payrollList))
                .setAdapter(getCardAdapter());
        // The threshold text, edit icon, account text and method icon all lead to the same
        // openPaypalActivity call through the four static helpers below.
        view.<TextView>findViewById(ResourceIds.payoutThreshold).setOnClickListener((clicked) -> {
            onPaymentTextClick(PayrollFragment.this, clicked);
        });
        view.<ImageView>findViewById(ResourceIds.paymentEditIcon).setOnClickListener((clicked) -> {
            onBackClick(PayrollFragment.this, clicked);
        });
        view.<TextView>findViewById(ResourceIds.paymentAccount).setOnClickListener((clicked) -> {
            onEmailClick(PayrollFragment.this, clicked);
        });
        view.<ImageView>findViewById(ResourceIds.paymentMethodIcon).setOnClickListener((clicked) -> {
            onIconClick(PayrollFragment.this, clicked);
        });
        ArrayList<CardItem> list = new ArrayList<>();
        // Until showFilterOptions replaces them, the list shows only a header and a loading card.
        list.add(new TitlePayrollCard("", new EmptyCallback()));
        list.add(new LoaderCard("", new NoopRetryCallback()));
        getCardAdapter().setCards(list);
        view.<Button>findViewById(ResourceIds.withdrawButton).setOnClickListener((clicked) -> {
            onWithdrawClick(PayrollFragment.this, clicked);
        });
    }

    /**
     * The clicked view is ignored; only the fragment reference matters. The same holds for the
     * three helpers that follow.
     */
    private static final void onPaymentTextClick(PayrollFragment this$0, View clicked) {
        this$0.openPaypalActivity();
    }

    private static final void onBackClick(PayrollFragment this$0, View clicked) {
        this$0.openPaypalActivity();
    }

    private static final void onEmailClick(PayrollFragment this$0, View clicked) {
        this$0.openPaypalActivity();
    }

    private static final void onIconClick(PayrollFragment this$0, View clicked) {
        this$0.openPaypalActivity();
    }

    private static final void onWithdrawClick(PayrollFragment this$0, View clicked) {
        // If the hosting activity does not implement RetryListener, or the fragment is detached so
        // getActivity() is null, a tap on withdraw does nothing.
        if (this$0.getActivity() instanceof RetryListener) {
            ((RetryListener)this$0.getActivity()).onRetry();
        }
    }


    public final void setCardAdapter(@NotNull CardAdapter cardAdapter) {
        this.cardAdapter = cardAdapter;
    }


    public final CardAdapter getCardAdapter() {
        return this.cardAdapter;
    }

    @Override
    public void onDateChanged(long time) {

        (new AlertDialogBuilder(this.requireContext())).setCancelable(true)
                .setMessageRes(R.string.add_payment_details)
                .setHideNegativeButton(false)
                .setPositiveButtonRes(R.string.cancel, (DialogInterface.OnClickListener)null)
                .setNegativeButtonRes(R.string.ok, (DialogInterface.OnClickListener)
                (DialogInterface.OnClickListener) (dialog, which) -> onAddPaymentConfirmed(PayrollFragment.this,
                        dialog, which)).create().show();
    }

    private static final void onAddPaymentConfirmed(PayrollFragment this$0,
                                                               DialogInterface dialog, int which) {
        this$0.openPaypalActivity();
    }

    @Override
    public void showName(@NotNull String message) {
        (new AlertDialogBuilder(this.requireContext())).setCancelable(true)
                .setMessageRes(R.string.retry_payment_success_message)
                .setTitleRes(R.string.success).setHideNegativeButton(true)
                .setNegativeButtonRes(R.string.ok, (DialogInterface.OnClickListener)
                        (DialogInterface.OnClickListener) (dialog, which) -> PayrollFragment.onPaymentRetryConfirmed(PayrollFragment.this, dialog, which))
                        .create().show();
    }

    private static final void onPaymentRetryConfirmed(PayrollFragment this$0,
                                                      DialogInterface dialog, int which) {
        this$0.reloadPayrolls();
    }

    @Override
    public void setFormState(boolean inputIsValid, boolean showMandatoryError, boolean
            hideMandatoryError) {
        // The withdraw button is visible only when all three flags are true. For example, (true,
        // true, false) hides it with GONE. getView() is not null-checked, so this must be called
        // while the view exists.
        if(inputIsValid && showMandatoryError && hideMandatoryError) {
            Button view = this.getView().findViewById(ResourceIds.withdrawButton);
            view.setVisibility(View.VISIBLE);
        } else {
            Button view = this.getView().findViewById(ResourceIds.withdrawButton);
            view.setVisibility(View.GONE);
        }

    }


    private void openPaypalActivity() {
        // An explicit Intent built from getActivity() as the context, so it needs the fragment to
        // be attached.
        this.startActivity(new Intent(this.getActivity(), PaypalActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Looks up the dialog by the tag used in showSelectedProfile. Any failure, including a
            // ClassCastException if another fragment holds that tag, is printed and swallowed, so
            // destruction still completes.
            FragmentManager fragmentManager = this.getFragmentManager();
            Fragment fragment = fragmentManager == null?null:fragmentManager.findFragmentByTag(TransactionDetailsFragment.class.getName());
            if(fragment != null) {
                ((DialogFragment)fragment).dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void showFilterOptions(@NotNull List<Payroll> payrolls, @NotNull
            DateSelectionListener presenter) {
        ArrayList<CardItem> list = new ArrayList<>();
        // The header uses EmptyHeaderCallback, while setupViews uses EmptyCallback. Every
        // PayrollItem shares the same DateSelectionListener.
        list.add(new TitlePayrollCard("", (TitleCardPresenter)(new EmptyHeaderCallback())));
        Iterator iterator = payrolls.iterator();

        while(iterator.hasNext()) {
            Payroll payroll = (Payroll)iterator.next();
            // One card per payroll after the header. For example, three payrolls give four cards,
            // and an empty list gives only the header.
            list.add(new PayrollItem(payroll, presenter));
        }
        getCardAdapter().setCards(list);
        View emptyView = null;
        if(getView() != null) {
             emptyView = getView().findViewById(ResourceIds.emptyView);
        }
            if(emptyView != null  ) {
                // The empty view is shown exactly when there are no payrolls, and is skipped
                // silently if the fragment has no view.
                emptyView.setVisibility(payrolls.isEmpty()?View.VISIBLE:View.GONE);
            }

    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void showProfile(@NotNull Profile profile) {

        TextView view1 = (TextView) null;
        if(getView() != null) {
                 view1 = getView().findViewById(ResourceIds.balance);
        }

            if(view1 != null ) {
                // requireNonNull throws if the fragment is detached. The dollar string is used as
                // the format pattern for the balance passed in.
                String  format = Objects.requireNonNull(getActivity()).getString(R.string.dollar);

                String formatted = String.format(format, profile.getBalance());
                view1.setText(formatted);
            }


        TextView view5 = null;
        if(getView() != null) {
            view5 = getView().findViewById(ResourceIds.payoutThreshold);
        }

        if(view5 != null) {
            String format = Objects.requireNonNull(getActivity()).getString(R.string.dollar);

            Integer payoutThreshold = profile.getPayoutThreshold();
            // A null threshold shows as 10. It is cast to float before use with the same dollar
            // format as the balance.
            String formatted = String.format(format, (float) (payoutThreshold == null ? 10 : payoutThreshold.intValue()));
            view5.setText(formatted);
        }

        // The method string is matched case-sensitively. Any value other than "paypal" or
        // "bitcoin", including null, falls into the last branch.
        if("paypal".equals(profile.getPaymentMethod())) {

            TextView view2 = null;
            if(getView() != null) {
                view2 = getView().findViewById(ResourceIds.paymentMethodLabel);
            }
            if(view2 != null) {
                view2.setText(this.requireContext().getString(R.string.prompt_paypal_email_address));
            }

            TextView view3 = null;
            if(getView() != null) {

                view3 = (TextView)getView().findViewById(ResourceIds.paymentAccount);
            }
            if(view3 != null) {
                PaypalAuth auth = profile.getPaypalAuth();
                String paypalEmail = auth != null ? auth.getPaypalEmail():null;
                view3.setText(paypalEmail);
            }
        } else if("bitcoin".equals(profile.getPaymentMethod())) {
            TextView view2 = null;
            if(getView() != null) {
                view2 = (TextView)getView().findViewById(ResourceIds.paymentMethodLabel);
            }
            if(view2 != null) {
                view2.setText(this.requireContext().getString(R.string.bitcoin_add));
            }
            TextView view3 =null;
            if(getView() != null) {
                view3 = (TextView)getView().findViewById(ResourceIds.paymentAccount);
            }

            if(view3 != null) {
                Bitcoin bitcoin = profile.getBitcoin();
                // A missing Bitcoin object leaves the receiver address null, and that null is
                // passed to setText.
                String receiverAddress = bitcoin != null?bitcoin.getReceiverAddress():null;
                view3.setText(receiverAddress);
            }
        } else {
            TextView view2 = null;
            if(getView() != null) {
                view2 = (TextView)getView().findViewById(ResourceIds.paymentMethodLabel);
            }
            if(view2 != null) {
                view2.setText(this.requireContext().getString(R.string.prompt_paypal_email_address));
            }

            // In the fallback branch, the PayPal email is shown only when it is present and
            // non-empty. Otherwise the account text invites the user to add an account.
            boolean paypalEmail = TextUtils.isEmpty((CharSequence)(
                    profile.getPaypalAuth() != null?profile.getPaypalAuth().getPaypalEmail():null));
            if(!paypalEmail) {
                TextView view3 =null;
                if(getView() != null) {
                    view3 = (TextView)getView().findViewById(ResourceIds.paymentAccount);
                }

                if(view3 != null) {
                    PaypalAuth auth = profile.getPaypalAuth();
                    String email = auth != null ? auth.getPaypalEmail():null;
                    view3.setText(email);
                }
            } else {
                TextView view3 =null;
                if(getView() != null) {
                    view3 = (TextView)getView().findViewById(ResourceIds.paymentAccount);
                }

                if(view3 != null) {
                    view3.setText(this.requireContext().getString(R.string.add_account));
                }
            }
        }

    }


    @Override
    public PayrollFragment getState() {
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
