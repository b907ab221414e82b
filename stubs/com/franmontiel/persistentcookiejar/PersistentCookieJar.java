// Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar, not served here).
// An okhttp3.CookieJar over an in-memory SetCookieCache that is filled from, and written through
// to, a SharedPrefsCookiePersistor: cookies survive restarts, expired ones are dropped when
// requests look them up. The app subclasses it (AppModule.SharedPrefsCookieJar) and calls
// the constructor and saveFromResponse; OkHttp calls loadForRequest.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        this.cache.addAll(persistor.loadAll());
    }

    /** Caches every received cookie; only persistent ones are written to storage. */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    /** Returns the unexpired cookies that match the url; expired ones are removed everywhere. */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : cache) {
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        if (!expired.isEmpty()) {
            cache.removeAll(expired);
            persistor.removeAll(expired);
        }
        return matching;
    }
}
