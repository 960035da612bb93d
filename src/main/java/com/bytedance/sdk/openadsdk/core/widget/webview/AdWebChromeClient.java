/*
 * Chrome client for ad WebViews. It watches console messages for a URI with a particular scheme
 * and forwards it for the ad session, passes page progress to an optional listener, and sends
 * every JS dialog through WebInterceptor. A dialog the interceptor accepts is confirmed at once
 * and reported as handled. Otherwise false is returned and WebView applies its default dialog
 * handling.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.WebInterceptor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.util.AdUrlUtils;
import com.bytedance.sdk.openadsdk.core.webview.AdWebListener;
import com.common.decrypt_string;

public class AdWebChromeClient extends WebChromeClient {
    private static final String TAG = WebChromeClient.class.getSimpleName();
    private final AdSession adInfo;
    /**
     * Null when the single-argument constructor is used, so each use is guarded.
     */
    private AdWebListener progressListener;

    public AdWebChromeClient(AdSession adInfo) {
        this.adInfo = adInfo;
    }

    public AdWebChromeClient(AdSession adInfo, AdWebListener progressListener) {
        this.adInfo = adInfo;
        this.progressListener = progressListener;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A new 10x10 ARGB bitmap, whose pixels start fully transparent, replaces the system's
        // default video poster.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // This overload returns nothing, so the message is checked and still always passed to
        // super.
        if (!TextUtils.isEmpty(message)) {
            handleUri(message);
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null && !TextUtils.isEmpty(consoleMessage.message())) {
            // Reports the message as consumed only when handleUri matched; any other message goes
            // to the default handling.
            if (handleUri(consoleMessage.message())) {
                return true;
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    private boolean handleUri(String uri) {
        try {
            Uri mUri = Uri.parse(uri);
            // Plain console text has no scheme, so getScheme returns null and the
            // NullPointerException is caught, giving false.
            String scheme = mUri.getScheme().toLowerCase();
            if (decrypt_string.decrypt(new int[]{54051, 65, 90, 87, 70, 71, 66, 77, 64, 70}).equals(scheme)) {
                // Returns true whenever the scheme matches, whatever postUrlIfAllowed decides.
                AdUrlUtils.postUrlIfAllowed(mUri, adInfo);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
            progressListener.onProgressChanged(view, newProgress);
        }
        LogUtils.log(decrypt_string.decrypt(new int[]{57324, 131, 130, 188, 158, 131, 139, 158, 137, 159, 159, 175, 132, 141, 130, 139, 137, 136, 214, 204}) + newProgress);
        // Fires for every progress value from 91 to 100, so the listener may be called more than
        // once per load, for example at 95 and again at 100.
        if (newProgress > 90) {
            if (progressListener != null) {
                progressListener.onProgressNearlyDone(view);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Codes 1 to 4 mark alert, confirm, prompt and beforeunload. Returning true tells WebView
        // the dialog was handled, so none is shown.
        boolean intercepted = WebInterceptor.reportInterception(this.adInfo, 1, message);
        if (intercepted) {
            result.confirm();
        }
        return intercepted;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        boolean intercepted = WebInterceptor.reportInterception(this.adInfo, 2, message);
        if (intercepted) {
            result.confirm();
        }
        return intercepted;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The no-argument confirm() accepts the prompt without supplying a value.
        boolean intercepted = WebInterceptor.reportInterception(this.adInfo, 3, message);
        if (intercepted) {
            result.confirm();
        }
        return intercepted;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        boolean intercepted = WebInterceptor.reportInterception(this.adInfo, 4, message);
        if (intercepted) {
            result.confirm();
        }
        return intercepted;
    }
}
