package com.bytedance.sdk.openadsdk.core.settings2;

import org.json.JSONArray;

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
    private int mode;
    private JSONArray targets;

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
}
