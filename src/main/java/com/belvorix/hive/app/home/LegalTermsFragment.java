/*
 * Shows a legal terms page in a full-screen dialog and reports the outcome to the parent fragment
 * manager. The fragment is built by factory.create or newInstance, which store the terms as
 * arguments from LegalTermsPresenter; onCreateView hands those to the presenter and wires the
 * close and action buttons. showError, also reached as showTerms, downloads the page on an IO
 * thread and renders it in the WebView. showWarning, also reached as showAccepted, posts the terms
 * as a fragment result and dismisses. Downloads live in pageLoads, cleared in onDestroyView.
 */
package com.belvorix.hive.app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.base.utils.DeviceUtils;
import com.belvorix.hive.presenter.LegalTermsPresenter;
import com.belvorix.hive.mvp.view.LegalTermsScene;
import com.belvorix.hive.mvp.view.LegalTermsView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.HiveUtilsKt;
import com.hivereactnative.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import com.belvorix.hive.app.onboard.FragmentResultsKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public final class LegalTermsFragment extends BaseFragment2<LegalTermsScene, LegalTermsView> implements LegalTermsScene {
    /**
     * Single shared factory; the null marker only selects the public constructor.
     */
    public static final LegalTermsFactory factory = new LegalTermsFactory(null);

    /**
     * Holds the pending page download; it is cleared with the view so its callbacks, which call
     * requireView and would throw without a view, do not run afterwards.
     */
    private final CompositeDisposable pageLoads = new CompositeDisposable();

    public static final class LegalTermsFactory {
        private LegalTermsFactory() {
        }

        public final LegalTermsFragment create(LegalTerms legalTerms) {
            LegalTermsFragment fragment = new LegalTermsFragment();
            fragment.setArguments(LegalTermsPresenter.Companion.createArguments(legalTerms));
            return fragment;
        }

        /**
         * The marker argument is ignored and construction is delegated to the private constructor.
         */
        public LegalTermsFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Views are found on the inflated layout passed in, since getView still returns null while
     * onCreateView runs.
     */
    private final void bindListeners(View dialogView) {
        LegalTermsFragment fragment = this;
        ((AppCompatImageView) dialogView.findViewById(ResourceIds.closeButton)).setOnClickListener(view -> onCloseClicked(fragment, view));
        ((Button) dialogView.findViewById(ResourceIds.actionButton)).setOnClickListener(view -> onActionClicked(fragment, view));
    }

    /**
     * Finishes the whole host activity rather than only dismissing the dialog.
     */
    private static final void onCloseClicked(LegalTermsFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.requireActivity().finish();
    }

    private static final void onActionClicked(LegalTermsFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getPresenter().refreshAll();
    }

    @Override
    public LegalTermsFragment getState() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Presenter state comes from the arguments set by the factory and is restored before any
        // view is bound.
        getPresenter().restoreInstanceState(getArguments());
        View dialogView = inflater.inflate(R.layout.fragment_legal_terms, container, false);
        Intrinsics.checkNotNullExpressionValue(dialogView, "view");
        bindListeners(dialogView);
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requires the fragment to be shown as a dialog; checkNotNull throws when there is no
        // dialog window.
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // Colour 0 is fully transparent, so no default dialog background is drawn behind the
        // layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        Dialog dialog2 = getDialog();
        Window window2 = dialog2 != null ? dialog2.getWindow() : null;
        Intrinsics.checkNotNull(window2);
        // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen.
        window2.setLayout(-1, -1);
    }

    /**
     * JavaScript is enabled even when legalTerms is null; with null terms nothing else happens and
     * the spinner keeps its state.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void showError(LegalTerms legalTerms) {
        ((WebView) requireView().findViewById(ResourceIds.webview)).getSettings().setJavaScriptEnabled(true);
        if (legalTerms != null) {
            // In dark theme the WebView background is set to taskwebviewbgColor before the page
            // loads.
            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            if (deviceUtils.isDarkTheme(requireActivity)) {
                WebView webview = (WebView) requireView().findViewById(ResourceIds.webview);
                Intrinsics.checkNotNullExpressionValue(webview, "webview");
                HiveUtilsKt.setWebViewBackground(webview, ContextCompat.getColor(requireActivity(), R.color.taskwebviewbgColor));
            }
            ((ProgressBar) requireView().findViewById(ResourceIds.progressBar)).setVisibility(View.VISIBLE);
            // Captured for the static callbacks, which take the fragment as an explicit argument.
            LegalTermsFragment fragment = this;
            // The page is downloaded off the main thread and shown on the main thread.
            pageLoads.add(Single.fromCallable(() -> downloadPage(legalTerms))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(page -> onPageLoaded(fragment, page), error -> onPageLoadFailed(fragment, error)));
        }
    }

    @Override
    public void onDestroyView() {
        // clear disposes the pending download but leaves the container usable for the next view,
        // unlike dispose.
        pageLoads.clear();
        super.onDestroyView();
    }

    /**
     * Runs on the IO scheduler; an IOException from opening or reading the URL reaches
     * onPageLoadFailed. Lines are joined without separators, so source line breaks are dropped:
     * the lines "<p>a" and "b</p>" become "<p>ab</p>".
     */
    private static final String downloadPage(LegalTerms it) throws IOException {
        Intrinsics.checkNotNullParameter(it, "$it");
        URLConnection urlConnection = new URL(it.getLegalTerms()).openConnection();
        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
        StringBuilder result = new StringBuilder();
        while (true) {
            String redLineGreenLine = reader.readLine();
            if (redLineGreenLine == null) {
                break;
            }
            result.append(redLineGreenLine);
        }
        return result.toString();
    }

    /**
     * Runs on the main thread; renders the downloaded HTML with a null base URL and hides the
     * spinner only when text arrived.
     */
    private static final void onPageLoaded(LegalTermsFragment this$0, String it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (it != null) {
            ((WebView) this$0.requireView().findViewById(ResourceIds.webview)).loadDataWithBaseURL(null, it, "text/html; charset=utf-8", "utf-8", null);
            ((ProgressBar) this$0.requireView().findViewById(ResourceIds.progressBar)).setVisibility(View.GONE);
        }
    }

    /**
     * The error itself is discarded; only the spinner is hidden, leaving the WebView as it was.
     */
    private static final void onPageLoadFailed(LegalTermsFragment this$0, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((ProgressBar) this$0.requireView().findViewById(ResourceIds.progressBar)).setVisibility(View.GONE);
    }

    /**
     * Stores the terms under LEGAL_TERMS and posts the bundle under REQUEST_LEGAL_TERMS on the
     * parent fragment manager, where a listener registered with that key receives it; the dialog
     * is dismissed only after the result is set.
     */
    @Override
    public void showWarning(LegalTerms legalTerms) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("LEGAL_TERMS", legalTerms);
        FragmentResultsKt.setFragmentResult(getParentFragmentManager(), "REQUEST_LEGAL_TERMS", bundle);
        dismiss();
    }

    /**
     * The presenter's name for showError: loads the terms page.
     */
    @Override
    public void showTerms(LegalTerms legalTerms) {
        showError(legalTerms);
    }

    /**
     * The presenter's name for showWarning: hands the accepted terms back to the caller.
     */
    @Override
    public void showAccepted(LegalTerms legalTerms) {
        showWarning(legalTerms);
    }

    /**
     * The task screens' static name for factory.create.
     */
    public static LegalTermsFragment newInstance(LegalTerms legalTerms) {
        return factory.create(legalTerms);
    }
}
