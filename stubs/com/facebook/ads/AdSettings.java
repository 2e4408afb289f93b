/* Stand-in for Facebook's Audience Network (not served here): no test devices to clear. */
package com.facebook.ads;

public class AdSettings {
    public static void clearTestDevices() {
    }
}
