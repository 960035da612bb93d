/*
 * Connects JavaScript calls from an ad web page to native callbacks. Methods marked
 * JavascriptInterface can be called by page script once this object is added to a web view. Each
 * one notifies the AdCallback when one is set and then writes a debug line through VADLog.
 */
package com.vivo.mobilead.unified.base.listener;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.widget.web.AdWebView;
import com.vivo.mobilead.util.VADLog;

public class WebJsInterface {

    private AdWebView adObject;
    private AdCallback callback;

    public WebJsInterface(Context context, AdWebView model, AdCallback callback) {
        // Either field may be null. With a null callback, every bridge method only logs.
        this.adObject = model;
        this.callback = callback;
    }

    /**
     * js 调用事件
     */
    @JavascriptInterface
    public void commonClick(int type) {
        // A new AdModel is built from the web view on each click. The callback therefore gets the
        // view's current native info together with the type the script passed.
        if (callback != null) {
            AdModel model = new AdModel().fillNativeInfo(adObject);
            callback.onWebClick(type, model);
        }
        // The type is appended to the log text so the script's argument shows up in the debug log.
        String content = decrypt_string.decrypt(new int[]{7173, 37, 40, 40, 40, 40, 59, 37, 102, 106, 104, 104, 106,
                107, 70, 105, 108, 102, 110, 37}) + type;
        VADLog.d(decrypt_string.decrypt(new int[]{17496, 18, 11, 17, 54, 44, 61, 42, 62, 57, 59, 61}), content);
    }

    @JavascriptInterface
    public void onClose() {
        if (callback != null) {
            callback.onPageClosed();
        }
        String content = decrypt_string.decrypt(new int[]{8518, 102, 107, 107, 107, 107, 120, 102, 41, 40, 5, 42, 41,
                53, 35, 102});
        VADLog.d(decrypt_string.decrypt(new int[]{13939, 57, 32, 58, 29, 7, 22, 1, 21, 18, 16, 22}), content);
    }

    @JavascriptInterface
    public void onLoadFinish() {
        if (callback != null) {
            callback.onPageLoaded();
        }
        String content = decrypt_string.decrypt(new int[]{35478, 182, 187, 187, 187, 187, 168, 182, 249, 248, 218, 249,
                247, 242, 208, 255, 248, 255, 229, 254, 182});
        VADLog.d(decrypt_string.decrypt(new int[]{49875, 153, 128, 154, 189, 167, 182, 161, 181, 178, 176, 182}),
                content);
    }
}
