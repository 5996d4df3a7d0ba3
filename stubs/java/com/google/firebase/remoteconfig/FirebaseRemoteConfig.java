// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig).
// fetch() reads a flat JSON object of string values with an HTTP GET from
// "http://" + System.getProperty("app.server.host", "203.0.113.10") + "/remoteconfig" on a background
// thread and completes its Task on the main looper.
// activateFetched() makes the fetched values current; getString reads activated values only.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config-fetch");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Values of the last successful fetch, and when it happened (0 = never). */
    private Map<String, String> fetched;
    private long fetchTimeMillis;
    /** Values made current by activate(), and the fetch time they came from. */
    private Map<String, String> activated = Collections.emptyMap();
    private long activatedFetchTimeMillis;

    private FirebaseRemoteConfig() {
    }

    /** The instance of the default FirebaseApp, which must be initialized. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The returned task is already complete. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored here; the real method stores the fetch timeout and minimum
        // fetch interval that later fetches obey.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    public Task<Void> fetch() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // Downloads on every call; the real fetch() serves cached values while the last fetch is
        // younger than the minimum fetch interval, twelve hours by default.
        executor.execute(() -> {
            try {
                Map<String, String> values = download();
                synchronized (FirebaseRemoteConfig.this) {
                    fetched = values;
                    fetchTimeMillis = System.currentTimeMillis();
                }
                mainHandler.post(() -> source.setResult(null));
            } catch (Exception e) {
                mainHandler.post(() -> source.setException(e));
            }
        });
        return source.getTask();
    }

    private static Map<String, String> download() throws Exception {
        URL url = new URL("http://" + System.getProperty("app.server.host", "203.0.113.10") + "/remoteconfig");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Timeouts are fixed at ten seconds here; the real fetch timeout is sixty seconds unless
        // the settings change it.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote config fetch failed: HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(json.get(key)));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Makes the last fetched values current: true when values were activated, false when there was
     * nothing new to activate. Takes effect before this method returns.
     */
    @Deprecated
    public synchronized boolean activateFetched() {
        if (fetched == null || fetchTimeMillis == activatedFetchTimeMillis) {
            return false;
        }
        activated = fetched;
        activatedFetchTimeMillis = fetchTimeMillis;
        return true;
    }

    /** The activated value for key, or "" when there is none. */
    public synchronized String getString(String key) {
        String value = activated.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
