package app.api;

import java.util.concurrent.TimeUnit;

import m9.w_2;

import x9.y_2;

public class ApiClientFactory {
    private static final String BASE_URL1 = "http://203.0.113.10:1545/";
    private static final String BASE_URL2 = "http://203.0.113.10:1452/";
    private static final String BASE_URL3 = "http://203.0.113.10:1133/";

    public static y_2 createMainService() {
        w_2.b_2 builder = new w_2.b_2();
        builder.a(5L, TimeUnit.MINUTES);
        builder.c(5L, TimeUnit.MINUTES);
        builder.b(5L, TimeUnit.MINUTES);
        w_2 okHttpClient= new w_2(builder);
        y_2.b_2 retrofitBuilder = new y_2.b_2();
        retrofitBuilder.b(BASE_URL1);
        retrofitBuilder.a(y9.a_2.c());
        retrofitBuilder.b = okHttpClient;
        return retrofitBuilder.c();
    }

    public static y_2 createSecondaryService() {
        w_2.b_2 builder = new w_2.b_2();
        builder.a(5L, TimeUnit.MINUTES);
        builder.c(5L, TimeUnit.MINUTES);
        builder.b(5L, TimeUnit.MINUTES);
        w_2 okHttpClient= new w_2(builder);
        y_2.b_2 retrofitBuilder = new y_2.b_2();
        retrofitBuilder.b(BASE_URL2);
        retrofitBuilder.a(y9.a_2.c());
        retrofitBuilder.b = okHttpClient;
        return retrofitBuilder.c();
    }

    public static y_2 createTertiaryService() {
        w_2.b_2 builder = new w_2.b_2();
        builder.a(5L, TimeUnit.MINUTES);
        builder.c(5L, TimeUnit.MINUTES);
        builder.b(5L, TimeUnit.MINUTES);
        w_2 okHttpClient= new w_2(builder);
        y_2.b_2 retrofitBuilder = new y_2.b_2();
        retrofitBuilder.b(BASE_URL3);
        retrofitBuilder.a(y9.a_2.c());
        retrofitBuilder.b = okHttpClient;
        return retrofitBuilder.c();
    }
}
