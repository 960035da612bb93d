/*
 * Walks the arguments in order and returns the text of the first one that is non-empty and differs
 * from one fixed excluded string. The data object is ignored; a null or empty array, or one where
 * every argument is skipped, yields null.
 */
package com.bytedance.adsdk.function;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 返回第一个非空且不等于排除值的参数字符串。
 */
public class FirstValidParam implements Function {
    @Override
    public Object evaluate(JSONObject data, Object[] args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        for (int i = 0; i < args.length; i++) {
            // String.valueOf turns a null element into the text "null", so null elements are
            // compared like any other value.
            final String par = String.valueOf(args[i]);
            if (TextUtils.isEmpty(par) || TextUtils.equals(par, decrypt_string.decrypt(new int[]{10348,2,25,0,0}))) {
                continue;
            }
            return par;
        }
        return null;
    }
}
