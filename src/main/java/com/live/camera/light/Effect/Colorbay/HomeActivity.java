package com.live.camera.light.Effect.Colorbay;

import android.content.Intent;
import android.os.Bundle;

import com.live.camera.light.Effect.Colorbay.VideoEditing.EffectList;
import com.live.camera.light.Effect.R;

/**
 * The screen Splash opens: Effects, My Work and Privacy Policy. Leaving it returns RESULT_OK, so
 * that Splash finishes too.
 */
public class HomeActivity extends LocalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        mcontext = getActivity();
        setResult(RESULT_OK);
        findViewById(R.id.btn_effects).setOnClickListener(v -> startActivity(new Intent(getActivity(), EffectList.class)));
        findViewById(R.id.btn_my_work).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), MyWorkAlbum.class).putExtra("Flagtype", "Home")));
        findViewById(R.id.btn_privacy).setOnClickListener(v -> startActivity(new Intent(getActivity(), Privacy_policy.class)));
    }
}
