package com.bytedance.sdk.openadsdk.core.log;

import android.util.Log;

import com.bytedance.sdk.component.utils.LogUtils;

/**
 * Installed by LogFacade once the log delegate has started: every line of the component layer's
 * LogUtils goes on to the delegate at its own level, so the host's log store uploads it.
 */
class UploadTask implements LogUtils.LogListener {
    @Override
    public void onLog(int priority, String tag, String msg) {
        switch (priority) {
            case Log.ERROR:
                AdLogger.logError(tag, msg);
                break;
            case Log.WARN:
                AdLogger.logWarn(tag, msg);
                break;
            case Log.INFO:
                AdLogger.logInfo(tag, msg);
                break;
            default:
                AdLogger.logDebug(tag, msg);
                break;
        }
    }
}
