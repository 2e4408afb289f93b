/*
 * Activity that shows the privacy policy page in a WebView, under a header with a back button and
 * a hidden next button.
 */
package com.live.camera.light.Effect.Colorbay;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.camera.light.Effect.R;
import com.live.camera.light.Effect.Utility.Debug;
import com.live.camera.light.Effect.Utility.Utils;

public class Privacy_policy extends LocalActivity {

    private WebView mWebView;
    LinearLayout ll_next, ll_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

        TextView header_name = findViewById(R.id.header_name);
        header_name.setText("Privacy Policy");
        ll_next = findViewById(R.id.ll_next);
        ll_next.setVisibility(View.INVISIBLE);
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The progress dialog is shown before the page starts loading, and only onPageFinished
        // below dismisses it.
        Utils.progressDialog(getActivity());
        mWebView = findViewById(R.id.mWebView);

        mWebView.loadUrl("https://policy-pages.example/p/co.html");
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Setting a WebViewClient keeps link navigation inside this WebView, and when each page
        // finishes loading, the client closes the dialog.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Utils.progressDialogDismiss();
                Debug.e(TAG, "ONFINISH WEB ----");
            }
        });


    }


}
