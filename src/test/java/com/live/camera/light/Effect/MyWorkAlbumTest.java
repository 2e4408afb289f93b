/*
 * Robolectric tests of the "my work" album: two tabs, one listing saved images and one listing
 * saved videos found in the app's folder. Each test creates empty files with save, opens the album
 * with open, which waits until both tabs have either drawn cells or shown their no-media text, and
 * then drives the grid cells with real touch events through tap. Results are read from the tabs'
 * static lists SavedImageList.fileList and SavedVideoList.VfileList, from started intents and from
 * toasts. Other tests pause AsyncTask work to check that a tap during a rescan acts on the cell
 * shown, play a video before deleting it, and run every banner mode through ChangeConstants and
 * the MobileAds counters.
 */
package com.live.camera.light.Effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.live.camera.light.Effect.Colorbay.Fragments.SavedImageList;
import com.live.camera.light.Effect.Colorbay.Fragments.SavedVideoList;
import com.live.camera.light.Effect.Colorbay.ImageListPager;
import com.live.camera.light.Effect.Colorbay.MyWorkAlbum;
import com.live.camera.light.Effect.Utility.ChangeConstants;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWorkAlbumTest extends AppTestSupport {
    /**
     * The app's output folder, the only place save writes and the album scans.
     */
    private final File dir = new File(ChangeConstants.getDirPath(RuntimeEnvironment.getApplication()));

    /**
     * createNewFile must return true, so a name already present fails the test; absolute paths are
     * collected in a set so they compare to the tab lists regardless of order.
     */
    private Set<String> save(String... names) throws Exception {
        Set<String> paths = new HashSet<>();
        for (String name : names) {
            File file = new File(dir, name);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /**
     * The "Flagtype" extra is required: without it the album finishes at once, as the last test
     * shows.
     */
    private static ActivityController<MyWorkAlbum> album() {
        return Robolectric.buildActivity(MyWorkAlbum.class, new Intent().putExtra("Flagtype", "Home"));
    }

    /**
     * setup runs the full lifecycle, then each tab is waited on until it shows no-media or has at
     * least one child, so later reads of the static lists see a finished scan.
     */
    private static ActivityController<MyWorkAlbum> open() throws Exception {
        ActivityController<MyWorkAlbum> album = album().setup();
        for (Class<?> tab : new Class<?>[] {SavedImageList.class, SavedVideoList.class}) {
            waitFor(tab.getSimpleName(), () -> nomedia(album, tab) || list(album, tab).getChildCount() > 0);
        }
        return album;
    }

    /**
     * Takes the first fragment of the tab's class; get() throws if none is attached and
     * requireView throws if its view is not created yet.
     */
    private static View page(ActivityController<MyWorkAlbum> album, Class<?> tab) {
        return album.get().getSupportFragmentManager().getFragments().stream()
                .filter(tab::isInstance).findFirst().get().requireView();
    }

    private static RecyclerView list(ActivityController<MyWorkAlbum> album, Class<?> tab) {
        return page(album, tab).findViewById(R.id.recycler_view);
    }

    private static boolean nomedia(ActivityController<MyWorkAlbum> album, Class<?> tab) {
        return page(album, tab).findViewById(R.id.txt_nomedia).getVisibility() == View.VISIBLE;
    }

    /**
     * The target sits inside a cell, so its window position minus the list's gives coordinates
     * relative to the list, and the touch goes to the list so its item touch handling runs; the
     * main looper is idled so any posted click runs before returning.
     */
    private static void tap(RecyclerView list, int cell, int id) {
        View target = list.getChildAt(cell).findViewById(id);
        int[] from = new int[2], at = new int[2];
        list.getLocationInWindow(from);
        target.getLocationInWindow(at);
        float x = at[0] - from[0] + target.getWidth() / 2f, y = at[1] - from[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListWhatTheRulesFind() throws Exception {
        // The rules shown by these files: lower-case .png and .jpg, also in subfolders, are images
        // and lower-case .mp4 are videos, while d.PNG, e.jpeg, f.txt and g.MP4 are listed on
        // neither tab.
        var images = save("a.png", "b.jpg", "sub/c.png");
        var videos = save("v.mp4", "sub/w.mp4");
        save("d.PNG", "e.jpeg", "f.txt", "g.MP4");
        try (var album = open()) {
            assertEquals(images, new HashSet<>(SavedImageList.fileList));
            assertEquals(videos, new HashSet<>(SavedVideoList.VfileList));
            // The image grid holds one cell per listed image.
            assertEquals(3, list(album, SavedImageList.class).getAdapter().getItemCount());
        }
    }

    @Test
    public void emptyFolderShowsNoMediaOnBothTabs() throws Exception {
        // Needs a fresh folder; any file left over would make a tab non-empty.
        assertTrue(!dir.exists() || dir.list().length == 0);
        dir.mkdirs();
        try (var album = open()) {
            assertTrue(nomedia(album, SavedImageList.class) && nomedia(album, SavedVideoList.class));
        }
    }

    @Test
    public void tappingAnImageOpensThePagerAtItsPosition() throws Exception {
        save("a.png", "b.png");
        try (var album = open()) {
            // Taps the image of the second cell, so the pager must open at position 1 with the
            // whole list.
            tap(list(album, SavedImageList.class), 1, R.id.img);
            Intent intent = waitForStart(album.get());
            assertEquals(ImageListPager.class.getName(), intent.getComponent().getClassName());
            assertEquals(SavedImageList.fileList, intent.getStringArrayListExtra("imagepager"));
            assertEquals(1, intent.getIntExtra("currentPos", -1));
            try (var pager = Robolectric.buildActivity(ImageListPager.class, intent).setup()) {
                assertEquals(1, ((ViewPager) pager.get().findViewById(R.id.pager)).getCurrentItem());
            }
        }
    }

    @Test
    public void shareAndDeleteActOnTheTappedImage() throws Exception {
        save("a.png", "b.jpg");
        try (var album = open()) {
            var grid = list(album, SavedImageList.class);
            // Cells follow fileList order, so cell 1 shows the second entry.
            File first = new File(SavedImageList.fileList.get(0)), second = new File(SavedImageList.fileList.get(1));
            tap(grid, 1, R.id.ll_share);
            Intent chooser = shadowOf(album.get()).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getType(), send.getType().startsWith("image/"));
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared image goes out as a content URI under this authority, not a file path.
            assertEquals("com.live.camera.light.Effect.provider", uri.getAuthority());
            assertEquals(second.getName(), uri.getLastPathSegment());

            // Removing the file behind cell 1 first makes its delete tap fail with the error
            // toast.
            assertTrue(second.delete());
            tap(grid, 1, R.id.ll_delete);
            assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
            tap(grid, 0, R.id.ll_delete);
            assertFalse(first.exists());
            assertEquals("Successfully Deleted.", ShadowToast.getTextOfLatestToast());
            // Both files are now gone, so after the rescan the grid is empty and the no-media text
            // shows.
            waitFor("reload", () -> grid.getAdapter().getItemCount() == 0 && nomedia(album, SavedImageList.class));
        }
    }

    @Test
    public void aTapWhileADeleteRescansActsOnTheShownCell() throws Exception {
        save("a.png", "b.png");
        try (var album = open()) {
            var grid = list(album, SavedImageList.class);
            // Captured before the delete, as this is the file cell 1 shows while the rescan is
            // held back.
            String shown = new File(SavedImageList.fileList.get(1)).getName();
            PausedExecutorService scans = new PausedExecutorService();
            // Later AsyncTasks go to this paused executor, so the rescan after the delete does not
            // run until runAll and the grid keeps both cells.
            ShadowPausedAsyncTask.overrideExecutor(scans);
            tap(grid, 0, R.id.ll_delete);
            tap(grid, 1, R.id.ll_share);
            Intent send = shadowOf(album.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The share on cell 1 must still name the file that cell shows, not whatever the list
            // holds mid-rescan.
            assertEquals(shown, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
            scans.runAll();
            // After the held scan runs, only one image remains.
            waitFor("reload", () -> grid.getAdapter().getItemCount() == 1);
        }
    }

    @Test
    public void deletingAPlayedVideoUsesItsOwnCellAndLeavingReleasesIt() throws Exception {
        save("v.mp4", "w.mp4");
        try (var album = open()) {
            var videos = list(album, SavedVideoList.class);
            File kept = new File(SavedVideoList.VfileList.get(0)), gone = new File(SavedVideoList.VfileList.get(1));
            JCVideoPlayer player = videos.getChildAt(1).findViewById(R.id.videoplayer);
            // The flag is static, so it is reset to make the tip dialog appear again; its positive
            // button is then clicked to start playback.
            JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
            player.startButton.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Playback of cell 1 has begun preparing before the delete.
            assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
            // The delete is on the playing cell itself, and must remove only that cell's file.
            videos.getChildAt(1).findViewById(R.id.ll_delete).performClick();
            assertFalse(gone.exists());
            assertTrue(kept.exists());
            assertEquals("Successfully Deleted.", ShadowToast.getTextOfLatestToast());
            waitFor("reload", () -> videos.getAdapter().getItemCount() == 1);
            album.get().onBackPressed();
            // Leaving the album must return the player to its normal state.
            assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
            assertTrue(album.get().isFinishing());
        }
    }

    @Test
    public void everyBannerModeBuildsTheTabsOnce() throws Exception {
        ChangeConstants.App_counter = 100;
        // Types 1 to 4 each run with loader 0 and loader 1 and working ads, then types 1 and 2 run
        // with loader 1 and failing ad loads.
        for (int type = 1; type <= 4; type++) {
            bannerMode(type, 0, false);
            bannerMode(type, 1, false);
        }
        bannerMode(1, 1, true);
        bannerMode(2, 1, true);
    }

    /**
     * With loader 0 or type 4 the pager's adapter exists right after create; otherwise it appears
     * only after start, resume and visible. In every mode the pager ends with two pages, txt_ad is
     * gone, one ad is requested unless the type is 4, and ll_ad shows unless loads fail or the
     * type is 4.
     */
    private void bannerMode(int type, int loader, boolean fail) throws Exception {
        String mode = "type, loader, fail: " + type + ", " + loader + ", " + fail;
        ChangeConstants.B_type = type;
        ChangeConstants.B_loader = loader;
        MobileAds.failLoads = fail;
        // Cleared per mode so the request count reflects this mode only.
        MobileAds.requested.clear();
        // Only create runs first, so the adapter can be checked before the later lifecycle steps.
        try (var album = album().create()) {
            ViewPager pager = album.get().findViewById(R.id.pager);
            assertEquals(mode, loader == 0 || type == 4, pager.getAdapter() != null);
            album.start().resume().visible();
            waitFor(mode, () -> pager.getAdapter() != null);
            assertEquals(mode, 2, pager.getAdapter().getCount());
            assertEquals(mode, View.GONE, album.get().findViewById(R.id.txt_ad).getVisibility());
            assertEquals(mode, type == 4 ? 0 : 1, MobileAds.requested.size());
            assertEquals(mode, fail || type == 4 ? View.GONE : View.VISIBLE,
                    album.get().findViewById(R.id.ll_ad).getVisibility());
        }
    }

    @Test
    public void backOrAMissingFlagtypeFinishes() throws Exception {
        try (var album = open()) {
            album.get().findViewById(R.id.ll_back).performClick();
            assertTrue(album.get().isFinishing());
        }
        // Built without the "Flagtype" extra, the album finishes during setup.
        try (var album = Robolectric.buildActivity(MyWorkAlbum.class).setup()) {
            assertTrue(album.get().isFinishing());
        }
    }
}
