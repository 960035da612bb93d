package com.bytedance.sdk.openadsdk.core.settings3;

import android.os.Debug;

/**
 * The check that SettingsManager runs before it calls the settings host: the process counts as
 * tampered with while a debugger is attached to it.
 */
final class AntiTamperChecker {
    private AntiTamperChecker() {
    }

    static boolean isTampered() {
        return Debug.isDebuggerConnected();
    }
}
