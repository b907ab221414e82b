// Stand-in for the Facebook SDK's LoginResult (facebook-login): what a successful login hands its callback.
// The app reads the new token from AccessToken.getCurrentAccessToken(), not from this.
package com.facebook.login;

/**
 * Carries nothing, unlike the SDK's, which holds the new token and granted permissions.
 */
public class LoginResult {
    LoginResult() {
    }
}
