/*
 * Carries one download event's byte counts, file name, extra and tag into a background run that
 * calls notifyEvent on an AdService obtained from a binder. The service is looked up lazily and
 * cached in the task. It is cleared when a call throws, so a later run of the same task looks it
 * up again.
 */
package com.bytedance.sdk.openadsdk.core.download.listener;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdService;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlServiceProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.EventCallbackRegistry;
import com.common.decrypt_string;

/**
 * Runnable that hands one download event to a service in another process.
 */
public class ReportTask extends NamedRunnable {

    long totalBytes;

    long currentBytes;

    String fileName;

    String eventName;

    String extra;

    private final String tag;

    protected AdService service;

    ReportTask(String eventName, long totalBytes, long currentBytes, String fileName, String extra,
               String tag) {
        // This thread name passed to NamedRunnable is the same for every event.
        super(decrypt_string.decrypt(new int[]{38211, 7, 44, 52, 45, 47, 44, 34, 39, 0, 34, 47, 47, 33, 34, 32,
                40, 17, 54, 45, 45, 34, 33, 47, 38}));
        this.eventName = eventName;
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
        this.fileName = fileName;
        this.extra = extra;
        // When DownloadStatusHandler builds the task, tag receives the download URL.
        this.tag = tag;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            // If getService returns null, this call throws and ends in the catch. The event is
            // then dropped, not retried.
            getService().notifyEvent(tag, eventName, totalBytes, currentBytes, fileName, extra);
        } catch (Throwable ignored) {
            // Drop the cached service so the next run obtains it again from the binder.
            service = null;
        }
    }

    protected AdService getService() {
        // Lazily obtained from the binder for code 3
        if (service == null) {
            service = EventCallbackRegistry.asInterface(AidlServiceProvider.getInstance(AdSdkContext.getContext()).getBinder(3));
        }
        return service;
    }
}
