/*
 * Runs header lookups on one background HandlerThread, reusing a CachedConnection from
 * ConnectionCache when one exists for the url and fetching a new one otherwise. Static setup reads
 * two time limits and the cache size from DownloadSettings, starts the thread and lowers its
 * priority. Because fetchHeaders only posts a task, lookups run one at a time in the order posted
 * and the callback is called on that background thread. CachedConnection reads timeoutMillis from
 * here to judge freshness.
 */
package com.ss.android.socialbase.downloader.network.headers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.network.HeaderCallback;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.List;
import java.util.Map;

public class HeaderFetcher {

    /**
     * The single worker thread whose looper runs every posted lookup.
     */
    private static final HandlerThread handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{
        55580,
        88,
        115,
        107,
        114,
        112,
        115,
        125,
        120,
        121,
        110,
        49,
        108,
        110,
        121,
        127,
        115,
        114,
        114,
        121,
        127,
        104,
        121,
        110
    }));
    private static final Handler handler;
    /**
     * Package-visible so CachedConnection.isFresh can read it; touching it from there triggers
     * this class's static setup, so it is set before use.
     */
    static long timeoutMillis;
    /**
     * Falls back to 300000 ms when the setting is absent.
     */
    static long maxAgeMillis;

    static {
        // Settings are read before the thread starts, so the limits and the cache size are in
        // place before any lookup can run.
        initSettings();
        handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, so start must come
        // first.
        handler = new Handler(handlerThread.getLooper());
        // Posted as the first message, so the priority change runs on the worker thread before any
        // lookup queued later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable e) {
                    // Cannot change thread priority, ignore
                }
            }
        });
    }

    /**
     * Lets other code post work to the same background thread.
     */
    public static Looper getLooper() {
        return handlerThread.getLooper();
    }

    /**
     * 获取resp中的header,用于获取resp信息进行一些提前处理
     */
    public static void fetchHeaders(final String url, final HeaderCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty url gets a null map in the callback and makes no request.
                if (TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.onHeadersFetched(null);
                    }
                    return;
                }

                CachedConnection connection = null;

                try {
                    // With offset 0 and no DownloadInfo the eTag is null; the list comes from
                    // DownloadUtils.filterChunkList.
                    List<NameValuePair> headers = loadChunkList(0, null, null);

                    if (ConnectionCache.getInstance().containsConnection(url)) {
                        // If getConnection returns null, the code below falls through to a new
                        // fetch.
                        connection = ConnectionCache.getInstance().getConnection(url, headers);
                    }

                    if (connection == null) {
                        connection = new CachedConnection(url, headers, 0);
                        connection.fetchHeaders();

                        // Only 2xx responses are cached, so a failed url is requested again on the
                        // next call.
                        if (connection.isResponseOk()) {
                            ConnectionCache.getInstance().putConnection(url, connection);
                        }
                    }

                    // Null when the request returned no response.
                    Map<String, String> headerMap = connection.getHeaders();
                    if (callback != null) {
                        callback.onHeadersFetched(headerMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        try {
                            // Runs after the callback returns, on new and cached connections
                            // alike; the snapshot map stays readable because cancel only reaches
                            // the live response.
                            connection.cancel();
                        } catch (Throwable ignored) {
                            // Errors while releasing the connection are ignored
                        }
                    }
                }
            }
        });
    }

    private static List<NameValuePair> loadChunkList(
        long curRangeStart,
        DownloadInfo info,
        List<NameValuePair> chunkList) {
        // Null info gives a null eTag.
        String eTag = info == null ? null : info.geteTag();
        return DownloadUtils.filterChunkList(chunkList, eTag, curRangeStart, 0);
    }

    private static void initSettings() {
        // Defaults to 5 * 60 * 1000 = 300000 ms when the setting is absent;
        // CachedConnection.isFresh compares against it.
        timeoutMillis =
            DownloadSettings.getDefault().getLongOrDefault(decrypt_string.decrypt(new int[]{
                    10662,
                    214,
                    212,
                    195,
                    197,
                    201,
                    200,
                    200,
                    195,
                    197,
                    210,
                    249,
                    197,
                    201,
                    200,
                    200,
                    195,
                    197,
                    210,
                    207,
                    201,
                    200,
                    249,
                    201,
                    211,
                    210,
                    194,
                    199,
                    210,
                    195,
                    249,
                    210,
                    207,
                    203,
                    195
                }),
                5 * 60 * 1000L);
        maxAgeMillis =
            DownloadSettings.getDefault().getLongOrDefault(decrypt_string.decrypt(new int[]{
                    64458,
                    186,
                    184,
                    175,
                    169,
                    165,
                    164,
                    164,
                    175,
                    169,
                    190,
                    149,
                    162,
                    175,
                    171,
                    174,
                    149,
                    163,
                    164,
                    172,
                    165,
                    149,
                    165,
                    191,
                    190,
                    174,
                    171,
                    190,
                    175,
                    149,
                    190,
                    163,
                    167,
                    175
                }),
                5 * 60 * 1000L);

        // The cache size defaults to 3 when the setting is absent.
        ConnectionCache.getInstance()
            .setMaxSize(DownloadSettings.getDefault()
                .getIntOrDefault(decrypt_string.decrypt(new int[]{
                        36154,
                        74,
                        72,
                        95,
                        89,
                        85,
                        84,
                        84,
                        95,
                        89,
                        78,
                        101,
                        87,
                        91,
                        66,
                        101,
                        89,
                        91,
                        89,
                        82,
                        95,
                        101,
                        73,
                        83,
                        64,
                        95
                    }),
                    3));
    }

}
