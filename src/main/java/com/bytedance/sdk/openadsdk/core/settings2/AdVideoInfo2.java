/*
 * Carries one ad video's descriptive fields between JSON and typed getters. fromJson fills a fresh
 * instance from an object, and toJson writes most of those fields back under keys produced by
 * decrypt_string. The fields are set only inside fromJson, so an instance made any other way keeps
 * Java defaults. toJson reads neither cache field, so after a round trip through toJson and
 * fromJson both are null.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdVideoInfo2 {
    private String id;
    private String type;
    private String cover;
    private String label;
    private JSONObject extras;
    private String url;
    private int duration;
    private String cachedData;
    private String fileHash;

    /** The video's JSON kept with the ad (read before the loader's); null where none is kept. */
    public String getCachedData() {
        return cachedData;
    }

    /** The hash of the video's file, the loader's cache key beside its address. */
    public String getFileHash() {
        return fileHash;
    }


    public String getId() {
        return id;
    }


    public String getType() {
        return type;
    }


    public String getCover() {
        return cover;
    }


    public String getLabel() {
        return label;
    }


    public JSONObject getExtras() {
        return extras;
    }


    /** The extras as a string map (each value's string form); null where the video has none. */
    public Map<String, String> getExtrasMap() {
        // Builds a new map on each call, so changing the map leaves extras untouched. A key whose
        // value is a nested object or array maps to that value's JSON text.
        if (extras == null) return null;
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, extras.optString(key));
        }
        return map;
    }

    public String getUrl() {
        return url;
    }


    public int getDuration() {
        return duration;
    }

    public static AdVideoInfo2 fromJson(JSONObject json) {
        // A null input gives null rather than an empty model.
        if (json == null) return null;
        AdVideoInfo2 model = new AdVideoInfo2();
        // When a key is missing, the string fields fall back to an empty string and duration falls
        // back to 0. Extras is null when its key is missing or holds something other than an
        // object.
        model.id = json.optString(decrypt_string.decrypt(new int[]{54505, 128, 141}));
        model.label = json.optString(decrypt_string.decrypt(new int[]{30013, 89, 92, 73, 92}));
        model.cover = json.optString(decrypt_string.decrypt(new int[]{14130, 71, 64, 94}));
        model.type = json.optString(decrypt_string.decrypt(new int[]{23145, 4, 13, 92}));
        model.url = json.optString(decrypt_string.decrypt(new int[]{45767, 162, 191, 183, 181, 162, 180, 180, 152, 160, 162, 180, 179, 178, 181, 162, 152, 183, 181, 174, 168, 181, 174, 179, 190}));
        model.duration = json.optInt(decrypt_string.decrypt(new int[]{64682, 199, 203, 222, 207, 216, 195, 203, 198, 245, 222, 211, 218, 207}));
        model.extras = json.optJSONObject(decrypt_string.decrypt(new int[]{65508, 135, 145, 151, 144, 139, 137, 187, 135, 139, 137, 148, 139, 138, 129, 138, 144, 151}));
        // These two keys are plain names.
        model.cachedData = json.optString("cached_data", null);
        model.fileHash = json.optString("file_hash", null);
        return model;
    }


    public JSONObject toJson() {
        // All puts share one try, so a JSONException stops the remaining puts and the partly
        // filled object is still returned.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{15515, 242, 255}), id);
            json.put(decrypt_string.decrypt(new int[]{30495, 114, 123, 42}), type);
            json.put(decrypt_string.decrypt(new int[]{13359, 90, 93, 67}), cover);
            json.put(decrypt_string.decrypt(new int[]{54510, 138, 143, 154, 143}), label);
            json.put(decrypt_string.decrypt(new int[]{45872, 93, 81, 68, 85, 66, 89, 81, 92, 111, 68, 73, 64, 85}), duration);
            json.put(decrypt_string.decrypt(new int[]{64271, 108, 122, 124, 123, 96, 98, 80, 108, 96, 98, 127, 96, 97, 106, 97, 123, 124}), extras);
            json.put(decrypt_string.decrypt(new int[]{61196, 105, 116, 124, 126, 105, 127, 127, 83, 107, 105, 127, 120, 121, 126, 105, 83, 124, 126, 101, 99, 126, 101, 120, 117}), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
