/*
 * Robolectric tests of the error and side paths around the shell screens, reusing ShellJobsTest's
 * stub server, static helpers and per-test reset. Each test drives an activity through its
 * controller, then checks the intents it started, the dialogs it showed and the static state it
 * left. The main looper's clock moves only through advance and idle, so delays in the app code
 * pass only when a test moves time. Tests that need other server answers start a loopback
 * HttpServer of their own and must stop it, and restore the host property they changed.
 */
package com.pribelio.videomaker.videoediting;

import static com.pribelio.videomaker.videoediting.ShellJobsTest.PKG;
import static com.pribelio.videomaker.videoediting.ShellJobsTest.STORAGE;
import static com.pribelio.videomaker.videoediting.ShellJobsTest.click;
import static com.pribelio.videomaker.videoediting.ShellJobsTest.error;
import static com.pribelio.videomaker.videoediting.ShellJobsTest.grant;
import static com.pribelio.videomaker.videoediting.ShellJobsTest.prefs;
import static com.pribelio.videomaker.videoediting.ShellJobsTest.slide;
import static com.pribelio.videomaker.videoediting.ShellJobsTest.started;
import static com.pribelio.videomaker.videoediting.ShellJobsTest.type;
import static com.pribelio.videomaker.videoediting.ShellJobsTest.view;
import static com.pribelio.videomaker.videoediting.TestSupport.advance;
import static com.pribelio.videomaker.videoediting.TestSupport.api;
import static com.pribelio.videomaker.videoediting.TestSupport.idle;
import static com.pribelio.videomaker.videoediting.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pribelio.videomaker.videoediting.Activity.LoginActivity;
import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.Activity.MoreAppActivity;
import com.pribelio.videomaker.videoediting.Activity.RegistrationActivity;
import com.pribelio.videomaker.videoediting.Activity.SettingActivity;
import com.pribelio.videomaker.videoediting.Activity.SplashActivity;
import com.pribelio.videomaker.videoediting.Model.AppList;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import ads.AppOpenAdHelper;
import app.ads.InstalledAppsCallback;
import app.files.AdUnitIds;
import retrofit2.Call;

/** The branches and error paths under the shell jobs (permission, config, app list, home, account, app-open ad). */
@RunWith(RobolectricTestRunner.class)
public class ShellBranchesTest {
    /**
     * ShellJobsTest keeps savedIds in a static field, so this instance's reset and restore save
     * and put back the same ad ids as that class's own tests.
     */
    private final ShellJobsTest shared = new ShellJobsTest();

    @BeforeClass
    public static void server() {
        // Starting the stub server here too lets this class run on its own.
        ShellJobsTest.server();
    }

    @Before
    public void reset() {
        // Clears the static app list, config flags, held ads and logged events that earlier tests
        // in the same JVM left set.
        shared.reset();
    }

    @After
    public void restore() {
        // Puts back the ad ids that the native-ad test overwrites by hand.
        shared.restore();
    }

    /** A server of its own, answering /remoteconfig with the given JSON and 404 to anything else. */
    private static HttpServer configServer(String json) throws IOException {
        // Port 0 lets the system pick a free port, which callers read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/remoteconfig", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length, and closing the stream in the
            // try block ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // With no executor set, requests are handled on the server's own thread, so the app's
        // calls can complete while the test thread waits.
        server.start();
        return server;
    }

    /**
     * Builds the splash without storage granted, so it asks for permission, then hands it a denial
     * of both permissions with the given rationale flag.
     */
    private static SplashActivity deniedSplash(boolean rationale) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pops the permission-request intent that Robolectric records as a started activity, so
        // later checks see only what the denial starts.
        shadowOf(splash).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], rationale);
        // -1 is PERMISSION_DENIED for each entry, and 100 matches the request code the splash
        // used.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{-1, -1});
        return splash;
    }

    @Test
    public void permissionDenied_rationaleOkAsksAgain() {
        SplashActivity splash = deniedSplash(true);
        // Kept so the test can show that the positive button issues a new request instead of
        // leaving this one as the last.
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to allow access to Media.", shadowOf(dialog).getMessage().toString());
        // The positive button must both dismiss the dialog and ask again, and idle runs what the
        // click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(100, again.requestCode);
    }

    @Test
    public void permissionDeniedForGood_settingsThenRecheckOnReturn() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        shadowOf(splash).getNextStartedActivity();
        // No rationale flag is set, so the denial counts as final and the dialog offers the
        // settings screen.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{-1, -1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Take Me To SETTINGS", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        // The details screen is opened for this package through a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + PKG, settings.getDataString());

        // Granting, then pausing and resuming, stands for a return from settings. Resume must
        // recheck the permission, start the logo animation, and open Home after the 5 s wait.
        grant();
        controller.pause().resume();
        assertNotNull(splash.findViewById(R.id.logo).getAnimation());
        advance(5000);
        started(splash, MainActivity.class);
    }

    @Test
    public void writeReportedDeniedFromApi30_readIsEnough() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE[0]);
        // Read granted with write reported denied ({0, -1}) is still enough for the splash to go
        // on to Home.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{0, -1});
        assertNotNull(splash.findViewById(R.id.logo).getAnimation());
        advance(5000);
        started(splash, MainActivity.class);
    }

    @Test
    public void splashPausedAndResumed_homeTwoSecondsAfterResume() {
        grant();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is paused 3 s into its 5 s wait, and 5 more seconds pass with no Home started
        // while it is paused.
        advance(3000);
        controller.pause();
        advance(5000);
        assertNull("no Home while paused", shadowOf(controller.get()).getNextStartedActivity());
        // After resume, Home must not come by 1.9 s but must come by 2.1 s, so it lands 2 s after
        // the resume.
        controller.resume();
        advance(1900);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        advance(200);
        started(controller.get(), MainActivity.class);
        controller.pause();
        // a new splash in the same process waits its own 5 s
        long start = SystemClock.uptimeMillis();
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing to start + 4900 minus now measures from the second splash's creation, so time
        // its setup moved counts. For example, if setup moved the clock 100 ms, 4800 ms more are
        // added.
        advance(start + 4900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(next).getNextStartedActivity());
        advance(200);
        started(next, MainActivity.class);
    }

    @Test
    public void appRemoveYes_updateDialogButtonsOpenTheNextApp() throws Exception {
        // app_remove "yes" makes the splash show the update dialog, and next_app_link names the
        // app that dialog sends users to.
        HttpServer server = configServer("{\"app_remove\":\"yes\",\"next_app_link\":\"com.example.next\"}");
        // Points the app's server host at this port so the config request comes here. The finally
        // block sets it back to the stub server's loopback host.
        System.setProperty("app.server.host", "127.0.0.1:" + server.getAddress().getPort());
        try {
            grant();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Polls until the config answer from this server has been applied.
            waitFor("remote config", () -> SplashActivity.isUpdateChecked);
            advance(5000);
            // With app removal set, the 5 s wait ends in the dialog instead of Home.
            assertNull("Home is not opened", shadowOf(splash).getNextStartedActivity());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Both the update button and the dialog's own layout open the store page of
            // next_app_link, and the layout still answers a click after the dismissal.
            dialog.findViewById(R.id.btnUpdateApp).performClick();
            assertFalse(dialog.isShowing());
            view(splash, "market://details?id=com.example.next");
            dialog.findViewById(R.id.lytDialog).performClick();
            view(splash, "market://details?id=com.example.next");
        } finally {
            System.setProperty("app.server.host", "127.0.0.1");
            server.stop(0);
        }
    }

    @Test
    public void appList_failedOrNot200OrEmptyLeavesTheListEmpty() throws Exception {
        // This server only answers /remoteconfig, so the app-list request made against it gets a
        // 404.
        HttpServer server = configServer("{}");
        // The stub server's list arrives first, and clearing it afterwards means any entry seen
        // later came from the calls below.
        SplashActivity splash = ShellJobsTest.splash();
        InstalledAppsCallback callback = new InstalledAppsCallback(splash);
        SplashActivity.appList.clear();
        try {
            Call<AppList> notFound = api("http://127.0.0.1:" + server.getAddress().getPort() + "/").getAppList("shine");
            // The callback is driven directly with the synchronous answer, so no background thread
            // is involved.
            callback.onResponse(notFound, notFound.execute());
            // The stub server on the default port is asked for an account other than shine.
            Call<AppList> unknownAccount = api("http://127.0.0.1/").getAppList("nobody");
            callback.onResponse(unknownAccount, unknownAccount.execute());
            assertTrue(SplashActivity.appList.isEmpty());
        } finally {
            // Stopping the server frees the port, so the next call to it is refused.
            server.stop(0);
        }
        // execute throws IOException on the refused connection, and that exception is handed to
        // onFailure as the asynchronous path would hand it.
        Call<AppList> refused = api("http://127.0.0.1:" + server.getAddress().getPort() + "/").getAppList("shine");
        try {
            refused.execute();
        } catch (IOException e) {
            callback.onFailure(refused, e);
        }
        // The test expects onFailure to cancel the call and leave the list empty.
        assertTrue(refused.isCanceled());
        assertTrue(SplashActivity.appList.isEmpty());
    }

    @Test
    public void emptyAppList_placeholdersOnHomeAndMoreApps() {
        // After reset the app list is empty, so both screens hide their grid and show the
        // spaceforads view instead.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.moreapp).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.spaceforads).getVisibility());
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertEquals(View.GONE, more.findViewById(R.id.moreapp_recycler).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.spaceforads).getVisibility());
    }

    @Test
    public void back_closesAnOpenDrawerFirst_heldAppOpenAdBeforeExitDialog() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Back with the drawer open only closes the drawer, and the exit dialog stays hidden.
        ShellJobsTest.tapToolbarIcon(home.findViewById(R.id.toolbar));
        slide(drawer);
        home.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.exitDialog.isShowing());

        // With the helper holding a loaded ad, back shows that ad first and the exit dialog 200 ms
        // later. The ad is then cleared, so it is shown only once.
        AppOpenAdHelper.loadAd(home);
        idle();
        assertNotNull(AppOpenAdHelper.appOpenAd);
        home.onBackPressed();
        assertFalse(home.exitDialog.isShowing());
        advance(200);
        assertTrue(home.exitDialog.isShowing());
        assertNull("shown, so dropped", AppOpenAdHelper.appOpenAd);
    }

    @Test
    public void registrationErrors() {
        // Cleared prefs mean no account exists before the form is tried.
        prefs().edit().clear().commit();
        RegistrationActivity r = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Each empty field gets "Required".
        click(r, R.id.login);
        assertEquals("Required", error(r, R.id.username));
        assertEquals("Required", error(r, R.id.emailAddress));
        assertEquals("Required", error(r, R.id.password));

        type(r, R.id.username, "ann");
        // A 7-character password gets password_error and an address with nothing after @ fails the
        // email check. Job 8 accepts 8 characters and this test refuses 9, so exactly 8 characters
        // is the only length that passes.
        type(r, R.id.emailAddress, "ann@");
        type(r, R.id.password, "1234567");
        click(r, R.id.login);
        assertEquals(r.getString(R.string.error_emailnotvalid), error(r, R.id.emailAddress));
        assertEquals(r.getString(R.string.password_error), error(r, R.id.password));

        type(r, R.id.emailAddress, "ann@example.com");
        type(r, R.id.password, "123456789");
        // maximum_character shows without a click, so the length is checked as the text changes.
        assertEquals(r.getString(R.string.maximum_character), error(r, R.id.password));
        type(r, R.id.confirm_password, "123456789");
        click(r, R.id.login);
        // Nine characters with a matching confirmation still save nothing.
        assertFalse("more than 8 characters is refused", prefs().contains("isRegistration"));

        type(r, R.id.password, "12345678");
        type(r, R.id.confirm_password, "12345679");
        // Passwords of the right length that differ get not_match on the confirmation field.
        click(r, R.id.login);
        assertEquals(r.getString(R.string.not_match), error(r, R.id.confirm_password));
        assertFalse(prefs().contains("isRegistration"));
        // The form stays open after every refused attempt.
        assertFalse(r.isFinishing());
    }

    @Test
    public void loginErrors() {
        // An account is written into prefs by hand so the login screen has something to compare
        // against.
        prefs().edit().putString("email", "ann@example.com").putString("password", "12345678")
                .putString("isRegistration", "OnlyRegistration").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login);
        assertEquals("Required", error(login, R.id.et_emailAddress));
        assertEquals("Required", error(login, R.id.et_password));

        // A well-formed address that differs from the saved one is reported with the email error.
        type(login, R.id.et_emailAddress, "bob@example.com");
        type(login, R.id.et_password, "12345678");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.error_emailnotvalid), error(login, R.id.et_emailAddress));

        type(login, R.id.et_emailAddress, "ann@example.com");
        type(login, R.id.et_password, "87654321");
        // A wrong password leaves isRegistration at OnlyRegistration and the screen open.
        click(login, R.id.login);
        assertEquals(login.getString(R.string.not_match), error(login, R.id.et_password));
        assertEquals("OnlyRegistration", prefs().getString("isRegistration", null));
        assertFalse(login.isFinishing());
    }

    @Test
    public void appOpenAd_expiredIsReloadedAndOneShowingIsNotShownAgain() throws Exception {
        // Resets the process lifecycle so that observers and start counts from earlier tests are
        // gone.
        ShellJobsTest.freshProcess();
        AppOpenManagerNew manager = new AppOpenManagerNew(MainApp.instance);
        manager.loadAd();
        idle();
        AppOpenAd first = AppOpenManagerNew.appOpenAd;
        assertNotNull(first);

        // Moving loadTime back 5 hours (18,000,000 ms) ages the loaded ad so the manager treats it
        // as expired.
        manager.loadTime -= 5 * 3600000L;
        manager.onStart();
        // runOneTask runs only the first posted task, which catches the state right after onStart
        // reacts.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse("an expired ad is not shown", AppOpenManagerNew.isShowingAd);
        AppOpenAd second = AppOpenManagerNew.appOpenAd;
        // An expired ad is replaced by a new load rather than shown.
        assertNotSame(first, second);

        // While a show is in progress, onStart must neither reload nor show.
        AppOpenManagerNew.isShowingAd = true;
        manager.onStart();
        idle();
        assertSame("no new load and no show while one shows", second, AppOpenManagerNew.appOpenAd);
        assertTrue(AppOpenManagerNew.isShowingAd);

        // Home leaves the helper's loaded ad unused while the manager reports a show, so it stays
        // the same object. isShowingAd is still true at the end, and reset clears it before the
        // next test.
        AppOpenAdHelper.loadAd(RuntimeEnvironment.getApplication());
        idle();
        AppOpenAd held = AppOpenAdHelper.appOpenAd;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertSame("Home shows no second ad over one showing", held, AppOpenAdHelper.appOpenAd);
    }

    @Test
    public void nativeAds_mobileAdsFallbackOnAudienceNetworkError() {
        // An empty fb id makes that load fail, so the screens fall back to the Mobile Ads native
        // id.
        AdUnitIds.fbNative = "";
        AdUnitIds.googleNative = "stub-google-native";
        // No splash runs here, so the ids set above are the ones the screens use.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, home.nativeAdContainer.getVisibility());
        assertEquals(View.GONE, home.statusBigLayout.getVisibility());
        // The container's first child is the inflated NativeAdView, and its headline view is
        // checked for the loaded ad's text.
        NativeAdView ad = (NativeAdView) home.nativeAdContainer.getChildAt(0);
        assertEquals("Test ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.VISIBLE, home.secondNativeAdContainer.getVisibility());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, settings.googleAdContainer.getVisibility());
        assertEquals(View.GONE, settings.tempBigLayout.getVisibility());

        // Both fail: the exit dialog's ad area is hidden.
        AdUnitIds.googleNative = "";
        // With both ids empty no ad loads, so the ad areas stay hidden. restore puts the ids back
        // after the test.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, offline.dialogAdsContainer.getVisibility());
        assertEquals(View.GONE, offline.nativeAdContainer.getVisibility());
    }
}
