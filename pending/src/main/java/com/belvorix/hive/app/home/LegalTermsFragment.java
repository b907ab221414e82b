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
import com.belvorix.hive.domain.device.DeviceUtils;
import com.belvorix.hive.presenter.LegalTermsPresenter;
import com.belvorix.hive.mvp.view.LegalTermsScene;
import com.belvorix.hive.mvp.view.LegalTermsView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.HiveUtilsKt;
import com.hivereactnative.R;

import h.p.c.f_2;
import h.p.c.i_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Full-screen dialog fragment that shows legal terms in a WebView. The page is downloaded from the
 * URL inside LegalTerms.
 */
public final class LegalTermsFragment extends BaseFragment2<LegalTermsScene, LegalTermsView> implements LegalTermsScene {
    public static final LegalTermsFactory factory = new LegalTermsFactory(null);

    public static final class LegalTermsFactory {
        private LegalTermsFactory() {
        }

        /**
         * Use this instead of the constructor so the fragment carries the presenter's arguments
         * for legalTerms.
         */
        public final LegalTermsFragment create(LegalTerms legalTerms) {
            LegalTermsFragment fragment = new LegalTermsFragment();
            fragment.R4(LegalTermsPresenter.Companion.createArguments(legalTerms));
            return fragment;
        }

        /**
         * The marker argument is ignored; the static factory field passes null.
         */
        public LegalTermsFactory(f_2 marker) {
            this();
        }
    }

    /**
     * Close ends the activity, and the action button asks the presenter to refresh everything.
     */
    private final void bindListeners(View dialogView) {
        LegalTermsFragment fragment = this;
        ((AppCompatImageView) dialogView.findViewById(ResourceIds.closeButton)).setOnClickListener(view -> onCloseClicked(fragment, view));
        ((Button) dialogView.findViewById(ResourceIds.actionButton)).setOnClickListener(view -> onActionClicked(fragment, view));
    }

    private static final void onCloseClicked(LegalTermsFragment this$0, View it) {
        i_2.e(this$0, "this$0");
        this$0.H4().finish();
    }

    private static final void onActionClicked(LegalTermsFragment this$0, View it) {
        i_2.e(this$0, "this$0");
        this$0.getPresenter2().refreshAll();
    }

    @Override
    public LegalTermsFragment getState() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        i_2.e(inflater, "inflater");
        getPresenter2().restoreInstanceState(n1());
        View dialogView = inflater.inflate(R.layout.fragment_legal_terms, container, false);
        i_2.d(dialogView, "view");
        bindListeners(dialogView);
        return dialogView;
    }

    @Override
    public void f4() {
        super.f4();
        Dialog dialog = m5();
        Window window = dialog == null ? null : dialog.getWindow();
        i_2.c(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        Dialog dialog2 = m5();
        Window window2 = dialog2 != null ? dialog2.getWindow() : null;
        i_2.c(window2);
        window2.setLayout(-1, -1);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void showError(LegalTerms legalTerms) {
        ((WebView) l3().findViewById(ResourceIds.webview)).getSettings().setJavaScriptEnabled(true);
        if (legalTerms != null) {
            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            FragmentActivity requireActivity = H4();
            i_2.d(requireActivity, "requireActivity()");
            if (deviceUtils.isDarkTheme(requireActivity)) {
                WebView webview = (WebView) l3().findViewById(ResourceIds.webview);
                i_2.d(webview, "webview");
                HiveUtilsKt.setWebViewBackground(webview, androidx.core.content.a_2.d(H4(), R.color.taskwebviewbgColor));
            }
            ((ProgressBar) l3().findViewById(ResourceIds.progressBar)).setVisibility(0);
            LegalTermsFragment fragment = this;
            // The page is downloaded off the main thread and shown on the main thread.
            e.a.m_2.p(() -> downloadPage(legalTerms))
                    .x(e.a.x.a_2.b())
                    .s(e.a.p.b.a_2.a())
                    .v(page -> onPageLoaded(fragment, page), error -> onPageLoadFailed(fragment, error));
        }
    }

    /**
     * Reads the whole response with the reader's default charset. readLine strips line ends, so
     * lines are joined with no newline between them. An IOException reaches onPageLoadFailed.
     */
    private static final String downloadPage(LegalTerms it) throws IOException {
        i_2.e(it, "$it");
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
     * A null base URL means relative links in the page have no base to resolve against. The
     * progress bar is hidden only when a page arrived.
     */
    private static final void onPageLoaded(LegalTermsFragment this$0, String it) {
        i_2.e(this$0, "this$0");
        if (it != null) {
            ((WebView) this$0.l3().findViewById(ResourceIds.webview)).loadDataWithBaseURL(null, it, "text/html; charset=utf-8", "utf-8", null);
            ((ProgressBar) this$0.l3().findViewById(ResourceIds.progressBar)).setVisibility(8);
        }
    }

    /**
     * Failure only hides the progress bar; the WebView stays empty.
     */
    private static final void onPageLoadFailed(LegalTermsFragment this$0, Throwable th) {
        i_2.e(this$0, "this$0");
        ((ProgressBar) this$0.l3().findViewById(ResourceIds.progressBar)).setVisibility(8);
    }

    @Override
    public void showWarning(LegalTerms legalTerms) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("LEGAL_TERMS", legalTerms);
        T2().j1("REQUEST_LEGAL_TERMS", bundle);
        j5();
    }
}
