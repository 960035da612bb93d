/*
 * A mutable record of one report item with name, type, url, desc, count, status, extra and label,
 * converted to and from JSONObject under fixed keys. toJson writes seven fields and fromJson reads
 * the same seven. count is in neither, so it is lost in a round trip and stays 0 after fromJson.
 * toString returns the JSON text.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ReportInfo2 {
    private String name;
    private int type;
    private String url;
    private String desc;
    private int count;
    private int status;
    private String extra;
    private String label;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Builds a new JSONObject on each call, so the output reflects the current field values.
        return toJson().toString();
    }

    /**
     * A Throwable stops the remaining puts and is logged. The partly filled object is still
     * returned instead of null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        String typeKey = decrypt_string.decrypt(new int[]{9832,31,11,55,27,3,1,24,55,28,17,24,13});
        try {
            json.put(typeKey, getType());
            String nameKey = decrypt_string.decrypt(new int[]{32491,156,136,180,134,130,133,130,138,155,155,180,135,130,133,128});
            // JSONObject.put with a null value removes the key, so null string fields are simply
            // left out of the output.
            json.put(nameKey, getName());
            String urlKey = decrypt_string.decrypt(new int[]{10536,73,76,94,119,65,76});
            json.put(urlKey, getUrl());
            String descKey = decrypt_string.decrypt(new int[]{59156,103,125,96,113,75,125,112});
            json.put(descKey, getDesc());
            String statusKey = decrypt_string.decrypt(new int[]{27760,7,19,47,31,0,21,30,47,29,21,4,24,31,20});
            json.put(statusKey, getStatus());
            String extraKey = decrypt_string.decrypt(new int[]{27375,152,140,176,130,134,129,134,142,159,159,176,156,139,132});
            json.put(extraKey, getExtra());
            String labelKey = decrypt_string.decrypt(new int[]{60518,17,5,57,7,22,22,15,2});
            json.put(labelKey, getLabel());
        } catch (Throwable e) {
            String tag = decrypt_string.decrypt(new int[]{1490,166,189,129,166,160,187,188,181,242,180,179,187,190,183,182,232});
            LogUtils.log(tag + e.getMessage());
        }
        return json;
    }

    /**
     * Missing keys give optInt's 0 and optString's empty string, so the string fields come back
     * non-null even when absent. A Throwable is logged and the partly filled item is returned.
     */
    public static ReportInfo2 fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        ReportInfo2 item = new ReportInfo2();
        String typeKey = decrypt_string.decrypt(new int[]{43683,212,192,252,208,200,202,211,252,215,218,211,198});
        try {
            item.setType(object.optInt(typeKey));
            String nameKey = decrypt_string.decrypt(new int[]{55179,252,232,212,230,226,229,226,234,251,251,212,231,226,229,224});
            item.setName(object.optString(nameKey));
            String urlKey = decrypt_string.decrypt(new int[]{49861,164,161,179,154,172,161});
            item.setUrl(object.optString(urlKey));
            String descKey = decrypt_string.decrypt(new int[]{43122,1,27,6,23,45,27,22});
            item.setDesc(object.optString(descKey));
            String statusKey = decrypt_string.decrypt(new int[]{17970,69,81,109,93,66,87,92,109,95,87,70,90,93,86});
            item.setStatus(object.optInt(statusKey));
            String extraKey = decrypt_string.decrypt(new int[]{64898,245,225,221,239,235,236,235,227,242,242,221,241,230,233});
            item.setExtra(object.optString(extraKey));
            String labelKey = decrypt_string.decrypt(new int[]{8969,126,106,86,104,121,121,96,109});
            item.setLabel(object.optString(labelKey));
        } catch (Throwable e) {
            String tag = decrypt_string.decrypt(new int[]{39471,95,78,93,92,74,15,120,74,76,71,78,91,107,78,91,78,15,73,78,70,67,74,75,21});
            LogUtils.log(tag + e.getMessage());
        }
        return item;
    }
}
