package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.common.decrypt_string;

/**
 * An ad's landing page: a web view that loads the address given under {@link #EXTRA_URL} (the key
 * under which the landing router puts the ad's address). The other landing activities (playable,
 * native, video, video-scroll) are this page under their own names, so that AdPolicy can tell
 * their kinds apart.
 */
public class TTWebPageActivity extends Activity {
    public static final String EXTRA_URL = decrypt_string.decrypt(new int[]{36419, 54, 49, 47});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
