/*
 * Shows a profile's balance split into work, bonus, referee and referrer amounts, plus the total,
 * each as a dollar string inside the us_dollar_price resource. onCreate inflates the layout and
 * installs the toolbar, and the amounts are filled in when showProfile is called with a Profile.
 */
package com.belvorix.hive.app.home;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.entity.AmountBreakdown;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.view.ProfileContract;
import com.belvorix.hive.mvp.view.ProfileView;
import com.belvorix.hive.util.BaseMvpActivity;
import com.hivereactnative.R;

import java.util.Arrays;
import java.util.Objects;

public final class BalanceBreakdownActivity extends BaseMvpActivity<ProfileView, ProfileContract> implements ProfileView {

    /**
     * Makes the layout's toolbar the support action bar and routes its navigation button to
     * onBackPressed, so it acts like the system back action.
     */
    private final void setupToolbar() {
        this.setSupportActionBar((Toolbar) this.findViewById(ResourceIds.toolbar));
        ((Toolbar) this.findViewById(ResourceIds.toolbar)).setNavigationOnClickListener((OnClickListener) (new OnClickListener() {
            public final void onClick(View it) {
                BalanceBreakdownActivity.this.onBackPressed();
            }
        }));
    }

    /**
     * Each amount is formatted twice: first into a two-decimal dollar string, then substituted
     * into us_dollar_price. A work amount of 12.5 becomes $12.50 before the second step. The total
     * comes from profile.getBalance, not from adding up the parts.
     */
    @Override
    public void showProfile(Profile profile) {
        TextView workView = (TextView) this.findViewById(ResourceIds.workAmountText);
        String workFormat = this.getString(R.string.us_dollar_price);
        // requireNonNull makes a profile without a breakdown fail here with NullPointerException
        // before any view changes; the later rows call getBalanceBreakdown again and depend on
        // this check having passed.
        AmountBreakdown balanceBreakdown = Objects.requireNonNull(profile.getBalanceBreakdown());
        Object[] workArgs = new Object[]{String.format("$%.2f", Arrays.copyOf(new Object[]{balanceBreakdown.getWork()}, 1))};
        String workText = String.format(workFormat, Arrays.copyOf(workArgs, workArgs.length));
        workView.setText((CharSequence) workText);
        TextView amountView = (TextView) this.findViewById(ResourceIds.bonusAmountText);
        String priceFormat = this.getString(R.string.us_dollar_price);
        Object[] priceArgs = new Object[]{String.format("$%.2f",
            Arrays.copyOf(new Object[]{profile.getBalanceBreakdown().getBonus()}, 1))};
        String amountText = String.format(priceFormat, Arrays.copyOf(priceArgs, priceArgs.length));
        amountView.setText((CharSequence) amountText);
        // amountView, priceFormat and priceArgs are reused for each of the remaining rows.
        amountView = (TextView) this.findViewById(ResourceIds.referreeAmountText);
        priceFormat = this.getString(R.string.us_dollar_price);
        priceArgs = new Object[]{String.format("$%.2f",
            Arrays.copyOf(new Object[]{profile.getBalanceBreakdown().getReferree()}, 1))};
        amountText = String.format(priceFormat, Arrays.copyOf(priceArgs, priceArgs.length));
        amountView.setText((CharSequence) amountText);
        amountView = (TextView) this.findViewById(ResourceIds.referrerAmountText);
        priceFormat = this.getString(R.string.us_dollar_price);
        priceArgs = new Object[]{String.format("$%.2f",
            Arrays.copyOf(new Object[]{profile.getBalanceBreakdown().getReferrer()}, 1))};
        amountText = String.format(priceFormat, Arrays.copyOf(priceArgs, priceArgs.length));
        amountView.setText((CharSequence) amountText);
        amountView = (TextView) this.findViewById(ResourceIds.totalBalanceText);
        priceFormat = this.getString(R.string.us_dollar_price);
        priceArgs = new Object[]{String.format("$%.2f",
            Arrays.copyOf(new Object[]{profile.getBalance()}, 1))};
        amountText = String.format(priceFormat, Arrays.copyOf(priceArgs, priceArgs.length));
        amountView.setText((CharSequence) amountText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_balance_breakdown);
        this.setupToolbar();
    }

    @Override
    public BalanceBreakdownActivity getState() {
        return this;
    }
}
