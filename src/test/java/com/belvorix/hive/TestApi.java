package com.belvorix.hive;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.dagger.AppModule;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;

/** The app's ApiService, made by AppModule's providers, against a given base URL. */
public final class TestApi {
    public static final Gson GSON = AppModule.provideGson();

    public static ApiService create(String baseUrl) {
        return create(baseUrl, new OkHttpClient());
    }

    public static ApiService create(String baseUrl, OkHttpClient client) {
        // The base URL goes through this property, not an argument, and stays set after the call.
        // NetworkRulesTest relies on it being the same URL.
        System.setProperty("hive.api.url", baseUrl);
        return AppModule.provideHiveApi(AppModule.provideRetrofit(client,
                AppModule.provideConverterFactory(GSON),
                AppModule.provideCallAdapterFactory(AppModule.provideRxCallAdapterFactory(), GSON)));
    }

    /** A 200 response carrying data in the server's envelope. */
    public static MockResponse ok(String dataJson) {
        // dataJson is pasted in unescaped, so it must already be one complete JSON value.
        return new MockResponse().setBody("{\"status_code\":0,\"message\":\"OK\",\"data\":" + dataJson + "}");
    }

    /** A job as the server sends it; fields the tests don't read keep their empty values. */
    public static String job(long id, String title, String format, String state, double salary, int difficulty,
                             int available, boolean multiPass) {
        // Yields a map entry keyed by the id, not a bare object; callers join several with commas
        // inside {"jobs":{...}}. Nothing is escaped, so title must not contain quotes or
        // backslashes.
        return "\"" + id + "\":{\"job_id\":" + id + ",\"title\":\"" + title + "\",\"status_format\":\"" + format
                + "\",\"state\":\"" + state + "\",\"salary\":" + salary + ",\"difficulty\":" + difficulty
                + ",\"available_count\":" + available + ",\"multi_pass\":" + multiPass
                + ",\"data_classes\":[],\"labels\":[],\"file_upload_accepted_file_types\":[]}";
    }

    private TestApi() {
    }
}
