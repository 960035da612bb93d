package com.vivo.adloadsdk.manager.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad plugin build: where it comes from, where it goes, what it is (package, version, md5)
 * and its state, as the update server describes it.
 */
public class DownloadTask2 {

    public int id;
    public int status;
    public String md5;
    public int version;
    public String packageName;
    public String downloadUrl;
    public String savePath;
    public List<Integer> networkTypes = new ArrayList<>();
    public long timestamp;

    /**
     * Reads the update server's description of the plugin; absent fields keep their defaults.
     */
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            id = object.optInt("id", id);
            status = object.optInt("status", status);
            md5 = object.optString("md5", md5);
            version = object.optInt("version", version);
            packageName = object.optString("packageName", packageName);
            downloadUrl = object.optString("downloadUrl", downloadUrl);
            savePath = object.optString("savePath", savePath);
            timestamp = object.optLong("timestamp", timestamp);
            JSONArray types = object.optJSONArray("networkTypes");
            for (int i = 0; types != null && i < types.length(); i++) {
                networkTypes.add(types.optInt(i));
            }
        } catch (Exception ignored) {
        }
    }

    public long getTimestamp() {
        return timestamp;
    }
}
