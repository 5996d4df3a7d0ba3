/*
 * Covers the refusal and empty-data paths of the status screens, the saved-media grids, the player
 * and the user's video list, using WhatsappJobsTest's setup and static helpers. Each test arranges
 * files on disk or values in preferences first, then opens a screen from the home screen
 * (WhatsappJobsTest.home) and follows the intents it starts. Outcomes are checked on the file
 * system, the adapters, preferences and the latest toast or dialog. Dialog buttons go through tap,
 * which idles the main looper so the work a click posts has run before the assertions.
 */
package com.pribelio.videomaker.videoediting;

import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.app;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.clickMenu;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.controllers;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.copy;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.file;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.follow;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.grid;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.home;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.openTile;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.page;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.playable;
import static com.pribelio.videomaker.videoediting.WhatsappJobsTest.statuses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.videoediting.Activity.LoginActivity;
import com.pribelio.videomaker.videoediting.Activity.RegistrationActivity;
import com.pribelio.videomaker.videoediting.Activity.UserVideoActivity;
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;
import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;
import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.files.AdUnitIds;
import app.files.MediaDeleteViewModel;
import app.status.ImageStatusFragment;
import app.status.WhatsappVideoStatusFragment;

/** The branches of jobs 10 and 18-21: empty folders, declined deletes, refused consent, no account. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappBranchesTest {

    @BeforeClass
    public static void server() {
        // Starts the shared stub server once for the class.
        WhatsappJobsTest.server();
    }

    @Before
    public void setUp() throws Exception {
        // Runs WhatsappJobsTest's per-test setup, which provides the app and home screen the tests
        // use.
        WhatsappJobsTest.start();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click lets the dialog's posted work and dismissal finish before
        // anything is checked.
        TestSupport.idle();
    }

    @Test
    public void missingOrEmptyFoldersGiveEmptyGrids() {
        // Precondition: the status folder does not exist in this run.
        assertFalse(statuses().exists());
        WhatsappActivity wa = openTile(R.id.whatsapp);
        // Both tabs of the status screen and of the downloads screen must list nothing when their
        // folders are missing or empty.
        assertEquals(0, grid(wa, 0).getAdapter().getItemCount());
        assertEquals(0, grid(wa, 1).getAdapter().getItemCount());
        WhatsappActivity downloads = openTile(R.id.myVideo);
        assertEquals(0, grid(downloads, 0).getAdapter().getItemCount());
        assertEquals(0, grid(downloads, 1).getAdapter().getItemCount());
    }

    @Test
    public void decliningADeleteKeepsTheFile() throws Exception {
        // The file is made before the screen opens, so it is the grid's only item, at position 0.
        File saved = file(new File(AdUnitIds.getVideoFolder(app)), "keep.mp4");
        RecyclerView videos = grid(openTile(R.id.myVideo), 0);
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_menu).performClick();
        clickMenu(R.id.delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.no_);
        assertFalse(dialog.isShowing());
        assertTrue(saved.exists());
        // Declining keeps both the file and its grid entry.
        assertEquals(1, videos.getAdapter().getItemCount());
    }

    @Test
    public void refusedConsentKeepsTheFile() throws Exception {
        File other = file(new File(AdUnitIds.getVideoFolder(app)), "other.mp4");
        WhatsappActivity downloads = openTile(R.id.myVideo);
        RecyclerView videos = grid(downloads, 0);
        ContentValues owner = new ContentValues();
        owner.put("owner_package_name", "com.whatsapp");
        // Marks the video rows, with no selection, as owned by another package, so deleting one
        // needs the user's consent.
        app.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, owner, null, null);
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_menu).performClick();
        clickMenu(R.id.delete);
        tap(ShadowDialog.getLatestDialog(), R.id.delete_);
        // A consent request was launched instead of a direct delete.
        assertNotNull(shadowOf(downloads).getLastIntentSenderRequest());
        // Toasts are cleared so any toast from answering the request would show.
        ShadowToast.reset();

        WhatsappJobsTest.answerConsent(downloads, Activity.RESULT_CANCELED);
        assertTrue(other.exists());
        assertNull(ShadowToast.getLatestToast());
        assertNotNull(MediaDeleteViewModel.pendingMedia);
        // A cancelled answer leaves the pending item set; it is static, so it is cleared here to
        // keep it out of later tests.
        MediaDeleteViewModel.pendingMedia = null;
    }

    @Test
    public void publishingAsksForAnAccountFirst() throws Exception {
        File saved = file(new File(AdUnitIds.getVideoFolder(app)), "mine.mp4");
        playable(saved);
        RecyclerView videos = grid(openTile(R.id.myVideo), 0);
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_btn).performClick();
        // The play button sits in the video fragment, so the player intent is followed from that
        // fragment's activity.
        Wp_video_player_activity player = follow(WhatsappVideoStatusFragment.instance.getActivity(), Wp_video_player_activity.class);
        View publish = page(player.recyclerView, 0).findViewById(R.id.uploadVideo);
        assertEquals(View.VISIBLE, publish.getVisibility());

        // Without a registration value, publishing toasts and opens the registration screen.
        publish.performClick();
        assertEquals("Please first Registration...", ShadowToast.getTextOfLatestToast());
        assertNotNull(follow(player, RegistrationActivity.class));
        // The "OnlyRegistration" value moves the requirement on to login.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("isRegistration", "OnlyRegistration").commit();
        publish.performClick();
        assertEquals("Please first Login...", ShadowToast.getTextOfLatestToast());
        assertNotNull(follow(player, LoginActivity.class));
        // Neither refusal copied the video into the user's video folder.
        assertFalse(new File(AdUnitIds.getUserVideoDirectory(app), "mine.mp4").exists());
    }

    static UserVideoActivity myVideos() {
        // Writes a completed registration and a username so the login tile leads straight to the
        // user's own video list.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("isRegistration", "yes").putString("username", "ann").commit();
        home.findViewById(R.id.login).performClick();
        return follow(home, UserVideoActivity.class);
    }

    @Test
    public void emptyUserFolderShowsNoVideo() {
        UserVideoActivity mine = myVideos();
        // With no videos the count text reads "0 Video" and the empty view shows.
        assertEquals("0 Video", ((TextView) mine.findViewById(R.id.uploadedVideo)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.noanyvideo).getVisibility());
    }

    @Test
    public void decliningAccountDeletionKeepsAccountAndVideos() throws Exception {
        File video = file(new File(AdUnitIds.getUserVideoDirectory(app)), "v.mp4");
        UserVideoActivity mine = myVideos();
        mine.findViewById(R.id.more_menu).performClick();
        // Opens the account-deletion dialog through the overflow menu, then declines it.
        clickMenu(R.id.delete_account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete your Account?", ((TextView) dialog.findViewById(R.id.txt_acc_delete)).getText().toString());
        tap(dialog, R.id.no_);
        assertTrue(video.exists());
        // The registration value is still "yes", so the account survives the refusal.
        assertEquals("yes", PreferenceManager.getDefaultSharedPreferences(app).getString("isRegistration", ""));
        assertFalse(mine.isFinishing());
    }

    /** From API 30 on, deleting a published video from the player deletes it instead of reopening the dialog. */
    @Test
    public void publishedVideoDeletedFromThePlayer() throws Exception {
        File video = file(new File(AdUnitIds.getUserVideoDirectory(app)), "v.mp4");
        playable(video);
        UserVideoActivity mine = myVideos();
        page(mine.videoRecyclerView, 0).findViewById(R.id.status_imageview).performClick();
        Wp_video_player_activity player = follow(mine, Wp_video_player_activity.class);
        page(player.recyclerView, 0).findViewById(R.id.delete_layout).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.delete_);
        assertFalse(video.exists());
        // The player closes itself after the delete and shows its toast.
        assertTrue(player.isFinishing());
        assertEquals("Delete successfully", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the list through its Robolectric controller makes it show the count
        // again, which must drop to zero.
        controllers.get(mine).pause().resume();
        assertEquals("0 Video", ((TextView) mine.findViewById(R.id.uploadedVideo)).getText().toString());
    }

    /** Share, WhatsApp share and set-wallpaper of a saved image use that image, not a status file. */
    @Test
    public void savedImageCanBeSharedAndSetAsWallpaper() throws Exception {
        // The saved image is the image folder's only file, so it takes position 0 of the images
        // tab.
        File saved = copy(new File(AdUnitIds.getImageFolder(app)), "mine.png");
        RecyclerView images = grid(openTile(R.id.myVideo), 1);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status_imageview).performClick();
        Wp_ImageViewActivity viewer = follow(ImageStatusFragment.instance.getActivity(), Wp_ImageViewActivity.class);
        View page = page(viewer.recyclerView, 0);
        // The download icon is hidden because the image is already saved.
        assertEquals(View.GONE, page.findViewById(R.id.ic_download).getVisibility());
        page.findViewById(R.id.ic_share).performClick();
        Intent share = WhatsappJobsTest.chosen(viewer);
        // The shared stream points at the saved image, not at a status file.
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("mine.png"));
        page.findViewById(R.id.ic_wp).performClick();
        assertEquals("WhatsApp not installed...", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.set_wallpaper).performClick();
        assertTrue(viewer.wallpaperDialog.isShowing());
        // The folder still holds one file after share and set-wallpaper, so neither wrote a copy.
        assertEquals(1, new File(AdUnitIds.getImageFolder(app)).list().length);
        assertTrue(saved.exists());
    }
}
