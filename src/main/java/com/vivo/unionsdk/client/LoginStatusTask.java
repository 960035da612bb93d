/*
 * Opens the client login page for the activity of the LoginTask that owns this step, then sends a
 * login report event. It reaches the activity through LoginTaskStep and its LoginTask, and runs
 * inside SafetyTask's doTask.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.utils.SafetyTask;

class LoginStatusTask extends SafetyTask {
    final LoginTaskStep loginTaskStep;

    LoginStatusTask(LoginTaskStep loginTaskStep) {
        this.loginTaskStep = loginTaskStep;
    }

    @Override
    public void doTask() {
        AccountManager pManager = AccountManager.getInstance();
        // The activity is read again before the report below rather than reused, so both reads go
        // through the same step and task fields.
        Activity activity = this.loginTaskStep.loginTask.activity;
        String loginDomain = decrypt_string.decrypt(new int[]{63485, 149, 137, 137, 141, 142, 199, 210, 210, 151, 146, 148, 147, 137, 211, 139, 148, 139, 146, 211, 158, 146, 144, 211, 158, 147, 210, 154, 156, 144, 152, 208, 142, 136, 159, 156, 158, 158, 146, 136, 147, 137, 208, 145, 146, 154, 148, 147});
        // Mode 0 is passed to openClientPage along with the fixed login address.
        pManager.openClientPage(activity, loginDomain, 0);
        Activity activity2 = this.loginTaskStep.loginTask.activity;
        String[] strArr = new String[1];
        strArr[0] = decrypt_string.decrypt(new int[]{15259, 170});
        ReportHelper.reportEvent(activity2, decrypt_string.decrypt(new int[]{11453, 140, 132, 139}), strArr);
    }
}
