/*
 * Thin wrappers over Log.e; PrintException logs the full stack trace under the tag "Exception".
 */
package com.live.camera.light.Effect.Utility;

import android.util.Log;

public class Debug {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void PrintException(Exception e) {
        Log.e("Exception", Log.getStackTraceString(e));
    }
}
