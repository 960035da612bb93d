/*
 * Turns exceptions and plain messages into structured log records for the global log listener.
 * Every public entry point first reads a switch from the global extra JSON and returns at once
 * when reporting is off. It can then raise a DebugException when the app context is debuggable.
 * Otherwise it builds a JSONObject holding a message and a stack trace and passes it to
 * DownloadGlobals' log listener with a level code: 1 for exceptions, 2 for info and 3 for
 * warnings. One shared instance is created lazily through a nested holder class.
 */
package com.ss.android.downloadlib.exception;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.environment.SecurityChecker;

import org.json.JSONObject;

public class ExceptionReporter implements com.ss.android.download.api.config.DownloadExceptionHandler {

    /**
     * The holder class is initialised on the first call, so the instance is built once, without
     * explicit locking.
     */
    public static ExceptionReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void handleException(Throwable e, String msg) {
        // Always requests the debug throw, so in a debuggable app the caller gets a DebugException
        // instead of a logged record.
        logException(true,e,msg);
    }

    public void logException(boolean shouldThrow , Throwable e, String msg) {
        if (isReportDisabled()) {
            return;
        }
        // A null throwable is replaced so getMessage and the stack-trace call have an object to
        // work on; the recorded trace then points at this method.
        if (e == null) {
            e = new Throwable();
        }
        if (shouldThrow) {
            // The throw happens before the JSON is built, so on a debuggable build nothing is sent
            // to the listener for this call.
            throwIfDebuggable(e);
        }

        JSONObject logInfo = new JSONObject();
        // An explicit msg wins; a null or empty msg falls back to the throwable's own message,
        // which may itself be null.
        String tip = TextUtils.isEmpty(msg) ? e.getMessage() : msg;

        DownloadUtils.putSafely(logInfo, decrypt_string.decrypt(new int[]{58967, 58, 36, 48}), tip);
        String errorLog = Log.getStackTraceString(e);
        DownloadUtils.putSafely(logInfo, decrypt_string.decrypt(new int[]{61186, 113, 118, 99, 97, 105}), errorLog);
        DownloadGlobals.getLogListener().onLog(decrypt_string.decrypt(new int[]{9114, 233, 255, 232, 236, 243, 249, 255, 197, 238, 238, 254, 245, 237, 244, 246, 245, 251, 254, 255, 232}), 1, logInfo);

    }

    public void logInfo(String logInfo) {
        logInfo(true,logInfo);
    }

    public void logInfo(boolean shouldThrow, String logInfo) {
        if (isReportDisabled()) {
            return;
        }
        if (shouldThrow) {
            // The message is wrapped in a RuntimeException only so it can travel through the debug
            // throw.
            throwIfDebuggable(new RuntimeException(logInfo));
        }
        JSONObject info = new JSONObject();
        DownloadUtils.putSafely(info, decrypt_string.decrypt(new int[]{1323, 70, 88, 76}), logInfo);
        // A fresh Throwable captures the current call stack, so the trace shows where logInfo was
        // called from rather than an error site.
        String stackTraceText = getStackTraceText(new Throwable());
        DownloadUtils.putSafely(info, decrypt_string.decrypt(new int[]{16040, 219, 220, 201, 203, 195}), stackTraceText);
        DownloadGlobals.getLogListener().onLog(decrypt_string.decrypt(new int[]{19861, 230, 240, 231, 227, 252, 246, 240, 202, 225, 225, 241, 250, 226, 251, 249, 250, 244, 241, 240, 231}), 2, info);
    }

    public void logWarning(String logInfo) {
        logWarning(true,logInfo);
    }

    public void logWarning(boolean shouldThrow,String logInfo) {
        if (isReportDisabled()) {
            return;
        }
        if (shouldThrow) {
            throwIfDebuggable(new RuntimeException(logInfo));
        }
        JSONObject info = new JSONObject();
        DownloadUtils.putSafely(info, decrypt_string.decrypt(new int[]{61302, 27, 5, 17}), logInfo);
        String stackTraceText = getStackTraceText(new Throwable());
        DownloadUtils.putSafely(info, decrypt_string.decrypt(new int[]{58126, 125, 122, 111, 109, 101}), stackTraceText);
        // Same shape as logInfo but sent with level code 3.
        DownloadGlobals.getLogListener().onLog(decrypt_string.decrypt(new int[]{54287, 124, 106, 125, 121, 102, 108, 106, 80, 123, 123, 107, 96, 120, 97, 99, 96, 110, 107, 106, 125}), 3, info);
    }

    private void throwIfDebuggable(Throwable t){
        if(SecurityChecker.isDebuggable(DownloadGlobals.getContext())) {
            throw new DebugException(t);
        }
    }

    /**
     * Shared by the info and warning paths; if Log fails, this returns null instead of
     * propagating, and the JSON entry then carries null.
     */
    public static String getStackTraceText(Throwable throwable) {
        try {
            return Log.getStackTraceString(throwable);
        } catch (Exception e) {
            return null;
        }
    }

    private static class InstanceHolder {
        private static ExceptionReporter INSTANCE = new ExceptionReporter();
    }

    private boolean isReportDisabled(){
        JSONObject settings = DownloadGlobals.getExtraJson();
        // A missing key defaults to 1, so reporting stays on unless the setting holds some other
        // value; for example, 0 turns it off.
        int open = settings.optInt(decrypt_string.decrypt(new int[]{47925, 80, 91, 84, 87, 89, 80, 106, 88, 90, 91, 92, 65, 90, 71}), 1);
        return open != 1;
    }
}
