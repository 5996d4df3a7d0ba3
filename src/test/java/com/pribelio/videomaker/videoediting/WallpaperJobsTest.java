/*
 * Drives the wallpaper screen, its paged category grids and the full-screen viewer end to end
 * under Robolectric against the stub server, and provides the static helpers WallpaperBranchesTest
 * imports. Screens are opened by clicking a view, taking the intent Robolectric recorded with
 * getNextStartedActivity, checking its target class and building that activity with
 * Robolectric.buildActivity. Data arrives asynchronously, so every step that depends on a load
 * polls with TestSupport.waitFor on the screen's own fields (adapter counts, isLoading,
 * lastPosition) before it asserts. State the tests share is static: AdUnitIds.fbSmallNativeBanner,
 * the online flag and FirebaseAnalytics.loggedEvents. The tests that change them set or clear
 * them.
 */
package com.pribelio.videomaker.videoediting;

import static com.pribelio.videomaker.videoediting.TestSupport.installWhatsapp;
import static com.pribelio.videomaker.videoediting.TestSupport.retryFailsEachWay;
import static com.pribelio.videomaker.videoediting.TestSupport.setOnline;
import static com.pribelio.videomaker.videoediting.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;
import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;

import app.api.VideoApiService;
import app.files.AdUnitIds;
import app.status.WallpaperFragment;
import stubs.media.MediaProviderStandIn;
import stubserver.StubServer;

/**
 * Jobs 16 (wallpapers), 17 (viewer), 22 (native ads) and 24 (analytics) of the wallpaper screens, run
 * from the home screen's wallpaper tile against the stub server (wallpapers.json: 3 categories of 13,
 * pages of 6).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperJobsTest {

    /**
     * Starts the stub server once for the class; WallpaperBranchesTest calls this method as well.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void grant() {
        Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- helpers shared with WallpaperBranchesTest ----

    /** Home screen, tap the wallpaper tile, start the screen it asks for. */
    static WallpaperActivity openWallpapers() {
        // setup takes MainActivity through create, start and resume, so its views can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.wallpaper).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), next.getComponent().getClassName());
        // The wallpaper screen is built from the recorded intent, so it gets whatever extras the
        // tile put in it.
        return Robolectric.buildActivity(WallpaperActivity.class, next).setup().get();
    }

    static WallpaperFragment page(WallpaperActivity a, int i) {
        // The tag is the one FragmentPagerAdapter gives each page it creates
        // ("android:switcher:<pager id>:<index>"), so this returns null until the pager has made
        // page i.
        return (WallpaperFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.status_viewpager + ":" + i);
    }

    /** The shown tab's grid once its first page is in and laid out. */
    static WallpaperFragment grid(WallpaperActivity a, int tab) throws InterruptedException {
        // Four tabs means "All" plus the three categories, which exist only once the categories
        // have loaded.
        waitFor("tabs", () -> a.tabLayout.getTabCount() == 4);
        a.viewPager.setCurrentItem(tab);
        // The wait needs the fragment to exist, hold at least one page of 6, have no load in
        // flight and have laid out children, so callers can look up view holders right away.
        waitFor("grid of tab " + tab, () -> page(a, tab) != null && page(a, tab).adapter.getItemCount() >= 6
                && !page(a, tab).isLoading && page(a, tab).recyclerView.getChildCount() > 0);
        return page(a, tab);
    }

    static String tabText(WallpaperActivity a, int i) {
        // Tab titles live in the tab's custom view under tv_tab, not in the tab's own text.
        return ((TextView) a.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString();
    }

    /** Taps grid item pos and starts the viewer with the intent the tap produced. */
    static FullScreenImageActivity openViewer(WallpaperActivity a, WallpaperFragment f, int pos) throws InterruptedException {
        f.recyclerView.scrollToPosition(pos);
        // A view holder exists only once the scrolled-to item is bound, so the click waits for it.
        waitFor("grid item " + pos, () -> f.recyclerView.findViewHolderForAdapterPosition(pos) != null);
        f.recyclerView.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), next.getComponent().getClassName());
        FullScreenImageActivity v = Robolectric.buildActivity(FullScreenImageActivity.class, next).setup().get();
        // The viewer reaching the tapped position shows the intent carried that position.
        waitFor("viewer page " + pos, () -> shown(v) == pos);
        return v;
    }

    /** The page the viewer has bound its controls to (-1 before its first layout). */
    static int shown(FullScreenImageActivity v) {
        return v.lastPosition;
    }

    static View pageView(FullScreenImageActivity v) {
        // Returns null while the page at lastPosition is not laid out.
        return v.layoutManager.findViewByPosition(v.lastPosition);
    }

    static void swipeTo(FullScreenImageActivity v, int pos) throws InterruptedException {
        // Scrolls by the page difference times the pager width. From 3 to 11 that is 8 widths
        // forward; a smaller target gives a negative distance and scrolls back.
        v.recyclerView.scrollBy((pos - v.lastPosition) * v.recyclerView.getWidth(), 0);
        waitFor("page " + pos, () -> shown(v) == pos);
    }

    static File downloaded(FullScreenImageActivity v, int pos) {
        // The expected file is the download folder path, then the title after its last '/', then
        // ".jpg". A title without '/' gives lastIndexOf -1, so the whole title is kept, as in
        // "Desert Dunes.jpg".
        String title = v.adapter.wallpapers.get(pos).title;
        return new File(AdUnitIds.getDownloadFolder(v) + title.substring(title.lastIndexOf('/') + 1) + ".jpg");
    }

    static void download(FullScreenImageActivity v) throws InterruptedException {
        // Clearing toasts first lets the wait detect this click's toast rather than one shown
        // earlier.
        ShadowToast.reset();
        pageView(v).findViewById(R.id.ic_download).performClick();
        waitFor("download toast", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    // ---- jobs ----

    @Test
    public void job16_categoryTabsPagedGridAndSearch() throws Exception {
        // The static event list is cleared so the screen-view check sees only events from this
        // run.
        FirebaseAnalytics.loggedEvents.clear();
        WallpaperActivity a = openWallpapers();
        WallpaperFragment all = grid(a, 0);
        assertEquals("All", tabText(a, 0));
        assertEquals("Nature", tabText(a, 1));
        assertEquals("Abstract", tabText(a, 3));
        assertEquals(View.GONE, a.noInternetLayout.getVisibility());
        assertTrue(FirebaseAnalytics.loggedEvents.contains("vsd__WallpaperActivity"));

        // "All" (index 0) lists every category, in pages of 6, each wallpaper once; a page that
        // leaves the grid's end in view brings the next one
        int loaded = all.adapter.getItemCount();
        // A whole number of 6-item pages, and a title set the size of the list, shows no wallpaper
        // appears twice across pages.
        assertEquals(0, loaded % 6);
        assertEquals(loaded, new HashSet<>(titles(all)).size());
        assertEquals("Green Valley", all.adapter.items.get(0).title);
        assertEquals("Desert Dunes", all.adapter.items.get(6).title);
        TextView first = all.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_status_name);
        assertEquals("Green Valley", first.getText().toString());

        // scrolling to the end brings the next page
        all.recyclerView.scrollToPosition(loaded - 1);
        // Reaching the end must add exactly one more page of six.
        waitFor("next page", () -> all.adapter.getItemCount() == loaded + 6 && !all.isLoading);
        assertEquals(loaded + 6, new HashSet<>(titles(all)).size());

        // search (submit) filters all pages received by title, ignoring case
        String newest = all.adapter.items.get(loaded + 5).title;
        SearchView search = (SearchView) a.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("LAKE", true);
        assertEquals(1, all.adapter.getItemCount());
        assertEquals("Blue Lake", all.adapter.items.get(0).title);
        // Upper-casing the title checks the case-insensitive match on a title from that later
        // page.
        search.setQuery(newest.toUpperCase(), true);
        assertEquals(newest, all.adapter.items.get(0).title);

        // another tab shows its own category, from page 1
        WallpaperFragment city = grid(a, 2);
        assertEquals("Night Skyline", city.adapter.items.get(0).title);
        // The other tab's grid also holds each of its titles once.
        assertEquals(city.adapter.getItemCount(), new HashSet<>(titles(city)).size());
    }

    @Test
    public void job16_offlineRetry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.wallpaper).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The intent is taken while online and the flag is cleared just before the build, so the
        // wallpaper screen starts offline.
        setOnline(false);
        WallpaperActivity a = Robolectric.buildActivity(WallpaperActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, a.noInternetLayout.getVisibility());
        // No categories came in, so no tabs were made.
        assertEquals(0, a.tabLayout.getTabCount());
        // Retrying while still offline only toasts and leaves the retry layout up.
        a.retryButton.performClick();
        assertEquals("Please check your internet connection..", ShadowToast.getTextOfLatestToast());

        // online, a token or category request that fails or comes back without a body shows the
        // retry layout again
        setOnline(true);
        VideoApiService api = a.apiService;
        // TestSupport gets a setter for the activity's service together with the retry button and
        // both layouts, so it can put in each broken variant and check the screen after every
        // retry.
        retryFailsEachWay(broken -> a.apiService = broken, a.retryButton, a.noInternetLayout, a.loadingAnimation);
        a.apiService = api;
        a.retryButton.performClick();
        // With the real service back, one retry must load the tabs and the first grid; grid waits
        // for both.
        grid(a, 0);
        assertEquals(View.GONE, a.noInternetLayout.getVisibility());
    }

    @Test
    public void job17_viewerSwipesPagesDownloadsSharesAndSetsWallpaper() throws Exception {
        FirebaseAnalytics.loggedEvents.clear();
        WallpaperActivity a = openWallpapers();
        WallpaperFragment all = grid(a, 0);
        FullScreenImageActivity v = openViewer(a, all, 3);
        assertTrue(FirebaseAnalytics.loggedEvents.contains("vsd__FullScreenImageActivity"));
        assertEquals("Sunset Hills", ((TextView) pageView(v).findViewById(R.id.txt_name)).getText().toString());

        // swipe to the last loaded wallpaper: the next page is appended and the page stays put
        int n = v.adapter.getItemCount();
        String last = v.adapter.wallpapers.get(n - 1).title;
        swipeTo(v, n - 1);
        waitFor("next page in the viewer", () -> v.adapter.getItemCount() == n + 6 && !v.isLoading);
        // After the page is appended, half a second of main-looper time must leave the viewer on
        // the same item with the same title, so appending does not move the pager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(n - 1, shown(v));
        assertEquals(last, ((TextView) pageView(v).findViewById(R.id.txt_name)).getText().toString());
        // Swiping to n lands on the first item of the new page.
        swipeTo(v, n);
        assertEquals(v.adapter.wallpapers.get(n).title, ((TextView) pageView(v).findViewById(R.id.txt_name)).getText().toString());
        swipeTo(v, 6);
        assertEquals("Desert Dunes", ((TextView) pageView(v).findViewById(R.id.txt_name)).getText().toString());

        // download: saved as <title>.jpg in the download folder, the download icon hides
        File file = downloaded(v, 6);
        file.delete();
        // The file was deleted just above, so the success toast and the non-empty file come from
        // this download.
        download(v);
        assertEquals("Download successfully...", ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);
        assertEquals(View.GONE, pageView(v).findViewById(R.id.ic_download).getVisibility());
        // Swiping away and back rebinds page 6, and the icon still being hidden shows the state
        // survives a rebind.
        swipeTo(v, 7);
        swipeTo(v, 6);
        assertEquals(View.GONE, pageView(v).findViewById(R.id.ic_download).getVisibility());

        // share: a chooser over an image/* send of the saved file
        pageView(v).findViewById(R.id.ic_share).performClick();
        Intent chooser = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // With no package set, the chooser offers every app that accepts the send.
        assertNull(send.getPackage());

        // WhatsApp share: the same send, restricted to WhatsApp when it is installed
        pageView(v).findViewById(R.id.ic_wp).performClick();
        assertEquals("WhatsApp not installed...", ShadowToast.getTextOfLatestToast());
        // Before the app's package is installed only a toast appears; afterwards the same send is
        // aimed at that package.
        installWhatsapp();
        pageView(v).findViewById(R.id.ic_wp).performClick();
        send = shadowOf(v).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());

        // set as home screen wallpaper
        pageView(v).findViewById(R.id.set_wallpaper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.home_screen_wp).performClick();
        // The progress bar shows as soon as an option is picked, before the apply work has run.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressbar).getVisibility());
        // 200 ms of main-looper time lets the apply finish and dismiss the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
        assertEquals("Wallpaper applied to Home Screen !", ShadowToast.getTextOfLatestToast());
        WallpaperManager wm = WallpaperManager.getInstance(v);
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Only the home-screen flag gets a bitmap.
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));

        // back closes the viewer
        pageView(v).findViewById(R.id.back_image).performClick();
        assertTrue(v.isFinishing());
    }

    @Test
    public void job22_nativeAdsInWallpaperScreens() throws Exception {
        // Audience Network id unset (as shipped): its error brings the Mobile Ads ad
        AdUnitIds.fbSmallNativeBanner = "";
        WallpaperActivity a = openWallpapers();
        WallpaperFragment all = grid(a, 0);
        // The placeholder holds a single child and the other ad containers stay hidden.
        assertEquals(View.VISIBLE, a.adPlaceholderLayout.getVisibility());
        assertEquals(1, a.adPlaceholderLayout.getChildCount());
        assertEquals(View.GONE, a.tempLayout.getVisibility());
        assertEquals(View.GONE, a.nativeAdContainer.getVisibility());

        // with an Audience Network id its banner fills the ad container, in the viewer too
        AdUnitIds.fbSmallNativeBanner = "fb-banner";
        FullScreenImageActivity v = openViewer(a, all, 0);
        assertEquals(View.VISIBLE, v.nativeAdLayout.getVisibility());
        assertEquals(View.GONE, v.adPlaceholder.getVisibility());
        TextView title = v.nativeAdLayout.findViewById(R.id.native_ad_title);
        assertEquals("Test ad", title.getText().toString());
        // The static id is put back so later tests start with it unset.
        AdUnitIds.fbSmallNativeBanner = "";
    }

    /**
     * Collects the adapter's titles in order, for the duplicate checks.
     */
    static java.util.List<String> titles(WallpaperFragment f) {
        java.util.List<String> t = new java.util.ArrayList<>();
        for (ModelWallpaper.AllData d : f.adapter.items) {
            t.add(d.title);
        }
        return t;
    }
}
