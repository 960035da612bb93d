/*
 * Runs a server-driven plugin update: init stores the host context, client id and browser flag,
 * then requests plugin info. On the main thread, handleResponse accepts only a PluginConfig with
 * status 1. It then either opens the plugin page at once or starts a RetryCountdown and schedules
 * a poll. The poll sends a report request whose result goes back into handleResponse, and any
 * failed request schedules another poll. When the countdown ends, openPluginPage launches the
 * plugin URL in the host app, or, with no visible activity, reports and kills the process.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.config.PluginConfig;
import com.vivo.sdkplugin.orderparse.OrderParser;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PluginUpdater {
    /**
     * Starts empty and is replaced only by a response whose status is 1, so requestReport sends no
     * order fields until such a response arrives.
     */
    private PluginConfig pluginConfig = new PluginConfig();
    /**
     * Bound to the main looper, so poll timers, response handling and the countdown restart all
     * run on the main thread and share these fields without locking.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private RetryCountdown countdown;
    private Context context;
    private Runnable timerRunnable;
    private String clientId;
    /**
     * Poll interval in minutes; the default of 10 gives a 600,000 ms delay and is replaced only by
     * a positive retryMinutes.
     */
    private long delayMinutes = 10;
    private boolean reported = false;
    private boolean openInBrowser = true;

    /**
     * The holder class is loaded on first access, so the single instance is created lazily and
     * exactly once by the JVM's class initialization.
     */
    public static PluginUpdater getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final PluginUpdater INSTANCE = new PluginUpdater();
    }

    private void schedulePoll() {
        try {
            // Removes any pending poll first, so repeated failures or responses never queue more
            // than one report request.
            mainHandler.removeCallbacks(timerRunnable);
        } catch (Exception e) {
            LOG.i(decrypt_string.decrypt(new int[]{ 41514, 107, 68, 94, 67, 107, 78, 78, 67, 73, 94, 67, 69, 68, 103, 75, 68, 75, 77, 79, 88 }), decrypt_string.decrypt(new int[]{ 21793, 81, 78, 78, 77, 102, 68, 85, 117, 72, 76, 68, 1, 68, 83, 83, 78, 83, 109115 }) + e);
        }
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                requestReport();
            }
        };
        // delayMinutes is a long, so the product is computed in long arithmetic; with the default
        // 10 it is 10 × 60 × 1000 = 600,000 ms.
        mainHandler.postDelayed(timerRunnable, delayMinutes * 60 * 1000);
    }

    /************************************* 获取插件信息 ************************************/
    public void requestPluginInfo() {
        LOG.i(decrypt_string.decrypt(new int[]{ 51226, 91, 116, 110, 115, 91, 126, 126, 115, 121, 110, 115, 117, 116, 87, 123, 116, 123, 125, 127, 104 }), decrypt_string.decrypt(new int[]{ 55345, 94, 95, 93, 88, 95, 84, 17, 67, 84, 64, 68, 84, 66, 69 }));
        HashMap<String, String> params = new HashMap<String, String>();
        // Depends on init having set context and clientId, because fillCommonParams reads both.
        fillCommonParams(params);

        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult response) {
                LOG.i(decrypt_string.decrypt(new int[]{ 36593, 176, 159, 133, 152, 176, 149, 149, 152, 146, 133, 152, 158, 159, 188, 144, 159, 144, 150, 148, 131 }), decrypt_string.decrypt(new int[]{ 17863, 166, 169, 179, 174, 136, 169, 171, 174, 169, 162, 231, 181, 162, 182, 178, 162, 180, 179, 131, 166, 179, 166, 180, 231, 180, 178, 164, 164, 162, 180, 180 }));
                handleResponse(response);
            }

            @Override
            public void onDataLoadFailed(ApiResponse response) {
                String failString = decrypt_string.decrypt(new int[]{ 51559, 6, 9, 19, 14, 40, 9, 11, 14, 9, 2, 71, 21, 2, 22, 18, 2, 20, 19, 35, 6, 19, 6, 20, 71, 2, 21, 21, 8, 21, 71, 93 }) + response.toString();
                LOG.i(decrypt_string.decrypt(new int[]{ 39853, 236, 195, 217, 196, 236, 201, 201, 196, 206, 217, 196, 194, 195, 224, 204, 195, 204, 202, 200, 223 }), failString);
                // A failed info request falls back to the report poll, not to another info
                // request.
                schedulePoll();
            }
        };

        // OrderParser turns the body into a DataResult; handleResponse acts on it only when it is
        // a PluginConfig.
        DataLoader.load(ConfigKeys.PLUGIN_INFO_URL, params, loadListener, new OrderParser());
    }

    public void init(Context context, String clientId, boolean openInBrowser) {
        LOG.i(decrypt_string.decrypt(new int[]{ 56728, 217, 246, 236, 241, 217, 252, 252, 241, 251, 236, 241, 247, 246, 213, 249, 246, 249, 255, 253, 234 }), decrypt_string.decrypt(new int[]{ 60400, 149, 147, 152, 159, 185, 158, 132, 149, 130, 150, 145, 147, 149, 202, 208 }));
        this.context = context;
        this.clientId = clientId;
        this.openInBrowser = openInBrowser;
        // The info request is sent on every init call, and each call overwrites the stored
        // context, id and flag.
        requestPluginInfo();
    }

    private void fillCommonParams(HashMap<String, String> map) {
        String clientId = this.clientId;
        map.put(decrypt_string.decrypt(new int[]{ 60567, 248, 231, 242, 249, 254, 243 }), clientId);
        // This extra parameter is added only when the device is not recognised as a vivo phone.
        if (!Helpers.isVivoMobile()) {
            map.put(decrypt_string.decrypt(new int[]{ 30822, 15, 21, 50, 14, 15, 20, 2 }), decrypt_string.decrypt(new int[]{ 3488, 145 }));
        }

        String pkgName = context.getPackageName();
        map.put(decrypt_string.decrypt(new int[]{ 14553, 190, 184, 180, 188, 137, 184, 186, 178, 184, 190, 188 }), pkgName);

        map.put(decrypt_string.decrypt(new int[]{ 32039, 85, 66, 86, 82, 66, 84, 83, 97, 85, 72, 74 }), decrypt_string.decrypt(new int[]{ 42917, 149 }));

        // Device parameters are appended after the fixed entries, in the same map.
        UrlHelpers.appendDeviceParams(context, map);
    }

    /** ***********************************结果上报***************************************** */
    private void requestReport() {
        HashMap<String, String> params = new HashMap<String, String>();
        fillCommonParams(params);
        // The order id and status are sent only after a config with a non-empty order id has been
        // stored.
        if (pluginConfig != null && !TextUtils.isEmpty(pluginConfig.getOrderId())) {
            String orderId = pluginConfig.getOrderId();
            params.put(decrypt_string.decrypt(new int[]{ 7114, 191, 191, 163, 174 }), orderId);
            String status = String.valueOf(pluginConfig.getStatus());
            params.put(decrypt_string.decrypt(new int[]{ 4350, 159, 157, 157, 145, 139, 144, 138, 170, 135, 142, 155 }), status);
        }

        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult response) {
                // Success here runs the same handling as the info request, so a status-1 report
                // response can restart the countdown and change the interval.
                handleResponse(response);
            }

            @Override
            public void onDataLoadFailed(ApiResponse response) {
                // Failure retries after the current delayMinutes, with no limit on attempts.
                schedulePoll();
            }
        };

        DataLoader.load(ConfigKeys.PLUGIN_REPORT_URL, params, loadListener, new OrderParser());
    }

    private void handleResponse(final DataResult response) {
        LOG.i(decrypt_string.decrypt(new int[]{ 1737, 136, 167, 189, 160, 136, 173, 173, 160, 170, 189, 160, 166, 167, 132, 168, 167, 168, 174, 172, 187 }), decrypt_string.decrypt(new int[]{ 49350, 162, 163, 167, 170, 130, 167, 178, 167, 252, 230 }));
        // The result is applied on the main thread, so changes to pluginConfig, delayMinutes and
        // countdown never race with the timers.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response instanceof PluginConfig) {
                    PluginConfig config = (PluginConfig) response;
                    // Any status other than 1 returns early. In that case the config is not stored
                    // and no new poll is scheduled, so polling stops while an earlier countdown
                    // keeps running.
                    if (config.getStatus() != 1) {
                        return;
                    }
                    pluginConfig = config;
                    int timeoutMinutes = config.getTimeoutMinutes();
                    // A timeout of zero or less skips the countdown and opens the plugin page
                    // immediately.
                    if (timeoutMinutes <= 0) {
                        openPluginPage();
                        return;
                    }

                    int retryMinutes = config.getRetryMinutes();
                    if (retryMinutes > 0) {
                        delayMinutes = retryMinutes;
                    }
                    // The previous countdown is cancelled so that only one timer can reach
                    // onFinish.
                    if (countdown != null) {
                        countdown.cancel();
                    }
                    // 60L forces long math: a 30-minute timeout gives 1,800,000 ms, with onTick
                    // about every 30,000 ms.
                    countdown = new RetryCountdown(timeoutMinutes * 60L * 1000, 30 * 1000);
                    countdown.start();
                    // Polling keeps running alongside the countdown, so the server can send a new
                    // config before the timer ends.
                    schedulePoll();
                }
            }
        });
    }

    public void openPluginPage() {
        // This decoded value is used as the log tag for both log calls in this method.
        String exit = decrypt_string.decrypt(new int[]{ 38138, 187, 148, 142, 147, 187, 158, 158, 147, 153, 142, 147, 149, 148, 183, 155, 148, 155, 157, 159, 136 });
        LOG.i(exit, decrypt_string.decrypt(new int[]{ 3554, 145, 138, 141, 149, 163, 140, 150, 139, 163, 134, 134, 139, 129, 150, 139, 141, 140, 163, 150, 150, 135, 140, 150, 139, 141, 140, 216, 194, 139, 145, 164, 141, 144, 135, 165, 144, 141, 151, 140, 134, 194 }) + AccountManager.getInstance().hasVisibleActivity());
        if (reported) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(decrypt_string.decrypt(new int[]{ 13446, 237, 227, 255 }), decrypt_string.decrypt(new int[]{ 36007, 151, 151, 151, 159, 148, 219, 150, 150, 147 }));
        String resultKey = decrypt_string.decrypt(new int[]{ 31988, 135, 128, 149, 128, 129, 135 });
        // With a visible activity, the page is launched inside the host app; otherwise the result
        // is only reported and the process is ended.
        if (AccountManager.getInstance().hasVisibleActivity()) {
            try {
                Intent intent = new Intent(decrypt_string.decrypt(new int[]{ 51073, 224, 239, 229, 243, 238, 232, 229, 175, 232, 239, 245, 228, 239, 245, 175, 224, 226, 245, 232, 238, 239, 175, 215, 200, 196, 214 }));
                HashMap<String, String> entries = new HashMap<String, String>();
                boolean isRedirowser = openInBrowser;
                // The first branch runs only when openInBrowser is false and the network is
                // connected, and adds code 1001 with two more entries. Every other case uses code
                // 1004 and adds the plugin name when a config exists.
                if (!isRedirowser && NetworkUnit.isNetConnected(context)) {
                    params.put(resultKey, decrypt_string.decrypt(new int[]{ 11665, 163 }));
                    entries.put(decrypt_string.decrypt(new int[]{ 10724, 142, 187, 144, 157, 148, 129 }), String.valueOf(1001));
                    entries.put(decrypt_string.decrypt(new int[]{ 65289, 126, 108, 107, 92, 123, 101 }), decrypt_string.decrypt(new int[]{ 27159, 127, 99, 99, 103, 100, 45, 56, 56, 125, 120, 126, 121, 99, 57, 97, 126, 97, 120, 57, 116, 120, 122, 57, 116, 121, 56, 112, 118, 122, 114, 58, 100, 98, 117, 118, 116, 116, 120, 98, 121, 99, 58, 123, 120, 112, 126, 121 }));
                    entries.put(decrypt_string.decrypt(new int[]{ 16213, 51, 58, 39, 54, 48, 30, 60, 57, 57, 18, 52, 56, 48 }), decrypt_string.decrypt(new int[]{ 8213, 97, 103, 96, 112 }));
                } else {
                    params.put(resultKey, decrypt_string.decrypt(new int[]{ 47246, 191 }));
                    entries.put(decrypt_string.decrypt(new int[]{ 10724, 142, 187, 144, 157, 148, 129 }), String.valueOf(1004));
                    if (pluginConfig != null) {
                        entries.put(decrypt_string.decrypt(new int[]{ 39098, 202, 200, 213, 215, 202, 206 }), pluginConfig.getPluginName());
                    }
                    entries.put(decrypt_string.decrypt(new int[]{ 36122, 121, 118, 115, 127, 116, 110, 74, 113, 125 }), context.getPackageName());
                }
                // The report is sent before the activity is started, so it still goes out if
                // startActivity throws.
                ReportHelper.reportWithPackage(params, context);
                // Sets the package entry after either branch, so the URL always carries the host
                // package name.
                entries.put(decrypt_string.decrypt(new int[]{ 36122, 121, 118, 115, 127, 116, 110, 74, 113, 125 }), context.getPackageName());
                // NEW_TASK is needed because the stored context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String pluginUrl = decrypt_string.decrypt(new int[]{ 35368, 94, 65, 94, 71, 93, 70, 65, 71, 70, 18, 7, 7, 93, 70, 65, 71, 70, 6, 94, 65, 94, 71, 6, 75, 71, 69, 7, 71, 88, 77, 70, 66, 93, 69, 88 });
                intent.setData(Uri.parse(UrlHelpers.appendParams(pluginUrl, entries)));
                // setPackage limits resolution of the intent to the host app's own package.
                intent.setPackage(context.getPackageName());
                // Any exception while building or starting the intent is caught and logged, and
                // the process is not killed on this path.
                context.startActivity(intent);
            } catch (Exception e) {
                LOG.e(exit, decrypt_string.decrypt(new int[]{ 17861, 182, 173, 170, 178, 132, 171, 177, 172, 132, 161, 161, 172, 166, 177, 172, 170, 171, 132, 177, 177, 160, 171, 177, 172, 170, 171, 255, 229 }) + e);
            }
        } else {
            params.put(resultKey, decrypt_string.decrypt(new int[]{ 44674, 177 }));
            ReportHelper.reportWithPackage(params, context);
            // The kill is posted 2000 ms later on the main handler instead of running right after
            // the report call.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延迟杀掉当前进程
                    Helpers.killCurrentProcess();
                }
            }, 2 * 1000);
        }
    }

    /**
     * Each instance belongs to one handleResponse call; when it finishes, the plugin page is
     * opened.
     */
    private class RetryCountdown extends android.os.CountDownTimer {
        /**
         * Limits the warning toast to one per countdown instance; a new countdown starts with it
         * reset.
         */
        private boolean finishNotified = false;

        /**
         * @param millisInFuture    毫秒为计
         * @param countDownInterval 表示计时的间隔
         */
        public RetryCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            LOG.i(decrypt_string.decrypt(new int[]{ 211, 129, 182, 178, 191, 157, 178, 190, 182, 144, 188, 166, 189, 167, 135, 186, 190, 182, 161 }), decrypt_string.decrypt(new int[]{ 18618, 232, 223, 219, 214, 244, 219, 215, 223, 249, 213, 207, 212, 206, 238, 211, 215, 223, 200, 154, 213, 212, 252, 211, 212, 211, 201, 210, 128, 154 }));
            openPluginPage();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LOG.i(decrypt_string.decrypt(new int[]{ 16812, 254, 201, 205, 192, 226, 205, 193, 201, 239, 195, 217, 194, 216, 248, 197, 193, 201, 222 }), decrypt_string.decrypt(new int[]{ 65328, 98, 85, 81, 92, 126, 81, 93, 85, 115, 95, 69, 94, 68, 100, 89, 93, 85, 66, 10, 16, 95, 94, 100, 89, 83, 91, 16, 10, 16 }) + millisUntilFinished);
            // Rounds the remaining time up to whole minutes. For example, (540,001 + 59,999) /
            // 60,000 = 10 and (540,000 + 59,999) / 60,000 = 9, so 10 covers the range above
            // 540,000 ms up to 600,000 ms.
            int minutes = (int) ((millisUntilFinished + 60 * 1000 - 1) / (60 * 1000));
            // A timeout under 10 minutes never reaches 10 here, so no toast is shown. The flag
            // stops a second 30-second tick in the same window from showing the toast again.
            if (minutes == 10 && !finishNotified) {
                finishNotified = true;
                // The toast text is read from ConfigStore by key, with a second decoded string
                // also passed to getValue.
                String toastString = new ConfigStore(context).getValue(decrypt_string.decrypt(new int[]{ 21905, 240, 255, 229, 248, 208, 245, 245, 248, 242, 229, 248, 254, 255, 208, 229, 229, 244, 255, 229, 248, 254, 255 }), decrypt_string.decrypt(new int[]{ 55385, 87428, 106978, 112225, 113238, 104018, 108262, 87937, 114512, 104, 105, 100959, 85190 }));
                showToast(toastString);
            }
        }
    }

    private void showToast(String toastString) {
        // 只有在前台的时候才toast
        if (!AccountManager.getInstance().hasVisibleActivity()) {
            return;
        }
        // Uses the stored context, so init must have run before any toast is shown.
        Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
    }
}
