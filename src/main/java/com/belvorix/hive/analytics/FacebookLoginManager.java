package com.belvorix.hive.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.f_2;
import com.facebook.i_2;
import com.facebook.k_2;
import com.facebook.login.d_2;
import com.facebook.login.h_2;
import com.facebook.s;
import com.hivereactnative.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives a Facebook web-only login, then fetches id, name and email and hands them to a single
 * pending LoginCallback. Each outcome clears the callback, so one login call gets at most one
 * final result.
 */
public final class FacebookLoginManager {
    private LoginCallback callback;
    private final f_2 callbackManager;
    private final i_2<com.facebook.login.i_2> facebookCallback;

    public FacebookLoginManager(final Application application) {
        h.p.c.i_2.e(application, "application");
        // The callback manager has to be the one later fed by onActivityResult, or the registered
        // callback never fires.
        callbackManager = f_2.a_2.a();
        facebookCallback = new i_2<com.facebook.login.i_2>() {
            @Override
            public void a(com.facebook.login.i_2 result) {
                h.p.c.i_2.e(result, "result");
                AccessToken accessToken = AccessToken.n.e();
                // A missing or expired token counts as a failure even when the login itself
                // reported success.
                if (accessToken != null && !accessToken.p()) {
                    LoginCallback callback = FacebookLoginManager.this.getCallback();
                    if (callback != null) {
                        // Raised before the profile request, so the caller can show progress while
                        // the graph call runs.
                        callback.onLoginStarted();
                    }
                    GraphRequest.c_2 companion = GraphRequest.f;
                    // A JSONException from the completion handler is rethrown unchecked, so
                    // missing name or id fields fail loudly rather than being reported through
                    // onLoginFailed.
                    GraphRequest request = companion.w(accessToken, (jsonObject, response) -> {
                        try {
                            onMeRequestCompleted(FacebookLoginManager.this, application, accessToken, jsonObject, response);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    });
                    Bundle bundle = new Bundle();
                    // Only these three fields are requested. Email may still be absent when the
                    // user declined that permission.
                    bundle.putString("fields", "id,name,email");
                    request.E(bundle);
                    request.j();
                } else {
                    // The SDK session is logged out on failure, so a half-finished login never
                    // leaves a token behind.
                    h_2.e().k();
                    LoginCallback callback2 = FacebookLoginManager.this.getCallback();
                    if (callback2 != null) {
                        String string = application.getString(R.string.fb_login_failed);
                        h.p.c.i_2.d(string, "application.getString(R.string.fb_login_failed)");
                        callback2.onLoginFailed(string);
                    }
                    // The callback is cleared so that a late or duplicate result cannot reach the
                    // caller again.
                    FacebookLoginManager.this.setCallback(null);
                }
            }

            private static final void onMeRequestCompleted(FacebookLoginManager facebookLoginManager, Application application, AccessToken accessToken, JSONObject jSONObject, s response) throws JSONException {
                h.p.c.i_2.e(facebookLoginManager, "this$0");
                h.p.c.i_2.e(application, "$application");
                // A null body means the profile request failed. It is treated like a login
                // failure, with logout and a failed message.
                if (jSONObject == null) {
                    h_2.e().k();
                    LoginCallback callback = facebookLoginManager.getCallback();
                    if (callback != null) {
                        String string = application.getString(R.string.fb_login_failed);
                        h.p.c.i_2.d(string, "application.getString(R.string.fb_login_failed)");
                        callback.onLoginFailed(string);
                    }
                    facebookLoginManager.setCallback(null);
                    return;
                }
                String string2 = null;
                // Email is optional and is passed on as null when it is missing. Name and id are
                // required and throw when absent.
                try {
                    string2 = jSONObject.getString("email");
                } catch (JSONException unused) {
                }
                String string3 = jSONObject.getString("name");
                String string4 = jSONObject.getString("id");
                LoginCallback callback2 = facebookLoginManager.getCallback();
                if (callback2 != null) {
                    String token = accessToken == null ? null : accessToken.m();
                    h.p.c.i_2.c(token);
                    h.p.c.i_2.d(string4, "id");
                    h.p.c.i_2.d(string3, "name");
                    callback2.onProfileReceived(token, string4, string2, string3);
                }
                facebookLoginManager.setCallback(null);
            }

            @Override
            public void b() {
                h_2.e().k();
                LoginCallback callback = FacebookLoginManager.this.getCallback();
                if (callback != null) {
                    String string = application.getString(R.string.fb_login_cancelled);
                    h.p.c.i_2.d(string, "application.getString(R.string.fb_login_cancelled)");
                    callback.onLoginFailed(string);
                }
                FacebookLoginManager.this.setCallback(null);
            }

            @Override
            public void c(k_2 error) {
                h.p.c.i_2.e(error, "error");
                h_2.e().k();
                LoginCallback callback = FacebookLoginManager.this.getCallback();
                if (callback != null) {
                    String string = application.getString(R.string.fb_login_failed);
                    h.p.c.i_2.d(string, "application.getString(R.string.fb_login_failed)");
                    callback.onLoginFailed(string);
                }
                FacebookLoginManager.this.setCallback(null);
            }
        };
        // Registration happens once per instance, so every later login on this manager reports
        // through facebookCallback.
        h_2.e().o(callbackManager, facebookCallback);
    }

    public final LoginCallback getCallback() {
        return callback;
    }

    /**
     * A previous session is logged out before the new callback is stored. A login still in
     * progress loses its callback to this one.
     */
    public final void login(Activity activity, LoginCallback loginCallback) {
        h.p.c.i_2.e(activity, "activity");
        h.p.c.i_2.e(loginCallback, "fbCallback");
        h_2.e().k();
        callback = loginCallback;
        h_2.e().r(d_2.WEB_ONLY);
        h_2.e().j(activity, h.l.i_2.b("email"));
    }

    public final void logout() {
        h_2.e().k();
    }

    /**
     * Must be forwarded from the hosting activity, or login results are never delivered.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.y(requestCode, resultCode, data);
    }

    public final void setCallback(LoginCallback loginCallback) {
        callback = loginCallback;
    }

    public interface LoginCallback {
        void onLoginStarted();

        void onLoginFailed(String message);

        void onProfileReceived(String accessToken, String id, String email, String name);
    }
}
