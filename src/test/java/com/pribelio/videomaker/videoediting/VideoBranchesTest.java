/*
 * Exercises edge paths of the status grid, the video player, downloads and the report dialog, on
 * top of VideoJobsTest's static server, per-test setup and screen helpers. Most tests reach a
 * screen through openStatuses and grid. They then swap a client or address field on the fragment
 * or activity for a failing one from TestSupport, trigger a load and wait on looper-driven
 * conditions. Afterwards they restore the saved original and check that paging carries on. Tests
 * read and write the screens' fields directly, so those fields must stay reachable from this
 * package.
 */
package com.pribelio.videomaker.videoediting;

import static com.pribelio.videomaker.videoediting.VideoJobsTest.click;
import static com.pribelio.videomaker.videoediting.VideoJobsTest.download;
import static com.pribelio.videomaker.videoediting.VideoJobsTest.file;
import static com.pribelio.videomaker.videoediting.VideoJobsTest.grid;
import static com.pribelio.videomaker.videoediting.VideoJobsTest.item;
import static com.pribelio.videomaker.videoediting.VideoJobsTest.openPlayer;
import static com.pribelio.videomaker.videoediting.VideoJobsTest.openStatuses;
import static com.pribelio.videomaker.videoediting.VideoJobsTest.swipeUp;
import static com.pribelio.videomaker.videoediting.TestSupport.brokenApi;
import static com.pribelio.videomaker.videoediting.TestSupport.brokenUrl;
import static com.pribelio.videomaker.videoediting.TestSupport.idle;
import static com.pribelio.videomaker.videoediting.TestSupport.retryFailsEachWay;
import static com.pribelio.videomaker.videoediting.TestSupport.setOnline;
import static com.pribelio.videomaker.videoediting.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.api.VideoApiService;
import app.status.VideoStatusFragment;

/** The rules and error paths jobs 11-14 rest on: last page, offline start, failed page loads, failed and cancelled downloads, report checks. */
@RunWith(RobolectricTestRunner.class)
public class VideoBranchesTest {

    /**
     * This instance is only used to run VideoJobsTest's per-test setUp before each test here.
     */
    private final VideoJobsTest jobs = new VideoJobsTest();

    @BeforeClass
    public static void server() {
        VideoJobsTest.server();
    }

    @Before
    public void setUp() {
        jobs.setUp();
    }

    @Test
    public void lastPageStopsPaging() throws Exception {
        VideoStatusActivity a = openStatuses();
        VideoStatusFragment love = grid(a, 1);
        // Love: 13 videos, 3 pages; each scroll to the end loads the next page until the last
        for (int page = 2; page <= 3; page++) {
            // Pages hold 6 videos, so page 2 expects min(12, 13) = 12 and page 3 expects min(18,
            // 13) = 13.
            int want = Math.min(page * 6, 13);
            // Scrolling to the last loaded item is what asks for the next page.
            love.recyclerView.scrollToPosition(love.adapter.getItemCount() - 1);
            waitFor("page " + page, () -> love.adapter.getItemCount() == want && !love.loading);
        }
        assertTrue(love.lastPage);
        assertEquals(3, love.currentPage);
        assertEquals(View.GONE, love.loader.getVisibility());
        // at the end of the last page nothing more is asked for
        love.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        love.recyclerView.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, love.currentPage);
        assertFalse(love.loading);
        assertEquals(13, love.adapter.getItemCount());
    }

    @Test
    public void playerPagingGoesOnWhenThePlayingIndexEqualsThePageCount() throws Exception {
        // Latest: 26 videos, 5 pages; page 2 is asked for at video 5, while 5 pages are known
        VideoStatusActivity a = openStatuses();
        // The player opens at index 3. Eight swipes reach index 11, waiting after each for any
        // page dialog to close, and three pages of 6 make the 18 videos expected below.
        Video_player_activity v = openPlayer(a, grid(a, 0), 3);
        for (int i = 4; i <= 11; i++) {
            swipeUp(v);
            waitFor("page in the player", () -> !v.progressDialog.isShowing());
        }
        waitFor("page 3 in the player", () -> v.videoList.size() == 18 && !v.progressDialog.isShowing());
        assertEquals(3, v.current_page);
    }

    @Test
    public void offlineStartShowsRetry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.vd_status).performClick();
        // The intent is taken while still online, so that only the status activity is built
        // offline.
        Intent next = shadowOf(main).getNextStartedActivity();
        setOnline(false);
        VideoStatusActivity a = Robolectric.buildActivity(VideoStatusActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, a.noInternetLayout.getVisibility());
        assertEquals(View.GONE, a.loadingAnimation.getVisibility());
        // Categories were never loaded, so no tabs exist.
        assertEquals(0, a.tabLayout.getTabCount());
        a.retryButton.performClick();
        // While offline, retry only shows this toast and makes no request.
        assertEquals("Please check your internet connection..", ShadowToast.getTextOfLatestToast());

        // online, a token or category request that fails or comes back without a body shows the
        // retry layout again
        setOnline(true);
        // The real client is saved so it can be restored once the four failing cases have run.
        VideoApiService api = a.apiService;
        retryFailsEachWay(broken -> a.apiService = broken, a.retryButton, a.noInternetLayout, a.loadingAnimation);
        a.apiService = api;
        a.retryButton.performClick();
        // After a retry with the real client the first category's grid can be reached, and the
        // retry layout is gone.
        grid(a, 0);
        assertEquals(View.GONE, a.noInternetLayout.getVisibility());
    }

    @Test
    public void failedPageLoadsLetPagingGoOn() throws Exception {
        VideoStatusActivity a = openStatuses();
        VideoStatusFragment love = grid(a, 1);
        VideoApiService api = love.api;
        VideoApiService urlApi = love.urlApi;

        // the player: a token or page that fails or comes back without a body; then page 2 comes
        Video_player_activity v = openPlayer(a, love, 3);
        // One swipe moves from index 3 to 4. The scroll by a full height then reaches index 5, the
        // last video of page 1, which asks for page 2 with a token request that gets 500.
        swipeUp(v);
        String status = v.url_status;
        v.apiService = brokenApi(false, true);
        v.recyclerView.scrollBy(0, v.recyclerView.getHeight());
        playerPageFails(v);
        // This time the token request is answered with a body that is not JSON.
        v.apiService = brokenApi(false, false);
        nudge(v);
        playerPageFails(v);
        v.apiService = api;
        // The token now works, and the status address fails with a body that is not JSON and then
        // with 500. Each case is asked for again by a nudge.
        for (boolean errorStatus : new boolean[]{false, true}) {
            v.url_status = brokenUrl(true, errorStatus);
            nudge(v);
            playerPageFails(v);
        }
        v.url_status = status;
        nudge(v);
        waitFor("page 2 in the player", () -> v.videoList.size() == 12 && !v.progressDialog.isShowing());

        // the grid: the token, then the status address, fail; the loader ends and page 2 is still to come
        love.api = brokenApi(false, false);
        int hits = TestSupport.brokenHits.get();
        love.recyclerView.scrollToPosition(5);
        waitFor("failed token", () -> TestSupport.brokenHits.get() > hits && !love.loading);
        love.api = api;
        // The token works again but the status address request fails. Scrolling to the top, idling
        // and back to index 5 triggers a fresh page request, which is the second hit on the
        // failing server.
        love.urlApi = brokenApi(true, false);
        love.recyclerView.scrollToPosition(0);
        idle();
        love.recyclerView.scrollToPosition(5);
        waitFor("failed status address", () -> TestSupport.brokenHits.get() > hits + 1 && !love.loading);
        // Neither failure advanced the page or left the loader showing.
        assertEquals(1, love.currentPage);
        assertEquals(View.GONE, love.loader.getVisibility());
        love.urlApi = urlApi;
        love.recyclerView.scrollToPosition(0);
        idle();
        love.recyclerView.scrollToPosition(5);
        // 12 items means page 2 loaded after the failures.
        waitFor("page 2", () -> love.adapter.getItemCount() == 12 && !love.loading);
    }

    /** A small swipe back and forth at the player's last video, which asks for the next page. */
    private static void nudge(Video_player_activity v) {
        // Moving up one pixel and back gives the scroll listener a new event while the player
        // stays at its last video.
        v.recyclerView.scrollBy(0, -1);
        v.recyclerView.scrollBy(0, 1);
    }

    private static void playerPageFails(Video_player_activity v) throws InterruptedException {
        // The dialog must show as soon as the page is asked for, and must be closed again with
        // isLoading false and the page still 1.
        assertTrue(v.progressDialog.isShowing());
        waitFor("the failed page", () -> !v.progressDialog.isShowing());
        assertFalse(v.isLoading);
        assertEquals(1, v.current_page);
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        VideoStatusActivity a = openStatuses();
        VideoStatusFragment love = grid(a, 1);
        love.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // the first video's file is missing on the server
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        // Only the first occurrence of clip1.mp4 in the stored list is renamed, and commit writes
        // it before the player reads the list.
        prefs.edit().putString("list", prefs.getString("list", "").replaceFirst("clip1\\.mp4", "missing.mp4")).commit();
        Video_player_activity v = Robolectric.buildActivity(Video_player_activity.class, next).setup().get();
        waitFor("player", () -> v.lastPosition == 0 && item(v) != null);
        // Any earlier copy is deleted so that the exists check below reflects this download alone.
        File target = file(v, 0);
        target.delete();
        assertEquals("Download Fail....", download(v, R.id.download_video));
        assertFalse(target.exists());
        // After the failure the download button stays visible and the progress dialog is closed.
        assertEquals(View.VISIBLE, item(v).findViewById(R.id.download_video).getVisibility());
        assertFalse(v.downloadDialog.isShowing());
    }

    @Test
    public void cancelledDownloadDeletesTheFileAndPlaybackResumesLater() throws Exception {
        // the video's server answers only once the close icon has been tapped
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.countDown();
            try {
                closed.await();
            } catch (InterruptedException e) {
                return;
            }
            // The answer is 4096 zero bytes, sent only after the close icon has been tapped.
            exchange.sendResponseHeaders(200, 4096);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.close();
        });
        server.start();
        VideoStatusActivity a = openStatuses();
        VideoStatusFragment love = grid(a, 1);
        love.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        // The pattern matches from http up to the first clip1.mp4 without crossing a quote, so it
        // replaces that one address in the stored list with the local server.
        prefs.edit().putString("list", prefs.getString("list", "").replaceFirst("http[^\"]*clip1\\.mp4",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/clip1.mp4")).commit();
        ActivityController<Video_player_activity> c = Robolectric.buildActivity(Video_player_activity.class, next).setup();
        Video_player_activity v = c.get();
        waitFor("player", () -> v.lastPosition == 0 && item(v) != null);
        File target = file(v, 0);
        target.delete();
        click(v, R.id.download_video);
        assertTrue(v.downloadDialog.isShowing());
        // the close icon while the task is still connecting; the task creates the file after it
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        v.closeDownload.performClick();
        closed.countDown();
        assertFalse(v.downloadDialog.isShowing());
        // The task must finish before the server stops. Afterwards no file may remain and no toast
        // may have been shown.
        waitFor("the task's end", () -> !v.isDownloadRunning);
        server.stop(0);
        assertFalse(target.exists());
        assertNull(ShadowToast.getTextOfLatestToast());

        // leaving the screen and coming back resumes the video
        c.pause().stop().restart().start().resume();
        assertTrue(v.player.getPlayWhenReady());
    }

    @Test
    public void reportChecksEmailDescriptionAndType() throws Exception {
        VideoStatusActivity a = openStatuses();
        Video_player_activity v = openPlayer(a, grid(a, 1), 0);
        click(v, R.id.report_layout);
        // The latest dialog is the one the report tap opened.
        Dialog d = ShadowDialog.getLatestDialog();
        EditText email = d.findViewById(R.id.et_emailAddress);
        EditText description = d.findViewById(R.id.et_discription);
        View submit = d.findViewById(R.id.report_submit);

        // nothing entered: both fields required, the dialog stays
        submit.performClick();
        assertEquals("Required", email.getError().toString());
        assertEquals("Required", description.getError().toString());
        assertTrue(d.isShowing());
        assertFalse(submit.isSelected());

        // a malformed email; typing a description marks submit selected (its background turns the primary colour)
        email.setText("asha@");
        description.setText("spam");
        assertTrue(submit.isSelected());
        // getCurrent returns the drawable for the button's present state, which must be a
        // ColorDrawable in the primary colour.
        assertEquals(v.getResources().getColor(R.color.colorPrimary), ((ColorDrawable) submit.getBackground().getCurrent()).getColor());
        submit.performClick();
        assertEquals("Email is not valid", email.getError().toString());
        assertTrue(d.isShowing());

        // valid email and description but no type chosen
        email.setText("asha@example.com");
        submit.performClick();
        assertEquals("Please select type...", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        // with a type the report goes out with the video's id
        d.findViewById(R.id.report_other).performClick();
        ShadowToast.reset();
        submit.performClick();
        assertFalse(d.isShowing());
        waitFor("report answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Video Reported Successfully", ShadowToast.getTextOfLatestToast());
    }
}
