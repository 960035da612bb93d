package com.ss.android.socialbase.appdownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The icons that download notifications show, fetched from their URL once per download and kept
 * in memory.
 */
public class IconCache {
    private static final IconCache INSTANCE = new IconCache();
    private final SparseArray<Bitmap> icons = new SparseArray<>();

    public static IconCache getInstance() {
        return INSTANCE;
    }

    public void loadIcon(final int downloadId, final String iconUrl) {
        if (TextUtils.isEmpty(iconUrl) || getIcon(downloadId) != null) {
            return;
        }
        DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(iconUrl).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            synchronized (icons) {
                                icons.put(downloadId, bitmap);
                            }
                        }
                    }
                } catch (Throwable ignored) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    public Bitmap getIcon(int downloadId) {
        synchronized (icons) {
            return icons.get(downloadId);
        }
    }
}
