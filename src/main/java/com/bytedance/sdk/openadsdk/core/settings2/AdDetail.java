package com.bytedance.sdk.openadsdk.core.settings2;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app behind a download ad as its info panel and compliance dialog show it: name, developer,
 * version, size, icon, package, permission and privacy pages, score, the extra entries shown with
 * them, and the interaction's mode and targets.
 */
public class AdDetail {
    private String appName;
    private String developerName;
    private String versionName;
    private long appSize;
    private String permissionUrl;
    private String packageName;
    private String appIcon;
    private String privacyUrl;
    private float score;
    private JSONArray extraArray;
    private String downloadUrl;
    private int mode;
    private JSONArray targets;

    /** The page of the app's download (UgenoAdRenderer's download dialog); not parsed. */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public JSONArray getExtraArray() {
        return extraArray;
    }

    public void setExtraArray(JSONArray extraArray) {
        this.extraArray = extraArray;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTargets(JSONArray targets) {
        this.targets = targets;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /** The app's details as material JSON (AdMaterialInfo.toJson's keys), for AdMaterialInfo.update. */
    public JSONObject getAppInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{12296, 105, 120, 120, 87, 102, 105, 101, 109}), appName);
            json.put(decrypt_string.decrypt(new int[]{53134, 239, 254, 254, 209, 248, 235, 252, 253, 231, 225, 224}), packageName);
            json.put(decrypt_string.decrypt(new int[]{43008, 100, 101, 118, 101, 108, 111, 112, 101, 114, 95, 110, 97, 109, 101}), developerName);
            json.put(decrypt_string.decrypt(new int[]{22460, 206, 217, 219, 227, 210, 201, 209, 222, 217, 206}), versionName);
            json.put(decrypt_string.decrypt(new int[]{54079, 91, 90, 76, 92, 96, 74, 77, 83}), permissionUrl);
            json.put(decrypt_string.decrypt(new int[]{37190, 47, 37, 41, 40, 25, 51, 52, 42}), privacyUrl);
            json.put(decrypt_string.decrypt(new int[]{55539, 131, 129, 154, 133, 146, 144, 138, 172, 131, 156, 159, 154, 144, 138, 172, 134, 129, 159}), downloadUrl);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The app's score and extra entries as material JSON (AdMaterialInfo.toJson's keys). */
    public JSONObject getExtraInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{3875, 80, 64, 76, 81, 70}), (double) score);
            json.put(decrypt_string.decrypt(new int[]{3019, 168, 185, 174, 170, 191, 162, 189, 174, 148, 191, 170, 172, 184}), extraArray);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
