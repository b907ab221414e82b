/*
 * Wraps the Facebook SDK login flow. login logs out any existing session, stores the caller's
 * LoginCallback and starts a web-only login that asks for the email read permission. The result
 * only arrives if the hosting activity forwards its onActivityResult here; that hands it to the
 * CallbackManager, which the constructor registered with the shared LoginManager. With a live
 * token, a Graph "me" request fetches id, name and email and passes them with the token to the
 * callback. Cancel, error, a null or expired token, or an empty Graph reply log out and report a
 * localized message through onLoginFailed; each reported outcome then clears the stored callback.
 */
package com.belvorix.hive.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.hivereactnative.R;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookLoginManager {
    /**
     * Listener for the login in progress: set by login and reset to null after a final outcome is
     * delivered, so any later result reaches nobody.
     */
    private LoginCallback callback;
    /**
     * Receives activity results from onActivityResult and routes them to facebookCallback through
     * the registration made at the end of the constructor.
     */
    private final CallbackManager callbackManager;
    private final FacebookCallback<LoginResult> facebookCallback;

    public FacebookLoginManager(final Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        callbackManager = CallbackManager.Factory.create();
        facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Intrinsics.checkNotNullParameter(result, "result");
                // The token comes from the SDK's current token, not from result, and is checked
                // here before any profile request.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // A null or expired token counts as a failed login and takes the else branch
                // below.
                if (accessToken != null && !accessToken.isExpired()) {
                    LoginCallback callback = FacebookLoginManager.this.getCallback();
                    if (callback != null) {
                        // onLoginStarted fires before the network request, so the UI can show
                        // progress while the profile loads asynchronously.
                        callback.onLoginStarted();
                    }
                    // The Graph reply is handled asynchronously. A JSONException from a missing
                    // name or id is rethrown as a RuntimeException, and in that case the callback
                    // is neither told nor cleared.
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, (jsonObject, response) -> {
                        try {
                            onMeRequestCompleted(FacebookLoginManager.this, application, accessToken, jsonObject, response);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    });
                    Bundle bundle = new Bundle();
                    // Limits the Graph reply to these three fields. Email can still be absent, for
                    // example when the user declines that permission.
                    bundle.putString("fields", "id,name,email");
                    request.setParameters(bundle);
                    request.executeAsync();
                } else {
                    // Logging out first keeps a rejected session from being reused by the next
                    // login.
                    LoginManager.getInstance().logOut();
                    LoginCallback callback2 = FacebookLoginManager.this.getCallback();
                    if (callback2 != null) {
                        String string = application.getString(R.string.fb_login_failed);
                        Intrinsics.checkNotNullExpressionValue(string, "application.getString(R.string.fb_login_failed)");
                        callback2.onLoginFailed(string);
                    }
                    FacebookLoginManager.this.setCallback(null);
                }
            }

            private void onMeRequestCompleted(FacebookLoginManager facebookLoginManager, Application application, AccessToken accessToken, JSONObject jSONObject, GraphResponse response) throws JSONException {
                Intrinsics.checkNotNullParameter(facebookLoginManager, "this$0");
                Intrinsics.checkNotNullParameter(application, "$application");
                // A null object means the Graph call gave no usable body, for example on a network
                // error. It is handled exactly like a failed login.
                if (jSONObject == null) {
                    LoginManager.getInstance().logOut();
                    LoginCallback callback = facebookLoginManager.getCallback();
                    if (callback != null) {
                        String string = application.getString(R.string.fb_login_failed);
                        Intrinsics.checkNotNullExpressionValue(string, "application.getString(R.string.fb_login_failed)");
                        callback.onLoginFailed(string);
                    }
                    facebookLoginManager.setCallback(null);
                    return;
                }
                // Email is optional: if the key is missing, getString throws, the exception is
                // swallowed and email stays null, so onProfileReceived can get a null email.
                String string2 = null;
                try {
                    string2 = jSONObject.getString("email");
                } catch (JSONException unused) {
                }
                // Unlike email, name and id are required; if either is missing, getString throws
                // JSONException out of this method.
                String string3 = jSONObject.getString("name");
                String string4 = jSONObject.getString("id");
                LoginCallback callback2 = facebookLoginManager.getCallback();
                if (callback2 != null) {
                    // accessToken is the one captured in onSuccess, already checked non-null
                    // there, so checkNotNull effectively guards only the token string.
                    String token = accessToken == null ? null : accessToken.getToken();
                    Intrinsics.checkNotNull(token);
                    Intrinsics.checkNotNullExpressionValue(string4, "id");
                    Intrinsics.checkNotNullExpressionValue(string3, "name");
                    callback2.onProfileReceived(token, string4, string2, string3);
                }
                facebookLoginManager.setCallback(null);
            }

            @Override
            public void onCancel() {
                // A cancel is reported through onLoginFailed with the cancelled message, not
                // through a separate callback method.
                LoginManager.getInstance().logOut();
                LoginCallback callback = FacebookLoginManager.this.getCallback();
                if (callback != null) {
                    String string = application.getString(R.string.fb_login_cancelled);
                    Intrinsics.checkNotNullExpressionValue(string, "application.getString(R.string.fb_login_cancelled)");
                    callback.onLoginFailed(string);
                }
                FacebookLoginManager.this.setCallback(null);
            }

            @Override
            public void onError(FacebookException error) {
                Intrinsics.checkNotNullParameter(error, "error");
                LoginManager.getInstance().logOut();
                LoginCallback callback = FacebookLoginManager.this.getCallback();
                if (callback != null) {
                    String string = application.getString(R.string.fb_login_failed);
                    Intrinsics.checkNotNullExpressionValue(string, "application.getString(R.string.fb_login_failed)");
                    callback.onLoginFailed(string);
                }
                FacebookLoginManager.this.setCallback(null);
            }
        };
        // Without this registration, results fed to callbackManager would never reach
        // facebookCallback.
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
    }

    public final LoginCallback getCallback() {
        return callback;
    }

    public final void login(Activity activity, LoginCallback loginCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(loginCallback, "fbCallback");
        // Logging out first makes the SDK run a fresh login instead of reusing an existing
        // session.
        LoginManager.getInstance().logOut();
        // A second login before the first finishes replaces the earlier callback, which then never
        // hears an outcome.
        callback = loginCallback;
        // WEB_ONLY makes the SDK use its web login flow for this and later logins on the shared
        // LoginManager.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(activity, CollectionsKt.listOf("email"));
    }

    public final void logout() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Must be called from the hosting activity's onActivityResult, or the login outcome never
     * arrives.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public final void setCallback(LoginCallback loginCallback) {
        callback = loginCallback;
    }

    /**
     * Implemented by the screen that starts login. On success, onLoginStarted comes first and
     * onProfileReceived follows. onLoginFailed always carries a message already localized from
     * string resources.
     */
    public interface LoginCallback {
        void onLoginStarted();

        void onLoginFailed(String message);

        /**
         * When called from this class, token, id and name are non-null and email may be null.
         */
        void onProfileReceived(String accessToken, String id, String email, String name);

        // The sign-up presenter's names for the same outcomes: started, failed, profile received.
        void onLoading();

        void onError(String message);

        void onSuccess(String accessToken, String facebookId, String email, String fullName);
    }
}
