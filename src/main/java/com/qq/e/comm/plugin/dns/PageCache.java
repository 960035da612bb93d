/*
 * Keeps a process-wide map from host to CacheEntry and decides on each lookup whether the cached
 * pages are served as they are, given a shorter timeout, or dropped. savePages writes entries
 * under the instance lock, while getCachedPages reads them without it. getCachedPages consults
 * NetworkDetector's mode and probe settings and reports each hit or miss through
 * PageCacheReporter. Timing and switch values come from the plugin data cache, and two of them are
 * loaded lazily into volatile fields, with -1 meaning not loaded yet.
 */
package com.qq.e.comm.plugin.dns;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import yaq.gdtadv;

public class PageCache {

    /**
     * The tag takes NetworkDetector's simple name, so log lines from this class appear under that
     * name.
     */
    private static final String TAG = NetworkDetector.class.getSimpleName();
    private static final PageCache INSTANCE = new PageCache();

    // 缓存数据结构
    private final Map<String, CacheEntry> cacheEntries = new ConcurrentHashMap<>();
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Stays true until the first getCachedPages call flips it, which marks only that call's status
     * code.
     */
    private final AtomicBoolean firstRequest = new AtomicBoolean(true);
    /**
     * Loaded from the data cache (default 5) the first time a state-3 entry is downgraded, then
     * reused.
     */
    private volatile int expireSeconds = -1;
    /**
     * Filled lazily by isEnabled.
     */
    private volatile int switchValue = -1;

    private PageCache() {

    }

    public static PageCache getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true only when the configured grace value (read on every call, default 0 meaning
     * never) is positive and the entry has been past its timeout for longer than that. Example:
     * timeout 60 s, grace 30 s, entry 100 s old: 100 000 - 60 000 = 40 000 ms, which exceeds 30
     * 000, so the entry is evicted.
     */
    private boolean shouldEvict(String url) {
        long evictSeconds = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{33508, 129, 135, 128, 150, 144}), 0) * 1000L;
        if (evictSeconds > 0) {
            CacheEntry entry = cacheEntries.get(url);
            if (entry != null) {
                long expired = System.currentTimeMillis() - entry.timestamp - entry.timeoutSeconds * 1000L;
                if (expired > evictSeconds) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts an entry as stale once 80% of its timeout has passed. For example, a 10 s timeout is
     * expired after 8 000 ms. A missing entry gives false.
     */
    private boolean isExpired(String url) {
        CacheEntry entry = cacheEntries.get(url);
        if (entry != null) {
            return System.currentTimeMillis() - entry.timestamp >
                    entry.timeoutSeconds * 1000L * 0.8;
        }
        return false;
    }

    /**
     * Returns a copy of the cached addresses for the host, or null on a miss. An expired entry is
     * still returned for this call, even when it is removed from the map below.
     */
    List<String> getCachedPages(String host) {
        CacheEntry entry = cacheEntries.get(host);

        // compareAndSet lets exactly one caller, across threads, see first as true. Status
        // example: on the first call with the network available and state code 3, status is 10*2+3
        // = 23. Later calls report only the state code.
        boolean first = firstRequest.compareAndSet(true, false);
        // 0 when not the first request, otherwise 1 or 2 depending on the network
        int status = 10 * (first ? (NetworkDetector.getInstance().isNetworkAvailable() ? 2 : 1) : 0)
                + NetworkDetector.getInstance().getStateCode();
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{52156, 200, 206, 221, 223, 215, 156, 217, 210, 201, 209, 156, 223, 211,
                216, 217, 156, 213, 207, 156}) + status);

        if (entry != null) {
            // Downgrades a state-3 entry in place to state 2 with the short configured timeout.
            // This happens before the expiry check, so the new timeout already governs this
            // lookup.
            if (entry.state == 3 && NetworkDetector.getInstance().getMode() <= 1 && NetworkDetector.getInstance().isProbeEnabled()) {
                entry.state = 2;

                if (expireSeconds < 0) {
                    expireSeconds = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{58353, 151, 130, 149, 146, 153, 133}), 5);
                }
                entry.timeoutSeconds = expireSeconds;

            }
            // Copied so that the returned list is independent of the entry's pages.
            List<String> ret = new ArrayList<>(entry.getPageUrls());
            boolean expired = isExpired(host);
            if (expired) {
                String evic = decrypt_string.decrypt(new int[]{50535, 3, 9, 20, 71, 14, 20, 71, 2, 31, 23, 14, 21, 2, 3,
                        75, 71, 15, 8, 20, 19, 93, 71});
                String cache = decrypt_string.decrypt(new int[]{58023, 139, 135, 210, 215, 195, 198, 211, 194, 243, 206,
                        202, 194, 157, 135});
                String timeout = decrypt_string.decrypt(new int[]{59290, 182, 186, 238, 238, 246, 160, 186});
                Logger2.log(TAG, evic + host + cache + entry.timestamp + timeout + entry.timeoutSeconds);

                // In mode above 1, the detector is switched with applyToMode(false), and the entry
                // is removed only once it is past the grace period. Otherwise, with probing on, a
                // stale entry is removed at once and a probe is triggered.
                if (NetworkDetector.getInstance().getMode() > 1) {
                    NetworkDetector.getInstance().applyToMode(false);
                    if (shouldEvict(host)) {
                        Logger2.log(TAG, decrypt_string.decrypt(new int[]{50172, 153, 132, 140, 149, 142, 153, 152, 220, 136,
                                147, 147, 220, 144, 147, 146, 155, 208, 220, 148, 147, 143, 136, 198, 220}) + host + cache + entry.timestamp + timeout + entry.timeoutSeconds);
                        cacheEntries.remove(host);
                    }
                } else if (NetworkDetector.getInstance().isProbeEnabled()) {
                    cacheEntries.remove(host);
                    NetworkDetector.getInstance().triggerProbe();
                }
            }

            // A hit is reported with its expiry flag; a miss at the end is reported without one.
            PageCacheReporter.reportResult(status, expired, host);
            return ret;
        }
        PageCacheReporter.reportEvent(status, host);
        return null;
    }

    public void clearAll() {
        gdtadv.getVresult(285, 0, this);
    }

    private void replaceEntry(final CacheEntry oldEntry, final CacheEntry newEntry) {
        gdtadv.getVresult(284, 0, this, oldEntry, newEntry);
    }

    /**
     * Ignores an empty host or page list. A state-2 save never replaces an existing state-1 entry.
     * The check runs first without the lock as a cheap exit, then again under the lock, because
     * another thread may store an entry in between. The expireSeconds used below is this
     * parameter, which shadows the field.
     */
    public void savePages(String host, List<String> pages, long expireSeconds, int state) {
        if(TextUtils.isEmpty(host) || pages == null || pages.isEmpty()){
            return;
        }

        CacheEntry entry = cacheEntries.get(host);
        if (entry != null) {
            if (entry.state == 1
                    && state == 2) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{25261, 195, 194, 141, 195, 200, 200, 201, 141, 217, 194, 141,
                        216, 221, 201, 204, 217, 200, 141, 206, 204, 206, 197, 200, 151, 141}) + entry);
                return;
            }
        }

        synchronized (this){
            entry = cacheEntries.get(host);
            if (entry != null) {
                if (entry.state == 1
                        && state == 2) {
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{19555, 13, 12, 67, 13, 6, 6, 7, 67, 23, 12, 67,
                            22, 19, 7, 2, 23, 6, 67, 0, 2, 0, 11, 6, 89, 67}) + entry);
                    return;
                }
            }
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{42107, 14, 11, 31, 26, 15, 30, 91, 24, 26, 24, 19,
                    30, 87, 91, 19, 20, 8, 15, 65, 91}) + host
                    + decrypt_string.decrypt(new int[]{43268, 40, 36, 109, 116, 72, 109, 119, 112, 62, 36}) + pages
                    + decrypt_string.decrypt(new int[]{20364, 160, 172, 248, 248, 224, 182, 172}) + expireSeconds
                    + decrypt_string.decrypt(new int[]{61516, 63, 96, 108, 42, 62, 35, 33, 118, 108})
                    + ((state == 1) ? decrypt_string.decrypt(new int[]{11591, 47, 51, 51, 55, 35, 41, 52})
                            : decrypt_string.decrypt(new int[]{14946, 17, 27, 17, 22, 7, 15, 6, 12, 17})));
            // Builds a fresh entry stamped with the current time instead of changing the old one,
            // which readers may still hold.
            CacheEntry newEntry = new CacheEntry();
            newEntry.url = host;
            newEntry.timeoutSeconds = expireSeconds;
            newEntry.timestamp = System.currentTimeMillis();
            CopyOnWriteArrayList<PageItem> pageList = new CopyOnWriteArrayList<>();
            for (String addr : pages) {
                pageList.add(new PageItem(addr));
            }

            newEntry.pages = pageList;
            newEntry.state = state;

            // The map already holds the new entry when replaceEntry runs. The old entry passed to
            // it is null when the host had no entry before.
            cacheEntries.put(host, newEntry);
            replaceEntry(entry, newEntry);
        }
    }

    public void setEnabled(boolean enable) {
        gdtadv.getVresult(286, 0, this, enable);
    }

    /**
     * Sends the exception's stack trace under the same event id as reportError, with value 2
     * instead of 1.
     */
    private void reportException(Exception e) {
        ReportExtras p = new ReportExtras();
        p.put(decrypt_string.decrypt(new int[]{51120, 212, 209, 196, 209}), Log.getStackTraceString(e));
        ReportManager.report(9130079, null, Integer.valueOf(2), null, p);
    }

    private void reportError(String multiline) {
        ReportExtras p = new ReportExtras();
        p.put(decrypt_string.decrypt(new int[]{63950, 170, 175, 186, 175}), multiline);
        ReportManager.report(9130079, null, Integer.valueOf(1), null, p);
    }

    /**
     * Reads the switch from the data cache once (default 0) and keeps it in switchValue; any
     * positive value means enabled.
     */
    private boolean isEnabled() {
        int enabled = switchValue;
        if (enabled < 0) {
            enabled = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{5783, 231, 229, 255, 244, 243, 229}), 0);
            switchValue = enabled;
        }
        return switchValue > 0;
    }
}
