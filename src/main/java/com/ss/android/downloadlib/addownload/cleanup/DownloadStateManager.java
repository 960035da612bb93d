/*
 * A process-wide singleton that holds the last space-check time read and stamped by
 * DownloadProgressMonitor. It also keeps a map of lifecycle callbacks keyed by string;
 * DownloadResumeTask uses the download URL as the key. A count lookup by key sits alongside. Its
 * static helpers delete a finished download's file, but only when that download's settings allow
 * deletion.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记录下载状态回调和上次检查时间，并负责删除已下载的文件
 */
public class DownloadStateManager {
    /**
     * This is zero until the first refresh, so the first interval check measures from the epoch
     * and passes.
     */
    private long lastCheckTime = 0;
    private static volatile DownloadStateManager instance;

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully constructed
     * instance.
     */
    public static DownloadStateManager getInstance() {
        if (instance == null) {
            synchronized (DownloadStateManager.class) {
                if (instance == null) {
                    instance = new DownloadStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds one callback per key; registering a key again replaces the earlier callback.
     * ConcurrentHashMap rejects null values, so a callback must be non-null.
     */
    private ConcurrentHashMap<String, CommonDownloadLifecycleCallback> listeners = new ConcurrentHashMap<>();
    private HashMap<String, Integer> counts = new HashMap<>();
    private List<String> pendingKeys = new CopyOnWriteArrayList<>();

    /**
     * Null or empty keys are ignored, not stored.
     */
    public void registerListener(String key, CommonDownloadLifecycleCallback stateCallback) {
        if (!TextUtils.isEmpty(key)) {
            listeners.put(key, stateCallback);
        }
    }

    public void unregisterListener(String key) {
        if (!TextUtils.isEmpty(key)) {
            listeners.remove(key);
        }
    }

    long getLastCheckTime(){
        return lastCheckTime;
    }

    void refreshCheckTime(){
        lastCheckTime = System.currentTimeMillis();
    }

    /**
     * Returns 0 for a null or empty key and for a key with no entry; the map is recreated if it is
     * null.
     */
    public int getCount(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (counts == null) {
            counts = new HashMap<>();
        }
        return counts.containsKey(key) ? counts.get(key) : 0;
    }

    /**
     * Only records with a positive model id are handled. The downloader record is looked up by
     * getDownloadSource().
     */
    public static void deleteDownloadFilesByModel(AdDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        if (downloadInfo.getModelId() <= 0) {
            return;
        }
        DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadInfo.getDownloadSource());
        if (info == null) {
            return;
        }
        // deleteDownloadFile applies its own settings check, so passing these guards does not by
        // itself mean the file is deleted.
        deleteDownloadFile(info);
    }

    public static void deleteDownloadFile(DownloadInfo downloadInfo) {
        if(downloadInfo==null){
            return;
        }
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
        // Deletion happens only when this integer setting is non-zero; the default of 0 means
        // files are kept when the setting is absent.
        int real = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{14295, 179, 178, 187, 178, 163, 178, 136, 177, 190, 187, 178, 136, 182, 177, 163, 178, 165, 136, 190, 185, 164, 163, 182, 187, 187}), 0);
        if (real == 0) {
            // 不允许删除
            return;
        }
        try {
            // The path is the save directory plus the file name. Only an existing regular file is
            // deleted; a directory at that path is left alone.
            String path = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            if(TextUtils.isEmpty(path)){
                return;
            }
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            // Exceptions from building the path or deleting the file are caught and printed, so
            // the caller goes on.
            e.printStackTrace();
        }
    }
}
