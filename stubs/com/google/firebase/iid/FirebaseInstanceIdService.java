// Stand-in for firebase-iid's legacy FirebaseInstanceIdService (deprecated; not in firebase-iid
// 20.1.5, the version firebase-messaging 20.1.5 pins on the class path). Only what the app uses:
// a Service whose onTokenRefresh() runs when it is started with the token-refresh action.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    /** The action the instance-ID service is started with when the token changed. */
    public static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";

    /**
     * Called when the instance-ID token was refreshed; subclasses read the new token and pass it
     * on. Nothing happens here.
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_TOKEN_REFRESH.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
