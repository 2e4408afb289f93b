/*
 * Runs the Crop and SharePhoto screens under Robolectric on a real 400 by 300 PNG written to the
 * app's save folder. cropAfter opens Crop with the path in image_uri, waits for the image, may tap
 * a ratio button, taps next and returns the cropp_path result. The share test checks the chooser,
 * the content URI and the way home.
 */
package com.live.camera.light.Effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.live.camera.light.Effect.Colorbay.Crop;
import com.live.camera.light.Effect.Colorbay.HomeActivity;
import com.live.camera.light.Effect.Colorbay.SharePhoto;
import com.live.camera.light.Effect.Utility.ChangeConstants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics, so the PNG is really encoded and decoded and the screens see true pixel sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropAndShareTest extends AppTestSupport {

    private String savedImage() throws Exception {
        // Inside the save folder, the same place where the app writes its own work.
        File file = new File(ChangeConstants.getDirPath(RuntimeEnvironment.getApplication()), "photo.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static Intent withImage(Class<?> screen, String path) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("image_uri", path);
    }

    private static String cropAfter(int buttonId, String path) throws Exception {
        try (ActivityController<Crop> crop = Robolectric.buildActivity(Crop.class, withImage(Crop.class, path)).setup()) {
            Activity activity = crop.get();
            ImageView view = activity.findViewById(R.id.cropimageview);
            // The image arrives after setup, so waitFor runs the main looper until the view has a
            // drawable.
            waitFor("the crop image", () -> view.getDrawable() != null);
            // A buttonId of 0 taps no ratio button and keeps Crop's default.
            if (buttonId != 0) {
                activity.findViewById(buttonId).performClick();
            }
            activity.findViewById(R.id.ll_next).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The result is width:height:x:y, in the image's own pixels.
            return shadowOf(activity).getResultIntent().getStringExtra("cropp_path");
        }
    }

    @Test
    public void cropReturnsRegionInImagePixelsAndBackCancels() throws Exception {
        String path = savedImage();
        // The default is a square: the largest 1:1 region of 400 by 300 is 300 wide, centred at x
        // = (400 - 300) / 2 = 50.
        assertEquals("300:300:50:0", cropAfter(0, path));
        // 16:9 across the full width: height 400 * 9 / 16 = 225, and y = (300 - 225) / 2 = 37.5,
        // kept as 37.
        assertEquals("400:225:0:37", cropAfter(R.id.crop_169_btn, path));
        // Free crop starts on the whole image.
        assertEquals("400:300:0:0", cropAfter(R.id.free_crop_btn, path));
        try (ActivityController<Crop> crop = Robolectric.buildActivity(Crop.class, withImage(Crop.class, path)).setup()) {
            crop.get().findViewById(R.id.ll_back).performClick();
            assertTrue(crop.get().isFinishing());
            // Back finishes with RESULT_CANCELED rather than a path.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(crop.get()).getResultCode());
        }
    }

    @Test
    public void shareShowsImageSharesContentUriAndGoesHome() throws Exception {
        String path = savedImage();
        try (ActivityController<SharePhoto> share =
                     Robolectric.buildActivity(SharePhoto.class, withImage(SharePhoto.class, path)).setup()) {
            Activity activity = share.get();
            ImageView image = activity.findViewById(R.id.img_share);
            waitFor("the shared image", () -> image.getDrawable() != null);

            activity.findViewById(R.id.share_other).performClick();
            // Sharing starts a chooser around the real ACTION_SEND intent.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getType(), send.getType().startsWith("image/"));
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The file goes out as a content URI rather than a file path; its authority is the
            // package name plus .provider.
            assertEquals("content", uri.getScheme());
            assertEquals("com.live.camera.light.Effect.provider", uri.getAuthority());

            // Next opens HomeActivity and closes this screen.
            activity.findViewById(R.id.ll_next).performClick();
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void shareWithoutImageFinishes() {
        // Without image_uri the screen finishes during setup.
        try (ActivityController<SharePhoto> share = Robolectric.buildActivity(SharePhoto.class).setup()) {
            assertTrue(share.get().isFinishing());
        }
    }
}
