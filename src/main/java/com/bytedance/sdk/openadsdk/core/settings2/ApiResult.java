/*
 * Holds the four fields of an API response (status, code, message, data) and converts them to and
 * from JSON. parse turns raw text into a JSONObject and hands it to fromJson. If the text is
 * malformed, parse returns a default instance instead of throwing. toString goes the other way and
 * writes the four fields into a fresh JSONObject. isSuccess is the only field check, and it treats
 * status 1 as success.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API统一返回结果
 */
public class ApiResult {
    private int status;
    private int code;
    private String message;
    private String data;
    
    /**
     * 解析JSON字符串为ApiResult对象
     */
    public static ApiResult parse(String jsonString) {
        // Only JSONException is caught, so malformed JSON ends in the fallback below rather than
        // propagating to the caller.
        try {
            JSONObject json = new JSONObject(jsonString);
            return fromJson(json);
        } catch (JSONException e) {
            LogUtils.e(decrypt_string.decrypt(new int[]{25548, 128, 165, 186, 169, 159, 168, 167, 143, 163, 162, 170, 165, 171}),
                       decrypt_string.decrypt(new int[]{54953, 217, 200, 219, 218, 204, 137, 207, 200, 192, 197, 204, 205, 147}) + e);
            // The fallback has status 0 and code 0, so isSuccess() is false, and message and data
            // are null, unlike a fromJson result.
            return new ApiResult(); // 返回默认对象
        }
    }
    
    /**
     * 从JSONObject创建ApiResult对象
     */
    public static ApiResult fromJson(JSONObject json) {
        // optInt yields 0 and optString yields "" for missing or mistyped keys, so a parsed result
        // never holds null strings, and a missing status means failure.
        ApiResult result = new ApiResult();
        result.setStatus(json.optInt(decrypt_string.decrypt(new int[]{47267, 194, 199, 252, 207, 202, 213, 198, 252, 208, 215, 194, 215, 214, 208})));
        result.setCode(json.optInt(decrypt_string.decrypt(new int[]{60993, 32, 49, 49, 30, 40, 37})));
        result.setMessage(json.optString(decrypt_string.decrypt(new int[]{59608, 168, 185, 170, 172, 182, 189, 170})));
        result.setData(json.optString(decrypt_string.decrypt(new int[]{31666, 193, 215, 209, 199, 192, 215, 237, 217, 215, 203})));
        return result;
    }
    
    /**
     * 将ApiResult对象转换为JSON字符串
     */
    @Override
    public String toString() {
        // A put failure is only printed, and whatever was written before it is still serialized
        // and returned.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{3707, 26, 31, 36, 23, 18, 13, 30, 36, 8, 15, 26, 15, 14, 8}), getStatus());
            json.put(decrypt_string.decrypt(new int[]{58474, 11, 26, 26, 53, 3, 14}), getCode());
            json.put(decrypt_string.decrypt(new int[]{57882, 106, 123, 104, 110, 116, 127, 104}), getMessage());
            json.put(decrypt_string.decrypt(new int[]{20715, 152, 142, 136, 158, 153, 142, 180, 128, 142, 146}), getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // Getters和Setters
    public int getStatus() {
        return status;
    }
    
    public int getCode() {
        return code;
    }
    
    public String getMessage() {
        return message;
    }
    
    public String getData() {
        return data;
    }
    

    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setData(String data) {
        this.data = data;
    }
    
    /**
     * 判断结果是否成功（status=1）
     */
    public boolean isSuccess() {
        // Only the value 1 counts; 0 from a missing key or a parse failure, or any other number,
        // is a failure.
        return status == 1;
    }
}
