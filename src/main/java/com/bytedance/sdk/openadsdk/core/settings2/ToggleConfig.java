/*
 * Holds two integer flags that default to 1 and count as on only when exactly 1, and writes both
 * into a small JSON object.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ToggleConfig {

    /**
     * Any value other than 1, such as 0 or 2, makes isFlagOne false.
     */
    int flagOne = 1;
    int flagTwo = 1;

    public void setFlagOne(int flagOne) {
        this.flagOne = flagOne;
    }

    public void setFlagTwo(int flagTwo) {
        this.flagTwo = flagTwo;
    }

    public boolean isFlagOne() {
        return flagOne == 1;
    }

    public boolean isFlagTwo() {
        return flagTwo == 1;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{40644, 165, 172}), flagOne);
        } catch (Exception e) {
            LogUtils.log(e.toString());
            // Returns early, so a failure writing the first flag also leaves the second unwritten.
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{61955, 98, 110}), flagTwo);
        } catch (Exception e) {
            LogUtils.log(e.toString());
        }
        return jsonObject;
    }
}
