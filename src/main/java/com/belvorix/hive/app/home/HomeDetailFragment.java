/*
 * Shows three email preference checkboxes plus an "uncheck all" box, and hands the chosen values
 * to the presenter. The presenter fills the boxes through setSyncState, the user edits them, and
 * Apply reads them back into setFlags; startSync then shows a success dialog. The "uncheck all"
 * box and the three options clear each other only through click listeners, so setChecked calls
 * made in code never cascade. The fragment is its own state and MVP view.
 */
package com.belvorix.hive.app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.mvp.scene.EmailSettingsContract;
import com.belvorix.hive.mvp.scene.EmailSettingsView;
import com.belvorix.hive.util.BaseFragment2;
import com.hivereactnative.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeDetailFragment extends BaseFragment2<EmailSettingsView, EmailSettingsContract> implements EmailSettingsView {
    public static final Companion Companion = new Companion(null);

    /**
     * Runs from onCreateView, so lookups go through the inflated view passed in; the handlers
     * instead reach the boxes through getView(), which returns this same layout after onCreateView
     * has returned.
     */
    private void setupViews(View view) {
        ((AppCompatCheckBox) view.findViewById(ResourceIds.chkUncheckAll)).setOnClickListener((viewQ) -> onUncheckAllClick(HomeDetailFragment.this, viewQ));
        // Checking any single option clears the "uncheck all" box
        View.OnClickListener uncheckOnClickListener = (it) -> onUncheckMainClick(HomeDetailFragment.this, it);
        ((AppCompatCheckBox) view.findViewById(ResourceIds.chkUnreadMessages)).setOnClickListener(uncheckOnClickListener);
        ((AppCompatCheckBox) view.findViewById(ResourceIds.chkNotifications)).setOnClickListener(uncheckOnClickListener);
        ((AppCompatCheckBox) view.findViewById(ResourceIds.chkEmailDigest)).setOnClickListener(uncheckOnClickListener);
        ((Button) view.findViewById(ResourceIds.btnApply)).setOnClickListener((it) -> onSaveClick(HomeDetailFragment.this, it));
    }


    /**
     * Clears the three options and leaves the "uncheck all" box as the click set it. setChecked
     * does not fire OnClickListeners, so clearing the options does not run onUncheckMainClick and
     * uncheck the main box again.
     */
    private static void onUncheckAllClick(HomeDetailFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View root = fragment.getView();
        ((AppCompatCheckBox) (root != null ? root.findViewById(ResourceIds.chkEmailDigest) : null)).setChecked(false);

        root = fragment.getView();
        ((AppCompatCheckBox) (root != null ? root.findViewById(ResourceIds.chkNotifications) : null)).setChecked(false);

        root = fragment.getView();
        ((AppCompatCheckBox) (root != null ? root.findViewById(ResourceIds.chkUnreadMessages) : null)).setChecked(false);

    }

    /**
     * Shared by all three option boxes, whether the tap checks or unchecks them.
     */
    private static void onUncheckMainClick(HomeDetailFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        View root = fragment.getView();

        ((AppCompatCheckBox) (root != null ? root.findViewById(ResourceIds.chkUncheckAll) : null)).setChecked(false);

    }

    /**
     * Reads the three boxes and passes them in the order emailDigest, notifications,
     * unreadMessages, the same order setSyncState takes. The "uncheck all" box is not read; it
     * only changes what the options hold. Example: digest checked and the other two clear gives
     * setFlags(true, false, false).
     */
    private static void onSaveClick(HomeDetailFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        View root = fragment.getView();

        boolean emailDigest = ((AppCompatCheckBox) (root != null ? root.findViewById(ResourceIds.chkEmailDigest) : null)).isChecked();

        root = fragment.getView();

        boolean notifications = ((AppCompatCheckBox) (root != null ? root.findViewById(ResourceIds.chkNotifications) : null)).isChecked();

        root = fragment.getView();

        boolean unreadMessages = ((AppCompatCheckBox) (root != null ? root.findViewById(ResourceIds.chkUnreadMessages) : null)).isChecked();
        fragment.getPresenter().setFlags(emailDigest, notifications, unreadMessages);

    }


    /**
     * Presenter callback after settings are saved. requireContext throws when the fragment is not
     * attached, so this must only be called while it is.
     */
    @Override
    public void startSync() {
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        (new AlertDialogBuilder(context)).setCancelable(false).setMessageRes(R.string.email_settings_updated).setTitleRes(R.string.success).setHideNegativeButton(true).setNegativeButtonRes(R.string.ok, null).create().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_email_settings, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        this.setupViews(view);
        return view;
    }

    /**
     * Loads values into the three options without touching "uncheck all". Because setChecked fires
     * no click listener, loading does not clear that box either. Must only be called after
     * onCreateView has produced the view.
     */
    @Override
    public void setSyncState(boolean emailDigest, boolean notifications, boolean unreadMessages) {
        View root = this.getView();

        ((AppCompatCheckBox) (root != null ? root.findViewById(ResourceIds.chkEmailDigest) : null)).setChecked(emailDigest);
        root = this.getView();
        ((AppCompatCheckBox) (root != null ? root.findViewById(ResourceIds.chkNotifications) : null)).setChecked(notifications);

        root = this.getView();
        ((AppCompatCheckBox) (root != null ? root.findViewById(ResourceIds.chkUnreadMessages) : null)).setChecked(unreadMessages);
    }

    /**
     * The fragment acts as its own state object and its own MVP view.
     */
    @Override
    public HomeDetailFragment getState() {
        return this;
    }

    @Override
    public EmailSettingsView getMvpView() {
        return this;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
