/*
 * Makes one HTTP request through DownloadEnvironment.requestResponse and keeps the values of a
 * fixed list of six header names plus the status code, so later readers need no new request.
 * fetchHeaders fills the snapshot under lock and wakes any thread blocked in waitForHeaders.
 * getResponseHeaderField answers from the snapshot once it exists and from the live response
 * before that. isFresh measures the snapshot's age against HeaderFetcher.timeoutMillis. Status,
 * success flag and headers mean nothing until fetchHeaders has run: before that the code reads 0
 * and getHeaders returns null.
 */
package com.ss.android.socialbase.downloader.network.headers;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.network.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A snapshot of a fixed set of response headers and the status code. It implements HttpResponse,
 * so it can stand in for a live response.
 */
public class CachedConnection implements HttpResponse {

    /**
     * The names copyHeaders records, filled once by the static block below in a fixed order; the
     * capacity of 6 matches the six adds.
     */
    private static final ArrayList<String> headerKeys = new ArrayList<>(6);

    static {
        headerKeys.add(decrypt_string.decrypt(new int[]{
            8079,
            204,
            224,
            225,
            251,
            234,
            225,
            251,
            162,
            195,
            234,
            225,
            232,
            251,
            231
        }));
        headerKeys.add(decrypt_string.decrypt(new int[]{
            25126,
            101,
            73,
            72,
            82,
            67,
            72,
            82,
            11,
            116,
            71,
            72,
            65,
            67
        }));
        headerKeys.add(decrypt_string.decrypt(new int[]{
            60138,
            190,
            152,
            139,
            132,
            153,
            140,
            143,
            152,
            199,
            175,
            132,
            137,
            133,
            142,
            131,
            132,
            141
        }));
        headerKeys.add(decrypt_string.decrypt(new int[]{
            20456,
            169,
            139,
            139,
            141,
            152,
            156,
            197,
            186,
            137,
            134,
            143,
            141,
            155
        }));
        headerKeys.add(decrypt_string.decrypt(new int[]{31686, 131, 178, 167, 161}));
        headerKeys.add(decrypt_string.decrypt(new int[]{
            35392,
            3,
            47,
            46,
            52,
            37,
            46,
            52,
            109,
            4,
            41,
            51,
            48,
            47,
            51,
            41,
            52,
            41,
            47,
            46
        }));
    }

    /**
     * Stays null until a request returns a response; once set, fetchHeaders returns at once, so a
     * second call makes no new request.
     */
    private Map<String, String> headerMap = null;

    /**
     * 该对象的锁
     */
    protected final Object lock = new Object();

    /**
     * 获取Response头的Url
     */
    protected final String url;

    protected List<NameValuePair> chunks;

    protected final long requestTime;

    /**
     * True only when the recorded status lies in 200 to 299.
     */
    private boolean responseOk;

    /**
     * Set before the request and cleared in the finally block, so waiters learn the fetch ended
     * even when the request throws.
     */
    private boolean fetching;

    /**
     * Zero before any snapshot, which makes isFresh false because the elapsed time is then the
     * whole clock value.
     */
    private long lastFetchTime;

    private int statusCode;

    /**
     * The live response, kept after the snapshot so cancel can still release it.
     */
    private HttpResponse delegate;

    public CachedConnection(String url, List<NameValuePair> chunks, long requestTime) {
        this.url = url;
        this.chunks = chunks;
        this.requestTime = requestTime;
    }

    /**
     * fetch http header
     *
     * @throws Exception when http error occurred
     */
    public void fetchHeaders() throws Exception {
        if (headerMap != null) {
            return;
        }

        try {
            fetching = true;
            delegate = DownloadEnvironment.requestResponse(url, chunks);
        } finally {
            // Runs on success and failure alike; on failure delegate stays null, so headerMap
            // stays null while fetching is still cleared and waiters are woken.
            synchronized (lock) {
                if (delegate != null) {
                    headerMap = new HashMap<>();
                    copyHeaders(delegate, headerMap);
                    statusCode = delegate.getResponseCode();
                    lastFetchTime = System.currentTimeMillis();
                    // For example 206 gives true and 304 gives false.
                    responseOk = isSuccessCode(statusCode);
                }
                fetching = false;
                lock.notifyAll();
            }
        }
    }

    /**
     * Copies the tracked response headers of the connection into the map.
     */
    private void copyHeaders(HttpResponse httpService, Map<String, String> headerMap) {
        if (httpService != null && headerMap != null) {
            for (String key : headerKeys) {
                // Every tracked name becomes a key, with whatever value the response gives, null
                // included.
                headerMap.put(key, httpService.getResponseHeaderField(key));
            }
        }
    }

    /**
     * Wait for headers to be fetched.
     *
     * @throws InterruptedException Current thread may be interrupted
     */
    public void waitForHeaders() throws InterruptedException {
        synchronized (lock) {
            // Returns at once when no fetch is running or a snapshot exists; after waking,
            // getHeaders can still be null if the request failed.
            if (fetching && headerMap == null) {
                lock.wait();
            }
        }
    }

    @Override
    public String getResponseHeaderField(String key) {
        // Once a snapshot exists, names outside the six tracked ones return null even if the live
        // response carried them.
        if (headerMap != null) {
            return headerMap.get(key);
        } else if (delegate != null) {
            return delegate.getResponseHeaderField(key);
        }
        return null;
    }

    @Override
    public int getResponseCode() throws IOException {
        // Zero until a fetch has recorded a response.
        return statusCode;
    }

    @Override
    public void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    public boolean isResponseOk() {
        return responseOk;
    }

    /**
     * 判断当前缓存对象是否处于新鲜状态
     *
     * @return 是否
     */
    public boolean isFresh() {
        // With the default 300000 ms, a snapshot taken 200000 ms ago is fresh and one taken 300000
        // ms ago is not.
        return System.currentTimeMillis() - lastFetchTime < HeaderFetcher.timeoutMillis;
    }

    /**
     * 判断该对象的{@link #fetchHeaders()}方法是否执行中
     *
     * @return 返回执行结果
     */
    public boolean isFetching() {
        return fetching;
    }

    /**
     * 获取请求的附加参数
     *
     * @return 返回设定参数
     */
    public List<NameValuePair> getChunks() {
        return chunks;
    }

    /**
     * 获取Header缓存
     *
     * @return 返回当前Header缓存
     */
    public Map<String, String> getHeaders() {
        return headerMap;
    }

    public boolean isSuccessCode(int statusCode) {
        // Lower bound inclusive and upper bound exclusive, so 200 passes and 300 fails.
        return statusCode >= 200 && statusCode < 300;
    }
}
