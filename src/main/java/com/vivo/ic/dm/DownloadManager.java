package com.vivo.ic.dm;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the downloads the SDK started and moves them between pending, paused and cancelled.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<Long, DownloadInfo> downloads = new ConcurrentHashMap<>();
    // Ids are never reused, also not across process starts, like the rows of a download table.
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    private volatile DownloadConfig config;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        this.config = config;
    }

    /**
     * Registers a download; it starts pending unless the config says not to start downloads at
     * once, then it waits paused. Returns its id.
     */
    public long start(ContentValues values) {
        DownloadInfo info = new DownloadInfo(nextId.getAndIncrement(), values);
        if (config != null && !config.autoStartDownload) {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
        }
        downloads.put(info.getId(), info);
        return info.getId();
    }

    public void pause(long id) {
        setStatus(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
    }

    public void resume(long id) {
        setStatus(id, Downloads.Impl.STATUS_PENDING);
    }

    public void cancel(long id) {
        downloads.remove(id);
    }

    private void setStatus(long id, int status) {
        DownloadInfo info = downloads.get(id);
        if (info != null) {
            info.status = status;
            info.lastMod = System.currentTimeMillis();
            if (config != null && config.dataReportListener != null) {
                config.dataReportListener.onReport(id, status);
            }
        }
    }

    /**
     * All downloads when no arguments are given; otherwise those whose start values or hint
     * hold one of the arguments. The selection names the matched field for the caller's reading
     * only; the sort order is the start order.
     */
    public List<DownloadInfo> queryDownloads(String selection, String[] args, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : new TreeMap<>(downloads).values()) {
            if (args == null || matches(info, args)) {
                result.add(info);
            }
        }
        return result;
    }

    private static boolean matches(DownloadInfo info, String[] args) {
        for (String arg : args) {
            if (arg == null) {
                continue;
            }
            if (arg.equals(info.getHint()) || arg.equals(info.getFileName())) {
                return true;
            }
            for (String key : info.getValues().keySet()) {
                if (arg.equals(info.getValues().getAsString(key))) {
                    return true;
                }
            }
        }
        return false;
    }
}
