/*
 * Static front end to AdLogger. start either performs one-time setup or, once set up, adjusts it,
 * and the log methods forward to AdLogger only after setup has succeeded. Setup builds a JSON
 * parameter object from a CacheConfig and the app's cache and files directories. It also installs
 * an UploadTask as LogUtils' listener and marks the facade initialized. A skipped or failed setup
 * leaves initialized false, so the next start call tries again.
 */
package com.bytedance.sdk.openadsdk.core.log;

import android.content.Context;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.component.utils.NetUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFacade {
    /**
     * Raised only after AdLogger accepted the parameters; volatile so log calls on other threads
     * see the change.
     */
    private static volatile boolean initialized;

    /**
     * Returns without setup, logging the reason, in this order: null config, an existing
     * LogAdapter logger, no network, disabled config.
     */
    private static void init(Context context, CacheConfig config) {
        // Suffix appended to both the cache and files directory paths.
        String suffix = decrypt_string.decrypt(new int[]{33182, 177, 255, 255});
        String tag = decrypt_string.decrypt(new int[]{41336, 57, 59, 52});
        if (config == null) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{52953, 154, 149, 249, 183, 182, 173, 249, 176, 183, 176, 173, 249, 191, 182, 171, 249, 183, 182, 249, 170, 188, 173, 173, 176, 183, 190, 249, 186, 182, 183, 191, 176, 190}));
            return;
        }
        if (LogAdapter.logger != null) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{47112, 68, 103, 111, 40, 124, 103, 40, 124, 103, 103, 100, 123}));
            return;
        }
        if (!NetUtils.isNetworkAvailable(AdSdkContext.getContext())) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{37913, 118, 119, 117, 96, 57, 116, 120, 112, 119, 57, 105, 107, 118, 122, 124, 106, 106, 57, 112, 119, 112, 109, 57, 90, 85}));
            return;
        }
        if (!config.isEnabled()) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{41403, 200, 222, 207, 207, 210, 213, 220, 155, 213, 212, 207, 155, 212, 203, 222, 213, 155, 248, 247}));
            return;
        }
        String cacheDir = context.getCacheDir().getPath();
        String filePath = context.getFilesDir().toString();

        try {
            JSONObject param = new JSONObject();
            param.putOpt(decrypt_string.decrypt(new int[]{9910, 212, 195, 208, 208, 211, 196, 233, 210, 223, 196, 233, 198, 215, 194, 222}), cacheDir + suffix);
            param.putOpt(decrypt_string.decrypt(new int[]{27394, 110, 109, 101, 93, 102, 107, 112, 93, 114, 99, 118, 106}), filePath + suffix);
            param.putOpt(decrypt_string.decrypt(new int[]{31329, 2, 14, 12, 17, 19, 4, 18, 18}), true);
            param.putOpt(decrypt_string.decrypt(new int[]{29038, 11, 0, 13, 28, 23, 30, 26}), true);
            param.putOpt(decrypt_string.decrypt(new int[]{60552, 228, 237, 254, 237, 228}), config.getMaxSize());
            param.putOpt(decrypt_string.decrypt(new int[]{5466, 54, 53, 61, 5, 60, 51, 54, 63, 5, 63, 34, 42, 5, 62, 59, 35, 41}), config.getMaxCount());
            // expireDays is multiplied by 1024 * 1024, so 3 becomes 3145728; the next entry is a
            // fixed 2097152.
            param.putOpt(decrypt_string.decrypt(new int[]{18558, 19, 31, 6, 33, 26, 23, 12, 33, 13, 23, 4, 27}), config.getExpireDays() * 1024 * 1024);
            param.putOpt(decrypt_string.decrypt(new int[]{27009, 241, 228, 243, 222, 242, 232, 251, 228}), 2 * 1024 * 1024);
            param.putOpt(decrypt_string.decrypt(new int[]{5016, 247, 254, 254, 244, 247, 249, 252, 199, 245, 249, 241, 246, 199, 239, 234, 241, 236, 253}), true);

            // Only when AdLogger accepts the parameters are the listener, custom event and tag
            // set, initialized raised and shutdown called, with initialized raised before
            // shutdown.
            if (AdLogger.reportEvent(context, param)) {
                LogUtils.setLogListener(new UploadTask());
                AdLogger.reportCustomEvent(context, decrypt_string.decrypt(new int[]{57711, 92, 87, 86, 93}), AppConfig.getInstance().getConfigValue());
                AdLogger.setTag(decrypt_string.decrypt(new int[]{24026, 183, 181, 180, 244, 160, 179, 176, 179, 191, 187, 170, 179, 244, 185, 181, 183}));
                initialized = true;
                AdLogger.shutdown();
            } else {
                LogUtils.error(tag, decrypt_string.decrypt(new int[]{18269, 52, 51, 52, 41, 125, 59, 60, 52, 49, 56, 57}));
            }
        } catch (JSONException e) {
            // A JSON error is logged and leaves the facade uninitialized.
            LogUtils.error(tag, decrypt_string.decrypt(new int[]{35322, 147, 148, 147, 142, 218, 156, 155, 147, 150, 159, 158, 192}) + e.getMessage());
        }
    }

    /**
     * While not initialized, each call runs init. Afterwards a null or disabled config triggers a
     * flush. Otherwise maxSize goes to setLogLevel and, 5 seconds later, flushAsync runs release.
     */
    public static void start(CacheConfig cacheConfig) {
        if (!LogFacade.initialized) {
            init(AdSdkContext.getContext(), cacheConfig);
        } else {
            if (cacheConfig == null || !cacheConfig.isEnabled()) {
                AdLogger.flush();
            } else {
                AdLogger.setLogLevel(cacheConfig.getMaxSize());
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flushAsync();
                    }
                }, 5000);
            }
        }
    }

    /**
     * Runs release on an executor thread rather than on the main handler that scheduled it.
     */
    private static void flushAsync() {
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{28635, 189, 190, 175, 184, 179, 132, 183, 188, 132, 184, 180, 182, 182, 186, 181, 191})) {
            @Override
            public void run() {
                AdLogger.release();
            }
        });
    }

    /**
     * This and every other logging method is a no-op until init has succeeded, so earlier messages
     * are discarded rather than buffered.
     */
    public static void logDebug(String tag, String msg) {
        if (!initialized) {
            return;
        }
        AdLogger.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (!initialized) {
            return;
        }
        AdLogger.logInfo(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        if (!initialized) {
            return;
        }
        AdLogger.logWarn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (!initialized) {
            return;
        }
        AdLogger.logError(tag, msg);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (!initialized) {
            return;
        }
        AdLogger.logErrorWithThrowable(tag, msg, tr);
    }


    public static void logVerbose(String tag, String msg) {
        if (!initialized) {
            return;
        }
        AdLogger.logVerbose(tag, msg);
    }

    public static void logWarnWithThrowable(String tag, String msg, Throwable tr) {
        if (!initialized) {
            return;
        }
        AdLogger.logWarnWithThrowable(tag, msg, tr);
    }

    /**
     * Forwards only the throwable, with no message text.
     */
    public static void logException(String tag, Throwable tr) {
        if (!initialized) {
            return;
        }
        AdLogger.logThrowable(tag, tr);
    }
}
