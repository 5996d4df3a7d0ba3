/*
 * Drives the app from its splash activity to the activity the splash starts next, and saves a PNG
 * of each screen. Providers and storage permissions are set up before the splash is built, because
 * setup() runs its creation at once. The test then steps the main looper until the splash has
 * started an intent, builds that intent's activity and idles it.
 */
package com.pribelio.videomaker.videoediting;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.pribelio.videomaker.videoediting.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;
import stubs.media.MediaProviderStandIn;

/**
 * The start command (see README): starts the stub server, launches the launcher activity with the
 * storage permissions granted, follows the splash to the home screen and writes a screenshot of each
 * screen it shows under target/screenshots. Run alone with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // Both providers are registered under their authorities before any activity exists.
        Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
        // the manifest's provider, which a device starts and Robolectric does not
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.pribelio.videomaker.videoediting.lifecycle-process");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Each round sleeps 20 ms of real time so background threads can progress, then moves the
        // looper clock 100 ms. There are at most 100 rounds, about 10 s of looper time, and the
        // loop stops as soon as the splash has started an intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // This is taken after the 21st round, about 2.1 s of looper time, and only if the
            // splash has not moved on by then; otherwise no splash image is written.
            if (i == 20) {
                screenshot(splash);
            }
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The class comes from the started intent's component and is loaded by name; passing the
        // intent along gives the new activity its extras.
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(home);
    }

    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that has not been laid out reports 0, so 480 by 800 is used instead;
        // createBitmap needs positive sizes.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // Files are named by simple class name, so a later run overwrites the same file.
        File out = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getPath());
    }
}
