/*
 * Implements a Bridge whose call method takes an integer action code and a ValueSet and turns them
 * into calls on a LiveController or into reports. Code 0 picks a query by the string in slot 0 and
 * may return an ad object or a fixed number. Code 1 builds and sends a report, and codes 2 and 3
 * push state changes to the controller. All other paths return null, and most helpers log or
 * swallow their exceptions instead of passing them to the caller.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.action.LiveController;
import com.bytedance.sdk.openadsdk.core.util.IndexConverter;
import com.bytedance.sdk.openadsdk.core.stats.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.event.EventCallback;
import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeHandler implements Bridge {
    final LiveController handler;

    public JsBridgeHandler (LiveController handler) {
        this.handler = handler;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> aClass) {
        // A null ValueSet returns null for every action code, including 0.
        if (valueSet == null) {
            return null;
        }
        switch (i){
            case 0:
                return (T) dispatchQuery(valueSet);
            case 1:
                // Slots 0 to 3 hold the success flag, trade type, trade number and a string map,
                // read without checks.
                boolean success = valueSet.booleanValue(0);
                String tradeType = valueSet.stringValue(1);
                String sdkTradeNo = valueSet.stringValue(2);
                Map<String, String> datas = valueSet.objectValue(3, Map.class);
                sendEvent(success, tradeType, sdkTradeNo, datas);
                break;
            case 2:
                int code = valueSet.intValue(0);
                String message = valueSet.stringValue(1);
                // For code 2 the success flag is in a map at slot 2, but for code 3 it is at slot
                // 4; see readBooleanFlag.
                boolean isSuccess = readBooleanFlag(valueSet, 2);
                handler.onStateChanged(code, message, isSuccess);
                break;
            case 3:
                int subcode = valueSet.intValue(0);
                boolean isSuccess1 = readBooleanFlag(valueSet, 4);
                // Subcode 1000 reports state 1 with no message and also destroys the controller
                // when the flag is false. Subcode 1001 reports state -2 with the message from slot
                // 1. Other subcodes do nothing.
                if (1000 == subcode) {
                    handler.onStateChanged(1, null, isSuccess1);
                    if (!isSuccess1) handler.onDestroy();
                } else if (1001 == subcode) {
                    handler.onStateChanged(-2, valueSet.stringValue(1), isSuccess1);
                }
                break;
        }
        return null;
    }

    private Object dispatchQuery(ValueSet valueSet){
        String label = getLabel(valueSet);
        // A null or empty label returns null without touching the controller.
        if (TextUtils.isEmpty(label)) {
            return null;
        }
        if (label.equals(decrypt_string.decrypt(new int[]{35984, 247, 245, 228, 210, 249, 244, 244, 249, 254, 247, 196, 255, 251, 245, 254}))) {
            return fetchAdObject(valueSet);
        } else if (label.equals(decrypt_string.decrypt(new int[]{41940, 179, 177, 160, 132, 181, 186, 179, 184, 177, 132, 184, 161, 179, 189, 186, 130, 177, 166, 167, 189, 187, 186}))) {
            // This label gets a fixed integer answer. The last two labels act on the controller
            // and return null, as do unknown labels.
            return 6466;
        } else if (label.equals(decrypt_string.decrypt(new int[]{20506, 117, 116, 91, 111, 110, 114, 89, 123, 118, 118, 120, 123, 121, 113}))) {
            applyFlag(valueSet);
        } else if (label.equals(decrypt_string.decrypt(new int[]{34982, 212, 195, 214, 201, 212, 210, 246, 199, 200, 193, 202, 195, 227, 208, 195, 200, 210}))) {
            updateConfig(valueSet);
        }
        return null;
    }

    private Object fetchAdObject(ValueSet valueSet){
        try {
            Integer index = extractInteger(valueSet);
            if (index == null)
                return null;
            // The extracted index is mapped through IndexConverter before the ad manager lookup.
            return AdSdkContext.getAdManager().getAdObject(IndexConverter.convert(index));
        } catch (Throwable e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{3156, 0, 0, 24, 61, 34, 49, 7, 16, 63, 22, 38, 61, 48, 51, 49}), (decrypt_string.decrypt(new int[]{45540, 141, 138, 146, 139, 143, 129, 163, 129, 144, 166, 141, 128, 128, 141, 138, 131, 176, 139, 143, 129, 138, 196, 130, 133, 141, 136, 129, 128, 222})) + e.getMessage());
        }
        return null;
    }

    private void updateConfig(ValueSet valueSet){
        Map liveData = valueSet.objectValue(1, Map.class);
        if (liveData == null)
            return;

        handler.handleRequest(liveData);
    }

    private void applyFlag(ValueSet valueSet){
        try {
            Map resultMap = valueSet.objectValue(1, Map.class);
            // The first value must be a numeric string: "1" gives true and "0" gives false. A null
            // map, a missing key or a non-numeric string throws and is logged, so notifyResult is
            // not called.
            handler.notifyResult(Integer.valueOf((String) resultMap.get(decrypt_string.decrypt(new int[]{33918, 23, 13, 33, 31, 11, 10, 22}))) != 0,(String) resultMap.get(decrypt_string.decrypt(new int[]{46174, 49, 46, 59, 48, 1, 43, 55, 58})));
        }catch (Exception e){
            LogUtils.error(decrypt_string.decrypt(new int[]{16195, 15, 42, 53, 38, 16, 38, 49, 53, 42, 32, 38, 1, 49, 42, 39, 36, 38}), e);
        }
    }

    private Integer extractInteger(ValueSet valueSet) {
        String pageMatchType = LiveManager.getInstance().getPageMatchType();
        if (pageMatchType == null)
            return null;

        // The page match type is rewritten with a pattern replacement before the prefix test, so
        // the test sees the rewritten string.
        pageMatchType = pageMatchType.replaceAll(decrypt_string.decrypt(new int[]{63356, 82}), decrypt_string.decrypt(new int[]{26944}));
        // With this prefix, the index is the first element of an array in slot 1 and must already
        // be an Integer. Otherwise it is a string stored under a key of a map in slot 1.
        if (pageMatchType.startsWith(decrypt_string.decrypt(new int[]{2032, 194, 193, 193, 194}))){
            Object[] params = valueSet.arrayValue(1, Object[].class);
            return params != null && params.length != 0 ? (Integer) params[0] : null;
        }

        Map params = valueSet.objectValue(1, Map.class);
        // An empty map gives null. A missing key passes null to Integer.valueOf, which throws
        // NumberFormatException into fetchAdObject's catch.
        return params == null || params.size() == 0 ? null : Integer.valueOf((String) params.get(decrypt_string.decrypt(new int[]{23371, 42, 47, 31, 50, 59, 46})));
    }

    private String getLabel(ValueSet valueSet){
        return valueSet.stringValue(0);
    }

    public void sendEvent(boolean success, String tradeType, String sdkTradeNo, Map<String,String> datas) {
        final JSONObject json = new JSONObject();
        try {
            // Map entries are copied into a fresh JSON object, and putOpt skips null values.
            if (datas != null && !datas.isEmpty()) {
                Set<String> keys = datas.keySet();
                for (String key: keys){
                    if (!json.has(key)) {
                        json.putOpt(key, datas.get(key));
                    }
                }
            }
            // The label and value come from fixed keys of the copied data; optString yields an
            // empty string when a key is absent.
            new AdRequestBuilder().setTradeType(tradeType).setTradeNo(sdkTradeNo).tag(decrypt_string.decrypt(new int[]{37987, 22, 14, 6, 13, 4})).label(json.optString(decrypt_string.decrypt(new int[]{62249, 95, 72, 69, 92, 76}))).setValue(json.optString(decrypt_string.decrypt(new int[]{10664, 196, 199, 207, 247, 205, 208, 220, 218, 201}))).report(new EventCallback() {
                @Override
                public void fillParams(JSONObject jsonOrigin) throws JSONException {
                    // Two keys are copied into the outgoing params only when non-empty. A third
                    // key gets a fixed default only when the params lack it.
                    if (!TextUtils.isEmpty(json.optString(decrypt_string.decrypt(new int[]{46636, 77, 72, 115, 73, 84, 88, 94, 77, 115, 72, 77, 88, 77})))) {
                        jsonOrigin.put(decrypt_string.decrypt(new int[]{46636, 77, 72, 115, 73, 84, 88, 94, 77, 115, 72, 77, 88, 77}), json.optString(decrypt_string.decrypt(new int[]{46636, 77, 72, 115, 73, 84, 88, 94, 77, 115, 72, 77, 88, 77})));
                    }
                    if (!TextUtils.isEmpty(json.optString(decrypt_string.decrypt(new int[]{40341, 252, 230, 202, 250, 225, 253, 240, 231, 202, 246, 253, 244, 251, 251, 240, 249})))) {
                        jsonOrigin.put(decrypt_string.decrypt(new int[]{40341, 252, 230, 202, 250, 225, 253, 240, 231, 202, 246, 253, 244, 251, 251, 240, 249}), json.optString(decrypt_string.decrypt(new int[]{40341, 252, 230, 202, 250, 225, 253, 240, 231, 202, 246, 253, 244, 251, 251, 240, 249})));
                    }
                    if (!jsonOrigin.has(decrypt_string.decrypt(new int[]{10874, 19, 9, 37, 27, 30, 37, 31, 12, 31, 20, 14}))) {
                        jsonOrigin.putOpt(decrypt_string.decrypt(new int[]{10874, 19, 9, 37, 27, 30, 37, 31, 12, 31, 20, 14}), decrypt_string.decrypt(new int[]{7717, 20}));
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building the JSON or the report are printed, not rethrown, so the
            // bridge caller sees no error.
            e.printStackTrace();
        }
    }

    private boolean readBooleanFlag (ValueSet valueSet, int index) {
        boolean ret = false;
        String key = decrypt_string.decrypt(new int[]{51965, 146, 147, 145, 132, 168, 141, 153, 156, 137, 152, 174, 137, 156, 137, 152});
        try {
            Map<String, Object> map = valueSet.objectValue(index, Map.class);
            if (map != null && map.containsKey(key)) {
                Object object = map.get(key);
                // The value is turned into a string first, so Boolean.TRUE or the string "TRUE"
                // give true, while "yes", 1 or a null value (which becomes "null") give false.
                String strValue = String.valueOf(object);
                boolean success = Boolean.parseBoolean(strValue);
                if (success) {
                    ret = true;
                }
            }
        } catch (Throwable ignored) {
        }

        return ret;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
