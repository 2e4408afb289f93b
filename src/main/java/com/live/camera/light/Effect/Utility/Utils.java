/*
 * Holds a network check and one app-wide progress dialog that any screen can show and another can
 * close.
 */
package com.live.camera.light.Effect.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    /**
     * Static, so the latest dialog is kept across activities; progressDialogDismiss closes only
     * that one.
     */
    private static ProgressDialog progressDialog;

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /** Shows the one shared progress dialog, closing any that still shows. */
    public static void progressDialog(Context context) {
        progressDialogDismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void progressDialogDismiss() {
        // Does nothing when no dialog was made or the dialog has already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
