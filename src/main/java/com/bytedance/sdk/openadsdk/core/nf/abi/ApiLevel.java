package com.bytedance.sdk.openadsdk.core.nf.abi;

import android.os.Build;

/**
 * The API levels from which AbiResolver may read Build.SUPPORTED_ABIS (21) and
 * Process.is64Bit (23).
 */
class ApiLevel {
    private ApiLevel() {
    }

    static boolean hasSupportedAbis() {
        return Build.VERSION.SDK_INT >= 21;
    }

    static boolean hasProcessBitness() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
