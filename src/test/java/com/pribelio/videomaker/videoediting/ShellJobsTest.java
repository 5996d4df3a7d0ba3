/*
 * End-to-end Robolectric tests of the shell screens. Each test starts from the splash, with the
 * stub server serving the remote config and app list, and walks to Home and the screens reached
 * from it. Static helpers, also used by ShellBranchesTest, grant storage, build each activity from
 * the intent the previous one started, type and click, and read the default prefs that hold the
 * account. reset clears the static app and ad state that outlives a test, and restore puts back
 * the overwritten ad ids. Delays happen only when advance moves the main looper's clock.
 */
package com.pribelio.videomaker.videoediting;

import static com.pribelio.videomaker.videoediting.TestSupport.advance;
import static com.pribelio.videomaker.videoediting.TestSupport.idle;
import static com.pribelio.videomaker.videoediting.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.Activity.LoginActivity;
import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.Activity.MoreAppActivity;
import com.pribelio.videomaker.videoediting.Activity.RegistrationActivity;
import com.pribelio.videomaker.videoediting.Activity.SettingActivity;
import com.pribelio.videomaker.videoediting.Activity.SplashActivity;
import com.pribelio.videomaker.videoediting.Activity.UserVideoActivity;
import com.pribelio.videomaker.videoediting.Activity.VideoStatusActivity;
import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;
import com.pribelio.videomaker.videoediting.Model.AppList;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.AppOpenAdHelper;
import app.api.ApiClientFactory;
import app.files.AdUnitIds;
import stubserver.StubServer;

/**
 * Jobs 1-9, 22 (Home, exit dialog and Settings slots), 23 and 24 of the shell screens, each run from
 * the launcher activity against the stub server (remoteconfig.json; apps.json lists this app and 4
 * others for the account "shine").
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * Both permissions in the order the splash requests them. Results are delivered in the same
     * order, so index 0 is read and index 1 is write.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String PKG = "com.pribelio.videomaker.videoediting";
    /**
     * Static so a ShellBranchesTest instance saves into and restores from the same copy. It is
     * filled in reset and read in restore.
     */
    private static String[] savedIds;

    @BeforeClass
    public static void server() {
        // Started once per class. The host check fails early if the API client would talk to
        // anything other than loopback.
        StubServer.start();
        assertEquals("127.0.0.1", ApiClientFactory.HOST);
    }

    @Before
    public void reset() {
        // Only these three ids are saved, because they are the ones job2 and the native-ad test
        // overwrite by hand.
        savedIds = new String[]{AdUnitIds.googleNative, AdUnitIds.fbNative, AdUnitIds.fbSmallNativeBanner};
        // These statics outlive any activity. Without clearing them, a test would see the previous
        // test's app list, config flags, held ads or logged events.
        SplashActivity.appList.clear();
        SplashActivity.isUpdateChecked = false;
        SplashActivity.updateRequired = "no";
        AppOpenAdHelper.appOpenAd = null;
        AppOpenManagerNew.appOpenAd = null;
        AppOpenManagerNew.isShowingAd = false;
        FirebaseAnalytics.loggedEvents.clear();
    }

    @After
    public void restore() {
        AdUnitIds.googleNative = savedIds[0];
        AdUnitIds.fbNative = savedIds[1];
        AdUnitIds.fbSmallNativeBanner = savedIds[2];
    }

    // ---- helpers, shared with ShellBranchesTest ----

    static void grant() {
        // Granted on the application, so activities built after this call see storage as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** The launcher activity with storage granted, once its remote config and app list are in. */
    static SplashActivity splash() throws InterruptedException {
        grant();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The config and app-list requests complete on their own, so waitFor polls for both
        // results instead of idling the looper once.
        waitFor("config and app list", () -> SplashActivity.isUpdateChecked && !SplashActivity.appList.isEmpty());
        return splash;
    }

    static MainActivity home() throws InterruptedException {
        SplashActivity splash = splash();
        // 5 s of clock lets the splash's delayed start of Home fire, and the extra 100 ms run work
        // that Home posts while starting.
        advance(5000);
        MainActivity home = open(splash, MainActivity.class);
        advance(100);
        return home;
    }

    static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity pops the intent, so successive calls check starts in the order
        // they happened, and any stray start must be popped first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Activity from, Class<T> expected) {
        // Building from the started intent carries its extras into the new activity, as a real
        // launch would.
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    static Intent view(Activity from, String url) {
        // Checks for an ACTION_VIEW intent whose data string equals the given URL exactly.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        return intent;
    }

    static void assertShare(Activity from) {
        // The share must be a chooser wrapping a text/plain SEND. Its subject is the app name, and
        // its text is the share message plus the store link built from PKG, with blank lines
        // around the link.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(from.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(from.getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + PKG + "\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so this also checks that a
        // listener is attached.
        assertTrue(activity.findViewById(id).performClick());
    }

    static void tapToolbarIcon(Toolbar toolbar) {
        // The navigation icon is the toolbar's first ImageButton child, and the loop clicks that
        // one and stops.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("toolbar has no navigation icon");
    }

    /**
     * setText fires the field's text watchers as typing would, which the password-length check
     * relies on.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The registration form filled in for ann@example.com, password 12345678. */
    static void fillIn(RegistrationActivity registration) {
        // The password is 8 characters, the only length the registration screen accepts.
        type(registration, R.id.username, "ann");
        type(registration, R.id.emailAddress, "ann@example.com");
        type(registration, R.id.password, "12345678");
        type(registration, R.id.confirm_password, "12345678");
    }

    static CharSequence error(Activity activity, int id) {
        // Returns the error text set on the field, or null when the screen set none.
        return ((EditText) activity.findViewById(id)).getError();
    }

    static SharedPreferences prefs() {
        // The default preferences hold the account keys username, email, password, salt and
        // isRegistration, so tests read and clear them here.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static TextView adTitle(ViewGroup slot, int id) {
        // Looks up the view inside one ad slot, so ids shared by several slots resolve to that
        // slot's view.
        return (TextView) slot.findViewById(id);
    }

    /**
     * The process lifecycle as in a new process. Robolectric does not create the manifest's
     * ProcessLifecycleOwnerInitializer, and keeps ProcessLifecycleOwner (its started count and the
     * managers observing it) from earlier tests, so that is dropped.
     */
    @SuppressWarnings("unchecked")
    static void freshProcess() throws Exception {
        // Creates the initializer provider under the app's lifecycle authority, which sets up
        // ProcessLifecycleOwner for the application.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, PKG + ".lifecycle-process");
        Object owner = ProcessLifecycleOwner.get();
        // Zero started and resumed counts, with pause and stop marked as sent, is the state of a
        // process with no activity started. The next activity start therefore sends ON_START
        // again.
        Object[][] fields = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true}};
        for (Object[] field : fields) {
            // getDeclaredField throws NoSuchFieldException if a private field name no longer
            // matches the library.
            Field f = ProcessLifecycleOwner.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(owner, field[1]);
        }
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Field map = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        map.setAccessible(true);
        // Observers are copied out first, because removing them while walking mObserverMap would
        // change the map during the iteration.
        List<LifecycleObserver> observers = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> entry : (Iterable<Map.Entry<LifecycleObserver, ?>>) map.get(registry)) {
            observers.add(entry.getKey());
        }
        for (LifecycleObserver observer : observers) {
            registry.removeObserver(observer);
        }
        // ON_STOP moves the registry down to CREATED, so the next start is seen as a return to the
        // foreground.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /** Robolectric draws no frames: the drawer's slide is stepped as drawing would step it. */
    static void slide(DrawerLayout drawer) {
        // 40 steps of 16 ms give the drawer's settle 640 ms of clock, and each computeScroll moves
        // the drawer on by the time that has passed.
        for (int i = 0; i < 40; i++) {
            advance(16);
            drawer.computeScroll();
        }
    }

    // ---- one test per job ----

    @Test
    public void job1_storagePermissionThenSplashThenHome() {
        // Storage is not granted yet, so the splash asks for it on creation.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action, and
        // reading it here also pops it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());

        grant();
        // 0 is PERMISSION_GRANTED for both entries.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{0, 0});
        // The grant time anchors the 5 s check below.
        long granted = SystemClock.uptimeMillis();
        // The logo animation starts on the grant and repeats 4 times.
        assertEquals(4, splash.findViewById(R.id.logo).getAnimation().getRepeatCount());
        // idle runs the posted work that shows the snackbar.
        idle();
        TextView snackbar = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Permission Granted Successfully", snackbar.getText().toString());

        // Moves to 4900 ms after the grant, whatever idle spent. For example, if idle moved 300
        // ms, 4600 ms are added. Home must be absent then and present 200 ms later.
        advance(granted + 4900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(200);
        started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        // the player's cache was set up with its database
        assertNotNull(((MainApp) RuntimeEnvironment.getApplication()).databaseProvider);
    }

    @Test
    public void job2_remoteConfigCopiedIntoAdIdsAndFlags() throws Exception {
        // The preset values show which ids the config overwrites and which it leaves alone.
        AdUnitIds.googleNative = "before";
        AdUnitIds.fbSmallNativeBanner = "kept";
        splash();
        assertTrue(SplashActivity.isUpdateChecked);
        assertEquals("stub-google-native", AdUnitIds.googleNative);
        assertEquals("stub-google-native-banner", AdUnitIds.googleNativeBanner);
        assertEquals("stub-google-interstitial", AdUnitIds.googleInterstitial);
        assertEquals("stub-google-appopen", AdUnitIds.appOpenAd);
        assertEquals("stub-fb-native", AdUnitIds.fbNative);
        // FB_SMALL_NATIVE_BANNER is "" on the server: an empty value keeps the id held before.
        assertEquals("kept", AdUnitIds.fbSmallNativeBanner);
        assertEquals("yes", AdUnitIds.firebaseInter);
        assertEquals("no", SplashActivity.updateRequired);
        // appPackageId also comes from the config answer.
        assertEquals("com.example.stubapps.videomaker2", SplashActivity.appPackageId);
    }

    @Test
    public void job3_moreAppsListedOnHomeAndMoreApps() throws Exception {
        MainActivity home = home();
        // This app is installed, so of the 5 listed apps 4 are kept.
        List<String> packages = new ArrayList<>();
        for (AppList.DATum app : SplashActivity.appList) {
            packages.add(app.getPackageName());
        }
        // The order is the server's order with this app removed.
        assertEquals("[com.example.stubapps.photoframes, com.example.stubapps.quotes, com.example.stubapps.ringtones, "
                + "com.example.stubapps.stickers]", packages.toString());

        RecyclerView grid = home.findViewById(R.id.moreapp);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.spaceforads).getVisibility());
        // Two columns, and one cell per kept app.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        // Position 1 is the second kept app, and its app_package view shows the appName rather
        // than the package name.
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Daily Quotes", ((TextView) cell.findViewById(R.id.app_package)).getText().toString());
        // Clicking a cell opens the store page of that cell's package.
        cell.performClick();
        view(home, "market://details?id=com.example.stubapps.quotes");

        click(home, R.id.more_app);
        MoreAppActivity more = open(home, MoreAppActivity.class);
        RecyclerView moreGrid = more.findViewById(R.id.moreapp_recycler);
        assertEquals(View.VISIBLE, moreGrid.getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.spaceforads).getVisibility());
        assertEquals(4, moreGrid.getAdapter().getItemCount());
        // The more-apps toolbar's navigation icon finishes the screen.
        tapToolbarIcon(more.findViewById(R.id.moreappTool));
        assertTrue(more.isFinishing());
    }

    @Test
    public void job3_relaunchListsEachAppOnce() throws Exception {
        // finishAffinity ends the first run's activities, while the static list keeps its 4
        // entries.
        home().finishAffinity();
        // The first entry is held so the test can tell when the list has been refilled, either by
        // a new size or by a new first object.
        AppList.DATum first = SplashActivity.appList.get(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the new app list", () -> SplashActivity.appList.size() != 4 || SplashActivity.appList.get(0) != first);
        advance(5000);
        // The grid must still show 4 after the second fetch. If the new answer were appended to
        // the old list, it would show 8.
        assertEquals(4, ((RecyclerView) open(splash, MainActivity.class).findViewById(R.id.moreapp)).getAdapter().getItemCount());
    }

    @Test
    public void job4_homeTilesAndLoginIcon() throws Exception {
        MainActivity home = home();
        click(home, R.id.vd_status);
        started(home, VideoStatusActivity.class);
        click(home, R.id.wallpaper);
        started(home, WallpaperActivity.class);
        // API 35 here: the WhatsApp tile is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.lin_wp).getVisibility());
        click(home, R.id.myVideo);
        // myVideo opens its screen with the extra fromWhich set to Download.
        assertEquals("Download", started(home, WhatsappActivity.class).getStringExtra("fromWhich"));
        click(home, R.id.my_setting);
        started(home, SettingActivity.class);

        // The login icon reads isRegistration at click time. When the key is absent it opens
        // registration, OnlyRegistration opens login, and yes opens the user's videos.
        prefs().edit().remove("isRegistration").commit();
        click(home, R.id.login);
        started(home, RegistrationActivity.class);
        prefs().edit().putString("isRegistration", "OnlyRegistration").commit();
        click(home, R.id.login);
        started(home, LoginActivity.class);
        prefs().edit().putString("isRegistration", "yes").commit();
        click(home, R.id.login);
        started(home, UserVideoActivity.class);
    }

    @Test
    public void job5_drawerRowsCloseTheDrawerAndOpenTheirTarget() throws Exception {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = home.findViewById(R.id.toolbar);

        // The drawer opens from the toolbar icon, and slide is needed to finish its animation.
        tapToolbarIcon(toolbar);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // A drawer row opens its target at once. The drawer closes only after the 100 ms advance
        // and a slide.
        click(home, R.id.rate_us);
        view(home, "market://details?id=" + PKG);
        advance(100);
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The remaining rows are clicked with the drawer closed, so only their targets are
        // checked.
        click(home, R.id.shareapp);
        assertShare(home);
        click(home, R.id.privacy_policy);
        view(home, "https://publisher.example/about.html");
        click(home, R.id.more_app);
        started(home, MoreAppActivity.class);
    }

    @Test
    public void job6_exitDialog() throws Exception {
        MainActivity home = home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same dialog object is reused on every back press, so the buttons below are looked up
        // on one instance.
        assertSame(home.exitDialog, dialog);
        assertTrue(dialog.isShowing());
        // no_ only dismisses the dialog.
        dialog.findViewById(R.id.no_).performClick();
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        // rateus dismisses the dialog and opens this app's store page.
        dialog.findViewById(R.id.rateus).performClick();
        assertFalse(dialog.isShowing());
        view(home, "market://details?id=" + PKG);

        home.onBackPressed();
        // delete_ dismisses the dialog and finishes Home.
        dialog.findViewById(R.id.delete_).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void job7_settings() throws Exception {
        MainActivity home = home();
        click(home, R.id.my_setting);
        SettingActivity settings = open(home, SettingActivity.class);
        // The download path shown is the external storage root, then /Download/, then the app
        // name.
        assertEquals(Environment.getExternalStorageDirectory() + "/Download/" + settings.getString(R.string.app_name),
                ((TextView) settings.findViewById(R.id.dw_path)).getText().toString());
        click(settings, R.id.rate_us);
        view(settings, "market://details?id=" + PKG);
        click(settings, R.id.shareapp);
        assertShare(settings);
        click(settings, R.id.privacy_policy);
        // Settings opens a different privacy page from the one Home's drawer opens.
        view(settings, "https://policy.example/privacy.html");
        click(settings, R.id.more_app);
        started(settings, MoreAppActivity.class);
        tapToolbarIcon(settings.findViewById(R.id.toolbar));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void job8_registrationSavesTheAccountAndOpensLogin() throws Exception {
        // Cleared prefs make the login icon open registration.
        prefs().edit().clear().commit();
        MainActivity home = home();
        click(home, R.id.login);
        RegistrationActivity registration = open(home, RegistrationActivity.class);
        fillIn(registration);
        // Each eye click toggles its own field between shown (HideReturns) and masked (Password)
        // text, and a second click on pass_eye masks the password again.
        click(registration, R.id.pass_eye);
        click(registration, R.id.con_pass_eye);
        assertTrue(((EditText) registration.findViewById(R.id.password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(((EditText) registration.findViewById(R.id.confirm_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(registration, R.id.pass_eye);
        assertTrue(((EditText) registration.findViewById(R.id.password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        click(registration, R.id.login);

        assertEquals("ann", prefs().getString("username", null));
        assertEquals("ann@example.com", prefs().getString("email", null));
        // only a salted hash of the password is kept
        assertNotEquals("12345678", prefs().getString("password", "12345678"));
        assertNotNull(prefs().getString("salt", null));
        assertEquals("OnlyRegistration", prefs().getString("isRegistration", null));
        assertTrue(registration.isFinishing());
        // Registration finishes itself and opens login, with a toast.
        started(registration, LoginActivity.class);
        assertEquals("Registration Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job9_loginWithTheSavedAccount() throws Exception {
        // Registers through the form first so the stored password is the salted one, then reaches
        // login through Home.
        prefs().edit().clear().commit();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        fillIn(registration);
        click(registration, R.id.login);
        MainActivity home = home();
        click(home, R.id.login);
        LoginActivity login = open(home, LoginActivity.class);

        EditText password = login.findViewById(R.id.et_password);
        click(login, R.id.pass_eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.pass_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(login, R.id.et_emailAddress, "ann@example.com");
        // A password one digit off gets not_match on the password field.
        type(login, R.id.et_password, "12345679");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.not_match), error(login, R.id.et_password));
        // The right password matches the stored salted value, sets isRegistration to yes and opens
        // the user's videos.
        type(login, R.id.et_password, "12345678");
        click(login, R.id.login);
        assertEquals("yes", prefs().getString("isRegistration", null));
        assertTrue(login.isFinishing());
        started(login, UserVideoActivity.class);
        assertEquals("Successfully login", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job22_audienceNetworkAdsOnHomeExitDialogAndSettings() throws Exception {
        MainActivity home = home();
        // With the config's fb ids, the fb native ad fills statusAdLayout, while the placeholder
        // and the Mobile Ads container are hidden.
        assertEquals(View.GONE, home.statusBigLayout.getVisibility());
        assertEquals(View.VISIBLE, home.statusAdLayout.getVisibility());
        assertEquals("Test ad", adTitle(home.statusAdLayout, R.id.native_ad_title).getText().toString());
        assertEquals(View.GONE, home.nativeAdContainer.getVisibility());
        // The exit dialog gets its own fb ad, checked by title.
        assertEquals(View.VISIBLE, home.dialogNativeAdLayout.getVisibility());
        assertEquals("Test ad", adTitle(home.dialogNativeAdLayout, R.id.native_ad_title).getText().toString());

        click(home, R.id.my_setting);
        SettingActivity settings = open(home, SettingActivity.class);
        advance(100);
        assertEquals(View.VISIBLE, settings.fbAdContainer.getVisibility());
        assertEquals(View.GONE, settings.tempBigLayout.getVisibility());
        // The settings slot is checked by its call-to-action text.
        assertEquals("Install", adTitle(settings.fbAdContainer, R.id.native_ad_call_to_action).getText().toString());
    }

    @Test
    public void job23_appOpenAdsOnStartHomeAndReturn() throws Exception {
        // A fresh lifecycle means the manager made by Home sees the later restart as a return to
        // the foreground.
        freshProcess();
        grant();
        // firebase_inter is "yes": the splash's config listener loads the helper's ad.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("the helper's app-open ad", () -> AppOpenAdHelper.appOpenAd != null);
        advance(5000);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                started(splash.get(), MainActivity.class)).setup();
        // The splash is destroyed once Home is up, and idle runs everything the two activities
        // posted.
        splash.pause().stop().destroy();
        idle();
        // Shown once by Home, then dropped.
        assertNull(AppOpenAdHelper.appOpenAd);
        assertFalse(AppOpenManagerNew.isShowingAd);
        // Home made the foreground manager, which loaded its own ad.
        AppOpenAd held = AppOpenManagerNew.appOpenAd;
        assertNotNull(held);

        // Stopping Home and starting it again after 1 s sends the process back through ON_STOP and
        // ON_START.
        home.pause().stop();
        advance(1000);
        home.start();
        // One task catches the manager mid-show. idle then lets that ad be dismissed and a new one
        // load.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue("shown on return to the foreground", AppOpenManagerNew.isShowingAd);
        idle();
        assertFalse(AppOpenManagerNew.isShowingAd);
        assertNotNull(AppOpenManagerNew.appOpenAd);
        assertNotSame("dismissed, then a new one loaded", held, AppOpenManagerNew.appOpenAd);
    }

    @Test
    public void job24_oneAnalyticsEventPerShellScreen() throws Exception {
        MainActivity home = home();
        click(home, R.id.my_setting);
        SettingActivity settings = open(home, SettingActivity.class);
        click(settings, R.id.more_app);
        open(settings, MoreAppActivity.class);
        // Switching prefs between clicks makes the same Home open registration first and then
        // login.
        prefs().edit().clear().commit();
        click(home, R.id.login);
        open(home, RegistrationActivity.class);
        prefs().edit().putString("isRegistration", "OnlyRegistration").commit();
        click(home, R.id.login);
        open(home, LoginActivity.class);
        // One event per screen, named vsd__ plus the activity's simple name, in the order the
        // screens were created.
        assertEquals("[vsd__SplashActivity, vsd__MainActivity, vsd__SettingActivity, vsd__MoreAppActivity, "
                + "vsd__RegistrationActivity, vsd__LoginActivity]", FirebaseAnalytics.loggedEvents.toString());
    }
}
