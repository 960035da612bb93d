/*
 * Parses one ad order from JSON into text fields, two URL and deep-link pairs, timing values, a
 * list of ids, a main and a video BaseAdInfo, and a map of banner groups with a keyword list. The
 * type field starts at 1 and chooses which link pair getResolvedUrl and getResolvedDeepLink
 * return. The shown, enabled and flag fields are mutable state that callers change after
 * construction.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdOrder implements Serializable {
    private String adKey;
    private String altDeepLink;
    private String altUrl;
    private String brand;
    private int duration;
    private boolean enabled;
    private int flag;
    private LinkedHashMap<Integer, LinkedList<BannerAdInfo>> groups;
    private List<Integer> ids;
    private ArrayList<String> keywords;
    private BaseAdInfo mainAd;
    private String rawJson;
    private boolean shown;
    private long time;
    private int type;
    private String url;
    private BaseAdInfo videoAd;

    public AdOrder(JSONObject jSONObject, AdConfig adConfig) {
        this.shown = false;
        this.adKey = decrypt_string.decrypt(new int[] { 20685 });
        this.type = 1;
        this.enabled = true;
        // Captured before the parameter is reused as a loop cursor further down, so it holds the
        // whole order rather than a group entry.
        this.rawJson = jSONObject.toString();
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 26676, 71, 64, 77, 88, 81, 125, 80 }), jSONObject);
        this.desc = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 62880, 212, 197, 205, 208, 204, 193, 212, 197, 233, 196 }), jSONObject);
        this.url = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 46727, 247, 210, 245, 235 }), jSONObject);
        this.altUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 58693, 41, 16, 55, 41 }), jSONObject);
        this.time = JsonParserUtil.getLong(decrypt_string.decrypt(new int[] { 55630, 57, 47, 39, 58, 29, 58, 55, 34, 43, 26, 39, 35, 43 }), jSONObject, 0L);
        this.altDeepLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 40310, 26, 32, 31, 19, 1, 34, 15, 6, 19 }), jSONObject);
        this.deepLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 6022, 246, 208, 239, 227, 241, 210, 255, 246, 227 }), jSONObject);
        this.adKey = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 41864, 236, 241, 230, 233, 229, 225, 235, 203, 231, 230, 238, 225, 239, 222, 233, 228, 253, 237 }), jSONObject);
        this.flag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 57803, 184, 163, 164, 188, 152, 191, 178, 167, 174, 159, 178, 187, 174 }), jSONObject, 0);
        this.brand = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 17675, 99, 62, 92, 98, 111, 108, 110, 127, 94, 121, 103 }), jSONObject);
        // Unlike the other ints here, duration is read with 5 as getInt's extra argument.
        this.duration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 21528, 111, 113, 124, 127, 125, 108, 89, 104, 104, 125, 121, 106, 76, 113, 117, 125 }), jSONObject, 5);
        JSONArray jSONArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] { 46039, 182, 165, 178, 182, 154, 182, 167, 167, 190, 185, 176 }), jSONObject);
        if (jSONArray != null) {
            // ids stays null when the array is absent, so getIds callers must handle null.
            this.ids = JsonUtil.toIntList(jSONArray);
        }
        jSONArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] { 58489, 24, 26, 13, 16, 15, 28, 59, 12, 13, 13, 22, 23, 48, 23, 31, 22, 10 }), jSONObject);
        int i;
        BaseAdInfo baseAdInfo;
        if (jSONArray != null && jSONArray.length() > 0) {
            for (i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    baseAdInfo = new BaseAdInfo(optJSONObject);
                    // Sort order 0 or 1 selects the main ad and 2 selects the video ad; other
                    // values are parsed but stored in neither field. When several entries map to
                    // the same slot, the last one wins.
                    if (baseAdInfo.getSortOrder() == 0 || baseAdInfo.getSortOrder() == 1) {
                        this.mainAd = baseAdInfo;
                    } else {
                        if (baseAdInfo.getSortOrder() == 2) {
                            this.videoAd = baseAdInfo;
                        } else {
                            baseAdInfo.getSortOrder();
                        }
                    }
                    // When a config is given, every parsed entry gets its exposure type as the
                    // extra value, whether or not the entry was kept.
                    if (adConfig != null) {
                        baseAdInfo.setExtraValue(adConfig.getExposureType());
                    }
                }
            }
        }
        JSONArray jSONArray2 = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] { 11891, 21, 31, 28, 18, 7, 63, 18, 10, 22, 1, 58, 29, 21, 28, 0 }), jSONObject);
        if (jSONArray2 != null && jSONArray2.length() > 0) {
            // groups and keywords are created only for a non-empty group array; otherwise both
            // getters return null.
            this.groups = new LinkedHashMap();
            this.keywords = new ArrayList();
            for (i = 0; i < jSONArray2.length(); i++) {
                // The parameter is reused as the cursor for both the group entry and, below, each
                // banner entry. optJSONObject yields null for a non-object entry, and that null is
                // passed on unchanged to the readers and to BannerAdInfo.
                jSONObject = jSONArray2.optJSONObject(i);
                int i2 = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 21121, 226, 238, 239, 231, 232, 230, 210, 226, 228, 239, 228 }), jSONObject);
                JSONArray jSONArray3 = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] { 62149, 163, 169, 170, 164, 177, 137, 164, 188, 160, 183, 134, 170, 171, 163, 172, 162, 140, 171, 163, 170, 182 }), jSONObject);
                LinkedList<BannerAdInfo> linkedList = new LinkedList<>();
                if (jSONArray3 != null) {
                    for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                        jSONObject = jSONArray3.optJSONObject(i3);
                        BannerAdInfo bannerAdInfo = new BannerAdInfo(jSONObject);
                        String slotKey = bannerAdInfo.getSlotKey();
                        // Only banners that pass isWithinBounds add their slot key to keywords,
                        // but every banner goes into its group's list. Keywords accumulate across
                        // all groups in order, so duplicates can occur.
                        if (bannerAdInfo.isWithinBounds()) {
                            this.keywords.add(slotKey);
                        }
                        linkedList.add(bannerAdInfo);
                        if (adConfig != null) {
                            bannerAdInfo.setRequestTime(adConfig.getExposureType());
                        }
                    }
                    // A group is stored only when it has an entries array. A repeated group number
                    // overwrites the earlier list but keeps its first position in the
                    // LinkedHashMap. Example: groups numbered 3, 1, 3 give keys 3 then 1, with 3
                    // mapped to the last list.
                    this.groups.put(Integer.valueOf(i2), linkedList);
                }
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public String getAdKey() {
        return this.adKey;
    }

    public ArrayList<String> getKeywords() {
        return this.keywords;
    }

    public String getBrand() {
        return this.brand;
    }

    public LinkedHashMap<Integer, LinkedList<BannerAdInfo>> getGroups() {
        return this.groups;
    }

    public String getAltUrl() {
        return this.altUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public BaseAdInfo getVideoAd() {
        return this.videoAd;
    }

    /**
     * Sets flag to 1 whatever its earlier value, and always returns 1.
     */
    public int markFlagged() {
        this.flag = 1;
        return 1;
    }

    public String getRawJson() {
        return this.rawJson;
    }

    public int getType() {
        return this.type;
    }

    private String desc;
    private String deepLink;

    private String title;

    public String getTitle() {
        return this.title;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * Type 2 returns altUrl, type 1 returns url, and any other type returns a fixed string from
     * decrypt_string. Example: after setType(2) this returns altUrl even when altUrl is null.
     */
    public String getResolvedUrl() {
        return this.type == 2 ? this.altUrl : this.type == 1 ? this.url : decrypt_string.decrypt(new int[] { 62597 });
    }

    public String getResolvedDeepLink() {
        // Makes the same type-based choice between the two deep links.
        return this.type == 2 ? this.altDeepLink : this.type == 1 ? this.deepLink : decrypt_string.decrypt(new int[] { 7989 });
    }

    public long getTime() {
        return this.time;
    }

    public int getDuration() {
        return this.duration;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isShown() {
        return this.shown;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Integer> getIds() {
        return this.ids;
    }

    public BaseAdInfo getMainAd() {
        return this.mainAd;
    }
}
