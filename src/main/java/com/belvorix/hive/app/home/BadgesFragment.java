/*
 * Shows badges as cards in a RecyclerView grid, split into a category section and an annotation
 * section. onCreateView builds the list through setupRecyclerView, which picks one or two columns
 * and an empty CardAdapter. refreshView shows the spinner, showTimeline sorts the badges and
 * replaces every card, and showNoResults only hides the spinner. Each badge card needs the
 * JobRepository from getBadgeManager, so BadgeManagerInjector.setBadgeManager must have run before
 * any non-empty showTimeline call.
 */
package com.belvorix.hive.app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.presenter.JobBadgePresenter;
import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.mvp.view.JobsHostView;
import com.belvorix.hive.mvp.view.ResultsHostView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.HiveUtilsKt;
import com.belvorix.hive.util.cards.CardAdapter;
import com.belvorix.hive.util.cards.CardItem;
import com.belvorix.hive.util.cards.GridSpacingDecoration;
import com.belvorix.hive.util.cards.TopSpacingDecoration;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BadgesFragment extends BaseFragment2<ResultsHostView, JobsHostView> implements ResultsHostView {

    /**
     * Set in setupRecyclerView from HiveUtilsKt.isDrawerFixed; true gives two columns and top-only
     * spacing.
     */
    private boolean isTablet;
    /**
     * One or two, as chosen in setupRecyclerView; used as the grid's span count and passed to
     * GridSpacingDecoration.
     */
    private int columnCount = 1;
    /**
     * Null until onCreateView runs, which is why showTimeline checks it before setting cards.
     */
    private CardAdapter adapter;

    private final ArrayList<Integer> badgeIds = new ArrayList<>();

    /**
     * Public so BadgeManagerInjector can assign it; code here reads it only through
     * getBadgeManager.
     */
    public JobRepository badgeManager;

    private final void setupRecyclerView(View view) {
        RecyclerView.ItemDecoration albumRecyclerView;
        Context ctx = requireContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext().applicationContext");
        isTablet = HiveUtilsKt.isDrawerFixed(ctx);
        columnCount = isTablet ? 2 : 1;
        // One span per column; the lookup set below decides how many spans each card takes.
        GridLayoutManager jiRecyclerView = new GridLayoutManager(getContext(), columnCount);
        ((RecyclerView) view.findViewById(ResourceIds.recyclerView)).setLayoutManager(jiRecyclerView);

        // Starts with no cards; showTimeline later replaces the whole list through setCards.
        adapter = new CardAdapter(new ArrayList<CardItem>());
        ((RecyclerView) view.findViewById(ResourceIds.recyclerView)).setAdapter(adapter);

        if (isTablet) {
            // Inside this branch isTablet is true, so the conditional below always selects
            // spacing_normal.
            albumRecyclerView = new TopSpacingDecoration(
                    getContext().getResources().getDimensionPixelSize(!isTablet
                            ? R.dimen.two_dp : R.dimen.spacing_normal)
            );

        } else {
            // On phones the single column gets spacing_large for both spacing arguments of
            // GridSpacingDecoration.
            albumRecyclerView = new GridSpacingDecoration(
                    columnCount,
                    getContext().getResources().getDimensionPixelSize(
                            R.dimen.spacing_large
                    ),
                    getContext().getResources().getDimensionPixelSize(
                            R.dimen.spacing_large
                    )
            );
        }

        ((RecyclerView) view.findViewById(ResourceIds.recyclerView)).addItemDecoration(albumRecyclerView);
        // Title and empty-group cards take the whole row.
        jiRecyclerView.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the card at the given adapter position, so the lookup relies on adapter
                // being assigned above before any layout pass.
                CardType cardType = adapter.getCard(position).getCardType();
                // With two columns a title card returns 2 and a badge pair card returns 1, so two
                // badge cards share a row; with one column every card returns 1.
                return (cardType == CardType.TITLE_CARD ||  cardType == CardType.EMPTY_GROUP_CARD) ? jiRecyclerView.getSpanCount() : 1;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned for the framework to attach.
        View view = inflater.inflate(R.layout.fragment_badges, container, false);
        // Runs before the view is returned, so adapter exists before any later showTimeline call
        // can reach it.
        setupRecyclerView(view);
        return view;
    }

    @Override
    public void removeItem(long badgeId) {
        // Opens BadgeInfoActivity for the given badge, with extras built by
        // JobBadgePresenter.createArguments with the flag set to true.
        Intent intent = new Intent(getActivity(), BadgeInfoActivity.class);
        intent.putExtras(JobBadgePresenter.Companion.createArguments(badgeId, true));
        startActivity(intent);
    }

    /**
     * Orders category badges before all others and sorts each group by ascending level through l1
     * - l2. For example, a category badge at level 4 against a non-category badge at level 1
     * returns -1, so the category badge comes first; two category badges at levels 3 and 5 return
     * -2.
     */
    private final static int compareBadges(Job.Badge b1, Job.Badge b2) {
        Job.JobFormat f1 = b1 == null ? null : b1.getJobFormat();
        Job.JobFormat f2 = b2 == null ? null : b2.getJobFormat();
        Job.JobFormat category = Job.JobFormat.CATEGORY;
        if (f1 == category && f2 == category) {
            Integer i1 = b1.getLevel();
            int l1 = i1;

            Integer i2 = b2.getLevel();
            int l2 = i2;

            return l1 - l2;
        } else if (f1 == category) {
            return -1;
        } else if (f2 == category) {
            return 1;
        } else {
            Integer i1 = b1 != null ? b1.getLevel() : null;
            int l1 = i1;

            Integer i2 = b2 != null ? b2.getLevel() : null;
            int l2 = i2;

            return l1 - l2;
        }
    }

    @Override
    public void showTimeline(List<Job.Badge> badges,
                             JobView cardPresenter) {
        Intrinsics.checkNotNullParameter(badges, "badges");
        Intrinsics.checkNotNullParameter(cardPresenter, "cardPresenter");

        // getView is null once the view is gone, so each lookup below is guarded.
        View root = getView();
        ProgressBar progressbarLayout = root == null ? null : (ProgressBar) root.findViewById(ResourceIds.progressBar);
        if (progressbarLayout != null) {
            progressbarLayout.setVisibility(View.GONE);
        }

        View root2 = getView();
        RecyclerView recyclerView = root2 == null ? null : (RecyclerView) root2.findViewById(ResourceIds.recyclerView);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Sorts the caller's list in place, putting category badges first; the empty checks and
        // the first and last lookups below depend on this order.
        Collections.sort(badges, (b1, b2) -> compareBadges(b1, b2));

        ArrayList<CardItem> cards = new ArrayList<>();

        // For badges sorted as C1, C2, C3, A1 the cards become: categorization title, pair (C1,
        // C2), pair (C3, none), annotation title, pair (A1, none), with no empty cards. For an
        // empty list they are: categorization title, NoBadgesItem card, NoBadgesFooter card, and
        // no annotation title.
        String sectionTitle = getString(R.string.categorization);
        Intrinsics.checkNotNullExpressionValue(sectionTitle, "getString(R.string.categorization)");
        cards.add(new TitleCard(sectionTitle, new CategoryHeader()));

        // After sorting, a first badge that is not a category badge means no category badges
        // exist, so the category section gets its empty card.
        if ((!badges.isEmpty()
                && (badges.get(0).getJobFormat() != Job.JobFormat.CATEGORY))
                || badges.isEmpty()) {
            String noBadges = getString(R.string.no_badges);
            Intrinsics.checkNotNullExpressionValue(noBadges, "getString(R.string.no_badges)");
            cards.add(new EmptyGroupCardItem(noBadges, new NoBadgesItem()));
        }

        // Badges are shown two per card, each group paired on its own, so a group with an odd
        // count ends in a card with one badge.
        int i = 0;
        while (i < badges.size()) {
            // The annotation title goes in once, before the first non-category badge.
            if (badges.get(i).getJobFormat() != Job.JobFormat.CATEGORY && (i == 0 || badges.get(i - 1).getJobFormat() == Job.JobFormat.CATEGORY)) {
                String title = getString(R.string.annotation);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.annotation)");
                cards.add(new TitleCard(title, new AnnotationHeader()));
            }
            // A second badge joins the card only when it is in the same group, which keeps
            // category and non-category badges on separate cards.
            boolean paired = i + 1 < badges.size()
                    && (badges.get(i).getJobFormat() == Job.JobFormat.CATEGORY) == (badges.get(i + 1).getJobFormat() == Job.JobFormat.CATEGORY);
            // getBadgeManager is called once per card and throws if the repository was never
            // injected.
            cards.add(new BadgePairCard(new kotlin.Pair<>(badges.get(i), paired ? badges.get(i + 1) : null), cardPresenter, getBadgeManager()));
            i += paired ? 2 : 1;
        }

        // A last badge that is a category badge means no non-category badges exist; the footer
        // then stands in for the annotation section, whose title is not added in that case.
        if (badges.isEmpty()
                || (!badges.isEmpty() && kotlin.collections.CollectionsKt.last(badges).getJobFormat() == Job.JobFormat.CATEGORY)) {
            String noBadges = getString(R.string.no_badges);
            Intrinsics.checkNotNullExpressionValue(noBadges, "getString(R.string.no_badges)");
            cards.add(new EmptyGroupCardItem(noBadges, new NoBadgesFooter()));
        }

        // Null only before onCreateView has run; the built cards are then dropped.
        if (adapter != null) {
            adapter.setCards(cards);
        }
    }

    @Override
    public void refreshView() {
        View root = getView();
        ProgressBar progressbarLayout = root == null ? null : (ProgressBar) root.findViewById(ResourceIds.progressBar);
        if (progressbarLayout != null) {
            progressbarLayout.setVisibility(View.VISIBLE);
        }

        View root2 = getView();
        RecyclerView recyclerView = root2 == null ? null : (RecyclerView) root2.findViewById(ResourceIds.recyclerView);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoResults() {
        View root = getView();
        ProgressBar progressbarLayout = root == null ? null : (ProgressBar) root.findViewById(ResourceIds.progressBar);
        if (progressbarLayout != null) {
            progressbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the injected repository; when it is null the Kotlin helper throws
     * UninitializedPropertyAccessException naming badgeManager, so no null is ever returned.
     */
    public final JobRepository getBadgeManager() {
        JobRepository jobRepository = this.badgeManager;
        if (jobRepository != null) {
            return jobRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("badgeManager");
        throw null;
    }

    @Override
    public ResultsHostView getState() {
        return this;
    }
}
