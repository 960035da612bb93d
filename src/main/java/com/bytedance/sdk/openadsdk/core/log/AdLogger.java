/*
 * Static front for logging and event reporting that forwards each call to a delegate fetched
 * lazily from the core manager. Every method first resolves the delegate and, if none is
 * available, returns silently, or returns false from reportEvent, so callers need no null checks.
 * configure differs from the rest: instead of forwarding to the delegate, it logs whether one
 * exists and, if so, starts LogFacade with the config. Once found, the delegate is cached in a
 * static field that nothing here clears.
 */
package com.bytedance.sdk.openadsdk.core.log;

import android.content.Context;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.common.decrypt_string;
import com.adlog.core.api.delegate.AdLogDelegate;

import org.json.JSONObject;

public class AdLogger {

    private static AdLogDelegate logger;

    /**
     * A null lookup is not cached, so the manager is asked again on each call until it returns a
     * delegate. The check and assignment are unsynchronized, so concurrent first calls may each
     * query the manager, and the last write is kept.
     */
    private static AdLogDelegate getLogger() {
        if (logger == null) {
            logger = CoreManager.getInstance().getLogDelegate();
        }
        return logger;
    }

    /**
     * LogFacade is started only when a delegate exists. With none, only a message is logged and
     * the config is not used.
     */
    public static void configure(CacheConfig config) {
        final AdLogDelegate delegate = getLogger();
        final String tag = decrypt_string.decrypt(new int[]{30828, 45, 47, 32});
        if (delegate == null) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{14437, 22, 0, 23, 19, 12, 6, 0, 69, 12, 22, 69, 11, 16, 9, 9}));
            return;
        }

        LogUtils.info(tag, decrypt_string.decrypt(new int[]{59264, 243, 229, 242, 246, 233, 227, 229, 160, 233, 243, 160, 238, 239, 244, 160, 238, 245, 236, 236}));
        LogFacade.start(config);
    }

    public static void flush() {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }

        delegate.flush();
    }

    public static void setLogLevel(int level) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }

        delegate.setLogLevel(level);
    }

    public static void logDebug(String tag, String message) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }

        delegate.logDebug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }

        delegate.logInfo(tag, message);
    }

    public static void logWarn(String tag, String message) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }
        delegate.logWarn(tag, message);
    }

    public static void logError(String tag, String message) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }
        delegate.logError(tag, message);
    }

    public static void logDebugWithThrowable(String tag, String message, Throwable throwable) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }
        delegate.logDebugWithThrowable(tag, message, throwable);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }
        delegate.logErrorWithThrowable(tag, message, throwable);
    }

    public static void logVerbose(String tag, String message) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }
        delegate.logVerbose(tag, message);
    }

    public static void logInfoWithThrowable(String tag, String message, Throwable throwable) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }
        delegate.logInfoWithThrowable(tag, message, throwable);
    }

    public static void logWarnWithThrowable(String tag, String message, Throwable throwable) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }
        delegate.logWarnWithThrowable(tag, message, throwable);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }
        delegate.logThrowable(tag, throwable);
    }

    /**
     * Neither release nor shutdown clears the cached delegate, so later calls still forward to the
     * same object.
     */
    public static void release() {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }

        delegate.release();
    }

    public static void shutdown() {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }
        delegate.shutdown();
    }

    /**
     * Returns true once the event has been handed to the delegate, not once it is delivered; false
     * means only that no delegate was available.
     */
    public static boolean reportEvent(Context context, JSONObject log) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return false;
        }

        delegate.reportEvent(context, log);
        return true;
    }

    public static void reportCustomEvent(Context context, String event, String logString) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }

        delegate.reportCustomEvent(context, event, logString);
    }

    public static void setTag(String tag) {
        AdLogDelegate delegate = getLogger();
        if (delegate == null) {
            return;
        }

        delegate.setTag(tag);
    }
}
