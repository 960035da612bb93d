/*
 * Receives broadcasts and, on the first one that finds a nonzero network type, retries
 * AdReportManager's pending tasks and then its requests. The type is read from VivoAdHelper's
 * context rather than the broadcast's context. After that first success the instance only logs.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.manager.AdReportManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.NetworkUtils;

/**
 * 监听网络变化广播，检测到网络连接后重新处理一次
 */

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Per instance and never reset, so each receiver instance triggers the retries at most once.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String TAG = decrypt_string.decrypt(new int[]{24523,153,174,187,164,185,191,174,185,133,174,191,136,163,170,165,172,174,185,153,174,168,174,162,189,174,185});
        VADLog.i(TAG, decrypt_string.decrypt(new int[]{28247,56,57,5,50,52,50,62,33,50,119,57,50,35,119,52,63,54,57,48,50}));

        if (handled) {
            VADLog.w(TAG, decrypt_string.decrypt(new int[]{1949,245,252,238,189,249,248,252,241,177,189,239,248,233,232,239,243}));
            return;
        }

        int state = NetworkUtils.getNetworkType(VivoAdHelper.from().getContext());
        // A 0 type leaves handled false, so a later broadcast checks again.
        if (state != 0) {
            VADLog.i(TAG, decrypt_string.decrypt(new int[]{12049,127,116,101,102,126,99,122,49,114,126,127,127,116,114,101,116,117}));
            handled = true;
            // Pending tasks are retried before requests; handled is set first, so a retry that
            // throws does not lead to another attempt from this instance.
            AdReportManager.getInstance().retryPendingTasks();

            AdReportManager.getInstance().retryRequests();
        }
    }

}
