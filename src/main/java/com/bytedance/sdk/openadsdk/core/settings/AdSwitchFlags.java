/*
 * Holds one packed int of switch values and reads signed 4-bit fields from it at shifts 0, 4 and
 * 8, falling back to 2 when a field's magnitude is zero. getByName maps a query string to one of
 * those three fields. checkSettings reads three keyed entries from the settings JSON object.
 * Depending on each entry's type number and on the current, target and stored numbers in
 * VersionStore, it calls VersionStore.update for that key. The two-argument constructor also
 * queues a task that starts LiveInitializer when the field at shift 4 reads 5.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.live.init.LiveInitializer;
import com.bytedance.sdk.openadsdk.runtime.VersionStore;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdSwitchFlags {

    /**
     * Set once in a constructor; every getter decodes its result from this word.
     */
    private final int flags;

    public AdSwitchFlags(int flags) {
        this.flags = flags;
    }

    // The flag only selects this constructor; the check is always scheduled.
    public AdSwitchFlags(int flags, boolean checkSettings) {
        this.flags = flags;
        scheduleCheck();
    }

    private void scheduleCheck() {
        // The check runs later on the executor, so the constructor returns before LiveInitializer
        // does any work; only a level of exactly 5 starts it, while negative or default levels do
        // not.
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{3608,123,107,114,53,104,116,109,127,113,118,53,123,112,125,123,115})) {
            @Override
            public void run() {
                if (getLevel() == 5) LiveInitializer.initialize();
            }
        });
    }

    // Each value is a 4-bit field: the low 3 bits hold the magnitude, bit 3 the sign.
    public int readBits(int shift) {
        // Example: flags 0xB0 with shift 4 gives shifted 0xB, value 3 and sign bit 1, so the
        // result is -3; bits above the 4-bit field are dropped by the masks.
        int shifted = flags >> shift;
        int value = shifted & 7;
        // A zero magnitude counts as unset, so the default 2 is returned even when the sign bit is
        // set.
        if (value == 0) return getDefault();
        boolean signBit = ((shifted & 8) >> 3) == 1;
        return signBit ? -value : value;
    }

    public int getMode() {
        return readBits(0);
    }

    public int getLevel() {
        return readBits(4);
    }

    public int getTier() {
        return readBits(8);
    }

    /**
     * Each test calls equals on the constant, so a null or unknown query is allowed and yields the
     * default 2.
     */
    public int getByName(String query) {
        if (decrypt_string.decrypt(new int[]{57984,227,239,237,174,226,249,244,229,228,174,236,233,246,229,174,236,233,244,229}).equals(query)) return getLevel();
        if (decrypt_string.decrypt(new int[]{63087,12,0,2,65,13,22,27,10,11,65,12,28,5,65,10,23,27}).equals(query)) return getTier();
        if (decrypt_string.decrypt(new int[]{31602,17,29,31,92,16,11,6,23,22,92,2,19,28,21,30,23}).equals(query)) return getMode();
        return getDefault();
    }

    public void checkSettings() {
        JSONObject fs = AdSdkContext.getSettings().getConfig();
        // Without a settings object there is nothing to apply.
        if (fs == null) return;
        // One try covers all three keys, so an exception on an earlier key skips the later ones;
        // the error is only logged.
        try {
            // The keys at shifts 4 and 8 pass forceUpdate true, and the key at shift 0 passes
            // false.
            applySetting(fs, decrypt_string.decrypt(new int[]{9570,1,13,15,76,0,27,22,7,6,76,14,11,20,7,76,14,11,22,7}), 4, true);
            applySetting(fs, decrypt_string.decrypt(new int[]{21016,123,119,117,54,122,97,108,125,124,54,123,107,114,54,125,96,108}), 8, true);
            applySetting(fs, decrypt_string.decrypt(new int[]{41783,84,88,90,25,85,78,67,82,83,25,71,86,89,80,91,82}), 0, false);
        } catch (Throwable e) {
            LogUtils.logValues(decrypt_string.decrypt(new int[]{29762,45,44,16,39,33,39,43,52,39,17,39,48,52,39,48,17,54,35,54,55,49}), new Object[]{e});
        }
    }

    private void applySetting(JSONObject fs, String key, int shift, boolean forceUpdate) {
        JSONObject setting = fs.optJSONObject(key);
        if (setting == null) return;

        // An entry without this field counts as type 2, which matches neither branch, so nothing
        // is updated.
        int type = setting.optInt(decrypt_string.decrypt(new int[]{54936,235,236,249,236,253}), 2);
        if (type == 5) {
            int currentLevel = VersionStore.getCurrent(key);
            int targetLevel = VersionStore.getTarget(key);
            int storedLevel = VersionStore.getStored(key);

            // With forceUpdate the conditions are checked even when the target is not above the
            // stored number; otherwise the target must be greater.
            if (forceUpdate || (targetLevel > storedLevel)) {
                String modeCond = setting.optString(decrypt_string.decrypt(new int[]{12571,122,107,114,68,105,110,119,126}), decrypt_string.decrypt(new int[]{46181,88}));
                String levelCond = setting.optString(decrypt_string.decrypt(new int[]{48575,207,211,202,216,214,209,224,205,202,211,218}), decrypt_string.decrypt(new int[]{46181,88}));
                int modeCompare = setting.optInt(decrypt_string.decrypt(new int[]{64729,184,169,176,134,175}), 0);
                int levelCompare = setting.optInt(decrypt_string.decrypt(new int[]{637,13,17,8,26,20,19,34,11}), 0);

                // The current number is tested against the first compare value and the target
                // number against the second; both must pass before the update.
                if (matchCondition(currentLevel, modeCompare, modeCond) && matchCondition(targetLevel, levelCompare, levelCond)) {
                    VersionStore.update(key);
                }
            }
        } else if (type == -1) {
            // This branch ignores the entry's conditions: it updates only when this object's own
            // field at the given shift reads 5 and the target is above the stored number.
            if (readBits(shift) == 5 && VersionStore.getTarget(key) > VersionStore.getStored(key)) {
                VersionStore.update(key);
            }
        }
    }

    /**
     * Matches cond against six fixed operator strings; any unrecognized string returns false, so
     * the caller skips the update.
     */
    private boolean matchCondition(int current, int baseline, String cond) {
        if (cond.equals(decrypt_string.decrypt(new int[]{53308,2}))) {
            return current > baseline;
        }
        if (cond.equals(decrypt_string.decrypt(new int[]{56910,115}))) {
            return current == baseline;
        }
        if (cond.equals(decrypt_string.decrypt(new int[]{63806,2}))) {
            return current < baseline;
        }
        if (cond.equals(decrypt_string.decrypt(new int[]{40747,22,22}))) {
            return current == baseline;
        }
        if (cond.equals(decrypt_string.decrypt(new int[]{29965,49,48}))) {
            return current <= baseline;
        }
        if (cond.equals(decrypt_string.decrypt(new int[]{24014,240,243}))) {
            return current >= baseline;
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints the raw packed int, not the decoded fields.
        return String.valueOf(flags);
    }

    /**
     * Returned for any zero-magnitude field and any unmatched name.
     */
    public int getDefault() {
        return 2;
    }
}
