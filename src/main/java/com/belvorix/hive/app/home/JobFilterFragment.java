/*
 * Full-screen dialog that lists filter groups as cards and forwards its buttons to the presenter.
 * newInstance stores a data string as arguments, onCreate hands them to the presenter's
 * restoreState, and onCreateView builds the list and wires the buttons. The presenter later fills
 * the list through showFilters. Apply and Clear call the presenter's showIntro and showNext, the
 * close icon dismisses with no result, and close() posts an empty "FILTER" fragment result before
 * dismissing.
 */
package com.belvorix.hive.app.home;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.onboard.FragmentResultsKt;
import com.belvorix.hive.core.uimodel.FilterParent;
import com.belvorix.hive.presenter.JobFilterPresenter;
import com.belvorix.hive.mvp.view.FilterItemPresenter;
import com.belvorix.hive.mvp.view.FilterSelectionPresenter;
import com.belvorix.hive.mvp.view.OnboardingView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.cards.CardAdapter;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class JobFilterFragment extends BaseFragment2<FilterSelectionPresenter, OnboardingView> implements FilterSelectionPresenter {
    public final static Companion Companion = new Companion(null);

    /** Kotlin callers' form of Companion.newInstance. */
    public static JobFilterFragment newInstance(String data) {
        return Companion.newInstance(data);
    }

    /**
     * Stays null until setupViews runs; read it through getCardAdapter, which throws instead of
     * returning null.
     */
    public CardAdapter cardAdapter;


    /**
     * Every call installs a new empty adapter, so cards from an earlier view are dropped until
     * showFilters runs again.
     */
    private void setupViews(View view) {
        this.setCardAdapter(new CardAdapter(new ArrayList()));
        ((RecyclerView) view.findViewById(ResourceIds.rvFilterList)).setAdapter(getCardAdapter());
        ((Button) view.findViewById(ResourceIds.btnApply)).setOnClickListener((view1) -> onApplyClick(JobFilterFragment.this, view1));
        ((AppCompatImageView) view.findViewById(ResourceIds.imgClose)).setOnClickListener((view1) -> onCloseClick(JobFilterFragment.this, view1));
        ((AppCompatTextView) view.findViewById(ResourceIds.tvClear)).setOnClickListener((view1) -> onClearClick(JobFilterFragment.this, view1));
    }


    /**
     * Apply reads nothing from the cards here; what it does is left entirely to the presenter's
     * showIntro.
     */
    private static void onApplyClick(JobFilterFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getPresenter().showIntro();
    }

    /**
     * Unlike close(), this dismisses without posting the "FILTER" result, so a listener for that
     * key is not notified.
     */
    private static void onCloseClick(JobFilterFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }

    private static void onClearClick(JobFilterFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getPresenter().showNext();
    }

    /**
     * Throws an uninitialized-property exception if called before setupViews has created the
     * adapter.
     */
    public final CardAdapter getCardAdapter() {
        CardAdapter cardAdapter = this.cardAdapter;
        if (cardAdapter != null) {
            return cardAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cardAdapter");
        throw null;
    }

    public final void setCardAdapter(CardAdapter cardAdapter) {
        Intrinsics.checkNotNullParameter(cardAdapter, "<set-?>");
        this.cardAdapter = cardAdapter;
    }

    /**
     * super.onCreate runs first; a fragment built without arguments, that is not through
     * newInstance, skips restoreState entirely.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            this.getPresenter().restoreState(args);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final View view = inflater.inflate(R.layout.fragment_all_filter, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        this.setupViews(view);
        return view;
    }

    /**
     * Posts an empty Bundle under the key "FILTER" to the parent fragment manager before
     * dismissing, so a listener registered for that key learns the dialog finished but receives no
     * data.
     */
    @Override
    public void close() {
        FragmentResultsKt.setFragmentResult(this.getParentFragmentManager(), "FILTER", new Bundle());
        this.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent, full-screen dialog window
        Dialog dialog = this.getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and checkNotNull then
        // throws.
        Window window = dialog != null ? dialog.getWindow() : null;
        Intrinsics.checkNotNull(window);
        // Colour value 0 is fully transparent ARGB, so only the layout's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));

        Window layoutWindow;
        Dialog layoutDialog = this.getDialog();
        if (layoutDialog != null) {
            layoutWindow = layoutDialog.getWindow();
        } else {
            layoutWindow = null;
        }

        Intrinsics.checkNotNull(layoutWindow);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, applied to both width and height.
        layoutWindow.setLayout(-1, -1);
    }


    /**
     * Replaces all cards with one FilterParentCard per group in list order, all sharing the same
     * item presenter; an empty list leaves the screen with no cards.
     */
    @Override
    public void showFilters(ArrayList<FilterParent> allFilters, FilterItemPresenter filterItemCardPresenter) {
        Intrinsics.checkNotNullParameter(allFilters, "allFilters");
        Intrinsics.checkNotNullParameter(filterItemCardPresenter, "filterItemCardPresenter");
        ArrayList<CardItem> cards = new ArrayList<>();


        for (FilterParent it : allFilters) {
            cards.add(new FilterParentCard(it, filterItemCardPresenter));
        }
        this.getCardAdapter().setCards(cards);
    }

    @Override
    public JobFilterFragment getMvpView() {
        return this;
    }

    // BaseFragment2 attaches the presenter to this screen.
    @Override
    public FilterSelectionPresenter getState() {
        return this;
    }


    /**
     * newInstance packs the data string with JobFilterPresenter.JobFilterArgs.create; onCreate
     * later passes those same arguments to restoreState.
     */
    public static final class Companion {
        public final JobFilterFragment newInstance(String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            JobFilterFragment fragment = new JobFilterFragment();
            fragment.setArguments(JobFilterPresenter.JobFilterArgs.create(data));
            return fragment;
        }


        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
