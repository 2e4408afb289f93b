/* Stand-in for Google Mobile Ads (not served here): only the members the app calls, no network. */
package com.google.android.gms.ads;

import android.app.Activity;

/** What the stand-in's full-screen ads share: show() reports shown, then dismissed. */
public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        MobileAds.shown.add(adUnitId);
        if (callback != null) {
            FullScreenContentCallback shown = callback;
            shown.onAdShowedFullScreenContent();
            MobileAds.post(shown::onAdDismissedFullScreenContent);
        }
    }
}
