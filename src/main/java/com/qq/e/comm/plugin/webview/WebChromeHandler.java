/*
 * Chrome client for ad pages that answers JavaScript prompts through a command bridge, grants
 * geolocation, and passes progress, titles and file-chooser requests to a ChromeListener. Both
 * helpers are optional setters: without a bridge each prompt is reported and consumed without a
 * reply, and without a listener file choosers are declined or answered with null.
 */
package com.qq.e.comm.plugin.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.bridge2.BridgeResult;

class WebChromeHandler extends WebChromeClient {
    private CommandListener bridge;
    private ChromeListener listener;

    public void setChromeListener(ChromeListener listener) {
        this.listener = listener;
    }

    public void setJsBridge(CommandListener commandListener) {
        this.bridge = commandListener;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * Every origin is granted but not retained (allow true, retain false), so the next request
     * reaches this method again.
     */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        callback.invoke(origin, true, false);
    }

    /**
     * The prompt message is the command. A successful parse confirms with the result data, and a
     * failure confirms with a text carrying the message and code, so the page call returns a
     * string; returning true suppresses the default dialog.
     */
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        BridgeResult r;
        // With no bridge yet, the message is reported and true is returned without confirming the
        // result.
        if (this.bridge == null) {
            ReportExtras p = new ReportExtras();
            p.put(decrypt_string.decrypt(new int[]{28783, 2, 28, 8}), message);
            ReportManager.report(100292, null, 1, p);
            return true;
        }
        r = this.bridge.parseResponse(message);
        if (r.isSuccess()) {
            result.confirm((String) r.getData());
            return true;
        }
        // Code 1000, which NO_OP_BRIDGE returns, and every other code build the same reply and log
        // line.
        switch (r.getCode()) {
            case 1000:
                result.confirm(decrypt_string.decrypt(new int[]{42027, 70, 78, 88, 88, 74, 76, 78, 17}) + r.getMessage() + decrypt_string.decrypt(new int[]{15479, 91, 20, 24, 19, 18, 77}) + r.getCode());
                Logger2.logArgs(String.format(decrypt_string.decrypt(new int[]{20984, 158, 153, 145, 148, 157, 156, 216, 149, 157, 139, 139, 153, 159, 157, 194, 216, 221, 139, 216, 213, 213, 198, 216, 208, 221, 156, 212, 221, 139, 209}), message, r.getCode(), r.getMessage()), new Object[0]);
                break;
            default:
                result.confirm(decrypt_string.decrypt(new int[]{42027, 70, 78, 88, 88, 74, 76, 78, 17}) + r.getMessage() + decrypt_string.decrypt(new int[]{15479, 91, 20, 24, 19, 18, 77}) + r.getCode());
                Logger2.logArgs(String.format(decrypt_string.decrypt(new int[]{20984, 158, 153, 145, 148, 157, 156, 216, 149, 157, 139, 139, 153, 159, 157, 194, 216, 221, 139, 216, 213, 213, 198, 216, 208, 221, 156, 212, 221, 139, 209}), message, r.getCode(), r.getMessage()), new Object[0]);
                break;
        }
        return true;
    }


    /**
     * Forwarded after the base call; dropped when no listener is set.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (this.listener != null) {
            this.listener.onProgress(newProgress);
        }
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (this.listener != null) {
            this.listener.onTitle(title);
        }
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{16700, 91, 88, 72, 99, 72, 93, 91, 99, 85, 82, 82, 89, 78, 99, 75, 89, 94, 74, 85, 89, 75}), decrypt_string.decrypt(new int[]{35344, 127, 126, 67, 120, 127, 103, 86, 121, 124, 117, 83, 120, 127, 127, 99, 117, 98, 56, 53, 99, 60, 53, 99, 57}), new Object[]{filePathCallback, fileChooserParams});
        // Returning false tells the WebView no chooser is shown; when true is returned, the
        // listener owns filePathCallback and must answer it.
        if (this.listener == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || fileChooserParams == null) {
            return false;
        }
        return this.listener.handleChooser(filePathCallback, fileChooserParams.createIntent());
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String str) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{51279, 40, 43, 59, 16, 59, 46, 40, 16, 38, 33, 33, 42, 61, 16, 56, 42, 45, 57, 38, 42, 56}), decrypt_string.decrypt(new int[]{15215, 0, 31, 10, 1, 41, 6, 3, 10, 44, 7, 0, 0, 28, 10, 29, 71, 74, 28, 67, 74, 28, 70}), new Object[]{valueCallback, str});
        // Delegates with a null capture value, so both forms share one path.
        openFileChooser(valueCallback, str, (String) null);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{60173, 106, 105, 121, 82, 121, 108, 106, 82, 100, 99, 99, 104, 127, 82, 122, 104, 111, 123, 100, 104, 122}), decrypt_string.decrypt(new int[]{57742, 225, 254, 235, 224, 200, 231, 226, 235, 205, 230, 225, 225, 253, 235, 252, 166, 171, 253, 162, 171, 253, 162, 171, 253, 167}), new Object[]{valueCallback, str, str2});
        // Builds an intent with a fixed action and category and the page's accept type, then lets
        // the listener show the chooser; with no listener the callback gets null so the page is
        // not left waiting.
        if (this.listener != null) {
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{46760, 201, 198, 204, 218, 199, 193, 204, 134, 193, 198, 220, 205, 198, 220, 134, 201, 203, 220, 193, 199, 198, 134, 239, 237, 252, 247, 235, 231, 230, 252, 237, 230, 252}));
            intent.addCategory(decrypt_string.decrypt(new int[]{813, 76, 67, 73, 95, 66, 68, 73, 3, 68, 67, 89, 72, 67, 89, 3, 78, 76, 89, 72, 74, 66, 95, 84, 3, 98, 125, 104, 99, 108, 111, 97, 104}));
            // A null or empty accept type falls back to a fixed type.
            intent.setType(TextUtils.isEmpty(str) ? decrypt_string.decrypt(new int[]{56708, 174, 171, 174}) : str);
            this.listener.openChooser(valueCallback, intent);
        } else if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
    }
}
