/*
 * Attaches a sorted list of filter hashes to outgoing report parameters. Filter definitions,
 * excluded pos ids and the dynamic-mode switch are read from config lazily and once, and only
 * addKey triggers that load, so apply leaves every param untouched until addKey has run.
 * collectHashes pulls values out of ad payloads for the filter keys (or, in dynamic mode, for keys
 * registered through addKey) and records one hash per key via addHash. apply then picks the
 * filters that match a param's pos id and report code and writes their recorded hashes into it.
 */
package com.qq.e.comm.plugin.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.JsonWrapper;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FilterManager {
    private static final String TAG = "g";
    private static final Map<String, PosIdFilter> filters = new ConcurrentHashMap();
    private static final Map<Integer, Boolean> excludedPosIds = new ConcurrentHashMap();
    private static final Map<String, Boolean> dynamicKeys = new ConcurrentHashMap();
    /**
     * Keyed by filter key; the first recorded value for a key sticks, and nothing in this class
     * removes entries.
     */
    private static final Map<String, Integer> hashes = new ConcurrentHashMap();
    /**
     * Both flags are volatile so that the unsynchronized first check in loadConfigs, and reads
     * from other threads, see the published values.
     */
    private static volatile boolean dynamicMode = false;
    private static volatile boolean loaded = false;

    public static void clearKeys() {
        dynamicKeys.clear();
    }

    public static void apply(BaseParam baseParam) {
        // Params whose pos id is in the excluded set are skipped entirely, as are all params while
        // no filters are loaded.
        if (filters.size() != 0 && !excludedPosIds.containsKey(Integer.valueOf(baseParam.getPosId()))) {
            List<Integer> ids = collectIds(baseParam);
            if (ids.size() != 0) {
                // Sorting makes the joined string depend only on which hashes were collected, not
                // on map iteration order.
                Collections.sort(ids);
                baseParam.setFilterIds(TextUtils.join(decrypt_string.decrypt(new int[]{50693, 41}), ids));
            }
        }
    }

    private static void loadConfigs() {
        if (!loaded) {
            synchronized (FilterManager.class) {
                if (!loaded) {
                    try {
                        ConfigManager dataCache = PluginManager.getInstance().getDataCache();
                        String filterConfig = dataCache.getStringWithDefault(decrypt_string.decrypt(new int[]{53423, 202, 223, 206, 219, 202, 195, 204}), decrypt_string.decrypt(new int[]{1898}));
                        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{46663, 36, 40, 41, 33, 46, 32, 125, 103, 98, 52}), filterConfig);
                        // Each top-level key becomes a filter; a value that is not a JSON object
                        // reaches PosIdFilter as null, which leaves a filter that never matches.
                        JSONObject json = com.qq.ads.comm.plugin.util.JsonWrapper.parse(filterConfig).getJson();
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONObject filterJson = json.optJSONObject(key);
                            filters.put(key, new PosIdFilter(filterJson));
                        }
                        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{55437, 255, 248, 225, 232, 173, 254, 228, 247, 232, 183, 173, 168, 254}), Integer.valueOf(filters.size()));
                        String excluded = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{602, 63, 42, 59, 46, 63, 54, 56}), decrypt_string.decrypt(new int[]{36836}));
                        // Unlike the filter parse, each excluded id is parsed on its own, so a
                        // non-numeric piece is skipped without losing the others.
                        for (String item : excluded.split(decrypt_string.decrypt(new int[]{19813, 73}))) {
                            try {
                                excludedPosIds.put(Integer.valueOf(Integer.parseInt(item.trim())), true);
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        dynamicMode = filters.containsKey(decrypt_string.decrypt(new int[]{18725, 15}));
                    } catch (Throwable error) {
                        Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{14172, 53, 50, 53, 40, 14, 41, 48, 57, 124, 57, 46, 46, 51, 46}), error);
                    }
                    // marked as loaded even when reading the config failed
                    loaded = true;
                }
            }
        }
    }

    public static void collectHashes(JsonWrapper jsonWrapper) {
        // In dynamic mode only keys registered by addKey are read from the payload; otherwise
        // every configured filter key is.
        Set<String> keySet = (dynamicMode ? dynamicKeys : filters).keySet();
        if (!keySet.isEmpty()) {
            try {
                if (!(jsonWrapper == null || jsonWrapper.payload == null)) {
                    JSONObject json = jsonWrapper.payload;
                    for (String key : keySet) {
                        String value = json.optString(key);
                        if (!TextUtils.isEmpty(value)) {
                            addHash(key, value);
                        }
                    }
                }
            } catch (Throwable error) {
                Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{46444, 30, 9, 15, 3, 30, 8, 76, 9, 20, 28, 76, 28, 13, 30, 13, 1, 76, 9, 30, 30, 3, 30}), error);
            }
        }
    }

    public static void addHash(String key, String value) {
        if (!hashes.containsKey(key)) {
            // Stores the String hashCode of a string formatted from key and value; later values
            // for the same key are ignored.
            hashes.put(key, String.format(decrypt_string.decrypt(new int[]{596, 113, 39, 11, 113, 39}), new Object[]{key, value}).hashCode());
        }
    }

    private static List<Integer> collectIds(BaseParam baseParam) {
        // When the filter under this special key matches the pos id, every recorded hash is
        // returned regardless of the other filters. Passing null as the code bypasses that
        // filter's code set.
        PosIdFilter posIdFilter = filters.get(decrypt_string.decrypt(new int[]{12803, 41}));
        if (posIdFilter == null || !posIdFilter.matches(baseParam.getPosId(), null)) {
            List<Integer> ids = new ArrayList<>();
            for (Map.Entry<String, PosIdFilter> entry : filters.entrySet()) {
                PosIdFilter filter = entry.getValue();
                ReportParams reportParams = baseParam.getReportParams();
                // The code stays null when there are no report params, and PosIdFilter treats a
                // null code as unrestricted by codes.
                Integer code = null;
                if (reportParams != null) {
                    code = Integer.valueOf(reportParams.getCode());
                }
                if (filter.matches(baseParam.getPosId(), code)) {
                    Integer hash = hashes.get(entry.getKey());
                    // A matching filter contributes nothing until a hash has been recorded for its
                    // key.
                    if (hash != null) {
                        ids.add(hash);
                    }
                }
            }
            return ids;
        }
        return new ArrayList(hashes.values());
    }

    public static void addKey(String key) {
        loadConfigs();
        if (dynamicMode && isValidKey(key)) {
            dynamicKeys.put(key, true);
        }
    }

    /**
     * Accepts only integer keys above 10000: "10001" passes, while "10000" and non-numeric keys
     * fail.
     */
    private static boolean isValidKey(String key) {
        try {
            if (Integer.parseInt(key) > 10000) {
                return true;
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
