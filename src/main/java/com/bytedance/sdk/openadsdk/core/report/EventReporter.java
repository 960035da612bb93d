/*
 * Posts one timing record for a named stage to a fixed endpoint and only logs the outcome.
 * report() builds the body with buildParams, sends it as a plain string through the shared
 * RequestManager loader, and returns at once without waiting. Success, a null response and a
 * transport failure all end in log calls only, with no retry and no result passed back to the
 * caller.
 */
package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.HttpRequest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * 上报某个阶段的耗时及是否成功
     * @param stage 记录在哪个阶段
     * @param consume 耗时
     * @param success 请求是否成功
     */
    public static void report(String stage, long consume, boolean success) {
        // buildParams swallows JSONException, so a partially filled object can still be sent.
        JSONObject jsonObject = buildParams(stage, consume, success);
        HttpRequest request = RequestManager.getInstance().getLoader().newHttpRequest();
        // 获取地址
        request.setUrl(AdPolicy.buildDefaultUrl(com.common.decrypt_string.decrypt(new int[]{22092, 99, 45, 60, 37, 99, 45, 40, 99, 57, 34, 37, 35, 34, 99, 63, 40, 39, 99, 63, 56, 45, 56, 63, 99})));
        // Sent as string body text, whereas the device upload uses setJsonBody.
        request.setStringBody(jsonObject.toString());
        request.execute(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, AdResponseData response) {
                String tag = com.common.decrypt_string.decrypt(new int[]{43761, 183, 131, 148, 128, 132, 148, 159, 133, 178, 144, 157, 157, 180, 135, 148, 159, 133, 185, 148, 157, 129, 148, 131});
                // A non-null response is logged with its success flag and body whether or not it
                // succeeded; only a null response is logged as an error.
                if (response != null) {
                    LogUtils.logValues(tag, response.isSuccess(), response.getBody());
                } else {
                    LogUtils.error(tag, com.common.decrypt_string.decrypt(new int[]{24205, 195, 232, 249, 223, 232, 254, 253, 226, 227, 254, 232, 173, 228, 254, 173, 227, 248, 225, 225}));
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                // getMessage() can be null, and that null is passed to the logger unchanged.
                String msg = e.getMessage();
                LogUtils.error(com.common.decrypt_string.decrypt(new int[]{47841, 167, 147, 132, 144, 148, 132, 143, 149, 162, 128, 141, 141, 164, 151, 132, 143, 149, 169, 132, 141, 145, 132, 147}), msg);
            }
        });
    }

    private static JSONObject buildParams(String stage, long consume, boolean success) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The first field is a fixed event-type constant, so every report from this class
            // carries the same type.
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{39766, 34, 47, 38, 51}), com.common.decrypt_string.decrypt(new int[]{3310, 129, 152, 139, 156, 177, 136, 156, 139, 159}));
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{12239, 189, 166, 187}), stage);
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{22527, 158, 155, 160, 140, 155, 148, 160, 137, 154, 141, 140, 150, 144, 145}), SdkConstants.SDK_VERSION);
            // consume is stored in whatever unit the caller measured; success goes in as a JSON
            // boolean.
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{11082, 62, 35, 39, 47, 57, 62, 43, 39, 58}), consume);
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{8750, 71, 93, 113, 79, 73, 73}), success);
        } catch (JSONException e) {
            // ignore
        }
        return jsonObject;
    }

}
