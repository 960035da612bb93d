package com.vivo.ic.dm;

import android.content.ContentValues;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the downloads the SDK started and fetches each one's URL to its file in the configured
 * folder, resuming from the bytes already there; pause stops the transfer, resume and start run
 * it again, cancel stops it and forgets the entry. Every status change is told to the config's
 * report listener, and while the bytes come, the running status again after each progress gap.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<Long, DownloadInfo> downloads = new ConcurrentHashMap<>();
    // Ids are never reused, also not across process starts, like the rows of a download table.
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    private volatile DownloadConfig config;
    private volatile ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        this.config = config;
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(config.concurrentNum);
        ExecutorService previous = executor;
        executor = Executors.newFixedThreadPool(GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed());
        previous.shutdown();
    }

    /**
     * Registers a download of the values' URL under the values' file name hint and starts its
     * transfer. Returns its id.
     */
    public long start(ContentValues values) {
        DownloadInfo info = new DownloadInfo(nextId.getAndIncrement(), values);
        info.hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        if (config != null && info.hint != null) {
            info.fileName = new File(config.downloadPath, info.hint).getPath();
        }
        downloads.put(info.getId(), info);
        run(info);
        return info.getId();
    }

    public void pause(long id) {
        setStatus(downloads.get(id), Downloads.Impl.STATUS_PAUSED_BY_APP);
    }

    public void resume(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null) {
            run(info);
        }
    }

    /** Stops the transfer and forgets the download; its file stays. */
    public void cancel(long id) {
        setStatus(downloads.get(id), Downloads.Impl.STATUS_CANCELED);
        downloads.remove(id);
    }

    private void run(final DownloadInfo info) {
        setStatus(info, Downloads.Impl.STATUS_PENDING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                transfer(info);
            }
        });
    }

    /**
     * Fetches the download's URL to its file, asking only for the bytes after those already there;
     * an answer other than 200 or 206, or a broken transfer, ends it with an error status.
     */
    private void transfer(DownloadInfo info) {
        if (info.status != Downloads.Impl.STATUS_PENDING) {
            return;
        }
        setStatus(info, Downloads.Impl.STATUS_RUNNING);
        HttpURLConnection connection = null;
        try {
            File file = new File(info.fileName);
            file.getParentFile().mkdirs();
            long have = file.length();
            connection = (HttpURLConnection) new URL(info.getValues().getAsString(Downloads.Impl.COLUMN_URI)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (have > 0) {
                connection.setRequestProperty(decrypt_string.decrypt(new int[]{20808, 26, 41, 38, 47, 45}), decrypt_string.decrypt(new int[]{43669, 247, 236, 225, 240, 230, 168}) + have + decrypt_string.decrypt(new int[]{33067, 6}));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                setStatus(info, code >= 400 && code < 600 ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                have = 0;
            }
            long length = connection.getContentLengthLong();
            info.currentBytes = have;
            info.totalBytes = length < 0 ? -1 : have + length;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, have > 0)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (info.status != Downloads.Impl.STATUS_RUNNING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    info.currentBytes += n;
                    if (System.currentTimeMillis() - info.lastMod >= config.progressGapMs) {
                        setStatus(info, Downloads.Impl.STATUS_RUNNING);
                    }
                }
            }
            if (info.totalBytes < 0) {
                info.totalBytes = info.currentBytes;
            }
            if (info.status == Downloads.Impl.STATUS_RUNNING) {
                setStatus(info, Downloads.Impl.STATUS_SUCCESS);
            }
        } catch (IOException | RuntimeException e) {
            if (info.status == Downloads.Impl.STATUS_RUNNING) {
                setStatus(info, Downloads.Impl.STATUS_HTTP_DATA_ERROR);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void setStatus(DownloadInfo info, int status) {
        if (info != null && downloads.containsKey(info.getId())) {
            info.status = status;
            info.lastMod = System.currentTimeMillis();
            if (config != null && config.dataReportListener != null) {
                config.dataReportListener.onReport(info.getId(), status);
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
