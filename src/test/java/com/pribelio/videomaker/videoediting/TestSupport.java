/*
 * Helpers the Robolectric tests share: Retrofit clients for a base address, a local HTTP server
 * whose answers no client call can use, a loop that drives a retry button through each such
 * answer, main looper stepping, and package manager and connectivity fakes. brokenUrl starts the
 * server on first use and keeps it for the rest of the JVM. Tests read brokenHits before and after
 * an action to tell whether a request reached it.
 */
package com.pribelio.videomaker.videoediting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import app.api.VideoApiService;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Steps the test classes share. */
final class TestSupport {

    /**
     * This is created once, on the first brokenUrl call, on a port the system picks. It is never
     * stopped here, so every later call reuses it.
     */
    private static HttpServer broken;
    /** Requests the server of brokenUrl has answered. */
    static final AtomicInteger brokenHits = new AtomicInteger();

    private TestSupport() {
    }

    /**
     * A new client is built for each call. Retrofit needs the base address to end in a slash, and
     * the Gson converter turns a body that is not JSON into a failed call.
     */
    static VideoApiService api(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
                .create(VideoApiService.class);
    }

    /**
     * An address on a server of the tests' own that answers every request under it with 500 and no
     * body (errorStatus) or with a body that is no JSON (a failed call); with tokenWorks, a token
     * request under it gets a token.
     */
    static String brokenUrl(boolean tokenWorks, boolean errorStatus) throws IOException {
        if (broken == null) {
            broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            broken.createContext("/", exchange -> {
                brokenHits.incrementAndGet();
                String path = exchange.getRequestURI().getPath();
                // A token request is any path under /token-works/ that ends in /token. For
                // example, base token-works/error/ plus token gives /token-works/error/token,
                // which gets 200 and a token even though its path contains /error/.
                boolean token = path.startsWith("/token-works/") && path.endsWith("/token");
                byte[] body = (token ? "{\"token\":\"t\"}" : "no json").getBytes(StandardCharsets.UTF_8);
                boolean error = !token && path.contains("/error/");
                // A length of -1 tells HttpServer there is no body, so the error case writes an
                // empty array. Other answers send exactly body.length bytes.
                exchange.sendResponseHeaders(error ? 500 : 200, error ? -1 : body.length);
                exchange.getResponseBody().write(error ? new byte[0] : body);
                exchange.close();
            });
            broken.start();
        }
        return "http://127.0.0.1:" + broken.getAddress().getPort() + "/" + (tokenWorks ? "token-works/" : "token-too/")
                + (errorStatus ? "error/" : "no-json/");
    }

    static VideoApiService brokenApi(boolean tokenWorks, boolean errorStatus) throws IOException {
        return api(brokenUrl(tokenWorks, errorStatus));
    }

    /**
     * Taps a category screen's retry with a token or category request that fails or comes back
     * without a body, each way in turn: the retry layout comes back each time.
     */
    static void retryFailsEachWay(Consumer<VideoApiService> useApi, View retry, View noInternet, View loading)
            throws IOException, InterruptedException {
        // The four cases run in the order (false,false), (false,true), (true,false), (true,true).
        // useApi installs a new failing client before each tap.
        for (boolean tokenWorks : new boolean[]{false, true}) {
            for (boolean errorStatus : new boolean[]{false, true}) {
                useApi.accept(brokenApi(tokenWorks, errorStatus));
                retry.performClick();
                waitFor("retry layout", () -> noInternet.getVisibility() == View.VISIBLE);
                // Once the retry layout is back, the loading view must already be hidden.
                assertEquals(View.GONE, loading.getVisibility());
            }
        }
    }

    /**
     * This runs only tasks that are due now, without moving the clock; advance moves the clock and
     * runs whatever falls due.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, moving its clock, until the stub server's answers are in. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // There are at most 400 rounds, each moving the looper clock 20 ms and sleeping 20 ms, so
        // about 8 s of each. The check comes after idling, so a condition that is already true
        // still costs one round.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static void installWhatsapp() {
        // The launcher intent limited to the package resolves to this info. The activity is added
        // as well, so the component itself also resolves.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "com.whatsapp.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.whatsapp", "com.whatsapp.Main"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), info);
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When online, this is a connected, available Wi-Fi network. When offline, the info is
        // built but the active network is set to null instead.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, online, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(online ? info : null);
    }
}
