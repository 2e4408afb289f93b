/*
 * Application object that sets up multidex and the ad SDKs and runs an app open ad flow.
 * initAppOpenManager registers this object for activity callbacks and process lifecycle events,
 * creates an AppOpenAdManager and records the starting activity. After that, onActivityStarted
 * keeps currentActivity pointing at the latest started activity, and each process ON_START asks
 * the manager to show an ad there. The isShowAppOpenAd flag gates both the foreground hook and the
 * public showAdIfAvailable, while the manager itself only shows ads over an activity whose simple
 * class name is "Splash". The two gallery methods hand a file to the media scanner, and one of
 * them also deletes the scanned entry.
 */
package com.live.camera.light.Effect.Colorbay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.live.camera.light.Effect.Utility.AudNetFBI;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.live.camera.light.Effect.Utility.Debug;

import java.io.File;
import java.util.Date;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    String TAG = "MyApplication";
    /**
     * Null until initAppOpenManager runs, and every app open path checks it before doing anything.
     */
    AppOpenAdManager appOpenAdManager;
    /**
     * Activity on which foreground ads are shown. initAppOpenManager sets it, and afterwards it
     * moves to each newly started activity while no ad is showing.
     */
    Activity currentActivity;

    /**
     * Installs the secondary dex files as soon as the base context is attached, before the rest of
     * the app's code runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void initializeMobileAds(final OnInitializationCompleteListener listener) {
        // Caps ad content at the T rating. The configuration is set before initialize, so requests
        // made afterwards carry it.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                .toBuilder()
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        // The SDK callback is wrapped so that a null listener is allowed; the initialization
        // status is passed through unchanged.
        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (listener != null) {
                    listener.onInitializationComplete(initializationStatus);
                }
            }
        });
    }

    /**
     * Initializes the AudNetFBI helper with the application context, then empties the test device
     * list held by the Facebook ads AdSettings.
     */
    public void initFacebookMediationAd() {
        AudNetFBI.initialize(getApplicationContext());
        AdSettings.clearTestDevices();
    }

    /**
     * Defaults to true. onMoveToForeground and showAdIfAvailable read it, but the first show
     * attempt inside initAppOpenManager does not.
     */
    private boolean isShowAppOpenAd = true;

    public void setShowAppOpenAd(boolean flag) {
        isShowAppOpenAd = flag;
    }

    public boolean getShowAppOpenAd() {
        return isShowAppOpenAd;
    }

    /**
     * Nothing in the app open flow runs until this is called, because both the foreground hook and
     * showAdIfAvailable need appOpenAdManager and currentActivity to be set. Each call creates a
     * new manager, which drops any ad the old one held. The activity callbacks stay registered once.
     */
    public void initAppOpenManager(Activity mActivity){
        try{
            // Unregistering first keeps this object from being registered twice when
            // initAppOpenManager is called more than once, so each activity callback still fires
            // only once.
            unregisterActivityLifecycleCallbacks(this);
            registerActivityLifecycleCallbacks(this);
            // The process lifecycle delivers ON_START to onMoveToForeground through
            // MyApplication_LifecycleAdapter.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            appOpenAdManager = new AppOpenAdManager();
            currentActivity = mActivity;
            // A new manager holds no ad yet. If mActivity is a Splash activity, this call
            // therefore only starts the first load; for any other activity it returns without
            // loading anything.
            appOpenAdManager.showAdIfAvailable(mActivity);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs on every process ON_START, that is, whenever the app comes back to the foreground.
     * Nothing happens unless initAppOpenManager has run and the flag is on.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        if (appOpenAdManager!=null && currentActivity!=null && getShowAppOpenAd()){
            appOpenAdManager.showAdIfAvailable(currentActivity);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Tracks the latest started activity so that foreground ads attach to the screen the user
     * sees. It only updates after initialization, when currentActivity is already non-null, and
     * not while an ad is showing, so activities started during the ad do not replace it.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (appOpenAdManager !=null && currentActivity!=null && !appOpenAdManager.isShowingAd){
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Interface definition for a callback to be invoked when the app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Entry point for callers that must wait for the ad. If the manager is not set up, no activity
     * is recorded, or the flag is off, the listener fires at once. Otherwise the manager decides,
     * and it returns without calling the listener when mActivity is not named Splash or an ad is
     * already showing.
     */
    public void showAdIfAvailable(@NonNull Activity mActivity, @NonNull final OnShowAdCompleteListener onShowAdCompleteListener){
        if (appOpenAdManager!=null && currentActivity!=null && getShowAppOpenAd()){
            appOpenAdManager.showAdIfAvailable(mActivity,onShowAdCompleteListener);
        }else {
            onShowAdCompleteListener.onShowAdComplete();
        }
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    private static class AppOpenAdManager {

        private static final String LOG_TAG = "LocalBaseActivity";
        /**
         * Holds at most one loaded ad. It is cleared once the ad is dismissed or fails to show, so
         * each ad is shown at most once.
         */
        private AppOpenAd appOpenAd = null;
        /**
         * True from the moment a request is sent until either load callback fires; while true it
         * blocks any parallel request.
         */
        private boolean isLoadingAd = false;
        /**
         * Set just before show and reset on dismissal or show failure. The outer class also reads
         * it in onActivityStarted.
         */
        private boolean isShowingAd = false;
        /**
         * Epoch milliseconds of the last successful load, used for the four hour expiry check.
         */
        private long loadTime = 0;

        public AppOpenAdManager() {}

        public void loadAppOpenAd(Context mContext) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            loadAd(mContext);
        }

        /**
         * Sends at most one request at a time, and none while a fresh ad is held. The flag is
         * raised before the asynchronous load, so a second call made in the meantime stops at the
         * guard. Both callbacks lower the flag, and only a successful load stores the ad and its
         * time. A failure just logs and leaves the retry to the next show attempt.
         */
        private void loadAd(Context context) {
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();

                AppOpenAd.load(
                        context, ChangeConstants.A_admob_id, request,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull AppOpenAd ad) {
                                appOpenAd = ad;
                                isLoadingAd = false;
                                loadTime = (new Date()).getTime();
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Debug.e(LOG_TAG,"AppOpenAd AdMob onAdFailedToLoad:getCode::" + loadAdError.getCode());
                                Debug.e(LOG_TAG,"AppOpenAd AdMob onAdFailedToLoad::getMessage:" + loadAdError.getMessage());
                                isLoadingAd = false;
                            }
                        });

        }

        /**
         * Four hours is 4 × 3,600,000 = 14,400,000 ms. An ad loaded 3 hours ago gives 10,800,000,
         * which is smaller, so the result is true. After 5 hours the difference is 18,000,000,
         * which is not smaller, so the result is false.
         */
        private boolean wasLoadTimeLessThanNHoursAgo() {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * 4));
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            // An ad older than four hours counts as absent, so the next show call loads a new one
            // in its place.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo();
        }


        /**
         * Used where no caller waits for the ad, so the completion listener does nothing.
         */
        private void showAdIfAvailable(@NonNull Activity activity) {
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                            // Empty because the user will go back to the activity that shows the ad.
                        }
                    });
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        private void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {
            // Ads appear only over an activity whose simple class name is "Splash", compared
            // without regard to case. For any other activity this returns without calling the
            // listener and without loading.
            if(!activity.getClass().getSimpleName().equalsIgnoreCase("Splash")) {
                Log.d(LOG_TAG, "The app open ad is not show for this activity.");
                return;
            }
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Debug.e(LOG_TAG,"The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG,"The app open ad is not ready yet.");
                // The listener runs before the load starts, so the caller carries on without
                // waiting; the ad loaded here is used on a later call.
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            Debug.e(LOG_TAG, "Will show ad.");
            // The callback is attached before show. Dismissal and show failure both drop the ad
            // and clear isShowingAd before notifying the listener, so the next call finds no ad
            // and loads a fresh one.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            Debug.e(LOG_TAG, "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onShowAdComplete();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;
                            Debug.e(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            Debug.e(LOG_TAG, "onAdShowedFullScreenContent.");
                        }
                    });
            // Raised before show so that, while the ad is up, repeated calls stop at the
            // isShowingAd check and onActivityStarted leaves currentActivity alone.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }


    /**
     * Scans the file so the media store gets an entry for it. In the scan callback it then deletes
     * that entry through the content resolver, using the returned URI, and sends
     * ACTION_MEDIA_MOUNTED with the same URI. If the scan returns no URI, nothing is deleted.
     * Exceptions, whether thrown inside the callback or when starting the scan, are logged and
     * swallowed.
     */
    public void refreshdeleteGallery(File file) {
        try {
            MediaScannerConnection.scanFile(
                    getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Debug.e(TAG , "Gallery Refreshed Successfully");

                            try {
                                if (path != null) {
                                    Debug.e(TAG, "Gallery Refreshed path:" + path);
                                }
                                if (uri != null) {
                                    Debug.e(TAG, "Gallery Refreshed uri:" + uri);

                                    getApplicationContext().getContentResolver().delete(uri, null, null);
                                    getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));


                                }
                            }catch (Exception e){
                                Debug.PrintException(e);
                            }

                        }
                    });
        }catch (Exception e){
            Debug.PrintException(e);
        }
    }

    /**
     * Asks the media scanner to index the file so it appears in the gallery. The callback only
     * logs the path and URI, and errors are logged rather than thrown.
     */
    public void refreshGallery(File file) {
        try {
            MediaScannerConnection.scanFile(
                    getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Debug.e(TAG , "Gallery Refreshed Successfully");

                            try {
                                if (uri != null) {
                                    Debug.e(TAG, "Gallery Refreshed uri:" + uri);
                                }
                                if (path != null) {
                                    Debug.e(TAG, "Gallery Refreshed path:" + path);
                                }
                            }catch (Exception e){
                                Debug.PrintException(e);
                            }

                        }
                    });
        }catch (Exception e){
            Debug.PrintException(e);
        }
    }


}
