package com.live.camera.light.Effect.Colorbay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.live.camera.light.Effect.Utility.Debug;

/**
 * Base of every activity: the log tag, the context, and the interstitial that comes every
 * App_counter visits.
 */
public class LocalActivity extends AppCompatActivity {
    public String TAG = getClass().getSimpleName();
    public Context mcontext;
    private static int adcountInterstitial = 0;

    public AppCompatActivity getActivity() {
        return this;
    }

    /**
     * Loads and shows an interstitial from the network that I_type names: 1 AdMob, 2 Ad Manager,
     * 3 alternating, any other value none. The visit counter starts again from 0.
     */
    public void loadAd(final Activity activity) {
        ChangeConstants.adcount = 0;
        boolean admob;
        if (ChangeConstants.I_type == 1) {
            admob = true;
        } else if (ChangeConstants.I_type == 2) {
            admob = false;
        } else if (ChangeConstants.I_type == 3) {
            adcountInterstitial++;
            admob = adcountInterstitial % 2 == 0;
        } else {
            return;
        }
        String adUnitId = admob ? ChangeConstants.I_admob_id : ChangeConstants.I_adx_id;
        AdRequest request = admob ? new AdRequest.Builder().build() : new AdManagerAdRequest.Builder().build();
        InterstitialAd.load(activity, adUnitId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Debug.e(TAG, "Interstitial onAdFailedToLoad:" + loadAdError.getMessage());
            }
        });
    }
}
