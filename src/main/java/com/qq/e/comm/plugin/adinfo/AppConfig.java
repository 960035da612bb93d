/*
 * Holds an app's name, version, url and package name plus a configKey. The JSON constructor lets
 * ConfigParser fill the four fields, replaces any that came back empty with a decoded default, and
 * always overwrites configKey. The no-argument constructor sets all five fields to decoded
 * defaults. Only configKey has a setter, so the other fields are fixed after construction.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class AppConfig {
    String configKey;
    String name;
    String version;
    String url;
    String packageName;

    AppConfig(JSONObject jSONObject) {
        // populate reads with optString, which gives "" for a missing key, so the checks below
        // catch absent keys as well as blank ones.
        ConfigParser.populate(this, jSONObject);
        // Assigned after populate, so the JSON can never supply configKey.
        this.configKey = decrypt_string.decrypt(new int[]{62838, 102333, 108037, 113533, 96779});
        if (TextUtils.isEmpty(this.name))
            this.name = decrypt_string.decrypt(new int[]{29127, 81868, 130746, 81898});
        if (TextUtils.isEmpty(this.version))
            this.version = decrypt_string.decrypt(new int[]{61711, 102376, 102370, 114436, 97906});
        if (TextUtils.isEmpty(this.url))
            this.url = decrypt_string.decrypt(new int[]{31411, 65656, 76224, 74042, 127606});
        if (TextUtils.isEmpty(this.packageName))
            this.packageName = decrypt_string.decrypt(new int[]{33891, 130728, 120592, 124464, 121699});
    }

    AppConfig() {
        this.configKey = decrypt_string.decrypt(new int[]{23217, 73850, 68034, 70842, 120268});
        this.name = decrypt_string.decrypt(new int[]{64397, 112006, 95472, 112032});
        this.version = decrypt_string.decrypt(new int[]{16133, 82402, 82408, 94478, 110712});
        this.url = decrypt_string.decrypt(new int[]{21666, 77417, 67537, 69419, 121959});
        this.packageName = decrypt_string.decrypt(new int[]{64845, 100230, 110142, 106270, 107085});
    }

    public String getUrl() {
        return this.url;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getVersion() {
        return this.version;
    }

    public String getName() {
        return this.name;
    }

    public String getConfigKey() {
        return this.configKey;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
