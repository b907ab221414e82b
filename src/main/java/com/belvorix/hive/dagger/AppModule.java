/*
 * Builds the networking stack from static factory methods that feed into each other. Gson with
 * snake-case names goes into both the response converter factory and the call adapter factory, and
 * the call adapter factory also wraps the RxJava2 adapter. Those two factories plus an
 * OkHttpClient make the Retrofit instance, from which ApiService is created. There are two client
 * variants: a plain one whose timeouts come from RemoteConfigManager, and one with a persistent
 * cookie jar, the header and logging interceptors, and fixed 60-second timeouts.
 */
package com.belvorix.hive.dagger;

import android.app.Application;

import com.belvorix.hive.analytics.RemoteConfigManager;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public abstract class AppModule {
    /**
     * Retrofit creates the ApiService implementation, and its calls go through this Retrofit's
     * client, converter and adapter.
     */
    public static final ApiService provideHiveApi(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    public static final Retrofit provideRetrofit(OkHttpClient okHttpClient,
                                               BaseResponseConverterFactory hiveConverterFactory,
                                               GsonCallAdapterFactory adapterFactory) {
        // The base URL is taken from the hive.api.url system property when it is set, else the
        // built-in default; Retrofit rejects a base URL that does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("hive.api.url", "https://backend.example/api/"))
                .client(okHttpClient)
                .addCallAdapterFactory(adapterFactory)
                .addConverterFactory(hiveConverterFactory)
                .build();
    }

    public static final GsonCallAdapterFactory provideCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory factory,
                                                            Gson gson) {
        return new GsonCallAdapterFactory(factory, gson);
    }

    public static final BaseResponseConverterFactory provideConverterFactory(Gson gson) {
        return BaseResponseConverterFactory.create(gson);
    }


    /**
     * Necessary for converting request/response object to/from json.
     */
    public static final Gson provideGson() {
        // LOWER_CASE_WITH_UNDERSCORES maps a Java field such as firstName to the JSON key
        // first_name, both when writing and when reading.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    public static final retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory provideRxCallAdapterFactory() {
        // Adapters from create() run calls synchronously on the subscribing thread, so callers
        // pick threads with subscribeOn.
        return retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
    }

    public static final OkHttpClient provideOkHttpClient(RemoteConfigManager announcementManager) {
        // The remote-config value is read once when the client is built and used in seconds for
        // all three timeouts; for example, 30 gives 30-second connect, read and write limits.
        // Later config changes do not reach an already built client.
        return new OkHttpClient.Builder()
                .connectTimeout(announcementManager.getGlideImageTimeout(), TimeUnit.SECONDS)
                .readTimeout(announcementManager.getGlideImageTimeout(), TimeUnit.SECONDS)
                .writeTimeout(announcementManager.getGlideImageTimeout(), TimeUnit.SECONDS)
                .build();
    }

    public static final HttpLoggingInterceptor provideLoggingInterceptor() {
        // Level.NONE keeps the interceptor in the chain but makes it log nothing.
        return new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    /**
     * Construct a httpclient that includes the interceptors list
     * and timeout constraint.
     */
    public static final OkHttpClient provideAuthenticatedOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor,
                                                                PersistentCookieJar persistentCookieJar,
                                                                HeaderInterceptor celebrityInterceptor) {
        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request only after the header interceptor has added its headers.
        return new OkHttpClient.Builder()
                .cookieJar(persistentCookieJar)
                .addInterceptor(celebrityInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static final PersistentCookieJar provideCookieJar(Application application) {
        // The persistor stores cookies in SharedPreferences through the application, so they
        // outlive the process, while SetCookieCache holds the in-memory set.
        SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(application);
        SetCookieCache cache = new SetCookieCache();
        // Returns the subclass so every saved persistent cookie also reaches the persistor directly.
        return new SharedPrefsCookieJar(cookiePersistor, cache);
    }

    /**
     * Cookie jar that also hands every received persistent cookie to the persistor.
     */
    public static final class SharedPrefsCookieJar extends PersistentCookieJar {
        /**
         * This is the same persistor that is passed to the parent constructor, kept so that
         * saveFromResponse can call it directly.
         */
        final SharedPrefsCookiePersistor persistor;

        SharedPrefsCookieJar(SharedPrefsCookiePersistor persistor, SetCookieCache cache) {
            // The parent constructor takes the cache first and the persistor second.
            super(cache, persistor);
            this.persistor = persistor;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // The parent updates the cache and persistor first; the extra call then hands over the
            // persistent cookies from the list as received.
            super.saveFromResponse(url, cookies);
            // Only cookies with an expiry, i.e. persistent() is true, are collected for the extra
            // save; session cookies are not passed on here.
            List<Cookie> persistentCookies = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie.persistent()) {
                    persistentCookies.add(cookie);
                }
            }
            // This runs even with an empty list when the response carried only session cookies.
            persistor.saveAll(persistentCookies);
        }
    }
}
