// Stand-in for the Facebook SDK's FacebookSdk (facebook-core). Facebook's sign-in can't be had here: the
// stand-ins in com.facebook sign in the Facebook user named by the settings FacebookActivity reads, so there
// is nothing to set up. Only the member the app calls: sdkInitialize.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * Does nothing here, unlike the SDK, which loads the app id and settings.
     */
    public static void sdkInitialize(Context context) {
    }
}
