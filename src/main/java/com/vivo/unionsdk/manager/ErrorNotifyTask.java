/*
 * Logs a fixed error and reports status -7 to the owner's callback if one is set; unlike the
 * response-carrying task, it takes no response and does no failure handling through the owner's
 * manager.
 */
package com.vivo.unionsdk.manager;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class ErrorNotifyTask extends SafetyTask {
    final AppInfoReportCallback owner;

    ErrorNotifyTask(AppInfoReportCallback appInfoReportCallback) {
        owner = appInfoReportCallback;
    }

    @Override
    public void doTask() {
        LOG.e(decrypt_string.decrypt(new int[]{9342,43,16,23,17,16,51,31,16,31,25,27,12}), decrypt_string.decrypt(new int[]{24978,245,247,230,214,235,252,243,255,251,241,193,250,253,224,230,241,231,230,225,214,243,230,243,178,224,247,227,231,247,225,230,214,243,230,243,225,178,247,255,226,230,235}));
        DynamicShortcutsCallback callback = owner.callback;
        // Without a callback, the log entry is the only effect.
        if (callback != null) {
            callback.onDynamicShortcutsStatus(-7);
        }
    }
}
