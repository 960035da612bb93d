/*
 * Static helpers that read, stamp and log CacheEntry objects on their way through an upload
 * channel described by a StoreConfig. Getters pull strings or numbers out of an entry's JSON data,
 * often from a JSON string nested under a fixed key, and fall back to null, 0, -1 or a fixed
 * default when anything is missing. The isTypeB and isTypeD channels are excluded from most of
 * these lookups. Tracking methods write sequence numbers, timestamps and joined histories back
 * into that nested string, using four ten-item history lists and a shared AtomicLong. Statistics
 * go to CacheSpec counters, and log messages go through LogHelper only when the channel's
 * NetworkManager enables them.
 */
package com.bytedance.sdk.component.log;

import android.text.TextUtils;

import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.cache.store.BatchResult;
import com.bytedance.sdk.component.x.f.it.model.CacheItem;
import com.bytedance.sdk.component.event.core.stats.counter.CacheSpec;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    /**
     * Four history lists, each capped at the last ten strings by its add path. A, B and C are
     * appended and joined in one call; D is appended by addRecentD and joined separately by
     * joinRecentD, so several entries can read the same D history.
     */
    private static final LinkedList<String> recentTagsA = new LinkedList<>();
    private static final LinkedList<String> recentTagsB = new LinkedList<>();
    private static final LinkedList<String> recentTagsC = new LinkedList<>();
    private static final LinkedList<String> recentTagsD = new LinkedList<>();
    /**
     * Per-key counters for incrementCount. Only that synchronized method reads or writes this
     * HashMap.
     */
    private static final Map<String, Integer> counts = new HashMap<>();
    /**
     * Holds the JSON text built by the latest updateStatus call and starts from a fixed initial
     * string; getLastReport returns it as is.
     */
    private static String lastReport = decrypt_string.decrypt(new int[]{1879, 34, 39, 59, 56, 54, 51, 8, 62, 57, 62, 35});
    /**
     * Running totals that only updateStatus increments; each snapshot it builds includes both
     * values.
     */
    private static int totalReports = 0;
    private static int successReports = 0;
    /**
     * Batch sequence counter: attachSequence takes one value per call, so all entries of one batch
     * share a number and successive batches get 1, 2, 3 and so on.
     */
    private static AtomicLong sequence = new AtomicLong();

    /**
     * Returns the count after incrementing: the first call for "x" returns 1 and the second
     * returns 2. A null or empty key returns 0 and is never stored.
     */
    public static synchronized int incrementCount(String key) {
        if (!TextUtils.isEmpty(key)) {
            Integer i = counts.get(key);
            if (i == null) {
                counts.put(key, 1);
                return 1;
            } else {
                int x = i+ 1;
                counts.put(key, x);
                return x;
            }

        } else {
            return 0;
        }
    }

    /**
     * Appends key to list A, drops the oldest item once ten are held, and returns every held item
     * followed by the fixed separator. After keys "a" and "b" the result is "a", separator, "b",
     * separator. A null key is stored and appears as "null".
     */
    public static synchronized String joinRecentA(String key) {
        // With ten items already held, the eleventh call removes the head before adding, so the
        // list never grows past ten.
        if (recentTagsA.size() >= 10L) {
            recentTagsA.removeFirst();
            recentTagsA.add(key);
        } else {
            recentTagsA.add(key);
        }

        StringBuilder sb = new StringBuilder();

        String itor;
        // The loop's update clause appends the separator after each item, so it trails the last
        // item instead of only sitting between items; an empty list yields "".
        for (Iterator<String> i = recentTagsA.iterator(); i.hasNext(); sb.append(decrypt_string.decrypt(new int[]{59315, 159}))) {
            itor = i.next();
            sb.append(itor);
        }

        return sb.toString();
    }

    /**
     * Same add, cap and join pattern as joinRecentA, applied to list B. recordLatency calls it at
     * most once per entry, when that entry's tracking lacks the field.
     */
    private static synchronized String joinRecentB(String key) {
        if (recentTagsB.size() >= 10L) {
            recentTagsB.removeFirst();
            recentTagsB.add(key);
        } else {
            recentTagsB.add(key);
        }

        StringBuilder sb = new StringBuilder();

        String itor;
        for (Iterator<String> i = recentTagsB.iterator(); i.hasNext(); sb.append(decrypt_string.decrypt(new int[]{50063, 163}))) {
            itor = i.next();
            sb.append(itor);
        }

        return sb.toString();
    }

    /**
     * Same add, cap and join pattern on list C. attachTrace calls it only when an entry's tracking
     * lacks the first history field, so a repeat call on the same entry does not add its payload
     * again.
     */
    private static synchronized String joinRecentC(String key) {
        if (recentTagsC.size() >= 10L) {
            recentTagsC.removeFirst();
            recentTagsC.add(key);
        } else {
            recentTagsC.add(key);
        }

        StringBuilder sb = new StringBuilder();

        String itor;
        for (Iterator<String> i = recentTagsC.iterator(); i.hasNext(); sb.append(decrypt_string.decrypt(new int[]{45352, 4}))) {
            itor = i.next();
            sb.append(itor);
        }

        return sb.toString();
    }

    /**
     * Joins list D without adding anything. Its contents come only from addRecentD, which
     * recordEntry feeds.
     */
    private static synchronized String joinRecentD() {
        StringBuilder sb = new StringBuilder();

        String itor;
        for (Iterator<String> i = recentTagsD.iterator(); i.hasNext(); sb.append(decrypt_string.decrypt(new int[]{10109, 81}))) {
            itor = i.next();
            sb.append(itor);
        }

        return sb.toString();
    }

    /**
     * Ten-item cap as in the other lists. It is kept separate from joining because entries are
     * queued here in recordEntries and read later by attachTrace.
     */
    private static synchronized void addRecentD(String key) {
        if (recentTagsD.size() >= 10L) {
            recentTagsD.removeFirst();
            recentTagsD.add(key);
        } else {
            recentTagsD.add(key);
        }

    }

    /**
     * Returns null for a null entry, null data, or a TypeB or TypeD channel. Otherwise it reads
     * one of two fixed keys, chosen by whether getFormat() is 3. optString gives "" when the key
     * is absent, which is why callers test the result with TextUtils.isEmpty rather than against
     * null.
     */
    public static String getPayload(CacheEntry cacheEntry, StoreConfig storeConfig) {
        return cacheEntry != null && cacheEntry.getData() != null && !isTypeB(storeConfig) && !isTypeD(storeConfig) ? (cacheEntry.getFormat() == 3 ? cacheEntry.getData().optString(decrypt_string.decrypt(new int[]{4102, 99, 112, 99, 104, 114})) : cacheEntry.getData().optString(decrypt_string.decrypt(new int[]{16008, 228, 233, 234, 237, 228}))) : null;
    }

    /**
     * Returns true only when both lists are non-null and non-empty, have the same size, and every
     * element of entry has an isEquivalent match somewhere in router. Matches are not paired off,
     * so duplicates in entry may all match one router element. Two empty lists give false.
     */
    public static boolean areListsEqual(List<CacheEntry> entry, List<CacheEntry> router, StoreConfig storeConfig) {
        if (entry != null && router != null) {
            try {
                int entryCount = entry.size();
                int routerCount = router.size();
                // If either list is empty, control falls past this block to the final false.
                if (entryCount != 0 && routerCount != 0) {
                    if (entryCount != routerCount) {
                        return false;
                    }

                    Iterator<CacheEntry> iterator = entry.iterator();
                    while (iterator.hasNext()) {
                        CacheEntry core = iterator.next();
                        if (!containsEquivalent(router, core)) {
                            return false;
                        }
                    }
                    return true;
                }
            } catch (Exception e) {
                // Any exception raised while iterating is logged with the channel config and the
                // method returns false.
                LogHelper.error(decrypt_string.decrypt(new int[]{54520}) + e.getMessage(), storeConfig);
            }
        }
        return false;
    }

    /**
     * Linear scan, so areListsEqual makes up to n times n isEquivalent calls for lists of size n.
     */
    private static boolean containsEquivalent(List<CacheEntry> list, CacheEntry target) {
        Iterator<CacheEntry> it = list.iterator();
        while (it.hasNext()) {
            CacheEntry core = it.next();
            if (isEquivalent(core, target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two entries match when priority and type are equal and both tags are non-empty and equal. A
     * null entry, or an empty or null tag on either side, never matches, even against an identical
     * entry.
     */
    private static boolean isEquivalent(CacheEntry a, CacheEntry b) {
        if (a != null && b != null) {
            if (a.getPriority() != b.getPriority()) {
                return false;
            } else if (a.getType() != b.getType()) {
                return false;
            } else {
                String tagA = a.getTag();
                String tagB = b.getTag();
                if (!TextUtils.isEmpty(tagA) && !TextUtils.isEmpty(tagB)) {
                    return TextUtils.equals(tagA, tagB);
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same null and channel exclusions as getPayload and reads a single fixed key. It
     * returns null only in excluded cases; a missing key gives "".
     */
    public static String getExtra(CacheEntry cacheEntry, StoreConfig storeConfig) {
        String str = null;
        if (cacheEntry != null && cacheEntry.getData() != null) {
            if (!isTypeB(storeConfig) && !isTypeD(storeConfig)) {
                str = cacheEntry.getData().optString(decrypt_string.decrypt(new int[]{45858, 86, 91, 82, 71}));
            }
        }
        return str;
    }


    /**
     * Uses the payload first: a non-empty payload is returned after one fixed prefix. If the
     * payload is empty, a non-empty extra is returned after a different prefix. If both are empty,
     * the result is null.
     */
    public static String getLabel(CacheEntry cacheEntry, StoreConfig config) {
        String label = getPayload(cacheEntry, config);
        if (TextUtils.isEmpty(label)) {
            if (TextUtils.isEmpty(getExtra(cacheEntry, config))) {
                return null;
            } else {
                label = decrypt_string.decrypt(new int[]{13541, 145, 156, 149, 128, 223}) + getExtra(cacheEntry, config);
                return label;
            }
        } else {
            label = decrypt_string.decrypt(new int[]{38741, 57, 52, 55, 48, 57, 111}) + label;
            return label;
        }
    }

    /**
     * Handles type-1 entries only. It parses the JSON string stored under a fixed key and returns
     * an int field from it, which is 0 when the field is absent. It returns -1 for a null entry,
     * null data, any other type, or text that is missing or fails to parse, since new
     * JSONObject("") throws.
     */
    public static int getCodeValue(CacheEntry cacheEntry, StoreConfig config) {
        if (cacheEntry != null && cacheEntry.getData() != null) {
            if (cacheEntry.getType() == 1) {
                String str = cacheEntry.getData().optString(decrypt_string.decrypt(new int[]{50289, 20, 7, 20, 31, 5, 46, 20, 9, 5, 3, 16}));

                try {
                    return new JSONObject(str).optInt(decrypt_string.decrypt(new int[]{61711, 124, 123, 110, 123, 124, 80, 102, 97, 107, 106, 119}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * For a batch whose first entry is null or has type 0, each entry with a non-empty tracking
     * string gets the batch sequence number and the current time. When batchResult carries a
     * non-empty error, that error is also added, joined to its bound flag.
     */
    public static void attachSequence(List<CacheEntry> entries, String url, BatchResult batchResult) {
        String key = decrypt_string.decrypt(new int[]{34770, 179, 182, 141, 183, 170, 166, 160, 179, 141, 182, 179, 166, 179});
        if (entries != null) {
            try {
                // An empty list returns before any sequence number is used, so numbering stays
                // gap-free across empty calls.
                if (entries.size() == 0) {
                    return;
                }
                CacheEntry core = entries.get(0);
                // The first entry decides for the whole batch. Later entries are stamped whatever
                // their own type, provided they hold a tracking string.
                if (core == null || core.getType() == 0) {
                    String payload;
                    // Taken once before the loop, so every entry in this batch receives the same
                    // value.
                    long seq = sequence.incrementAndGet();
                    Iterator<CacheEntry> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        CacheEntry entry = iterator.next();
                        if (entry !=null){
                            JSONObject json = entry.getData();
                            if (json != null &&
                                    !TextUtils.isEmpty(payload = json.optString(key))) {
                                // If the nested string is malformed, this throws, the catch below
                                // ends the loop, and entries already processed keep their updates.
                                JSONObject tracking = new JSONObject(payload);
                                tracking.put(decrypt_string.decrypt(new int[]{47064, 173, 168, 180, 183, 185, 188, 135, 187, 183, 173, 182, 172}), seq);
                                tracking.put(decrypt_string.decrypt(new int[]{58479, 26, 31, 3, 0, 14, 11, 48, 27, 28}),
                                        System.currentTimeMillis());
                                if (batchResult !=null){
                                    String error = batchResult.getError();
                                    boolean bind = batchResult.isBound();
                                    if (!TextUtils.isEmpty(error)){
                                        tracking.put(decrypt_string.decrypt(new int[]{30658, 166, 167, 174, 167, 182, 167, 157, 175, 177, 165}),
                                                error + decrypt_string.decrypt(new int[]{44750, 238, 189, 187, 173, 173, 171, 189, 189, 244}) + bind);
                                    }
                                }
                                // Stored back as a string rather than an object, because the other
                                // readers parse this field with new JSONObject(String).
                                json.put(key, tracking.toString());
                            }

                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Parses the entry's tracking string and returns one int field from it. It returns 0 when data
     * is null, the string is missing or unparsable, or the field is absent. It locks on the class,
     * like the other synchronized methods here.
     */
    public static int getStatus(CacheEntry cacheEntry, StoreConfig storeConfig) {
        synchronized(ReportUtils.class) {
            int result = 0;
            if (cacheEntry != null && cacheEntry.getData() != null)
                try {
                    JSONObject json = cacheEntry.getData();

                    String str = decrypt_string.decrypt(new int[]{24028, 189, 184, 131, 185, 164, 168, 174, 189, 131, 184, 189, 168, 189});
                    JSONObject item = new JSONObject(json.optString(str));

                    result = item.optInt(decrypt_string.decrypt(new int[]{61664, 147, 132, 139, 191, 133, 150, 133, 142, 148, 191, 147, 133, 140, 134,
                            191, 131, 143, 149, 142, 148}));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            return result;
        }
    }

    /**
     * Returns the fixed default when jsonObject is null, the channel is TypeB or TypeD, the nested
     * string is empty, or parsing fails. Otherwise it returns the inner field, which is "" if the
     * field is absent.
     */
    public static String getNestedString(JSONObject jsonObject, StoreConfig storeConfig) {
        String defaultValue = decrypt_string.decrypt(new int[]{6111});
        if (jsonObject == null) {
            return defaultValue;
        } else {
            if (!isTypeB(storeConfig) && !isTypeD(storeConfig)) {
                String extra = jsonObject.optString(decrypt_string.decrypt(new int[]{22349, 33, 34, 42, 18, 40, 53, 57, 63, 44}));
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject inner = new JSONObject(extra);
                        return inner.optString(decrypt_string.decrypt(new int[]{23486, 204, 215, 202}));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            return defaultValue;
        }
    }

    /**
     * Mirrors getNestedString but takes an entry and returns null in the fallback cases instead of
     * a default. A parsed object without the inner key gives "".
     */
    public static String getInnerString(CacheEntry cacheEntry, StoreConfig storeConfig) {
        if (cacheEntry != null && cacheEntry.getData() != null) {
            if (isTypeB(storeConfig) || isTypeD(storeConfig)) {
                return null;
            }

            String extra = cacheEntry.getData().optString(decrypt_string.decrypt(new int[]{64341, 57, 58, 50, 10, 48, 45, 33, 39, 52}));
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject inner = new JSONObject(extra);
                    return inner.optString(decrypt_string.decrypt(new int[]{17364, 166, 177, 165, 139, 189, 176}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * When statistics are enabled, each entry with a non-zero start time adds its age to the delay
     * counters and gets a process timestamp. Every non-null entry then gets attachTrace. Finally
     * the list size, null entries included, is added to the processed count. For example, a start
     * time of 1000 with the current time 1250 adds 250 to the delay total and 1 to the delay
     * count.
     */
    public static void recordDurations(List<CacheEntry> entries, int status, StoreConfig config) {
        try {
            // A null config, manager or list throws here or below, and the exception is caught and
            // printed. Because the processed count is added last, an exception partway through
            // leaves it unchanged.
            if (config.getNetworkManager().isStatsEnabled()) {
                Iterator<CacheEntry> iterator = entries.iterator();

                while(iterator.hasNext()) {
                    CacheEntry cacheEntry = iterator.next();
                    long duration;
                    if (cacheEntry != null && cacheEntry.getStartTime() != 0L) {
                        duration = System.currentTimeMillis() - cacheEntry.getStartTime();
                        CacheSpec.getDelayCount().incrementAndGet();
                        CacheSpec.getDelayTotal().getAndAdd(duration);
                        cacheEntry.setProcessTime(System.currentTimeMillis());
                    }

                    if (cacheEntry != null) {
                        attachTrace(cacheEntry, config);
                    }
                }

                CacheSpec.getProcessedCount().getAndAdd(entries.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For type-0 entries on channels with tracing enabled, makes sure the tracking JSON string
     * holds two history fields. One is list C joined after adding this payload; the other is list
     * D. If the tracking string is absent, a new one is created holding both fields.
     */
    public static void attachTrace(CacheEntry cacheEntry, StoreConfig storeConfig) {
        String traceKey = decrypt_string.decrypt(new int[]{46390, 87, 82, 105, 83, 78, 66, 68, 87, 105, 82, 87, 66, 87});

        try {
            if (cacheEntry.getType() == 0 && storeConfig.getNetworkManager() != null && storeConfig.getNetworkManager().isTraceEnabled()) {
                JSONObject json = cacheEntry.getData();
                String payload = getPayload(cacheEntry, storeConfig);
                // shouldSkip is false for every payload, so this check never stops the tracing.
                boolean skip = shouldSkip(payload);
                if (!skip) {
                    String traceValue = json.optString(traceKey);
                    if (!TextUtils.isEmpty(traceValue)) {
                        JSONObject tracking = new JSONObject(traceValue);
                        // Both history fields are filled only when the first is empty. This keeps
                        // a second call on the same entry from pushing its payload into list C
                        // again.
                        if (TextUtils.isEmpty(tracking.optString(decrypt_string.decrypt(new int[]{46569, 158, 128, 133, 133, 182, 154, 140, 135, 141, 182, 133, 136, 139, 140, 133, 154})))) {
                            tracking.put(decrypt_string.decrypt(new int[]{46569, 158, 128, 133, 133, 182, 154, 140, 135, 141, 182, 133, 136, 139, 140, 133, 154}), joinRecentC(payload));
                            tracking.put(decrypt_string.decrypt(new int[]{33231, 188, 170, 161, 171, 144, 188, 186, 172, 172, 170, 188, 188, 144, 185, 174, 163, 166, 171, 144, 163, 174, 173, 170, 163, 188}), joinRecentD());
                        }

                        // The tracking string is written back even when no field was added, which
                        // re-serializes it in JSONObject's format.
                        json.put(traceKey, tracking.toString());
                    } else {
                        JSONObject tracking = new JSONObject();
                        tracking.put(decrypt_string.decrypt(new int[]{46569, 158, 128, 133, 133, 182, 154, 140, 135, 141, 182, 133, 136, 139, 140, 133, 154}), joinRecentC(payload));
                        tracking.put(decrypt_string.decrypt(new int[]{33231, 188, 170, 161, 171, 144, 188, 186, 172, 172, 170, 188, 188, 144, 185, 174, 163, 166, 171, 144, 163, 174, 173, 170, 163, 188}), joinRecentD());
                        json.put(traceKey, tracking.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When statistics are enabled, adds the entry's age since creation to the CacheSpec latency
     * and stamps its load time. For traced type-0 entries it then fills one history field from
     * list B, following the same rules as attachTrace. For example, a creation time of 5000 with
     * the current time 5400 gives addLatency(400). A null entry or malformed tracking fails
     * silently in the catch.
     */
    public static void recordLatency(CacheEntry cacheEntry, StoreConfig storeConfig) {
        String traceKey = decrypt_string.decrypt(new int[]{39789, 12, 9, 50, 8, 21, 25, 31, 12, 50, 9, 12, 25, 12});
        if (storeConfig != null && storeConfig.getNetworkManager() != null && storeConfig.getNetworkManager().isStatsEnabled()) {
            try {
                long latency = System.currentTimeMillis() - cacheEntry.getCreateTime();
                CacheSpec.addLatency(latency);
                cacheEntry.setLoadTime(System.currentTimeMillis());

                // Tracing is checked separately from statistics, so latency is still recorded on
                // channels that have tracing off.
                if (cacheEntry.getType() == 0 && storeConfig.getNetworkManager() != null && storeConfig.getNetworkManager().isTraceEnabled()) {
                    String payload = getPayload(cacheEntry, storeConfig);
                    boolean skip = shouldSkip(payload);
                    if (!skip) {
                        JSONObject json = cacheEntry.getData();
                        String traceValue = cacheEntry.getData().optString(traceKey);
                        if (!TextUtils.isEmpty(traceValue)) {
                            JSONObject tracking = new JSONObject(traceValue);
                            if (TextUtils.isEmpty(tracking.optString(decrypt_string.decrypt(new int[]{727, 164, 182, 161, 178, 136, 164, 162, 180, 180, 178, 164, 164, 136, 187, 182, 181, 178, 187, 164})))) {
                                tracking.put(decrypt_string.decrypt(new int[]{727, 164, 182, 161, 178, 136, 164, 162, 180, 180, 178, 164, 164, 136, 187, 182, 181, 178, 187, 164}), joinRecentB(payload));
                            }

                            json.put(traceKey, tracking.toString());
                        } else {
                            JSONObject tracking = new JSONObject();
                            tracking.put(decrypt_string.decrypt(new int[]{727, 164, 182, 161, 178, 136, 164, 162, 180, 180, 178, 164, 164, 136, 187, 182, 181, 178, 187, 164}), joinRecentB(payload));
                            json.put(traceKey, tracking.toString());
                        }
                    }
                }
            } catch (Exception ignored) {
                // failures while recording latency are deliberately ignored
            }

        }
    }

    /** Uploads are held back when the channel has no network manager or it is switched off. */
    public static boolean isUploadBlocked(StoreConfig storeConfig) {
        // A null config or null manager counts as blocked, the same as a disabled manager.
        NetworkManager manager = storeConfig == null ? null : storeConfig.getNetworkManager();
        return manager == null || !manager.isEnabled();
    }

    /** A single entry waits for a batch when the host gives a batch config. */
    public static boolean isBatchForced(StoreConfig storeConfig) {
        NetworkManager manager = storeConfig == null ? null : storeConfig.getNetworkManager();
        // A null config or null manager means there is no batch config, so the result is false.
        return manager != null && manager.getBatchConfig() != null;
    }

    /** A channel with its own uploader takes entries as batches. */
    public static boolean isBatchPreferred(StoreConfig storeConfig) {
        // Only the presence of a sender matters; a null config gives false.
        return storeConfig != null && storeConfig.getSender() != null;
    }

    /**
     * Each isType method compares the channel name with one fixed name. A null config or null name
     * gives false, because TextUtils.equals treats null as unequal to a non-null string.
     */
    public static boolean isTypeA(StoreConfig storeConfig) {
        return storeConfig != null && TextUtils.equals(storeConfig.getName(), decrypt_string.decrypt(new int[]{7666, 145, 129, 152}));
    }

    /**
     * The TypeB and TypeD channels are the ones for which getPayload, getExtra, getInnerString and
     * getNestedString return their fallback values.
     */
    public static boolean isTypeB(StoreConfig storeConfig) {
        return storeConfig != null && TextUtils.equals(storeConfig.getName(), decrypt_string.decrypt(new int[]{5765, 230, 246, 239, 218, 232, 224, 225, 236, 228, 241, 236, 234, 235}));
    }

    public static boolean isTypeC(StoreConfig storeConfig) {
        return storeConfig != null && TextUtils.equals(storeConfig.getName(), decrypt_string.decrypt(new int[]{36403, 67, 82, 93, 84, 95, 86}));
    }

    public static boolean isTypeD(StoreConfig storeConfig) {
        return storeConfig != null && TextUtils.equals(storeConfig.getName(), decrypt_string.decrypt(new int[]{39618, 178, 165, 174, 157, 175, 167, 166, 171, 163, 182, 171, 173, 172}));
    }

    public static boolean isTypeAOrC(StoreConfig storeConfig) {
        return isTypeA(storeConfig) || isTypeC(storeConfig);
    }

    /**
     * Logs only for TypeA or TypeC channels whose manager has logging enabled. The debug line
     * combines one field of jsonObject, item's code cast to int, and the code argument.
     */
    public static void logEvent(JSONObject jsonObject, CacheItem item, StoreConfig config, int code) {
       if (config != null ){
           NetworkManager manager = config.getNetworkManager();
           if (manager != null && manager.isLogEnabled() && isTypeAOrC(config)) {
               LogHelper.debug(decrypt_string.decrypt(new int[]{22596, 40, 43, 35, 27, 55, 44, 43, 51, 27, 53, 49, 33, 54, 61, 100, 126}) +
                      jsonObject.optString(decrypt_string.decrypt(new int[]{29794, 14, 3, 0, 7, 14}))
                               + decrypt_string.decrypt(new int[]{37440, 96, 48, 50, 41, 47, 50, 41, 52, 57, 122})
                               + (int) item.getCode() + decrypt_string.decrypt(new int[]{11735, 247, 165, 178, 163, 165, 174, 237}) + code, config);
           }
        }
    }

    /**
     * Builds one warning describing a batch. Format-3 type-0 entries show their data field, or the
     * payload when data is null. Other type-0 entries show the long field, the payload and a
     * non-zero status. Type-1 entries show the code value and the extra. The batch type label, the
     * redirect URL and the item count follow.
     */
    public static void logBatch(List<CacheEntry> items, int type, String redirectUrl, StoreConfig config) {
        if (config != null ){
            NetworkManager netMgr = config.getNetworkManager();
            if (netMgr != null && netMgr.isLogEnabled() && !isTypeB(config) && !isTypeD(config)){
                // A null list is checked only after the channel and logging gates pass.
                if (items == null) return;
                boolean hasLogs = false;
                StringBuilder logs = new StringBuilder();
                Iterator<CacheEntry> it = items.iterator();

                while (it.hasNext()){
                    CacheEntry cacheEntry = it.next();
                    if (cacheEntry.getType() == 0){
                        JSONObject protoJson = cacheEntry.getData();
                        String header = getPayload(cacheEntry,config);
                        if (cacheEntry.getFormat() == 3) {
                            String data;
                            if (protoJson != null) {
                                data = protoJson.optString(decrypt_string.decrypt(new int[]{24809, 140, 159, 140, 135, 157}));
                            } else {
                                data = header;
                            }
                            logs.append(decrypt_string.decrypt(new int[]{22073, 25, 98, 79, 10, 3}))
                                    .append( data).append(decrypt_string.decrypt(new int[]{1512, 181, 200}));
                        }else {
                            long fsize = getLongField(config, cacheEntry);
                            int status2 = getStatus(cacheEntry, config);
                            logs.append(decrypt_string.decrypt(new int[]{2182, 166, 221}))
                                    .append(fsize).append(decrypt_string.decrypt(new int[]{52103, 216}))
                                    .append(header);
                            // A status of 0 means the field was missing or unparsable, so only the
                            // line terminator is written.
                            if (status2 == 0) {
                                logs.append(decrypt_string.decrypt(new int[]{1512, 181, 200}));
                            } else {
                                logs.append(decrypt_string.decrypt(new int[]{52103, 216}))
                                        .append(status2).append(decrypt_string.decrypt(new int[]{1512, 181, 200}));
                            }
                        }
                        // Set only for type-0 entries. A batch holding only type-1 or other types
                        // uses the second wording below, even though type-1 lines were added.
                        hasLogs = true;
                    } else if (cacheEntry.getType() == 1){
                        String extra = getExtra(cacheEntry,config);
                        int codeValue = getCodeValue(cacheEntry,config);
                        logs.append(decrypt_string.decrypt(new int[]{2182, 166, 221}))
                                .append(codeValue).append(decrypt_string.decrypt(new int[]{52103, 216}))
                                .append(extra).append(decrypt_string.decrypt(new int[]{1512, 181, 200}));
                    }
                }

                if (hasLogs) {
                    LogHelper.warn(decrypt_string.decrypt(new int[]{10003, 76, 102, 99, 127, 124, 114, 119}),
                            decrypt_string.decrypt(new int[]{45043, 146, 151, 128, 201}) + logs + typeLabel(type) + decrypt_string.decrypt(new int[]{63469, 193}) + redirectUrl + decrypt_string.decrypt(new int[]{1594, 22, 78, 85, 78, 91, 86, 0}) + items.size(), config);
                } else {
                    LogHelper.warn(decrypt_string.decrypt(new int[]{10003, 76, 102, 99, 127, 124, 114, 119}),
                            decrypt_string.decrypt(new int[]{44042, 121, 126, 107, 126, 121, 48}) + logs + typeLabel(type) + decrypt_string.decrypt(new int[]{63469, 193}) + redirectUrl + decrypt_string.decrypt(new int[]{1594, 22, 78, 85, 78, 91, 86, 0}) + items.size(), config);
                }


            }
        }
    }

    /**
     * True only for type 0 with priority 1; a null entry gives false.
     */
    public static boolean isPlainOne(CacheEntry cacheEntry) {
        return cacheEntry == null ? false : cacheEntry.getType() == 0 && cacheEntry.getPriority() == 1;
    }

    /**
     * Like the methods around it, this tests one exact type and priority pair and returns false
     * for null. typeName names four of these pairs: (0,1), (0,2), (1,2) and (1,3).
     */
    public static boolean isKindThreeTwo(CacheEntry cacheEntry) {
        return cacheEntry == null ? false : cacheEntry.getType() == 3 && cacheEntry.getPriority() == 2;
    }

    public static boolean isKindZeroTwo(CacheEntry cacheEntry) {
        return cacheEntry == null ? false : cacheEntry.getType() == 0 && cacheEntry.getPriority() == 2;
    }

    public static boolean isKindOneTwo(CacheEntry cacheEntry) {
        return cacheEntry == null ? false : cacheEntry.getType() == 1 && cacheEntry.getPriority() == 2;
    }

    public static boolean isKindOneThree(CacheEntry cacheEntry) {
        return cacheEntry == null ? false : cacheEntry.getType() == 1 && cacheEntry.getPriority() == 3;
    }

    public static boolean isKindTwoThree(CacheEntry cacheEntry) {
        return cacheEntry == null ? false : cacheEntry.getType() == 2 && cacheEntry.getPriority() == 3;
    }

    /**
     * For type-0 entries with tracing enabled, queues payload, inner string and suffix joined by a
     * fixed separator into list D. For example, "p", "i" and "s" give "p", separator, "i",
     * separator, "s". A null payload or inner string is written as "null".
     */
    private static void recordEntry(CacheEntry cacheEntry, String suffix, NetworkManager networkManager, StoreConfig storeConfig) {
        String payload = getPayload(cacheEntry, storeConfig);
        boolean skip = shouldSkip(payload);
        if (!skip) {
            String inner = getInnerString(cacheEntry, storeConfig);
            if (cacheEntry.getType() == 0 && networkManager.isTraceEnabled()) {
                String separator = decrypt_string.decrypt(new int[]{30009, 102});
                addRecentD(payload + separator + inner + separator + suffix);
            }
        }
    }

    /**
     * Classifies a batch by its first entry only. It returns null for a null or empty list, a null
     * first entry, or any type and priority pair outside the four mapped ones.
     */
    public static String typeName(List<CacheEntry> cacheEntries) {
        if (cacheEntries != null && cacheEntries.size() != 0) {
            CacheEntry cacheEntry = cacheEntries.get(0);
            if (cacheEntry == null) {
                return null;
            } else {
                byte type = cacheEntry.getType();
                byte priority = cacheEntry.getPriority();
                if (type == 0 && priority == 1) {
                    return decrypt_string.decrypt(new int[]{62852, 232, 235, 227, 236, 237, 227, 236, 244, 246, 237, 235, 246, 237, 240, 253});
                } else if (type == 0 && priority == 2) {
                    return decrypt_string.decrypt(new int[]{58350, 143, 138, 139, 152, 139, 128, 154});
                } else if (type == 1 && priority == 2) {
                    return decrypt_string.decrypt(new int[]{16923, 119, 116, 124, 104, 111, 122, 111, 104});
                } else {
                    return type == 1 && priority == 3 ? decrypt_string.decrypt(new int[]{57921, 45, 46, 38, 50, 53, 32, 53, 50, 35, 32, 53, 34, 41}) : null;
                }
            }
        } else {
            return null;
        }
    }


    /**
     * Parses the tracking string and reads one long field, falling back to 0. An entry with no
     * tracking string makes new JSONObject("") throw, so that case is also logged as an error.
     */
    public static long getLongField(StoreConfig storeConfig, CacheEntry cacheEntry) {
        long value = 0L;
        if (cacheEntry != null && cacheEntry.getData() != null) {
            try {
                JSONObject json = cacheEntry.getData();
                String str = json.optString(decrypt_string.decrypt(new int[]{3425, 0, 5, 62, 4, 25, 21, 19, 0, 62, 5, 0, 21, 0}));
                JSONObject inner = new JSONObject(str);
                value = inner.optLong(decrypt_string.decrypt(new int[]{31103, 12, 27, 20, 32, 26, 9, 26, 17, 11, 32, 22, 17, 27, 26, 7}));
            } catch (Exception exception) {
                LogHelper.error(exception.getMessage(), storeConfig);
            }
        }

        return value;
    }

    /**
     * Increments the totals first, then builds a JSON snapshot of this call's arguments, both
     * totals and a profile name, and stores it for getLastReport. For example, calls with success
     * true, false and true leave a snapshot showing 2 successes out of 3. If building fails,
     * lastReport becomes a fixed fallback, but the totals stay incremented.
     */
    public static void updateStatus(boolean success, int code, String source, String detail, int extraCode, String target) {
        ++totalReports;
        if (success) {
            ++successReports;
        }

        try {
            JSONObject json = new JSONObject();
            json.put(  decrypt_string.decrypt(new int[]{4589, 158, 152, 142}),success);
            json.put(  decrypt_string.decrypt(new int[]{48682, 89, 73, 68, 94}),successReports);
            json.put(  decrypt_string.decrypt(new int[]{55312, 113, 115, 126, 100}),totalReports);
            json.put(  decrypt_string.decrypt(new int[]{4023, 212, 216, 211, 210}),code);
            json.put(  decrypt_string.decrypt(new int[]{7508, 38, 49, 37, 61, 48}),detail);
            json.put(  decrypt_string.decrypt(new int[]{50930, 158, 151, 156, 200}),extraCode);
            json.put(  decrypt_string.decrypt(new int[]{28598, 196, 223, 194}),target);
            json.put(  decrypt_string.decrypt(new int[]{45407, 50, 44, 56}),source);



            // The profile comes from the manager of a fixed channel name, not from any channel
            // passed in. When that manager is null, a fixed placeholder name is stored instead.
            NetworkManager manager = RequestManager.getOrCreateManager(decrypt_string.decrypt(
                    new int[]{58022, 197, 213, 204})).getNetworkManager();
            if (manager != null) {
                json.put(decrypt_string.decrypt(new int[]{38845, 200, 207, 209}), manager.getProfile().getName());
            } else {
                json.put(
                        decrypt_string.decrypt(new int[]{38845, 200, 207, 209}),
                        decrypt_string.decrypt(new int[]{18250, 47, 39, 58, 62, 51, 63, 56, 38})
                );
            }

            lastReport = json.toString();
        } catch (Exception e) {
            lastReport = decrypt_string.decrypt(new int[]{59286, 227, 248, 253, 248, 249, 225, 248, 201, 252, 229, 249, 248});
        }

    }

    /**
     * Returns the latest snapshot string, or the initial value if updateStatus has never run.
     */
    public static String getLastReport() {
        return lastReport;
    }

    /**
     * Runs for non-null channels other than TypeB and TypeD. Logging is decided by the manager
     * RequestManager returns for the channel's name, not by storeConfig.getNetworkManager(). The
     * message holds the extra with its code value and the payload with its long field, each only
     * when non-empty, followed by the type label.
     */
    public static void logDetails(int type, CacheEntry cacheEntry, StoreConfig storeConfig) {
        if (!isTypeB(storeConfig) && storeConfig != null && !isTypeD(storeConfig)) {
            NetworkManager manager = RequestManager.getOrCreateManager(storeConfig.getName()).getNetworkManager();
            if (manager != null && manager.isLogEnabled()) {
                StringBuilder builder = new StringBuilder();
                String extra = getExtra(cacheEntry, storeConfig);
                if (!TextUtils.isEmpty(extra)) {
                    builder.append(decrypt_string.decrypt(new int[]{11806, 106, 103, 110, 123, 36})).append(extra).append(decrypt_string.decrypt(new int[]{58726, 57})).append(getCodeValue(cacheEntry, storeConfig));
                }

                String payload = getPayload(cacheEntry, storeConfig);
                if (!TextUtils.isEmpty(payload)) {
                    builder.append(decrypt_string.decrypt(new int[]{61312, 236, 225, 226, 229, 236, 186})).append(payload).append(decrypt_string.decrypt(new int[]{58726, 57})).append(getLongField(storeConfig, cacheEntry));
                }

                String message = builder.append(decrypt_string.decrypt(new int[]{58749, 81, 93, 16, 24, 14, 14, 28, 26, 24, 71})).append(typeLabel(type)).toString();
                LogHelper.warn(decrypt_string.decrypt(new int[]{40217, 70, 106, 120, 111, 124}), message, storeConfig);
            }

        }
    }

    /**
     * Returns a value only for TypeA channels. The nested key is chosen by type: type 1 uses one
     * key and every other type uses another. The parsed string's inner field is returned. A parse
     * failure is logged and gives null.
     */
    private static String getDescription(CacheEntry cacheEntry, StoreConfig storeConfig) {
        if (cacheEntry != null && cacheEntry.getData() != null) {
            if (isTypeA(storeConfig)) {
                JSONObject json = cacheEntry.getData();
                String value;
                if (cacheEntry.getType() == 1) {
                    value = json.optString(decrypt_string.decrypt(new int[]{61267, 54, 37, 54, 61, 39, 12, 54, 43, 39, 33, 50}));
                } else {
                    value = json.optString(decrypt_string.decrypt(new int[]{47184, 49, 52, 15, 53, 40, 36, 34, 49, 15, 52, 49, 36, 49}));
                }

                String result = null;

                try {
                    JSONObject inner = new JSONObject(value);
                    result = inner.optString(decrypt_string.decrypt(new int[]{19330, 241, 230, 233, 221, 241, 231, 241, 241, 235, 237, 236, 221, 235, 230}));
                } catch (JSONException e) {
                    LogHelper.error(e.getMessage(), storeConfig);
                }

                return result;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * When the channel's manager enables logging, increments the tagged counter for entries with a
     * non-empty tag, then logs one line per entry. Type 1 logs extra, code value, tag and
     * description. Type 0 logs the data field (format 3) or the payload (other formats), the long
     * field when non-zero, the tag and the description. A null entry throws inside the try and is
     * logged with a fixed message.
     */
    public static void reportEvent(CacheEntry cacheEntry, StoreConfig storeConfig) {
        if (storeConfig == null) {
            return;
        }
        try {
            NetworkManager manager = storeConfig.getNetworkManager();
            if (manager == null || !manager.isLogEnabled()) {
                return;
            }
            if (!TextUtils.isEmpty(cacheEntry.getTag())) {
                CacheMetrics.record(CacheSpec.getTaggedCounter(), 1, storeConfig);
            }

            String suffix = decrypt_string.decrypt(new int[]{38021, 216});
            String tag = decrypt_string.decrypt(new int[]{60341, 234, 209, 208, 217, 208, 193, 208});
            byte type = cacheEntry.getType();
            if (type == 1) {
                StringBuilder builder = new StringBuilder();
                builder.append(decrypt_string.decrypt(new int[]{50389, 166, 161, 180, 161, 166, 249, 142}));
                builder.append(decrypt_string.decrypt(new int[]{47051, 191, 178, 187, 174, 241})).append(getExtra(cacheEntry, storeConfig));
                builder.append(decrypt_string.decrypt(new int[]{22554, 54, 115, 116, 126, 127, 98, 32})).append(getCodeValue(cacheEntry, storeConfig));
                builder.append(decrypt_string.decrypt(new int[]{1644, 64, 0, 3, 15, 13, 0, 37, 8, 86})).append(cacheEntry.getTag());
                builder.append(decrypt_string.decrypt(new int[]{48091, 247, 168, 190, 168, 168, 178, 180, 181, 146, 191, 225})).append(getDescription(cacheEntry, storeConfig)).append(suffix);
                LogHelper.warn(tag, builder.toString(), storeConfig);
                return;
            }

            // Entries of types other than 0 and 1 end here, having only updated the tagged
            // counter.
            if (cacheEntry.getType() != 0) {
                return;
            }

            byte format = cacheEntry.getFormat();
            String descriptionPrefix = decrypt_string.decrypt(new int[]{63879, 171, 167, 244, 226, 244, 244, 238, 232, 233, 206, 227, 189});
            String valuePrefix = decrypt_string.decrypt(new int[]{20142, 130, 142, 199, 192, 202, 203, 214, 148});
            String tagPrefix = decrypt_string.decrypt(new int[]{44163, 175, 163, 239, 236, 224, 226, 239, 202, 231, 185});
            String labelPrefix = decrypt_string.decrypt(new int[]{59242, 6, 11, 8, 15, 6, 80});
            if (format == 3) {
                // A format-3 entry needs its data to read the data field, so null data logs a
                // fixed warning and stops.
                if (cacheEntry.getData() == null) {
                    LogHelper.warn(tag, decrypt_string.decrypt(new int[]{6376, 158, 219, 183, 141, 154, 154, 135, 154}), storeConfig);
                    return;
                }
                JSONObject json = cacheEntry.getData();
                String data = json.optString(decrypt_string.decrypt(new int[]{48009, 236, 255, 236, 231, 253}));
                StringBuilder builder = new StringBuilder();
                builder.append(decrypt_string.decrypt(new int[]{59307, 221, 152, 135, 240}));
                builder.append(labelPrefix);
                builder.append(data);
                long value = getLongField(storeConfig, cacheEntry);
                // Zero means the long field was missing or unparsable, so the value part is left
                // out.
                if (value != 0L) {
                    builder.append(valuePrefix);
                    builder.append(value);
                }
                LogHelper.warn(tag, builder.append(tagPrefix).append(cacheEntry.getTag()).append(descriptionPrefix).append(getDescription(cacheEntry, storeConfig)).append(suffix).toString(), storeConfig);
                return;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{15479, 22, 19, 87, 44}));
            builder.append(labelPrefix);
            builder.append(getPayload(cacheEntry, storeConfig));
            long value = getLongField(storeConfig, cacheEntry);
            if (value != 0L) {
                builder.append(valuePrefix);
                builder.append(value);
            }
            LogHelper.warn(tag, builder.append(tagPrefix).append(cacheEntry.getTag()).append(descriptionPrefix).append(getDescription(cacheEntry, storeConfig)).append(suffix).toString(), storeConfig);
        } catch (Exception e) {
            String message = e.getMessage();
            LogHelper.error(decrypt_string.decrypt(new int[]{22356, 11, 48, 49, 56, 49, 32, 49, 116, 49, 38, 38, 59, 38}), message, storeConfig);
        }

    }

    /**
     * When statistics are enabled, measures time since startTime. Code 200 adds to the success
     * time, the success request count, and the success and sent event counts. Any other code logs
     * an error and adds to the failure counters: -1 counts the entries as network-error events,
     * and other codes as failed events. For example, code 500 with 3 entries that started 2000 ms
     * ago adds 3 failed events, 2000 ms of failure time and 1 failed request.
     */
    public static void recordResponse(int code, List<CacheEntry> entries, long startTime, StoreConfig config) {
        if (config != null && config.getNetworkManager().isStatsEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            LogHelper.debug(decrypt_string.decrypt(new int[]{57037, 184, 189, 161, 162, 172, 169, 142, 162, 190, 185, 247}) + elapsed, config);
            if (code == 200) {
                CacheSpec.getSuccessTime().getAndAdd(elapsed);
                CacheSpec.getSuccessRequests().incrementAndGet();
                CacheSpec.getSuccessEvents().getAndAdd(entries.size());
                CacheSpec.getSentEvents().getAndAdd(entries.size());
            } else {
                LogHelper.error(decrypt_string.decrypt(new int[]{26600, 197, 197, 197, 197, 197, 197, 197, 169, 140, 188, 128, 154, 141, 137, 140, 200, 139, 135, 140, 141, 200, 129, 155, 200}) + code + decrypt_string.decrypt(new int[]{10159, 143, 202, 221, 221, 192, 221, 143, 143, 130, 130, 130, 130, 130, 130, 130, 130, 130, 130, 130, 130}), config);
                if (code == -1) {
                    CacheSpec.getNetworkErrorEvents().getAndAdd(entries.size());
                } else {
                    CacheSpec.getFailedEvents().getAndAdd(entries.size());
                }

                CacheSpec.getFailureTime().getAndAdd(elapsed);
                CacheSpec.getFailedRequests().incrementAndGet();
            }
        }

    }

    /**
     * Reads a one-shot count from a batch of exactly one non-null, priority-1, type-0 entry with
     * data, and removes it. The tracking string comes from the wrapper object when one is present,
     * otherwise from the top level. A count of 3 is returned once and written back without the
     * field, so the next call returns 0.
     */
    public static int consumeCount(List<CacheEntry> entries, StoreConfig config) {
        String countKey = decrypt_string.decrypt(new int[]{1982, 215, 208, 208, 219, 204, 225, 223, 206, 206, 215, 218});
        String wrapperKey = decrypt_string.decrypt(new int[]{62892, 220, 205, 222, 205, 193, 223});
        if (entries != null && entries.size() == 1) {
            try {
                CacheEntry entry = entries.get(0);
                if (entry == null) {
                    return 0;
                }

                if (entry.getPriority() != 1) {
                    return 0;
                }

                JSONObject json = entry.getData();
                if (json == null) {
                    return 0;
                }

                if (entry.getType() != 0) {
                    return 0;
                }

                JSONObject wrapper = json.optJSONObject(wrapperKey);
                String traceKey = decrypt_string.decrypt(new int[]{53191, 166, 163, 152, 162, 191, 179, 181, 166, 152, 163, 166, 179, 166});
                String traceValue;
                if (wrapper == null) {
                    traceValue = json.optString(traceKey);
                } else {
                    traceValue = wrapper.optString(traceKey);
                }

                // A missing tracking string is "" here, which throws; the catch below turns that
                // into 0.
                JSONObject trace = new JSONObject(traceValue);
                int count = trace.optInt(countKey, 0);
                if (count == 0) {
                    return 0;
                }

                // Removing the count before writing back is what makes the count one-shot.
                trace.remove(countKey);
                if (wrapper == null) {
                    json.put(traceKey, trace.toString());
                } else {
                    wrapper.put(traceKey, trace.toString());
                    // The wrapper was changed in place, and it is put back under its own key
                    // alongside the updated tracking string.
                    json.put(wrapperKey, wrapper);
                }

                LogHelper.debug(decrypt_string.decrypt(new int[]{57191, 14, 9, 9, 2, 21, 56, 6, 23, 23, 14, 3, 93}) + count, config);
                return count;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * When statistics and tracing are both enabled, passes each non-null entry to recordEntry with
     * the same suffix, filling list D for later attachTrace calls. A null config throws and is
     * logged through the catch.
     */
    public static void recordEntries(List<CacheEntry> entries, String suffix, StoreConfig storeConfig) {
        try {
            NetworkManager netMgr = storeConfig.getNetworkManager();
            if (netMgr == null) return;
            if (netMgr.isStatsEnabled() && entries != null && netMgr.isTraceEnabled()) {
                Iterator<CacheEntry> iterator = entries.iterator();

                while(iterator.hasNext()) {
                    CacheEntry entry = iterator.next();
                    if (entry != null) {
                        recordEntry(entry, suffix, netMgr, storeConfig);
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.error(e.getMessage(), storeConfig);
        }

    }

    /**
     * Maps types 1 to 7 to fixed labels and any other value to a default label. The result is used
     * in the logBatch and logDetails messages.
     */
    public static String typeLabel(int type) {
        switch(type) {
            case 1:
                return decrypt_string.decrypt(new int[]{26273, 199, 205, 212, 210, 201, 129, 206, 207, 194, 196});
            case 2:
                return decrypt_string.decrypt(new int[]{41274, 92, 86, 79, 73, 82, 26, 87, 95, 87, 85, 72, 67, 26, 94, 88});
            case 3:
                return decrypt_string.decrypt(new int[]{41127, 193, 203, 210, 212, 207, 135, 202, 194, 202, 200, 213, 222});
            case 4:
                return decrypt_string.decrypt(new int[]{40182, 152, 147, 129, 214, 147, 128, 147, 152, 130});
            case 5:
                return decrypt_string.decrypt(new int[]{30470, 117, 99, 116, 112, 99, 116, 38, 100, 115, 117, 127});
            case 6:
                return decrypt_string.decrypt(new int[]{35438, 11, 3, 30, 26, 23, 78, 3, 11, 29, 29, 15, 9, 11});
            case 7:
                return decrypt_string.decrypt(new int[]{59776, 238, 229, 244, 160, 229, 242, 242, 239, 242});
            default:
                return decrypt_string.decrypt(new int[]{45493, 209, 208, 211, 212, 192, 217, 193});
        }
    }

    /**
     * True only for codes 1 and 2.
     */
    public static boolean isOneOrTwo(int code) {
        return code == 2 || code == 1;

    }

    /**
     * Returns false for any payload, including null, so callers always go on to record traces.
     */
    public static boolean shouldSkip(String payload){
        return false;
    }

}
