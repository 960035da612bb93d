/*
 * Adds a count, a limit and a text label to the base settings. The fallback for the label depends
 * on a type number passed by the caller. The constructor parses the base keys first, then reads
 * the count and limit. It resolves the label fallback through getTypeKey before reading the label.
 * setLabel can replace the parsed label later.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDetailConfig extends AdBaseConfig implements Serializable {
    private int count;
    private String label;
    private int limit;

    public AdDetailConfig(JSONObject jSONObject, int type) {
        super(jSONObject);
        this.count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{2496, 163, 172, 169, 163, 171, 146, 165, 183, 161, 178, 164, 131, 168, 161, 174, 167, 165, 131, 172, 169, 163, 171, 148, 169, 173, 165}), jSONObject, 0);
        // The type only chooses the fallback for the label; it is not stored.
        String typeKey = getTypeKey(type);
        this.label = com.vivo.mobilead.util.JsonUtil.getString(decrypt_string.decrypt(new int[]{59268, 229, 243, 229, 246, 224, 204, 237, 234, 240, 212, 246, 225, 226, 237, 252}), jSONObject, typeKey);
        // The limit defaults to 6 when its key is missing.
        this.limit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{62590, 13, 10, 17, 12, 27, 61, 31, 18, 18, 28, 31, 29, 21, 56, 31, 23, 18, 45, 27, 29, 63, 9, 31, 12, 26}), jSONObject, 6);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public int getCappedCount() {
        // Bounds count by the clamped base interval, e.g. count 5 with interval 2 gives 2. Count 3
        // with a stored interval of -1 gives 0.
        return Math.min(this.count, getInterval());
    }

    public int getLimit() {
        return this.limit;
    }

    private String getTypeKey(int type) {
        // Types 3 and 4 share one fallback, and types 2 and 5 each have their own. Every other
        // type, including 0 and negatives, gets the single-character fallback.
        if (type != 2) {
            if (type == 3 || type == 4) {
                return decrypt_string.decrypt(new int[]{45097, 114832, 123346, 126559, 130594, 81748, 85797, 117474, 123410, 78750, 126910, 125311, 123544});
            } else if (type != 5) {
                return decrypt_string.decrypt(new int[]{7760});
            } else {
                return decrypt_string.decrypt(new int[]{56791, 109934, 101420, 99233, 99934, 87314, 74459, 108316, 102380, 89696, 98880, 99457, 102246});
            }
        } else {
            return decrypt_string.decrypt(new int[]{55754, 108915, 100401, 113347, 85348, 75462, 107265, 101361, 88701, 99933, 98460, 101243});
        }
    }
}
