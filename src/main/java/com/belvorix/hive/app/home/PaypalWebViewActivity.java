/*
 * Runs a PayPal sign-in authorization page inside a WebView and passes its result to the
 * presenter. onCreate inflates the layout, makes the toolbar's navigation button finish the
 * activity, and calls setupWebView. setupWebView loads the authorize URL only when the presenter
 * has a PayPal email, which becomes the session value in the state parameter. The WebViewClient
 * catches the redirect to the auth_paypal address and hands it to handleRedirect. handleRedirect
 * either shows a failure dialog or sends the code and state to linkPaypal.
 */
package com.belvorix.hive.app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.entity.PaypalLinkRequest;
import com.belvorix.hive.mvp.view.PaypalLinkContract;
import com.belvorix.hive.mvp.view.PaypalLinkView;
import com.belvorix.hive.util.BaseMvpActivity;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PaypalWebViewActivity extends BaseMvpActivity<PaypalLinkView, PaypalLinkContract> implements PaypalLinkView {

    /**
     * The session value goes URL-encoded into a state parameter shaped like {"session":"..."}, and
     * handleRedirect reads it back from the redirect's state query parameter.
     */
    private final String buildAuthUrl(String session) {
        return "https://www.paypal.com/signin/authorize?\n"
            + "client_id=YOUR_PAYPAL_CLIENT_ID&\n"
            + "response_type=code&\n"
            + "scope=openid+profile+email+address+phone+https%3A%2F%2Furi.paypal.com%2Fservices%2Fpaypalattributes&\n"
            + "redirect_uri=https://auth.example/auth_paypal&\n"
            + "state={%22session%22:%22" + Uri.encode(session) + "%22}";
    }
    /*
     * Called to configure and load the Webview for the PayPal authorization flow.
     */
    private final void setupWebView() {
        PaypalLinkContract presenter = getPresenter();
        // With no PayPal email, nothing is configured or loaded and the WebView stays empty;
        // clearing the cache (disk files too) and history first means each load starts without
        // stored pages.
        if (presenter.getPaypalEmail() != null) {
            ((WebView) findViewById(ResourceIds.WebView)).clearCache(true);
            ((WebView) findViewById(ResourceIds.WebView)).clearHistory();
            ((WebView) findViewById(ResourceIds.WebView)).getSettings().setBuiltInZoomControls(true);
            ((WebView) findViewById(ResourceIds.WebView)).getSettings().setJavaScriptEnabled(true);
            ((WebView) findViewById(ResourceIds.WebView)).getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            ((WebView) findViewById(ResourceIds.WebView)).setWebViewClient((new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intrinsics.checkNotNull(url);
                    if (StringsKt.startsWith(url, "https://auth.example/auth_paypal", false)) {
                        PaypalWebViewActivity.this.handleRedirect(url);
                    } else if (Intrinsics.areEqual(url, PaypalWebViewActivity.this.getString(R.string.hivemicro_privacy_policy))) {
                        // Only an exact string match with the privacy policy resource opens
                        // through an ACTION_VIEW intent in another app; returning true keeps the
                        // WebView from loading it.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        try {
                            PaypalWebViewActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // With no app to open the link, the exception is only printed, and the
                            // method still returns true, so the WebView does not navigate.
                            e.printStackTrace();
                        }
                        return true;
                    } else {
                        if (view != null) {
                            view.loadUrl(url);
                        }
                    }

                    // False lets the WebView load the URL itself; this is reached after
                    // handleRedirect and after the loadUrl call above.
                    return false;
                }
            }));
            WebView webView = (WebView) findViewById(ResourceIds.WebView);
            PaypalLinkContract linkPresenter = getPresenter();
            String session = linkPresenter.getPaypalEmail();
            // The value is read again from the presenter, so it is checked again here instead of
            // relying on the earlier null test.
            Intrinsics.checkNotNull(session);
            webView.loadUrl(buildAuthUrl(session));
        }
    }


        /*
         * Called when the user completes the Paypal auth flow (regardless of whether it failed or succeeded).
         * We parse the passed url for the auth code and pass it to the presenter to handle.
         */
        private final void handleRedirect(String url){
            Uri redirectUri = Uri.parse(url);
            // getQueryParameter returns null for any parameter missing from the redirect.
            String error = redirectUri.getQueryParameter("error");
            String code = redirectUri.getQueryParameter("code");
            String state = redirectUri.getQueryParameter("state");
            // The decision rests only on the error parameter; on that path, code and state are
            // ignored.
            if (getPresenter().isAccessDenied(error)) {
                final PaypalWebViewActivity activity = this;
                // setCancelable(false) stops back or outside taps from closing the dialog; the
                // handler tied to the OK text finishes this activity.
                new AlertDialogBuilder(this)
                    .setCancelable(false)
                    .setMessageRes(R.string.unable_tolink_paypal)
                    .setTitleRes(R.string.failed)
                    .setHideNegativeButton(true)
                    .setNegativeButtonRes(R.string.ok, (dialog, which) -> {
                        activity.finish();
                    })
                    .create()
                    .show();
            } else {
                // Missing values become empty strings so a request is always built; for example, a
                // redirect carrying only state=xyz sends an empty code to linkPaypal.
                if (code == null) {
                    code = "";
                }
                if (state == null) {
                    state = "";
                }

                getPresenter().linkPaypal(new PaypalLinkRequest(code, state));
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must be set before the toolbar lookup and setupWebView, since both find
            // their views in it.
            setContentView(R.layout.activity_paypal_web_view);
            final PaypalWebViewActivity activity = this;
            ((Toolbar) findViewById(ResourceIds.action_bar)).setNavigationOnClickListener(v -> {
                activity.finish();
            });
            setupWebView();
        }

    /**
     * Satisfies the base accessor by returning this activity itself.
     */
    @Override
    public PaypalWebViewActivity getState() {
        return this;
    }
}
