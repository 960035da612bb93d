/*
 * Builds a JsonConfig that is pre-filled with fixed default values when it is constructed. The
 * constructor runs the init steps in a fixed order, and each step writes keys through the
 * inherited put into the shared JSON object. Because put replaces an existing key, a later step
 * would override an earlier one that uses the same name.
 */
package com.qq.e.comm.plugin.core.json;

import com.common.decrypt_string;

public class DefaultConfig extends JsonConfig {

    /**
     * The implicit super call runs JsonHolder with a null string, so data is already an empty
     * JSONObject before initDefaults writes to it.
     */
    public DefaultConfig() {
        initDefaults();
    }

    private void initDefaults() {
        // Integer defaults are written before timeouts. If any key were repeated, the value from
        // the later step would be the one kept.
        initIntegers();
        initTimeouts();
        initReserved();
        initExtras();
        initFlags();
    }

    private void initTimeouts() {
        put(decrypt_string.decrypt(new int[]{3023, 188, 191, 163, 144, 163, 187, 166, 162, 170}), 3000);
        put(decrypt_string.decrypt(new int[]{2748, 207, 204, 208, 227, 217, 196, 204, 200, 213, 209, 217}), 5000);
    }

    private void initIntegers() {
        // These values are non-null, finite Integers, so putOpt stores each one instead of
        // skipping it or throwing.
        put(decrypt_string.decrypt(new int[]{52414, 217, 219, 202, 223, 218, 225, 204, 219, 206, 209, 204, 202, 225, 205, 223, 211, 206, 210, 215, 208, 217, 225, 204, 223, 202, 219}), 1);
        put(decrypt_string.decrypt(new int[]{38276, 225, 252, 244, 229, 224, 219, 246, 225, 244, 235, 246, 240, 219, 247, 229, 233, 244, 232, 237, 234, 227, 219, 246, 229, 240, 225}), 1);
        put(decrypt_string.decrypt(new int[]{37267, 240, 255, 248, 242, 247, 204, 225, 246, 227, 252, 225, 231, 204, 224, 242, 254, 227, 255, 250, 253, 244, 204, 225, 242, 231, 246}), 100);
        put(decrypt_string.decrypt(new int[]{48271, 233, 227, 224, 248, 208, 236, 224, 225, 251, 253, 224, 227}), 1);
    }

    private void initReserved() {

    }

    private void initExtras() {

    }

    private void initFlags() {

    }

}
