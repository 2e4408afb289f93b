/*
 * Startup screen that fetches remote app settings, applies the ad configuration for this package,
 * runs the consent check and ad initialisation, then tries an app open ad before opening
 * HomeActivity. Steps chain through one main-thread Handler: checkConnection sends the request or
 * shows a no-internet dialog, the response handler parses the body or retries after 100 ms, and
 * consent leads to startApplication being posted 5 seconds later. An empty or unparsable body
 * opens HomeActivity directly. A button shown while the ad is pending lets the user go ahead
 * early, and back or destroy removes both pending runnables.
 */
package com.live.camera.light.Effect.Colorbay;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.ump.FormError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.camera.light.Effect.R;
import com.live.camera.light.Effect.Utility.AlertDialogManager;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.live.camera.light.Effect.Utility.ConsentSDK;
import com.live.camera.light.Effect.Utility.Debug;
import com.live.camera.light.Effect.Utility.Utils;
import com.live.camera.light.Effect.Utility.objects.AddData;
import com.live.camera.light.Effect.Utility.objects.MetaValuesData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class Splash extends LocalActivity {
    private final String TAG = this.getClass().getSimpleName();
    AlertDialogManager alert = new AlertDialogManager();
    private Button lay_lets_start;

    /**
     * Created in onCreate before anything is posted; every retry and delayed start goes through
     * it, so removeCallbacks on it cancels pending steps.
     */
    private Handler handler;
    /**
     * Removing itself first drops any other queued post of itself, so overlapping posts from the
     * consent callback and its error path run the ad step once.
     */
    Runnable startApplication = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(startApplication);
            onCallAppOpenAd();
        }
    };

    ArrayList<AddData> adData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        lay_lets_start = findViewById(R.id.lay_lets_start);
        // Hidden until onCallAppOpenAd; a click cancels the pending ad step and opens HomeActivity
        // at once.
        lay_lets_start.setVisibility(View.GONE);
        lay_lets_start.setOnClickListener(view -> {
            handler.removeCallbacks(startApplication);
            startMainActivity();
        });

        // Main looper, so the posted runnables and the view changes they make run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacks(checkConnection);
        // First connectivity check after 100 ms.
        handler.postDelayed(checkConnection, 100);
    }

    /**
     * Reached from startApplication; the button stays visible only while showAdIfAvailable is
     * pending, and its completion callback hides it again.
     */
    public void onCallAppOpenAd() {
        Application application = getApplication();
        // If the application is not an instance of MyApplication, log an error message and
        // start the MainActivity without showing the app open ad.
        if (!(application instanceof MyApplication)) {
            Debug.e(TAG, "Failed to cast application to MyApplication.");
            startMainActivity();
            return;
        }
        lay_lets_start.setVisibility(View.VISIBLE);
        // Show the app open ad.
        ((MyApplication) application)
                .showAdIfAvailable(
                        Splash.this,
                        () -> {
                            Debug.e(TAG, "AppOpenAd onShowAdComplete");
                            lay_lets_start.setVisibility(View.GONE);
                            startMainActivity();
                        });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity on top of the stack instead of
     * stacking another; its result returns to onActivityResult as request 366.
     */
    public void startMainActivity() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 366);
    }

    /**
     * A non-empty body goes to DisplayMoreAppsData, an empty body or any exception opens
     * HomeActivity, and an HTTP failure reposts checkConnection after 100 ms, so failures keep
     * retrying while they last.
     */
    private class MyUpdateAppDataResponseHandler extends AsyncHttpResponseHandler {

        public MyUpdateAppDataResponseHandler() {
            super();
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // A null body throws here and lands in the catch, which opens HomeActivity as an
                // empty body does.
                String response = new String(responseBody, "UTF-8");
                if (response.length() > 0) {
                    DisplayMoreAppsData(response);
                } else {
                    startMainActivity();
                }
            } catch (Exception e) {
                startMainActivity();
                Debug.PrintException(e);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Debug.e(TAG, "error:" + error.getMessage());
            handler.removeCallbacks(checkConnection);
            handler.postDelayed(checkConnection, 100);
        }
    }

    /**
     * Posts with a 60 * 1000 ms = 60 s timeout and redirects followed. An exception while building
     * the request is only logged, and then no further step is scheduled.
     */
    private void WebserviceCall() {
        try {
            RequestParams params = new RequestParams();
            params.put("", "");
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(60 * 1000);
            client.setEnableRedirects(true);
            client.setUserAgent("");
            client.post(getActivity(), ChangeConstants.getServerUrlPath("wallpaper/API/H_N_AppList.php"), params, new Splash.MyUpdateAppDataResponseHandler());
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Online, it sends the request; offline, it shows the settings dialog and schedules nothing,
     * and a later onNewIntent or a 362 result reruns it after one second.
     */
    Runnable checkConnection = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(checkConnection);
            if (Utils.isInternetConnected(getActivity())) {
                WebserviceCall();
            } else {
                alert.showNointernetSettingDialog(
                        getActivity(),
                        getString(R.string.connection_title),
                        getString(R.string.connection_not_available));
            }
        }
    };

    /**
     * Copies the ad settings of every entry whose appUrl equals this package into ChangeConstants.
     * If several entries match, the last one wins. Numeric fields go through Integer.parseInt, so
     * a non-numeric value throws to onSuccess, which opens HomeActivity. A missing or empty list
     * opens HomeActivity directly, as an empty body does. adData is never cleared, so a second
     * response appends to the first.
     */
    public void DisplayMoreAppsData(String data) {
        // TypeToken of a plain class: Gson reads the whole body as one MetaValuesData object.
        Type listType = new TypeToken<MetaValuesData>() {
        }.getType();
        // Malformed JSON throws JsonSyntaxException, which reaches onSuccess's catch.
        MetaValuesData metaValuesData = new Gson().fromJson(data, listType);
        if (metaValuesData != null) {
            if (metaValuesData.addDatas != null && !metaValuesData.addDatas.isEmpty()) {
                Debug.e(TAG, "adData SIZE ::::" + metaValuesData.addDatas.size());
                adData.addAll(metaValuesData.addDatas);
                for (int i = 0; i < adData.size(); i++) {
                    // Entries kept from an earlier response are scanned again too, so the last
                    // matching entry across all responses sets the values.
                    if (adData.get(i).appUrl.equals("com.live.camera.light.Effect")) {
                        Debug.e(TAG, "adData::::" + adData.get(i).appUrl);
                        ChangeConstants.App_update = Integer.parseInt(adData.get(i).app_update);
                        ChangeConstants.App_counter = Integer.parseInt(adData.get(i).app_counter);
                        ChangeConstants.A_type = Integer.parseInt(adData.get(i).a_type);
                        ChangeConstants.A_loader = Integer.parseInt(adData.get(i).a_loader);
                        ChangeConstants.A_admob_id = adData.get(i).a_admob_id;
                        ChangeConstants.A_adx_id = adData.get(i).a_adx_id;
                        ChangeConstants.B_type = Integer.parseInt(adData.get(i).b_type);
                        ChangeConstants.B_loader = Integer.parseInt(adData.get(i).b_loader);
                        ChangeConstants.B_admob_id = adData.get(i).b_admob_id;
                        ChangeConstants.B_adx_id = adData.get(i).b_adx_id;
                        ChangeConstants.N_type = Integer.parseInt(adData.get(i).n_type);
                        ChangeConstants.N_loader = Integer.parseInt(adData.get(i).n_loader);
                        ChangeConstants.N_admob_id = adData.get(i).n_admob_id;
                        ChangeConstants.N_adx_id = adData.get(i).n_adx_id;
                        ChangeConstants.I_type = Integer.parseInt(adData.get(i).i_type);
                        ChangeConstants.I_loader = Integer.parseInt(adData.get(i).i_loader);
                        ChangeConstants.I_admob_id = adData.get(i).i_admob_id;
                        ChangeConstants.I_adx_id = adData.get(i).i_adx_id;
                        ChangeConstants.R_type = Integer.parseInt(adData.get(i).r_type);
                        ChangeConstants.R_loader = Integer.parseInt(adData.get(i).r_loader);
                        ChangeConstants.R_admob_id = adData.get(i).r_admob_id;
                        ChangeConstants.R_adx_id = adData.get(i).r_adx_id;
                    }
                }
                // Reached whenever the list is non-empty, even if no entry matched, in which case
                // ChangeConstants keeps its earlier values.
                initializeConsentSDK(1);
                return;
            }
        }
        startMainActivity();
    }

    /**
     * When Mediation is 1 the extra mediation setup runs before mobile ads initialise. Both the
     * initialisation callback and any exception thrown while starting it, such as a failed cast of
     * the application context, post startApplication 5000 ms later, so the ad step runs either
     * way. The consent result and error are only logged and do not change the path.
     */
    public void initializeConsentSDK(int Mediation) {
        new ConsentSDK.Builder(getActivity()).build().checkConsentInformation(new ConsentSDK.ConsentCallback() {
            @Override
            public void onResult(boolean isRequestLocationInEeaOrUnknown, int isConsentStatus, FormError error) {
                Log.e(TAG, "isRequestLocationInEeaOrUnknown:" + isRequestLocationInEeaOrUnknown);
                Log.e(TAG, "isConsentStatus:" + isConsentStatus);
                if (error != null) {
                    Log.e(TAG, "ConsentInformation:" + error.getMessage());
                    Log.e(TAG, "ConsentInformation:" + error.getErrorCode());
                }
                try {
                    if (Mediation == 1) {
                        ((MyApplication) getActivity().getApplicationContext()).initFacebookMediationAd();
                    }
                    ((MyApplication) getActivity().getApplicationContext()).initializeMobileAds(initializationStatus -> {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        String status = statusMap.keySet().toString();
                        Debug.e(TAG, "initializationStatus:" + status);
                        // Loading of the app open ad starts here; startApplication tries to show
                        // it 5000 ms later.
                        showAppOpenAd();
                        handler.removeCallbacks(startApplication);
                        handler.postDelayed(startApplication, 5000);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.removeCallbacks(startApplication);
                    handler.postDelayed(startApplication, 5000);
                }
            }
        });
    }

    /**
     * A failed cast or setup is printed and ignored; the caller posts startApplication right after
     * regardless.
     */
    public void showAppOpenAd() {
        try {
            ((MyApplication) getActivity().getApplicationContext()).initAppOpenManager(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacks(checkConnection);
        handler.removeCallbacks(startApplication);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Same cleanup on destroy, since the queued runnables would otherwise keep running and
        // holding this activity.
        handler.removeCallbacks(checkConnection);
        handler.removeCallbacks(startApplication);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.e(TAG, "onUserLeaveHint onNewIntent");
        handler.removeCallbacks(checkConnection);
        handler.postDelayed(checkConnection, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.e(TAG, "onActivityResult requestCode:" + requestCode);
        Debug.e(TAG, "onActivityResult resultCode:" + resultCode);
        if (requestCode == 366) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 362) {
            handler.removeCallbacks(checkConnection);
            handler.postDelayed(checkConnection, 1000);
        }
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }
}
