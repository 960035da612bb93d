/*
 * Loads reporting settings from the plugin's config cache once, in the static initializer, and
 * serves them as fixed values for the rest of the process: sampling decisions, send intervals,
 * batch sizes, a cache limit, per-network masks and two id sets. Both sampling flags come from a
 * single random draw made at class load, so later config changes are not seen until the class is
 * loaded again. Network checks combine a stored mask with the live connection type on each call,
 * while shouldReport and isWhitelisted consult the id sets.
 */
package com.qq.e.comm.plugin.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.core.loader.ConnectionType;

import java.util.HashSet;
import java.util.Random;

class FeatureFlags {
    private static final ConfigManager config = PluginManager.getInstance().getDataCache();
    // random value in [0, 10000) compared against the configured sample rates
    private static final int sampleValue = new Random(System.currentTimeMillis()).nextInt(10000);
    private static final boolean eventSampled;
    private static final boolean reportSampled;
    private static final boolean instantReportEnabled;
    private static final int cacheLimit;
    private static final boolean dbReportEnabled;
    private static final int reportInterval;
    private static final int eventInterval;
    private static final int eventBatchSize;
    private static final int reportBatchSize;
    private static final int reportNetworkMask;
    private static final int eventNetworkMask;
    private static final HashSet<Integer> whitelist;
    private static final HashSet<Integer> blacklist;

    static {
        config.getInt(decrypt_string.decrypt(new int[]{44920, 21, 25, 0, 43, 17, 22, 31, 20, 29, 43, 17, 2, 29}), 1024);
        // A threshold of 10000 (the default) passes every draw in [0, 10000), and a threshold of
        // 2500 passes draws 0 to 2499, about a quarter of loads. Because eventSampled and
        // reportSampled share one draw, a load that is sampled under the lower threshold is also
        // sampled under the higher one.
        eventSampled = sampleValue < config.getInt(decrypt_string.decrypt(new int[]{63470, 158, 139, 156, 136, 188, 143, 154, 139}), 10000);
        reportSampled = sampleValue < config.getInt(decrypt_string.decrypt(new int[]{20306, 55, 36, 55, 60, 38, 0, 51, 38, 55}), 10000);
        // Enabled only when the stored value is exactly 1; the default 0 and any other number
        // leave it off.
        instantReportEnabled = config.getInt(decrypt_string.decrypt(new int[]{20850, 23, 4, 23, 28, 6, 59, 28, 1, 6, 19, 28, 6}), 0) == 1;
        cacheLimit = config.getInt(decrypt_string.decrypt(new int[]{3140, 41, 37, 60, 7, 43, 49, 42, 48}), 30);
        dbReportEnabled = config.getInt(decrypt_string.decrypt(new int[]{32470, 166, 179, 164, 176, 159, 184, 165, 162, 183, 184, 162}), 0) == 1;
        reportInterval = config.getInt(decrypt_string.decrypt(new int[]{19378, 194, 215, 192, 212, 226, 215, 192, 219, 221, 214}), 600);
        eventInterval = config.getInt(decrypt_string.decrypt(new int[]{58745, 28, 15, 28, 23, 13, 41, 28, 11, 16, 22, 29}), 600);
        eventBatchSize = config.getInt(decrypt_string.decrypt(new int[]{64473, 169, 188, 171, 191, 155, 184, 173, 186, 177, 154, 182, 172, 183, 173}), 30);
        reportBatchSize = config.getInt(decrypt_string.decrypt(new int[]{53828, 33, 50, 33, 42, 48, 6, 37, 48, 39, 44, 7, 43, 49, 42, 48}), 30);
        // Both network masks default to 30 and are tested bitwise against the connection type's
        // flag in isReportNetworkAllowed and isEventNetworkAllowed.
        reportNetworkMask = config.getInt(decrypt_string.decrypt(new int[]{44570, 106, 127, 104, 124, 84, 127, 110, 74, 127, 104}), 30);
        eventNetworkMask = config.getInt(decrypt_string.decrypt(new int[]{35781, 160, 179, 160, 171, 177, 139, 160, 177, 149, 160, 183}), 30);
        whitelist = loadWhitelist();
        blacklist = loadBlacklist();
    }

    static int getReportBatchSize() {
        return reportBatchSize;
    }

    /**
     * Reads a separated list of integers stored under key, and a missing or empty value gives an
     * empty set. Empty pieces are skipped, and the first piece that fails to parse ends the loop,
     * so ids before it are kept and ids after it are dropped.
     */
    private static HashSet<Integer> parseIdSet(String key) {
        HashSet<Integer> hashSet = new HashSet<>();
        String value = PluginManager.getInstance().getDataCache().getString(key);
        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split(decrypt_string.decrypt(new int[]{35582, 210}));
            if (split != null && split.length > 0) {
                try {
                    for (String item : split) {
                        if (!TextUtils.isEmpty(item)) {
                            hashSet.add(Integer.valueOf(Integer.parseInt(item)));
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return hashSet;
    }

    /**
     * Id 0 is never reported. Any other id needs this load to be report-sampled and must not be in
     * the blacklist, so when sampled, an empty blacklist lets every nonzero id through.
     */
    static boolean shouldReport(int id) {
        if (id != 0 && reportSampled) {
            HashSet<Integer> hashSet = blacklist;
            if (hashSet.size() <= 0 || !hashSet.contains(Integer.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * force bypasses the list; otherwise the id must be listed, so an empty whitelist yields false
     * for every id.
     */
    static boolean isWhitelisted(boolean force, int id) {
        if (force) {
            return true;
        }
        HashSet<Integer> hashSet = whitelist;
        if (hashSet.size() <= 0 || !hashSet.contains(Integer.valueOf(id))) {
            return false;
        }
        return true;
    }

    static int getEventInterval() {
        return eventInterval;
    }

    static int getCacheLimit() {
        return cacheLimit;
    }

    static int getEventBatchSize() {
        return eventBatchSize;
    }

    static int getReportInterval() {
        return reportInterval;
    }

    private static HashSet<Integer> loadBlacklist() {
        // The blacklist is the union of two separately configured id lists, each parsed by
        // parseIdSet.
        HashSet<Integer> ids = parseIdSet(decrypt_string.decrypt(new int[]{33148, 18, 8, 14, 12, 25}));
        ids.addAll(parseIdSet(decrypt_string.decrypt(new int[]{2474, 217, 218, 216, 218, 207})));
        return ids;
    }

    private static HashSet<Integer> loadWhitelist() {
        return parseIdSet(decrypt_string.decrypt(new int[]{57219, 240, 232, 241, 241, 231}));
    }

    static boolean isInstantReportEnabled() {
        return instantReportEnabled;
    }

    /**
     * True when the connection flag shares at least one bit with the mask: a flag of 2 against the
     * default 30 gives 2 and is allowed, while a flag of 1 gives 0 and is refused.
     */
    static boolean isEventNetworkAllowed() {
        ConnectionType connectionType = PluginManager.getInstance().getHolder().getConnectionType();
        int mask = eventNetworkMask;
        return (connectionType.getFlag() & mask) > 0;
    }

    static boolean isDbReportEnabled() {
        return dbReportEnabled;
    }

    static boolean isReportNetworkAllowed() {
        ConnectionType connectionType = PluginManager.getInstance().getHolder().getConnectionType();
        int mask = reportNetworkMask;
        return (connectionType.getFlag() & mask) > 0;
    }

    static boolean isEventSampled() {
        return eventSampled;
    }
}
