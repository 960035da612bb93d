/*
 * Adds a count and five text fields to the base settings. Each text field is read from its own key
 * and passed its own fallback string. The constructor parses the base keys first, then these.
 * Title and button text are given the same fallback argument. getCappedCount bounds the count by
 * the clamped base interval, as AdDetailConfig does.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdNativeConfig extends AdBaseConfig implements Serializable {
    private String actionUrl;
    private String buttonText;
    private String descText;
    private int count;
    private String imageUrl;
    private String titleText;

    public AdNativeConfig(JSONObject jSONObject) {
        super(jSONObject);
        // Count defaults to 0 when its key is missing.
        this.count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{62715, 143, 137, 146, 156, 156, 158, 137, 175, 146, 150, 158}), jSONObject, 0);
        // Unlike AdImageConfig, text fields here use the three-argument JsonUtil.getString, which
        // takes a fallback value.
        this.titleText = JsonUtil.getString(decrypt_string.decrypt(new int[]{541, 127, 120, 123, 114, 111, 120, 73, 120, 101, 105}), jSONObject, decrypt_string.decrypt(new int[]{16225, 68, 5, 18, 93039, 85976, 93850, 89192, 109519, 93326, 113878, 93367, 91703, 93648}));
        this.descText = JsonUtil.getString(decrypt_string.decrypt(new int[]{40041, 8, 15, 29, 12, 27, 61, 12, 17, 29}), jSONObject, decrypt_string.decrypt(new int[]{28702, 65703, 74213, 70423, 124080, 127913, 74696, 76104, 74415}));
        this.imageUrl = JsonUtil.getString(decrypt_string.decrypt(new int[]{64592, 49, 51, 33, 37, 57, 34, 53, 52, 4, 53, 40, 36}), jSONObject, decrypt_string.decrypt(new int[]{37960, 117178, 71679, 116638, 118046, 116473}));
        this.buttonText = JsonUtil.getString(decrypt_string.decrypt(new int[]{9149, 223, 216, 219, 210, 207, 216, 239, 216, 201, 216, 211, 201, 212, 210, 211, 233, 216, 197, 201}), jSONObject, decrypt_string.decrypt(new int[]{16225, 68, 5, 18, 93039, 85976, 93850, 89192, 109519, 93326, 113878, 93367, 91703, 93648}));
        this.actionUrl = JsonUtil.getString(decrypt_string.decrypt(new int[]{3735, 246, 241, 227, 242, 229, 197, 242, 227, 242, 249, 227, 254, 248, 249, 195, 242, 239, 227}), jSONObject, decrypt_string.decrypt(new int[]{28045, 78231, 68263, 126522, 81499, 79067, 81724, 103041, 73012, 81014, 69252, 129315, 81662, 81506, 126522, 81499, 79067, 81724}));
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getActionUrl() {
        return this.actionUrl;
    }

    public String getDescText() {
        return this.descText;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getTitleText() {
        return this.titleText;
    }

    public int getCappedCount() {
        // For example, count 4 with interval 10 gives 4. A negative interval is clamped to 0 by
        // the base getter, so the result is then at most 0.
        return Math.min(this.count, getInterval());
    }
}
