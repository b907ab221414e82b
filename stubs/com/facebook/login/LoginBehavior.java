// Stand-in for the Facebook SDK's LoginBehavior (facebook-login). Only the value the app sets: a web
// sign-in, which is the only one the sign-in stand-in (com.facebook.FacebookActivity) has.
package com.facebook.login;

public enum LoginBehavior {
    /**
     * This is the only value here; the SDK has several more behaviours.
     */
    WEB_ONLY
}
