/*
 * A RecyclerView card for one Job shown as a locked job. bindViewHolder fills in the title, format
 * name, featured label, price, rounded task count, the number of required badges not yet unlocked
 * and the description. It then shows the lock group unless HiveUtilsKt.isJobUnlocked accepts the
 * job. Tapping the card passes the job id to the TutorialActions presenter's updateTimer.
 */
package com.belvorix.hive.app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.mvp.view.TutorialActions;
import com.belvorix.hive.util.HiveUtilsKt;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class LockedJobCard extends CardItem<Job, TutorialActions, LockedJobCard.LockedJobViewHolder> {
    /**
     * The base class receives the job, presenter and LOCKED_JOB type before the null checks run.
     */
    public LockedJobCard(Job cardData, TutorialActions presenter) {
        super(cardData, presenter, CardType.LOCKED_JOB);
        Intrinsics.checkNotNullParameter(cardData, "cardData");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
    }

    @Override
    public LockedJobViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_locked_job, parent, false);
        return new LockedJobViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(LockedJobViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder.getRoot().findViewById(ResourceIds.jobTitle)).setText(getModel().getTitle());
        // getJobFormat must be non-null here, as getDisplayName is called on it directly.
        String jobTypeName = getModel().getJobFormat().getDisplayName();
        ((TextView) viewHolder.getRoot().findViewById(ResourceIds.jobType)).setText(jobTypeName);
        if (getModel().isFeatured()) {
            ((TextView) viewHolder.getRoot().findViewById(ResourceIds.featuredLabel)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) viewHolder.getRoot().findViewById(ResourceIds.featuredLabel)).setVisibility(View.GONE);
        }
        // Salary is scaled by 1000 and printed with two decimals in US format: a salary of 0.05
        // gives "$50.00". Arrays.copyOf only wraps the single argument in the varargs array.
        String jobPrice = String.format(Locale.US, "$%.2f", Arrays.copyOf(new Object[]{Double.valueOf(getModel().getSalary() * 1000)}, 1));
        Intrinsics.checkNotNullExpressionValue(jobPrice, "java.lang.String.format(locale, format, *args)");
        Context context = viewHolder.itemView.getContext();
        // The full label appends job_price formatted with 1000, and setHighlightedText colours the
        // price part inside it with colorAccent.
        String fullJobPrice = jobPrice + " " + context.getString(R.string.job_price, 1000);
        TextView jobPrice2 = (TextView) viewHolder.getRoot().findViewById(ResourceIds.jobPrice);
        Intrinsics.checkNotNullExpressionValue(jobPrice2, "viewHolder.jobPrice");
        HiveUtilsKt.setHighlightedText(jobPrice, fullJobPrice, jobPrice2, R.color.colorAccent, null, null);
        // Task count is rounded down to a multiple of ten, but never shown as zero.
        Integer taskCount = getModel().getAvailableCount();
        // Integer division drops the last digit: 37 becomes 30, while 7 becomes 0 and is then
        // shown as 10; a null count stays null and goes to the string unchanged.
        Integer it = taskCount == null ? null : taskCount.intValue() / 10 * 10;
        if (it != null && it.intValue() == 0) {
            it = 10;
        }
        ((TextView) viewHolder.getRoot().findViewById(ResourceIds.jobTaskCount)).setText(context.getString(R.string.job_task_count, it));
        // The plain text set next is set again below through setHighlightedText, built from the
        // same string.
        int requiredBadges = countLockedBadges();
        ((TextView) viewHolder.getRoot().findViewById(ResourceIds.remainingBadgeCount)).setText(context.getString(R.string.required_badges_to_access_job, Integer.valueOf(requiredBadges)));
        String string = context.getString(R.string.required);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.required)");
        // Passed together with the word from R.string.required, which is highlighted in textBlack.
        String string2 = context.getString(R.string.required_badges_to_access_job, Integer.valueOf(requiredBadges));
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.required_badges_to_access_job, count)");
        TextView remainingBadgeCount = (TextView) viewHolder.getRoot().findViewById(ResourceIds.remainingBadgeCount);
        Intrinsics.checkNotNullExpressionValue(remainingBadgeCount, "viewHolder.remainingBadgeCount");
        HiveUtilsKt.setHighlightedText(string, string2, remainingBadgeCount, R.color.textBlack, null, null);
        ((TextView) viewHolder.getRoot().findViewById(ResourceIds.jobDescription)).setText(getModel().getDescription());
        LockedJobCard card = this;
        viewHolder.itemView.setOnClickListener(view -> onCardClicked(card, view));
        ((Group) viewHolder.getRoot().findViewById(ResourceIds.lockGroup)).setVisibility(!HiveUtilsKt.isJobUnlocked(getModel()) ? 0 : 8);
    }

    /**
     * Counts required badges whose state is anything but UNLOCKED; a null or empty list gives 0.
     * For required badges in states UNLOCKED, LOCKED and one other non-unlocked state the result
     * is 2.
     */
    private final int countLockedBadges() {
        List<Job.Badge> requiredBadges = getModel().getRequiredBadges();
        int i = 0;
        if (requiredBadges == null) {
            return 0;
        }
        List<Job.Badge> requiredBadges2 = getModel().getRequiredBadges();
        Intrinsics.checkNotNull(requiredBadges2);
        for (Job.Badge b : requiredBadges2) {
            if (b.getState() != Job.BadgeState.UNLOCKED) {
                i++;
            }
        }
        return i;
    }

    /**
     * Passes the job id with a false flag to the presenter's updateTimer on every tap.
     */
    private static final void onCardClicked(LockedJobCard this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getPresenter().updateTimer(this$0.getModel().getJobId(), false);
    }

    /**
     * Keeps the inflated root so bindViewHolder can look up the card's views on it.
     */
    public static final class LockedJobViewHolder extends RecyclerView.ViewHolder {
        private final View root;

        public LockedJobViewHolder(View root) {
            super(root);
            Intrinsics.checkNotNull(root);
            this.root = root;
        }

        public View getRoot() {
            return this.root;
        }
    }
}
