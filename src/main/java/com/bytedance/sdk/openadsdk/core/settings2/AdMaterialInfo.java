/*
 * Holds an app's descriptive material for an ad. The constructor fills it from a nested object of
 * a material JSON, update patches it later, and toJson writes it back under the keys that update
 * reads. The constructor reads one field at a time and returns at the first throw, so the object
 * can end up only partly filled; isValid then decides whether enough data arrived to use it. The
 * constructor never reads score or the extra array; only setScore, setExtraArray or update set
 * them. Item holds one key/value pair of the item list.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdMaterialInfo {
    private String appName;
    private String packageName;
    private String developer;
    /**
     * Created only in the developer step of the constructor, so it stays null when construction
     * stops earlier; both isValid and toJson check for null.
     */
    private List<Item> items;


    private String downloadUrl;
    private String linkUrl;
    /**
     * Stays 0 until setScore or update sets it.
     */
    private float score;
    private JSONArray extraArray;
    private String permissionUrl;
    private String versionName;
    private String privacyUrl;


    public String getAppName() {
        return appName;
    }

    public String getDeveloper() {
        return developer;
    }


    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setExtraArray(JSONArray jsonArray) {
        this.extraArray = jsonArray;
    }


    /** The app's download address as the material gives it. */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    /**
     * Each step has its own try, and a throw returns from the constructor at once: fields of later
     * steps stay null while earlier ones keep their values. A null material, or a missing nested
     * object, makes the first read throw and leaves every field null.
     */
    public AdMaterialInfo(JSONObject material) {
        JSONObject basicInfo = null;
        try {
            basicInfo = material.optJSONObject(decrypt_string.decrypt(new int[]{32330, 58, 43, 41, 33, 43, 45, 47}));
        } catch (Throwable e) {
            return;
        }

        try {
            appName = basicInfo.optString(decrypt_string.decrypt(new int[]{33153, 224, 241, 241, 222, 239, 224, 236, 228}));
        } catch (Throwable e) {
            return;
        }

        try {
            packageName = basicInfo.optString(decrypt_string.decrypt(new int[]{40157, 171, 184, 175, 174, 180, 178, 179, 130, 179, 188, 176, 184}));
        } catch (Throwable e) {
            return;
        }
        try {
            developer = basicInfo.optString(decrypt_string.decrypt(new int[]{42980, 128, 129, 146, 129, 136, 139, 148, 129, 150, 187, 138, 133, 137, 129}));
            items = new ArrayList<>();
        } catch (Throwable e) {
            return;
        }

        try {
            // A missing array leaves items empty but non-null. Each element becomes one Item in
            // array order, and an element that is not an object makes Item throw, which returns
            // from the constructor before the URL fields are read.
            JSONArray jsonArray = basicInfo.optJSONArray(decrypt_string.decrypt(new int[]{24453, 245, 224, 247, 232, 236, 246, 246, 236, 234, 235, 246}));
            if (jsonArray != null) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(index);
                    Item item = new Item(jsonObject);
                    items.add(item);
                }
            }
        } catch (Throwable e) {
            return;
        }

        try {

            downloadUrl = basicInfo.optString(decrypt_string.decrypt(new int[]{22362, 42, 53, 54, 51, 57, 35, 5, 47, 40, 54}));
            // same key as the nested object, read here as a plain string
            linkUrl = basicInfo.optString(decrypt_string.decrypt(new int[]{32330, 58, 43, 41, 33, 43, 45, 47}));
            if (TextUtils.isEmpty(linkUrl)) {
                linkUrl = basicInfo.optString(decrypt_string.decrypt(new int[]{64900, 244, 229, 231, 239, 229, 227, 225, 219, 234, 229, 233, 225}));
            }

            privacyUrl = basicInfo.optString(decrypt_string.decrypt(new int[]{3483, 242, 248, 244, 245, 196, 238, 233, 247}));
            permissionUrl = basicInfo.optString(decrypt_string.decrypt(new int[]{6720, 36, 37, 51, 35, 31, 53, 50, 44}));
            versionName = basicInfo.optString(decrypt_string.decrypt(new int[]{45863, 85, 66, 64, 120, 73, 82, 74, 69, 66, 85}));
        } catch (Throwable e) {
            return;
        }
    }

    /**
     * Takes the values that material JSON (toJson's keys, as AdDetail.getAppInfo/getExtraInfo write
     * them) holds; keys it lacks or leaves empty keep the current values.
     */
    public void update(JSONObject json) {
        if (json == null) {
            return;
        }
        // Only the keys that toJson writes are read here, so update never changes items or
        // linkUrl.
        appName = pick(json, decrypt_string.decrypt(new int[]{12296, 105, 120, 120, 87, 102, 105, 101, 109}), appName);
        packageName = pick(json, decrypt_string.decrypt(new int[]{53134, 239, 254, 254, 209, 248, 235, 252, 253, 231, 225, 224}), packageName);
        developer = pick(json, decrypt_string.decrypt(new int[]{43008, 100, 101, 118, 101, 108, 111, 112, 101, 114, 95, 110, 97, 109, 101}), developer);
        versionName = pick(json, decrypt_string.decrypt(new int[]{22460, 206, 217, 219, 227, 210, 201, 209, 222, 217, 206}), versionName);
        permissionUrl = pick(json, decrypt_string.decrypt(new int[]{54079, 91, 90, 76, 92, 96, 74, 77, 83}), permissionUrl);
        privacyUrl = pick(json, decrypt_string.decrypt(new int[]{37190, 47, 37, 41, 40, 25, 51, 52, 42}), privacyUrl);
        downloadUrl = pick(json, decrypt_string.decrypt(new int[]{55539, 131, 129, 154, 133, 146, 144, 138, 172, 131, 156, 159, 154, 144, 138, 172, 134, 129, 159}), downloadUrl);
        // Score changes only when the key exists; a value that is not a number makes optDouble
        // return the current score, so the score stays as it was.
        String scoreKey = decrypt_string.decrypt(new int[]{3875, 80, 64, 76, 81, 70});
        if (json.has(scoreKey)) {
            score = (float) json.optDouble(scoreKey, score);
        }
        // A missing or non-array value keeps the old array, while an empty array does replace it.
        JSONArray extra = json.optJSONArray(decrypt_string.decrypt(new int[]{3019, 168, 185, 174, 170, 191, 162, 189, 174, 148, 191, 170, 172, 184}));
        if (extra != null) {
            extraArray = extra;
        }
    }

    /**
     * optString with a null fallback yields null for an absent key, and both null and "" count as
     * empty. For example, a current value "A" with a JSON value "" returns "A".
     */
    private static String pick(JSONObject json, String key, String current) {
        String value = json.optString(key, null);
        return TextUtils.isEmpty(value) ? current : value;
    }

    /**
     * Valid only when app name, package name, developer, download URL and permission URL are all
     * non-empty and at least one item exists; privacy URL, version name, link URL and score are
     * not checked.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(appName)) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (TextUtils.isEmpty(getDeveloper())) {
            return false;
        }

        if (items == null || items.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }

        return !TextUtils.isEmpty(permissionUrl);
    }


    /**
     * Each put has its own try, so a failing key is skipped and the rest are still written.
     * JSONObject drops a key whose value is put as null, so null fields are absent from the
     * output; a NaN or infinite score makes put throw and leaves the score key out.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{12296, 105, 120, 120, 87, 102, 105, 101, 109}), appName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{53134, 239, 254, 254, 209, 248, 235, 252, 253, 231, 225, 224}), packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{43008, 100, 101, 118, 101, 108, 111, 112, 101, 114, 95, 110, 97, 109, 101}), developer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The link URL is written here, but update never reads this key back.
            jsonObject.put(decrypt_string.decrypt(new int[]{19837, 13, 28, 30, 22, 28, 26, 24, 34, 19, 28, 16, 24}), linkUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();
        // items is non-null only when the constructor got past the developer step; otherwise the
        // array stays empty.
        if (items != null) {
            for (Item item : items) {
                jsonArray.put(item.toJson());
            }
        }
        // The item array is always written, even when it is empty.
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{19640, 200, 221, 202, 213, 209, 203, 203, 209, 215, 214, 203}), jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{55539, 131, 129, 154, 133, 146, 144, 138, 172, 131, 156, 159, 154, 144, 138, 172, 134, 129, 159}), downloadUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{3875, 80, 64, 76, 81, 70}), score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{3019, 168, 185, 174, 170, 191, 162, 189, 174, 148, 191, 170, 172, 184}), extraArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{54079, 91, 90, 76, 92, 96, 74, 77, 83}), permissionUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{22460, 206, 217, 219, 227, 210, 201, 209, 222, 217, 206}), versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{37190, 47, 37, 41, 40, 25, 51, 52, 42}), privacyUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * optString returns an empty string for an absent key, so neither field is ever null; a null
     * jsonObject makes the constructor throw.
     */
    private static class Item {
        private final String key;
        private final String value;

        public Item(JSONObject jsonObject) {
            key = jsonObject.optString(decrypt_string.decrypt(new int[]{8131, 179, 166, 177, 174, 170, 176, 176, 170, 172, 173, 156, 173, 162, 174, 166}));
            value = jsonObject.optString(decrypt_string.decrypt(new int[]{49432, 104, 125, 106, 117, 113, 107, 107, 113, 119, 118, 71, 124, 125, 107, 123}));
        }

        /**
         * Writes value first, then key, each in its own try so a failed put does not drop the
         * other.
         */
        private JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{47037, 205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 226, 217, 216, 206, 222}), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{62850, 242, 231, 240, 239, 235, 241, 241, 235, 237, 236, 221, 236, 227, 239, 231}), key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }
    }
}
