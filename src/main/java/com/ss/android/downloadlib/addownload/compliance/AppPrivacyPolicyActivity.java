/*
 * Shows a privacy policy page in a WebView for the ad tied to a download id in the intent.
 * loadAdInfo looks up the AdInfo and takes its policy URL. When that URL is empty, it uses a value
 * from the extra JSON settings, or a fixed default string. initViews sets up the back button and
 * WebView settings, installs a client that decides which URL schemes stay in the view, removes
 * three named JavaScript interfaces, and loads the URL. If the renderer dies, the WebView is
 * removed and destroyed. The back button and system back both send a refer event with the ad id.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.AdInfo;
import com.ss.android.downloadlib.jump.AdLogger;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

/**
 * 隐私政策webview页
 */
public class AppPrivacyPolicyActivity extends Activity {

    /**
     * Set by loadAdInfo before initViews runs; policyUrl is never empty when loadUrl is called.
     */
    private long downloadId;
    private long adId;
    private String policyUrl;
    private ImageView backButton;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_privacy_policy);
        // initViews loads policyUrl, so it runs only after loadAdInfo has found an AdInfo.
        if (loadAdInfo()) {
            initViews();
        } else {
            AppInstallHelper.finishActivitySafely(this);
        }
    }

    public static void start(Activity activity, long downloadId) {
        Intent intent = new Intent(activity, AppPrivacyPolicyActivity.class);
        // This extra key must match the one loadAdInfo reads, or the lookup uses id 0.
        intent.putExtra(decrypt_string.decrypt(new int[]{34092, 77, 92, 92, 115, 69, 66, 74, 67, 115, 69, 72}), downloadId);
        activity.startActivity(intent);
    }

    private boolean loadAdInfo() {
        downloadId = getIntent().getLongExtra(decrypt_string.decrypt(new int[]{34794, 139, 154, 154, 181, 131, 132, 140, 133, 181, 131, 142}), 0);
        AdInfo adInfo = AdInfoRepository.getInstance().getAdInfo(downloadId);
        if (adInfo == null) {
            return false;
        }
        adId = adInfo.adId;
        policyUrl = adInfo.policyUrl;
        // TextUtils.isEmpty is true for both null and an empty string, so either one triggers the
        // fallback.
        if (TextUtils.isEmpty(policyUrl)) {
            // optString returns the fixed default string when the settings key is absent.
            policyUrl = DownloadGlobals.getExtraJson().optString(decrypt_string.decrypt(new int[]{10688, 161, 164, 159, 176, 178, 169, 182, 161, 163, 185, 159, 162, 161, 163, 171, 181, 176, 159, 181, 178, 172}), decrypt_string.decrypt(new int[]{2462, 246, 234, 234, 238, 237, 164, 177, 177, 237, 248, 168, 179, 234, 234, 253, 250, 240, 179, 234, 241, 237, 176, 238, 237, 234, 255, 234, 238, 176, 253, 241, 243, 177, 241, 252, 244, 177, 255, 250, 179, 234, 251, 234, 236, 247, 237, 179, 237, 247, 234, 251, 177, 238, 251, 236, 237, 241, 240, 255, 242, 179, 238, 236, 247, 232, 255, 253, 231, 179, 238, 255, 249, 251, 176, 246, 234, 243, 242}));
        }
        return true;
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_privacy_back);
        webView = (WebView) findViewById(R.id.privacy_webview);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final long adId = AppPrivacyPolicyActivity.this.adId;
                ComplianceEvents.sendReferEvent(decrypt_string.decrypt(new int[]{36179, 63, 35, 12, 50, 35, 35, 12, 35, 33, 58, 37, 50, 48, 42, 12, 48, 63, 58, 48, 56, 12, 48, 63, 60, 32, 54}), adId);
                finish();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(16);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Saving passwords and file access are turned off for this WebView.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads send the URL to the same check: the request form is used on newer
                // API levels and the string form on older ones.
                return isInternalScheme(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return isInternalScheme(Uri.parse(url));
            }

            // Returning true tells the framework the app has dealt with the dead renderer, so the
            // app process is not killed with it.
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // didCrash exists only from API 26, so older levels defer to the default handling.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                    return super.onRenderProcessGone(view, detail);
                }
                // didCrash is false when the system killed the renderer to free memory, and true
                // when it crashed; each case logs a different message.
                if (!detail.didCrash()) {
                    AdLogger.log(decrypt_string.decrypt(new int[]{63676, 239, 197, 207, 200, 217, 209, 156, 215, 213, 208, 208, 217, 216, 156, 200, 212, 217, 156, 235, 217, 222, 234, 213, 217, 203, 156, 206, 217, 210, 216, 217, 206, 213, 210, 219, 156, 204, 206, 211, 223, 217, 207, 207, 156, 200, 211, 156, 206, 217, 223, 208, 221, 213, 209, 156, 209, 217, 209, 211, 206, 197, 146, 156, 238, 217, 223, 206, 217, 221, 200, 213, 210, 219, 146, 146, 146}));
                }
                else {
                    AdLogger.log(decrypt_string.decrypt(new int[]{60034, 214, 234, 231, 162, 213, 231, 224, 212, 235, 231, 245, 162, 240, 231, 236, 230, 231, 240, 235, 236, 229, 162, 242, 240, 237, 225, 231, 241, 241, 162, 225, 240, 227, 241, 234, 231, 230, 163}));
                }
                // A WebView whose renderer is gone cannot be used again, so it is detached from
                // its parent and destroyed.
                if (view != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    view.destroy();
                }
                return true;
            }

            // Returns false, letting the WebView load the URL, only when the scheme equals one of
            // two fixed strings. Any other scheme, including null, returns true, so the WebView
            // does not load it and nothing else opens it.
            private boolean isInternalScheme(Uri uri) {
                String scheme = uri.getScheme();
                return ! decrypt_string.decrypt(new int[]{43889, 25, 5, 5, 1}).equals(scheme) &&
                        ! decrypt_string.decrypt(new int[]{20598, 30, 2, 2, 6, 5}).equals(scheme);
            }
        });

        // Done before loadUrl, because interface removals take effect from the next page load.
        removeJsInterfaces(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(policyUrl);
    }

    /**
     * Removes three named interfaces in order. If removing the first or second throws, the method
     * returns and the rest are not attempted; a failure on the third is ignored.
     */
    private void removeJsInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{55587, 80, 70, 66, 81, 64, 75, 97, 76, 91, 105, 66, 85, 66, 97, 81, 74, 71, 68, 70, 124}));
        } catch (Throwable ignored) {
            return;
        }
        try {
            webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{36401, 80, 82, 82, 84, 66, 66, 88, 83, 88, 93, 88, 69, 72}));
        } catch (Throwable ignored) {
            return;
        }
        try {
            webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{3902, 95, 93, 93, 91, 77, 77, 87, 92, 87, 82, 87, 74, 71, 106, 76, 95, 72, 91, 76, 77, 95, 82}));
        } catch (Throwable ignore) { }
    }

    @Override
    public void onBackPressed() {
        final long adId = this.adId;
        // The event is sent before super.onBackPressed finishes the activity.
        ComplianceEvents.sendReferEvent(decrypt_string.decrypt(new int[]{29713, 125, 97, 78, 112, 97, 97, 78, 97, 99, 120, 103, 112, 114, 104, 78, 114, 125, 120, 114, 122, 78, 114, 125, 126, 98, 116}), adId);
        super.onBackPressed();
    }
}
