/*
 * Builds Retrofit instances for three endpoints on one host that differ only in port. Each factory
 * method creates its own OkHttpClient with connect, write and read timeouts of five minutes,
 * points Retrofit at one base URL and adds a Gson converter, so JSON responses are parsed into the
 * types the service interfaces declare. Nothing is cached: every call returns a fresh Retrofit and
 * client.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {
    // The servers' host, read from the system property app.server.host.
    public static final String HOST = System.getProperty("app.server.host", "203.0.113.10");
    /**
     * Built once when the class loads, so setting the host property afterwards does not change
     * these URLs; the trailing slash lets relative endpoint paths resolve under the base.
     */
    private static final String MAIN_BASE_URL = "http://" + HOST + ":1545/";
    private static final String SECONDARY_BASE_URL = "http://" + HOST + ":1452/";
    private static final String TERTIARY_BASE_URL = "http://" + HOST + ":1133/";

    public static Retrofit createMainService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5L, TimeUnit.MINUTES);
        builder.writeTimeout(5L, TimeUnit.MINUTES);
        builder.readTimeout(5L, TimeUnit.MINUTES);
        OkHttpClient okHttpClient= builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(MAIN_BASE_URL);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(okHttpClient);
        return retrofitBuilder.build();
    }

    /**
     * Same construction as createMainService, with the secondary base URL.
     */
    public static Retrofit createSecondaryService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5L, TimeUnit.MINUTES);
        builder.writeTimeout(5L, TimeUnit.MINUTES);
        builder.readTimeout(5L, TimeUnit.MINUTES);
        OkHttpClient okHttpClient= builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(SECONDARY_BASE_URL);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(okHttpClient);
        return retrofitBuilder.build();
    }

    /**
     * Same construction as createMainService, with the tertiary base URL.
     */
    public static Retrofit createTertiaryService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5L, TimeUnit.MINUTES);
        builder.writeTimeout(5L, TimeUnit.MINUTES);
        builder.readTimeout(5L, TimeUnit.MINUTES);
        OkHttpClient okHttpClient= builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(TERTIARY_BASE_URL);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(okHttpClient);
        return retrofitBuilder.build();
    }
}
