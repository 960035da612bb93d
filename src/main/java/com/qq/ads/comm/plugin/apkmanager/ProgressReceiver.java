/*
 * Carries download status within the app through broadcasts restricted to its own package.
 * sendProgress and sendUpdate build intents on two actions, each formed from the package name plus
 * a suffix, and send them on a background thread. A registered instance receives both. On an
 * update it binds the remote service; otherwise it unpacks package name, status, total length and
 * file length into TaskDispatcher.onStatusChanged.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.apkmanager.TaskDispatcher;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.env.PluginManager;

public class ProgressReceiver extends BroadcastReceiver {
    /**
     * Computed once at class load from the app context, so PluginManager must be initialized
     * before this class is first used. The package-name prefix keeps the action distinct for each
     * host app.
     */
    private final static String progressAction = PluginManager.getInstance().getAppContext().getPackageName() + decrypt_string.decrypt(new int[]{34793, 199,142,141,157,141,134,158,135,133,134,136,141});
    private final static String updateAction = PluginManager.getInstance().getAppContext().getPackageName() + decrypt_string.decrypt(new int[]{54151, 169,224,227,243,244,226,245,241,238,228,226,228,245,226,230,243,226});

    private final TaskDispatcher listener;

    ProgressReceiver(TaskDispatcher listener) {
        this.listener = listener;
    }

    /**
     * sendBroadcast runs on a ThreadUtil worker, so callers return at once and a failure is only
     * logged.
     */
    private static void sendBroadcastAsync(final Context context, final Intent intent) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    context.sendBroadcast(intent);
                } catch (Throwable t) {
                    Logger2.logException(t.getMessage(), t);
                }
            }
        });
    }

    /**
     * totalLength is an int and the file length a long; onReceive reads them with getIntExtra and
     * getLongExtra, so these types must stay in step.
     */
    public static void sendProgress(String packageName, int status_code, int totalLength, long apk_file_length) {
        Intent intent = new Intent(progressAction);
        Context context = PluginManager.getInstance().getAppContext();
        intent.putExtra(decrypt_string.decrypt(new int[]{18434, 114,99,97,105,99,101,103}), packageName);
        intent.putExtra(decrypt_string.decrypt(new int[]{26125, 126,121,108,121,120,126}), status_code);
        intent.putExtra(decrypt_string.decrypt(new int[]{62778, 74,72,85,93,72,95,73,73}), totalLength);
        intent.putExtra(decrypt_string.decrypt(new int[]{14331, 143,148,143,154,151,168,146,129,158}), apk_file_length);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        Logger2.logArgs(decrypt_string.decrypt(new int[]{15166, 124,91,88,81,76,91,30,92,76,81,95,90,125,95,77,74,4,4}) + intent, new Object[0]);
        sendBroadcastAsync(context, intent);
    }

    static void sendUpdate(Context context) {
        Intent intent = new Intent(updateAction);
        intent.setPackage(context.getPackageName());
        sendBroadcastAsync(context, intent);
    }

    /**
     * Must be called before broadcasts are sent, since a receiver registered later does not get
     * earlier non-sticky broadcasts. Returns this for chaining.
     */
    ProgressReceiver register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(progressAction);
        filter.addAction(updateAction);
        context.registerReceiver(this, filter);
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), updateAction)) {
            // An update broadcast carries no extras; it only triggers rebinding of the remote
            // service.
            ApkDownloadManager.getInstance().bindRemoteService();
            return;
        }
        // Each key string is held in a local and then replaced by the value read with it. Missing
        // numeric extras default to 0.
        String groupId = decrypt_string.decrypt(new int[]{11696, 192,209,211,219,209,215,213});
        try {

            groupId = intent.getStringExtra(groupId);
            String status_code = decrypt_string.decrypt(new int[]{40326, 245,242,231,242,243,245});
            int status = intent.getIntExtra(status_code, 0);
            status_code = decrypt_string.decrypt(new int[]{62786, 50,48,45,37,48,39,49,49});
            int totalLength = intent.getIntExtra(status_code, 0);
            status_code = decrypt_string.decrypt(new int[]{42333, 41,50,41,60,49,14,52,39,56});
            long apk_file_length = intent.getLongExtra(status_code, 0L);
            listener.onStatusChanged(groupId, status, totalLength, apk_file_length);
        } catch (Throwable t) {
            Logger2.logException(decrypt_string.decrypt(new int[]{25067, 184,159,138,159,158,152,169,153,132,138,143,168,138,152,159,185,142,136,142,130,157,142,153,197,132,133,185,142,136,142,130,157,142,78394,70900,81641,81875}), t);
        }
    }
}
