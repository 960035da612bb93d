/*
 * Holds an error code plus optional text fields, built either from plain arguments or from a JSON
 * object. hasError reports whether a sub-code or a non-empty reason is present.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 错误信息载体
 */
public class ErrorInfo {
    public final int errorCode;
    public final String message;
    public final String detail;
    public final String extra;
    public final String reason;
    public final Integer subCode;

    public ErrorInfo(int code) {
        this(code, null, null);
    }

    public ErrorInfo(int code, String message, String detail) {
        this.errorCode = code;
        this.message = message;
        this.detail = detail;
        this.extra = null;
        this.reason = null;
        this.subCode = null;
    }

    /**
     * A null obj is replaced by an empty object, so every text field becomes an empty string
     * rather than null, and subCode stays null.
     */
    public ErrorInfo(int code, JSONObject obj) {
        JSONObject safe = obj != null ? obj : new JSONObject();
        this.errorCode = code;
        this.message = safe.optString(decrypt_string.decrypt(new int[]{23264,131,140,137,131,139,137,132}));
        this.detail = safe.optString(decrypt_string.decrypt(new int[]{35687,3,20,19,11,14,9,12}));
        this.extra = safe.optString(decrypt_string.decrypt(new int[]{28442,124,119,121,106,114,117,116,127}));
        this.reason = safe.optString(decrypt_string.decrypt(new int[]{23417,14,1,38,10,26,17,28,20,28,38,29,10,13,21,16,23,18}));
        final String K_SUB_CODE = decrypt_string.decrypt(new int[]{12468,195,204,235,199,215,220,209,217,209,235,209,198,198,219,198});
        // has() alone decides presence, so a present but non-numeric value still yields subCode 0
        // and makes hasError true.
        this.subCode = safe.has(K_SUB_CODE) ? Integer.valueOf(safe.optInt(K_SUB_CODE)) : null;
    }

    public boolean hasError() {
        return this.subCode != null || !TextUtils.isEmpty(this.reason);
    }
}
