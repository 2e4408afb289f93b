/*
 * Starts the Audience Network ads SDK with the given context.
 */
package com.live.camera.light.Effect.Utility;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AudNetFBI {
    public static void initialize(Context context) {
        AudienceNetworkAds.initialize(context);
    }
}
