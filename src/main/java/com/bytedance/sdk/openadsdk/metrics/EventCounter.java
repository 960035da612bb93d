/*
 * Counts ad events in memory, grouped by ad id, then by a string read from the ad, then by an
 * event tag. recordEvent checks a global switch and derives the id and key from the AdModel. It
 * then matches the event name against a fixed set of decoded names and routes it to a counter
 * method, which calls increment with its own tag. All counts live in one static nested map shared
 * by every caller. toJson reads that map into nested JSON without clearing it, so each snapshot
 * carries running totals.
 */
package com.bytedance.sdk.openadsdk.metrics;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.config.AdSwitchConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事件计数
 */
public class EventCounter {

    // id -> key -> 标记 -> 计数
    private static Map<String, Map<String, Map<String, Integer>>> counts =
            new HashMap<String, Map<String, Map<String, Integer>>>();

    /**
     * Null or empty event names are ignored before any lookup, and names outside the matched set
     * fall through every branch and count nothing.
     */
    public static void recordEvent(String event, AdModel ad) {
        if (TextUtils.isEmpty(event)) return;
        // When no AdSwitchConfig is available, counting still proceeds; only a config that reports
        // disabled stops it.
        AdSwitchConfig ac = AutoService.get(AdSwitchConfig.class);
        if (ac != null && !ac.isEnabled()) {
            return;
        }


        // Any Throwable from the id, key or counting steps is printed and swallowed, so callers
        // see no exception from these steps.
        try {
            // String.valueOf turns whatever AdPolicy returns into the first-level map key; for
            // example, an id of 123 becomes the key "123".
            String id = String.valueOf(AdPolicy.getAdId(ad));
            // Only a field name is decoded here; the next line replaces it with that field's value
            // taken from the ad, which becomes the second-level key.
            String key = decrypt_string.decrypt(new int[]{45653, 120, 100});

            key = AdPolicy.getOptString(ad, key);

            // The chain is checked in order and stops at the first match, so one event bumps at
            // most one tag.
            if (event.equals(decrypt_string.decrypt(new int[]{13617, 65, 93, 80, 72, 110, 66, 69, 80, 67, 69}))) {
                countFinish(id, key);
            } else if (event.equals(decrypt_string.decrypt(new int[]{23610, 92, 95, 95, 94, 101, 74, 91, 79, 73, 95}))) {
                countClick(id, key);
            } else if (event.equals(decrypt_string.decrypt(new int[]{64585, 37, 38, 40, 45, 22, 63, 32, 45, 44, 38, 22, 42, 40, 39, 42, 44, 37}))) {
                countDisplay(id, key);
            } else if (event.equals(decrypt_string.decrypt(new int[]{3427, 15, 12, 2, 7, 60, 21, 10, 7, 6, 12, 60, 6, 17, 17, 12, 17}))) {
                countOpen(id, key);
            } else if (event.equals(decrypt_string.decrypt(new int[]{6019, 229, 230, 230, 231, 220, 243, 239, 226, 250}))) {
                countZoom(id, key);
            } else if (event.equals(decrypt_string.decrypt(new int[]{4805, 169, 170, 164, 161, 154, 179, 172, 161, 160, 170, 154, 182, 176, 166, 166, 160, 182, 182}))) {
                countDrop(id, key);
            } else if (event.equals(decrypt_string.decrypt(new int[]{63389, 251, 248, 248, 249, 194, 255, 239, 248, 252, 246}))) {
                countLoadNext(id, key);
            } else if (event.equals(decrypt_string.decrypt(new int[]{48668, 122, 121, 121, 120, 67, 115, 106, 121, 110}))) {
                countInteract(id, key);
            } else if (event.equals(decrypt_string.decrypt(new int[]{26556, 204, 208, 221, 197, 227, 217, 206, 206, 211, 206}))) {
                countExpose(id, key);
            } else if (event.equals(decrypt_string.decrypt(new int[]{51176, 132, 135, 137, 140, 183, 158, 129, 140, 141, 135, 183, 155, 156, 137, 154, 156}))) {
                countLoadBegin(id, key);
            } else if (event.equals(decrypt_string.decrypt(new int[]{6329, 202, 209, 214, 206}))) {
                countEvent(id, key);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Every countX method is a one-line wrapper that picks a tag for increment, passing the id and
     * key through unchanged.
     */
    private static void countEvent(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{42959, 188, 167, 160, 184, 144, 172}));
    }

    private static void countFinish(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{41654, 198, 197, 233, 213}));
    }

    private static void countZoom(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{54117, 3, 21, 9, 58, 6}));
    }

    private static void countInteract(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{35790, 168, 161, 145, 173}));
    }

    private static void countClick(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{33642, 12, 26, 31, 53, 9}));
    }

    private static void countLoadNext(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{57774, 200, 204, 241, 205}));
    }

    private static void countExpose(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{37581, 189, 168, 146, 174}));
    }

    private static void countLoadBegin(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{49110, 186, 160, 165, 137, 181}));
    }

    private static void countDrop(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{27355, 183, 173, 168, 174, 132, 184}));
    }

    private static void countOpen(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{26591, 179, 169, 186, 128, 188}));
    }

    private static void countDisplay(String id, String key) {
        increment(id, key, decrypt_string.decrypt(new int[]{10437, 169, 179, 166, 154, 166}));
    }

    /**
     * Walks id, then key, then tag, creating an empty map at each missing level. The first call
     * for a new triple stores 1 and later calls add one, so two calls with the same id, key and
     * tag leave 2.
     */
    private static void increment(String id, String key, String tag) {
        Map<String, Map<String, Integer>> counter = counts.get(id);
        if (counter == null) {
            counter = new HashMap<String, Map<String, Integer>>();
            counts.put(id, counter);
        }
        Map<String, Integer> countForKey = counter.get(key);
        if (countForKey == null) {
            countForKey = new HashMap<String, Integer>();
            counter.put(key, countForKey);
        }

        // A missing entry means this tag has not been seen for the id and key, so it starts at 1
        // instead of unboxing null.
        Integer integer = countForKey.get(tag);
        if (integer == null) {
            countForKey.put(tag, 1);
        } else {
            countForKey.put(tag, integer + 1);
        }
    }

    /**
     * Builds {id: {key: {tag: count}}} from the shared map; the outer keys are ad ids even though
     * the loop variable is called event.
     */
    public static JSONObject toJson() {
        JSONObject types = new JSONObject();
        // With nothing recorded, an empty object is returned rather than null.
        if (counts.isEmpty()) return types;
        try {
            for (Map.Entry<String, Map<String, Map<String, Integer>>> eventEntry : counts.entrySet()) {
                String event = eventEntry.getKey();
                Map<String, Map<String, Integer>> eCounter = eventEntry.getValue();
                JSONObject json = new JSONObject();
                // Null inner maps become empty JSON objects rather than being skipped, so every id
                // and key still appears in the output.
                if (eCounter != null) {
                    for (Map.Entry<String, Map<String, Integer>> idEntry : eCounter.entrySet()) {
                        String id = idEntry.getKey();
                        Map<String, Integer> countForId = idEntry.getValue();
                        JSONObject jsonCount = new JSONObject();
                        if (countForId != null) {
                            for (Map.Entry<String, Integer> countEntry : countForId.entrySet()) {
                                jsonCount.put(countEntry.getKey(), countEntry.getValue());
                            }
                        }
                        json.put(id, jsonCount);
                    }
                }
                types.put(event, json);
            }
        } catch (Exception e) {
            // On failure the error is printed and the ids completed before it are returned.
            e.printStackTrace();
        }
        return types;

    }
}
