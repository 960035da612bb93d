/*
 * Writes debug log lines to a text file in a fixed folder under the public Downloads directory,
 * running every write on one background HandlerThread. createLogFileName must run first, because
 * it starts the thread, creates the handler and sets the file name. Before that, the post in
 * postLog throws, the exception is swallowed, and the message is lost. The four level methods feed
 * postLog, which queues writeLog on the handler. writeLog opens one shared append stream on first
 * use and writes a device-info header into a file that did not exist yet. exportLogs reuses the
 * same header writer to produce a separate per-package file on a worker thread.
 */
package com.vivo.unionsdk.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.deviceinfo.DeviceInfoCollector;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.dynamic.client.internal.ContextProvider;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

public class DebugLogger {

    /**
     * Stays null until createLogFileName runs, and every log message is posted through it.
     */
    private static Handler logHandler = null;
    private static final HandlerThread logThread =
            new HandlerThread(decrypt_string.decrypt(new int[]{53718, 128, 137, 131, 184, 191, 185, 184, 154, 185, 177, 130, 190, 164, 179, 183, 178}));

    /**
     * Opened by the first writeLog call that succeeds in opening it and then left open, so later
     * writes reuse it. It is only touched on the log thread.
     */
    private static FileOutputStream logStream = null;

    private static BufferedWriter logWriter = null;

    /**
     * Name of the current log file inside the log folder. While it is null or empty, writeLog
     * drops every message. It is set on the caller's thread and read on the log thread, hence the
     * AtomicReference.
     */
    private static final AtomicReference<String> currentLogFile = new AtomicReference<>();

    /**
     * The four level methods differ only in the level string they pass on to postLog.
     */
    public static void logDebug(String tag, String format, Throwable throwable) {
        postLog(decrypt_string.decrypt(new int[]{23057, 85}), tag, format, throwable);
    }

    public static void logError(String tag, String format, Throwable throwable) {
        postLog(decrypt_string.decrypt(new int[]{7450, 95}), tag, format, throwable);
    }

    public static void logWarning(String tag, String format, Throwable throwable) {
        postLog(decrypt_string.decrypt(new int[]{55431, 206}), tag, format, throwable);
    }

    public static void logInfo(String tag, String format, Throwable throwable) {
        postLog(decrypt_string.decrypt(new int[]{50460, 75}), tag, format, throwable);
    }

    /**
     * Any failure is swallowed so logging never throws into the caller, including a null handler
     * before createLogFileName and any error inside writeLog. Lines are written in posting order
     * because a single looper thread runs them.
     */
    private static void postLog(final String level, final String tag, final String format, final Throwable throwable) {
        try {
            logHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        writeLog(level, tag, format, throwable);
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    private static void writeLog(String level, String tag, String format, Throwable throwable) {
        if (TextUtils.isEmpty(currentLogFile.get())) {
            return;
        }
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // The folder is created if missing and the mkdirs result is ignored. If creation failed,
        // the FileOutputStream below throws and the message is dropped.
        File fileDir = new File(path, decrypt_string.decrypt(new int[]{5921, 87, 72, 87, 78, 84, 79, 72, 78, 79}));
        if (!fileDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            fileDir.mkdirs();
        }
        try {
            File file = new File(fileDir, currentLogFile.get());
            // This must be checked before the stream is opened, because opening in append mode
            // creates the file. Checked afterwards, the file would always exist and the header
            // would never be written.
            boolean isNew = !file.exists();
            // Only the first successful open creates the stream and writer. Later calls reuse
            // them, so the file resolved above is only used on that first open.
            if (logStream == null || logWriter == null) {
                logStream = new FileOutputStream(file, true);
                logWriter = new BufferedWriter(new OutputStreamWriter(logStream));
            }

            // The header goes only into a file that is new, and only when ContextProvider has a
            // context. Otherwise the file starts directly with log lines.
            if (isNew) {
                Context context = ContextProvider.getContext();
                if (context != null) {
                    // a failed header does not stop the log line itself
                    try {
                        writeDeviceInfo(context, logWriter);
                        // A fixed string is written right after the header, before the first log
                        // line.
                        logWriter.write(decrypt_string.decrypt(new int[]{3064, 242}));
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable e) {
            // If opening the file fails, this message is dropped. The next call tries to open it
            // again because the stream is still null.
            e.printStackTrace();
            return;
        }

        try {
            logWriter.write(LOG.formatLog(level, tag, format, throwable));
            // The buffer is flushed after every line because the stream is never closed, so
            // unflushed text would otherwise stay in memory.
            logWriter.flush();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The isAlive check matters because starting an already started HandlerThread throws.
     * getLooper waits until the thread's looper is ready. Every call sets a fresh file name: a
     * fixed prefix, the current time formatted with LOG.sDateFormat, and a fixed suffix.
     */
    public static void createLogFileName() {
        try {
        if (!logThread.isAlive()) {
            logThread.start();
        }
        if (logHandler == null) {
            logHandler = new Handler(logThread.getLooper());
        }
        currentLogFile.set(decrypt_string.decrypt(new int[]{17569, 205, 206, 198, 254, 215, 200, 215, 206, 212, 207, 200, 206, 207, 254}) + LOG.sDateFormat.format(System.currentTimeMillis())
                + decrypt_string.decrypt(new int[]{35075, 45, 119, 123, 119}));
        } catch (Throwable e) {
        }
    }

    /**
     * Returns without doing anything when the context is null or ShortcutInitializer is disabled.
     * The export holds only the device-info header, not log lines. It is written to a file named
     * from a fixed prefix, the package name and a fixed suffix, and append is false, so each
     * export overwrites the previous one. All errors are ignored.
     */
    public static void exportLogs(final Context context) {
        if (context == null) {
            return;
        }
        if (!ShortcutInitializer.getInstance().isEnabled()) {
            return;
        }
        ThreadUtils.runOnWorkerThread(new SafetyTask() {

            @Override
            public void doTask() {
                try {
                    File logDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                            decrypt_string.decrypt(new int[]{21195, 189, 162, 189, 164, 190, 165, 162, 164, 165}));
                    if (!logDir.exists()) {
                        logDir.mkdirs();
                    }
                    File logFile = new File(logDir, decrypt_string.decrypt(new int[]{21088, 4, 5, 22, 9, 3, 5, 41, 14, 6, 15, 63}) + context.getPackageName() + decrypt_string.decrypt(new int[]{48394, 36, 126, 114, 126}));
                    FileOutputStream fileOutputStream = new FileOutputStream(logFile, false);
                    BufferedWriter writer = null;
                    try {
                        writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                        DebugLogger.writeDeviceInfo(context, writer);
                    } finally {
                        // The writer is closed before the raw stream. If the writer constructor
                        // failed, writer is still null and only the stream is closed.
                        FileUtils.closeQuietly(writer);
                        FileUtils.closeQuietly(fileOutputStream);
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * Writes these values, each after its own fixed prefix string: manufacturer, product name,
     * package name, app version code and version name, the device uuid from DeviceInfoCollector,
     * the ClientSession id, and the current time. Some values are followed by a further fixed
     * string. IOException is left to the caller: writeLog swallows it, and exportLogs closes its
     * streams and ignores it.
     */
    private static void writeDeviceInfo(Context context, BufferedWriter writer) throws IOException {
        String uuid = DeviceInfoCollector.getInstance(context).getUuid();
        String productName = Device.getProductName();

        // 设备信息
        writer.write(decrypt_string.decrypt(new int[]{52829, 48, 60, 51, 40, 59, 60, 62, 41, 40, 47, 56, 47, 103, 125}) + Build.MANUFACTURER);
        writer.write(decrypt_string.decrypt(new int[]{28447, 111, 109, 112, 123, 106, 124, 107, 81, 126, 114, 122, 37, 63}) + productName + decrypt_string.decrypt(new int[]{62623, 149}));
        writer.write(decrypt_string.decrypt(new int[]{56540, 172, 189, 191, 183, 189, 187, 185, 146, 189, 177, 185, 230, 252}) + context.getPackageName() + decrypt_string.decrypt(new int[]{62623, 149}));
        writer.write(decrypt_string.decrypt(new int[]{8154, 189, 187, 183, 191, 140, 191, 168, 169, 179, 181, 180, 153, 181, 190, 191, 224, 250}) + Helpers.getAppVersionCode(context, context.getPackageName()));
        writer.write(decrypt_string.decrypt(new int[]{4035, 164, 162, 174, 166, 149, 166, 177, 176, 170, 172, 173, 141, 162, 174, 166, 249, 227}) + Helpers.getAppVersionName(context, context.getPackageName()));
        writer.write(decrypt_string.decrypt(new int[]{38106, 175, 169, 191, 168, 147, 190, 224, 250}) + uuid + decrypt_string.decrypt(new int[]{62623, 149}));
        writer.write(decrypt_string.decrypt(new int[]{62135, 223, 216, 196, 195, 225, 210, 197, 196, 222, 216, 217, 141, 151}) + ClientSession.getInstance().getSessionId() + decrypt_string.decrypt(new int[]{62623, 149}));
        // This line writes only a fixed string, with no runtime value.
        writer.write(decrypt_string.decrypt(new int[]{362, 9, 31, 24, 24, 15, 4, 30, 60, 15, 24, 25, 3, 5, 4, 80, 74, 94, 68, 82, 68, 93, 68, 90, 96}) );
        writer.write(decrypt_string.decrypt(new int[]{15003, 248, 238, 233, 233, 254, 245, 239, 207, 242, 246, 254, 161, 187}) + LOG.sDateFormat.format(new Date()));

    }
}
