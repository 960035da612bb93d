/*
 * Carries an ad's app and creative metadata as mutable strings plus a timestamp, read and written
 * through getters and setters. Only setExtra alters its input: a null or empty value is swapped
 * for a fixed default decoded through decrypt_string before it is stored. toString prints title
 * through extra in declaration order and leaves out appName, developer, versionName, privacyUrl
 * and permissionUrl, so debug output never shows those five.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;

public class AdInfo {
    String title;
    String description;
    long timestamp;
    String imageUrl;
    String targetUrl;
    String landingUrl;
    String packageName;
    String iconUrl;
    /**
     * Has no initializer, so it stays null until setExtra is first called; after that it holds
     * either the caller's non-empty text or the decoded default.
     */
    String extra;
    String appName;
    String developer;
    String versionName;
    String privacyUrl;
    String permissionUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public void setExtra(String extra) {
        // TextUtils.isEmpty is true for both null and "", so either input falls back to the same
        // default.
        if (TextUtils.isEmpty(extra))
            extra = decrypt_string.decrypt(new int[]{40171, 198});
        this.extra = extra;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    @Override
    public String toString() {
        // The labels are decoded on every call. The string fields get a closing '\'' after their
        // value, while timestamp is appended bare.
        return decrypt_string.decrypt(new int[]{46683, 26, 43, 43, 24, 51, 58, 53, 53, 62, 55, 18, 53, 61, 52, 32, 58, 43, 43, 21, 58, 54, 62, 102, 124}) + this.title + '\'' +
                decrypt_string.decrypt(new int[]{4908, 0, 12, 77, 89, 88, 68, 67, 94, 98, 77, 65, 73, 17, 11}) + this.description + '\'' +
                decrypt_string.decrypt(new int[]{54164, 184, 180, 228, 245, 247, 255, 245, 243, 241, 199, 253, 238, 241, 214, 237, 224, 241, 231, 169}) + this.timestamp +
                decrypt_string.decrypt(new int[]{44930, 174, 162, 242, 231, 240, 239, 235, 241, 241, 235, 237, 236, 241, 215, 240, 238, 191, 165}) + this.imageUrl + '\'' +
                decrypt_string.decrypt(new int[]{20760, 52, 56, 104, 106, 113, 110, 121, 123, 97, 89, 127, 106, 125, 125, 117, 125, 118, 108, 37, 63}) + this.targetUrl + '\'' +
                decrypt_string.decrypt(new int[]{38250, 70, 74, 28, 15, 24, 25, 3, 5, 4, 36, 11, 7, 15, 87, 77}) + this.landingUrl + '\'' +
                decrypt_string.decrypt(new int[]{910, 162, 174, 234, 235, 253, 237, 252, 231, 254, 250, 231, 225, 224, 219, 252, 226, 179, 169}) + this.packageName + '\'' +
                decrypt_string.decrypt(new int[]{57594, 214, 218, 147, 153, 138, 180, 143, 151, 152, 159, 136, 199, 221}) + this.iconUrl + '\'' +
                decrypt_string.decrypt(new int[]{31845, 73, 69, 22, 16, 12, 17, 4, 7, 9, 0, 36, 2, 0, 88, 66}) + this.extra + '\'' +
                '}';
    }
}
