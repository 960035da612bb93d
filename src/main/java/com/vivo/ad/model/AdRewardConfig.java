/*
 * Reads its own interval, mode and status from separate keys and overrides the base getters to
 * report these values. The base constructor still parses the base keys, but the overridden getters
 * ignore them. The class also adds a maximum count and always reports itself as enabled.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdRewardConfig extends AdBaseConfig implements Serializable {
    private int interval2;
    private int maxCount;
    private int mode2;
    private int status2;

    public AdRewardConfig(JSONObject jSONObject) {
        super(jSONObject);
        // Defaults are 2 for interval, 15 for the maximum count, 2 for mode and 0 for status.
        this.interval2 = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{56050, 129, 154, 157, 133, 166, 155, 159, 151}), jSONObject, 2);
        this.maxCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48405, 119, 103, 122, 98, 102, 112, 65, 124, 120, 112}), jSONObject, 15);
        this.mode2 = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13572, 103, 104, 109, 103, 111, 86, 101, 106, 99, 97, 80, 125, 116, 97}), jSONObject, 2);
        this.status2 = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{2064, 99, 120, 127, 103, 83, 124, 127, 99, 117, 82, 100, 126}), jSONObject, 0);
    }

    @Override // com.vivo.ad.model.AdBaseConfig
    public int getInterval() {
        // Unlike the base getter, this does not clamp, so a negative value is returned as is.
        return this.interval2;
    }

    @Override // com.vivo.ad.model.AdBaseConfig
    public boolean isModeTwo() {
        return this.mode2 == 2;
    }

    @Override // com.vivo.ad.model.AdBaseConfig
    public boolean isStatusOne() {
        return this.status2 == 1;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    @Override // com.vivo.ad.model.AdBaseConfig
    public boolean isEnabled() {
        // The enabled flag parsed by the base constructor is ignored.
        return true;
    }
}
