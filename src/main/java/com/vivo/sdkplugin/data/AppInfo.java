/*
 * Holds one app or account entry on top of the shared BaseInfo fields, adding an enabled flag, a
 * display name and several id and key strings. fromMap builds an instance from a string map by
 * reading its own two entries and then handing the rest to BaseInfo.parseInto. toMap writes those
 * two entries and then lets putFields add the base fields. Several getters reuse base fields under
 * other meanings: token serves as the user name and the lookup key, sdkVersion as the open id, and
 * extra as the auth token. toString prints every field only when LOG.DEBUG is set.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AppInfo extends BaseInfo {

    /**
     * Defaults to false. fromMap changes it only when the map has a non-empty value for it, and
     * toMap always writes it, as 1 or 0.
     */
    protected boolean enabled = false;
    private String name;

    /**
     * A null or empty map is logged as an error and yields null, not an empty AppInfo.
     */
    // The account as the login hands it over (ResultCallbacks' LOGIN_RESULT, read back the same way
    // by handleAccountResult): the user name kept as token (so it is also the key), the open id as
    // sdkVersion and the auth token as extra. The older service app's account callback
    // (PluginServiceConnector) fills it the same way.
    private String appId;
    /**
     * appId through secretKey are set and read only through their accessors: toMap, fromMap and
     * toString never touch them, so they are lost when an instance goes through a map.
     */
    private String appVersion;
    private String cpId;
    private String uid;
    private String parentKey;
    private String secondaryKey;
    private String secretKey;

    /**
     * Same value that getKey returns whenever token is non-empty.
     */
    public String getUserName() {
        return token;
    }

    /**
     * Returns the same field as getSdkVersion, so both names always give the same string.
     */
    public String getOpenId() {
        return sdkVersion;
    }

    public String getAuthToken() {
        return extra;
    }

    public String getName() {
        return name;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** The key of the account this one was made under (a sub-account's main account). */
    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public void setSecondaryKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public static AppInfo fromMap(Map<String, String> map) {
        if (map == null || (map != null && map.size() <= 0)) {
            LOG.e(decrypt_string.decrypt(new int[]{ 4845, 184, 158, 136, 159, 164, 131, 139, 130 } ), decrypt_string.decrypt(new int[]{ 43015, 105, 98, 112, 82, 116, 98, 117, 78, 105, 97, 104, 65, 117, 104, 106, 77, 116, 104, 105, 39, 98, 117, 117, 104, 117, 43, 39, 106, 102, 119, 39, 110, 116, 39, 105, 114, 107, 107, 38 } ));
            return null;
        }

        AppInfo info = new AppInfo();
        // Only the exact string "1" turns enabled on: "1" gives true, while "0" or "true" give
        // false. A missing or empty entry leaves the default false.
        String value = map.get(decrypt_string.decrypt(new int[]{ 56682, 28, 3, 25, 3, 30, 5, 24 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setEnabled(String.valueOf(1).equals(value));
        }

        // The name is copied only when non-empty, so a missing entry leaves it null.
        value = map.get(decrypt_string.decrypt(new int[]{ 23544, 148, 151, 159, 145, 150, 172, 145, 149, 157 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setName(value);
        }

        // Base fields are filled last. parseInto returns early only for a null or empty map, which
        // was already rejected above.
        BaseInfo.parseInto(map, info);
        return info;
    }

    /**
     * Prefers token over pkgName. With token "u1" and pkgName "p" the key is "u1"; with an empty
     * token it is "p".
     */
    public String getKey() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return pkgName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // enabled is always written, so a map from toMap has at least one entry and fromMap never
        // rejects it as empty.
        String value = String.valueOf(enabled ? 1 : 0);
        map.put(decrypt_string.decrypt(new int[]{ 5591, 161, 190, 164, 190, 163, 184, 165 } ), value);

        if (!TextUtils.isEmpty(name)) {
            value = name;
            map.put(decrypt_string.decrypt(new int[]{ 35815, 139, 136, 128, 142, 137, 179, 142, 138, 130 } ), value);
        }

        // Base fields are added after the AppInfo entries, each only when non-empty.
        putFields(map);
        return map;
    }

    /**
     * Same emptiness test that getKey uses to choose between token and pkgName.
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // 正式包不允许带数据
        if (!LOG.DEBUG) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        // Each label is followed by its value. String values are closed with a quote, while
        // enabled and tags are appended without one, and a null field prints as null.
        sb.append(decrypt_string.decrypt(new int[]{ 28752, 5, 35, 53, 34, 25, 62, 54, 63, 43, 61, 6, 57, 35, 57, 36, 63, 34, 109 } )).append(enabled);
        sb.append(decrypt_string.decrypt(new int[]{ 22472, 228, 232, 165, 132, 167, 175, 161, 166, 156, 161, 165, 173, 245, 239 } )).append(name).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 13417, 69, 73, 4, 38, 25, 12, 7, 32, 13, 84, 78 } )).append(pkgName).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 15047, 235, 231, 170, 151, 166, 181, 162, 169, 179, 136, 183, 162, 169, 142, 163, 250, 224 } )).append(token).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 58133, 57, 53, 120, 64, 96, 124, 113, 40, 50 } )).append(sdkVersion).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 52691, 255, 243, 190, 134, 160, 182, 161, 154, 151, 238, 244 } )).append(title).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 42852, 72, 68, 9, 37, 17, 16, 12, 48, 11, 15, 1, 10, 89, 67 } )).append(id).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 64194, 238, 226, 175, 145, 137, 255, 229 } )).append(url).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 29449, 37, 41, 100, 92, 122, 108, 123, 71, 104, 100, 108, 52, 46 } )).append(desc).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 33484, 224, 236, 161, 156, 187, 168, 241, 235 } )).append(channel).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 4482, 174, 162, 239, 204, 235, 225, 233, 204, 227, 239, 231, 191, 165 } )).append(language).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 12278, 218, 214, 155, 166, 158, 153, 152, 147, 184, 131, 155, 203, 209 } )).append(iconUrl).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 38823, 139, 135, 202, 226, 202, 198, 206, 203, 154, 128 } )).append(mark).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{ 54216, 228, 232, 165, 153, 189, 173, 187, 188, 161, 167, 166, 187, 245 } )).append(tags);
        sb.append(decrypt_string.decrypt(new int[]{ 59900, 208, 220, 145, 179, 140, 153, 146, 168, 147, 151, 153, 146, 193, 219 } )).append(extra).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
