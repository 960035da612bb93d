/*
 * Holds one tracking event as a mutable record whose public fields callers set directly. toJson
 * serializes it into a new JSONObject.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackEvent {
    public int eventType;
    public String eventName;
    public int count = 0;
    public double value = 0;
    public float ratio = 0;
    /**
     * Starts at -1, so a new event is inactive until state is set to exactly 1.
     */
    public int state = -1;

    public boolean isActive() {
        return state == 1;
    }

    /**
     * Writes all six fields under decrypted keys, widening the float ratio to double. org.json's
     * put throws JSONException for a NaN or infinite number, so such a value or ratio makes toJson
     * fail. A null eventName leaves its key out of the result.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(decrypt_string.decrypt(new int[]{
                11340, 63, 35, 57, 62, 47, 41, 24, 53, 60, 41
        }), eventType);
        object.put(decrypt_string.decrypt(new int[]{
                2418, 2, 29, 1, 59, 22
        }), eventName);
        object.put(decrypt_string.decrypt(new int[]{
                44464, 217, 195, 242, 217, 212, 212, 217, 222, 215
        }), state);
        object.put(decrypt_string.decrypt(new int[]{
                27065, 201, 203, 208, 214, 203, 208, 205, 192
        }), count);
        object.put(decrypt_string.decrypt(new int[]{
                27290, 232, 255, 235, 239, 255, 233, 238, 202, 232
        }), value);
        object.put(decrypt_string.decrypt(new int[]{
                54467, 176, 171, 172, 180, 133, 162, 160, 183, 172, 177
        }), ratio);
        return object;
    }


}
