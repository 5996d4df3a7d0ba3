/*
 * Tests the video-status area end to end under Robolectric: each test enters through the home
 * screen's tile, waits for a tab's grid to settle, then taps into the player and acts on the row
 * at the player's current position. The static helpers are package-visible so VideoBranchesTest
 * can reuse them, and they rely on TestSupport.waitFor to poll until asynchronous loads land. The
 * server is started once for the class. setUp resets static state before every test (splash
 * fields, the ad id, the media info provider), so a test that changes it, such as job12 or job22,
 * does not leak into the next one.
 */
package com.pribelio.videomaker.videoediting;

import static com.pribelio.videomaker.videoediting.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.exoplayer2.Player;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.Activity.SettingActivity;
import com.pribelio.videomaker.videoediting.Activity.SplashActivity;
import com.pribelio.videomaker.videoediting.Activity.VideoStatusActivity;
import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;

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
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.files.AdUnitIds;
import app.files.RateAppDialog;
import app.status.VideoStatusFragment;
import stubserver.StubServer;

/**
 * Jobs 11-15 (video statuses, player, download and share, report, rating dialog) and the video screens'
 * part of 22 (native ads) and 24 (analytics), run from the home screen's video-status tile against the
 * stub server (videos.json: Latest = every category, Love 13 and Funny 13 videos, pages of 6).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test, so every test talks to the same server. job14 reads only the
        // last entry of the report list, so reports left by earlier tests do not disturb it.
        StubServer.start();
    }

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the application shadow before any activity is built, so
        // every screen created in a test already finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the launcher (SplashActivity) opens these preferences before any screen of this area
        SplashActivity.prefs = app.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // These are static fields that tests in this class assign, so they are set again before
        // each test rather than left with whatever the last test wrote.
        SplashActivity.isSplashShown = false;
        // An empty id is the starting point for every test. job22 sets a non-empty one and clears
        // it again, and this reset also covers the case where an assertion fails in between.
        AdUnitIds.fbSmallNativeBanner = "";
        // every clip plays for 3 s under Robolectric's MediaPlayer
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    // ---- helpers shared with VideoBranchesTest ----

    /** Home screen, tap the video-status tile, start the screen it asks for. */
    static VideoStatusActivity openStatuses() {
        // setup() takes the activity through create, start and resume, so the tile view exists and
        // accepts a click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.vd_status).performClick();
        // Under Robolectric the click only records the intent on the shadow and launches nothing.
        // The test therefore builds the next screen itself from that same intent, which keeps its
        // extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoStatusActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoStatusActivity.class, next).setup().get();
    }

    /**
     * Pager fragments are found by the tag FragmentPagerAdapter gives them,
     * "android:switcher:<pager id>:<position>". The lookup yields null for a page that has not
     * been created or has been removed.
     */
    static VideoStatusFragment page(VideoStatusActivity a, int i) {
        return (VideoStatusFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.status_viewpager + ":" + i);
    }

    static boolean settled(VideoStatusActivity a, int tab) {
        VideoStatusFragment f = page(a, tab);
        // All three conditions are needed. The first six items can arrive before any row is laid
        // out, and a count of six alone does not rule out a load still in flight.
        return f != null && f.adapter.getItemCount() >= 6 && !f.loading && f.recyclerView.getChildCount() > 0;
    }

    /** The shown tab's grid once its first page is in and laid out. */
    static VideoStatusFragment grid(VideoStatusActivity a, int tab) throws InterruptedException {
        // The tabs are built from the category list, so their count is only known once that list
        // has loaded.
        waitFor("tabs", () -> a.tabLayout.getTabCount() == 3);
        if (a.viewPager.getCurrentItem() != tab) {
            // a tab next to the shown one has its own first page in already: let it finish
            waitFor("tab " + tab, () -> page(a, tab) == null || settled(a, tab));
            a.viewPager.setCurrentItem(tab);
        }
        // This wait also covers the case where no switch was needed, where the shown tab's own
        // first page may still be loading.
        waitFor("grid of tab " + tab, () -> settled(a, tab));
        return page(a, tab);
    }

    static String tabText(VideoStatusActivity a, int i) {
        // The label is read from each tab's custom view, so this works only while tabs use the
        // tv_tab layout; with plain text tabs getCustomView would be null.
        return ((TextView) a.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString();
    }

    static String ids(VideoStatusFragment f) {
        StringBuilder sb = new StringBuilder();
        // The ids are joined in adapter order with bare commas, for example 201 and 202 give
        // "201,202". An empty adapter gives "", which is how an empty search result would read.
        for (int i = 0; i < f.adapter.items.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(f.adapter.items.get(i).id);
        }
        return sb.toString();
    }

    /** Taps a grid item that is on screen and starts the player with the intent the tap produced. */
    static Video_player_activity openPlayer(VideoStatusActivity a, VideoStatusFragment f, int pos) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so pos
        // must be on screen or this line throws.
        f.recyclerView.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Video_player_activity.class.getName(), next.getComponent().getClassName());
        Video_player_activity v = Robolectric.buildActivity(Video_player_activity.class, next).setup().get();
        // The player sets lastPosition and creates its player asynchronously. Waiting for both
        // means the row at pos exists for item(), click() and title().
        waitFor("player at " + pos, () -> v.lastPosition == pos && v.player != null);
        return v;
    }

    static View item(Video_player_activity v) {
        // This is null while the current row is not laid out; swipeUp waits that state out before
        // any caller reads the row.
        return v.linearLayoutManager.findViewByPosition(v.lastPosition);
    }

    static String title(Video_player_activity v) {
        return ((TextView) item(v).findViewById(R.id.sound_name)).getText().toString();
    }

    static void swipeUp(Video_player_activity v) throws InterruptedException {
        // The target is worked out before scrolling, because lastPosition changes while the scroll
        // is handled.
        int to = v.lastPosition + 1;
        // Rows are one screen tall, so scrolling by the list's height moves exactly one video, for
        // example from position 3 to 4.
        v.recyclerView.scrollBy(0, v.recyclerView.getHeight());
        waitFor("video " + to, () -> v.lastPosition == to && item(v) != null);
    }

    static File file(Video_player_activity v, int pos) {
        // No separator is added here, so the path is getDownloadDirectory's result followed
        // directly by the title and ".mp4". This is the same path the tests delete before a
        // download.
        return new File(AdUnitIds.getDownloadDirectory(v) + v.videoList.get(pos).title + ".mp4");
    }

    static void click(Video_player_activity v, int id) {
        item(v).findViewById(id).performClick();
    }

    /** Taps a player button that downloads and waits for the download's toast. */
    static String download(Video_player_activity v, int id) throws InterruptedException {
        // Clearing first means the wait below sees only a toast produced by this click, not one
        // left from an earlier step.
        ShadowToast.reset();
        click(v, id);
        waitFor("download", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static int heart(Dialog d, int id) {
        // Returns the resource id the heart's drawable was created from, which the rating test
        // compares with ic_heart_fill and ic_heart_blank.
        return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Intent sendOf(Intent chooser) {
        // The screens share through a chooser, so the actual send intent is unwrapped from
        // EXTRA_INTENT after checking the action.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    // ---- jobs ----

    @Test
    public void job11_categoriesPagedGridAndSearch() throws Exception {
        // The event list is static and shared across tests. Clearing it makes the contains check
        // prove that this test logged the event.
        FirebaseAnalytics.loggedEvents.clear();
        VideoStatusActivity a = openStatuses();
        VideoStatusFragment latest = grid(a, 0);
        assertTrue(FirebaseAnalytics.loggedEvents.contains("vsd__VideoStatusActivity"));
        assertEquals("Latest", tabText(a, 0));
        assertEquals("Love", tabText(a, 1));
        assertEquals("Funny", tabText(a, 2));
        assertEquals(View.GONE, a.noInternetLayout.getVisibility());
        assertEquals(View.GONE, a.loadingAnimation.getVisibility());

        // "Latest" (cat_index 1, sent as 0) lists every category: page 1 holds the first 6 videos, once each
        assertEquals("201,202,203,204,205,206", ids(latest));
        TextView name = latest.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_status_name);
        assertEquals("Forever Yours", name.getText().toString());
        // Love and Funny hold 13 videos each, so Latest lists 26. In pages of 6 that gives ceil(26
        // / 6) = 5 pages.
        assertEquals(Integer.valueOf(5), latest.totalPages);

        // scrolling to the end brings page 2 after page 1
        latest.recyclerView.scrollToPosition(5);
        // Scrolling to position 5 brings the last of the six rows on screen, which requests page
        // 2. The wait ends when 6 + 6 = 12 items are in and no load is running.
        waitFor("page 2", () -> latest.adapter.getItemCount() == 12 && !latest.loading);
        assertEquals("201,202,203,204,205,206,207,208,209,210,211,212", ids(latest));

        // search (submit): case-insensitive title match over every loaded page
        SearchView search = (SearchView) a.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query. Among the 12 loaded items, only 209 and 212 have "love"
        // in their title in any case.
        search.setQuery("LOVE", true);
        assertEquals("209,212", ids(latest));
        search.setQuery("nothing like this", true);
        // A query with no match empties the grid instead of leaving the previous result in place.
        assertEquals(0, latest.adapter.getItemCount());
        search.setQuery("a  b", true);
        // The double-spaced query is rejected with a toast. The grid contents are not checked
        // after it.
        assertEquals("Please enter valid name", ShadowToast.getTextOfLatestToast());

        // another tab lists its own category from page 1; its tab is highlighted
        VideoStatusFragment funny = grid(a, 2);
        // The Funny grid starts from its own page 1 (ids from 301), unaffected by the two pages
        // Latest has loaded.
        assertEquals("301,302,303,304,305,306", ids(funny));
        TextView tab = a.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_tab);
        // The selected tab's label background is checked through the resource it was created from.
        assertEquals(R.drawable.tab_bg_selected, shadowOf(tab.getBackground()).getCreatedFromResId());
    }

    @Test
    public void job11_backToAnEarlierTabShowsItsFirstPageOnce() throws Exception {
        VideoStatusActivity a = openStatuses();
        VideoStatusFragment latest = grid(a, 0);
        // to the third tab and back, each swipe ended: the first tab's view is destroyed and made again
        a.viewPager.setCurrentItem(2, false);
        // Passing false makes each move a jump rather than an animated scroll, so each swipe ends
        // before the next starts.
        a.viewPager.setCurrentItem(0, false);
        waitFor("grid of tab 0", () -> settled(a, 0));
        // let any second load of the tab land
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("201,202,203,204,205,206", ids(latest));
    }

    @Test
    public void job12_playerPlaysPagesAndCloses() throws Exception {
        FirebaseAnalytics.loggedEvents.clear();
        // every clip stalls for 0.3 s at 0.5 s, as on a slow network
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
            // Each 3000 ms clip pauses for 300 ms when it reaches 500 ms.
            info.scheduleBufferUnderrunAtOffset(500, 300);
            return info;
        });
        VideoStatusActivity a = openStatuses();
        VideoStatusFragment love = grid(a, 1);
        Video_player_activity v = openPlayer(a, love, 3);
        assertTrue(FirebaseAnalytics.loggedEvents.contains("vsd__Video_player_activity"));
        assertEquals("First Date", title(v));
        assertEquals("By Ravi", ((TextView) item(v).findViewById(R.id.videoBy)).getText().toString());
        // help overlay once, for 2 s
        assertEquals(View.VISIBLE, v.layoutHelper.getVisibility());
        waitFor("playing", () -> v.player.isPlaying());
        assertEquals(View.GONE, v.progressBar.getVisibility());
        // buffering shows the progress animation until playback goes on (read after the screen's own listener)
        List<String> shown = new ArrayList<>();
        v.player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                // Each entry pairs a Player.STATE_* value with the bar's visibility.
                // STATE_BUFFERING is 2 and VISIBLE is 0, so a buffering entry reads "2:0".
                shown.add(state + ":" + v.progressBar.getVisibility());
            }
        });
        // Exactly two entries are expected: one when buffering starts and one when playback is
        // ready again.
        waitFor("buffered", () -> shown.size() == 2);
        assertEquals(Arrays.asList(Player.STATE_BUFFERING + ":" + View.VISIBLE, Player.STATE_READY + ":" + View.GONE), shown);

        // a tap pauses, another resumes
        click(v, R.id.mainlayout);
        assertFalse(v.player.isPlaying());
        ImageView play = item(v).findViewById(R.id.imageview_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        click(v, R.id.mainlayout);
        waitFor("resumed", () -> v.player.isPlaying());
        assertEquals(View.GONE, play.getVisibility());
        // Advancing the looper by 2 s lets the help overlay's timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, v.layoutHelper.getVisibility());

        // the end of a video moves on to the next one
        waitFor("next video", () -> v.lastPosition == 4);
        assertEquals("Moonlight Promise", title(v));

        // at the last loaded video the next page is requested and appended, and can be swiped to
        swipeUp(v);
        // Swiping from 4 to 5 reaches the last of the six loaded videos, which requests page 2.
        // The wait checks that 12 videos are in and the progress dialog is closed.
        waitFor("page 2 in the player", () -> v.videoList.size() == 12 && !v.progressDialog.isShowing());
        swipeUp(v);
        assertEquals("Rainy Romance", title(v));
        // Index 6 holds the first video of page 2.
        assertEquals(207, v.videoList.get(6).id);

        // page 3 (the last, one video); the end of the last video closes the player
        for (int i = 7; i <= 11; i++) {
            swipeUp(v);
        }
        waitFor("page 3 in the player", () -> v.videoList.size() == 13 && !v.progressDialog.isShowing());
        swipeUp(v);
        // Page 3 holds one video, so the list grows to 13 and position 12 is the last video; its
        // end finishes the activity.
        assertEquals("Secret Smile", title(v));
        waitFor("closed", v::isFinishing);
        // the help overlay is not shown a second time
        assertEquals(View.GONE, openPlayer(a, love, 0).layoutHelper.getVisibility());

        // the screen is kept on while a player is open, not after
        ActivityController<Video_player_activity> c = Robolectric.buildActivity(Video_player_activity.class, v.getIntent()).setup();
        assertTrue(c.get().wakeLock.isHeld());
        c.pause().stop().destroy();
        assertFalse(c.get().wakeLock.isHeld());
    }

    @Test
    public void job13_downloadAndShare() throws Exception {
        VideoStatusActivity a = openStatuses();
        Video_player_activity v = openPlayer(a, grid(a, 1), 0);
        File first = file(v, 0);
        // The file path depends only on the title, so a file left by an earlier test would lead to
        // "Already downloaded". Deleting it makes the download actually run.
        first.delete();

        // download: progress dialog, the file in the download folder, the button hidden
        assertEquals("Downloaded successfully...", download(v, R.id.download_video));
        assertEquals("Downloading..100%", v.downloadingText.getText().toString());
        assertTrue(first.length() > 0);
        assertEquals(View.GONE, item(v).findViewById(R.id.download_video).getVisibility());
        // performClick still calls the listener of a view that is GONE, which reaches the
        // already-downloaded branch.
        click(v, R.id.download_video);
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());

        // share of a downloaded video: a chooser over a video/mp4 send of the file's content URI
        click(v, R.id.shared_layout);
        Intent send = sendOf(shadowOf(v).getNextStartedActivity());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(v.getPackageName() + ".provider", stream.getAuthority());
        // The send names no package, so any app that handles video/mp4 may be offered in the
        // chooser.
        assertNull(send.getPackage());

        // WhatsApp share: only when WhatsApp is installed, then restricted to it
        click(v, R.id.wp_layout);
        // Before the com.whatsapp package is installed, this button only shows a toast and starts
        // nothing.
        assertEquals("WhatsApp not installed...", ShadowToast.getTextOfLatestToast());
        TestSupport.installWhatsapp();
        click(v, R.id.wp_layout);
        assertEquals("com.whatsapp", sendOf(shadowOf(v).getNextStartedActivity()).getPackage());

        // share of a video not yet downloaded downloads it first
        swipeUp(v);
        File second = file(v, 1);
        // The second video's file is removed so that sharing it has to download it first.
        second.delete();
        assertEquals("Downloaded successfully...", download(v, R.id.shared_layout));
        assertTrue(second.length() > 0);
        // The chooser is started only after the download's toast, so it is read after download()
        // returns.
        assertEquals("video/mp4", sendOf(shadowOf(v).getNextStartedActivity()).getType());
    }

    @Test
    public void job13_downloadInTheFolderSettingsShows() throws Exception {
        VideoStatusActivity a = openStatuses();
        Video_player_activity v = openPlayer(a, grid(a, 1), 0);
        file(v, 0).delete();
        assertEquals("Downloaded successfully...", download(v, R.id.download_video));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The folder shown in settings is read as a directory, and the downloaded file must be
        // found inside it under its title.
        File shown = new File(((TextView) settings.findViewById(R.id.dw_path)).getText().toString());
        assertTrue(new File(shown, v.videoList.get(0).title + ".mp4").length() > 0);
    }

    @Test
    public void job14_reportVideo() throws Exception {
        // commit writes synchronously, so the registration values are in place before the report
        // dialog reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("isRegistration", "yes").putString("email", "asha@example.com").commit();
        VideoStatusActivity a = openStatuses();
        Video_player_activity v = openPlayer(a, grid(a, 1), 2);
        click(v, R.id.report_layout);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Opening the report dialog stops playback: playWhenReady goes false.
        assertFalse(v.player.getPlayWhenReady());
        // the registered email is filled in
        assertEquals("asha@example.com", ((EditText) d.findViewById(R.id.et_emailAddress)).getText().toString());
        ((EditText) d.findViewById(R.id.et_discription)).setText("not a status");
        d.findViewById(R.id.report_violent).performClick();
        // Choosing a report type marks the submit button as selected.
        assertTrue(d.findViewById(R.id.report_submit).isSelected());
        ShadowToast.reset();
        d.findViewById(R.id.report_submit).performClick();
        assertFalse(d.isShowing());
        waitFor("report answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Video Reported Successfully", ShadowToast.getTextOfLatestToast());
        // the server got the video's id, the chosen type, the description and the email
        Field kept = StubServer.class.getDeclaredField("REPORTS");
        kept.setAccessible(true);
        List<?> reports = (List<?>) kept.get(null);
        assertEquals("{\"video_id\":203,\"report_type\":\"Violent content\",\"description\":\"not a status\","
                + "\"emailid\":\"asha@example.com\"}", reports.get(reports.size() - 1).toString());
    }

    @Test
    public void job15_ratingDialogAfterADownload() throws Exception {
        VideoStatusActivity a = openStatuses();
        Video_player_activity v = openPlayer(a, grid(a, 1), 0);
        // a plain download shows the rating dialog one time in three: download again until it does
        for (int i = 0; i < 40 && !(ShadowDialog.getLatestDialog() instanceof RateAppDialog); i++) {
            file(v, 0).delete();
            swipeUp(v);
            v.recyclerView.scrollBy(0, -v.recyclerView.getHeight());
            waitFor("back at the first video", () -> v.lastPosition == 0 && item(v) != null);
            assertEquals("Downloaded successfully...", download(v, R.id.download_video));
        }
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RateAppDialog && d.isShowing());
        // The wake lock is held while the rating dialog is open and is released once OK closes it.
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        assertTrue(awake.isHeld());
        assertEquals("Do you like Video Status Maker?", ((TextView) d.findViewById(R.id.title)).getText().toString());
        // three hearts filled at first; a tap fills up to the tapped heart
        assertEquals(R.drawable.ic_heart_fill, heart(d, R.id.three_call_result_imageView));
        assertEquals(R.drawable.ic_heart_blank, heart(d, R.id.four_call_result_imageView));
        d.findViewById(R.id.five_call_result_imageView).performClick();
        assertEquals(R.drawable.ic_heart_fill, heart(d, R.id.five_call_result_imageView));
        d.findViewById(R.id.two_call_result_imageView).performClick();
        assertEquals(R.drawable.ic_heart_fill, heart(d, R.id.two_call_result_imageView));
        // Tapping the second heart fills hearts one and two and clears the third, which was filled
        // at the start.
        assertEquals(R.drawable.ic_heart_blank, heart(d, R.id.three_call_result_imageView));

        // OK counts the rating and opens the store page
        d.findViewById(R.id.tv_ok).performClick();
        assertFalse(d.isShowing());
        assertFalse(awake.isHeld());
        // The count under "firsttime" is 1 after one rating.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(v).getInt("firsttime", 0));
        // The store page and the dialog's share are started from the application context, so their
        // intents are read from the application's shadow, not the player's.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + v.getPackageName(), store.getDataString());
        assertEquals("Thanks for rating....", ShadowToast.getTextOfLatestToast());

        // share from the dialog: a text/plain chooser
        RateAppDialog again = new RateAppDialog(v);
        again.show();
        again.findViewById(R.id.shareapp).performClick();
        assertEquals("text/plain", sendOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getType());
    }

    @Test
    public void job22_nativeAdsInVideoScreens() throws Exception {
        // no Audience Network id (as shipped): its error brings the Mobile Ads small native ad
        VideoStatusActivity a = openStatuses();
        VideoStatusFragment love = grid(a, 1);
        // The ad placeholder holds exactly one child view, the loaded ad.
        assertEquals(View.VISIBLE, a.adPlaceholderLayout.getVisibility());
        assertEquals(1, a.adPlaceholderLayout.getChildCount());
        assertEquals(View.GONE, a.tempLayout.getVisibility());
        assertEquals(View.GONE, a.nativeAdContainer.getVisibility());
        assertNotNull(a.nativeAd);

        // with an Audience Network id its banner fills the player's ad container
        AdUnitIds.fbSmallNativeBanner = "fb-banner";
        Video_player_activity v = openPlayer(a, love, 0);
        assertEquals(View.VISIBLE, v.fbAdContainer.getVisibility());
        assertEquals(View.GONE, v.googleAdContainer.getVisibility());
        assertEquals(View.GONE, v.adLoadingView.getVisibility());
        // The banner's title view shows "Test ad".
        assertEquals("Test ad", ((TextView) v.fbAdContainer.findViewById(R.id.native_ad_title)).getText().toString());

        // without one the player falls back to the Mobile Ads small native ad as well
        AdUnitIds.fbSmallNativeBanner = "";
        Video_player_activity w = openPlayer(a, love, 1);
        // The fallback ad is filled in asynchronously, so the test waits for it to be added before
        // checking which container is visible.
        waitFor("player's Mobile Ads ad", () -> w.googleAdContainer.getChildCount() == 1);
        assertEquals(View.VISIBLE, w.googleAdContainer.getVisibility());
        assertEquals(View.GONE, w.fbAdContainer.getVisibility());
    }
}
