/*
 * Binds one job into a recycler card: title, format, featured label, price, task count,
 * description, a difficulty string, and a stats group hidden for special job types. A deactivated
 * job gets a non-clickable, restyled card. When its reactivation date lies in the future, a
 * one-second CountDownTimer writes the remaining time into the banned label and calls the
 * presenter's stopTimer at the end. The view holder owns that timer: each bind cancels the
 * previous one, detaching cancels it and sets a flag, and reattaching rebinds the last card so a
 * fresh timer starts from the current time. Clicks send the job id to the presenter's updateTimer.
 */
package com.belvorix.hive.app.home;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.mvp.view.TutorialActions;
import com.belvorix.hive.util.HiveUtilsKt;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.Date;

public final class JobCard extends CardItem<Job, TutorialActions, JobCard.JobViewHolder> {
    public JobCard(Job cardData, TutorialActions presenter) {
        super(cardData, presenter, CardType.JOB);
    }

    /**
     * Sends this job's id with false. This runs only while the item view is clickable, which bind
     * turns off for deactivated jobs.
     */
    private static final void onCardClicked(JobCard jobCard, View v) {
        jobCard.getPresenter().updateTimer(jobCard.getModel().getJobId(), false);
    }

    @Override // com.belvorix.hive.util.cards.CardItem
    public JobViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_job, parent, false);
        return new JobViewHolder(v);
    }

    @Override // com.belvorix.hive.util.cards.CardItem
    public void bindViewHolder(final JobViewHolder viewHolder) {
        View view = viewHolder.getView();
        ((TextView) (view == null ? null : view.findViewById(ResourceIds.jobTitle))).setText(getModel().getTitle());
        View view2 = viewHolder.getView();
        ((TextView) (view2 == null ? null : view2.findViewById(ResourceIds.jobFormat))).setText(getModel().getJobFormat().getDisplayName());
        // The label is set in both branches because a recycled holder may still carry the previous
        // job's visibility.
        if (getModel().isFeatured()) {
            View view3 = viewHolder.getView();
            ((TextView) (view3 == null ? null : view3.findViewById(ResourceIds.featuredLabel))).setVisibility(View.VISIBLE);
        } else {
            View view4 = viewHolder.getView();
            ((TextView) (view4 == null ? null : view4.findViewById(ResourceIds.featuredLabel))).setVisibility(View.GONE);
        }
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // The salary is multiplied by 1000 and shown with a dollar sign and two decimals; for
        // example, a salary of 0.5 becomes "$500.00".
        String format = String.format("$%.2f", Arrays.copyOf(new Object[]{Double.valueOf(getModel().getSalary() * 1000)}, 1));
        Context context = viewHolder.itemView.getContext();
        // The full text is the amount, a space, then the job_price string formatted with 1000.
        // setHighlightedText receives both the amount alone and this full text, plus a color and a
        // 0.42 RelativeSizeSpan.
        String jobPrice = format + " " + context.getString(R.string.job_price, 1000);
        View view5 = viewHolder.getView();
        TextView jobPrice2 = (TextView) (view5 == null ? null : view5.findViewById(ResourceIds.jobPrice));
        // 16 marks the fifth argument as taking its default value
        HiveUtilsKt.setHighlightedText(format, jobPrice, jobPrice2, R.color.textBlack, null, new RelativeSizeSpan(0.42f));
        Integer taskCount = getModel().getAvailableCount();
        // Rounded down to whole packs of ten; an empty result still shows ten
        Integer valueOf = taskCount == null ? null : Integer.valueOf((taskCount.intValue() / 10) * 10);
        // Worked values: a count of 37 gives 30, and a count of 7 gives 0 and is then shown as 10.
        // A null count stays null and is passed to the format string as is.
        Integer shownTaskCount = (valueOf != null && valueOf.intValue() == 0) ? Integer.valueOf(10) : valueOf;
        View view6 = viewHolder.getView();
        ((TextView) (view6 == null ? null : view6.findViewById(ResourceIds.jobTaskCount))).setText(viewHolder.itemView.getContext().getString(R.string.job_task_count, shownTaskCount));
        View view7 = viewHolder.getView();
        ((TextView) (view7 == null ? null : view7.findViewById(ResourceIds.jobDescription))).setText(getModel().getDescription());
        View view8 = viewHolder.getView();
        AppCompatTextView appCompatTextView = (AppCompatTextView) (view8 == null ? null : view8.findViewById(ResourceIds.difficultyText));
        int difficulty = getModel().getDifficulty();
        // Difficulties 1 to 4 give one to four space-separated dollar signs. Any other value, such
        // as 0 or 5, falls back to a single "$".
        String str = "$";
        if (difficulty != 1) {
            if (difficulty == 2) {
                str = "$ $";
            } else if (difficulty == 3) {
                str = "$ $ $";
            } else if (difficulty == 4) {
                str = "$ $ $ $";
            }
        }
        appCompatTextView.setText(str);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view9) {
                JobCard.onCardClicked(JobCard.this, view9);
            }
        });
        // 8 and 0 are View.GONE and View.VISIBLE. Setting a Group's visibility applies to every
        // view it references.
        View view9 = viewHolder.getView();
        ((Group) (view9 == null ? null : view9.findViewById(ResourceIds.jobStatsGroup))).setVisibility(HiveUtilsKt.isSpecialJobType(getModel()) ? 8 : 0);
        // The old timer must be cancelled first because a recycled holder may still be counting
        // down for another job. Otherwise its ticks would keep overwriting this card's banned
        // label.
        CountDownTimer timer = viewHolder.getTimer();
        if (timer != null) {
            timer.cancel();
        }
        viewHolder.setTimer(null);
        // Recording this card lets the attach listener rebind it. Clearing the flag means a later
        // attach does not rebind unless a detach has cancelled a timer since then.
        viewHolder.boundCard = this;
        viewHolder.timerStoppedOnDetach = false;
        final Context context2 = viewHolder.itemView.getContext();
        // Every branch below sets the label, the icon, clickability and the background, so nothing
        // from a previously bound job survives recycling.
        if (getModel().getState() == Job.JobState.DEACTIVATED) {
            View view10 = viewHolder.getView();
            ((TextView) (view10 == null ? null : view10.findViewById(ResourceIds.bannedTimerText))).setVisibility(View.VISIBLE);
            View view11 = viewHolder.getView();
            ((AppCompatImageView) (view11 == null ? null : view11.findViewById(ResourceIds.deactivatedIcon))).setVisibility(View.VISIBLE);
            // This must follow the setOnClickListener call above, because Android's
            // setOnClickListener makes the view clickable again.
            viewHolder.itemView.setClickable(false);
            viewHolder.itemView.setBackground(ContextCompat.getDrawable(context2, R.drawable.card_background_deactivate));
            Date reactivationDate = getModel().getReactivationDate();
            // A missing reactivation date counts as 0, so the difference is negative, no timer
            // starts, and the banned label is hidden.
            long diffMs = (reactivationDate == null ? 0L : reactivationDate.getTime()) - System.currentTimeMillis();
            if (diffMs > 0) {
                // Counts down the remaining time until the job is reactivated
                viewHolder.setTimer(new CountDownTimer(diffMs, 1000L) {
                    @Override // android.os.CountDownTimer
                    public void onFinish() {
                        JobCard.this.getPresenter().stopTimer();
                    }

                    @Override // android.os.CountDownTimer
                    public void onTick(long millisUntilFinished) {
                        String timerStr;
                        // Worked values: 3,725,000 ms gives 1 h, 2 m and 5 s, shown as "1h 2m";
                        // 125,000 ms shows "0h 2m"; 45,000 ms shows "45s". Hours wrap at 24, so
                        // exactly 24 hours shows "0s" and 25 hours shows "1h 0m".
                        int sec = (int) ((millisUntilFinished / 1000) % 60);
                        int mins = (int) ((millisUntilFinished / 60000) % 60);
                        int hours = (int) ((millisUntilFinished / 3600000) % 24);
                        if (hours == 0 && mins == 0) {
                            timerStr = sec + "s";
                        } else {
                            timerStr = hours + "h " + mins + "m";
                        }
                        // The captured holder is safe to write to because any rebind of that
                        // holder cancels this timer before a new job is shown.
                        View view12 = viewHolder.getView();
                        ((TextView) (view12 == null ? null : view12.findViewById(ResourceIds.bannedTimerText))).setText(context2.getString(R.string.banned_for_y, timerStr));
                    }
                });
                // The timer is stored before starting so that a later bind or a detach can find it
                // and cancel it.
                CountDownTimer timer2 = viewHolder.getTimer();
                if (timer2 != null) {
                    timer2.start();
                }
            } else {
                // With a past or missing date, only the label is hidden; the card keeps its
                // deactivated look and stays non-clickable.
                View view12 = viewHolder.getView();
                TextView textView2 = (TextView) (view12 != null ? view12.findViewById(ResourceIds.bannedTimerText) : null);
                textView2.setVisibility(View.GONE);
            }
        } else {
            View view13 = viewHolder.getView();
            ((TextView) (view13 == null ? null : view13.findViewById(ResourceIds.bannedTimerText))).setVisibility(View.GONE);
            View view14 = viewHolder.getView();
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) (view14 != null ? view14.findViewById(ResourceIds.deactivatedIcon) : null);
            appCompatImageView2.setVisibility(View.GONE);
            // Clickability and the normal background are restored so a holder recycled from a
            // deactivated job works again.
            viewHolder.itemView.setClickable(true);
            viewHolder.itemView.setBackground(ContextCompat.getDrawable(context2, R.drawable.card_background));
        }
    }

    public static final class JobViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bind and cleared by the detach listener; it holds at most one running countdown
         * per holder.
         */
        private CountDownTimer timer;
        private final View view;
        /**
         * The card last bound to this holder; it is rebound on reattach if a countdown was
         * cancelled.
         */
        private JobCard boundCard;
        /**
         * True only between a detach that cancelled a timer and the next bind or attach.
         */
        private boolean timerStoppedOnDetach;

        public JobViewHolder(View view) {
            super(view);
            // The listener is registered once per holder, in the constructor, so it outlives every
            // card bound into the holder.
            this.view = view;
            // The countdown runs only while the card is attached; a reattach binds it again.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override // android.view.View.OnAttachStateChangeListener
                public void onViewAttachedToWindow(View v) {
                    // The rebind recomputes the remaining time from the current clock, so the
                    // countdown resumes at the right value instead of where it paused.
                    if (timerStoppedOnDetach && boundCard != null) {
                        timerStoppedOnDetach = false;
                        boundCard.bindViewHolder(JobViewHolder.this);
                    }
                }

                @Override // android.view.View.OnAttachStateChangeListener
                public void onViewDetachedFromWindow(View v) {
                    // With no running timer, the flag stays false, so the next attach does not
                    // trigger a rebind.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                        timerStoppedOnDetach = true;
                    }
                }
            });
        }

        public View getView() {
            return this.view;
        }

        public final CountDownTimer getTimer() {
            return this.timer;
        }

        public final void setTimer(CountDownTimer countDownTimer) {
            this.timer = countDownTimer;
        }
    }
}
