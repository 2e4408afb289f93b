/*
 * Robolectric tests that follow one light effect, light_3.mp4, from the effect grid through
 * download, video picking and blending. A tap on the grid's fourth cell must start the next screen
 * with the effect's server URL as "vpath". EffectCheck then downloads the effect into the app's
 * folder unless a file is already there, and opens the media picker limited to one video of at
 * most 30 seconds. The picker's result is fed back into the same EffectCheck, which hands the
 * picked video and the local effect path to JoinVideo, whose output's first frame is decoded to
 * check the blend. The field check carries the EffectCheck from startEffectCheck to the picker
 * tests, so startEffectCheck must run before receiveResult is called on it.
 */
package com.live.camera.light.Effect;

import static org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_H264;
import static org.bytedeco.ffmpeg.global.avutil.AV_PIX_FMT_BGR24;
import static org.bytedeco.ffmpeg.global.avutil.AV_PIX_FMT_YUV420P;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.live.camera.light.Effect.Colorbay.MyWorkAlbum;
import com.live.camera.light.Effect.Colorbay.VideoEditing.EffectCheck;
import com.live.camera.light.Effect.Colorbay.VideoEditing.EffectList;
import com.live.camera.light.Effect.Colorbay.VideoEditing.JoinVideo;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.lassi.data.media.MiMedia;
import com.lassi.presentation.mediapicker.MediaPickerActivity;

import contentserver.ContentServer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * Extends AppTestSupport for serve, waitFor and waitForStart, which every download, picker and
 * join test relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest extends AppTestSupport {
    /**
     * One relative path serves two roles: turned into the download URL through getServerUrlPath,
     * and resolved against ContentServer.defaultRoot() to reach the same bytes on disk; only its
     * last segment, light_3.mp4, names the local copy.
     */
    private static final String EFFECT = "LightEffect/LightV/light_3.mp4";

    /**
     * The app's output folder; the join test concatenates it directly with "light_3.mp4", so its
     * string must already end in a separator.
     */
    private static String dir() {
        return ChangeConstants.getDirPath(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tapOnPreviewOpensItsEffect() throws Exception {
        EffectList list = Robolectric.buildActivity(EffectList.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // Index 3 is tapped below, so at least four cells must be laid out before the touch.
        waitFor("the grid", () -> grid.getChildCount() > 3);
        View cell = grid.getChildAt(3);
        // getLeft and getTop are relative to the grid, the cell's parent, which matches the
        // coordinate space of grid.dispatchTouchEvent; the point is the cell's centre.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms later at the same point make one tap; the main looper is then
        // idled so the click it posts runs before the started activity is read.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        String vpath = shadowOf(list).getNextStartedActivity().getStringExtra("vpath");
        assertEquals(ChangeConstants.getServerUrlPath(EFFECT), vpath);
    }

    @Test
    public void effectCheckDownloadsOnlyAMissingEffectThenPicksOneShortVideo() throws Exception {
        serve(ContentServer.defaultRoot());
        startEffectCheck();
        File effect = new File(dir(), "light_3.mp4");
        // The downloaded file must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(ContentServer.defaultRoot(), EFFECT).toPath()), Files.readAllBytes(effect.toPath()));

        // Overwriting the file with a marker shows whether a second run downloads again: if it
        // did, the marker would be replaced.
        Files.writeString(effect.toPath(), "already here");
        startEffectCheck();
        assertEquals("already here", Files.readString(effect.toPath()));
    }

    @Test
    public void aFailedEffectDownloadOpensNoPickerAndKeepsNoFile() throws Exception {
        // Serving only the wallpaper subfolder leaves the effect's path unresolvable, so the
        // download fails.
        serve(new File(ContentServer.defaultRoot(), "wallpaper"));
        Intent intent = new Intent().putExtra("vpath", ChangeConstants.getServerUrlPath(EFFECT));
        EffectCheck failed = Robolectric.buildActivity(EffectCheck.class, intent).setup().get();
        waitFor("the download to fail", failed::isFinishing);
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(failed).getNextStartedActivity());
        // The failed download must leave no partial file behind.
        assertFalse(new File(dir(), "light_3.mp4").exists());
    }

    /**
     * Set by each startEffectCheck call, so it always holds the latest EffectCheck, which the
     * picker tests later feed results into.
     */
    private EffectCheck check;

    /** Starts EffectCheck on the effect and returns the picker's intent. */
    private Intent startEffectCheck() throws Exception {
        Intent intent = new Intent().putExtra("vpath", ChangeConstants.getServerUrlPath(EFFECT));
        check = Robolectric.buildActivity(EffectCheck.class, intent).setup().get();
        Intent picker = waitForStart(check);
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(30L, picker.getLongExtra("max_time", 0));
        assertEquals(1, picker.getIntExtra("max_count", 0));
        return picker;
    }

    /** The device's gallery: a 10 s video and a 60 s one. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "short.mp4", "/sdcard/short.mp4", 10_000L});
            cursor.addRow(new Object[]{2L, "long.mp4", "/sdcard/long.mp4", 60_000L});
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; the write methods do nothing, as the picker
         * only queries.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickerReturnsThePickedVideoToJoinVideo() throws Exception {
        serve(ContentServer.defaultRoot());
        // Registered under the authority "media" so the picker's gallery queries reach the two
        // rows above.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // With the read permission already granted the picker goes straight to loading the gallery
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Intent pickerIntent = startEffectCheck();
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, pickerIntent).setup().get();
        // The gallery grid is the first child of ftContainer, not a view with its own id.
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) picker.findViewById(R.id.ftContainer)).getChildAt(0);
        waitFor("the gallery grid", () -> grid.getChildCount() > 0);
        // Only the 10-second row is shown, since 60 000 ms is over the 30-second max_time.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        ArrayList<MiMedia> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_media");
        assertEquals("/sdcard/short.mp4", picked.get(0).getPath());

        // Replays the picker's result against the intent that started it so EffectCheck's result
        // handler runs as if the picker had returned.
        shadowOf(check).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent join = shadowOf(check).getNextStartedActivity();
        assertEquals(JoinVideo.class.getName(), join.getComponent().getClassName());
        assertEquals("/sdcard/short.mp4", join.getStringExtra("media"));
        // "Emedia" is the local copy downloaded earlier, not the server URL.
        assertEquals(dir() + "light_3.mp4", join.getStringExtra("Emedia"));

        assertTrue(check.isFinishing());
    }

    @Test
    public void pickerRefusedTheReadPermissionFinishesWithNothingPicked() throws Exception {
        serve(ContentServer.defaultRoot());
        Intent pickerIntent = startEffectCheck();
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, pickerIntent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO}, asked.requestedPermissions);
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(picker.isFinishing());
        assertEquals(0, ((android.view.ViewGroup) picker.findViewById(R.id.ftContainer)).getChildCount());

        shadowOf(check).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Noting Selected", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isFinishing());
    }

    @Test
    public void joinVideoBlendsTheEffectOverTheVideo() throws Exception {
        // Builds a 2-second base clip: 160x120 pixels, 20 frames at 10 fps, every byte of every
        // BGR pixel set to 60, a flat dark grey.
        File base = new File(dir(), "base.mp4");
        base.getParentFile().mkdirs();
        try (FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(base, 160, 120, 0)) {
            recorder.setFormat("mp4");
            recorder.setVideoCodec(AV_CODEC_ID_H264);
            recorder.setPixelFormat(AV_PIX_FMT_YUV420P);
            recorder.setFrameRate(10);
            recorder.start();
            Frame grey = new Frame(160, 120, Frame.DEPTH_UBYTE, 3);
            ByteBuffer pixels = (ByteBuffer) grey.image[0];
            // The indexed put leaves the buffer's position untouched, so the frame is recorded
            // from its start.
            for (int i = 0; i < pixels.capacity(); i++) pixels.put(i, (byte) 60);
            for (int i = 0; i < 20; i++) recorder.record(grey, AV_PIX_FMT_BGR24);
        }
        // The effect is read straight from the served root, so this test needs no server or
        // download.
        Intent intent = new Intent()
                .putExtra("media", base.getPath()).putExtra("Emedia", new File(ContentServer.defaultRoot(), EFFECT).getPath());
        JoinVideo join = Robolectric.buildActivity(JoinVideo.class, intent).setup().get();
        Intent myWork = waitForStart(join);
        assertEquals(MyWorkAlbum.class.getName(), myWork.getComponent().getClassName());
        assertTrue(join.isFinishing());
        // The output path is the first path passed to the media scanner, and it must sit directly
        // in the app's folder.
        File out = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(new File(dir()), out.getParentFile());

        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(out)) {
            grabber.start();
            Frame frame = grabber.grabImage();
            ByteBuffer image = (ByteBuffer) frame.image[0];
            // Offset = row × stride + column × 3 + 1: the middle byte of the pixel at row 60,
            // column 80 (the centre of 160x120) and of the pixel at row 2, column 2 near the
            // top-left corner.
            int centre = image.get(60 * frame.imageStride + 80 * 3 + 1) & 0xFF;
            int corner = image.get(2 * frame.imageStride + 2 * 3 + 1) & 0xFF;
            // The effect must brighten the centre by more than 80 over the corner while the corner
            // stays within 15 of the base grey 60; for example a corner of 62 needs a centre of at
            // least 143.
            assertTrue("centre " + centre + " corner " + corner, centre > corner + 80 && Math.abs(corner - 60) < 15);
            // The output may hold at most 11 frames although the base clip has 20.
            assertTrue(grabber.getLengthInVideoFrames() <= 11);
        }
    }

    @Test
    public void joinVideoOfUnreadableInputToastsAndFinishes() throws Exception {
        // Both inputs point to a file that does not exist, so JoinVideo must fail, toast and start
        // nothing.
        Intent intent = new Intent().putExtra("media", "/nowhere.mp4").putExtra("Emedia", "/nowhere.mp4");
        JoinVideo join = Robolectric.buildActivity(JoinVideo.class, intent).setup().get();
        waitFor("the failure", join::isFinishing);
        assertEquals("Video not created", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(join).getNextStartedActivity());
    }
}
