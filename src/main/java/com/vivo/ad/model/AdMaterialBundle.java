/*
 * Wraps two optional sub-objects of one JSON object, each looked up by a decrypted key and turned
 * into an AdConfigGroup or an AdVideoConfig only when the lookup finds it.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdMaterialBundle implements Serializable {
    private AdConfigGroup configGroup;
    private AdVideoConfig videoConfig;

    public AdMaterialBundle(JSONObject obj) {
        JSONObject tempConfigGroup = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{24654, 43, 45, 33, 32, 13, 34, 39, 45, 37, 13, 33, 32, 40, 39, 41}), obj);
        // A null lookup leaves the field null, so callers must null-check both getters. The two
        // parts are read independently, so one can be set without the other.
        if (tempConfigGroup != null) {
            this.configGroup = new AdConfigGroup(tempConfigGroup);
        }
        JSONObject tempVideoConfig = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{25518, 220, 199, 221, 197, 237, 194, 199, 205, 197, 237, 193, 192, 202, 199, 218, 199, 193, 192}), obj);
        if (tempVideoConfig != null) {
            this.videoConfig = new AdVideoConfig(tempVideoConfig);
        }
    }

    public AdConfigGroup getConfigGroup() {
        return this.configGroup;
    }

    public AdVideoConfig getVideoConfig() {
        return this.videoConfig;
    }
}
