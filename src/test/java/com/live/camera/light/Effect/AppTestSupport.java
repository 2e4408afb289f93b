package com.live.camera.light.Effect;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/** Shared by the tests: the content-server stand-in, the main looper and the app's statics. */
public abstract class AppTestSupport {
    protected HttpServer server;

    /** Serves root on a loopback port and points the app at it. */
    protected void serve(File root) throws Exception {
        server = ContentServer.start(0, root);
        ChangeConstants.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void resetApp() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        ChangeConstants.adcount = ChangeConstants.adcountADSBanner = ChangeConstants.App_counter = 0;
        ChangeConstants.B_type = ChangeConstants.B_loader = ChangeConstants.I_type = 0;
        MobileAds.failLoads = false;
        MobileAds.requested.clear();
        MobileAds.shown.clear();
        // the process ends with the test: its application stops observing the process lifecycle
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) RuntimeEnvironment.getApplication());
        // FileProvider keeps the first test's folder as its root; each test has a folder of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper (its clock too) while background work goes on, until done says so. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor("an activity to start from " + activity.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
