package com.live.camera.light.Effect.Utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * App-wide settings: the ad settings that Splash copies from the server's app list, the visit
 * counters, the content server's address and the save folder.
 */
public class ChangeConstants {
    public static int App_update;
    public static int App_counter;
    public static int A_type, A_loader, B_type, B_loader, N_type, N_loader, I_type, I_loader, R_type, R_loader;
    public static String A_admob_id, A_adx_id, B_admob_id, B_adx_id, N_admob_id, N_adx_id, I_admob_id, I_adx_id, R_admob_id, R_adx_id;
    public static int adcount = 0;
    public static int adcountADSBanner = 0;
    /** Base URL of the content server; the start command and tests point it at their own server. */
    public static String SERVER_URL = "http://127.0.0.1:8080/";

    public static String getServerUrlPath(String path) {
        return SERVER_URL + path;
    }

    /** The app's own save folder, ending in a separator. */
    public static String getDirPath(Context context) {
        return new File(context.getExternalFilesDir(null), "LightEffect").getAbsolutePath() + File.separator;
    }

    /** Shares a saved image or video through the manifest's FileProvider. */
    public static void ShareImage(Context context, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(share, "Share");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
