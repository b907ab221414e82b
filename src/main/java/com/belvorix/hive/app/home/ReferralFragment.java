/*
 * Displays referral program details, dollar-value labels and an offline state. setupViews puts the
 * screen into a loading state: content hidden, progress shown. The presenter later calls
 * showReferralInfo, which reveals the content and fills the text. Clicks either open the referral
 * list activity with presenter-built arguments, share a text message through a chooser, or hide a
 * layout and ask the presenter to reload. onNetworkStatus switches between the content and offline
 * layouts, and setCoordinates and showSubmitted forward to the display methods.
 */
package com.belvorix.hive.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.core.uimodel.ReferralValues;
import com.belvorix.hive.ui.connection.ConnectionMonitor;
import com.belvorix.hive.presenter.ReferralsPresenter;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.view.ReferralPresenter;
import com.belvorix.hive.mvp.view.ReferralView;
import com.belvorix.hive.util.BaseFragment2;
import com.hivereactnative.R;

import java.util.Arrays;

public final class ReferralFragment extends BaseFragment2<ReferralView, ReferralPresenter> implements ReferralView {

    /**
     * No lookup is null-checked, so the layout must contain every one of these views. Content
     * stays hidden and the spinner stays visible until showReferralInfo runs.
     */
    private final void setupViews(View view) {
        ScrollView scrollView = view.findViewById(ResourceIds.scrollView);
        scrollView.setVisibility(View.GONE);

        ProgressBar progressBar = view.findViewById(ResourceIds.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        TextView listTextView = view.findViewById(ResourceIds.referralListText);
        listTextView.setOnClickListener(clickedView ->
                openReferralList(this, clickedView));


        TextView shareTextView = view.findViewById(ResourceIds.shareText);
        shareTextView.setOnClickListener(clickedView ->
                onShareClick(this, clickedView));

        // This text hides the content layout and triggers a reload.
        TextView removeDailyRewardCardTextView = view.findViewById(ResourceIds.reloadText);
        removeDailyRewardCardTextView.setOnClickListener(clickedView ->
                onDismissTopCard(this, clickedView));

        // This text hides the offline layout and triggers a reload.
        TextView removeBonusCardTextView = view.findViewById(ResourceIds.offlineRetryText);
        removeBonusCardTextView.setOnClickListener(clickedView ->
                onDismissBottomCard(this, clickedView));
    }

    /**
     * Arguments come from ReferralsPresenter.Companion.createArguments using the presenter's
     * referrals. An empty bundle launches nothing, so the tap has no visible effect.
     */
    private static final void openReferralList(ReferralFragment this$0, View view) {
        Bundle bundle = ReferralsPresenter.Companion.createArguments(((ReferralPresenter) this$0.getPresenter()).getReferrals());
        if (!bundle.isEmpty()) {
            Intent intent = new Intent(this$0.requireContext(), ReferralListActivity.class);
            intent.putExtras(bundle);
            this$0.startActivity(intent);
        }
    }

    private static final void onShareClick(ReferralFragment this$0, View view) {
        this$0.shareReferral();
    }

    /**
     * The content layout is hidden before reload; onNetworkStatus makes it visible again for any
     * non-offline state.
     */
    private static final void onDismissTopCard(ReferralFragment this$0, View view) {
        ConstraintLayout contentLayout = this$0.getView().findViewById(ResourceIds.contentLayout);
        contentLayout.setVisibility(View.GONE);
        ((ReferralPresenter) this$0.getPresenter()).reload();
    }

    /**
     * Hides the offline layout before reloading; an OFFLINE status passed to onNetworkStatus shows
     * it again.
     */
    private static final void onDismissBottomCard(ReferralFragment this$0, View view) {
        ConstraintLayout offlineLayout = this$0.getView().findViewById(ResourceIds.offlineLayout);
        offlineLayout.setVisibility(View.GONE);
        ((ReferralPresenter) this$0.getPresenter()).reload();
    }

    /**
     * Returns this fragment as the view state.
     */
    @Override
    public ReferralFragment getState() {
        return this;
    }

    // The contract's names for showDollarPrices and showReferralInfo
    @Override
    public void setCoordinates(float first, float second, float third) {
        // Forwards the three floats in the same order to showDollarPrices.
        showDollarPrices(first, second, third);
    }

    /**
     * Forwards its arguments unchanged to showReferralInfo.
     */
    @Override
    public void showSubmitted(double earnings, String referralCode, ReferralValues referralValues) {
        showReferralInfo(earnings, referralCode, referralValues);
    }

    /**
     * The fragment is its own view implementation.
     */
    @Override
    public ReferralFragment getViewInstance() {
        return this;
    }


    /**
     * Only OFFLINE shows the offline layout; every other state shows the content. Exactly one of
     * the two layouts is left visible.
     */
    @Override
    public void onNetworkStatus(ProgressState data) {
        if (data.getState() == ConnectionMonitor.ConnectionState.OFFLINE) {
            ConstraintLayout textContent = this.getView().findViewById(ResourceIds.contentLayout);
            textContent.setVisibility(View.GONE);
            ConstraintLayout offlineContainer = this.getView().findViewById(ResourceIds.offlineLayout);
            offlineContainer.setVisibility(View.VISIBLE);
        } else {
            ConstraintLayout textContent2 = this.getView().findViewById(ResourceIds.contentLayout);
            textContent2.setVisibility(View.VISIBLE);
            ConstraintLayout offlineContainer2 = this.getView().findViewById(ResourceIds.offlineLayout);
            offlineContainer2.setVisibility(View.GONE);
        }
    }

    /**
     * Reveals the scroll content and hides the spinner, then picks the eligibility group. Example:
     * earnings 4.99 against a minimum of 5.0 shows the not-eligible group, while exactly 5.0
     * counts as eligible because the test is strict less-than.
     */
    @Override
    public void showReferralInfo(double earnings, String referralCodeStr, ReferralValues referralValues) {
        ScrollView scrollView = getView().findViewById(ResourceIds.scrollView);
        scrollView.setVisibility(View.VISIBLE);
        ProgressBar progressBar = getView().findViewById(ResourceIds.progressBar);
        progressBar.setVisibility(View.GONE);
        if (earnings < referralValues.getMinEarnToRefer()) {
            Group notEligibleGroup = getView().findViewById(ResourceIds.notEligibleGroup);
            notEligibleGroup.setVisibility(View.VISIBLE);
            Group eligibleGroup = getView().findViewById(ResourceIds.eligibleGroup);
            eligibleGroup.setVisibility(View.GONE);
        } else {
            Group notEligibleGroup2 = getView().findViewById(ResourceIds.notEligibleGroup);
            notEligibleGroup2.setVisibility(View.GONE);
            Group eligibleGroup2 = getView().findViewById(ResourceIds.eligibleGroup);
            eligibleGroup2.setVisibility(View.VISIBLE);
        }
        // Decimal values use two places and long values use %d, with the default locale. Example:
        // a minimum of 5.0 gives "$5.00" and a limit of 100 gives "$100". Arrays.copyOf only
        // passes the one-element argument array along.
        String format = String.format("$%.2f", Arrays.copyOf(new Object[]{Double.valueOf(referralValues.getMinEarnToRefer())}, 1));
        String str = format;
        String format2 = String.format("$%d", Arrays.copyOf(new Object[]{Long.valueOf(referralValues.getReferralUpto())}, 1));
        String str2 = format2;
        String format3 = String.format("$%d", Arrays.copyOf(new Object[]{Long.valueOf(referralValues.getReferredFriendMinEarn())}, 1));
        String str3 = format3;
        String format4 = String.format("$%d", Arrays.copyOf(new Object[]{Long.valueOf(referralValues.getReferredFriendEarnBonus())}, 1));
        String str4 = format4;
        String format5 = String.format("$%.2f", Arrays.copyOf(new Object[]{Double.valueOf(referralValues.getFriendBonus())}, 1));
        String str5 = format5;
        String format6 = String.format("$%d", Arrays.copyOf(new Object[]{Long.valueOf(referralValues.getReferredFriendFirstEarning())}, 1));
        String str6 = format6;
        // Builds one paragraph, two dash-prefixed lines, then a closing sentence. Blank lines
        // separate the first paragraph, the bullet pair and the closing sentence.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.referral_message_1, str3)).append("\n\n");
        sb.append("-").append(getString(R.string.referral_message_2, str4)).append("\n");
        sb.append("-").append(getString(R.string.referral_message_3, str5)).append("\n\n");
        // The cast to int drops any fractional part of the days limit; for example, 30.9 becomes
        // 30.
        sb.append(getString(R.string.referral_message_4, Integer.valueOf((int) referralValues.getReferralDaysLimit()), str6));

        TextView headerTextView = getView().findViewById(ResourceIds.referralTitleText);
        headerTextView.setText(getString(R.string.referral_title_1, str));

        TextView subHeaderTextView = getView().findViewById(ResourceIds.referralSubtitleText);
        subHeaderTextView.setText(getString(R.string.referral_title_2, str2));

        TextView messageTextView = getView().findViewById(ResourceIds.referralMessageText);
        messageTextView.setText(sb.toString());

        TextView referralCodeTextView = getView().findViewById(ResourceIds.referralCodeText);
        referralCodeTextView.setText(referralCodeStr);
    }

    /**
     * Each amount is rounded to two decimals and put into the same price template. Example: 0.1f
     * gives "$0.10".
     */
    @Override
    public void showDollarPrices(float tenPoints, float twentyPoints, float bonusAmount) {
        String format = String.format("$%.2f", Arrays.copyOf(new Object[]{Float.valueOf(tenPoints)}, 1));
        String str = format;
        String format2 = String.format("$%.2f", Arrays.copyOf(new Object[]{Float.valueOf(twentyPoints)}, 1));
        String str2 = format2;
        String format3 = String.format("$%.2f", Arrays.copyOf(new Object[]{Float.valueOf(bonusAmount)}, 1));
        String str3 = format3;

        TextView textView10PointsWorth = getView().findViewById(ResourceIds.tenPointsWorthText);
        textView10PointsWorth.setText(getString(R.string.us_dollar_price, str));

        TextView textView20PointsWorth = getView().findViewById(ResourceIds.twentyPointsWorthText);
        textView20PointsWorth.setText(getString(R.string.us_dollar_price, str2));

        TextView textBonusAmount = getView().findViewById(ResourceIds.bonusAmountText);
        textBonusAmount.setText(getString(R.string.us_dollar_price, str3));
    }


    /**
     * Sends the presenter's share text as a plain-text ACTION_SEND intent wrapped in a chooser
     * titled with the share_via string.
     */
    public final void shareReferral() {
        String referralMessage = ((ReferralPresenter) getPresenter()).getShareMessage();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", referralMessage);
        startActivity(
                Intent.createChooser(intent, getResources().getString(R.string.share_via)));
    }

    /**
     * Inflates the layout and applies the loading state before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_referral, viewGroup, false);
        setupViews(inflate);
        return inflate;
    }
}
