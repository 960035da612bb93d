/*
 * Decides whether a report's pos id and code fall under one filter rule built from a JSON object:
 * a match-all flag plus three separated integer lists for pos ids, pos-id groups and codes. A pos
 * id matches a group when its value divided by 1000 equals a group entry.
 */
package com.qq.e.comm.plugin.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class PosIdFilter {
    private static final String TAG = "f";
    private final Set<Integer> posIds;
    private final Set<Integer> posIdGroups;
    private final Set<Integer> codes;
    private boolean matchAll;

    public PosIdFilter(JSONObject json) {
        int index = 0;
        String separator = decrypt_string.decrypt(new int[]{46124, 0});
        String defaultValue = decrypt_string.decrypt(new int[]{62337});
        this.posIds = new HashSet();
        this.posIdGroups = new HashSet();
        this.codes = new HashSet();
        // One try covers all three lists, so the first unparsable entry stops parsing, and a bad
        // pos id leaves groups and codes empty. A null json object leaves every set empty and
        // matchAll false, so matches always returns false.
        try {
            this.matchAll = json.optInt(decrypt_string.decrypt(new int[]{35680, 5, 1}), 0) == 1;
            for (String item : json.optString(decrypt_string.decrypt(new int[]{63845, 0, 12}), defaultValue).split(separator)) {
                if (!TextUtils.isEmpty(item)) {
                    this.posIds.add(Integer.valueOf(Integer.parseInt(item)));
                }
            }
            for (String group : json.optString(decrypt_string.decrypt(new int[]{6878, 187, 181}), defaultValue).split(separator)) {
                if (!TextUtils.isEmpty(group)) {
                    this.posIdGroups.add(Integer.valueOf(Integer.parseInt(group)));
                }
            }
            String[] split = json.optString(decrypt_string.decrypt(new int[]{64212, 181, 176, 160}), defaultValue).split(separator);
            int length = split.length;
            while (index < length) {
                String code = split[index];
                if (!TextUtils.isEmpty(code)) {
                    this.codes.add(Integer.valueOf(Integer.parseInt(code)));
                }
                index++;
            }
        } catch (Exception e) {
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{50461, 109, 124, 111, 110, 120, 61, 120, 111, 111, 114, 111}), e);
        }
    }

    /**
     * With codes {7}, a code of 7 passes, 8 fails, and 0 or null passes; a passing code still
     * needs the pos id listed or its group listed.
     */
    boolean matches(int posId, Integer code) {
        boolean allowed;
        if (this.matchAll) {
            return true;
        }
        // a missing or zero code is not restricted by the code set
        if (this.codes.isEmpty() || code == null || code.intValue() == 0) {
            allowed = true;
        } else {
            allowed = true;
            if (!this.codes.contains(code)) {
                allowed = false;
            }
        }
        if (!allowed) {
            return false;
        }
        if (this.posIds.contains(Integer.valueOf(posId))) {
            return true;
        }
        // Integer division: pos id 4012345 checks group 4012.
        return this.posIdGroups.contains(Integer.valueOf(posId / 1000));
    }
}
