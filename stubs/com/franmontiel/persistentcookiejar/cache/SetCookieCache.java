// Stand-in for PersistentCookieJar's SetCookieCache (com.github.franmontiel:PersistentCookieJar, not
// served here). An in-memory set of cookies in which a newer cookie replaces an older one with the
// same identity (name, domain, path, secure flag and host-only flag), as a browser's cookie store
// does. Only what the app's cookie jar needs: construction, addAll and iteration.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public SetCookieCache() {
    }

    /** Adds the cookies, each replacing a cached cookie of the same identity. */
    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(identityOf(cookie), cookie);
        }
    }

    /** Removes the given cookies from the cache. */
    public synchronized void removeAll(Collection<Cookie> toRemove) {
        for (Cookie cookie : toRemove) {
            cookies.remove(identityOf(cookie));
        }
    }

    /** Iterates over a snapshot, so the cache may change while a caller walks it. */
    @Override
    public synchronized Iterator<Cookie> iterator() {
        // Removing through this iterator changes only the copy; the library's iterator removes
        // from the cache itself.
        List<Cookie> snapshot = new ArrayList<>(cookies.values());
        return snapshot.iterator();
    }

    static String identityOf(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path() + "|"
                + cookie.secure() + "|" + cookie.hostOnly();
    }
}
