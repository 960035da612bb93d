/*
 * Holds the string fields shared by entry types, with conversion to and from a flat Map<String,
 * String>. putFields writes each field under its own key only when it is non-empty. parseInto sets
 * each field only when its entry is non-empty, so it leaves fields untouched when an entry is
 * missing. tags travel through the map as one joined string. getResolvedId and getDescOrResolved
 * look up the entry registered in SdkRegistry under this object's token and prefer that entry's
 * values over the local ones.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Map;

public class BaseInfo {
    protected String pkgName;
    protected String token;
    protected String sdkVersion;
    protected String title;
    protected String id;
    protected String url;
    protected String desc;
    protected String channel;
    protected String language;
    protected String iconUrl;
    protected String mark;
    /**
     * Kept as a list in memory but stored in maps as one joined string; see joinTags and
     * splitTags.
     */
    protected ArrayList<String> tags;

    protected String extra;

    public void setChannel(String ch) {
        channel = ch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Null or empty input keeps the old value, so once url is set it cannot be cleared through
     * this setter.
     */
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSdkVersion(String version) {
        this.sdkVersion = version;
    }

    /**
     * Adds only non-empty fields and never removes keys, so entries already in the caller's map
     * stay. AppInfo calls this after writing its own entries.
     */
    protected void putFields(Map<String, String> map) {
        String value;
        if (!TextUtils.isEmpty(pkgName)) {
            value = pkgName;
            map.put(decrypt_string.decrypt(new int[]{ 52252, 115, 108, 121, 114, 85, 120 } ), value);
        }

        if (!TextUtils.isEmpty(token)) {
            value = token;
            map.put(decrypt_string.decrypt(new int[]{ 7878, 182, 167, 180, 163, 168, 178, 137, 182, 163, 168, 143, 162 } ), value);
        }

        if (!TextUtils.isEmpty(sdkVersion)) {
            value = sdkVersion;
            map.put(decrypt_string.decrypt(new int[]{ 1247, 170, 170, 182, 187 } ), value);
        }

        if (!TextUtils.isEmpty(title)) {
            value = title;
            map.put(decrypt_string.decrypt(new int[]{ 37090, 151, 145, 135, 144, 171, 134 } ), value);
        }

        if (!TextUtils.isEmpty(id)) {
            value = id;
            map.put(decrypt_string.decrypt(new int[]{ 36907, 74, 94, 95, 67, 127, 68, 64, 78, 69 } ), value);
        }

        if (!TextUtils.isEmpty(url)) {
            value = url;
            map.put(decrypt_string.decrypt(new int[]{ 5756, 15, 23 } ), value);
        }

        if (!TextUtils.isEmpty(desc)) {
            value = desc;
            map.put(decrypt_string.decrypt(new int[]{ 5962, 63, 57, 47, 56, 4, 43, 39, 47 } ), value);
        }

        if (!TextUtils.isEmpty(channel)) {
            value = channel;
            map.put(decrypt_string.decrypt(new int[]{ 53866, 26, 29, 14 } ), value);
        }

        if (!TextUtils.isEmpty(language)) {
            value = language;
            map.put(decrypt_string.decrypt(new int[]{ 41218, 108, 107, 97, 105, 76, 99, 111, 103 } ), value);
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            value = iconUrl;
            map.put(decrypt_string.decrypt(new int[]{ 20772, 116, 76, 75, 74, 65, 106, 81, 73 } ), value);
        }

        if (!TextUtils.isEmpty(mark)) {
            value = mark;
            map.put(decrypt_string.decrypt(new int[]{ 16287, 250, 242, 254, 246, 243 } ), value);
        }

        // A null, empty or all-empty tag list yields null or an empty string, and then no entry is
        // written.
        value = joinTags(tags);
        if (!TextUtils.isEmpty(value)) {
            map.put(decrypt_string.decrypt(new int[]{ 17380, 149, 145, 129, 151, 144, 141, 139, 138, 151 } ), value);
        }

        if (!TextUtils.isEmpty(extra)) {
            value = extra;
            map.put(decrypt_string.decrypt(new int[]{ 31212, 131, 156, 137, 130, 152, 131, 135, 137, 130 } ), value);
        }
    }

    /**
     * When token is set and the registry holds an entry under it with a non-empty id, that id
     * wins; otherwise the local id is returned, which may be null. For example, with token "k"
     * mapped to an entry whose id is "7", this returns "7" whatever the local id is. The registry
     * keys entries by pkgName, so a match needs token to equal a registered pkgName.
     */
    public String getResolvedId() {
        if (!TextUtils.isEmpty(token)) {
            BaseInfo info = SdkRegistry.getInstance().getInfoByKey(token);
            if (info != null) {
                String infoId = info.getId();
                if (!TextUtils.isEmpty(infoId)) {
                    return infoId;
                }
            }
        }
        return id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setLanguage(String lang) {
        this.language = lang;
    }

    /**
     * When iconUrl is empty this falls back to the resolved desc, not to url.
     */
    public String getIconUrl() {
        if (!TextUtils.isEmpty(iconUrl)) {
            return iconUrl;
        }
        return getDescOrResolved();
    }

    public String getToken() {
        return token;
    }

    /**
     * Unlike getResolvedId, this recurses: it keeps following token through the registry. It
     * returns desc from the first object whose token is empty or not registered, even when that
     * desc is null. A registered entry's own desc is therefore skipped if that entry has a token
     * of its own.
     */
    public String getDescOrResolved() {
        if (!TextUtils.isEmpty(token)) {
            BaseInfo info = SdkRegistry.getInstance().getInfoByKey(token);
            if (info != null) {
                return info.getDescOrResolved();
            }
        }
        return desc;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * A null or empty map changes nothing. Each field is set only when its entry is non-empty, so
     * values already on info survive missing keys, and url also passes through setUrl's empty
     * check.
     */
    public static void parseInto(Map<String, String> map, BaseInfo info) {
        if (map == null || map.size() <= 0) {
            return;
        }

        String value = map.get(decrypt_string.decrypt(new int[]{ 33606, 41, 54, 35, 40, 15, 34 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setPkgName(value);
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 29752, 72, 89, 74, 93, 86, 76, 119, 72, 93, 86, 113, 92 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setToken(value);
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 1768, 157, 157, 129, 140 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setSdkVersion(value);
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 10346, 31, 25, 15, 24, 35, 14 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setTitle(value);
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 40155, 186, 174, 175, 179, 143, 180, 176, 190, 181 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setId(value);
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 8237, 94, 70 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setUrl(value);
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 43213, 184, 190, 168, 191, 131, 172, 160, 168 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setDesc(value);
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 54876, 44, 43, 56 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setChannel(value);
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 45928, 6, 1, 11, 3, 38, 9, 5, 13 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setLanguage(value);
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 23143, 55, 15, 8, 9, 2, 41, 18, 10 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setIconUrl(value);
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 24695, 18, 26, 22, 30, 27 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setMark(value);
        }

        // The list is replaced only when at least one non-empty piece remains after splitting;
        // otherwise any existing list is kept.
        value = map.get(decrypt_string.decrypt(new int[]{ 50473, 88, 92, 76, 90, 93, 64, 70, 71, 90 } ));
        if (!TextUtils.isEmpty(value)) {
            ArrayList<String> tags = splitTags(value);
            if (tags != null && tags.size() > 0) {
                info.setTags(tags);
            }
        }

        value = map.get(decrypt_string.decrypt(new int[]{ 47131, 116, 107, 126, 117, 111, 116, 112, 126, 117 } ));
        if (!TextUtils.isEmpty(value)) {
            info.setExtra(value);
        }
    }

    /**
     * Appends a separator after every non-empty tag, so the result ends with one. For example, [a,
     * "", b] becomes a, separator, b, separator; empty or null tags leave no empty slots.
     */
    private static String joinTags(ArrayList<String> tags) {
        if (tags == null || (tags != null && tags.size() <= 0)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            sb.append(tag).append(decrypt_string.decrypt(new int[]{ 2245, 224, 254 } ));
        }
        return sb.toString();
    }

    /**
     * The separator goes to String.split as a regular expression, which drops trailing empty
     * pieces. Any other empty pieces are skipped below, so leading or doubled separators add no
     * entries.
     */
    private static ArrayList<String> splitTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return null;
        }

        ArrayList<String> result = new ArrayList<>();
        String[] array = tags.split(decrypt_string.decrypt(new int[]{ 17025, 164, 186 } ));
        if (array == null || (array != null && array.length <= 0)) {
            return result;
        }

        for (String item : array) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            result.add(item);
        }
        return result;
    }
}
