/*
 * Shows a list of announcements one at a time in a full-screen dialog, with a position counter in
 * the toolbar, a title, an HTML body and previous, next and done buttons. Factory.create packs the
 * list into the fragment arguments, and onCreate hands them to the presenter's restoreState.
 * showAnnouncement then fills every view for one item from its 1-based position and the total. The
 * next and previous buttons call back into the presenter, while the toolbar and done buttons
 * dismiss the dialog, which notifies the profile manager in onDismiss.
 */
package com.belvorix.hive.app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.core.uimodel.AnnouncementDetails;
import com.belvorix.hive.core.uimodel.LanguageData;
import com.belvorix.hive.base.utils.DeviceUtils;
import com.belvorix.hive.mvp.view.AnnouncementPresenter;
import com.belvorix.hive.mvp.view.AnnouncementView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.HiveUtilsKt;
import com.hivereactnative.R;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The fragment implements AnnouncementPresenter itself, and getState returns this same instance.
 */
public final class AnnouncementsFragment extends BaseFragment2<AnnouncementPresenter, AnnouncementView> implements AnnouncementPresenter {
    /**
     * Builds instances with their arguments set; the public no-arg constructor alone leaves the
     * arguments null, and onCreate then skips restoreState.
     */
    public static final Factory Companion = new Factory();

    /** Kotlin callers' form of Companion.create (the job feed, and MainActivity's announcements action). */
    public static AnnouncementsFragment newInstance(List<AnnouncementDetails> announcements) {
        return Companion.create(announcements);
    }

    /**
     * Attaches listeners to four controls on the freshly inflated root before onCreateView returns
     * it to the framework.
     */
    private final void bindButtons(View root) {
        ((Toolbar)root.findViewById(ResourceIds.toolbar)).setNavigationOnClickListener((v) -> {
            // Toolbar navigation and done both just dismiss, so both end in onDismiss.
            onToolbarBack(this, v);
        });
        ((Button)root.findViewById(ResourceIds.nextButton)).setOnClickListener((v) -> {
            // The fragment keeps no position of its own; the counter it shows comes only from what
            // showAnnouncement is given.
            onPrimaryClick(this, v);
        });
        ((Button)root.findViewById(ResourceIds.previousButton)).setOnClickListener((v) -> {
            onSecondaryClick(this, v);
        });
        ((Button)root.findViewById(ResourceIds.doneButton)).setOnClickListener((v) -> {
            onDoneClick(this, v);
        });
    }

    private static final void onToolbarBack(AnnouncementsFragment fragment, View it) {
        fragment.dismiss();
    }

    private static final void onPrimaryClick(AnnouncementsFragment fragment, View it) {
        fragment.getPresenter().onRetry();
    }

    private static final void onSecondaryClick(AnnouncementsFragment fragment, View it) {
        fragment.getPresenter().onReady();
    }

    private static final void onDoneClick(AnnouncementsFragment fragment, View it) {
        fragment.dismiss();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void showAnnouncement(AnnouncementDetails details, int counter, int count) {
        // Each view is looked up again from getView(), and each step is skipped when the root is
        // null; the two WebView steps instead require the view and throw if it is missing.
        View root = this.getView();
        Button previousButton = root != null ? (Button)root.findViewById(ResourceIds.previousButton) : null;
        if (previousButton != null) {
            // Previous is disabled only on the first item: counter 1 of 3 disables it, and 2 of 3
            // enables it.
            previousButton.setEnabled(counter != 1);
        }

        // "Next" is shown until the last announcement, "Done" only on the last one.
        root = this.getView();
        Button nextButton = root != null ? (Button)root.findViewById(ResourceIds.nextButton) : null;
        if (nextButton != null) {
            // INVISIBLE keeps the button's space, so the layout
            // does not shift between items.
            nextButton.setVisibility(counter != count ? View.VISIBLE : View.INVISIBLE);
        }

        root = this.getView();
        Button doneButton = root != null ? (Button)root.findViewById(ResourceIds.doneButton) : null;
        if (doneButton != null) {
            // With count 3, counter 3 shows done and hides next, while counter 2 shows only next;
            // with count 1 previous is disabled and done is shown at once.
            doneButton.setVisibility(counter == count ? View.VISIBLE : View.INVISIBLE);
        }

        root = this.getView();
        Toolbar toolbar = root != null ? (Toolbar)root.findViewById(ResourceIds.toolbar) : null;
        if (toolbar != null) {
            String counterFormat = this.getString(R.string.announcement_counter);
            // The counter string resource is formatted with counter, then count, in the default
            // locale; Arrays.copyOf just yields those two values as the varargs array.
            String counterText = String.format(counterFormat, Arrays.copyOf(new Object[]{counter, count}, 2));
            toolbar.setTitle(counterText);
        }

        root = this.getView();
        AppCompatTextView titleView = root != null ? (AppCompatTextView)root.findViewById(ResourceIds.titleText) : null;
        if (titleView != null) {
            // The title stays null when details or the localized data is missing, so the text view
            // is cleared rather than keeping the previous item's title.
            String title = null;
            if (details != null) {
                LanguageData data = details.getLocalizedData();
                if (data != null) {
                    title = data.getTitle();
                }
            }

            titleView.setText(title);
        }

        // In dark theme the WebView is restyled with the taskwebviewbgColor colour on every call
        // with non-null details, before the body is loaded below.
        if (details != null) {
            DeviceUtils themeHelper = DeviceUtils.INSTANCE;
            FragmentActivity activity = this.requireActivity();
            if (themeHelper.isDarkTheme(activity)) {
                root = this.getView();
                WebView webView = root != null ? (WebView)root.findViewById(ResourceIds.webView) : null;
                Objects.requireNonNull(webView);
                HiveUtilsKt.configureWebView(webView, ContextCompat.getColor(this.requireActivity(), R.color.taskwebviewbgColor));
            }
        }

        // The body is loaded as inline UTF-8 HTML with a null base URL; if details, localized data
        // or body is null, the WebView keeps showing whatever it had before.
        if (details != null) {
            LanguageData data = details.getLocalizedData();
            if (data != null) {
                String body = data.getBody();
                if (body != null) {
                    root = this.getView();
                    WebView webView = root != null ? (WebView)root.findViewById(ResourceIds.webView) : null;
                    Objects.requireNonNull(webView);
                    webView.loadDataWithBaseURL(null, body, "text/html; charset=utf-8", "utf-8", null);
                }
            }
        }

    }

    @Override
    public AnnouncementsFragment getState() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_announcement, container, false);
        this.bindButtons(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart the dialog window exists; ColorDrawable(0) makes its background
        // fully transparent, and -1 (MATCH_PARENT) in both directions makes it full-screen; with
        // no dialog window, requireNonNull throws.
        Dialog dialog = this.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog = this.getDialog();
        window = dialog != null ? dialog.getWindow() : null;
        Objects.requireNonNull(window);
        window.setLayout(-1, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.getPresenter().restoreState(arguments);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached after the toolbar or done dismiss, so the profile manager hears of each close
        // made through those buttons.
        this.getProfileManager().notifyDismissed();
        super.onDismiss(dialog);
    }

    /**
     * The framework needs this public no-arg constructor to recreate the fragment, and it restores
     * the arguments itself.
     */
    public AnnouncementsFragment() {
    }

    public static final class Factory {
        private Factory() {
        }

        public final AnnouncementsFragment create(List<AnnouncementDetails> announcements) {
            AnnouncementsFragment fragment = new AnnouncementsFragment();
            // Keeping the list in the arguments lets it survive recreation and reach restoreState
            // in onCreate.
            fragment.setArguments(com.belvorix.hive.presenter.AnnouncementPresenter.AnnouncementArgs.create(announcements));
            return fragment;
        }
    }
}
