/*
 * Builds a modal alert whose single button is the only way out: neither back nor an outside touch
 * cancels it.
 */
package com.live.camera.light.Effect.Utility;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogManager {
    /** The settings button opens the network settings; the activity gets request 362 back. */
    public void showNointernetSettingDialog(final Activity activity, String title, String message) {
        // No negative button is set, so the dialog stays until Settings is pressed.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Settings", (dialog, which) ->
                        activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 362))
                .show();
    }
}
