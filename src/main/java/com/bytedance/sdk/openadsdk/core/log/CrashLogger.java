/*
 * Process-wide crash writer. Callers store an ad model, a version code and an SDK code through the
 * chainable setters. logCrash then writes them, with the throwable, as one framed block to the
 * host logger held by LogAdapter. Every method first re-reads LogAdapter.logger, so nothing is
 * stored or written while it is null.
 */
package com.bytedance.sdk.openadsdk.core.log;

import com.bytedance.sdk.component.HostLogger;
import com.bytedance.sdk.component.utils.JsonUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

public class CrashLogger {
    private static CrashLogger instance = new CrashLogger();

    private volatile HostLogger logger;

    private AdModel adModel;

    private int versionCode;

    private int sdkCode;

    public static CrashLogger getInstance() {
        return instance;
    }

    /**
     * Re-reads the shared logger on each call, so a logger set or cleared later is picked up; the
     * result says whether one exists.
     */
    private boolean initLogger() {
        logger = LogAdapter.logger;
        return logger != null;
    }

    /**
     * The value is dropped, not queued, when no logger exists yet, so this and the other setters
     * take effect only after LogAdapter.logger is set.
     */
    public CrashLogger setAdModel(AdModel adModel) {
        if (initLogger()) {
            this.adModel = adModel;
        }
        return this;
    }

    public CrashLogger setVersionCode(int versionCode) {
        if (initLogger()) {
            this.versionCode = versionCode;
        }
        return this;
    }

    public CrashLogger setSdkCode(int code) {
        if (initLogger()) {
            this.sdkCode = code;
        }
        return this;
    }

    public void logCrash(Thread thread, Throwable ex) {
        if (initLogger()) {
            // Messages are keyed by the thread name and id, or by a fixed key when no thread is
            // given.
            String key = thread != null ? thread.getName() + decrypt_string.decrypt(new int[]{43751, 202}) + thread.getId() : decrypt_string.decrypt(new int[]{59242});
            logger.logMessage(key, decrypt_string.decrypt(new int[]{54442, 135, 135, 135, 135, 135, 135, 135, 204, 203, 222, 203, 198, 135, 135, 135, 135, 135, 135, 135, 135, 135, 135}));
            logger.logMessage(key, decrypt_string.decrypt(new int[]{57838, 130, 143, 157, 154, 206, 157, 134, 129, 153, 206, 156, 135, 154, 212}) + sdkCode);
            logger.logMessage(key, decrypt_string.decrypt(new int[]{62712, 148, 153, 139, 140, 216, 139, 144, 151, 143, 216, 153, 156, 140, 129, 136, 157, 194}) + versionCode);
            logger.logMessage(key, getModelInfo());
            logger.logThrowable(key, ex);
            logger.logMessage(key, decrypt_string.decrypt(new int[]{28871, 234, 234, 234, 234, 234, 234, 234, 161, 174, 169, 174, 180, 175, 234, 234, 234, 234, 234, 234, 234, 234, 234, 234}));
            // Forces any buffered part of the block to be written out.
            LogAdapter.logger.getWriter().flush();
        }
    }

    private String getModelInfo() {
        // The field is read once into a local so the null check and the use see the same model.
        AdModel adModel = this.adModel;
        if (adModel != null) {
            return JsonUtils.wrap(adModel.toJson()).toString();
        }
        // Fallback text when no model has been stored.
        return decrypt_string.decrypt(new int[]{38661});
    }
}
