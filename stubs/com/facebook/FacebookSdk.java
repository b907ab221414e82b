// Stand-in for the Facebook SDK's FacebookSdk (facebook-core). Facebook's sign-in can't be had here: the
// stand-ins in com.facebook sign in the Facebook user named by the settings FacebookActivity reads. Only
// the member the app calls: sdkInitialize, which keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
