/*
 * Routes download notification requests to DownloadNotificationService and keeps the
 * NotificationEntry objects for running downloads. showNotification and cancelNotification build
 * intents that carry the action type, the download id and the Notification, and start the service.
 * Calls with action type 4 are throttled to one per second for each download id. Entries live in a
 * SparseArray keyed by download id and guarded by its own lock. removeNotification and
 * dismissNotification tie these together: a finished download is marked with visibility 3 in
 * storage, then its entry is dropped and a cancel intent is sent.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadStorage;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DownloadNotificationManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadNotificationManager instance;
    
    private static final Object LOCK = new Object();
    
    private final long notifyIntervalMillis = 1000L;
    
    /**
     * Time of the last accepted action-type-4 request for each download id, read and written under
     * its own lock.
     */
    private final Map<Integer, Long> lastNotifyTimes = new HashMap<>();
    private final Set<String> pendingKeys = new HashSet<>();
    
    private final SparseArray<NotificationEntry> taskNotifications = new SparseArray<>();
    
    private DownloadNotificationManager() {
    }
    
    public static DownloadNotificationManager getInstance() {
        if (instance == null) {
            synchronized (DownloadNotificationManager.class) {
                if (instance == null) {
                    instance = new DownloadNotificationManager();
                }
            }
        }
        return instance;
    }
    
    public void removeNotification(int downloadId) {
        DownloadInfo info = Downloader.getInstance(DownloadEnvironment.getContext()).getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }
        
        // Order matters: marking the finished download first makes removeIfHidden see visibility 3
        // and dismiss it. For a download that is not finished, neither step does anything.
        updateNotificationVisibility(info);
        removeIfHidden(info);
    }
    
    void updateNotificationVisibility(DownloadInfo info) {
        DownloadStorage storage = DownloadEnvironment.getDownloadFileCache();
        if (storage == null) {
            return;
        }
        if (info.isDownloadOverStatus()) {
            info.setNotificationVisibility(3);
            try {
                // A storage failure is printed and ignored, so the visibility change stays on the
                // in-memory info and the removal still goes ahead.
                storage.updateDownloadInfo(info);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }
    
    void removeIfHidden(DownloadInfo info) {
        if (shouldRemoveNotification(info)) {
            dismissNotification(info.getId());
        }
    }
    
    static boolean shouldRemoveNotification(DownloadInfo info) {
        // True only for a finished download whose visibility is 1 or 3.
        return info.isDownloadOverStatus() && isVisibleStatus(info.getNotificationVisibility());
    }
    
    public void showNotification(int downloadId, int actionType, Notification notification) {
        Context context = DownloadEnvironment.getContext();
        // Download id 0 is treated as no download and ignored, as it is in cancelNotification and
        // the entry methods.
        if (context == null || downloadId == 0 || notification == null) {
            return;
        }
        
        if (actionType == 4) {
            synchronized (lastNotifyTimes) {
                Long lastTime = lastNotifyTimes.get(downloadId);
                long now = System.currentTimeMillis();
                
                // Example: if the last call was accepted at 10000 ms, a call at 10500 ms is
                // dropped and one at 11200 ms is sent and recorded. Math.abs also drops calls
                // within one second when the clock has moved back.
                if (lastTime != null && Math.abs(now - lastTime) < notifyIntervalMillis) {
                    return;
                }
                lastNotifyTimes.put(downloadId, now);
            }
        }
        
        try {
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(decrypt_string.decrypt(new int[]{41832, 9, 6, 12, 26, 7, 1, 12, 70, 27, 27, 70, 1, 6, 28, 13, 6, 28, 70, 9, 11, 28, 1, 7, 6, 70, 44, 39, 63, 38, 36, 39, 41, 44, 55, 38, 39, 60, 33, 46, 33, 43, 41, 60, 33, 39, 38, 55, 38, 39, 60, 33, 46, 49}));
            intent.putExtra(decrypt_string.decrypt(new int[]{35632, 116, 127, 103, 126, 124, 127, 113, 116, 111, 126, 127, 100, 121, 118, 121, 115, 113, 100, 121, 127, 126, 111, 117, 104, 100, 98, 113, 111, 99, 100, 113, 100, 101, 99}), actionType);
            intent.putExtra(decrypt_string.decrypt(new int[]{6595, 135, 140, 148, 141, 143, 140, 130, 135, 156, 141, 140, 151, 138, 133, 138, 128, 130, 151, 138, 140, 141, 156, 129, 150, 141, 135, 143, 134, 156, 134, 155, 151, 145, 130, 156, 138, 135}), downloadId);
            intent.putExtra(decrypt_string.decrypt(new int[]{28633, 157, 150, 142, 151, 149, 150, 152, 157, 134, 151, 150, 141, 144, 159, 144, 154, 152, 141, 144, 150, 151, 134, 155, 140, 151, 157, 149, 156, 134, 156, 129, 141, 139, 152}), notification);
            // Any failure in building the intent or starting the service is printed and swallowed,
            // so callers get no signal that nothing was shown.
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void cancelNotification(int downloadId) {
        Context context = DownloadEnvironment.getContext();
        if (context == null || downloadId == 0) {
            return;
        }
        
        try {
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(decrypt_string.decrypt(new int[]{15577, 184, 183, 189, 171, 182, 176, 189, 247, 170, 170, 247, 176, 183, 173, 188, 183, 173, 247, 184, 186, 173, 176, 182, 183, 247, 157, 150, 142, 151, 149, 150, 152, 157, 134, 151, 150, 141, 144, 159, 144, 154, 152, 141, 144, 150, 151, 134, 154, 152, 151, 154, 156, 149}));
            intent.putExtra(decrypt_string.decrypt(new int[]{45371, 127, 116, 108, 117, 119, 116, 122, 127, 100, 117, 116, 111, 114, 125, 114, 120, 122, 111, 114, 116, 117, 100, 121, 110, 117, 127, 119, 126, 100, 126, 99, 111, 105, 122, 100, 114, 127}), downloadId);
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void addNotificationEntry(NotificationEntry entry) {
        if (entry == null) {
            return;
        }
        
        synchronized (taskNotifications) {
            // An entry with the same id replaces the earlier one.
            taskNotifications.put(entry.getId(), entry);
        }
    }
    
    /**
     * Returns the removed entry, or null when none was stored or the key is 0.
     */
    public NotificationEntry removeNotificationEntry(int key) {
        if (key == 0) {
            return null;
        }
        
        synchronized (taskNotifications) {
            NotificationEntry entry = taskNotifications.get(key);
            if (entry != null) {
                taskNotifications.remove(key);
                Logger.debugDefault(decrypt_string.decrypt(new int[]{58885, 119, 96, 104, 106, 115, 96, 75, 106, 113, 108, 99, 108, 102, 100, 113, 108, 106, 107, 76, 97, 37}) + key);
            }
            return entry;
        }
    }
    
    public NotificationEntry getNotificationEntry(int downloadId) {
        if (downloadId == 0) {
            return null;
        }
        
        synchronized (taskNotifications) {
            return taskNotifications.get(downloadId);
        }
    }
    
    SparseArray<NotificationEntry> getEntryArray() {
        synchronized (taskNotifications) {
            // Hands back the live array, not a copy; the lock is released as soon as it returns.
            return taskNotifications;
        }
    }
    
    public void dismissNotification(int downloadId) {
        // The entry is removed before the cancel intent is sent; for id 0 the removal returns
        // early and no intent is sent.
        removeNotificationEntry(downloadId);
        
        if (downloadId != 0) {
            getInstance().cancelNotification(downloadId);
        }
    }
    
    static boolean isVisibleStatus(int visibility) {
        // Visibility 3 is the value updateNotificationVisibility writes for finished downloads.
        return visibility == 1 || visibility == 3;
    }
}
