/*
 * Holds a flat set of flags and timestamps for one configuration state and converts it to and from
 * a JSONObject. Chainable setters let fromJson build a fresh instance one field at a time. toJson
 * writes eight fields under keys produced at runtime by decrypt_string, and fromJson reads eight
 * fields back the same way. The muted and extraState fields are neither written nor read by either
 * method, so a state rebuilt by fromJson always has them at false and 0. The nested StateProvider
 * interface pairs an enabled check with access to a state instance.
 */
package com.bytedance.sdk.openadsdk.core.multipro.config;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ConfigState {
    public boolean ready;
    public boolean enabled;
    public boolean pending;
    public boolean debug;
    public boolean autoSync;
    /**
     * These three timestamps are plain longs with no unit or range checked here. fromJson sets
     * them to 0 when their key is absent, because optLong defaults to 0.
     */
    public long createdAt;
    public long lastUpdated;
    public long expireAt;
    /** A video controller's mute switch and its own state (core.video.player2); no key of the JSON form carries them. */
    public boolean muted;
    public int extraState;

    /**
     * Unlike the other setters this one returns void, so it cannot be chained. fromJson calls it
     * as a separate last statement.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Each setter from here down stores its value and returns this, so calls can be chained.
     */
    public ConfigState setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ConfigState setPending(boolean pending) {
        this.pending = pending;
        return this;
    }

    public ConfigState setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ConfigState setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
        return this;
    }

    public ConfigState setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public ConfigState setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
        return this;
    }

    public ConfigState setExpireAt(long expireAt) {
        this.expireAt = expireAt;
        return this;
    }

    public JSONObject toJson() {
        // All eight puts share one try block. If any key or put throws, the remaining puts are
        // skipped, and the returned object holds only the fields written before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{46060, 133, 159, 175, 131, 129, 156, 128, 137, 152, 137, 136}), pending);
            jsonObject.put(decrypt_string.decrypt(new int[]{63543, 94, 68, 113, 69, 88, 90, 97, 94, 83, 82, 88, 115, 82, 67, 86, 94, 91, 103, 86, 80, 82}), debug);
            jsonObject.put(decrypt_string.decrypt(new int[]{23110, 47, 53, 0, 52, 41, 43, 2, 35, 50, 39, 47, 42, 22, 39, 33, 35}), autoSync);
            jsonObject.put(decrypt_string.decrypt(new int[]{32903, 227, 242, 245, 230, 243, 238, 232, 233}), createdAt);
            jsonObject.put(decrypt_string.decrypt(new int[]{44502, 162, 185, 162, 183, 186, 134, 186, 183, 175, 146, 163, 164, 183, 162, 191, 185, 184}), lastUpdated);
            jsonObject.put(decrypt_string.decrypt(new int[]{41617, 242, 228, 227, 227, 244, 255, 229, 193, 253, 240, 232, 193, 254, 226, 248, 229, 248, 254, 255}), expireAt);
            jsonObject.put(decrypt_string.decrypt(new int[]{58008, 241, 235, 217, 237, 236, 247, 200, 244, 249, 225}), enabled);
            jsonObject.put(decrypt_string.decrypt(new int[]{46157, 36, 62, 0, 56, 57, 40}), ready);
        } catch (Exception e) {
            // ignore serialization errors, keep best-effort snapshot
        }
        return jsonObject;
    }

    /**
     * A null argument gives null rather than an empty state. A missing or mistyped key falls back
     * to optBoolean's false or optLong's 0, so partial JSON still yields a full object instead of
     * failing.
     */
    public static ConfigState fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ConfigState state = new ConfigState();
        state.setPending(json.optBoolean(decrypt_string.decrypt(new int[]{63133, 244, 238, 222, 242, 240, 237, 241, 248, 233, 248, 249})));
        state.setDebug(json.optBoolean(decrypt_string.decrypt(new int[]{31801, 80, 74, 127, 75, 86, 84, 111, 80, 93, 92, 86, 125, 92, 77, 88, 80, 85, 105, 88, 94, 92})));
        state.setAutoSync(json.optBoolean(decrypt_string.decrypt(new int[]{2590, 119, 109, 88, 108, 113, 115, 90, 123, 106, 127, 119, 114, 78, 127, 121, 123})));
        state.setCreatedAt(json.optLong(decrypt_string.decrypt(new int[]{9560, 60, 45, 42, 57, 44, 49, 55, 54})));
        state.setLastUpdated(json.optLong(decrypt_string.decrypt(new int[]{30450, 134, 157, 134, 147, 158, 162, 158, 147, 139, 182, 135, 128, 147, 134, 155, 157, 156})));
        state.setExpireAt(json.optLong(decrypt_string.decrypt(new int[]{8775, 36, 50, 53, 53, 34, 41, 51, 23, 43, 38, 62, 23, 40, 52, 46, 51, 46, 40, 41})));
        state.setEnabled(json.optBoolean(decrypt_string.decrypt(new int[]{54949, 204, 214, 228, 208, 209, 202, 245, 201, 196, 220})));
        state.setReady(json.optBoolean(decrypt_string.decrypt(new int[]{31224, 145, 139, 181, 141, 140, 157})));
        return state;
    }

    /**
     * Implementers report whether the feature is enabled and hand out their current ConfigState.
     * Nothing in this class calls either method.
     */
    public interface StateProvider {
        boolean isEnabled();

        ConfigState getState();
    }
}
