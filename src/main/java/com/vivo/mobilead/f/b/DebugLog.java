/*
 * Writes debug messages through VADLog under a decoded tag, and does so only while the static flag
 * run is true.
 */
package com.vivo.mobilead.f.b;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public final class DebugLog {
    private static boolean run = false;

    public static void log(Object msg) {
        if (!run){
            return;
        }
        if (msg == null) {
            msg = decrypt_string.decrypt(new int[]{9251,31,77,86,79,79,29});
        }
        VADLog.d(decrypt_string.decrypt(new int[]{28943,64,78,70,75}), msg.toString());
    }
}
