// Stand-in for the Facebook SDK's login screen (facebook-common's FacebookActivity); Facebook's sign-in
// can't be had here. It signs in the Facebook user named by the system properties hive.facebook.id,
// hive.facebook.name and (optional) hive.facebook.email: it issues a fresh access token for that user and
// returns it as its result, and the Graph "me" request (GraphRequest) then answers for that token. With no
// id or name set there is nobody to sign in, and the screen returns cancelled, as when a user backs out.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "com.facebook.permissions";
    public static final String EXTRA_TOKEN = "com.facebook.access_token";
    public static final String EXTRA_EXPIRES = "com.facebook.expires";

    /** The tokens issued so far, each with the user (and the fields it may read) it was issued to. */
    static final Map<String, JSONObject> signedIn = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = System.getProperty("hive.facebook.id", "");
        String name = System.getProperty("hive.facebook.name", "");
        String email = System.getProperty("hive.facebook.email", "");
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        if (id.isEmpty() || name.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            JSONObject user = new JSONObject();
            try {
                user.put("id", id).put("name", name);
                if (!email.isEmpty() && permissions != null && permissions.contains("email")) {
                    user.put("email", email);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            String token = UUID.randomUUID().toString();
            signedIn.put(token, user);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token)
                    .putExtra(EXTRA_EXPIRES, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60)));
        }
        finish();
    }
}
