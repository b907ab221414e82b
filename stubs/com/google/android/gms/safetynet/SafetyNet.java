// Stand-in for Play services' SafetyNet entry point (play-services-safetynet), whose reCAPTCHA needs
// Google Play services, which can't be had here. Only the member the app calls: a client for the
// reCAPTCHA check (SafetyNetClient).
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
