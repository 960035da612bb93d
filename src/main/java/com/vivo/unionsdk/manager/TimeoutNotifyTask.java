/*
 * Logs a fixed error and reports status -8 to the owner's callback. The owner's callback is read
 * when the task runs, not when the task is created.
 */
package com.vivo.unionsdk.manager;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class TimeoutNotifyTask extends SafetyTask {
    final AppInfoReportCallback owner;

    TimeoutNotifyTask(AppInfoReportCallback appInfoReportCallback) {
        owner = appInfoReportCallback;
    }

    @Override
    public void doTask() {
        LOG.e(decrypt_string.decrypt(new int[]{42316,25,34,37,35,34,1,45,34,45,43,41,62}), decrypt_string.decrypt(new int[]{39234,37,39,54,6,59,44,35,47,43,33,17,42,45,48,54,33,55,54,49,6,35,54,35,98,48,39,51,55,39,49,54,6,35,54,35,49,98,39,47,50,54,59,120,98,43,44,52,35,46,43,38}));
        DynamicShortcutsCallback callback = owner.callback;
        // With a null callback, the task only logs.
        if (callback != null) {
            callback.onDynamicShortcutsStatus(-8);
        }
    }
}
