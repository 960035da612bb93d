/*
 * Answers a permission query from the Turing SDK interface: a() returns true only when the cached
 * int for its key (default 1 when absent) equals 1 and DeviceUtils.isFeatureEnabled is false for
 * its own key, and it logs the answer.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.tencent.turingfd.sdk.ams.au.ITuringPermissionRuntime;

final class PermissionRuntime implements ITuringPermissionRuntime {
    PermissionRuntime() {
    }

    @Override
    public boolean a() {
        // Read on every call, unlike the flags DeviceUtils fixes at class load.
        boolean allowed = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{38116, 144, 133, 129, 151}), 1) == 1 && !DeviceUtils.isFeatureEnabled(decrypt_string.decrypt(new int[]{8818, 17, 19, 23, 1}));
        Object[] objArr = new Object[1];
        objArr[0] = Boolean.valueOf(allowed);
        Logger2.logArgs(decrypt_string.decrypt(new int[]{22999, 182, 180, 180, 178, 164, 164, 247, 178, 175, 163, 178, 165, 185, 182, 187, 247, 164, 163, 184, 165, 182, 176, 178, 251, 247, 180, 182, 178, 164, 247, 234, 247, 242, 181}), objArr);
        return allowed;
    }
}
