/*
 * Activity that previews a saved image and lets the user go back, jump to HomeActivity, or share
 * the image. The path comes from the "image_uri" intent extra. Glide loads it into img_share, and
 * the same path is passed to ChangeConstants.ShareImage when the share view is tapped.
 */
package com.live.camera.light.Effect.Colorbay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.camera.light.Effect.R;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.live.camera.light.Effect.Utility.Utils;

public class SharePhoto extends LocalActivity implements View.OnClickListener {

    private String image_path;
    LinearLayout ll_back, ll_next;
    ImageView img_right, img_share, share_other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_photo);
        mcontext = getActivity();

        // loadAd runs only when a connection is available; the screen itself is built either way.
        if (Utils.isInternetConnected(getActivity())) {
            loadAd(this);
        }

        Init();
    }

    private void Init() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("image_uri")) {
            image_path = getIntent().getExtras().getString("image_uri");
        } else {
            finish();
        }

        TextView header_name = findViewById(R.id.header_name);
        header_name.setText(getResources().getString(R.string.share));
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(SharePhoto.this);
        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(SharePhoto.this);
        img_right = findViewById(R.id.img_right);
        // The right header button shows a home icon here, which matches ll_next's action of
        // opening HomeActivity.
        img_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_home));

        img_share = findViewById(R.id.img_share);
        Glide.with(getApplicationContext()).load(image_path).into(img_share);

        share_other = findViewById(R.id.share_other);
        share_other.setOnClickListener(SharePhoto.this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            onBackPressed();
        } else if (id == R.id.ll_next) {
            // Opens HomeActivity and finishes this screen, removing it from the back stack.
            startActivity(new Intent(getActivity(), HomeActivity.class));
            finish();
        } else if (id == R.id.share_other) {
            // Shares the same path string that Glide loaded into the preview.
            ChangeConstants.ShareImage(getActivity(), image_path);
        }
    }
}
