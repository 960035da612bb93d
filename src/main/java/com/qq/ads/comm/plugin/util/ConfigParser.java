/*
 * Builds a MetaInfo from a JSON object by reading string fields under fixed keys. It rejects input
 * whose id or ownerId is empty, copies an optional string array into entries, and fills a default
 * channel when none is given. The result is logged before it is returned. isValid applies the same
 * id and ownerId rule to the media of an AdInfo2 that has already been built.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.MetaInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigParser {
    /**
     * Returns null rather than a partial object when a required field is missing. optString yields
     * an empty string for an absent key, so a missing key and an empty value are rejected alike.
     */
    public static MetaInfo parseAdInfo(JSONObject obj) {
        MetaInfo meta = new MetaInfo();
        meta.id = obj.optString(decrypt_string.decrypt(new int[]{10487, 145, 155, 152, 150, 131, 168, 148, 150, 133,
                147, 168, 131, 158, 131, 155, 146}));
        meta.ownerId = obj.optString(decrypt_string.decrypt(new int[]{49786, 28, 22, 21, 27, 14, 37, 25, 27, 8, 30, 37,
                19, 23, 29}));
        
        // Checked before any other field is read, so rejected input costs no further parsing.
        if (TextUtils.isEmpty(meta.id) || TextUtils.isEmpty(meta.ownerId)) {
            return null;
        }

        JSONArray array = obj.optJSONArray(decrypt_string.decrypt(new int[]{1225, 175, 165, 166, 168, 189, 150, 170,
                168, 187, 173, 150, 189, 168, 174, 186}));
        // When the array is absent or empty, entries is left as MetaInfo initialised it. Each
        // element goes through optString, so non-string elements are stored as their string form.
        if (array != null && array.length() > 0) {
            meta.entries = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                meta.entries[i] = array.optString(i);
            }
        }

        meta.detail = obj.optString(decrypt_string.decrypt(new int[]{7423, 153, 147, 144, 158, 139, 160, 156, 158, 141,
                155, 160, 155, 150, 140, 156, 144, 138, 145, 139}));
        meta.extra = obj.optString(decrypt_string.decrypt(new int[]{3150, 40, 34, 33, 47, 58, 17, 45, 47, 60, 42, 17,
                62, 60, 39, 45, 43}));
        meta.channel = obj.optString(decrypt_string.decrypt(new int[]{38600, 174, 164, 167, 169, 188, 151, 171, 169,
                186, 172, 151, 170, 189, 188, 188, 167, 166, 151, 188, 176, 188}));
        
        // An empty channel gets one of two fixed defaults chosen by AdTypeHelper.isTypeThree, so
        // a returned result never has an empty channel.
        if (TextUtils.isEmpty(meta.channel)) {
            // 未设置时按类型取默认值
            meta.channel = AdTypeHelper.isTypeThree(obj) ? 
                decrypt_string.decrypt(new int[]{18334, 81237, 70893, 67989, 116963}) : 
                decrypt_string.decrypt(new int[]{25246, 66939, 71061, 125304, 66139});
        }

        // 构建日志消息
        String logTag = decrypt_string.decrypt(new int[]{36883, 99, 114, 97, 96, 118, 87, 99, 114, 87, 114, 103, 114, 51, 41, 51});
        // The log content depends on MetaInfo.toString, with the fixed tag text in front.
        String logMsg = logTag + meta.toString();
        Logger2.log(decrypt_string.decrypt(new int[]{65486, 138, 190, 175, 155, 186, 167, 162}), logMsg);
        
        return meta;
    }

    /**
     * A null adInfo or null media gives false; otherwise the same non-empty id and ownerId rule
     * used by parseAdInfo decides.
     */
    public static boolean isValid(AdInfo2 adInfo) {
        if (adInfo == null || adInfo.getMedia() == null) {
            return false;
        }
        
        MetaInfo media = adInfo.getMedia();
        return !TextUtils.isEmpty(media.id) && !TextUtils.isEmpty(media.ownerId);
    }
}
