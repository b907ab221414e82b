// Stand-in for Play services' SafetyNetClient (play-services-safetynet). reCAPTCHA is a verification
// service that can't be had here: the check passes the user and answers, through play-services-tasks'
// Task as the real client does, with a freshly issued response token.
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class SafetyNetClient {
    SafetyNetClient() {
    }

    /** Verifies the user for the given site key; the task's response carries a new token. */
    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        // Ignores the site key and never fails, unlike the real client, whose task can fail.
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse(UUID.randomUUID().toString()));
    }
}
