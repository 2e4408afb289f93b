/*
 * Shows the image named by the "image_uri" extra in a crop view, lets the user switch between free
 * and fixed aspect ratios, and hands the chosen rectangle back to the calling activity. onCreate
 * reads the intent before building the views because initView passes file_path straight to Glide.
 * A single click listener serves every button by comparing the clicked view with the stored button
 * fields. The next button packs width, height, left and top into one colon-separated string and
 * finishes with RESULT_OK.
 */
package com.live.camera.light.Effect.Colorbay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropImageView.CropMode;
import com.isseiaoki.simplecropview.CropImageView.ShowMode;
import com.live.camera.light.Effect.R;
import com.live.camera.light.Effect.Utility.Debug;
import com.live.camera.light.Effect.Utility.Utils;

public class Crop extends LocalActivity {
   String TAG = "Crop";
   private CropImageView cropImageView;
   private LinearLayout ll_back;
   private LinearLayout ll_next;
   private LinearLayout crop_11_b;
   private LinearLayout crop_169_b;
   private LinearLayout crop_34_b;
   private LinearLayout crop_43_b;
   private LinearLayout free_crop_b;
   private LinearLayout crop_916_b;
   private String file_path;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.crop);
      // Must run before initView, otherwise the Glide request below would load a null path.
      this.getIntentData();
      this.initView();
   }

   private void getIntentData() {
      Bundle b = this.getIntent().getExtras();
      // Without the extra, file_path stays null and nothing is logged.
      if (b != null && b.containsKey("image_uri")) {
         this.file_path = b.getString("image_uri");
         Debug.e(this.TAG, "file_path:" + this.file_path);
      }

   }

   private void initView() {
      TextView txt_title = this.findViewById(R.id.header_name);
      txt_title.setText(this.getResources().getString(R.string.crop));
      this.ll_next = this.findViewById(R.id.ll_next);
      this.ll_next.setOnClickListener(this.mOnClickListener);
      this.cropImageView = this.findViewById(R.id.cropimageview);
      // Starts in square mode, the same ratio the 1:1 button selects.
      this.cropImageView.setCropMode(CropMode.SQUARE);
      this.cropImageView.setHandleShowMode(ShowMode.SHOW_ALWAYS);
      this.cropImageView.setGuideShowMode(ShowMode.SHOW_ON_TOUCH);
      this.cropImageView.setFrameColor(ContextCompat.getColor(this.getActivity(), R.color.frame));
      this.cropImageView.setHandleColor(ContextCompat.getColor(this.getActivity(), R.color.handle));
      this.cropImageView.setGuideColor(ContextCompat.getColor(this.getActivity(), R.color.guide));
      this.free_crop_b = this.findViewById(R.id.free_crop_btn);
      this.crop_11_b = this.findViewById(R.id.crop_11_btn);
      this.crop_43_b = this.findViewById(R.id.crop_43_btn);
      this.crop_169_b = this.findViewById(R.id.crop_169_btn);
      this.crop_34_b = this.findViewById(R.id.crop_34_btn);
      this.crop_916_b = this.findViewById(R.id.crop_916_btn);
      this.ll_back = this.findViewById(R.id.ll_back);

      this.free_crop_b.setOnClickListener(this.mOnClickListener);
      this.crop_11_b.setOnClickListener(this.mOnClickListener);
      this.crop_43_b.setOnClickListener(this.mOnClickListener);
      this.crop_169_b.setOnClickListener(this.mOnClickListener);
      this.crop_34_b.setOnClickListener(this.mOnClickListener);
      this.crop_916_b.setOnClickListener(this.mOnClickListener);
      this.ll_back.setOnClickListener(this.mOnClickListener);

      // The bitmap is decoded asynchronously through the application context, so the crop view
      // stays empty until onResourceReady runs.
      Glide.with(this.getApplicationContext())
              .asBitmap()
              .load(this.file_path)
              .into(new CustomTarget<Bitmap>() {
                 public void onLoadCleared(Drawable placeholder) {
                 }

                 @Override
                 public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // Calls Utils to dismiss the progress dialog before the bitmap is shown, once
                    // loading has succeeded.
                    Utils.progressDialogDismiss();
                    Crop.this.cropImageView.setImageBitmap(bitmap);
                 }
              });
   }

   /**
    * As a field initialiser this listener is created during construction, so it already exists
    * when initView registers it on each button.
    */
   View.OnClickListener mOnClickListener = new View.OnClickListener() {
      public void onClick(View v) {
         if (v == Crop.this.ll_next) {
            // The crop rectangle is fetched four times and each float is truncated to int; for
            // example width 300.7, height 200.2, left 10.9 and top 5.0 become 300, 200, 10 and 5.
            int H = (int)Crop.this.cropImageView.getActualCropRect().height();
            int W = (int)Crop.this.cropImageView.getActualCropRect().width();
            int l = (int)Crop.this.cropImageView.getActualCropRect().left;
            int T = (int)Crop.this.cropImageView.getActualCropRect().top;
            Debug.e(Crop.this.TAG, "H----->" + H);
            Debug.e(Crop.this.TAG, "W----->" + W);
            Debug.e(Crop.this.TAG, "LEFT----->" + l);
            Debug.e(Crop.this.TAG, "TOP----->" + T);
            Intent returnintent = new Intent();
            // The result is packed as width:height:left:top under the key "cropp_path", so the
            // caller must split on ':' in exactly this order; the example above gives
            // "300:200:10:5".
            returnintent.putExtra("cropp_path", W + ":" + H + ":" + l + ":" + T);
            Crop.this.setResult(RESULT_OK, returnintent);
            Crop.this.finish();
         } else if (v == Crop.this.ll_back) {
            // Leaves through onBackPressed, so no result is set here.
            Crop.this.onBackPressed();
         } else if (v == Crop.this.free_crop_b) {
            // Each mode change is guarded so that an exception is only logged and the screen stays
            // open.
            try {
               Crop.this.cropImageView.setCropMode(CropMode.FREE);
            } catch (Exception e) {
               Debug.PrintException(e);
            }
         } else if (v == Crop.this.crop_11_b) {
            try {
               Crop.this.cropImageView.setCropMode(CropMode.SQUARE);
            } catch (Exception e) {
               Debug.PrintException(e);
            }
         } else if (v == Crop.this.crop_43_b) {
            try {
               Crop.this.cropImageView.setCropMode(CropMode.RATIO_4_3);
            } catch (Exception e) {
               Debug.PrintException(e);
            }
         } else if (v == Crop.this.crop_169_b) {
            try {
               Crop.this.cropImageView.setCropMode(CropMode.RATIO_16_9);
            } catch (Exception e) {
               Debug.PrintException(e);
            }
         } else if (v == Crop.this.crop_34_b) {
            try {
               Crop.this.cropImageView.setCropMode(CropMode.RATIO_3_4);
            } catch (Exception e) {
               Debug.PrintException(e);
            }
         } else if (v == Crop.this.crop_916_b) {
            try {
               Crop.this.cropImageView.setCropMode(CropMode.RATIO_9_16);
            } catch (Exception e) {
               Debug.PrintException(e);
            }
         }

      }
   };
}
