package com.qq.e.comm.plugin.splash;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The splash cache's limits that are kept for the process. The show limit that
 * SplashSettings.recordCacheTime takes from the experiment config is held here and read back when
 * the per-position setting defers to it (a value above 10000).
 */
public class SplashCacheLimits {
    private static final Map<String, Long> refreshTimes = new ConcurrentHashMap<>();
    private static final Map<String, Integer> shownCounts = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    /** 5, the per-position setting's own default, until a limit is stored. */
    private static volatile int storedLimit = 5;

    static int getStoredLimit() {
        return storedLimit;
    }

    static void setStoredLimit(int limit) {
        storedLimit = limit;
    }

    /** The position's cache was rewritten (preload.AdCacheManager): its time is kept, its shows count anew. */
    public static void onCacheRefreshed(String posId) {
        refreshTimes.put(posId, System.currentTimeMillis());
        shownCounts.remove(posId);
    }

    /** The cache may be requested again once the position's interval has passed since its refresh. */
    public static boolean canPreload(String posId) {
        Long refreshed = refreshTimes.get(posId);
        return refreshed == null
                || System.currentTimeMillis() - refreshed >= SplashSettings.getIntervalMillis(true, posId);
    }

    /** When the position's cache was last refreshed (ms), which its next request carries; null before. */
    public static String getCachedInfo(String posId) {
        Long refreshed = refreshTimes.get(posId);
        return refreshed == null ? null : String.valueOf(refreshed);
    }

    /** A clickable ad of the position was served. */
    static void recordShown(String posId) {
        shownCounts.merge(posId, 1, Integer::sum);
    }

    /** How many ads of the position were served since its cache was refreshed. */
    static int getPosition(String posId) {
        Integer count = shownCounts.get(posId);
        return count == null ? 0 : count;
    }

    /** A random non-negative number that picks a cached ad of the position. */
    static int randomIndex(String posId) {
        return random.nextInt(Integer.MAX_VALUE);
    }
}
