// Stand-in for the Facebook SDK's AccessToken (facebook-core). Only the members the app calls: the current
// token (set by a finished login, cleared by logOut), its value and its expiry.
package com.facebook;

import java.util.Date;

/**
 * Kept only in memory, while the SDK also caches the current token so it outlives the process.
 */
public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return !new Date().before(expires);
    }
}
