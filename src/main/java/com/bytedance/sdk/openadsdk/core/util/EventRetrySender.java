/*
 * Sets the body of an HTTP request from an event JSON object. sendEvent asks ResponseParser to
 * transform the JSON for the given type. A result code of 4 sends the returned bytes with a fixed
 * content type, turns on response decoding and adds a header carrying the code. Any other code
 * sends the returned JSONObject as a JSON body, and no result sends the wrapped JSON string. The
 * two guarded variants check a setting first and otherwise use the wrapped string directly, with
 * no transform.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.util.Pair;

import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.download.HttpRequest;
import com.bytedance.sdk.component.utils.JsonUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings3.ResponseParser;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 按配置处理事件数据后设置请求体
 */
public class EventRetrySender extends HttpRequest {

    public EventRetrySender(HttpClient httpClient) {
        super(httpClient);
    }

    public void sendEvent(JSONObject jsonObject, String type) {
        Pair<Integer, ?> typeData = null;
        try {
            // A throw here is only logged and leaves typeData null, which sends the wrapped JSON
            // string.
            typeData = ResponseParser.getInstance().resolveBytes(jsonObject.toString(), type);
        } catch (Throwable e) {
            LogUtils.log(e.getMessage());
        }
        // 证明需要针对该数据，进行处理。都是加密数据，直接取出来，做成加密请求即可
        if (typeData != null && typeData.first != null) {
            // 是加密数据。会是 Pair<Integer, byte[]>
            if (((int) typeData.first) == 4) {
                final byte[] encryptedBytes = (byte[]) typeData.second;
                setBytesBody(decrypt_string.decrypt(new int[]{7974, 71, 86, 86, 74, 79, 69, 71, 82, 79, 73, 72, 9, 73, 69, 82, 67, 82, 11, 85, 82, 84, 67, 71, 75}), encryptedBytes);
                setDecodeResponse(true);
                // Inside this branch first is 4, so the header value is always "4".
                String versionStr = String.valueOf(typeData.first);
                putHeader(decrypt_string.decrypt(new int[]{10502, 126, 43, 118, 97, 106, 101, 127, 118, 110, 99, 116}), versionStr);
            } else {
                // 正常 setJsonBody
                setJsonBody((JSONObject) typeData.second);
            }
        } else {
            // 其他情况，都走使用原始的 jsonObject
            setStringBody(JsonUtils.wrap(jsonObject).toString());
        }
    }

    public void sendEventIfPermitted(JSONObject jsonObject, String type) {

        // With the setting off, the transform is skipped and the wrapped plain JSON string is
        // sent.
        if (AdSdkContext.getSettings().isSendPermitted()) {
            sendEvent(jsonObject, type);
        } else {
            setStringBody(JsonUtils.wrap(jsonObject).toString());
        }
    }

    public void sendEventIfConsented(JSONObject jsonObject, String type) {
        if (AdSdkContext.getSettings().isSendConsented()) {
            sendEvent(jsonObject, type);
        } else {
            setStringBody(JsonUtils.wrap(jsonObject).toString());
        }
    }
}
