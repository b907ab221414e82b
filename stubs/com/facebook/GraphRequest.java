// Stand-in for the Facebook SDK's GraphRequest (facebook-core). Only the members the app calls: the "me"
// request, which answers with the requested fields (default id,name) of the user a live token was issued
// to by the sign-in stand-in (FacebookActivity), or with null for an unknown or expired token.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread once the caller has returned, as the SDK does after its server call. */
    public final void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject answer = me();
            // The response is built with no arguments even when the object is null; the SDK's
            // response would carry the error then.
            callback.onCompleted(answer, new GraphResponse());
        });
    }

    private JSONObject me() {
        JSONObject user = accessToken == null || accessToken.isExpired() ? null
                : FacebookActivity.signedIn.get(accessToken.getToken());
        if (user == null) {
            return null;
        }
        JSONObject answer = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (user.has(field.trim())) {
                    answer.put(field.trim(), user.get(field.trim()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
