/*
 * Robolectric tests of the start-up path: Splash fetches an app list from the served content,
 * copies its settings into ChangeConstants and then starts HomeActivity. The tests vary what is
 * served or how the network behaves (no network, a failed first request, empty or malformed lists,
 * failing ads) and each expects Splash to reach Home in the end. Others drive the process
 * lifecycle to check when the app-open ad shows, follow Home's buttons, load the privacy page and
 * count interstitials over repeated visits to EffectList. Ad effects are read from
 * MobileAds.requested and MobileAds.shown, and failures are forced through MobileAds.failLoads.
 */
package com.live.camera.light.Effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.live.camera.light.Effect.Colorbay.HomeActivity;
import com.live.camera.light.Effect.Colorbay.MyWorkAlbum;
import com.live.camera.light.Effect.Colorbay.Privacy_policy;
import com.live.camera.light.Effect.Colorbay.Splash;
import com.live.camera.light.Effect.Colorbay.VideoEditing.EffectList;
import com.live.camera.light.Effect.Utility.ChangeConstants;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestSupport {
    /**
     * Path of the app list relative to the served root; startWith writes it under a temporary root
     * instead of the default one.
     */
    private static final String APP_LIST = "wallpaper/API/H_N_AppList.php";
    /**
     * A fresh folder per test, used as a served root whose app list the test controls.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void assertHome(Intent intent) {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void onlineStartReachesHomeWithServedSettings() throws Exception {
        serve(ContentServer.defaultRoot());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertHome(waitForStart(splash));
        // These values come from the default served app list.
        assertEquals(3, ChangeConstants.App_counter);
        assertEquals(1, ChangeConstants.B_type);
        assertEquals("stub-interstitial-admob", ChangeConstants.I_admob_id);
        // The app-open ad is shown exactly once on the way to Home.
        assertEquals(Collections.singletonList("stub-app-open-admob"), MobileAds.shown);
    }

    @Test
    public void appOpenAdShowsOnForegroundForSplashOnly() throws Exception {
        serve(ContentServer.defaultRoot());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The ad must have been requested before the app is sent back and forth.
        waitFor("the app-open ad to load", () -> !MobileAds.requested.isEmpty());
        backAndForeground();
        assertEquals(Collections.singletonList("stub-app-open-admob"), MobileAds.shown);

        Intent home = waitForStart(splash);
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        backAndForeground();
        // After Home is open, a second trip to the background and back shows no further ad, so the
        // count stays at one.
        assertEquals(1, MobileAds.shown.size());
    }

    /**
     * ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, so ON_STOP then ON_START can be
     * sent directly to mimic leaving the app and returning.
     */
    private static void backAndForeground() throws InterruptedException {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        waitFor("the ad's callbacks", () -> true);
    }

    @Test
    public void offlineStartShowsDialogAndResult362ChecksAgain() throws Exception {
        serve(ContentServer.defaultRoot());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after the offline start.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor("the no-internet dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button must open the wireless settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());

        shadowOf(manager).setActiveNetworkInfo(network);
        // The settings screen returns RESULT_CANCELED, yet Splash still checks again and, now
        // online, goes Home.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertHome(waitForStart(splash));
    }

    /** Serves body as the app list, or nothing until the first request has failed. */
    private Intent startWith(String body) throws Exception {
        // Files.writeString replaces any earlier body, so several calls in one test each serve
        // their own list from the same folder.
        File list = new File(folder.getRoot(), APP_LIST);
        list.getParentFile().mkdirs();
        if (body != null) {
            Files.writeString(list.toPath(), body);
        }
        serve(folder.getRoot());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        if (body == null) {
            // With no list served the first request fails; once Splash logs an error, the default
            // list is copied in so the retry can succeed.
            waitFor("the first request to fail", () -> ShadowLog.getLogsForTag("Splash").stream().anyMatch(l -> l.msg.startsWith("error:")));
            Files.copy(new File(ContentServer.defaultRoot(), APP_LIST).toPath(), list.toPath());
        }
        return waitForStart(splash);
    }

    @Test
    public void emptyOrBadListGoesStraightHome() throws Exception {
        // Four bad lists: an empty body, the literal null, an empty addDatas array, and an entry
        // for this package whose app_update is not a number.
        assertHome(startWith(""));
        assertHome(startWith("null"));
        assertHome(startWith("{\"addDatas\":[]}"));
        assertHome(startWith("{\"addDatas\":[{\"appUrl\":\"com.live.camera.light.Effect\",\"app_update\":\"eight\"}]}"));
        // For all four no ad is requested and App_counter stays 0, meaning no settings were taken
        // from the list.
        assertTrue(MobileAds.requested.isEmpty());
        assertEquals(0, ChangeConstants.App_counter);
    }

    @Test
    public void failedRequestIsRetried() throws Exception {
        assertHome(startWith(null));
        // The retry took the default list's settings, giving App_counter 3 as in the online test.
        assertEquals(3, ChangeConstants.App_counter);
    }

    @Test
    public void failedAppOpenAdStillReachesHome() throws Exception {
        // Set before Splash starts, so the app-open ad never loads and none is shown.
        MobileAds.failLoads = true;
        serve(ContentServer.defaultRoot());
        assertHome(waitForStart(Robolectric.buildActivity(Splash.class).setup().get()));
        assertTrue(MobileAds.shown.isEmpty());
    }

    @Test
    public void homeOpensItsScreensAndLeavingItFinishesSplash() throws Exception {
        serve(ContentServer.defaultRoot());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent intent = waitForStart(splash);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home.findViewById(R.id.btn_effects).performClick();
        assertEquals(EffectList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_my_work).performClick();
        Intent myWork = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWorkAlbum.class.getName(), myWork.getComponent().getClassName());
        // My Work must be started with "Flagtype", without which the album finishes at once.
        assertTrue(myWork.hasExtra("Flagtype"));
        home.findViewById(R.id.btn_privacy).performClick();
        assertEquals(Privacy_policy.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Home's result is fed back under the intent Splash used to start it, and Splash must then
        // finish too.
        shadowOf(splash).receiveResult(intent, shadowOf(home).getResultCode(), null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsBehindProgressDialog() {
        Privacy_policy policy = Robolectric.buildActivity(Privacy_policy.class).setup().get();
        WebView web = policy.findViewById(R.id.mWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith("https://"));
        // The progress dialog stays up while the page loads and closes on onPageFinished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialComesEveryAppCounterVisits() throws Exception {
        ChangeConstants.App_counter = 3;
        // B_type 4 requests no banner, as the banner test shows, so MobileAds.shown counts only
        // interstitials here.
        ChangeConstants.B_type = 4;
        ChangeConstants.I_type = 3;
        ChangeConstants.I_admob_id = "admob";
        ChangeConstants.I_adx_id = "adx";
        List<Integer> shownAfterVisit = new ArrayList<>();
        for (int visit = 1; visit <= 7; visit++) {
            Robolectric.buildActivity(EffectList.class).setup();
            waitFor("the visit's ads", () -> true);
            shownAfterVisit.add(MobileAds.shown.size());
        }
        // With App_counter 3 the interstitial shows on visits 4 and 7, that is, once after every
        // three visits.
        assertEquals(Arrays.asList(0, 0, 0, 1, 1, 1, 2), shownAfterVisit);
        // With I_type 3 the first interstitial uses I_adx_id and the second I_admob_id.
        assertEquals(Arrays.asList("adx", "admob"), MobileAds.shown);
        ChangeConstants.I_type = 0;
        for (int visit = 1; visit <= 3; visit++) {
            Robolectric.buildActivity(EffectList.class).setup();
        }
        // With I_type 0, three more visits leave adcount at 1 and no interstitial is added.
        assertEquals(1, ChangeConstants.adcount);
        waitFor("the visit's ads", () -> true);
        assertEquals(2, MobileAds.shown.size());
    }
}
