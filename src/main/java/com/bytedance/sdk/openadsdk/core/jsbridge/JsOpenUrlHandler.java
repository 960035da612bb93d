/*
 * Opens a landing page on request from page script. The request supplies a target and an optional
 * label, and the handler passes both, together with the context captured at registration, to
 * TTDelegateActivity.openLandingPage. Every call returns null, and failures are logged as a
 * warning instead of being thrown.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class JsOpenUrlHandler extends SyncHandler<JSONObject, JSONObject> {

    private Context context;
    private AdModel adModel;

    public static void register(final BridgeDispatcher dispatcher, final Context context, final AdModel adModel) {
        JsOpenUrlHandler handler = new JsOpenUrlHandler(context, adModel);
        dispatcher.register(decrypt_string.decrypt(new int[]{38931, 124, 99, 118, 125, 93, 118, 100, 80, 124, 126, 126, 124, 125, 68, 118, 113, 67, 114, 116, 118}), handler);
    }

    public JsOpenUrlHandler(Context context, AdModel adModel) {
        this.context = context;
        this.adModel = adModel;
    }

    @Override
    public JSONObject execute(JSONObject jsonObject, CallContext context) throws Exception {
        String targetKey = decrypt_string.decrypt(new int[]{19148, 187, 169, 174, 147, 185, 190, 160});
        String labelKey = decrypt_string.decrypt(new int[]{50732, 91, 73, 78, 115, 88, 69, 88, 64, 73});
        try {
            // optString yields an empty string for an absent key. A null request throws
            // NullPointerException here, which the catch below logs.
            String target = jsonObject.optString(targetKey);
            String label = jsonObject.optString(labelKey);
            // Without a target, nothing is opened.
            if (TextUtils.isEmpty(target)) {
                return null;
            }
            // A missing or empty label is replaced by a fixed default before the page is opened.
            if (TextUtils.isEmpty(label)) {
                label = decrypt_string.decrypt(new int[]{1133});
            }
            TTDelegateActivity.openLandingPage(this.context, target, label);
        } catch (Throwable e) {
            // The warning carries the throwable's message, which becomes the text null when the
            // throwable has no message.
            String msg = decrypt_string.decrypt(new int[]{5693, 80, 88, 73, 85, 82, 89, 7}) + e.getMessage();
            LogUtils.warn(decrypt_string.decrypt(new int[]{65394, 61, 2, 23, 28, 60, 23, 5, 37, 23, 16, 34, 19, 21, 23, 63, 23, 6, 26, 29, 22}), msg);
        }
        return null;
    }
}
