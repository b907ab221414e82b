/*
 * Shows the outcome of a tutorial run. onCreate first has the presenter read the launching intent,
 * then picks the pass or fail theme from isReadyToPlay before the layout is inflated. The
 * presenter calls moveCamera with progress, earnings and pass state to fill the progress texts,
 * toolbar title and status message. The feedback button opens FeedbackActivity with the run's
 * start time, and a successful return shows a confirmation dialog.
 */
package com.belvorix.hive.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.app.widgets.ProgressTextView;
import com.belvorix.hive.mvp.view.MapView;
import com.belvorix.hive.mvp.view.PlaybackIntentView;
import com.belvorix.hive.presenter.FeedbackPresenter;
import com.belvorix.hive.util.BaseMvpActivity;
import com.belvorix.hive.util.HiveUtilsKt;
import com.hivereactnative.R;

public final class ResultActivity extends BaseMvpActivity<MapView, PlaybackIntentView> implements MapView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaybackIntentView presenter = getPresenter();
        Intent intent = getIntent();
        presenter.handleIntent(intent);
        boolean passed = getPresenter().isReadyToPlay();
        int theme = (passed ? R.style.ThemePass : R.style.ThemeFail);
        // setTheme must run before setContentView for the inflated views to take the pass or fail
        // theme.
        setTheme(theme);
        this.setContentView(R.layout.activity_result);
        this.setupClickListeners();
    }

    private final void setupClickListeners() {
        final ResultActivity activity = this;
        findViewById(ResourceIds.close).setOnClickListener(v -> {
            activity.finish();

        });
        findViewById(ResourceIds.feedback).setOnClickListener(v -> {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            // Request code 0 is not checked later; onActivityResult looks only at the result code.
            intent.putExtras(FeedbackPresenter.Companion.buildExtras(activity.getPresenter().getStartTime()));
            activity.startActivityForResult(intent, 0);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result shows nothing.
        if (resultCode == -1) {
                // Both buttons are hidden, so back or an outside tap, which setCancelable(true)
                // allows, is the way to close it.
                new AlertDialogBuilder(ResultActivity.this)
                .setCancelable(true)
                .setMessageRes(R.string.feedback_sent)
                .setTitleRes(R.string.success)
                .setIconRes(R.drawable.ic_feedback_sent)
                .setHideNegativeButton(true)
                .setHidePositiveButton(true)
                .create()
                .show();
        }
    }

    @Override
    public void moveCamera(double progress, double earnings, double bonusEarnings, boolean passed) {
        // Zero earnings (exact comparison) hide the earnings text and heading, though their values
        // are still set below; the earnings bar is always full at 100 with the pass color.
        if(earnings == 0.0) {
            ((ProgressTextView) findViewById(ResourceIds.testEarningsProgressText)).setVisibility(View.GONE);
            ((TextView) findViewById(ResourceIds.testEarningsHeading)).setVisibility(View.GONE);
        }
        ((ProgressTextView)findViewById(ResourceIds.testEarningsProgressText)).setProgress(100);
        ((ProgressTextView)findViewById(ResourceIds.testEarningsProgressText)).setProgressColor(R.color.testPassProgressBarColor);
        ((ProgressTextView)findViewById(ResourceIds.testPercentCompletionProgressText)).setText(this.getString(R.string.percent, (Object[])(new Integer[] {(int)(progress * (double)100)})));
        ((ProgressTextView)findViewById(ResourceIds.testEarningsProgressText)).setText(this.getString(R.string.dollar_4, (Object[])(new Double[] {earnings})));
        // progress is a fraction scaled by 100 and truncated by the int cast; for example, 0.75
        // gives 75 in both text and bar, and 0.999 gives 99.
        if(passed) {
            ((Toolbar)findViewById(ResourceIds.action_bar)).setTitle(R.string.tutorial_complete);
            String desc = this.getString(R.string.tutorial_complete_message);
            String title = this.getString(R.string.congratulations);
            TextView statusView = (TextView)findViewById(ResourceIds.testStatus);
            // A pass highlights the congratulations title in green; the fail branch uses red with
            // its own strings.
            HiveUtilsKt.setHighlightedText(title, desc, statusView, R.color.appColorGreen, null, null);
            ((ProgressTextView) findViewById(ResourceIds.testPercentCompletionProgressText)).setProgressColor(R.color.testPassProgressBarColor);
            ((ProgressTextView) findViewById(ResourceIds.testPercentCompletionProgressText)).setProgress((int) (progress * (double)100));
        } else {
            ((Toolbar)findViewById(ResourceIds.action_bar)).setTitle(R.string.tutorial_incomplete);
            String desc = this.getString(R.string.tutorial_incomplete_message);
            String title = this.getString(R.string.sorry);
            TextView statusView = (TextView)findViewById(ResourceIds.testStatus);
            HiveUtilsKt.setHighlightedText(title, desc, statusView, R.color.appColorRed, null, null);
            ((ProgressTextView) findViewById(ResourceIds.testPercentCompletionProgressText)).setProgressColor(R.color.testFailProgressBarColor);
            ((ProgressTextView) findViewById(ResourceIds.testPercentCompletionProgressText)).setProgress((int) (progress * (double)100));
        }
    }

    /**
     * Satisfies the base accessor by returning this activity itself.
     */
    @Override
    public ResultActivity getState() {
        return this;
    }
}
