/*
 * Resolves the host of a URL to IP addresses asynchronously, caching results per host in a small
 * LRU cache. resolve posts work to a handler on HeaderFetcher's looper. doResolve serves a fresh
 * cache hit directly; otherwise it arms a timeout on DelayedTaskHandler's looper, tries the
 * download DNS and then the system resolver, and caches any non-empty result. An AtomicBoolean
 * shared by the timeout and the normal path lets at most one of them invoke the callback. Cache
 * reads and writes are synchronized on the cache object.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.Uri;
import android.os.Handler;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.executor.DelayedTaskHandler;
import com.ss.android.socialbase.downloader.network.headers.HeaderFetcher;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.KeyedLruCache;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DnsResolver {

    private final KeyedLruCache<String, CacheEntry> cache;
    private final Handler resolveHandler;
    private final Handler timeoutHandler;

    private DnsResolver() {
        cache = new KeyedLruCache<>(4, 16, false);
        resolveHandler = new Handler(HeaderFetcher.getLooper());
        timeoutHandler = new Handler(DelayedTaskHandler.getLooper());
    }

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM's
     * class-initialization locking makes that lazy creation happen once.
     */
    private static class InstanceHolder {
        private static final DnsResolver INSTANCE = new DnsResolver();
    }

    public static DnsResolver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface ResolveCallback {
        void onResolved(String url, List<InetAddress> addresses);
    }

    /**
     * Returns at once. The callback later runs on the resolve looper thread, or on the timeout
     * looper thread if it fires first after timeout milliseconds.
     */
    public void resolve(final String url, final ResolveCallback callback, final long timeout) {
        resolveHandler.post(new Runnable() {
            @Override
            public void run() {
                doResolve(url, callback, timeout);
            }
        });
    }

    private void doResolve(final String url, final ResolveCallback callback, long timeout) {
        try {
            final String host = Uri.parse(url).getHost();
            CacheEntry entry;
            synchronized (cache) {
                entry = cache.get(host);
            }

            if (entry != null) {
                // 缓存有效期以分钟为单位
                int cacheTimeout = DownloadSettings.getDefault().getIntOrDefault(decrypt_string.decrypt(new int[]{48732, 56, 50, 47, 3, 57, 36, 44, 53, 46, 57, 3, 49, 53, 50}), 10);
                // With the default of 10 minutes the limit is 10 * 60 * 1000 = 600000 ms. An entry
                // younger than that is returned without any lookup or timeout.
                if (System.currentTimeMillis() - entry.timestamp < cacheTimeout * 60 * 1000) {
                    if (callback != null) {
                        callback.onResolved(url, entry.addresses);
                    }
                    return;
                }
            }

            // A stale entry is kept so that both the timeout and a failed lookup can still report
            // its older addresses.
            final CacheEntry finalEntry = entry;
            final AtomicBoolean reported = new AtomicBoolean(false);
            Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // If the lookup runs past the timeout, this reports the stale addresses, or
                    // null when there was no entry. Winning compareAndSet stops the lookup's own
                    // result from being reported as well.
                    if (callback != null && reported.compareAndSet(false, true)) {
                        callback.onResolved(url, finalEntry == null ? null : finalEntry.addresses);
                    }
                }
            };
            timeoutHandler.postDelayed(timeoutRunnable, timeout);

            List<InetAddress> addresses = null;
            // A setting value of 1, which is the default, enables the download DNS. Any other
            // value goes straight to the system resolver.
            boolean downloadDns = DownloadSettings.getDefault().getIntOrDefault(decrypt_string.decrypt(new int[]{45504, 181, 179, 165, 159, 168, 175, 179, 180, 159, 164, 174, 179}), 1) == 1;
            if (downloadDns) {
                final IDownloadDns downloadResolver = DownloadEnvironment.getDownloadDns();
                if (downloadResolver != null) {
                    try {
                        addresses = downloadResolver.lookup(host);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            // The system resolver is the fallback when the download DNS is disabled, absent,
            // throws, or returns null or an empty list.
            if (addresses == null || addresses.isEmpty()) {
                final IDownloadDns systemResolver = DownloadEnvironment.getInetAddressResolver();
                try {
                    addresses = systemResolver.lookup(host);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Only a non-empty result is cached and refreshes the timestamp. When both lookups
            // fail, the stale entry's addresses are reported, or null if there is none.
            if (addresses != null && !addresses.isEmpty()) {
                putCache(host, addresses);
            } else if (entry != null) {
                addresses = entry.addresses;
            }

            // If the timeout already fired, compareAndSet fails here and the callback is not
            // invoked a second time.
            timeoutHandler.removeCallbacks(timeoutRunnable);
            if (callback != null && reported.compareAndSet(false, true)) {
                callback.onResolved(url, addresses);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Get-or-create under the lock, then update the entry in place, so a host keeps one entry
     * whose timestamp moves forward with each success.
     */
    private void putCache(String host, List<InetAddress> addresses) {
        synchronized (cache) {
            CacheEntry entry = cache.get(host);
            if (entry == null) {
                entry = new CacheEntry();
                cache.put(host, entry);
            }

            entry.addresses = addresses;
            entry.timestamp = System.currentTimeMillis();
        }
    }

    private static class CacheEntry {
        long timestamp;
        List<InetAddress> addresses;
    }
}
