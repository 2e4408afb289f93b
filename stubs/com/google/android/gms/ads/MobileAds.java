/* Stand-in for Google Mobile Ads (not served here): only the members the app calls, no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileAds {
    /** Stand-in only: a test sets it to make every ad load fail. */
    public static boolean failLoads = false;
    /** Stand-in only: the ad unit of every load, and of every full-screen ad shown, in order. */
    public static final List<String> requested = new ArrayList<>();
    public static final List<String> shown = new ArrayList<>();
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Reports ready, on the main thread, with no adapters. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(() -> Collections.<String, AdapterStatus>emptyMap()));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Stand-in only: hands a load's ad to the callback on the main thread, or a failure when a test asks for it. */
    public static <T> void deliver(String adUnitId, T ad, AdLoadCallback<T> callback) {
        requested.add(adUnitId);
        post(() -> {
            if (failLoads) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
