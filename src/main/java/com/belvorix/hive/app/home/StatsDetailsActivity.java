/*
 * Shows statistics for a chosen date range as a bar chart with a summary panel, and lets the user
 * switch between item totals, earnings and confirmation outcomes through tabs. The presenter
 * receives the launching intent and pushes results back through the view methods. Those methods
 * store the range in two calendars, the chart rows in stats and the totals in summaryStats.
 * Picking either date or pressing refresh asks the presenter to reload using both calendars, while
 * switching tabs redraws from the stored data without a reload. updateChart rebuilds dateLabels on
 * each draw, and the x-axis formatter reads that list to name each bar by its index.
 */
package com.belvorix.hive.app.home;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.belvorix.hive.core.uimodel.SummaryStats;
import com.belvorix.hive.core.uimodel.StatDetail;
import com.belvorix.hive.core.uimodel.StatsGraphItem;
import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.util.BaseMvpActivity;
import com.belvorix.hive.mvp.view.StatsPresenter;
import com.belvorix.hive.mvp.view.StatsScene;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.tabs.TabLayout;
import com.hivereactnative.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class StatsDetailsActivity extends BaseMvpActivity<StatsScene, StatsPresenter> implements StatsScene {
    /**
     * These are the bounds of the selected range. The date pickers and the refresh button both
     * read these two calendars, and setDateRange overwrites them when the presenter supplies a
     * range.
     */
    private final Calendar calenderStartDate = Calendar.getInstance();
    private final Calendar calenderEndDate = Calendar.getInstance();
    /**
     * Holds the last chart rows from the presenter so a tab switch can redraw without reloading.
     * It starts empty, so a draw before any result gives an empty chart.
     */
    private List<StatsGraphItem> stats = new ArrayList<>();
    /**
     * Holds one label per entry in stats, in the same order. updateChart rebuilds it and the
     * x-axis formatter reads it by bar index.
     */
    private final ArrayList<String> dateLabels = new ArrayList<>();
    /**
     * The earliest date the start picker allows, in epoch milliseconds, as given to setMinDate2.
     */
    private long minDate;
    /**
     * Totals for the summary panel. This may be null before the first result, and each summary
     * branch in updateChart checks for that.
     */
    private SummaryStats summaryStats;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout is set before the presenter handles the intent, so any view method it calls
        // can already find its views.
        setContentView(R.layout.activity_stats_details);
        getPresenter().handleIntent(getIntent());
        initViews();
    }

    private void initViews() {

        TextView startDate = findViewById(ResourceIds.startDate);

        bindDatePicker(startDate, calenderStartDate);

        TextView endDate = findViewById(ResourceIds.endDate);
        bindDatePicker(endDate, calenderEndDate);

        ((Toolbar) findViewById(ResourceIds.toolbar))
                .setNavigationOnClickListener(view -> onBackPressed());
        // Reloads with whatever range the two calendars hold now, without reopening a picker.
        findViewById(ResourceIds.refresh).setOnClickListener(view -> {
            getPresenter().loadStats(calenderStartDate.getTime(), calenderEndDate.getTime());
        });

        TabLayout tabLayout = findViewById(ResourceIds.statsTabs);
        // Only a new selection redraws; reselecting the current tab does nothing, since its chart
        // is already on screen.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Redraws from the stored stats for the selected position: 0 is totals, 1 is
                // earnings and 2 is confirmations.
                updateChart(((TabLayout) findViewById(ResourceIds.statsTabs))
                        .getSelectedTabPosition());
            }
        });

        BarChart barChart = findViewById(ResourceIds.statsChart);
        // The chart passes x values as floats, and casting to int turns bar index i into
        // dateLabels[i]; for example, 2.0 gives the third date.
        barChart.getXAxis().setValueFormatter((value, axis) -> {
            String result;
            try {
                result = dateLabels.get((int) value);
            } catch (IndexOutOfBoundsException ex) {
                timber.log.Timber.e(ex);
                result = "";
            }
            return result;
        });

        barChart.getXAxis().setTextColor(ContextCompat.getColor(this, R.color.textBlack));
        com.github.mikephil.charting.components.YAxis axisLeft = barChart.getAxisLeft();
        if (axisLeft != null) {
            axisLeft.setTextColor(
                    ContextCompat.getColor(this, R.color.textBlack));
        }
        // Only the left value axis stays visible, without grid or axis lines. The x-axis keeps its
        // labels at the bottom with no grid.
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getXAxis().setDrawAxisLine(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        barChart.getLegend().setEnabled(false);
        barChart.getDescription().setEnabled(false);

        // A granularity of 1 keeps x labels on whole indexes, so each label maps to a single entry
        // in dateLabels.
        xAxis.setGranularity(1);

    }

    /**
     * Makes a text view open a date picker for one of the two range calendars. The same method
     * serves both fields and tells them apart by which calendar object is passed.
     */
    private void bindDatePicker(final TextView textView,
                                final Calendar calender) {
        StatsDetailsActivity statsDetailsActivity = this;
        final DatePickerDialog.OnDateSetListener date = (view, year,
                                                         monthOfYear, dayOfMonth) -> {

            // Only year, month and day change; the calendar's time of day is kept from its earlier
            // value.
            calender.set(Calendar.YEAR, year);
            calender.set(Calendar.MONTH, monthOfYear);
            calender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            textView.setText(sdf.format(calender.getTime()));

            // Any pick reloads immediately with both calendars, so changing either bound refreshes
            // the chart.
            getPresenter().loadStats(calenderStartDate.getTime(), calenderEndDate.getTime());
        };

        textView.setOnClickListener(it -> {

            // The dialog opens at the date the calendar holds now.
            DatePickerDialog datePickerDialog = new DatePickerDialog(statsDetailsActivity,
                    date, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH),
                    calender.get(Calendar.DAY_OF_MONTH));
            // Today is the default upper bound; the start-date branch below replaces it with the
            // end date.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            // The end date cannot precede the start date; the start date stays within [minDate, end date].
            if (calender == calenderEndDate) {
                // The check is by object identity. Only the end-date binding passes
                // calenderEndDate, so every other binding takes the start-date branch.
                datePickerDialog.getDatePicker().setMinDate(
                        calenderStartDate.getTime().getTime()
                );
            } else {
                datePickerDialog.getDatePicker().setMinDate(minDate);
                datePickerDialog.getDatePicker().setMaxDate(calenderEndDate.getTime().getTime());
            }
            datePickerDialog.show();
        });
    }

    /**
     * Hides the status layout and stores the new rows and totals. It then redraws for whichever
     * tab is selected, so the chart always matches the current tab.
     */
    @Override
    public void showSummary(List<StatsGraphItem> stats, SummaryStats summaryStats) {
        findViewById(ResourceIds.statusLayout).setVisibility(View.GONE);
        this.summaryStats = summaryStats;
        this.stats = stats;
        updateChart(((TabLayout) findViewById(ResourceIds.statsTabs))
                .getSelectedTabPosition());
    }

    @Override
    public void showStatDetail(StatDetail statDetail) {

        TextView earnings = findViewById(ResourceIds.totalEarnings);
        // Earnings are formatted to two decimals with a leading dollar sign, and that text fills
        // the price string resource.
        earnings.setText(getString(R.string.us_dollar_price,
                String.format("$%.2f", statDetail.getTotalEarnings())));

        TextView jobs = findViewById(ResourceIds.totalCount);
        jobs.setText(String.valueOf(statDetail.getTotalCount()));

        TextView success = findViewById(ResourceIds.accuracy);
        // Accuracy is a fraction scaled to a whole percent by truncation; for example, 0.876
        // becomes 87.
        success.setText(getString(R.string.percent,
                (int) (statDetail.getAccuracy() * 100)));

        TextView last = findViewById(ResourceIds.lastActive);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
                Locale.US);
        // The last active date is shown as day/month/year using the US locale.
        last.setText(sdf.format(statDetail.getLastActive()));

        TextView title = findViewById(ResourceIds.statTitle);
        title.setText(statDetail.getTitle());
    }

    @Override
    public void showContent() {
        // Only the status layout is made visible here; showSummary hides it again when results
        // arrive.
        ViewGroup it = findViewById(ResourceIds.statusLayout);
        if (it != null) {
            it.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDateRange(Date start, Date end) {
        this.calenderStartDate.setTime(start);
        this.calenderEndDate.setTime(end);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
                Locale.US);
        TextView startDate = findViewById(ResourceIds.startDate);
        startDate.setText(sdf.format(start));

        TextView endDate = findViewById(ResourceIds.endDate);
        endDate.setText(sdf.format(end));
    }

    /**
     * Builds chart entries for the given tab position from stats, installs them in the chart and
     * fills the summary panel. Positions other than 0, 1 or 2 only rebuild dateLabels.
     */
    private void updateChart(int position) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM", Locale.US);
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<BarEntry> totalsEntries = new ArrayList<>();
        ArrayList<BarEntry> earningEntries = new ArrayList<>();
        ArrayList<BarEntry> acceptedEntries = new ArrayList<>();
        ArrayList<BarEntry> pendingEntries = new ArrayList<>();
        ArrayList<BarEntry> rejectedEntries = new ArrayList<>();

        // x counts up from 0, so entry i and label i describe the same stat, which the x-axis
        // formatter relies on.
        float x = 0f;
        for (Object item : stats) {
            int index = (int) x++;
            StatsGraphItem stat = (StatsGraphItem) item;
            if (position == 0) {
                totalsEntries.add(new BarEntry(index, stat.getTotalCount()));
            } else if (position == 1) {
                earningEntries.add(new BarEntry(index,
                        (float) stat.getTotalEarnings()));
            } else if (position == 2) {
                acceptedEntries.add(new BarEntry(index, stat.getConfirmationAccepted()));
                pendingEntries.add(new BarEntry(index, stat.getConfirmationPending()));
                rejectedEntries.add(new BarEntry(index, stat.getConfirmationRejected()));
            }

            // A label is added for every stat whichever tab is drawn, which keeps dateLabels the
            // same length as stats.
            labels.add(sdf.format(stat.getStatsOn()));
        }
        // dateLabels is final, so it is cleared and refilled in place for the formatter to read.
        dateLabels.clear();
        dateLabels.addAll(labels);
        if (position == 0) {
            BarDataSet set = new BarDataSet(totalsEntries, "Items");
            set.setDrawValues(false);
            set.setColor(ContextCompat.getColor(this, R.color.colorAccent));

            BarData data = new BarData(set);
            BarChart t1 = findViewById(ResourceIds.statsChart);
            t1.setData(data);
            // The chart cannot be zoomed in below min(count, 7) indexes. For example, 30 rows keep
            // at least 7 in view and 4 rows keep all 4.
            t1.setVisibleXRangeMinimum(Math.min(labels.size(), 7));
            // The axis ends one unit per row past its minimum; for example, a minimum of 0 with 10
            // rows gives a maximum of 10.
            t1.getXAxis()
                    .setAxisMaximum(t1.getXAxis().getAxisMinimum() + labels.size());
            t1.invalidate();
        } else if (position == 1) {
            BarDataSet set = new BarDataSet(earningEntries, "Earnings");
            set.setDrawValues(false);

            set.setColor(ContextCompat.getColor(this, R.color.colorAccent));

            BarData data = new BarData(set);
            BarChart t1 = findViewById(ResourceIds.statsChart);
            t1.setData(data);
            t1.setVisibleXRangeMinimum(Math.min(labels.size(), 7));
            t1.getXAxis()
                    .setAxisMaximum(t1.getXAxis().getAxisMinimum() + labels.size());
            t1.invalidate();
        } else if (position == 2) {
            BarDataSet accepted = new BarDataSet(acceptedEntries, "ConfirmationAccepted");
            accepted.setDrawValues(false);
            accepted.setColor(
                    ContextCompat.getColor(this, R.color.appColorGreen));
            BarDataSet pending = new BarDataSet(pendingEntries, "ConfirmationPending");
            pending.setDrawValues(false);
            pending.setColor(ContextCompat.getColor(this, R.color.appColorOrange));
            BarDataSet rejected = new BarDataSet(rejectedEntries, "ConfirmationRejected");
            rejected.setDrawValues(false);
            rejected.setColor(ContextCompat.getColor(this, R.color.appColorRed));

            BarData data = new BarData(accepted, pending, rejected);

            data.setValueFormatter(new com.github.mikephil.charting.formatter.LargeValueFormatter());

            BarChart t1 = findViewById(ResourceIds.statsChart);
            t1.setData(data);
            // The width is set on the bar data the chart now holds, after setData has installed
            // it.
            t1.getBarData().setBarWidth(0.25f);
            t1.getXAxis()
                    .setAxisMaximum(t1.getXAxis().getAxisMinimum() + labels.size());
            // Each group spans 3 × (0.25 + 0.05) + 0.1 = 1.0 x units. The three bars for row i
            // therefore fit in one axis unit from the axis minimum, matching the one-unit-per-row
            // axis maximum.
            t1.groupBars(t1.getXAxis().getAxisMinimum(), 0.1f, 0.05f);
            t1.invalidate();
        }

        // Tabs 0 and 1 show the single-value detail group with a type label. Tab 2 hides both of
        // those and shows the percentile group with accuracy and the three confirmation counts.
        if (position == 0) {
            Group statsDetailGroup = findViewById(ResourceIds.statsDetailGroup);
            statsDetailGroup.setVisibility(View.VISIBLE);
            Group statsPercentileGroup = findViewById(ResourceIds.statsPercentileGroup);
            statsPercentileGroup.setVisibility(View.INVISIBLE);
            AppCompatTextView type = findViewById(ResourceIds.statTypeLabel);
            type.setVisibility(View.VISIBLE);
            TextView value = findViewById(ResourceIds.statValue);
            value.setText(String.valueOf(summaryStats != null ?
                    summaryStats.getTotalCount() : null));
            type.setText(getString(R.string.total));
        } else if (position == 1) {
            Group statsDetailGroup = findViewById(ResourceIds.statsDetailGroup);
            statsDetailGroup.setVisibility(View.VISIBLE);
            Group statsPercentileGroup = findViewById(ResourceIds.statsPercentileGroup);
            statsPercentileGroup.setVisibility(View.INVISIBLE);
            AppCompatTextView type = findViewById(ResourceIds.statTypeLabel);
            type.setVisibility(View.VISIBLE);
            TextView value = findViewById(ResourceIds.statValue);
            String formatPattern = "$%.2f";
            Object[] formatArgs = new Object[]{summaryStats != null ? summaryStats
                    .getTotalEarnings() : null};
            // The one-element argument array is formatted with two decimals after a dollar sign.
            String earningsText = String.format(formatPattern, Arrays.copyOf(formatArgs, 1));
            value.setText(earningsText);
            type.setText(getString(R.string.earnings));
        } else if (position == 2) {

            Group statsDetailGroup = findViewById(ResourceIds.statsDetailGroup);
            statsDetailGroup.setVisibility(View.INVISIBLE);
            Group statsPercentileGroup = findViewById(ResourceIds.statsPercentileGroup);
            statsPercentileGroup.setVisibility(View.VISIBLE);
            AppCompatTextView type = findViewById(ResourceIds.statTypeLabel);
            type.setVisibility(View.INVISIBLE);

            TextView percentile = findViewById(ResourceIds.statValue);
            // Accuracy falls back to 0 without a summary, giving 0 percent; a value of 0.5 shows
            // as 50.
            percentile.setText(getString(R.string.percent, (int)
                    ((summaryStats != null ? summaryStats.getAccuracy() : 0.0) * 100)));

            AppCompatTextView accepted = findViewById(ResourceIds.acceptedCount);
            accepted.setText(getString(R.string.accepted) + getString(R.string.colon)
                    + ' ' + (summaryStats != null ? summaryStats.getConfirmationAccepted() : null));

            AppCompatTextView pending = findViewById(ResourceIds.pendingCount);
            pending.setText(getString(R.string.pending) + getString(R.string.colon)
                    + ' ' + (summaryStats != null ? summaryStats.getConfirmationPending() : null));

            AppCompatTextView rejected = findViewById(ResourceIds.rejectedCount);
            rejected.setText(getString(R.string.rejected) + getString(R.string.colon)
                    + ' ' + (summaryStats != null ? summaryStats.getConfirmationRejected() : null));

        }
    }

    @Override
    public void setMinDate2(long minDate) {

        // Only the start picker reads this value, as its earliest selectable date.
        this.minDate = minDate;
    }

    @Override
    public StatsDetailsActivity getState() {
        return this;
    }

    // The contract's first names for what this screen shows
    @Override
    public void showDateRange(Date startDate, Date endDate) {
        setDateRange(startDate, endDate);
    }

    @Override
    public void showResults(List<StatsGraphItem> results, SummaryStats summaryStats) {
        showSummary(results, summaryStats);
    }

    @Override
    public void showDeadline(long dateRange) {
        // The long value becomes the start picker's minimum date, in milliseconds.
        setMinDate2(dateRange);
    }

    @Override
    public void showSummary(StatDetail summary) {
        showStatDetail(summary);
    }

    @Override
    public void resetForm() {
        // Resetting only re-shows the status layout; the range, rows and chart are left as they
        // are.
        showContent();
    }

    @Override
    public StatsDetailsActivity getHostView() {
        return this;
    }
}
