/*
 * onCreate reads the two file paths, shows the shared progress dialog and runs BlendTask. Its
 * background step builds a timestamped file name in the save folder and calls blend. onPostExecute
 * then closes the dialog and either reports the failure or registers the file with the gallery and
 * opens My Work; it finishes this screen in both cases.
 */
package com.live.camera.light.Effect.Colorbay.VideoEditing;

import static org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_AAC;
import static org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_H264;
import static org.bytedeco.ffmpeg.global.avutil.AV_PIX_FMT_YUV420P;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.live.camera.light.Effect.Colorbay.LocalActivity;
import com.live.camera.light.Effect.Colorbay.MyApplication;
import com.live.camera.light.Effect.Colorbay.MyWorkAlbum;
import com.live.camera.light.Effect.R;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.live.camera.light.Effect.Utility.Debug;
import com.live.camera.light.Effect.Utility.Utils;

import org.bytedeco.javacv.FFmpegFrameFilter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

import java.io.File;

/**
 * Blends the effect video ("Emedia") over the user's video ("media") into a new mp4 in the save
 * folder, then shows it in My Work.
 */
public class JoinVideo extends LocalActivity {
    /**
     * File paths of the user's video and of the effect video, read once in onCreate.
     */
    String media;
    String Emedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_check);
        mcontext = getActivity();
        media = getIntent().getStringExtra("media");
        Emedia = getIntent().getStringExtra("Emedia");
        Utils.progressDialog(getActivity());
        new BlendTask().execute();
    }

    /**
     * Screen blend in gbrp (the effect is bright on black), the effect scaled to the video's size,
     * ending with the shorter of the two, the video's sound kept.
     */
    static void blend(String media, String emedia, String out) throws Exception {
        try (FFmpegFrameGrabber base = new FFmpegFrameGrabber(media);
             FFmpegFrameGrabber fx = new FFmpegFrameGrabber(emedia)) {
            base.start();
            int w = base.getImageWidth(), h = base.getImageHeight();
            // Set before start so that the grabber scales every effect frame to the base video's
            // size, since the blend needs equal sizes.
            fx.setImageWidth(w);
            fx.setImageHeight(h);
            fx.start();
            try (FFmpegFrameFilter filter = new FFmpegFrameFilter(
                         "[0:v]format=gbrp[b];[1:v]format=gbrp[e];[b][e]blend=all_mode=screen,format=bgr24[v]", w, h);
                 FFmpegFrameRecorder rec = new FFmpegFrameRecorder(out, w, h, base.getAudioChannels())) {
                // Two inputs, matching [0:v] and [1:v] in the graph; this is set before start.
                filter.setVideoInputs(2);
                filter.setFrameRate(base.getFrameRate());
                filter.start();
                rec.setFormat("mp4");
                rec.setVideoCodec(AV_CODEC_ID_H264);
                // yuv420p output for H.264; the recorder converts the filter's bgr24 frames to it.
                rec.setPixelFormat(AV_PIX_FMT_YUV420P);
                rec.setFrameRate(base.getFrameRate());
                rec.setVideoBitrate(4_000_000);
                // The recorder was given the base's channel count. With 0 channels no audio codec
                // is set, and the file is video only.
                if (base.getAudioChannels() > 0) {
                    rec.setAudioCodec(AV_CODEC_ID_AAC);
                    rec.setSampleRate(base.getSampleRate());
                }
                rec.start();
                Frame f, e, o;
                while ((f = base.grab()) != null) {
                    // Audio frames go straight to the recorder. Each video frame of the base is
                    // paired one to one with the effect's next frame.
                    if (f.samples != null) {
                        rec.record(f);
                    } else if (f.image != null) {
                        if ((e = fx.grabImage()) == null) break;
                        // Input 0 is the base and input 1 the effect, as the graph's [b] and [e]
                        // labels expect. pull drains every frame the blend has ready.
                        filter.push(0, f);
                        filter.push(1, e);
                        while ((o = filter.pull()) != null) rec.record(o);
                    }
                }
                // Null pushes mark both inputs as ended, so the filter hands out the frames it
                // still holds.
                filter.push(0, null);
                filter.push(1, null);
                while ((o = filter.pull()) != null) rec.record(o);
            }
        }
    }

    class BlendTask extends AsyncTask<Void, Void, File> {
        @Override
        protected File doInBackground(Void... voids) {
            // getDirPath ends with a separator, so the name joins directly; the millisecond stamp
            // keeps names apart.
            File out = new File(ChangeConstants.getDirPath(getActivity()) + "LightEffect_" + System.currentTimeMillis() + ".mp4");
            try {
                out.getParentFile().mkdirs();
                blend(media, Emedia, out.getAbsolutePath());
                return out;
            } catch (Exception e) {
                Debug.PrintException(e);
                // A half-written file is removed so that only finished videos stay in the folder.
                out.delete();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File out) {
            Utils.progressDialogDismiss();
            if (out == null) {
                Toast.makeText(getApplicationContext(), "Video not created", Toast.LENGTH_SHORT).show();
            } else {
                ((MyApplication) getApplication()).refreshGallery(out);
                startActivity(new Intent(getActivity(), MyWorkAlbum.class).putExtra("Flagtype", "Video"));
            }
            finish();
        }
    }
}
