/*
 * Exercises the edge cases of the wallpaper grid and full-screen viewer, reusing
 * WallpaperJobsTest's navigation and lookup helpers and the stub server it starts. Each test opens
 * the wallpaper screen fresh from the home screen and drives a fragment's RecyclerView or the
 * viewer's pager by scrolling. It then polls with waitFor until the paging fields (isLoading,
 * isLastPage, currentPage) settle before asserting. Failures are injected by swapping the
 * fragment's wallpaperApi or the viewer's apiService for a broken service from TestSupport, and
 * the saved service is put back afterwards so later loads reach the stub server again. Wallpaper
 * results are read back per flag from Robolectric's shadow WallpaperManager.
 */
package com.pribelio.videomaker.videoediting;

import static com.pribelio.videomaker.videoediting.WallpaperJobsTest.download;
import static com.pribelio.videomaker.videoediting.WallpaperJobsTest.downloaded;
import static com.pribelio.videomaker.videoediting.WallpaperJobsTest.grid;
import static com.pribelio.videomaker.videoediting.WallpaperJobsTest.openViewer;
import static com.pribelio.videomaker.videoediting.WallpaperJobsTest.openWallpapers;
import static com.pribelio.videomaker.videoediting.WallpaperJobsTest.pageView;
import static com.pribelio.videomaker.videoediting.WallpaperJobsTest.swipeTo;
import static com.pribelio.videomaker.videoediting.TestSupport.brokenApi;
import static com.pribelio.videomaker.videoediting.TestSupport.idle;
import static com.pribelio.videomaker.videoediting.TestSupport.setOnline;
import static com.pribelio.videomaker.videoediting.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;
import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.api.VideoApiService;
import app.status.WallpaperFragment;

/** The rules the wallpaper jobs rest on: the last page, failed page loads, search misses, failed downloads, lock/both. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperBranchesTest {

    /**
     * Delegates so both classes start the same stub server with the same wallpaper data, once per
     * class.
     */
    @BeforeClass
    public static void server() {
        WallpaperJobsTest.server();
    }

    @Before
    public void grant() {
        new WallpaperJobsTest().grant();
    }

    @Test
    public void lastPageEndsPagingInGridAndViewer() throws Exception {
        WallpaperActivity a = openWallpapers();
        WallpaperFragment nature = grid(a, 1);
        // 13 wallpapers: pages of 6, 6 and 1
        for (int i = 0; i < 3 && !nature.isLastPage; i++) {
            // The count is captured per pass so the wait below can tell a newly appended page from
            // the items already loaded.
            int n = nature.adapter.getItemCount();
            nature.recyclerView.scrollToPosition(n - 1);
            // Either outcome ends a pass: the last-page flag, or a grown count with no load still
            // in flight. The cap of three passes keeps the loop finite if neither comes, and the
            // assertions below then fail.
            waitFor("a page", () -> nature.isLastPage || nature.adapter.getItemCount() > n && !nature.isLoading);
        }
        assertTrue(nature.isLastPage);
        assertEquals(13, nature.adapter.getItemCount());
        assertEquals(3, nature.currentPage);
        // Scrolling to the top and back to the end fires the grid's end-of-list scroll handling
        // again. With the last page reached, a second of main-looper time must bring no request,
        // so currentPage stays 3 and nothing is loading.
        nature.recyclerView.scrollToPosition(0);
        nature.recyclerView.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, nature.currentPage);
        assertFalse(nature.isLoading);

        // the viewer, opened on the last one, asks for no page past the last
        FullScreenImageActivity v = openViewer(a, nature, 11);
        // Moving from 11 to 12 lands the viewer on its final item, the position that would
        // otherwise ask for the next page.
        swipeTo(v, 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count still being 13 shows the swipe appended nothing.
        assertEquals(13, v.adapter.getItemCount());
        assertEquals(3, v.currentPage);
        assertFalse(v.isLoading);
    }

    @Test
    public void failedPageLoadsLetPagingGoOn() throws Exception {
        WallpaperActivity a = openWallpapers();
        WallpaperFragment nature = grid(a, 1);
        // The real service is kept so it can be restored after each injected failure.
        VideoApiService api = nature.wallpaperApi;

        // the viewer (page 2 is in once it opens there): a token that comes back without a body, then
        // a page that fails; then the last page comes
        FullScreenImageActivity v = openViewer(a, nature, 4);
        // Opening at position 4 makes the viewer fetch page 2, so it starts with 12 items and
        // nothing in flight.
        waitFor("page 2 in the viewer", () -> v.adapter.getItemCount() == 12 && !v.isLoading);
        swipeTo(v, 10);
        // The service is swapped before the scroll, so the page request that scroll triggers
        // reaches the broken service.
        v.apiService = brokenApi(false, true);
        // One full width moves from 10 to 11, the last loaded item, which starts the request for
        // page 3.
        v.recyclerView.scrollBy(v.recyclerView.getWidth(), 0);
        viewerPageFails(v);
        v.apiService = brokenApi(true, false);
        // A pixel back and a pixel forward re-fire the scroll callback on the last item without
        // changing the shown page, so the viewer asks again, now against the newly swapped
        // service.
        v.recyclerView.scrollBy(-1, 0);
        v.recyclerView.scrollBy(1, 0);
        viewerPageFails(v);
        v.apiService = api;
        v.recyclerView.scrollBy(-1, 0);
        v.recyclerView.scrollBy(1, 0);
        // The restored service serves page 3: 12 items plus the single last one makes 13.
        waitFor("page 3 in the viewer", () -> v.adapter.getItemCount() == 13 && !v.isLoading);

        // the grid: the token, then the page, fail; the animation ends and the next page is still to come
        int page = nature.currentPage;
        int n = nature.adapter.getItemCount();
        // The broken-hit counter is shared and was already raised by the viewer failures, so the
        // waits compare against this base instead of zero.
        int hits = TestSupport.brokenHits.get();
        nature.wallpaperApi = brokenApi(false, false);
        nature.recyclerView.scrollToPosition(n - 1);
        // The wait needs one more broken hit and the load to have ended.
        waitFor("failed token", () -> TestSupport.brokenHits.get() > hits && !nature.isLoading);
        nature.wallpaperApi = brokenApi(true, false);
        // Scrolling to the top and idling before scrolling back to the end makes the grid see the
        // end again and retry.
        nature.recyclerView.scrollToPosition(0);
        idle();
        nature.recyclerView.scrollToPosition(n - 1);
        // The base predates both attempts, so this wait needs hits from the second attempt on top
        // of the first attempt's.
        waitFor("failed page", () -> TestSupport.brokenHits.get() > hits + 2 && !nature.isLoading);
        // Both failures leave currentPage where it was and the animation hidden, which is what
        // lets the next scroll ask for the same page again.
        assertEquals(page, nature.currentPage);
        assertEquals(View.GONE, nature.loadingAnimation.getVisibility());
        nature.wallpaperApi = api;
        nature.recyclerView.scrollToPosition(0);
        idle();
        nature.recyclerView.scrollToPosition(n - 1);
        // With the real service back, the same scroll-to-end now appends the page.
        waitFor("next page", () -> nature.adapter.getItemCount() > n && !nature.isLoading);
    }

    /**
     * Must be called right after the scroll that starts a page request. The load must already be
     * flagged, and once it ends the viewer must still hold two pages (12 items), so a retry asks
     * for page 3 again.
     */
    private static void viewerPageFails(FullScreenImageActivity v) throws InterruptedException {
        assertTrue(v.isLoading);
        waitFor("the failed page", () -> !v.isLoading);
        assertEquals(2, v.currentPage);
        assertEquals(12, v.adapter.getItemCount());
    }

    @Test
    public void searchWithNoMatchEmptiesGridAndDoubleSpaceIsRefused() throws Exception {
        WallpaperActivity a = openWallpapers();
        WallpaperFragment all = grid(a, 0);
        int loaded = all.adapter.getItemCount();
        SearchView search = (SearchView) a.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // A submitted query with two spaces in a row is refused with a toast and leaves the grid
        // unchanged.
        search.setQuery("a  b", true);
        assertEquals("Please enter valid name", ShadowToast.getTextOfLatestToast());
        assertEquals(loaded, all.adapter.getItemCount());
        search.setQuery("volcano", true);
        // A query that matches no title empties the adapter instead of keeping the old items.
        assertEquals(0, all.adapter.getItemCount());
        // a later query still searches everything loaded, not the emptied grid
        search.setQuery("green", true);
        // Finding "Green Valley" after the empty result shows the filter runs over every item
        // received, not over what the adapter currently holds.
        assertEquals("Green Valley", all.adapter.items.get(0).title);
    }

    @Test
    public void failedOrOfflineDownloadLeavesNoFile() throws Exception {
        WallpaperActivity a = openWallpapers();
        WallpaperFragment all = grid(a, 0);
        // The tap only records the viewer intent, so the stored preferences can be edited before
        // the viewer is built from it.
        all.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // the server no longer has the picture the list names
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        // The file name inside the stored "list" preference is swapped. commit writes
        // synchronously, so the viewer built next reads the edited list.
        prefs.edit().putString("list", prefs.getString("list", "").replace("blue_l.png", "missing.png")).commit();
        FullScreenImageActivity v = Robolectric.buildActivity(FullScreenImageActivity.class, next).setup().get();
        // Waits until the viewer has bound its controls to item 1, the one whose file name was
        // changed.
        waitFor("viewer", () -> v.lastPosition == 1);
        File file = downloaded(v, 1);
        // A file left from an earlier run is removed first, so the assertions see only what this
        // download does.
        file.delete();
        download(v);
        assertEquals("Download Fail....", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        // The download icon stays visible after the failure, so the download can be started again.
        assertEquals(View.VISIBLE, pageView(v).findViewById(R.id.ic_download).getVisibility());

        // Offline, share must refuse with the connection toast before any file is written. The
        // online flag is shared, so it is switched back on at the end.
        setOnline(false);
        pageView(v).findViewById(R.id.ic_share).performClick();
        assertEquals("Please check your internet connection..", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        setOnline(true);
    }

    @Test
    public void setAsLockThenBoth() throws Exception {
        WallpaperActivity a = openWallpapers();
        // Opens the viewer on item 2 of the "All" grid.
        FullScreenImageActivity v = openViewer(a, grid(a, 0), 2);
        File file = downloaded(v, 2);
        // Removing the file makes set-wallpaper take its download-first path.
        file.delete();
        WallpaperManager wm = WallpaperManager.getInstance(v);

        // not downloaded yet: set-wallpaper downloads first, then asks where
        pageView(v).findViewById(R.id.set_wallpaper).performClick();
        // The dialog appears only after the download finishes, so the wait polls for a dialog that
        // has the lock-screen option.
        waitFor("wallpaper dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lock_screen_wp) != null);
        assertTrue(file.exists());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lock_screen_wp).performClick();
        // 200 ms of main-looper time lets the apply step, its toast and the dialog dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Wallpaper applied to Lock Screen !", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));
        // Only the lock flag gets a bitmap; the home-screen wallpaper stays unset.
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // the close icon sets nothing
        pageView(v).findViewById(R.id.set_wallpaper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ic_close).performClick();
        // After closing with the icon, the home-screen bitmap is still unset.
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // downloaded: the dialog opens at once; both screens
        pageView(v).findViewById(R.id.set_wallpaper).performClick();
        // The file now exists, so the dialog is there at once and needs no wait.
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lock_home_wp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Wallpaper applied to Home and Lock Screens !", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));
    }
}
