/*
 * Adds app-version, OS, device, platform and language headers to every outgoing request, plus an
 * authorization header when a token exists, then passes the rewritten request on down the OkHttp
 * chain.
 */
package com.belvorix.hive.dagger;

import android.os.Build;

import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.util.HiveUtilsKt;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    private final NetworkStore networkStore;

    public HeaderInterceptor(NetworkStore networkStore) {
        this.networkStore = networkStore;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request()
                .newBuilder();
        builder.addHeader("X-App-Version", "116");
        builder.addHeader("x-android-os-version", String.valueOf(Build.VERSION.SDK_INT));
        // Manufacturer and model are joined with no separator between them, then the suffix from
        // HiveUtilsKt.getEmulatorSuffix() is appended.
        builder.addHeader("x-android-manufacturer", Build.MANUFACTURER + Build.MODEL + HiveUtilsKt.getEmulatorSuffix());
        builder.addHeader("X-Platform", "android");
        builder.addHeader("X-Device-Id", networkStore.getDeviceId());
        // Upper-casing with Locale.US keeps the result independent of the device locale's casing
        // rules; for example, en becomes EN.
        String  language = Locale.getDefault().getLanguage().toUpperCase(Locale.US);
        builder.addHeader("accept-language", language);

        // The null check is needed because OkHttp's addHeader rejects a null value; without a
        // token, the request goes out with no authorization header.
        if (networkStore.getAuthToken() != null) {
            builder.addHeader("authorization", networkStore.getAuthToken());
        }

        return chain.proceed(builder.build());
    }
}
