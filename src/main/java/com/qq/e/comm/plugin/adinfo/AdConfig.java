/*
 * Holds one ad's display and playback settings, filled from JSON by AdConfigLoader and then given
 * a disabled flag from one more integer key.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {

    int width;
    int height;

    int closeDelay;
    int skipTime;
    int maxDuration;

    boolean autoPlay;
    double ratio;

    int style;
    boolean showCloseButton;
    boolean muted;
    int count;
    boolean loop;

    int type;
    JSONArray images;
    String title;
    String desc;
    int order;
    boolean disabled;

    public AdConfig(JSONObject jsonObject) {
        AdConfigLoader.load(this, jsonObject);
        // Any value but exactly 1 disables the config, including a missing key, which optInt reads
        // as 0.
        disabled = jsonObject.optInt(decrypt_string.decrypt(new int[]{49276, 26, 16, 14})) != 1;
    }
}
