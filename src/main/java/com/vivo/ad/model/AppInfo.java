/*
 * Reads a package name and an int version code from a JSON object using two-argument parser calls
 * that pass no default, then exposes both read-only.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AppInfo implements Serializable {
    private String packageName;
    private int versionCode;

    public AppInfo(JSONObject jSONObject) {
        this.packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{2966, 227, 228, 250}), jSONObject);
        this.versionCode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{12075, 88, 95, 74, 95, 94, 88}), jSONObject);
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
