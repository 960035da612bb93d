/*
 * Reports a pay status command to UnionSdkManager as an integer code, but only while the user is
 * in the foreground; in the background nothing is notified. The result code parameter is parsed
 * and passed to notifyPayState, with 104 used when it cannot be read.
 */
package com.vivo.sdkplugin.cmd;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;

public class StatusCallback extends Callback {
    public StatusCallback() {
        // Passes command code 50202 to Callback.
        super(50202);
    }

    @Override
    protected void doExec(Context context, boolean isUserForeground) {
        String TAG = decrypt_string.decrypt(new int[]{13769,136,188,189,161,172,167,189,160,170,231,152,188,172,187,176,136,188,189,161,172,167,189,160,170,154,189,168,189,188,186,138,168,165,165,171,168,170,162});
        if (isUserForeground) {
            // 103 when an unexpected error escapes, 104 when reading the result fails
            int code = 103;
            try {
                String resultStatus = this.getParam(decrypt_string.decrypt(new int[]{31083,10,30,31,3,14,5,31,2,8,36,25,2,12,2,5,40,4,15,14}));
                String resultCode = this.getParam(decrypt_string.decrypt(new int[]{28590,207,219,218,198,203,192,218,199,205,252,203,221,219,194,218,237,193,202,203}));
                LOG.d(TAG, decrypt_string.decrypt(new int[]{4125,121,114,88,101,120,126,39,61,114,111,116,122,116,115,61,32,61}) + resultStatus + decrypt_string.decrypt(new int[]{54705,138,145,195,212,194,196,221,197,145,140,145}) + resultCode);
                // Integer.valueOf throws NumberFormatException for null or non-numeric text: "12"
                // yields 12, while "ok" lands in the catch and becomes 104.
                code = Integer.valueOf(resultCode);
            } catch (Exception e) {
                code = 104;
                LOG.e(TAG, decrypt_string.decrypt(new int[]{51044,20,5,22,23,1,22,68,22,1,23,17,8,16,68,13,23,68,1,22,22,11,22,74,68}) + e);
            } finally{
                // Runs after either path, so notifyPayState is called once per foreground
                // execution.
                UnionSdkManager.getInstance().notifyPayState(code);
            }

        }
    }


}
