/*
 * Shows a privacy policy page in a WebView, loading its address from a string resource once the
 * views are bound, and closes the screen when the back icon is tapped.
 */
package com.minovan.stickerwhatsapp.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minovan.stickerwhatsapp.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Binding must come after setContentView, because the bound views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // With a WebViewClient set, links that are followed load inside this WebView instead of
        // being handed to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getResources().getString(R.string.privacy_url));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
