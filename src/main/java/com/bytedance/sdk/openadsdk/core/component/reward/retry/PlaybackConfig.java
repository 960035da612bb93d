/*
 * Holds retry playback settings: a tag, a count, two flags, an id array and a name string, which
 * can round-trip through JSON. The public constructor parses a JSON string, and toJson writes the
 * same six fields back. Builder assembles an instance in code, taking the name from a
 * RewardDialogContract's JSON string. RetryAdHandler reads the count and hands the config to the
 * replacement RewardVideoAd it shows.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.retry;

import com.bytedance.sdk.openadsdk.core.component.reward.dialog.RewardDialogContract;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public  class PlaybackConfig {

    /**
     * Invalid JSON leaves every field at its Java default (null, 0, false); missing keys get the
     * opt* defaults, such as an empty string, 0, false or a null array.
     */
    public PlaybackConfig(String jsonString) {
        JSONObject json;
        try {
            json = new JSONObject(jsonString);
        } catch (Exception e) {
            return;
        }
        try {
            tag = json.optString(decrypt_string.decrypt(new int[]{8698, 151, 159, 142, 155, 165, 151, 158, 207}));
        } catch (Exception e) {
            return;
        }
        try {
            count = json.optInt(decrypt_string.decrypt(new int[]{18470, 69, 73, 72, 85, 83, 75, 67, 121, 82, 79, 75, 67}));
        } catch (Exception e) {
            return;
        }
        try {
            enabled = json.optBoolean(decrypt_string.decrypt(new int[]{13255, 174, 180, 152, 177, 174, 163, 162, 168, 152, 164, 168, 170, 183, 171, 162, 179, 162, 163}));
        } catch (Exception e) {
            return;
        }
        try {
            ids = json.optJSONArray(decrypt_string.decrypt(new int[]{50988, 94, 73, 91, 77, 94, 72, 115, 90, 73, 94, 69, 74, 85, 115, 77, 94, 94, 77, 85}));
        } catch (Exception e) {
            return;
        }
        try {
            flagged = json.optBoolean(decrypt_string.decrypt(new int[]{24961, 232, 242, 222, 236, 244, 245, 228}));
        } catch (Exception e) {
            return;
        }
        try {
            name = json.optString(decrypt_string.decrypt(new int[]{11221, 165, 185, 180, 172, 138, 180, 178, 180, 188, 187, 138, 166, 161, 167, 188, 187, 178}));
        } catch (Exception e) {
            return;
        }
    }

    /**
     * JSONObject.put with a null value removes the key, so a null tag, ids or name is absent from
     * the output; if a put throws, the fields written so far are returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{62246, 75, 67, 82, 71, 121, 75, 66, 19}), tag);
        } catch (Exception ignore) {
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{29325, 238, 226, 227, 254, 248, 224, 232, 210, 249, 228, 224, 232}), count);
        } catch (Exception ignore) {
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{21761, 104, 114, 94, 119, 104, 101, 100, 110, 94, 98, 110, 108, 113, 109, 100, 117, 100, 101}), enabled);
        } catch (Exception ignore) {
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{34066, 96, 119, 101, 115, 96, 118, 77, 100, 119, 96, 123, 116, 107, 77, 115, 96, 96, 115, 107}), ids);
        } catch (Exception ignore) {
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{24645, 44, 54, 26, 40, 48, 49, 32}), flagged);
        } catch (Exception ignore) {
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{54428, 236, 240, 253, 229, 195, 253, 251, 253, 245, 242, 195, 239, 232, 238, 245, 242, 251}), name);
        } catch (Exception ignore) {
            return jsonObject;
        }

        return jsonObject;
    }

    String tag;

    int count;

    boolean enabled;

    boolean flagged;

    JSONArray ids;

    String name;

    public String getTag() {
        return tag;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getName() {
        return name;
    }

    /**
     * Reached only through Builder.build; ids is stored as given, so a builder without setIds
     * gives a null id array.
     */
    private PlaybackConfig(String tag, int count, boolean enabled, JSONArray ids, boolean flagged, RewardDialogContract contract) {
        this.tag = tag;
        this.count = count;
        this.enabled = enabled;
        this.ids = ids;
        this.flagged = flagged;
        // The contract must be set on the Builder, otherwise build() throws here. Its state string
        // is what the config carries under this key.
        this.name = contract.toJsonString();
    }

    /**
     * Each element becomes a key mapped to true, so duplicates collapse; if ids is null or an
     * element cannot be cast to Integer, the exception is swallowed and the entries added so far
     * are returned.
     */
    public Map<Integer, Boolean> getIdMap() {
        Map<Integer, Boolean> map = new HashMap<>();
        try {
            for (int i = 0; i < ids.length(); i++) {
                map.put((Integer) ids.get(i), true);
            }
        } catch (Exception ignore) {
        }
        return map;
    }


    public static class Builder {
        String tag;
        int count;
        boolean enabled;
        JSONArray ids;
        boolean flagged;
        RewardDialogContract contract;

        public PlaybackConfig build() {
            return new PlaybackConfig(tag, count, enabled, ids, flagged, contract);
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * The set's elements are copied into a JSONArray in the set's iteration order.
         */
        public Builder setIds(Set<Integer> ids) {
            this.ids = new JSONArray(ids);
            return this;
        }

        public Builder setFlagged(boolean flagged) {
            this.flagged = flagged;
            return this;
        }

        public Builder setContract(RewardDialogContract contract) {
            this.contract = contract;
            return this;
        }
    }
}
