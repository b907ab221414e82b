package com.belvorix.hive.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.common.views.BannedUserView;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.PresentedView;
import com.belvorix.hive.mvp.ProgressState;
import com.hivereactnative.R;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * Plain (non-dialog) fragment variant of the base views, for screens shown as a tab: the injected
 * presenter is attached to asView() on every start, given start() on stop and stop() on destroy,
 * like the other base classes. Progress and alert states show as dialogs; a banned user sees
 * BannedUserView in place of the content.
 */
public abstract class BasePresenterFragment<V extends BaseView2, P extends PresentedView<V>> extends Fragment
        implements BaseView2 {
    /**
     * Set by AndroidSupportInjection in onAttach, together with presenter.
     */
    @Inject
    public ProfileManager profileManager;

    @Inject
    public P presenter;

    /** Only the most recent dialog is kept for hideLoading. */
    private Dialog dialog;

    /** The view the presenter is attached to (the fragment itself). */
    public abstract V asView();

    public final P getPresenter() {
        return presenter;
    }

    public final void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public final ProfileManager getProfileManager() {
        return profileManager;
    }

    public final void setProfileManager(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach so the presenter exists for every later callback.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a fragment that stops and starts again is attached again.
        presenter.attach(asView());
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void addCard(ProgressState data) {
        // A positive getTotal is a string resource id. 0 falls back to the literal title, which
        // may be null.
        String message = data.getTotal() > 0 ? getString(data.getTotal()) : data.getTitle();
        // Kinds other than ALERT and PROGRESS show nothing and leave the kept dialog as it was.
        if (data.getKind() == ProgressState.DialogType.ALERT) {
            // Not cancelable, and the OK button carries no listener.
            AlertDialogBuilder builder = new AlertDialogBuilder(requireContext())
                    .setCancelable(false)
                    .setMessageText(message == null ? "" : message)
                    .setHideNegativeButton(true)
                    .setNegativeButtonRes(R.string.ok, null);
            // getProgress is the title's string resource. 0 means no title.
            if (data.getProgress() > 0) {
                builder.setTitleRes(data.getProgress());
            }
            dialog = builder.create();
            dialog.show();
        } else if (data.getKind() == ProgressState.DialogType.PROGRESS) {
            ProgressDialog progressDialog = new ProgressDialog(requireContext());
            // isVisible decides whether back or an outside tap may cancel the progress dialog.
            progressDialog.setCancelable(data.isVisible());
            progressDialog.setMessage(message);
            if (data.getProgress() > 0) {
                progressDialog.setTitle(getString(data.getProgress()));
            }
            dialog = progressDialog;
            dialog.show();
        }
    }

    @Override
    public void removeCard(ProgressState data) {
        // Handled exactly like addCard. hideLoading is the call that dismisses.
        addCard(data);
    }

    @Override
    public void hideLoading() {
        // dialog is kept after dismiss, so a repeated call dismisses the same dialog again, which
        // Dialog allows.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Keeps the screen on while a long operation (an upload) runs. */
    @Override
    public void setRefreshing(boolean enable) {
        // A fragment with no activity has no window to change, so the call is ignored.
        if (getActivity() == null) {
            return;
        }
        if (enable) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Existing content is cleared first, so BannedUserView replaces the fragment's views. */
    @Override
    public void showLoading() {
        View root = getView();
        // Only a ViewGroup root can have its children swapped. Any other root is left unchanged.
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).removeAllViews();
            ((ViewGroup) root).addView(new BannedUserView(requireActivity()));
        }
    }

    @Override
    public void showError() {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        HiveUtilsKt.logoutAndRestart(requireActivity(), profileManager);
    }
}
