/*
 * Looks up JSON templates by name through RequestManager.getTemplate, reads a sub-object under a
 * decrypted key, and either merges it with caller-supplied JSON or returns a value from it. Every
 * lookup returns null, or does nothing, when the template or the sub-object is absent. One
 * mergeTemplate overload fills in only the keys the caller's object lacks, through copyMissing.
 * The other layers objects through mergeAll, where later arguments override earlier ones.
 * resolveUrl builds a template address from an endpoint or passes it to UrlHelper, and no state is
 * kept between calls.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.RequestManager;
import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.common.decrypt_string;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateUtils {

    public static void mergeTemplate(String str, JSONObject jsonObject) {
        JSONObject template = RequestManager.getTemplate(str);
        if (template == null) {
            return;
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JSONObject section = template.optJSONObject(decrypt_string.decrypt(new int[]{12940, 250, 237, 224, 249, 233, 255}));
        if (section == null) {
            return;
        }

        // Existing keys in jsonObject are kept. For example, section {x:1,y:2} with jsonObject
        // {x:9} leaves jsonObject as {x:9,y:2}.
        copyMissing(section, jsonObject);
    }

    public static JSONObject mergeTemplate(String str, JSONObject jsonObject, JSONObject jsonObject2) {

        JSONObject template = RequestManager.getTemplate(str);
        if (template == null) {
            return null;
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JSONObject templateSection =
                template.optJSONObject(decrypt_string.decrypt(new int[]{16940, 88, 68, 73, 65, 73, 122, 77, 64, 89, 73, 95}));

        // Precedence rises left to right. For example, jsonObject2 {a:1,b:1}, section {b:2,c:2}
        // and jsonObject {c:3} give {a:1,b:2,c:3}. A missing section is skipped by mergeAll.
        return mergeAll(jsonObject2, templateSection, jsonObject);
    }

    /**
     * Mutates dst in place and adds only keys it does not already have, so values already in dst
     * always win.
     */
    private static void copyMissing(JSONObject src, JSONObject dst) {
        if (dst == null) {
            dst = new JSONObject();
        }
        if(src == null){
            return;
        }
        Iterator<String> dataKeys = src.keys();
        while (dataKeys.hasNext()) {
            String key = dataKeys.next();
            if (!dst.has(key)) {
                try {
                    dst.put(key, src.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a fresh object and leaves the inputs unchanged. A key found in several inputs takes
     * its value from the last one, null inputs are skipped, and no arguments give an empty object.
     */
    public static JSONObject mergeAll(JSONObject... objs) {
        JSONObject result = new JSONObject();
        for (JSONObject obj : objs) {
            if (obj != null) {
                Iterator<String> dataKeys = obj.keys();
                while (dataKeys.hasNext()) {
                    String key = dataKeys.next();
                    try {
                        result.put(key, obj.opt(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    public static String getTemplateValue(String str) {
        JSONObject template = RequestManager.getTemplate(str);
        if (template == null) {
            return null;
        }
        JSONObject section = template.optJSONObject(decrypt_string.decrypt(new int[]{27787, 253, 234, 231, 254, 238, 248}));
        if (section == null) {
            return null;
        }
        // optString returns an empty string, not null, when the key is missing, so callers must
        // handle both results.
        return section.optString(decrypt_string.decrypt(new int[]{34896, 52, 49, 36, 49}));
    }

    public static String getTemplateValue(String str, String key) {
        JSONObject template = RequestManager.getTemplate(str);
        if (template == null) {
            return null;
        }
        JSONObject section = template.optJSONObject(decrypt_string.decrypt(new int[]{16918, 96, 119, 122, 99, 115, 101}));
        if (section == null) {
            return null;
        }
        return section.optString(key);
    }

    public static JSONObject getFirstTemplate(JSONArray items) {
        // Returns null for a null or empty array, or when element 0 is not a JSON object.
        if(items != null && items.length() > 0) {
            JSONObject first = items.optJSONObject(0);
            if(first == null){
                return null;
            }
            return first.optJSONObject(decrypt_string.decrypt(new int[]{22389, 3, 20, 25, 0, 16, 6}));
        }
        return null;
    }

    /**
     * 开关打开时用 endpoint 拼接出完整地址,否则交由 UrlHelper 处理
     * */
    public static String resolveUrl(String templateUrl, String endpoint){
        String url = templateUrl;
        // templateUrl must be non-null on this branch, since indexOf is called on it.
        if(AdContextHolder.isEnabled()){
            //不含 '.' 时追加固定后缀
            if(url.indexOf('.') < 0)
            {
                url += decrypt_string.decrypt(new int[]{40194, 44, 114, 108, 101});
            }
            // The endpoint comes first, then a fixed decrypted path segment, then the possibly
            // suffixed template URL.
            url = endpoint + decrypt_string.decrypt(new int[]{35005, 206, 201, 220, 201, 212, 222, 146, 212, 208, 220, 218, 216, 206, 146}) + url;
        } else{
            url = UrlHelper.prefixUrl(url);
        }
        return url;
    }
}
