/*
 * Runnable that reports event 1130038 with a value read from one global setting: 1 when it is
 * Boolean true, 0 when it is Boolean false, and -1 when it is absent or of any other type.
 */
package com.qq.e.comm.plugin.config2;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.report.ReportManager;

class SettingReporter implements Runnable {
    SettingReporter(SettingsMonitor monitor) {
    }

    @Override
    public void run() {
        Object opt = GlobalSetting.getSettings().opt(decrypt_string.decrypt(new int[]{53933, 200, 206, 204, 196, 222}));
        ReportManager.report(1130038, null, Integer.valueOf((opt != null && (opt instanceof Boolean)) ? ((Boolean) opt).booleanValue() ? 1 : 0 : -1));
    }
}
