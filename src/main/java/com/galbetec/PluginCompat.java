/*
 * Probes once per process, with double-checked locking, whether a named class can be loaded, and
 * caches the answer for PluginBridge.isPluginMode.
 */
package com.galbetec;

import com.common.decrypt_string;

public class PluginCompat {
    /**
     * Null means not yet probed; volatile so the unlocked first read sees a value written under
     * the lock.
     */
    private static volatile Boolean cachedAvailability;

    public static boolean isPluginAvailable() {
        if (cachedAvailability == null) {
            synchronized (PluginCompat.class) {
                if (cachedAvailability == null) {
                    try {
                        Class.forName(decrypt_string.decrypt(new int[]{27807, 252, 240, 242, 177, 233, 246, 233, 240, 177, 254, 251, 243, 240, 254, 251, 236, 251, 244, 177, 211, 246, 248, 247, 235, 222, 239, 239}));
                        cachedAvailability = Boolean.TRUE;
                    } catch (ClassNotFoundException e) {
                        cachedAvailability = Boolean.FALSE;
                    }
                }
            }
        }
        return cachedAvailability;
    }
}
