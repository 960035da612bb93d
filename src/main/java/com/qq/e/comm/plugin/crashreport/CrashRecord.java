/*
 * Holds one crash either as it happens or as reloaded from a saved file, for the report tasks in
 * this package to read and fill in. A live record keeps the thread, throwable, stack trace and
 * main-thread flag, while a restored one has these as null or false and carries the saved bytes in
 * data instead.
 */
package com.qq.e.comm.plugin.crashreport;

import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.crash.SdkEnvironment;
import com.qq.ads.comm.plugin.util.CacheFileUtil;

import java.io.File;
import java.util.UUID;

class CrashRecord {
    final boolean isMainThread;
    final StackTraceElement[] stackTrace;
    final Thread thread;
    final Throwable throwable;
    final long timestamp;
    final long appUptime;
    final String fileName;
    final String uuid;
    File file;
    byte[] data;

    // Restores a saved record; the file name starts with the timestamp, followed by '-' and the uuid.
    public CrashRecord(String fileName, File file) {
        this.fileName = fileName;
        // Example: "123-abc" gives indexOf 3, uuid "abc" and timestamp 123; with no '-' indexOf is
        // -1 and parsing the timestamp throws.
        int indexOf = fileName.indexOf(45);
        this.uuid = fileName.substring(indexOf + 1);
        this.thread = null;
        this.throwable = null;
        this.timestamp = Long.parseLong(fileName.substring(0, indexOf));
        this.appUptime = 0;
        this.isMainThread = false;
        this.stackTrace = null;
        this.file = file;
        this.data = CacheFileUtil.readFileBytes(file);
    }

    public CrashRecord(Thread thread, Throwable throwable) {
        this.uuid = UUID.randomUUID().toString();
        this.timestamp = System.currentTimeMillis();
        this.fileName = this.timestamp + decrypt_string.decrypt(new int[]{18586, 183}) + this.uuid;
        // Example: start time 1000 and crash at 4500 give an uptime of 3500.
        this.appUptime = this.timestamp - SdkEnvironment.getStartTime();
        this.thread = thread;
        this.throwable = throwable;
        this.stackTrace = throwable.getStackTrace();
        // This flag later picks the shorter upload timeouts and makes the upload run on the main
        // handler.
        this.isMainThread = this.thread == Looper.getMainLooper().getThread();
    }
}
