/*
 * Builds the script for a named event. The name is inserted as given, without escaping. The
 * payload is serialized and then passed through JSONObject.quote, so it arrives as a quoted string
 * literal, or as fixed text when it is null.
 */
package com.qq.e.comm.plugin.bridge2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * js message
 * Named event with an optional JSON payload, rendered as a script.
 */
public class ScriptEvent {
    private String name;
    private JSONObject payload;

    public ScriptEvent(String name, JSONObject payload) {
        this.name = name;
        this.payload = payload;
    }

    public String toScript() {
        StringBuilder builder = new StringBuilder();
        // The same fixed fragments wrap every event, so only the name and the payload vary between
        // scripts.
        builder.append(decrypt_string.decrypt(new int[]{2016, 148, 146, 153, 192, 155}))
                .append(decrypt_string.decrypt(new int[]{26663, 69, 85, 78, 67, 64, 66, 9, 67, 78, 84, 87, 70, 83, 68, 79})).append(decrypt_string.decrypt(new int[]{31519, 55, 100, 56, 107, 102, 111, 122, 56, 37, 56}))
                .append(name).append(decrypt_string.decrypt(new int[]{15227, 92, 87, 92, 11, 26, 9, 26, 22, 92, 65}))
                .append(payload == null ? decrypt_string.decrypt(new int[]{50355, 221, 198, 223, 223}) : JSONObject.quote(payload.toString())).append(decrypt_string.decrypt(new int[]{21160, 213, 129}))
                .append(decrypt_string.decrypt(new int[]{56099, 94, 3, 64, 66, 87, 64, 75, 11, 70, 10, 3, 88, 3, 64, 76, 77, 80, 76, 79, 70, 13, 79, 76, 68, 11, 70, 10, 3, 94}));
        return builder.toString();
    }
}
