/*
 * Shows a two-column grid of 42 light-effect GIF previews from the server after first handling a
 * banner ad, and passes a chosen effect's video URL to EffectCheck. In mode 0, onCreate shows the
 * content at once and loads the banner beside it. In mode 1, it shows a progress dialog and waits
 * for the banner to load or fail before Init runs. A grid tap stores the matching .mp4 URL in the
 * static singleimgpath, which CliclItems reads, so a tap must be intercepted first.
 */
package com.live.camera.light.Effect.Colorbay.VideoEditing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.live.camera.light.Effect.Colorbay.LocalActivity;
import com.live.camera.light.Effect.Colorbay.VideoEditing.Adp.ADPGif;
import com.live.camera.light.Effect.R;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.live.camera.light.Effect.Utility.Debug;
import com.live.camera.light.Effect.Utility.Utils;

import java.util.ArrayList;

public class EffectList extends LocalActivity {
    public static ArrayList<String> VideoPaths = new ArrayList<String>();
    public static String TAG = "EffectList";
    public static Context context;
    View ChildView1;
    int rvimPosition1;
    ADPGif aDPGif;
    static String singleimgpath;
    static String positionImgpath;
    /**
     * Lets LoadContent run Init only once, since the ad path can call it twice, for example in
     * mode 0 with B_type 4.
     */
    int loadflag=1;
     AdView admobBAdView;
     AdManagerAdView adManagerView;
     FrameLayout frmAdView;
     FrameLayout ll_ad;
    static int DownloandType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_list);
        mcontext=getActivity();
        // When adcount has reached App_counter, loadAd runs and the banner uses mode 0. Otherwise
        // B_loader is passed, and any nonzero value there means mode 1.
        if (ChangeConstants.adcount>=ChangeConstants.App_counter)
        {
            loadAd(EffectList.this);
            LoadBannerAD(0);
        }else {
            LoadBannerAD(ChangeConstants.B_loader);
        }

    }

    private void LoadContent() {
        if(loadflag==1)
        {
            loadflag=0;
            Utils.progressDialogDismiss();
            findViewById(R.id.txt_ad).setVisibility(View.GONE);
            // INIT CONTENT AFTER AD IS DONE
            Init();
        }
    }

    private void Init() {
        ((TextView) findViewById(R.id.header_name)).setText("Effects");
        LinearLayout back=findViewById(R.id.ll_back);
        LinearLayout next=findViewById(R.id.ll_next);
        next.setVisibility(View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TAG = "EffectList";
        context = getActivity();
        VideoPaths.clear();
        // i runs from 0 through 41 inclusive, giving 42 URLs, light_0.gif to light_41.gif, under
        // the same server folder.
        for (int i = 0; i <= 41; i++) {
            VideoPaths.add(ChangeConstants.getServerUrlPath("LightEffect/Lightgifs/") + "light_" + i + ".gif");
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        aDPGif = new ADPGif(getActivity());
        recyclerView.setAdapter(aDPGif);
        aDPGif.addAll(VideoPaths);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rcv, MotionEvent e) {
                ChildView1 = rcv.findChildViewUnder(e.getX(), e.getY());
                if (ChildView1 != null && gestureDetector.onTouchEvent(e)) {
                    rvimPosition1 = rcv.getChildAdapterPosition(ChildView1);
                    singleimgpath = VideoPaths.get(rvimPosition1);
                    // Turns a preview URL into its video URL by replacing every Lightgifs with
                    // LightV and every .gif with .mp4. For example,
                    // .../LightEffect/Lightgifs/light_5.gif becomes
                    // .../LightEffect/LightV/light_5.mp4.
                    singleimgpath=singleimgpath.replace("Lightgifs", "LightV");
                    singleimgpath= singleimgpath.replace(".gif",".mp4");
                }
                // Returning false leaves the touch to the cell's own views.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Every call counts toward adcount and stores position and type. Only type 1 starts
     * EffectCheck. It passes the last tapped video URL rather than position, and it uses the
     * static context set in Init.
     */
    public static void CliclItems(String position, int type) {
        ChangeConstants.adcount++;
        Debug.e(TAG, "CLICK singleimgpath-------->" + singleimgpath);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);
        EffectList.positionImgpath = position;
        DownloandType=type;
        if (type == 1) {
            Intent i = new Intent(context, EffectCheck.class);
            i.putExtra("vpath", singleimgpath);
            context.startActivity(i);
        }
    }
    /**
     * Each call counts toward adcount. With no connection, the ad row is hidden and the content is
     * shown at once, whatever the mode.
     */
    private void LoadBannerAD(int  ab) {
        ChangeConstants.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            if(ab==0)
            {
                LoadGoogleBanner(0);
            }
            else {
                Utils.progressDialog(getActivity());
                LoadGoogleBanner(1);
            }
        } else {
            findViewById(R.id.ll_ad).setVisibility(View.GONE);
            LoadContent();
        }
    }
    /**
     * Chooses the banner network from B_type: 1 is AdMob, 2 is Ad Manager, and 3 alternates
     * between the two. A value of 4, or any other value, means no banner: the ad row is hidden and
     * the content is shown.
     */
    private void LoadGoogleBanner(final int  ab) {
        ll_ad = findViewById(R.id.ll_ad);
        frmAdView = findViewById(R.id.frmAdView);
        // In mode 0, the content is shown before the banner is even chosen; the banner still loads
        // afterwards.
        if(ab==0)
        {
            LoadContent();
        }
        if(ChangeConstants.B_type==4) {
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
        else if (ChangeConstants.B_type== 3) {
            ChangeConstants.adcountADSBanner++;
            // The counter is bumped before the test: 0 becomes 1, which is odd, so Ad Manager
            // loads; the next call gives 2, which is even, so AdMob loads.
            if (ChangeConstants.adcountADSBanner % 2 == 0) {
                LoadAdmobBanner(ab);
            } else {
                LoadADXBanner(ab);
            }
        }
        else if (ChangeConstants.B_type== 2) {
            LoadADXBanner(ab);
        } else if (ChangeConstants.B_type== 1) {
            LoadAdmobBanner(ab);
        } else {
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }
     private void LoadADXBanner(final int  ab) {
        adManagerView = new AdManagerAdView(this);
        adManagerView.setAdUnitId(ChangeConstants.B_adx_id);
        adManagerView.setAdSize(AdSize.BANNER);
        // Clears any earlier banner so the frame holds only this one.
        frmAdView.removeAllViews();
        frmAdView.addView(adManagerView);
        adManagerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed banner hides the ad row in both modes, but only mode 1 waits on this
                // callback to show the content.
                ll_ad.setVisibility(View.GONE);
                if(ab==1)
                {
                    LoadContent();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(ab==1)
                {
                    LoadContent();
                }
            }
        });
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // Start loading the ad in the background.
        adManagerView.loadAd(adRequest);
    }
    private void LoadAdmobBanner(final int  ab) {
        admobBAdView = new AdView(this);
        admobBAdView.setAdUnitId(ChangeConstants.B_admob_id);
        admobBAdView.setAdSize(AdSize.BANNER);
        frmAdView.removeAllViews();
        frmAdView.addView(admobBAdView);
        admobBAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                ll_ad.setVisibility(View.GONE);
                if(ab==1)
                {
                    LoadContent();
                }

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(ab==1)
                {
                    LoadContent();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        admobBAdView.loadAd(adRequest);
    }
    @Override
    public void onPause() {
        // The banners follow the activity's pause, resume and destroy; either view is null when
        // its network was never used.
        if (admobBAdView != null) {
            admobBAdView.pause();
        }
        if (adManagerView != null) {
            adManagerView.pause();
        }
        super.onPause();

    }
    @Override
    public void onResume() {
        super.onResume();
        if (admobBAdView != null) {
            admobBAdView.resume();
        }
        if (adManagerView != null) {
            adManagerView.resume();
        }
    }
    @Override
    public void onDestroy() {
        try {
            // Exceptions from destroying a banner are only logged, so the static context is still
            // cleared and super.onDestroy still runs.
            if (admobBAdView != null) {
                admobBAdView.destroy();
            }
            if (adManagerView != null) {
                adManagerView.destroy();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        // Drops the static context unless a later list has taken it.
        if (context == this) {
            context = null;
        }

        super.onDestroy();

    }
}
