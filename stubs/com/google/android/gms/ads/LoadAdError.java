/* Stand-in for Google Mobile Ads (not served here): only the members the app calls, no network. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
