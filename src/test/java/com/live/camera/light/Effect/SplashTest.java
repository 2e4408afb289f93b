package com.live.camera.light.Effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.MobileAds;
import com.live.camera.light.Effect.Colorbay.HomeActivity;
import com.live.camera.light.Effect.Colorbay.Splash;
import com.live.camera.light.Effect.Utility.ChangeConstants;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestSupport {

    @Test
    public void onlineStartReachesHomeWithServedSettings() throws Exception {
        serve(ContentServer.defaultRoot());
        try (ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup()) {
            Intent home = waitForStart(splash.get());
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(3, ChangeConstants.App_counter);
            assertEquals(1, ChangeConstants.B_type);
            assertEquals("stub-interstitial-admob", ChangeConstants.I_admob_id);
            assertTrue(MobileAds.shown.contains("stub-app-open-admob"));
        }
    }
}
