/*
 * Converts compliance details for a download between an in-memory object and a JSON string.
 * toJsonString writes the scalar fields plus two nested objects, built by appInfoToJson (with a
 * permissions array from permissionsToJson) and extraInfoToJson. fromJsonString reads the top
 * level and hands the same JSONObject to parseAppInfo and parseExtraInfo; parseAppInfo in turn
 * uses parsePermissions. Each JSON key is computed at its call site by decrypt_string.decrypt from
 * an int array, so reading and writing a field use separate arrays. Parse and build failures are
 * passed to ExceptionReporter rather than thrown, so either direction can return a partly filled
 * result.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.common.decrypt_string;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder filled through setters. Apart from getStatus and getExtra, its fields are read
 * only by the static converters below, which access them directly.
 */
public class ComplianceInfo {

    /**
     * Serialized as 1 or 0, and restored as true only when the stored number is exactly 1; for
     * example, a stored 2 comes back as false.
     */
    private boolean enabled;
    private int type;

    private int pageCount;
    /**
     * 15 here and as the optInt fallback in fromJsonString, so an object built either way without
     * an explicit value carries 15.
     */
    private int timeoutSeconds = 15;


    private int versionCode;
    private String appName;
    private String appId;
    private String appVersion;

    private String packageName;

    /**
     * fromJsonString sets this to a non-null AppInfo whenever the string parses as JSON. On
     * instances built by hand it may stay null, which appInfoToJson tolerates.
     */
    private AppInfo appInfo;

    private ExtraInfo extraInfo;


    private int status;
    private String developerUrl;
    private String extra;

    /**
     * Read back with optLong defaulting to 0L, so a missing value becomes 0.
     */
    private long downloadId;

    public void setEnabled(boolean e) {
        enabled = e;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Gives the same output as toJsonString(this), so logging or concatenating an instance yields
     * its JSON form.
     */
    @Override
    public String toString() {
        return toJsonString(this);
    }

    /**
     * Requires a non-null argument, because its fields are read directly and only JSONException is
     * caught. putOpt leaves out any entry whose value is null, so unset String fields produce no
     * key while primitives always appear; for example, a fresh instance still writes a timeout of
     * 15 and a download id of 0.
     */
    public static String toJsonString(ComplianceInfo complianceInfo) {
        JSONObject json = new JSONObject();
        try {
            // the enabled flag is stored as 1 / 0
            json.putOpt(decrypt_string.decrypt(new int[]{39549, 14, 21, 18, 10, 34, 28, 8, 9, 21}), complianceInfo.enabled ? 1 : 0);
            json.putOpt(decrypt_string.decrypt(new int[]{46141, 89, 82, 74, 83, 81, 82, 92, 89, 98, 77, 88, 79, 80, 84, 73}), complianceInfo.pageCount);
            json.putOpt(decrypt_string.decrypt(new int[]{50522, 59, 42, 42, 41, 46, 53, 40, 63, 5, 42, 63, 40, 55, 51, 46}), complianceInfo.type);
            json.putOpt(decrypt_string.decrypt(new int[]{25839, 130, 142, 157, 132, 138, 155, 176, 128, 129, 131, 134, 129, 138, 176, 156, 155, 142, 155, 154, 156}), complianceInfo.timeoutSeconds);
            json.putOpt(decrypt_string.decrypt(new int[]{13991, 207, 206, 205, 198, 196, 204, 248, 215, 194, 213, 202, 206, 211}), complianceInfo.versionCode);
            json.putOpt(decrypt_string.decrypt(new int[]{3797, 165, 180, 182, 190, 180, 178, 176, 138, 187, 180, 184, 176}), complianceInfo.appId);
            json.putOpt(decrypt_string.decrypt(new int[]{59295, 247, 246, 245, 254, 252, 244, 192, 234, 237, 243}), complianceInfo.appName);
            json.putOpt(decrypt_string.decrypt(new int[]{46201, 26, 22, 29, 28}), complianceInfo.status);
            json.putOpt(decrypt_string.decrypt(new int[]{12929, 236, 228, 242, 242, 224, 230, 228}), complianceInfo.appVersion);
            json.putOpt(decrypt_string.decrypt(new int[]{3562, 152, 143, 155, 159, 143, 153, 158, 181, 142, 159, 152, 139, 158, 131, 133, 132}), complianceInfo.downloadId);

            // Both helpers return an empty JSONObject for a null input, so both nested entries are
            // present even when nothing was set.
            json.putOpt(decrypt_string.decrypt(new int[]{29157, 132, 144, 145, 141, 186, 140, 139, 131, 138}), appInfoToJson(complianceInfo.appInfo));
            json.putOpt(decrypt_string.decrypt(new int[]{28891, 168, 175, 186, 175, 174, 168}), extraInfoToJson(complianceInfo.extraInfo));

            json.putOpt(decrypt_string.decrypt(new int[]{21650, 240, 243, 241, 249, 205, 229, 247, 240, 205, 231, 224, 254}), complianceInfo.packageName);

            json.putOpt(decrypt_string.decrypt(new int[]{37958, 46, 49, 25, 39, 54, 54, 25, 47, 34}), complianceInfo.developerUrl);
            json.putOpt(decrypt_string.decrypt(new int[]{17917, 153, 152, 152, 141, 162, 145, 148, 147, 150}), complianceInfo.extra);

        } catch (JSONException e) {
            // On a JSONException the error is reported and the entries written before it remain,
            // so the returned string can hold a partial object.
            ExceptionReporter.getInstance().handleException(e, decrypt_string.decrypt(new int[]{2444, 207, 227, 225, 252, 224, 229, 237, 226, 239, 233, 222, 233, 255, 249, 224, 248, 172, 248, 227, 198, 255, 227, 226}));
        }
        return json.toString();
    }

    /**
     * Never returns null. On any exception, including a malformed string, the error is reported
     * and the instance is returned with whatever setters ran before the failure; the rest keep
     * their defaults.
     */
    public static ComplianceInfo fromJsonString(String jsonString) {
        ComplianceInfo ci = new ComplianceInfo();
        try {
            JSONObject json = new JSONObject(jsonString);

            // Both helpers catch their own exceptions and always return an object, so after a
            // successful parse appInfo and extraInfo are never null, even when the nested objects
            // are absent.
            AppInfo appInfo = parseAppInfo(json);
            ExtraInfo extraInfo = parseExtraInfo(json);


            ci.setAppInfo(appInfo);
            ci.setExtraInfo(extraInfo);

            ci.setEnabled(json.optInt(decrypt_string.decrypt(new int[]{62548, 39, 60, 59, 35, 11, 53, 33, 32, 60}), 0) == 1);

            // optInt without a fallback gives 0 for a missing or non-numeric value; the same holds
            // for type, versionCode and status below.
            ci.setPageCount(json.optInt(decrypt_string.decrypt(new int[]{60905, 141, 134, 158, 135, 133, 134, 136, 141, 182, 153, 140, 155, 132, 128, 157})));

            ci.setType(json.optInt(decrypt_string.decrypt(new int[]{46374, 71, 86, 86, 85, 82, 73, 84, 67, 121, 86, 67, 84, 75, 79, 82})));

            // Falls back to 15 only when the key is missing or not numeric; an explicit 0 is kept.
            ci.setTimeoutSeconds(json.optInt(decrypt_string.decrypt(new int[]{45, 64, 76, 95, 70, 72, 89, 114, 66, 67, 65, 68, 67, 72, 114, 94, 89, 76, 89, 88, 94}), 15));

            ci.setVersionCode(json.optInt(decrypt_string.decrypt(new int[]{65172, 252, 253, 254, 245, 247, 255, 203, 228, 241, 230, 249, 253, 224})));

            // optString returns an empty string, not null, for a missing key. A field that
            // toJsonString omitted because it was null therefore comes back as an empty string.
            ci.setAppId(json.optString(decrypt_string.decrypt(new int[]{21957, 181, 164, 166, 174, 164, 162, 160, 154, 171, 164, 168, 160})));
            ci.setAppName(json.optString(decrypt_string.decrypt(new int[]{51560, 0, 1, 2, 9, 11, 3, 55, 29, 26, 4})));
            ci.setStatus(json.optInt(decrypt_string.decrypt(new int[]{57642, 73, 69, 78, 79})));
            ci.setAppVersion(json.optString(decrypt_string.decrypt(new int[]{42552, 85, 93, 75, 75, 89, 95, 93})));
            ci.setDownloadId(json.optLong(decrypt_string.decrypt(new int[]{11562, 88, 79, 91, 95, 79, 89, 94, 117, 78, 95, 88, 75, 94, 67, 69, 68}), 0L));

            ci.setPackageName(json.optString(decrypt_string.decrypt(new int[]{21348, 6, 5, 7, 15, 59, 19, 1, 6, 59, 17, 22, 8})));
            ci.setDeveloperUrl(json.optString(decrypt_string.decrypt(new int[]{41537, 41, 54, 30, 32, 49, 49, 30, 40, 37})));

            ci.setExtra(json.optString(decrypt_string.decrypt(new int[]{36962, 6, 7, 7, 18, 61, 14, 11, 12, 9})));

        } catch (Exception e) {
            // Catching Exception rather than JSONException also covers unchecked failures thrown
            // while reading fields.
            ExceptionReporter.getInstance().handleException(e, decrypt_string.decrypt(new int[]{10822, 5, 41, 43, 54, 42, 47, 39, 40, 37, 35, 20, 35, 53, 51, 42, 50, 102, 32, 52, 41, 43, 12, 53, 41, 40}));
        }
        return ci;
    }

    /**
     * Returns an empty AppInfo, with all Strings null and both longs 0, when the nested object is
     * missing or is not an object. A failure partway keeps the values set before it.
     */
    private static AppInfo parseAppInfo(JSONObject json) {
        AppInfo appInfo = new AppInfo();

        try {
            JSONObject appInfoObj = json.optJSONObject(decrypt_string.decrypt(new int[]{63749, 100, 112, 113, 109, 90, 108, 107, 99, 106}));
            if (appInfoObj == null) {
                return appInfo;
            }

            appInfo.setAppName(appInfoObj.optString(decrypt_string.decrypt(new int[]{52149, 212, 197, 197, 234, 219, 212, 216, 208})));
            appInfo.setVersionName(appInfoObj.optString(decrypt_string.decrypt(new int[]{62898, 196, 215, 192, 193, 219, 221, 220, 237, 220, 211, 223, 215})));

            // Size and update time are read through DownloadUtils.optLong rather than
            // JSONObject.optLong.
            appInfo.setSize(DownloadUtils.optLong(appInfoObj, decrypt_string.decrypt(new int[]{8821, 0, 5, 17, 20, 1, 16, 42, 1, 28, 24, 16})));
            appInfo.setUpdateTime(DownloadUtils.optLong(appInfoObj, decrypt_string.decrypt(new int[]{976, 163, 185, 170, 181})));

            appInfo.setDeveloper(appInfoObj.optString(decrypt_string.decrypt(new int[]{33084, 88, 89, 74, 89, 80, 83, 76, 89, 78, 99, 82, 93, 81, 89})));
            appInfo.setAppDescUrl(appInfoObj.optString(decrypt_string.decrypt(new int[]{1236, 164, 181, 183, 191, 181, 179, 177, 139, 186, 181, 185, 177})));

            // permissions stays null unless the key holds a JSON array; an empty array yields an
            // empty list instead.
            JSONArray array = appInfoObj.optJSONArray(decrypt_string.decrypt(new int[]{14366, 110, 123, 108, 115, 119, 109, 109, 119, 113, 112, 109}));
            if (array != null) {
                List<AppInfo.PermissionItem> permissions = new ArrayList<>();
                parsePermissions(array, permissions);
                appInfo.setPermissions(permissions);
            }

            appInfo.setFunctionDescUrl(appInfoObj.optString(decrypt_string.decrypt(new int[]{21221, 149, 128, 151, 136, 140, 150, 150, 140, 138, 139, 186, 134, 137, 132, 150, 150, 140, 131, 156, 186, 144, 151, 137})));

            appInfo.setPermissionUrl(appInfoObj.optString(decrypt_string.decrypt(new int[]{21267, 99, 124, 127, 122, 112, 106, 76, 102, 97, 127})));
            appInfo.setPublisher(appInfoObj.optString(decrypt_string.decrypt(new int[]{54603, 34, 40, 36, 37, 20, 62, 57, 39})));
            appInfo.setPrivacyUrl(appInfoObj.optString(decrypt_string.decrypt(new int[]{23917, 9, 2, 26, 3, 1, 2, 12, 9, 50, 24, 31, 1})));

            appInfo.setManualUrl(appInfoObj.optString(decrypt_string.decrypt(new int[]{15795, 215, 214, 192, 208, 236, 198, 193, 223})));
        } catch (Exception e) {
            ExceptionReporter.getInstance().handleException(e, decrypt_string.decrypt(new int[]{34105, 122, 86, 84, 73, 85, 80, 88, 87, 90, 92, 107, 92, 74, 76, 85, 77, 25, 94, 92, 77, 120, 76, 77, 81, 112, 87, 95, 86}));
        }
        return appInfo;
    }

    /**
     * Declared to throw JSONException, which toJsonString catches. The returned object is never
     * null.
     */
    private static JSONObject appInfoToJson(AppInfo appInfo) throws JSONException {
        JSONObject json = new JSONObject();
        if (appInfo != null) {
            json.putOpt(decrypt_string.decrypt(new int[]{51291, 58, 43, 43, 4, 53, 58, 54, 62}), appInfo.appName);
            json.putOpt(decrypt_string.decrypt(new int[]{2282, 156, 143, 152, 153, 131, 133, 132, 181, 132, 139, 135, 143}), appInfo.versionName);
            json.putOpt(decrypt_string.decrypt(new int[]{46543, 186, 191, 171, 174, 187, 170, 144, 187, 166, 162, 170}), appInfo.size);
            json.putOpt(decrypt_string.decrypt(new int[]{47364, 119, 109, 126, 97}), appInfo.updateTime);

            json.putOpt(decrypt_string.decrypt(new int[]{46843, 159, 158, 141, 158, 151, 148, 139, 158, 137, 164, 149, 154, 150, 158}), appInfo.developer);
            json.putOpt(decrypt_string.decrypt(new int[]{8852, 228, 251, 248, 253, 247, 237, 203, 225, 230, 248}), appInfo.permissionUrl);
            json.putOpt(decrypt_string.decrypt(new int[]{53703, 174, 164, 168, 169, 152, 178, 181, 171}), appInfo.publisher);
            json.putOpt(decrypt_string.decrypt(new int[]{15428, 32, 43, 51, 42, 40, 43, 37, 32, 27, 49, 54, 40}), appInfo.privacyUrl);
            // permissionsToJson always returns an array, so this key is written even when there
            // are no permissions, as an empty array.
            json.putOpt(decrypt_string.decrypt(new int[]{65480, 184, 173, 186, 165, 161, 187, 187, 161, 167, 166, 187}), permissionsToJson(appInfo));
            json.putOpt(decrypt_string.decrypt(new int[]{59323, 203, 222, 201, 214, 210, 200, 200, 210, 212, 213, 228, 216, 215, 218, 200, 200, 210, 221, 194, 228, 206, 201, 215}), appInfo.functionDescUrl);
            json.putOpt(decrypt_string.decrypt(new int[]{34728, 204, 205, 219, 203, 247, 221, 218, 196}), appInfo.manualUrl);
        }
        return json;
    }

    /**
     * Follows the same fallback pattern as parseAppInfo: a missing nested object gives an
     * ExtraInfo with code 0 and title null.
     */
    private static ExtraInfo parseExtraInfo(JSONObject json) {
        // Kept in a local because it is used twice, once for the nested object and once for the
        // code inside it.
        String key = decrypt_string.decrypt(new int[]{9172, 167, 160, 181, 160, 161, 167});
        ExtraInfo extraInfo = new ExtraInfo();
        try {
            JSONObject extraInfoObj = json.optJSONObject(key);
            if (extraInfoObj == null) {

                return extraInfo;
            }
            // the nested object's code is read under the same key as the object itself
            extraInfo.setCode(extraInfoObj.optInt(key));
            // A missing title becomes an empty string through optString, unlike the null left when
            // the whole object is absent.
            extraInfo.setTitle(extraInfoObj.optString(decrypt_string.decrypt(new int[]{18064, 253, 245, 227, 227, 241, 247, 245})));
        } catch (Exception e) {
            ExceptionReporter.getInstance().handleException(e, decrypt_string.decrypt(new int[]{3300, 167, 139, 137, 148, 136, 141, 133, 138, 135, 129, 182, 129, 151, 145, 136, 144, 196, 131, 129, 144, 183, 144, 133, 144, 145, 151}));

        }
        return extraInfo;
    }

    /**
     * Writes the code unconditionally and the title only when it is non-null. A null input yields
     * an empty object.
     */
    private static JSONObject extraInfoToJson(ExtraInfo extraInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (extraInfo != null) {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{42164, 199, 192, 213, 192, 193, 199}), extraInfo.code);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{13274, 183, 191, 169, 169, 187, 189, 191}), extraInfo.title);
        }
        return jsonObject;
    }

    /**
     * Appends to the caller's list instead of returning a new one. A null argument makes it a
     * no-op.
     */
    private static void parsePermissions(JSONArray array, List<AppInfo.PermissionItem> permissions) {
        if (array == null || permissions == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array; an array holding an object, a number and an object gives two items.
            if (jsonObject == null) {
                continue;
            }
            AppInfo.PermissionItem permissionItem = new AppInfo.PermissionItem();
            // A missing name or description becomes an empty string through optString.
            permissionItem.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{1841, 65, 84, 67, 92, 88, 66, 66, 88, 94, 95, 110, 95, 80, 92, 84})));
            permissionItem.setDescription(jsonObject.optString(decrypt_string.decrypt(new int[]{45668, 20, 1, 22, 9, 13, 23, 23, 13, 11, 10, 59, 0, 1, 23, 7})));
            permissions.add(permissionItem);
        }
    }

    /**
     * The caller must pass a non-null AppInfo; appInfoToJson checks this before calling.
     */
    private static JSONArray permissionsToJson(AppInfo appInfo) throws JSONException {
        JSONArray array = new JSONArray();
        List<AppInfo.PermissionItem> permissions = appInfo.permissions;
        if (permissions == null || permissions.size() <= 0) {
            return array;
        }
        // Items are written in list order, which is the order in which parsePermissions added
        // them.
        for (AppInfo.PermissionItem item : permissions) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{39411, 131, 150, 129, 158, 154, 128, 128, 154, 156, 157, 172, 157, 146, 158, 150}), item.name);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{28153, 137, 156, 139, 148, 144, 138, 138, 144, 150, 151, 166, 157, 156, 138, 154}), item.description);
            array.put(jsonObject);
        }
        return array;
    }

    /**
     * Nested app description with setters only. ComplianceInfo reads its private fields directly
     * when serializing.
     */
    public static class AppInfo {
        private String functionDescUrl;
        private String privacyUrl;
        private String permissionUrl;
        private String appName;
        private String versionName;

        private String publisher;
        private String developer;

        private String appDescUrl;
        private String manualUrl;
        private List<PermissionItem> permissions;

        /**
         * Both longs stay 0 when the nested object is missing.
         */
        private long size;
        private long updateTime;

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setAppDescUrl(String appDescUrl) {
            this.appDescUrl = appDescUrl;
        }

        public void setFunctionDescUrl(String functionDescUrl) {
            this.functionDescUrl = functionDescUrl;
        }

        public void setPermissions(List<PermissionItem> permissions) {
            this.permissions = permissions;
        }

        public void setPermissionUrl(String permissionUrl) {
            this.permissionUrl = permissionUrl;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public void setManualUrl(String manualUrl) {
            this.manualUrl = manualUrl;
        }

        /**
         * One permission entry, holding a name and a description. parsePermissions fills it and
         * permissionsToJson writes it back.
         */
        public static class PermissionItem {
            private String name;
            private String description;

            public void setName(String name) {
                this.name = name;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }

    /**
     * Holds the code and title of the nested extra object. The code is 0 when it was not parsed.
     */
    public static class ExtraInfo {
        private int code;
        private String title;

        public void setCode(int code) {
            this.code = code;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
