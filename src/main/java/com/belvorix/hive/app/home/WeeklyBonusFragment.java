/*
 * Shows a user's weekly bonus: the current bonuses by tier, a live countdown to each bonus's end,
 * and progress toward its accuracy and earnings requirements. The presenter fetches the data and
 * calls loadBonuses, which runs renderContent. renderContent chooses between the empty and filled
 * sections, builds one tab per bonus, and shows the first bonus. showBonus fills the detail views
 * and replaces the single countdown held in timer. That timer is cancelled before it is replaced
 * and in onStop. Connection failures show an offline or error layout, and the retry buttons on
 * those layouts ask the presenter to fetch again.
 */
package com.belvorix.hive.app.home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.widgets.ProgressTextView;
import com.belvorix.hive.ui.connection.ConnectionMonitor;
import com.belvorix.hive.entity.TBonusConstant;
import com.belvorix.hive.entity.TBonusHistory;
import com.belvorix.hive.entity.TCurrentBonus;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.view.WeeklyBonusPresenter;
import com.belvorix.hive.mvp.view.WeeklyBonusView;
import com.belvorix.hive.util.BaseFragment2;
import com.google.android.material.tabs.TabLayout;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class WeeklyBonusFragment extends BaseFragment2<WeeklyBonusView, WeeklyBonusPresenter> implements WeeklyBonusView {

    /**
     * This holds the countdown for the bonus on screen. It is null until a bonus with a future end
     * date is shown, and it is cancelled before a new one replaces it.
     */
    private CountDownTimer timer;

    /**
     * Formats dates as day/month/year with a 24-hour time. A new formatter is built on each call.
     */
    private final CharSequence formatDateTime (Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy, HH:mm:ss", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * Splits a millisecond span into whole days, hours, minutes and seconds, each taken from what
     * the larger units left over. For example, 90,061,000 ms gives 1 day (86,400,000 ms), leaving
     * 3,661,000, which gives 1 hour, then 1 minute, then 1 second.
     */
    public final String formatRemainingTime(long timeLeft) {
        ArrayList<TimeUnit> units = new ArrayList<>(EnumSet.allOf(TimeUnit.class));
        // Largest unit first, so each unit only takes what the larger ones left over
        kotlin.collections.CollectionsKt.reverse(units);
        Map<TimeUnit,Long> times = new LinkedHashMap<>();
        for (TimeUnit unit : units) {
            // convert truncates toward zero, so diff is a whole count of this unit, and
            // subtracting its millisecond value leaves the remainder for the next unit.
            long diff = unit.convert(timeLeft, TimeUnit.MILLISECONDS);
            long diffInMs = unit.toMillis(diff);
            timeLeft = timeLeft - diffInMs;
            times.put(unit, diff);
        }

        StringCompanionObject media = StringCompanionObject.INSTANCE;
        // The resource string gets four Long arguments in the order days, hours, minutes, seconds.
        // The sub-second units are computed but not shown.
        String format = getContext().getString(R.string.bonus_time_left);
        Intrinsics.checkNotNullExpressionValue(format, "context!!.getString(R.string.bonus_time_left)");
        String day = String.format(format, times.get(TimeUnit.DAYS), times.get(TimeUnit.HOURS), times.get(TimeUnit.MINUTES), times.get(TimeUnit.SECONDS));
        Intrinsics.checkNotNullExpressionValue(day, "java.lang.String.format(format, *args)");

        return day;
    }

    /**
     * Draws the loaded data. It hides the progress bar, shows the content group, and reads the
     * current bonuses and history back from the presenter.
     */
    @Override
    public void renderContent() {
        getView().findViewById(ResourceIds.contentGroup).setVisibility(View.VISIBLE);
        getView().findViewById(ResourceIds.progressBar).setVisibility(View.GONE);
        ArrayList<TCurrentBonus> currentBonus = getPresenter().getCurrentBonuses();

        ArrayList<TBonusHistory> history = getPresenter().getBonusHistory();
        // An empty history shows the no-history text and hides the button. Otherwise the button
        // opens the history dialog.
        if(history.isEmpty()) {
            getView().findViewById(ResourceIds.noHistoryText).setVisibility(View.VISIBLE);
            getView().findViewById(ResourceIds.historyButton).setVisibility(View.GONE);
        } else {
            getView().findViewById(ResourceIds.noHistoryText).setVisibility(View.GONE);
            getView().findViewById(ResourceIds.historyButton).setVisibility(View.VISIBLE);
            // The listener captures this history list, so a later render installs a new listener
            // with the newer list.
            getView().findViewById(ResourceIds.historyButton).setOnClickListener(view -> onHistoryClick(this, history, view));
        }

        // With no current bonus the empty layout is shown and the tabs and details are left as
        // they were.
        if(currentBonus.isEmpty()) {
            getView().findViewById(ResourceIds.noBonusLayout).setVisibility(View.VISIBLE);
            getView().findViewById(ResourceIds.bonusLayout).setVisibility(View.GONE);
        } else {
            getView().findViewById(ResourceIds.noBonusLayout).setVisibility(View.GONE);
            getView().findViewById(ResourceIds.bonusLayout).setVisibility(View.VISIBLE);
            TBonusConstant bc = getPresenter().getBonusConstant();
            TextView tv = getView().findViewById(ResourceIds.weeklyBonusMessage);
            StringCompanionObject media = StringCompanionObject.INSTANCE;
            String format = getString(R.string.weekly_bonus_message_1);
            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.weekly_bonus_message_1)");
            Object[] objArray = new Object[1];
            String str = getString(R.string.dollar);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.dollar)");
            // The formatting is nested: the weekly limit goes in as a Double through the dollar
            // format, and that text then fills the single slot in weekly_bonus_message_1.
            String format2 = String.format(str, Double.valueOf(bc.getWeeklyBonusLimit()));
            Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
            objArray[0] = format2;
            String day = String.format(format, objArray);
            Intrinsics.checkNotNullExpressionValue(day, "java.lang.String.format(format, *args)");
            tv.setText(day);

            TextView location = getView().findViewById(ResourceIds.accuracyThresholdMessage);
            String format3 = getString(R.string.weekly_bonus_message_3);
            Intrinsics.checkNotNullExpressionValue(format3, "getString(R.string.weekly_bonus_message_3)");
            Object[] objArray2 = new Object[1];
            String str2 = getString(R.string.percent);
            Intrinsics.checkNotNullExpressionValue(str2, "getString(R.string.percent)");
            // The accuracy threshold goes into the percent format as a Long, with no scaling,
            // unlike the fractional accuracy requirement in showBonus.
            String day2 = String.format(str2, Long.valueOf(bc.getWeeklyBonusMinAccuracyThresold()));
            Intrinsics.checkNotNullExpressionValue(day2, "java.lang.String.format(format, *args)");
            objArray2[0] = day2;
            String day3 = String.format(format3, objArray2);
            Intrinsics.checkNotNullExpressionValue(day3, "java.lang.String.format(format, *args)");
            location.setText(day3);

            // Tabs are built first, and then the first bonus is shown directly. This branch only
            // runs when the list is non-empty, so get(0) exists.
            addBonusTabs(currentBonus);
            showBonus(currentBonus.get(0));
        }
    }

    /**
     * Fills the detail views for one bonus. The time remaining is its end date minus the current
     * time in milliseconds.
     */
    private final void showBonus(TCurrentBonus bonus) {
        long remaining = bonus.getEndDate().getTime() - System.currentTimeMillis();
        // If the end date has passed, only the empty layout is shown. The detail fields and the
        // timer field are not touched.
        if(bonus.getEndDate().getTime() < System.currentTimeMillis()) {
            getView().findViewById(ResourceIds.noBonusLayout).setVisibility(View.VISIBLE);
            getView().findViewById(ResourceIds.bonusLayout).setVisibility(View.GONE);
        } else {
            getView().findViewById(ResourceIds.noBonusLayout).setVisibility(View.GONE);
            getView().findViewById(ResourceIds.bonusLayout).setVisibility(View.VISIBLE);

            TextView tier = getView().findViewById(ResourceIds.tierText);
            StringCompanionObject media = StringCompanionObject.INSTANCE;
            String format = this.getContext().getString(R.string.tier_number);
            Intrinsics.checkNotNullExpressionValue(format, "context!!.getString(R.string.tier_number)");
            // The tier is shown one higher than stored, so tier 0 shows as 1.
            String day = String.format(format, bonus.getTier() + 1);
            Intrinsics.checkNotNullExpressionValue(day, "java.lang.String.format(format, *args)");
            tier.setText(day);

            ((TextView) getView().findViewById(ResourceIds.statusText)).setText(bonus.getStatus());
            TextView reqAccuracy = getView().findViewById(ResourceIds.accuracyRequirementText);
            String format2 = this.getContext().getString(R.string.percent);
            Intrinsics.checkNotNullExpressionValue(format2, "context!!.getString(R.string.percent)");
            Object[] objArray = new Object[1];
            // The requirement string holds a fraction that is scaled to a whole percent, so "0.85"
            // shows as 85. Text that is not numeric makes parseFloat throw a
            // NumberFormatException.
            objArray[0] = (int) (Float.parseFloat(bonus.getAccuracyRequirement()) * 100);
            String day2 = String.format(format2, objArray);
            Intrinsics.checkNotNullExpressionValue(day2, "java.lang.String.format(format, *args)");
            reqAccuracy.setText(day2);

            TextView reqEarning = getView().findViewById(ResourceIds.earningsRequirementText);
            String format3 = this.getContext().getString(R.string.dollar);
            Intrinsics.checkNotNullExpressionValue(format3, "context!!.getString(R.string.dollar)");
            Object[] objArray2 = new Object[1];
            // The earnings requirement is parsed and passed to the dollar format as a Float.
            objArray2[0] = Float.parseFloat(bonus.getEarningsRequirement());
            String day3 = String.format(format3, objArray2);
            Intrinsics.checkNotNullExpressionValue(day3, "java.lang.String.format(format, *args)");
            reqEarning.setText(day3);

            TextView rewardEarning = getView().findViewById(ResourceIds.bonusAmountText);
            String format4 = this.getContext().getString(R.string.dollar);
            Intrinsics.checkNotNullExpressionValue(format4, "context!!.getString(R.string.dollar)");
            Object[] objArray3 = new Object[1];
            objArray3[0] = Float.parseFloat(bonus.getBonusAmount());
            String day4 = String.format(format4, objArray3);
            Intrinsics.checkNotNullExpressionValue(day4, "java.lang.String.format(format, *args)");
            rewardEarning.setText(day4);

            ((TextView) getView().findViewById(ResourceIds.endDateText)).setText(formatDateTime(bonus.getEndDate()));

            // Cancelling first keeps a single countdown writing to timeLeftText when the user
            // switches tabs.
            if(timer != null) timer.cancel();
            // The countdown ticks every 1000 ms, and each tick gets the milliseconds left, which
            // formatRemainingTime renders. onFinish does nothing, so the last tick's text stays on
            // screen.
            timer = new CountDownTimer(remaining, 1000) {
                @Override
                public void onTick(long l) {
                    ((TextView) getView().findViewById(ResourceIds.timeLeftText)).setText(formatRemainingTime(l));
                }

                @Override
                public void onFinish() {
                }
            };
            timer.start();

            // Accuracy is a fraction, as the 100 * getAccuracy() text shows.
            float accPer = bonus.getAccuracy();
            float accRequirement = Float.parseFloat(bonus.getAccuracyRequirement());

            // Progress is the share of the requirement reached. An accuracy of 0.6 against 0.8
            // gives 75 with the fail color, and anything at or above the requirement is capped at
            // 100 with the pass color.
            if(accRequirement > accPer) {
                ((ProgressTextView) getView().findViewById(ResourceIds.accuracyProgress)).setProgress((int) (100 * accPer / accRequirement));
                ((ProgressTextView) getView().findViewById(ResourceIds.accuracyProgress)).setProgressColor(R.color.testFailColor);
            } else {
                ((ProgressTextView) getView().findViewById(ResourceIds.accuracyProgress)).setProgress(100);
                ((ProgressTextView) getView().findViewById(ResourceIds.accuracyProgress)).setProgressColor(R.color.testPassProgressBarColor);
            }
            ((ProgressTextView) getView().findViewById(ResourceIds.accuracyProgress)).setText(getString(R.string.percent, (int) (100 * bonus.getAccuracy())));

            TextView accReq = getView().findViewById(ResourceIds.accuracyRequiredText);
            String format5 = this.getContext().getString(R.string.percentage_required);
            Intrinsics.checkNotNullExpressionValue(format5, "context!!.getString(R.string.percentage_required)");
            Object[] objArray4 = new Object[1];
            String format6 = this.getContext().getString(R.string.percent);
            Intrinsics.checkNotNullExpressionValue(format6, "context!!.getString(R.string.percent)");
            Object[] elements = new Object[1];
            // The requirement is scaled to a whole percent, formatted with percent, and then put
            // into percentage_required.
            elements[0] = (int) (100 * Float.parseFloat(bonus.getAccuracyRequirement()));
            String day10 = String.format(format6, Arrays.copyOf(elements, elements.length));
            Intrinsics.checkNotNullExpressionValue(day10, "java.lang.String.format(format, *args)");
            objArray4[0] = day10;
            String day5 = String.format(format5, objArray4);
            Intrinsics.checkNotNullExpressionValue(day5, "java.lang.String.format(format, *args)");
            accReq.setText(day5);


            // A null earning is read as "0", so the progress below starts at 0.
            String two = "0";
            String word = bonus.getEarning();
            if (word == null) {
                word = two;
            }

            float earnPer = Float.parseFloat(word);
            float earnRequirement = Float.parseFloat(bonus.getEarningsRequirement());
            // This uses the same ratio as accuracy: 30 earned against a requirement of 40 gives 75
            // with the fail color.
            if(earnRequirement > earnPer) {
                ((ProgressTextView) getView().findViewById(ResourceIds.earningsProgress)).setProgress((int) (100 * earnPer/ earnRequirement));
                ((ProgressTextView) getView().findViewById(ResourceIds.earningsProgress)).setProgressColor(R.color.testFailColor);
            } else {
                ((ProgressTextView) getView().findViewById(ResourceIds.earningsProgress)).setProgress(100);
                ((ProgressTextView) getView().findViewById(ResourceIds.earningsProgress)).setProgressColor(R.color.testPassProgressBarColor);
            }
            // After the progress is set, the earnings view's text is set to the amount earned in
            // dollars.
            TextView earnPerTV = getView().findViewById(ResourceIds.earningsProgress);
            String format7 = this.getContext().getString(R.string.dollar);
            Intrinsics.checkNotNullExpressionValue(format7, "context!!.getString(R.string.dollar)");
            Object[] objArray7 = new Object[1];
            objArray7[0] = earnPer;
            String day6 = String.format(format7, objArray7);
            Intrinsics.checkNotNullExpressionValue(day6, "java.lang.String.format(format, *args)");
            earnPerTV.setText(day6);


            TextView earnReq = getView().findViewById(ResourceIds.earningsRequiredText);
            String format8 = this.getContext().getString(R.string.percentage_required);
            Intrinsics.checkNotNullExpressionValue(format8, "context!!.getString(R.string.percentage_required)");
            Object[] objArray5 = new Object[1];
            String format9 = this.getContext().getString(R.string.dollar);
            Intrinsics.checkNotNullExpressionValue(format9, "context!!.getString(R.string.dollar)");
            Object[] elements2 = new Object[1];
            // The earnings requirement is shown in dollars inside the same percentage_required
            // string used for accuracy.
            elements2[0] = Float.parseFloat(bonus.getEarningsRequirement());
            String day9 = String.format(format9, Arrays.copyOf(elements2, elements2.length));
            Intrinsics.checkNotNullExpressionValue(day9, "java.lang.String.format(format, *args)");
            objArray5[0] = day9;
            String day7 = String.format(format8, Arrays.copyOf(objArray5, objArray5.length));
            Intrinsics.checkNotNullExpressionValue(day7, "java.lang.String.format(format, *args)");
            earnReq.setText(day7);
        }
    }

    /**
     * Rebuilds the tier tabs from scratch, one per bonus in list order, so a tab's position equals
     * its bonus's index in currentBonus. Listeners are cleared and added again on each pass, which
     * leaves one listener after the loop.
     */
    private final void addBonusTabs(ArrayList<TCurrentBonus> currentBonus) {
        ((TabLayout) getView().findViewById(ResourceIds.tierTabs)).removeAllTabs();
        for (TCurrentBonus bonus: currentBonus) {
            String format = this.getContext().getString(R.string.tier_number);
            Intrinsics.checkNotNullExpressionValue(format, "context!!.getString(R.string.tier_number)");
            String tierName = String.format(format, bonus.getTier() + 1);
            Intrinsics.checkNotNullExpressionValue(tierName, "java.lang.String.format(format, *args)");
            ((TabLayout) getView().findViewById(ResourceIds.tierTabs)).addTab(((TabLayout) getView().findViewById(ResourceIds.tierTabs)).newTab().setText(tierName));
            ((TabLayout) getView().findViewById(ResourceIds.tierTabs)).clearOnTabSelectedListeners();
            ((TabLayout) getView().findViewById(ResourceIds.tierTabs)).addOnTabSelectedListener((new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Intrinsics.checkNotNullParameter(tab, "tab");
                    // The tab position indexes the list captured at build time and passes the
                    // matching bonus to showBonus.
                    showBonusFor(WeeklyBonusFragment.this, currentBonus.get(tab.getPosition()));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            }));
        }
    }

    /**
     * Returns the fragment itself as the view's state.
     */
    @Override
    public WeeklyBonusFragment getState() {
        return this;
    }

    // The presenter's call once the bonuses are loaded: they are read back and drawn
    @Override
    public void loadBonuses() {
        renderContent();
    }

    /**
     * Returns the fragment itself as the fragment for the view.
     */
    @Override
    public WeeklyBonusFragment getFragment() {
        return this;
    }

    /**
     * Inflates the layout, sets the bonus message from a fixed amount, and wires both retry
     * buttons. renderContent later sets the same message from the presenter's bonus constant.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle contect) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_weekly_bonus, parent, false);
        TextView tv = view.findViewById(ResourceIds.weeklyBonusMessage);
        StringCompanionObject media = StringCompanionObject.INSTANCE;
        String __format = getString(R.string.weekly_bonus_message_1);
        Intrinsics.checkNotNullExpressionValue(__format, "getString(R.string.weekly_bonus_message_1)");
        // The amount here is a literal, not a value from the bonus constant.
        String day = String.format(__format, "$1.50");
        Intrinsics.checkNotNullExpressionValue(day, "java.lang.String.format(format, *args)");
        tv.setText(day);

        view.findViewById(ResourceIds.errorRetryButton).setOnClickListener(view1 -> onRetryClick(this, view1));
        view.findViewById(ResourceIds.offlineRetryButton).setOnClickListener(view1 -> onOfflineRetryClick(this, view1));
        return view;
    }

    /**
     * Stopping the countdown here keeps ticks from writing to the view while the fragment is
     * stopped. The field keeps the cancelled timer, and showBonus cancels it again before
     * replacing it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(timer != null) timer.cancel();
    }

    /**
     * The progress bar is hidden, then OFFLINE shows the offline layout and every other state
     * shows the error layout.
     */
    @Override
    public void onConnectionStateChanged(ProgressState data) {
        getView().findViewById(ResourceIds.progressBar).setVisibility(View.GONE);
        if (data.getState() == ConnectionMonitor.ConnectionState.OFFLINE) {
            getView().findViewById(ResourceIds.errorLayout).setVisibility(View.GONE);
            getView().findViewById(ResourceIds.offlineLayout).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(ResourceIds.errorLayout).setVisibility(View.VISIBLE);
            getView().findViewById(ResourceIds.offlineLayout).setVisibility(View.GONE);
        }
    }

    /**
     * The progress bar replaces the error layout while the presenter fetches again.
     */
    private static final void onRetryClick (WeeklyBonusFragment this$0, View view) {
        this$0.getView().findViewById(ResourceIds.progressBar).setVisibility(View.VISIBLE);
        this$0.getView().findViewById(ResourceIds.errorLayout).setVisibility(View.GONE);
        this$0.getPresenter().fetchBonus();
    }

    /**
     * Works the same way as onRetryClick, but hides the offline layout instead.
     */
    private static final void onOfflineRetryClick (WeeklyBonusFragment this$0, View view) {
        this$0.getView().findViewById(ResourceIds.progressBar).setVisibility(View.VISIBLE);
        this$0.getView().findViewById(ResourceIds.offlineLayout).setVisibility(View.GONE);
        this$0.getPresenter().fetchBonus();
    }

    /**
     * This is the public static entry the tab listener uses to reach the private showBonus.
     */
    public static final void showBonusFor (WeeklyBonusFragment fragment, TCurrentBonus bonus) {
        fragment.showBonus(bonus);
    }

    /**
     * Opens the history as a dialog, tagged with the dialog class's name. Intrinsics.checkNotNull
     * throws if there is no fragment manager.
     */
    private final void showHistory (ArrayList<TBonusHistory> bonuses) {
        DialogFragment f = BonusHistoryFragment.Companion.create(bonuses);
        FragmentManager manager = this.getFragmentManager();
        Intrinsics.checkNotNull(manager);
        f.show(manager, BonusHistoryFragment.class.getName());
    }

    /**
     * Takes the raw ArrayList captured in renderContent and passes it to showHistory.
     */
    private static final void onHistoryClick (WeeklyBonusFragment fragment, ArrayList history, View view) {
        fragment.showHistory(history);
    }
}
