/*
 * Answers a script query for the tracked state of one item, keyed by an id in the arguments.
 * execute delegates to the static parse, which looks the id up in AdEventCache and returns that
 * state object directly. When the arguments are null or the id is empty, parse instead returns a
 * default object that fillResult fills with four fixed fields. Any Throwable is swallowed and
 * whatever jsonData holds at that point is returned, so the reply is never null.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.download.AdEventCache;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Js交互: 日志埋点统计获取
 */
public class JsResponseHandler extends SyncHandler<JSONObject, JSONObject> {

    /**
     * A single stateless instance serves every call.
     */
    public static void register(BridgeDispatcher dispatcher) {
        JsResponseHandler handler = new JsResponseHandler();
        dispatcher.register(decrypt_string.decrypt(new int[]{9590, 17, 19, 2, 50, 25, 1, 24, 26, 25, 23, 18, 37, 2, 23, 2, 3, 5}), handler);
    }


    @Override
    public JSONObject execute(JSONObject arguments, CallContext callContext) throws Exception {
        return parse(arguments);
    }


    /**
     * Returns a non-null object on every path. If the cache returns null, the toString call in the
     * debug log throws, the catch swallows it, and an empty object is returned.
     */
    public static JSONObject parse(JSONObject json) {
        String tag = decrypt_string.decrypt(new int[]{63878, 193, 227, 242, 194, 233, 241, 232, 234, 233, 231, 226, 213, 242, 231, 242, 243, 245, 203, 227, 242, 238, 233, 226});
        JSONObject jsonData = new JSONObject();
        try {
            if (json == null) {
                fillResult(jsonData, 1,
                        decrypt_string.decrypt(new int[]{42982, 150, 135, 148, 135, 139, 149, 198, 143, 149, 198, 136, 147, 138, 138}),
                        1, 1);
                return jsonData;
            }

            String requestId = decrypt_string.decrypt(new int[]{1278, 159, 154, 161, 154, 145, 137, 144, 161, 146, 145, 159, 154, 161, 151, 154});
            // optString yields an empty string for a missing key, so a missing id and an empty id
            // take the same default path.
            String geckoId = json.optString(requestId);
            if (!TextUtils.isEmpty(geckoId)) {
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{34699, 204, 238, 255, 207, 228, 252, 229, 231, 228, 234, 239, 216, 255, 234, 255, 254, 248, 198, 238, 255, 227, 228, 239, 171, 234, 229, 234, 231, 242, 248, 226, 248, 193, 248, 228, 229, 171, 239, 228, 252, 229, 231, 228, 234, 239, 194, 239, 171}) + geckoId);
                // The cache's object is returned directly, so the caller sees exactly the fields
                // the cache holds.
                JSONObject downloadState = AdEventCache.getStats(geckoId); //获取当前状态
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{6809, 222, 252, 237, 221, 246, 238, 247, 245, 246, 248, 253, 202, 237, 248, 237, 236, 234, 212, 252, 237, 241, 246, 253, 185, 248, 247, 248, 245, 224, 234, 240, 234, 211, 234, 246, 247, 185, 253, 246, 238, 247, 245, 246, 248, 253, 211, 234, 246, 247, 185}) + downloadState.toString());
                return downloadState;
            } else {
                // Same defaults as the null-argument case; only the message string differs.
                fillResult(jsonData, 1,
                        decrypt_string.decrypt(new int[]{10134, 247, 242, 201, 242, 249, 225, 248, 201, 250, 249, 247, 242, 201, 255, 242, 182, 255, 229, 182, 248, 227, 250, 250}),
                        1, 1);
            }
        } catch (Throwable ignore) {
        }
        return jsonData;
    }

    /**
     * 填充jsonObject
     */
    private static void fillResult(JSONObject jsonObj, int jsbSdkVersion, String landingConfig, int addSzadParams, int fetchTemplateMode) {
        if (jsonObj == null) {
            return;
        }
        try {
            jsonObj.put(decrypt_string.decrypt(new int[]{55604, 87, 91, 80, 81}), jsbSdkVersion);
            jsonObj.put(decrypt_string.decrypt(new int[]{45429, 22, 26, 17, 16, 56, 6, 18}), landingConfig);
            jsonObj.put(decrypt_string.decrypt(new int[]{56179, 23, 28, 4, 29, 31, 28, 18, 23, 32, 7, 18, 7, 6, 0}), addSzadParams);
            jsonObj.put(decrypt_string.decrypt(new int[]{40551, 3, 8, 16, 9, 11, 8, 6, 3, 55, 21, 8, 4, 2, 20, 20, 53, 6, 19, 2}), fetchTemplateMode);
        } catch (Exception ex) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{20661, 242, 208, 193, 241, 218, 194, 219, 217, 218, 212, 209, 230, 193, 212, 193, 192, 198, 248, 208, 193, 221, 218, 209}), landingConfig);
        }
    }
}
