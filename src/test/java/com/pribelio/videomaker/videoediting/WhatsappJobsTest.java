package com.pribelio.videomaker.videoediting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.Activity.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.files.AdUnitIds;
import app.status.ImageStatusFragment;
import app.status.VideoStatusFragment2;
import stubs.media.MediaProviderStandIn;
import stubserver.StubServer;

/** Jobs 10 and 18-22, 24: the WhatsApp status saver, downloads, viewer, player and the user's videos. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappJobsTest {

    static Application app;
    static MainActivity home;

    @BeforeClass
    public static void server() {
        System.setProperty("app.server.host", "127.0.0.1");
        StubServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdUnitIds.fbSmallNativeBanner = "";
        WhatsappActivity.refreshPending = false;
        WhatsappActivity.refreshRequested = false;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return started;
    }

    static WhatsappActivity openTile(int id) {
        home.findViewById(id).performClick();
        return follow(home, WhatsappActivity.class);
    }

    static RecyclerView grid(WhatsappActivity wa, int tab) {
        wa.viewPager.setCurrentItem(tab);
        idle();
        View page = tab == 0 ? VideoStatusFragment2.instance.getView() : ImageStatusFragment.instance.getView();
        RecyclerView rv = page.findViewById(R.id.Recycler_view_data);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    static String name(RecyclerView rv, int pos) {
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.video_status_name)).getText().toString();
    }

    @Test
    public void job18_statusesAndDownloadsListed() throws Exception {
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
        assertEquals(View.GONE, videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_menu).getVisibility());
        RecyclerView images = grid(wa, 1);
        assertEquals(1, images.getAdapter().getItemCount());
        assertEquals("p1.jpg", name(images, 0));

        file(new File(AdUnitIds.getVideoFolder(app)), "saved.mp4");
        file(new File(AdUnitIds.getImageFolder(app)), "saved.png");
        WhatsappActivity downloads = openTile(R.id.myVideo);
        assertEquals("Download", ((Toolbar) downloads.findViewById(R.id.toolbar)).getTitle().toString());
        videos = grid(downloads, 0);
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("saved", name(videos, 0));
        assertEquals(View.VISIBLE, videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_menu).getVisibility());
        images = grid(downloads, 1);
        assertEquals(1, images.getAdapter().getItemCount());
        assertEquals("saved.png", name(images, 0));
    }
}
