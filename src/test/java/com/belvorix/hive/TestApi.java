package com.belvorix.hive;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.dagger.BaseResponseConverterFactory;
import com.belvorix.hive.dagger.GsonCallAdapterFactory;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** Joins the app's Retrofit pieces the way AppModule does, against a given base URL. */
public final class TestApi {
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addCallAdapterFactory(new GsonCallAdapterFactory(RxJava2CallAdapterFactory.create(), GSON))
                .addConverterFactory(BaseResponseConverterFactory.create(GSON))
                .build()
                .create(ApiService.class);
    }

    /** A 200 response carrying data in the server's envelope. */
    public static MockResponse ok(String dataJson) {
        return new MockResponse().setBody("{\"status_code\":0,\"message\":\"OK\",\"data\":" + dataJson + "}");
    }

    /** A job as the server sends it; fields the tests don't read keep their empty values. */
    public static String job(long id, String title, String format, String state, double salary, int difficulty,
                             int available, boolean multiPass) {
        return "\"" + id + "\":{\"job_id\":" + id + ",\"title\":\"" + title + "\",\"status_format\":\"" + format
                + "\",\"state\":\"" + state + "\",\"salary\":" + salary + ",\"difficulty\":" + difficulty
                + ",\"available_count\":" + available + ",\"multi_pass\":" + multiPass
                + ",\"data_classes\":[],\"labels\":[],\"file_upload_accepted_file_types\":[]}";
    }

    private TestApi() {
    }
}
