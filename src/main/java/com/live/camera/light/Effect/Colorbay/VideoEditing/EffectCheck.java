/*
 * Takes a remote effect video URL from the vpath extra and makes sure a file of that name sits in
 * the app's video directory, downloading it when no name matches. It then opens a gallery picker
 * for one video of up to 30 seconds. The picked video's path and the local effect path go to
 * JoinVideo, and this activity finishes. Downloandedvideo is set in onCreate and is both the
 * download target and the path handed on; the picker opens only after a name match or a successful
 * download.
 */
package com.live.camera.light.Effect.Colorbay.VideoEditing;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lassi.data.media.MiMedia;
import com.lassi.domain.media.LassiOption;
import com.lassi.domain.media.MediaType;
import com.lassi.presentation.builder.Lassi;
import com.live.camera.light.Effect.Colorbay.LocalActivity;
import com.live.camera.light.Effect.R;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.live.camera.light.Effect.Utility.Debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class EffectCheck extends LocalActivity {

    String videoname;
    ArrayList<File> fileList = new ArrayList<File>();
    /**
     * The directory path and the URL's file name are joined by plain concatenation, so the
     * directory string itself must supply any separator.
     */
    String Downloandedvideo;
    String vpath;
    String vvideosec;
    String TAG = "EffectCheck:";
    ProgressDialog pDialog;
    public static final int progress_bar_type = 0;
    ProgressDialog pdcmd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_check);
        // This dialog, not pDialog, is the one shown during the download.
        pdcmd = new ProgressDialog(getActivity());
        pdcmd.setTitle(null);
        fileList.clear();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("vpath")) {
                vpath = bundle.getString("vpath");
                Log.e(TAG, "vpath:" + vpath);
                // getName keeps the text after the last slash, so a URL ending in
                // .../LightV/light_3.mp4 gives light_3.mp4.
                videoname = new File(vpath).getName();
                vvideosec = "10";
                Debug.e(TAG, "##---vpath" + vpath);
            }
        }

        File f = new File(ChangeConstants.getDirPath(getActivity()));
        // The directory is created first so that both the listing and the later download target
        // exist.
        if (!f.isDirectory())
            f.mkdirs();
        Debug.e(TAG, "##---path" + f.getPath());

        // getfile adds into the fileList field and returns that same list; the clear at the start
        // of onCreate keeps earlier entries out.
        fileList = getfile(new File(ChangeConstants.getDirPath(getActivity())));
        Downloandedvideo = ChangeConstants.getDirPath(getActivity()) + videoname;

        Debug.e(TAG, "##---fileList Size" + fileList.size());
        Debug.e(TAG, "##---Downloandedvideo---" + Downloandedvideo);
        if (fileList.isEmpty()) {
            Debug.e(TAG, "Downloandedvideo:" + Downloandedvideo);
            Debug.e(TAG, "vpath" + vpath);
            new DownloadFileFromURL().execute(vpath);
        } else {
            // Only names are compared, and the loop keeps going after a match, so an entry of that
            // name at any depth of the tree sets flagmatch to 1.
            int flagmatch = 0;
            String filename = null;
            for (int i = 0; i < fileList.size(); i++) {

                Debug.e(TAG, "fileList.get(i).getName(): " + fileList.get(i).getName());
                filename = fileList.get(i).getName();
                Debug.e(TAG, "####" + videoname + "====" + filename);
                if (videoname.equals(filename)) {
                    Debug.e(TAG, "match: Done" + vpath);
                    flagmatch = 1;
                }
            }
            Debug.e(TAG, "flagmatch:--> " + flagmatch);
            Debug.e(TAG, "videoname:--> " + videoname);
            Debug.e(TAG, "filename:--> " + filename);
            if (flagmatch == 1) {
                GO();
                Debug.e(TAG, "match: Done" + vpath);
            } else {
                Debug.e(TAG, "match: NOT " + vpath);
                new DownloadFileFromURL().execute(vpath);
            }
        }
        Debug.e(TAG, "fileList::" + fileList);
    }

    /**
     * Opens a Lassi gallery picker limited to one video of at most 30 seconds; the choice returns
     * to onActivityResult under request code 111.
     */
    public void GO() {

        Intent pickerIntent = new Lassi(getActivity())
                .with(LassiOption.GALLERY)
                .setMediaType(MediaType.VIDEO)
                .setMaxTime(30)
                .setMaxCount(1)
                .setToolbarColor(R.color.colorPrimaryDark)
                .build();
        startActivityForResult(pickerIntent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the request code nor the result code is checked, and a pick uses its first item.
        // Any exception, such as a null data intent, ends like an empty pick: a toast and finish.
        try {
            ArrayList<MiMedia> medias = data.getParcelableArrayListExtra("selected_media");
            if (medias.size() != 0) {
                String ViFile = medias.get(0).getPath();
                Debug.e(TAG, "ViFile@@@@@" + ViFile);
                Debug.e(TAG, "Downloandedvideo@@@@@" + Downloandedvideo);

                Intent i = new Intent(getApplicationContext(), JoinVideo.class);
                i.putExtra("media", ViFile);
                i.putExtra("Emedia", Downloandedvideo);
                startActivity(i);
                // Finishing removes this screen, so going back from JoinVideo skips it.
                finish();

            } else {
                Toast.makeText(getApplicationContext(), "Noting Selected", Toast.LENGTH_SHORT).show();
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Noting Selected", Toast.LENGTH_SHORT).show();
            finish();

        }


    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // For id 0, builds a cancelable horizontal progress dialog with a range of 0 to 100 and
        // shows it at once; other ids give null.
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Depth-first walk that adds each subdirectory itself and each .mp4 file to the fileList
     * field, skipping null or empty listings. Example: sub/x.mp4 and y.mp4 add sub, sub/x.mp4 and
     * y.mp4.
     */
    public ArrayList<File> getfile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    fileList.add(listFile[i]);
                    getfile(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".mp4")) {
                        fileList.add(listFile[i]);
                    }
                }
            }
        }
        return fileList;
    }

    /**
     * Downloads f_url[0] to Downloandedvideo behind a non-cancelable dialog. On success
     * onPostExecute calls GO. A failed download leaves no file behind, shows a toast and finishes.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdcmd.setMessage("Download Effect...");
            // The dialog is not cancelable, so the user waits for the download to end.
            pdcmd.setCancelable(false);
            pdcmd.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The content length comes from this first connection; the bytes are read through
                // a second one opened by openStream.
                int lenghtOfFile = connection.getContentLength();
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(Downloandedvideo)) {
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // The percent is computed in long arithmetic before the cast: 512000 bytes
                        // of 1024000 gives 50.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
                return Downloandedvideo;
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // Removes a partial file so that a later check by name does not find a cut-off
                // copy.
                new File(Downloandedvideo).delete();
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress is only logged; the dialog shows no bar.
            int progres = Integer.parseInt(progress[0]);
            Debug.e(TAG, "onProgressUpdate:" + progres);
        }
        @Override
        protected void onPostExecute(String file_url) {
            pdcmd.dismiss();
            if (file_url == null) {
                Toast.makeText(getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            GO();
        }
    }
}
