/*
 * Robolectric tests that drive the app from its home screen into the WhatsApp status screen, the
 * downloads screen, the image viewer, the video player and the user's video list, using files
 * written under the emulated external storage. Each test begins in start(), which clears
 * FileProvider's static root cache and resets static flags and ad ids. It also registers
 * MediaProviderStandIn for MediaStore, grants storage permissions and builds MainActivity into the
 * static home field. Screens are then reached by clicking and handing the started intent to
 * follow, which builds the next activity and records its controller so later lifecycle steps and
 * consent results can reach it. Lists only have view holders after grid or page forces a layout,
 * and work posted to the main looper runs only when idle, advance or idleFor is called.
 */
package com.pribelio.videomaker.videoediting;

import static com.pribelio.videomaker.videoediting.TestSupport.advance;
import static com.pribelio.videomaker.videoediting.TestSupport.idle;
import static com.pribelio.videomaker.videoediting.TestSupport.installWhatsapp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.Activity.SplashActivity;
import com.pribelio.videomaker.videoediting.Activity.UserVideoActivity;
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;
import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;
import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.files.AdUnitIds;
import app.status.ImageStatusFragment;
import app.status.WhatsappVideoStatusFragment;
import stubs.media.MediaProviderStandIn;
import stubserver.StubServer;

/** Jobs 10 and 18-22, 24: the WhatsApp status saver, downloads, viewer, player and the user's videos. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappJobsTest {

    /**
     * Reassigned in every start(), so the helpers always use the current test's application.
     */
    static Application app;
    static MainActivity home;
    /**
     * Every activity built by follow, keyed by its instance, so tests can later pause, stop or
     * destroy it; answerConsent only works on activities from follow, since for any other the map
     * returns null and the call throws.
     */
    static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** A fresh start on the home screen: media provider stand-in, storage permission, no FB ad id. */
    static void start() throws Exception {
        // FileProvider caches its roots statically; Robolectric gives each test a new storage folder.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static: it is made accessible, then read with a null receiver.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        // Registers MediaProviderStandIn under the authority media, the one MediaStore URIs use,
        // so queries and updates on MediaStore.Images.Media.EXTERNAL_CONTENT_URI, as in job21,
        // reach it.
        Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty Facebook placement id makes NativeAdBase.loadAd report an error, so screens
        // fall back to their other ad, as job22 checks before setting an id.
        AdUnitIds.fbSmallNativeBanner = "";
        // the launcher (SplashActivity) opens these preferences before any screen of this area
        SplashActivity.prefs = app.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // Both flags are static and would keep a value set by an earlier test; job20 expects
        // reloadVideoList to turn true only through its own delete.
        WhatsappActivity.reloadImageList = false;
        WhatsappActivity.reloadVideoList = false;
        controllers.clear();
        // setup() takes MainActivity through create, start, resume and visible, so its tiles can
        // be clicked at once; idle then runs what it posted to the main looper.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * Writes the file's own name as its bytes, creating missing folders first, and returns the
     * file so callers can set its modification time; the bytes are no real media, so videos also
     * need playable, and decodable images come from copy.
     */
    static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        return f;
    }

    static File statuses() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    /** Starts the activity the given screen asked for, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity can be followed once; the asserts fail if the screen started nothing or a
        // different class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Built from the intent the screen sent, so the new activity reads the same extras.
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** A home tile; the WhatsApp tile is hidden from API 30 on, its click still opens the same screen. */
    static WhatsappActivity openTile(int id) {
        // performClick runs the click listener even when the tile is not shown; each call yields a
        // new WhatsappActivity while earlier ones stay open.
        home.findViewById(id).performClick();
        return follow(home, WhatsappActivity.class);
    }

    /**
     * Tab 0 gives the video fragment, any other tab the image fragment; both are read from static
     * instance fields, so the list returned belongs to whichever fragment of that type was created
     * last.
     */
    static RecyclerView grid(WhatsappActivity wa, int tab) {
        wa.viewPager.setCurrentItem(tab);
        idle();
        View page = tab == 0 ? WhatsappVideoStatusFragment.instance.getView() : ImageStatusFragment.instance.getView();
        RecyclerView rv = page.findViewById(R.id.Recycler_view_data);
        // A RecyclerView that has not been laid out has no view holders, so without this
        // findViewHolderForAdapterPosition would return null.
        page(rv, 0);
        return rv;
    }

    static String name(RecyclerView rv, int pos) {
        // Only works for positions bound by page; any other position gives a null holder and a
        // NullPointerException.
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.video_status_name)).getText().toString();
    }

    /** A real small PNG from the stub data, so that it decodes. */
    static File copy(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // Reads stubs/data/media/red_s.png relative to the working directory; Files.copy without
        // options fails if the target exists, so each name can be copied only once per test.
        java.nio.file.Files.copy(new File("stubs/data/media/red_s.png").toPath(), f.toPath());
        return f;
    }

    /** Lets the MediaPlayer behind the player stand-in play the file (Robolectric's MediaPlayer needs to be told). */
    static void playable(File f) {
        // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay, which is why
        // advance(3000) in job20 reaches the end of each video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Lays the list out and returns its item at pos. */
    static View page(RecyclerView rv, int pos) {
        // Both specs are EXACTLY, so the list is 480 by 800 pixels whatever its parent; only items
        // that fit in that area are bound, and findViewByPosition gives null for the others.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        idle();
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    static Intent chosen(Activity from) {
        // Share actions are expected to be wrapped in ACTION_CHOOSER, and the inner intent from
        // EXTRA_INTENT is what the tests check; like follow, this consumes the started intent.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The user's answer to a consent request of 4147, delivered as the system does while the screen is paused under it. */
    static void answerConsent(Activity a, int result) {
        // The screen is paused first because the system delivers results before onResume; the
        // result carries no data, and resume then lets the screen act on it.
        controllers.get(a).pause();
        shadowOf(a).internalCallDispatchActivityResult(null, 4147, result, null);
        controllers.get(a).resume();
        idle();
    }

    static void clickMenu(int id) {
        // Uses the popup shown most recently and calls its item listener directly, so the id must
        // exist in that menu or findItem returns null.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        idle();
    }

    @Test
    public void job18_24_statusesAndDownloadsListed() throws Exception {
        // One video, one image and a text file: each tab is expected to list only its own media
        // type, so both counts are 1.
        file(statuses(), "s1.mp4");
        file(statuses(), "p1.jpg");
        file(statuses(), "note.txt");
        WhatsappActivity wa = openTile(R.id.whatsapp);
        assertEquals("Whatsapp", ((Toolbar) wa.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = wa.findViewById(R.id.whatsapp_tablayout);
        assertEquals("Video", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Images", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        RecyclerView videos = grid(wa, 0);
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("s1.mp4", name(videos, 0));
        // The item menu is hidden for statuses; on the downloads screen it is visible.
        assertEquals(View.GONE, videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_menu).getVisibility());
        RecyclerView images = grid(wa, 1);
        assertEquals(1, images.getAdapter().getItemCount());
        assertEquals("p1.jpg", name(images, 0));
        assertTrue(FirebaseAnalytics.loggedEvents.contains("vsd__Whatsapp"));

        // old.mp4 is dated a minute back so saved.mp4 is newer; the downloads video list is
        // expected newest first and without the .mp4 extension, while image names keep theirs.
        file(new File(AdUnitIds.getVideoFolder(app)), "old.mp4").setLastModified(System.currentTimeMillis() - 60000);
        file(new File(AdUnitIds.getVideoFolder(app)), "saved.mp4");
        file(new File(AdUnitIds.getImageFolder(app)), "saved.png");
        WhatsappActivity downloads = openTile(R.id.myVideo);
        assertEquals("Download", ((Toolbar) downloads.findViewById(R.id.toolbar)).getTitle().toString());
        videos = grid(downloads, 0);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("saved", name(videos, 0));
        assertEquals("old", name(videos, 1));
        assertEquals(View.VISIBLE, videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_menu).getVisibility());
        // The share entry of that item's popup should start a chooser whose inner intent has type
        // video/mp4; for the PNG below it is image/jpeg.
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_menu).performClick();
        clickMenu(R.id.share);
        assertEquals("video/mp4", chosen(downloads).getType());
        images = grid(downloads, 1);
        assertEquals(1, images.getAdapter().getItemCount());
        assertEquals("saved.png", name(images, 0));
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_menu).performClick();
        clickMenu(R.id.share);
        assertEquals("image/jpeg", chosen(downloads).getType());
        assertTrue(FirebaseAnalytics.loggedEvents.contains("vsd__Download"));
    }

    @Test
    public void job19_imageViewer() throws Exception {
        // p1 is a minute older, so p2 comes first and position 1, clicked below, is p1; copy gives
        // real PNG data so the viewer can decode it.
        copy(statuses(), "p1.png").setLastModified(System.currentTimeMillis() - 60000);
        copy(statuses(), "p2.png");
        RecyclerView images = grid(openTile(R.id.whatsapp), 1);
        // Events from opening the screen are cleared, so the check below shows that the viewer
        // itself logs vsd__Whatsapp once.
        FirebaseAnalytics.loggedEvents.clear();
        images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status_imageview).performClick();
        Wp_ImageViewActivity viewer = follow(ImageStatusFragment.instance.getActivity(), Wp_ImageViewActivity.class);
        View page = page(viewer.recyclerView, 1);
        assertEquals(1, viewer.currentPosition);
        assertEquals("p1.png", ((TextView) page.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ic_delete).getVisibility());
        assertEquals(View.VISIBLE, ((FrameLayout) viewer.findViewById(R.id.status_fl_adplaceholder)).getVisibility());
        // The helper layout shows on a status image and is expected to hide after 3000 ms of
        // main-looper time.
        assertEquals(View.VISIBLE, viewer.helper_layout.getVisibility());
        assertEquals("[vsd__Whatsapp]", FirebaseAnalytics.loggedEvents.toString());
        advance(3000);
        assertEquals(View.GONE, viewer.helper_layout.getVisibility());

        // Saving copies the status into the download path under the same name, and the download
        // icon then hides.
        page.findViewById(R.id.ic_download).performClick();
        File saved = new File(AdUnitIds.getDownloadPath(app) + "p1.png");
        assertTrue(saved.exists());
        assertEquals("Download Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.ic_download).getVisibility());

        page.findViewById(R.id.ic_share).performClick();
        Intent share = chosen(viewer);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Without a WhatsApp package the WhatsApp button only shows a toast; after installWhatsapp
        // it starts a chooser aimed at com.whatsapp.
        page.findViewById(R.id.ic_wp).performClick();
        assertEquals("WhatsApp not installed...", ShadowToast.getTextOfLatestToast());
        installWhatsapp();
        page.findViewById(R.id.ic_wp).performClick();
        assertEquals("com.whatsapp", chosen(viewer).getPackage());

        page.findViewById(R.id.set_wallpaper).performClick();
        viewer.wallpaperDialog.findViewById(R.id.home_screen_wp).performClick();
        // idleFor runs the main-looper tasks due within the next 200 ms before the toast, the
        // FLAG_SYSTEM bitmap and the closed dialog are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Wallpaper applied to Home Screen !", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertFalse(viewer.wallpaperDialog.isShowing());

        // a saved image opened from the downloads: delete it (API 30+: through MediaStore)
        images = grid(openTile(R.id.myVideo), 1);
        // The saved p1.png is the only downloaded image, so it is at position 0; opened from the
        // downloads, the helper stays hidden and the delete icon shows.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status_imageview).performClick();
        viewer = follow(ImageStatusFragment.instance.getActivity(), Wp_ImageViewActivity.class);
        page = page(viewer.recyclerView, 0);
        assertEquals(View.GONE, viewer.helper_layout.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ic_delete).getVisibility());
        page.findViewById(R.id.ic_delete).performClick();
        // delete_ is the confirm button of the dialog just shown; confirming deletes the file,
        // finishes the viewer and shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_).performClick();
        assertFalse(saved.exists());
        assertTrue(viewer.isFinishing());
        assertEquals("Delete Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job20_statusAndSavedVideoPlayer() throws Exception {
        // s0 is a minute older, so s1 comes first and opens at position 0; both are registered as
        // playable or the player could not start them.
        File older = file(statuses(), "s0.mp4");
        older.setLastModified(System.currentTimeMillis() - 60000);
        playable(older);
        File status = file(statuses(), "s1.mp4");
        playable(status);
        RecyclerView videos = grid(openTile(R.id.whatsapp), 0);
        FirebaseAnalytics.loggedEvents.clear();
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_btn).performClick();
        Wp_video_player_activity player = follow(WhatsappVideoStatusFragment.instance.getActivity(), Wp_video_player_activity.class);
        View page = page(player.recyclerView, 0);
        assertTrue(player.player.isPlaying());
        assertEquals("s1.mp4", ((TextView) page.findViewById(R.id.sound_name)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.delete_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.uploadVideo).getVisibility());
        assertEquals(View.VISIBLE, ((FrameLayout) player.findViewById(R.id.status_fl_adplaceholder)).getVisibility());
        assertEquals("[vsd__Whatsapp]", FirebaseAnalytics.loggedEvents.toString());
        assertEquals(View.VISIBLE, player.helperLayout.getVisibility());

        // A tap on the page pauses and shows the play overlay; a second tap plays again.
        page.findViewById(R.id.mainlayout).performClick();
        assertFalse(player.player.isPlaying());
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageview_play).getVisibility());
        page.findViewById(R.id.mainlayout).performClick();
        assertTrue(player.player.isPlaying());

        page.findViewById(R.id.download_video).performClick();
        File saved = new File(AdUnitIds.getStatusDirectory(app) + "s1.mp4");
        assertTrue(saved.exists());
        assertEquals("Download Successfully.", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.shared_layout).performClick();
        assertEquals("video/mp4", chosen(player).getType());
        // No WhatsApp package is installed in this test, so this button only shows a toast.
        page.findViewById(R.id.wp_layout).performClick();
        assertEquals("WhatsApp not installed...", ShadowToast.getTextOfLatestToast());

        // the end of a video moves on to the next; the end of the last closes the player
        advance(3000);
        assertEquals(View.GONE, player.helperLayout.getVisibility());
        assertEquals(1, player.currentPosition);
        assertEquals("s0.mp4", ((TextView) page(player.recyclerView, 1).findViewById(R.id.sound_name)).getText().toString());
        assertTrue(player.player.isPlaying());
        advance(3000);
        assertTrue(player.isFinishing());
        // the screen is kept on while the player is open, not after
        assertTrue(player.mWakeLock.isHeld());
        // Finishing alone leaves the lock held, as the assert above shows; the lifecycle steps
        // through the controller stored by follow release it.
        controllers.get(player).pause().stop().destroy();
        assertFalse(player.mWakeLock.isHeld());

        // the saved copy, from the downloads: publish to the user's videos, then delete it
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("isRegistration", "yes").commit();
        // saved holds the bytes of s1.mp4 but has its own path, so it must be registered as
        // playable too.
        playable(saved);
        videos = grid(openTile(R.id.myVideo), 0);
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status_imageview).performClick();
        player = follow(WhatsappVideoStatusFragment.instance.getActivity(), Wp_video_player_activity.class);
        page = page(player.recyclerView, 0);
        assertEquals(View.GONE, player.helperLayout.getVisibility());
        page.findViewById(R.id.uploadVideo).performClick();
        // Publishing copies the file into getUserVideoDirectory under the same name; a second
        // publish of the same file is refused with another toast.
        assertTrue(new File(AdUnitIds.getUserVideoDirectory(app), "s1.mp4").exists());
        assertEquals("Video Publish Successfully.", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.uploadVideo).performClick();
        assertEquals("Video already published..", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_).performClick();
        assertFalse(saved.exists());
        assertTrue(player.isFinishing());
        // The delete sets this static flag, which start() resets before each test.
        assertTrue(WhatsappActivity.reloadVideoList);
    }

    @Test
    public void job21_deleteWithConsent() throws Exception {
        // The only downloaded image, so it is at position 0 below.
        File other = file(new File(AdUnitIds.getImageFolder(app)), "other.png");
        WhatsappActivity downloads = openTile(R.id.myVideo);
        RecyclerView images = grid(downloads, 1);
        ContentValues owner = new ContentValues();
        owner.put("owner_package_name", "com.whatsapp");
        // A null selection updates every image row, marking the file as owned by com.whatsapp;
        // deleting it then needs the user's consent, so the file survives the first confirm and an
        // IntentSender request with code 4147 is made instead.
        app.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, owner, null, null);

        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_menu).performClick();
        clickMenu(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_).performClick();
        assertTrue(other.exists());
        assertEquals(4147, shadowOf(downloads).getLastIntentSenderRequest().requestCode);

        // With RESULT_OK the delete completes: the file goes, the pager stays on the images tab
        // and the rebuilt list is empty.
        answerConsent(downloads, Activity.RESULT_OK);
        assertFalse(other.exists());
        assertEquals(1, downloads.viewPager.getCurrentItem());
        assertEquals(0, grid(downloads, 1).getAdapter().getItemCount());
        assertEquals("Delete Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job10_usersVideos() throws Exception {
        File dir = new File(AdUnitIds.getUserVideoDirectory(app));
        File older = file(dir, "old.mp4");
        // old.mp4 is a minute older, so new.mp4 comes first; the header counts both files as 2
        // Videos.
        older.setLastModified(System.currentTimeMillis() - 60000);
        File newer = file(dir, "new.mp4");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("isRegistration", "yes").putString("username", "ann").commit();
        home.findViewById(R.id.login).performClick();
        UserVideoActivity mine = follow(home, UserVideoActivity.class);
        assertEquals("ann", ((TextView) mine.findViewById(R.id.txt_username)).getText().toString());
        assertEquals("2 Videos", ((TextView) mine.findViewById(R.id.uploadedVideo)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.noanyvideo).getVisibility());
        RecyclerView rv = mine.videoRecyclerView;
        page(rv, 0);
        assertEquals("new.mp4", name(rv, 0));
        assertEquals("old.mp4", name(rv, 1));

        playable(newer);
        // Playing from this list tells the player its source, checked below as fromSource
        // UserVideo.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status_imageview).performClick();
        Wp_video_player_activity player = follow(mine, Wp_video_player_activity.class);
        page(player.recyclerView, 0);
        assertTrue(player.player.isPlaying());
        assertEquals("UserVideo", player.fromSource);

        // Deleting the account removes every file in the user video folder, sets isRegistration to
        // an empty string rather than removing it, and finishes the screen.
        mine.findViewById(R.id.more_menu).performClick();
        clickMenu(R.id.delete_account);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_).performClick();
        assertFalse(older.exists());
        assertFalse(newer.exists());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("isRegistration", null));
        assertEquals("Account Deleted..", ShadowToast.getTextOfLatestToast());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void job10_lastPublishedListedFirst() throws Exception {
        File a = file(new File(AdUnitIds.getVideoFolder(app)), "a.mp4");
        // a is older, so b is at position 0 in the downloads and the loop publishes b, then a.
        a.setLastModified(System.currentTimeMillis() - 60000);
        playable(a);
        playable(file(new File(AdUnitIds.getVideoFolder(app)), "b.mp4"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("isRegistration", "yes").commit();
        // publish b (listed first), then a
        for (int pos = 0; pos < 2; pos++) {
            // Each round opens a new downloads screen and a player at the clicked position, and
            // lays out that page so its publish button exists.
            grid(openTile(R.id.myVideo), 0).findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.status_imageview).performClick();
            Wp_video_player_activity player = follow(WhatsappVideoStatusFragment.instance.getActivity(), Wp_video_player_activity.class);
            page(player.recyclerView, pos).findViewById(R.id.uploadVideo).performClick();
            assertEquals("Video Publish Successfully.", ShadowToast.getTextOfLatestToast());
        }
        home.findViewById(R.id.login).performClick();
        UserVideoActivity mine = follow(home, UserVideoActivity.class);
        page(mine.videoRecyclerView, 0);
        // a, published last, is expected first even though its source file is the older one.
        assertEquals("a.mp4", name(mine.videoRecyclerView, 0));
    }

    @Test
    public void job22_nativeAdsFallBackToMobileAds() {
        // With the empty Facebook id from start(), NativeAdBase reports an error, so the screen
        // shows its placeholder ad with the headline Test ad and hides the Facebook container.
        WhatsappActivity wa = openTile(R.id.whatsapp);
        assertEquals(View.VISIBLE, wa.adPlaceholderLayout.getVisibility());
        assertEquals(View.GONE, wa.tempLayout.getVisibility());
        assertEquals("Test ad", ((TextView) wa.adPlaceholderLayout.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, wa.nativeAdContainer.getVisibility());

        // With a non-empty id the Facebook load succeeds; getAdvertiserName then gives Test ad,
        // expected in native_ad_title, and the placeholder is hidden.
        AdUnitIds.fbSmallNativeBanner = "fb-placement";
        wa = openTile(R.id.whatsapp);
        assertEquals(View.VISIBLE, wa.nativeAdContainer.getVisibility());
        assertEquals(View.GONE, wa.adPlaceholderLayout.getVisibility());
        assertEquals("Test ad", ((TextView) wa.adLayout.findViewById(R.id.native_ad_title)).getText().toString());
    }
}
