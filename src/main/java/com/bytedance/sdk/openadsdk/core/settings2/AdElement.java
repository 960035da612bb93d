/*
 * Wraps one JSON entry of an ad's element list. It keeps the entry itself plus its type id, name
 * and value, and a checked flag that is set only through setChecked and is never read from or
 * written to the JSON.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdElement {
    private JSONObject json;
    private int typeId;
    private String name;
    private String value;
    private boolean checked;

    public AdElement(JSONObject jsonObject) {
        // With null JSON every field keeps its Java default: json and the strings are null and
        // typeId is 0. Otherwise a missing name or value reads as an empty string through
        // optString.
        if (jsonObject != null) {
            json = jsonObject;
            typeId = jsonObject.optInt(decrypt_string.decrypt(new int[]{32244, 144, 157, 149, 152, 155, 147, 171, 128, 141, 132, 145}));
            name = jsonObject.optString(decrypt_string.decrypt(new int[]{13347, 87, 70, 78, 83, 79, 66, 87, 70, 124, 86, 81, 79}));
            value = jsonObject.optString(decrypt_string.decrypt(new int[]{53814, 66, 83, 91, 70, 90, 87, 66, 83, 105, 91, 82, 3}));
        }
        TemplateState templateState = new TemplateState();
        templateState.setValue(getValue());
        templateState.setName(getName());
    }

    /**
     * Returns the same object passed to the constructor, so AdRenderInfo.saveTo writes each
     * element back exactly as it was received, without the checked flag.
     */
    public JSONObject getJson() {
        return json;
    }

    public JSONObject getRawJson() {
        return json;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
