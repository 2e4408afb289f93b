/*
 * Activity that lists the user's saved images and videos in two tabs beneath a banner ad. onCreate
 * picks a mode from the ad counters. In mode 0 the content is built at once and the banner loads
 * alongside it; in mode 1 a progress dialog is shown and the content is built only when the banner
 * loads or fails. LoadContent is a one-shot gate, so however many paths reach it, the tabs are
 * built only once. The banner network comes from ChangeConstants.B_type, and whichever banner view
 * is created is paused, resumed and destroyed along with the activity.
 */
package com.live.camera.light.Effect.Colorbay;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.live.camera.light.Effect.Colorbay.Fragments.SavedImageList;
import com.live.camera.light.Effect.Colorbay.Fragments.SavedVideoList;
import com.live.camera.light.Effect.R;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.live.camera.light.Effect.Utility.Debug;
import com.live.camera.light.Effect.Utility.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class MyWorkAlbum extends LocalActivity implements ViewPager.OnPageChangeListener {
    public static String TAG;
    public static Context context;
    /**
     * Set in Init from the launching intent's "Flagtype" extra.
     */
    public static String Flagtype;
    public static ArrayList<Long> list = new ArrayList<>();
    /**
     * Starts at 1 and stays there until the content is built; LoadContent then sets it to 0 so
     * that later calls do nothing.
     */
    int loadflag=1;
    AdView admobBAdView;
    AdManagerAdView adManagerView;
    FrameLayout ll_ad,frmAdView;
    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywork_album);
        mcontext = getActivity();
        TAG = "MyWorkAlbum";
        context = getActivity();

        // Once adcount reaches App_counter, the activity also calls loadAd and uses mode 0. Before
        // that, B_loader picks the mode, and LoadBannerAD treats any non-zero value as mode 1.
        if(ChangeConstants.adcount>=ChangeConstants.App_counter) {
            loadAd(this);
            LoadBannerAD(0);
        }else{
            LoadBannerAD(ChangeConstants.B_loader);
        }
    }

    /**
     * Dismisses the progress dialog, hides txt_ad and builds the tabs. With mode 0 and B_type 4,
     * LoadGoogleBanner reaches this method twice; the second call finds loadflag at 0 and returns.
     */
    private void LoadContent(){
        if(loadflag==1){
            loadflag=0;
            Utils.progressDialogDismiss();
            TextView txt_ad = findViewById(R.id.txt_ad);
            txt_ad.setVisibility(View.GONE);
            Init();
        }
    }


    private void Init() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("Flagtype")) {
            Flagtype = getIntent().getExtras().getString("Flagtype");
        } else {
            finish();
        }


        ViewPager viewPager = findViewById(R.id.pager);
        // Tabs follow insertion order: position 0 is SavedImageList titled "Image" and position 1
        // is SavedVideoList titled "Video". setupWithViewPager takes the tab titles from
        // getPageTitle.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SavedImageList(), "Image");
        adapter.addFragment(new SavedVideoList(), "Video");
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        TextView header_name = findViewById(R.id.header_name);
        header_name.setText(getResources().getString(R.string.my_work));

        LinearLayout ll_back = findViewById(R.id.ll_back);
        LinearLayout ll_next = findViewById(R.id.ll_next);
        ll_next.setVisibility(View.INVISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * one list always matches index i in the other.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Switching tabs stops every JCVideoPlayer, so playback does not continue behind the other
     * tab.
     */
    @Override
    public void onPageSelected(int position) {
        Log.e(TAG, "TAB Position Is ----" + position);
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        // Releases all players before closing, then calls finish directly instead of
        // super.onBackPressed.
        JCVideoPlayer.releaseAllVideos();
        finish();
    }




    /**
     * Counts every banner attempt in ChangeConstants.adcount, which onCreate compares with
     * App_counter. When offline, the ad area is hidden and the content is built straight away, so
     * the progress dialog is never shown.
     */
    private void LoadBannerAD(final int adtype) {

        ChangeConstants.adcount++;

        if(Utils.isInternetConnected(getActivity())) {
            if(adtype==0){
                LoadGoogleBanner(0);
            }else {
                Utils.progressDialog(getActivity());
                LoadGoogleBanner(1);
            }
        }else {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }

    }



    /**
     * In mode 0 the content is built first. B_type then picks the banner: 1 is AdMob, 2 is Ad
     * Manager, and 3 alternates between them using adcountADSBanner. A value of 4, or any other
     * value, hides the ad area and builds the content.
     */
    private void LoadGoogleBanner(final int adtype) {

        ll_ad = findViewById(R.id.ll_ad);
        frmAdView = findViewById(R.id.frmAdView);
        if(adtype==0) {
            LoadContent();
        }

        if(ChangeConstants.B_type==4) {
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }else if(ChangeConstants.B_type==3){
            ChangeConstants.adcountADSBanner++;
            // The counter is incremented before the test. Starting from 0 it becomes 1, which is
            // odd, so the Ad Manager banner loads; next time it becomes 2, which is even, so AdMob
            // loads.
            if(ChangeConstants.adcountADSBanner%2==0){
                LoadAdmobBanner(adtype);
            }else {
                LoadADXBanner(adtype);
            }

        }else if(ChangeConstants.B_type==2) {
            LoadADXBanner(adtype);

        }else if(ChangeConstants.B_type==1){
            LoadAdmobBanner(adtype);
        }else {
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    /**
     * Replaces any view in frmAdView with a new Ad Manager banner. In mode 1, both a successful
     * load and a failure call LoadContent, so the dialog is dismissed either way; a failure also
     * hides the ad area.
     */
    private void LoadADXBanner(final int adtype) {
        // ad manager banner
        adManagerView = new AdManagerAdView(MyWorkAlbum.this);
        adManagerView.setAdUnitId(ChangeConstants.B_adx_id);
        adManagerView.setAdSize(AdSize.BANNER);
        frmAdView.removeAllViews();
        frmAdView.addView(adManagerView);
        adManagerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                ll_ad.setVisibility(View.GONE);
                if(adtype==1){
                    LoadContent();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(adtype==1){
                    LoadContent();
                }

            }
        });
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adManagerView.loadAd(adRequest);
    }

    /**
     * Same flow as LoadADXBanner, but with an AdMob AdView and B_admob_id.
     */
    private void LoadAdmobBanner(final int adtype) {
        // admob banner
        admobBAdView = new AdView(MyWorkAlbum.this);
        admobBAdView.setAdUnitId(ChangeConstants.B_admob_id);
        admobBAdView.setAdSize(AdSize.BANNER);
        frmAdView.removeAllViews();
        frmAdView.addView(admobBAdView);
        admobBAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                ll_ad.setVisibility(View.GONE);
                if(adtype==1){
                    LoadContent();
                }
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(adtype==1){
                    LoadContent();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        admobBAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // Pauses only the banner views that were actually created; onResume and onDestroy guard
        // against null in the same way.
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
            if(admobBAdView!=null){
                admobBAdView.destroy();
            }
            if(adManagerView!=null){
                adManagerView.destroy();
            }
        }catch (Exception e){
            Debug.PrintException(e);
        }
        super.onDestroy();
    }


}
