/*
 * Shows an HTML cheat sheet in a WebView inside a dialog fragment. Companion.newInstance packs the
 * given string into the fragment's arguments, and onCreateView hands those arguments to the
 * presenter's restoreState before inflating the layout and wiring the toolbar. showCheatSheet, or
 * its alias showName, loads whatever HTML it receives into the WebView. onStart makes the dialog
 * window transparent and full-screen, and the toolbar's navigation button dismisses the dialog.
 */
package com.belvorix.hive.app.home;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.mvp.view.CheatSheetPresenter;
import com.belvorix.hive.mvp.view.CheatSheetView;
import com.belvorix.hive.util.BaseFragment2;
import com.hivereactnative.R;

public final class CheatSheetFragment extends BaseFragment2<CheatSheetView, CheatSheetPresenter> implements CheatSheetView {
    public static final Companion Companion = new Companion();

    private final void bindToolbar(View view) {
        ((Toolbar) view.findViewById(ResourceIds.toolbar)).setNavigationOnClickListener(view1 -> onNavigationClicked(this, view1));
    }

    private static final void onNavigationClicked(CheatSheetFragment cheatSheetFragment, View view) {
        cheatSheetFragment.navigateBack();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The presenter restores its state from the arguments that Companion.newInstance attached
        // before the layout is inflated.
        getPresenter().restoreState(getArguments());
        View inflate = layoutInflater.inflate(R.layout.fragment_cheat_sheet, viewGroup, false);
        bindToolbar(inflate);
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both window adjustments assume the fragment is showing as a dialog, because the window
        // obtained here is used without a null check.
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // Colour 0 is fully transparent, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        Dialog dialog2 = getDialog();
        Window window2 = dialog2 == null ? null : dialog2.getWindow();
        // -1 for both width and height is MATCH_PARENT, which stretches the dialog to fill the
        // screen.
        window2.setLayout(-1, -1);
    }

    @Override
    public void showCheatSheet(String str) {
        // Before the view is created or after it is destroyed, getView is null and the HTML is
        // silently dropped.
        View view = getView();
        if (view != null) {
            WebView webView = (WebView) view.findViewById(ResourceIds.cheatSheetWebView);
            if (webView != null) {
                // There is no base URL and no history URL, so the string is rendered as standalone
                // UTF-8 HTML.
                webView.loadDataWithBaseURL(null, str, "text/html; charset=utf-8", "utf-8", null);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final CheatSheetFragment newInstance(String str) {
            CheatSheetFragment cheatSheetFragment = new CheatSheetFragment();
            // The arguments bundle comes from the companion of the presenter-package
            // CheatSheetPresenter, not from the mvp.view type this fragment is parameterised with.
            cheatSheetFragment.setArguments(com.belvorix.hive.presenter.CheatSheetPresenter.Companion.createArguments(str));
            return cheatSheetFragment;
        }
    }

    @Override
    public CheatSheetFragment getFragment() {
        return this;
    }

    /**
     * The task screens' static name for Companion.newInstance.
     */
    public static CheatSheetFragment newInstance(String str) {
        return Companion.newInstance(str);
    }

    /**
     * Closing the cheat sheet dismisses this dialog.
     */
    private void navigateBack() {
        dismiss();
    }

    /**
     * The view's own name for showCheatSheet.
     */
    @Override
    public void showName(String name) {
        showCheatSheet(name);
    }

    @Override
    public CheatSheetFragment getState() {
        return getFragment();
    }
}
