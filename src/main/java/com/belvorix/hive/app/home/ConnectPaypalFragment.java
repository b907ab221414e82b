/*
 * Lets the user pick a payout method (PayPal, a Bitcoin address or Amazon) and a payout amount,
 * then saves both through the presenter. onCreateView wires the listeners, checks an initial radio
 * button and then calls the presenter's initialize with the fragment arguments; after that the
 * presenter drives the screen through view callbacks such as showAmount and showPaymentDetails.
 * The fields paymentMethod and amount mirror the checked radio button and the seek bar, and save
 * reads both. bitcoinAddress caches the last address shown, and fromScene decides whether a
 * successful save restarts the home activity or only shows a dialog.
 */
package com.belvorix.hive.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.app.widgets.RadioImageGroup;
import com.belvorix.hive.app.widgets.RadioImageView;
import com.belvorix.hive.account.presenter.PaymentMethodPresenter;
import com.belvorix.hive.entity.Bitcoin;
import com.belvorix.hive.entity.PaypalAuth;
import com.belvorix.hive.mvp.scene.ConnectPaypalPresenter;
import com.belvorix.hive.mvp.scene.ConnectPaypalView;
import com.belvorix.hive.util.BaseFragment2;
import com.google.android.material.appbar.AppBarLayout;
import com.hivereactnative.R;

public final class ConnectPaypalFragment extends BaseFragment2<ConnectPaypalView, ConnectPaypalPresenter> implements ConnectPaypalView {
    public static final Companion Companion = new Companion();
    /**
     * Set to true once showAmount has run.
     */
    private boolean amountSet;
    private String bitcoinAddress;
    /**
     * Payout amount in whole dollars. The default of 10 is the seek bar's lowest value, and the
     * seek bar limits it to 10 through 40.
     */
    private int amount = 10;
    /**
     * Holds "paypal", "bitcoin" or "amazon" once a radio button has been checked. It stays null
     * until then and drives both save and selectPaymentMethod.
     */
    private String paymentMethod;
    /**
     * Taken from the first flag of setAppBarVisibility, and read by onSaveComplete to choose
     * between navigating home and showing a dialog.
     */
    private boolean fromScene;

    /**
     * Static accessors that let the anonymous seek bar listener read and write the private amount
     * field.
     */
    public static final int access$getAmount$p(ConnectPaypalFragment connectPaypalFragment) {
        return connectPaypalFragment.amount;
    }

    public static final void access$setAmount$p(ConnectPaypalFragment connectPaypalFragment, int i) {
        connectPaypalFragment.amount = i;
    }

    /**
     * Picks the method name to save. "paypal" is sent only if PayPal is selected
     * (case-insensitively) and a PayPal login exists, and "bitcoin" only if Bitcoin is selected
     * and a Bitcoin record exists. Every other case sends null, including "amazon" and a selected
     * method without its account. For example, paymentMethod "Bitcoin" with a non-null getBitcoin
     * saves "bitcoin", while "paypal" with no PaypalAuth saves null.
     */
    private final void save() {
        String str = "paypal";
        if (!kotlin.text.StringsKt.equals("paypal", this.paymentMethod, true) || getPresenter().getPaypalAuth() == null) {
            if (kotlin.text.StringsKt.equals("bitcoin", this.paymentMethod, true) && getPresenter().getBitcoin() != null) {
                str = "bitcoin";
            } else {
                str = null;
            }
        }
        // The first three arguments are passed as empty strings; only the method and the seek bar
        // amount carry data.
        getPresenter().savePaymentSettings("", "", "", str, this.amount);
    }

    private final void openPaypalWebView() {
        startActivity(new Intent(getActivity(), PaypalWebViewActivity.class));
    }

    private final void navigateHome() {
        timber.log.Timber.d("Show Home Scene");
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(268468224);
        startActivity(intent);
        // Besides clearing the task through the intent flags, the current activity is finished so
        // this screen does not remain behind MainActivity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Checks the radio button that matches paymentMethod. The hash comparisons narrow the string
     * to one candidate, and equals confirms it, so a different string with the same hash matches
     * nothing. null and "" both check PayPal, and "bitcoin", "paypal" and "amazon" check their own
     * buttons. Any other string leaves the group untouched, and so does a null view.
     */
    private final void selectPaymentMethod(View view) {
        String str = this.paymentMethod;
        if (str != null) {
            int hashCode = str.hashCode();
            if (hashCode != -1414265340) {
                if (hashCode != -995205389) {
                    if (hashCode != -102703842) {
                        if (hashCode == 0 && str.equals("")) {
                            RadioImageGroup radioImageGroup = view == null ? null : (RadioImageGroup) view.findViewById(ResourceIds.paymentMethodGroup);
                            if (radioImageGroup != null) {
                                radioImageGroup.check(R.id.paypalButton);
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (!str.equals("bitcoin")) {
                        return;
                    } else {
                        if (view != null) {
                            RadioImageGroup radioImageGroup2 = (RadioImageGroup) view.findViewById(ResourceIds.paymentMethodGroup);
                            if (radioImageGroup2 != null) {
                                radioImageGroup2.check(R.id.bitcoinButton);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                } else if (!str.equals("paypal")) {
                    return;
                } else {
                    if (view != null) {
                        RadioImageGroup radioImageGroup3 = (RadioImageGroup) view.findViewById(ResourceIds.paymentMethodGroup);
                        if (radioImageGroup3 != null) {
                            radioImageGroup3.check(R.id.paypalButton);
                            return;
                        }
                        return;
                    }
                    return;
                }
            } else if (!str.equals("amazon")) {
                return;
            } else {
                if (view != null) {
                    RadioImageGroup radioImageGroup4 = (RadioImageGroup) view.findViewById(ResourceIds.paymentMethodGroup);
                    if (radioImageGroup4 != null) {
                        radioImageGroup4.check(R.id.amazonButton);
                        return;
                    }
                    return;
                }
                return;
            }
        }
        // Reached only when paymentMethod is null, which defaults the selection to PayPal.
        if (view != null) {
            RadioImageGroup radioImageGroup5 = (RadioImageGroup) view.findViewById(ResourceIds.paymentMethodGroup);
            if (radioImageGroup5 != null) {
                radioImageGroup5.check(R.id.paypalButton);
            }
        }
    }

    /**
     * Stores the address as given, null included, and shows "" in the input when it is null. An
     * empty address, or a true edit flag, puts the section in editable mode: the input is enabled,
     * the linked group is hidden, the save button is shown and the status asks for an address.
     * Otherwise the section is locked: the input is disabled, the linked group is shown, the save
     * button is hidden and the status reports success. Each lookup result is used directly, so the
     * view must already exist.
     */
    private final void updateBitcoinAddress(String str, boolean z) {
        this.bitcoinAddress = str;
        String str2 = "";
        if (str == null) {
            str = str2;
        }
        View currentView = getView();
        ((EditText) (currentView == null ? null : currentView.findViewById(ResourceIds.bitcoinAddressInput))).setText(str);
        if (TextUtils.isEmpty(str) || z) {
            ((EditText) (getView() == null ? null : getView().findViewById(ResourceIds.bitcoinAddressInput))).setEnabled(true);
            ((Group) (getView() == null ? null : getView().findViewById(ResourceIds.bitcoinLinkedGroup))).setVisibility(View.GONE);
            ((TextView) (getView() == null ? null : getView().findViewById(ResourceIds.saveBitcoinAddressButton))).setVisibility(View.VISIBLE);
            View view = getView();
            TextView textView = (TextView) (view != null ? view.findViewById(ResourceIds.bitcoinStatusText) : null);
            textView.setText(getString(R.string.enter_bitcoin_add));
            return;
        }
        ((EditText) (getView() == null ? null : getView().findViewById(ResourceIds.bitcoinAddressInput))).setEnabled(false);
        ((Group) (getView() == null ? null : getView().findViewById(ResourceIds.bitcoinLinkedGroup))).setVisibility(View.VISIBLE);
        ((TextView) (getView() == null ? null : getView().findViewById(ResourceIds.saveBitcoinAddressButton))).setVisibility(View.GONE);
        View view2 = getView();
        ((TextView) (view2 != null ? view2.findViewById(ResourceIds.bitcoinStatusText) : null)).setText(getString(R.string.bitcoin_login_successful));
    }

    /**
     * Bit 2 of the mask resets the edit flag to false. Every call shown passes mask 2, so
     * updateBitcoinAddress$default(f, addr, false, 2, null) always behaves as
     * updateBitcoinAddress(addr, false).
     */
    static void updateBitcoinAddress$default(ConnectPaypalFragment connectPaypalFragment, String str, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        connectPaypalFragment.updateBitcoinAddress(str, z);
    }

    /**
     * Treats a null login and a login with an empty email the same way: unlinked icon, login
     * prompt, linked group hidden and login button shown. A login with an email shows the linked
     * icon, the success text and the email, and hides the login button.
     */
    private final void updatePaypalStatus(PaypalAuth paypalAuth) {
        if (paypalAuth == null || TextUtils.isEmpty(paypalAuth.getPaypalEmail())) {
            View view = getView();
            ImageView imageView = (ImageView) view.findViewById(ResourceIds.paypalIcon);
            Context context = getContext();
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_paypal_unlinked));
            View view2 = getView();
            TextView textView = (TextView) view2.findViewById(ResourceIds.paypalStatusText);
            Activity activity = getActivity();
            textView.setText(activity.getString(R.string.login_with_paypal));
            View view3 = getView();
            ((Group) view3.findViewById(ResourceIds.paypalLinkedGroup)).setVisibility(View.GONE);
            View view4 = getView();
            ((TextView) view4.findViewById(ResourceIds.paypalLoginButton)).setVisibility(View.VISIBLE);
            return;
        }
        View view5 = getView();
        ImageView imageView2 = (ImageView) view5.findViewById(ResourceIds.paypalIcon);
        Context context2 = getContext();
        imageView2.setImageDrawable(ContextCompat.getDrawable(context2, R.drawable.ic_paypal_linked));
        View view6 = getView();
        TextView textView2 = (TextView) view6.findViewById(ResourceIds.paypalStatusText);
        Activity activity2 = getActivity();
        textView2.setText(activity2.getString(R.string.login_successful));
        View view7 = getView();
        ((TextView) view7.findViewById(ResourceIds.paypalEmailText)).setText(paypalAuth.getPaypalEmail());
        View view8 = getView();
        ((Group) view8.findViewById(ResourceIds.paypalLinkedGroup)).setVisibility(View.VISIBLE);
        View view9 = getView();
        ((TextView) view9.findViewById(ResourceIds.paypalLoginButton)).setVisibility(View.GONE);
    }

    /**
     * Wires every control on the screen. The seek bar maximum of 30 plus the offset of 10 applied
     * in onProgressChanged gives amounts from 10 to 40.
     */
    private final void bindListeners(View view) {
        ((Button) view.findViewById(ResourceIds.saveButton)).setOnClickListener(view1 -> onSaveClicked(this, view1));
        ((Button) view.findViewById(ResourceIds.retryButton)).setOnClickListener(view1 -> onRetryClicked(this, view1));
        ((TextView) view.findViewById(ResourceIds.paypalLoginButton)).setOnClickListener(view1 -> onPaypalLoginClicked(this, view1));
        ((TextView) view.findViewById(ResourceIds.changePaypalButton)).setOnClickListener(view1 -> onChangePaypalClicked(this, view1));
        ((TextView) view.findViewById(ResourceIds.unlinkPaypalButton)).setOnClickListener(view1 -> onUnlinkPaypalClicked(this, view1));
        ((AppCompatSeekBar) view.findViewById(ResourceIds.amountSeekBar)).setMax(30);
        ((AppCompatSeekBar) view.findViewById(ResourceIds.amountSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // The seek bar's progress is offset from the minimum amount of 10.
                ConnectPaypalFragment.access$setAmount$p(ConnectPaypalFragment.this, i + 10);
                View view = ConnectPaypalFragment.this.getView();
                ((TextView) (view == null ? null : view.findViewById(ResourceIds.amountText))).setText(ConnectPaypalFragment.this.getString(R.string.dollar, Float.valueOf((float) ConnectPaypalFragment.access$getAmount$p(ConnectPaypalFragment.this))));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((Toolbar) view.findViewById(ResourceIds.toolbar)).setNavigationOnClickListener(view1 -> onNavigationClicked(this, view1));
        ((RadioImageGroup) view.findViewById(ResourceIds.paymentMethodGroup)).setOnCheckedChangeListener((group, i) -> onPaymentMethodChecked(this, group, i));
        ((TextView) view.findViewById(ResourceIds.saveBitcoinAddressButton)).setOnClickListener(view1 -> onSaveBitcoinClicked(this, view1));
        ((TextView) view.findViewById(ResourceIds.unlinkBitcoinButton)).setOnClickListener(view1 -> onUnlinkBitcoinClicked(this, view1));
        ((TextView) view.findViewById(ResourceIds.editBitcoinAddressButton)).setOnClickListener(view1 -> onEditBitcoinClicked(this, view1));
        // On the first creation paymentMethod is still null, so PayPal ends up checked.
        selectPaymentMethod(view);
    }

    private static final void onSaveClicked(ConnectPaypalFragment connectPaypalFragment, View view) {
        connectPaypalFragment.save();
    }

    /**
     * Retry is forwarded only when the target fragment implements RetryListener; otherwise the
     * click does nothing.
     */
    private static final void onRetryClicked(ConnectPaypalFragment connectPaypalFragment, View view) {
        if (connectPaypalFragment.getTargetFragment() instanceof RetryListener) {
            ((RetryListener) connectPaypalFragment.getTargetFragment()).onRetry();
        }
    }

    /**
     * Logging in and changing the account open the same PayPal web view activity.
     */
    private static final void onPaypalLoginClicked(ConnectPaypalFragment connectPaypalFragment, View view) {
        connectPaypalFragment.openPaypalWebView();
    }

    private static final void onChangePaypalClicked(ConnectPaypalFragment connectPaypalFragment, View view) {
        connectPaypalFragment.openPaypalWebView();
    }

    private static final void onUnlinkPaypalClicked(ConnectPaypalFragment connectPaypalFragment, View view) {
        connectPaypalFragment.getPresenter().unlinkPaypal();
    }

    /**
     * The toolbar's back button finishes the whole host activity instead of popping a fragment.
     */
    private static final void onNavigationClicked(ConnectPaypalFragment connectPaypalFragment, View view) {
        Activity activity = connectPaypalFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Shows exactly one of the three method layouts and records the matching method name. A
     * checked id that matches none of the three buttons changes nothing.
     */
    private static final void onPaymentMethodChecked(ConnectPaypalFragment connectPaypalFragment, RadioImageGroup radioImageGroup, int i) {
        View layout = null;
        if (i != R.id.amazonButton) {
            if (i != R.id.bitcoinButton) {
                if (i == R.id.paypalButton) {
                    View view = connectPaypalFragment.getView();
                    ((ConstraintLayout) (view == null ? null : view.findViewById(ResourceIds.paypalLayout))).setVisibility(View.VISIBLE);
                    View view2 = connectPaypalFragment.getView();
                    ((ConstraintLayout) (view2 == null ? null : view2.findViewById(ResourceIds.amazonLayout))).setVisibility(View.GONE);
                    View view3 = connectPaypalFragment.getView();
                    if (view3 != null) {
                        layout = view3.findViewById(ResourceIds.bitcoinLayout);
                    }
                    ((ConstraintLayout) layout).setVisibility(View.GONE);
                    connectPaypalFragment.paymentMethod = "paypal";
                    return;
                }
                return;
            }
            View view4 = connectPaypalFragment.getView();
            ((ConstraintLayout) (view4 == null ? null : view4.findViewById(ResourceIds.paypalLayout))).setVisibility(View.GONE);
            View view5 = connectPaypalFragment.getView();
            ((ConstraintLayout) (view5 == null ? null : view5.findViewById(ResourceIds.amazonLayout))).setVisibility(View.GONE);
            View view6 = connectPaypalFragment.getView();
            if (view6 != null) {
                layout = view6.findViewById(ResourceIds.bitcoinLayout);
            }
            ((ConstraintLayout) layout).setVisibility(View.VISIBLE);
            // Re-entering the Bitcoin tab redraws the stored address with the edit flag cleared,
            // so any edit mode that was open is discarded.
            updateBitcoinAddress$default(connectPaypalFragment, connectPaypalFragment.bitcoinAddress, false, 2, null);
            connectPaypalFragment.paymentMethod = "bitcoin";
            return;
        }
        View view7 = connectPaypalFragment.getView();
        ((ConstraintLayout) (view7 == null ? null : view7.findViewById(ResourceIds.paypalLayout))).setVisibility(View.GONE);
        View view8 = connectPaypalFragment.getView();
        ((ConstraintLayout) (view8 == null ? null : view8.findViewById(ResourceIds.amazonLayout))).setVisibility(View.VISIBLE);
        View view9 = connectPaypalFragment.getView();
        if (view9 != null) {
            layout = view9.findViewById(ResourceIds.bitcoinLayout);
        }
        ((ConstraintLayout) layout).setVisibility(View.GONE);
        connectPaypalFragment.paymentMethod = "amazon";
    }

    private static final void onSaveBitcoinClicked(ConnectPaypalFragment connectPaypalFragment, View view) {
        ConnectPaypalPresenter connectPaypalPresenter = connectPaypalFragment.getPresenter();
        View view2 = connectPaypalFragment.getView();
        // Sends the text currently in the input, which can differ from the cached bitcoinAddress;
        // only updateBitcoinAddress changes that field.
        connectPaypalPresenter.saveBitcoinAddress(((EditText) (view2 == null ? null : view2.findViewById(ResourceIds.bitcoinAddressInput))).getText().toString());
    }

    private static final void onUnlinkBitcoinClicked(ConnectPaypalFragment connectPaypalFragment, View view) {
        connectPaypalFragment.getPresenter().unlinkBitcoin();
    }

    private static final void onEditBitcoinClicked(ConnectPaypalFragment connectPaypalFragment, View view) {
        // Passing true forces editable mode even when an address is already linked.
        connectPaypalFragment.updateBitcoinAddress(connectPaypalFragment.bitcoinAddress, true);
    }

    /**
     * The first flag is remembered as fromScene. The app bar is hidden (8, GONE) when either flag
     * is true and shown (0, VISIBLE) only when both are false; for example, false and true hide
     * it.
     */
    @Override
    public void setAppBarVisibility(boolean z, boolean z2) {
        this.fromScene = z;
        View view = getView();
        ((AppBarLayout) (view == null ? null : view.findViewById(ResourceIds.appBar))).setVisibility((z2 || z) ? 8 : 0);
    }

    public static final class Companion {
        private Companion() {
        }

        public final ConnectPaypalFragment newInstance(boolean z, boolean z2) {
            ConnectPaypalFragment connectPaypalFragment = new ConnectPaypalFragment();
            // PaymentMethodPresenter's companion builds the arguments bundle from the two flags,
            // and onCreateView later passes that bundle to initialize.
            connectPaypalFragment.setArguments(PaymentMethodPresenter.Companion.newInstance(z, z2));
            return connectPaypalFragment;
        }
    }

    @Override
    public void setBitcoinIconVisible(boolean z) {
        View view = getView();
        ((RadioImageView) (view == null ? null : view.findViewById(ResourceIds.bitcoinRadioButton))).setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Listeners and the initial radio selection are set up on the inflated view before the
        // presenter receives the arguments.
        View inflate = layoutInflater.inflate(R.layout.fragment_connect_paypal, viewGroup, false);
        bindListeners(inflate);
        getPresenter().initialize(getArguments());
        return inflate;
    }

    /**
     * Only the first value is used. The seek bar progress is the amount minus 10, so 25 gives
     * progress 15, and onProgressChanged then writes the same 25 back into amount.
     */
    @Override
    public void showAmount(int i, int i2, int i3) {
        this.amountSet = true;
        this.amount = i;
        View view = getView();
        ((TextView) (view == null ? null : view.findViewById(ResourceIds.amountText))).setText(getString(R.string.dollar, Float.valueOf((float) i)));
        View view2 = getView();
        ((AppCompatSeekBar) (view2 == null ? null : view2.findViewById(ResourceIds.amountSeekBar))).setProgress(this.amount - 10);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item is reported as handled, but only item_save triggers a save.
        if (menuItem.getItemId() == R.id.item_save) {
            save();
        }
        return true;
    }

    @Override
    public void showProfileDetails(String str, String str2, String str3) {
    }

    @Override
    public void onSaveComplete() {
        // When the screen was opened with the first setAppBarVisibility flag set, a save restarts
        // MainActivity on a cleared task. Otherwise it shows a success dialog that cannot be
        // cancelled and whose OK button only closes it.
        if (this.fromScene) {
            navigateHome();
            return;
        }
        Context requireContext = requireContext();
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext).setCancelable(false).setMessage(R.string.payment_setting_updated).setTitle(R.string.success).setShowIcon(true);
        builder.setPositiveButton(R.string.ok, null).create().show();
    }

    @Override
    public void setPaymentButtonsVisible(boolean z, boolean z2, boolean z3) {
        View view = null;
        // The retry button appears only when all three flags are true and is hidden for every
        // other combination.
        if (z && z2 && z3) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(ResourceIds.retryButton);
            }
            ((Button) view).setVisibility(View.VISIBLE);
            return;
        }
        View view3 = getView();
        if (view3 != null) {
            view = view3.findViewById(ResourceIds.retryButton);
        }
        ((Button) view).setVisibility(View.GONE);
    }

    /**
     * Redraws the PayPal and Bitcoin sections from the presenter's current data. The presenter's
     * method replaces paymentMethod only when paymentMethod is null or empty, so a choice the user
     * has not saved survives a refresh. The label still shows the presenter's method, or "" when
     * it is null.
     */
    @Override
    public void showPaymentDetails() {
        updatePaypalStatus(getPresenter().getPaypalAuth());
        Bitcoin bitcoin = getPresenter().getBitcoin();
        updateBitcoinAddress$default(this, bitcoin == null ? null : bitcoin.getReceiverAddress(), false, 2, null);
        if (TextUtils.isEmpty(this.paymentMethod)) {
            this.paymentMethod = getPresenter().getPaymentMethod();
            selectPaymentMethod(getView());
        }
        View view = getView();
        TextView textView = (TextView) (view == null ? null : view.findViewById(ResourceIds.paymentMethodText));
        String method = getPresenter().getPaymentMethod();
        if (method == null) {
            method = "";
        }
        textView.setText(method);
    }

    @Override
    public ConnectPaypalFragment getState() {
        return this;
    }

    // The contract's first names for what this screen does, matched by their parameters
    @Override
    public void showNotification(String firstName, String lastName, String email) {
        showProfileDetails(firstName, lastName, email);
    }

    @Override
    public void showBadgeCounts(int amount, int min, int max) {
        showAmount(amount, min, max);
    }

    @Override
    public void showNoConnection() {
        // An absent connection simply redraws the payment details.
        showPaymentDetails();
    }

    @Override
    public void setMenuState(boolean paymentRequestEnabled, boolean verified, boolean aboveThreshold) {
        setPaymentButtonsVisible(paymentRequestEnabled, verified, aboveThreshold);
    }

    @Override
    public void setToolbarVisibility(boolean fromOnboarding, boolean inSettings) {
        setAppBarVisibility(fromOnboarding, inSettings);
    }

    @Override
    public void setLoading(boolean bitcoinPaymentsEnabled) {
        // The flag controls whether the Bitcoin radio button is shown.
        setBitcoinIconVisible(bitcoinPaymentsEnabled);
    }

    @Override
    public void hideKeyboard() {
        // hideProgress has an empty body, so this call does nothing.
        hideProgress();
    }

    @Override
    public void showHome() {
        // Goes through the same path as a finished save.
        onSaveComplete();
    }

    @Override
    public ConnectPaypalFragment getFragment() {
        return this;
    }

    @Override
    public void hideProgress() {
    }
}
