/* Stand-in for Google Mobile Ads (not served here): only the members the app calls, no network. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
