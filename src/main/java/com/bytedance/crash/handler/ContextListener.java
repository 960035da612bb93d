package com.bytedance.crash.handler;

import android.content.Context;

import com.bytedance.crash.util.CrashFileUtils;
import com.bytedance.init.CrashInfo;
import com.bytedance.init.CrashListener;

/**
 * Appends each crash to the app's crash log file (CrashFileUtils.writeLogEntry).
 */
public class ContextListener implements CrashListener {
    private final Context context;

    public ContextListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCrash(CrashInfo type, String message, Thread thread) {
        CrashFileUtils.writeLogEntry(context, type.getName(), message);
    }
}
