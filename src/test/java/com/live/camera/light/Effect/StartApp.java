/*
 * Boots the app under Robolectric from its own package's launch intent and builds the activity
 * that the launcher activity hands on to, then records that second screen. The steps run in a
 * fixed order. First the content root is passed to serve, then the launcher activity is set up,
 * then the intent it produces is turned into the next activity. Once the decor view has a width,
 * the visible texts of its view tree are printed depth first. The decor is then drawn into a
 * bitmap and saved as a PNG named after the activity's simple class name.
 */
package com.live.camera.light.Effect;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app's launcher activity against the content-server
 * stand-in, runs the main looper until the next screen opens, then prints and saves that screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        serve(ContentServer.defaultRoot());
        Context context = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher activity for this package; otherwise this intent is
        // null and the next line fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // its startup code has run before the wait below.
        Activity splash = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        // The returned intent's component names the class built next, which is why its class name
        // goes through Class.forName.
        Intent next = waitForStart(splash);
        Activity screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        // A zero width means layout has not run yet, and createBitmap rejects a zero width or
        // height.
        waitFor("the screen to draw", () -> screen.getWindow().getDecorView().getWidth() > 0);

        View decor = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + screen.getClass().getSimpleName() + ".png");
        // The mkdirs result is ignored, so a screenshots folder left by an earlier run is reused
        // and its same-named PNG is overwritten.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // For PNG the quality argument is ignored because the format is lossless; compress
            // returns false when encoding fails, which fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Prints a TextView only when it and all its ancestors are visible and its text is non-empty,
     * then recurses into each ViewGroup child, so texts come out in depth-first child order.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
