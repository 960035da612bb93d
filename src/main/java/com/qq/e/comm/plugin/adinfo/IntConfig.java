/*
 * Keeps a single count read from a config object; a missing key gives 0.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

public class IntConfig {

    private int count;

    IntConfig(JSONObject cfg) {
        count = cfg.optInt(decrypt_string.decrypt(new int[]{63802, 74, 72, 83, 85, 72, 83, 78, 67}));
    }

    public int getCount() {
        return count;
    }
}
