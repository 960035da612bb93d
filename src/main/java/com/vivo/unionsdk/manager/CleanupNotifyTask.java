/*
 * Handles a failed response for an AppInfoReportCallback. It logs the response it was given, then
 * asks the owner's manager to handle the failure using the owner's stored response. Last, it
 * reports status -6 to the owner's callback when one is set.
 */
package com.vivo.unionsdk.manager;

import com.common.decrypt_string;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class CleanupNotifyTask extends SafetyTask {
    final AppInfoReportCallback owner;
    final ApiResponse response;

    CleanupNotifyTask(AppInfoReportCallback appInfoReportCallback, ApiResponse resp) {
        owner = appInfoReportCallback;
        response = resp;
    }

    @Override
    public void doTask() {
        LOG.e(decrypt_string.decrypt(new int[]{54648,45,22,17,23,22,53,25,22,25,31,29,10}),
                decrypt_string.decrypt(new int[]{2298,157,159,142,190,131,148,155,151,147,153,169,146,149,136,142,153,143,142,137,190,155,142,155,218,136,159,139,143,159,137,142,190,155,142,155,137,218,159,136,136,149,136,218,192}) + response.toString());
        // This passes owner.response, not this task's response field, which appears only in the
        // log line above.
        owner.manager.handleShortcutsFailure(owner.response);
        DynamicShortcutsCallback callback = owner.callback;
        // The callback is optional. When it is null the status report is skipped, but the failure
        // handling above has already run.
        if (callback != null) {
            callback.onDynamicShortcutsStatus(-6);
        }
    }
}
