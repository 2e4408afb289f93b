/* Stand-in for Facebook's Audience Network (not served here): initialisation only, no network. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
