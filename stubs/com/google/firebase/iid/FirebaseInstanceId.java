// Stand-in for firebase-iid's FirebaseInstanceId (com.google.firebase:firebase-iid 20.1.5, whose other
// classes stay; pom.xml leaves this one out of the unpacked AAR). Firebase's token servers can't be
// reached here and no FirebaseApp is set up, so the push token is made on this install: a random
// one, kept in the app's preferences until its data is cleared, and answered through
// play-services-tasks' Task as the real class does.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private final SharedPreferences store;

    private FirebaseInstanceId(Context context) {
        store = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
    }

    /** The instance of the running app (as with no FirebaseApp, there is one app per process). */
    public static FirebaseInstanceId getInstance() {
        // Makes a new object on every call, unlike firebase-iid, which keeps one per FirebaseApp;
        // all of them share the same preferences.
        try {
            return new FirebaseInstanceId((Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }

    /** This install's id and push token; both are made at the first call and kept. */
    public Task<InstanceIdResult> getInstanceId() {
        String id;
        String token;
        synchronized (FirebaseInstanceId.class) {
            if (!store.contains("id")) {
                String made = UUID.randomUUID().toString();
                store.edit().putString("id", made).putString("token", made + ":" + UUID.randomUUID()).apply();
            }
            id = store.getString("id", null);
            token = store.getString("token", null);
        }
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
