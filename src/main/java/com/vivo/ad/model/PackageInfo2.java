/*
 * Collects the identity, version, size, link and flag values of an app package from one JSON
 * object. Each value is read once in the constructor under a decrypted key and returned unchanged
 * by a getter. The class has no setters, so nothing changes after construction.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class PackageInfo2 implements Serializable {
    private String appName;
    private String deepLink;
    private int flags;
    private String iconUrl;
    private String packageName;
    private int permissionLevel;
    private int size;
    private int targetSdk;
    private int versionCode;
    private String versionName;

    /**
     * Strings and ints come from separate getString and getInt calls, and no value is checked or
     * converted here, so what a missing key gives is up to the parser.
     */
    public PackageInfo2(JSONObject obj) {
        this.packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{7092, 194, 221, 208, 209, 219, 253, 208}), obj);
        this.appName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{44665, 15, 16, 29, 28, 22, 44, 11, 21}), obj);
        this.versionCode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61368, 220, 205, 202, 217, 204, 209, 215, 214}), obj);
        this.size = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{24694, 5, 31, 12, 19}), obj);
        JsonParserUtil.getString(decrypt_string.decrypt(new int[]{48688, 68, 73, 64, 85}), obj);
        this.permissionLevel = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{53642, 253, 227, 238, 254, 226}), obj);
        this.targetSdk = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{55889, 57, 52, 56, 54, 57, 37}), obj);
        this.versionName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{7840, 212, 201, 212, 204, 197}), obj);
        this.iconUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{12442, 254, 255, 233, 249}), obj);
        this.deepLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{65311, 111, 109, 122, 105, 118, 122, 104, 86, 114, 120, 74, 109, 115}), obj);
        // flags passes 0 as a third argument, unlike the other int reads in this constructor.
        this.flags = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{55450, 236, 243, 254, 255, 245, 219, 238, 238, 232, 243, 248, 239, 238, 243, 245, 244}), obj, 0);
    }

    /**
     * The data info's video page and play URLs: no key that the parser reads gives them, so they
     * stay null and a small card fetches the native materials instead.
     */
    private String url;
    private String playUrl;

    public String getUrl() {
        return url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public int getTargetSdk() {
        return this.targetSdk;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public int getSize() {
        return this.size;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getAppName() {
        return this.appName;
    }

    public int getPermissionLevel() {
        return this.permissionLevel;
    }
}
