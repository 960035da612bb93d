package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Records the SDK's own failures: every reported throwable goes to the log and to the crash
 * file in the game's files folder (the last report first, the file kept short); fatal ones come
 * from the uncaught-exception handler that init installs in front of the game's.
 */
public class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();
    private static final long MAX_FILE = 64 * 1024;

    private volatile File crashFile;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (crashFile != null) {
            return;
        }
        crashFile = new File(context.getApplicationContext().getFilesDir(), "union_crash.log");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                if (isSdkFailure(e)) {
                    report(e, true);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    private static boolean isSdkFailure(Throwable e) {
        for (StackTraceElement element : e.getStackTrace()) {
            if (element.getClassName().startsWith("com.vivo.unionsdk.") || element.getClassName().startsWith("com.vivo.sdkplugin.")) {
                return true;
            }
        }
        return false;
    }

    public void report(Throwable e, boolean fatal) {
        LOG.e("CrashReporter", fatal ? "fatal" : "caught", e);
        File file = crashFile;
        if (file == null) {
            return;
        }
        synchronized (this) {
            boolean append = file.length() < MAX_FILE;
            try (PrintWriter out = new PrintWriter(new FileWriter(file, append))) {
                out.println((fatal ? "FATAL " : "CAUGHT ") + System.currentTimeMillis());
                e.printStackTrace(out);
            } catch (Exception ignored) {
                // a crash report that can't be written is only logged
            }
        }
    }
}
