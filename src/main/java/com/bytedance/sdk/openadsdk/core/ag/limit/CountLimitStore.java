/*
 * Keeps persistent per-key counters in a key-value store that CacheFactory returns for the name
 * from getName. Keys fall into two groups, and each group also keeps a set of timestamp entries
 * that end in a one-character suffix. addRecord adds an entry to its group's set and increments
 * the counter for the key. When that set already holds 100 or more entries, addRecord first evicts
 * entries and decrements the counter that matches each evicted entry's suffix. getCount reads a
 * counter back as a string, and callers reach the class through a lazily created singleton.
 */
package com.bytedance.sdk.openadsdk.core.ag.limit;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.frequency.CountRecorder;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class CountLimitStore implements CountRecorder {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference before
     * construction is visible to other threads.
     */
    private static volatile CountLimitStore instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static CountLimitStore getInstance() {
        if (instance == null) {
            synchronized (CountLimitStore.class) {
                if (instance == null) {
                    instance = new CountLimitStore();
                }
            }
        }
        return instance;
    }

    @Override
    public String getCount(String key) {
        // Keys that were never written read as 0 rather than failing.
        int value = CacheFactory.getStore(getName()).getInt(key, 0);
        // For four specific keys, a stored 0 is replaced by a fixed decoded string instead of "0";
        // other keys, and these keys with a nonzero count, fall through to the plain number.
        if (value == 0
                && (key.equals(com.common.decrypt_string.decrypt(new int[]{14575, 135, 218, 176, 157, 138, 129, 139, 138, 157, 176, 156, 154, 140, 140, 138, 156, 156}))
                || key.equals(com.common.decrypt_string.decrypt(new int[]{1217, 169, 244, 158, 179, 164, 175, 165, 164, 179, 158, 167, 160, 168, 173}))
                || key.equals(com.common.decrypt_string.decrypt(new int[]{47944, 38, 41, 60, 33, 62, 45, 23, 58, 45, 38, 44, 45, 58, 23, 59, 61, 43, 43, 45, 59, 59}))
                || key.equals(com.common.decrypt_string.decrypt(new int[]{29071, 225, 238, 251, 230, 249, 234, 208, 253, 234, 225, 235, 234, 253, 208, 233, 238, 230, 227}))
        )) {
            return com.common.decrypt_string.decrypt(new int[]{6793, 185});
        }

        return String.valueOf(value);
    }

    @Override
    public void addRecord(String key, String value) {
        // The same store name is used here as in getCount, so counters written below are the ones
        // getCount reads.
        KeyValueStore keyValueStore = CacheFactory.getStore(getName());
        int count;
        // Serializes the read-modify-write of the counters and the string set among threads that
        // lock this same store object, so concurrent calls cannot lose an increment.
        synchronized (keyValueStore) {
            // Key names the first group; the second group handled further down repeats the same
            // steps with its own counter keys and set key.
            if (key.equals(com.common.decrypt_string.decrypt(new int[]{18545, 25, 68, 46, 3, 20, 31, 21, 20, 3, 46, 2, 4, 18, 18, 20, 2, 2}))
                    || key.equals(com.common.decrypt_string.decrypt(new int[]{3195, 19, 78, 36, 9, 30, 21, 31, 30, 9, 36, 29, 26, 18, 23}))) {
                Set<String> timestampCount = new HashSet<>();
                // The store is given an empty set as the default, so a first call starts from zero
                // entries.
                timestampCount = keyValueStore.getStringSet(com.common.decrypt_string.decrypt(new int[]{6929, 122, 116, 104, 78, 121, 36, 78, 99, 116, 127, 117, 116, 99, 78, 99, 116, 98, 100, 125, 101, 78, 125, 120, 98, 101}), timestampCount);
                // Copies the loaded set into a mutable set that keeps its iteration order, so the
                // iterator can remove entries and the result can be written back.
                LinkedHashSet<String> set = new LinkedHashSet<>(timestampCount);
                // Pruning happens only once the set reaches 100 entries; below that, entries are
                // kept regardless of age.
                if (set.size() >= 100) {
                    Iterator<String> iterator = set.iterator();
                    // Drop the oldest entries while the set is full or the entry is older than 168 hours
                    while (iterator.hasNext()) {
                        String timestampItem = iterator.next();
                        // The last character is the suffix, so only the characters before it are
                        // parsed as milliseconds; an entry with no digits before its suffix would
                        // throw here, outside any catch.
                        long timestamp = Long.parseLong(timestampItem.substring(0, timestampItem.length() - 1));
                        // Age is in hours as a double, for example 200 hours old gives 720000000 /
                        // 3600000.0 = 200 > 168. With 100 entries, the first one seen is removed
                        // because the size is 100; the set then has 99, so later entries go only
                        // if older than 168 hours, and the first newer one ends the loop.
                        if ((System.currentTimeMillis() - timestamp) / (3600 * 1000.0) > 168
                                || set.size() >= 100) {
                            iterator.remove();
                            // The suffix picks which of the group's two counters to decrement,
                            // keeping that counter in step with the entries that leave the set.
                            if (timestampItem.endsWith(com.common.decrypt_string.decrypt(new int[]{15042, 242}))) {
                                count = keyValueStore.getInt(com.common.decrypt_string.decrypt(new int[]{8764, 84, 9, 99, 78, 89, 82, 88, 89, 78, 99, 79, 73, 95, 95, 89, 79, 79}), 0);
                                keyValueStore.putInt(com.common.decrypt_string.decrypt(new int[]{18457, 113, 44, 70, 107, 124, 119, 125, 124, 107, 70, 106, 108, 122, 122, 124, 106, 106}), count - 1);
                            } else if (timestampItem.endsWith(com.common.decrypt_string.decrypt(new int[]{15788, 157}))) {
                                count = keyValueStore.getInt(com.common.decrypt_string.decrypt(new int[]{28146, 154, 199, 173, 128, 151, 156, 150, 151, 128, 173, 148, 147, 155, 158}), 0);
                                keyValueStore.putInt(com.common.decrypt_string.decrypt(new int[]{59933, 117, 40, 66, 111, 120, 115, 121, 120, 111, 66, 123, 124, 116, 113}), count - 1);
                            }
                        } else {
                            break;
                        }
                    }
                }

                // Only the key being recorded has its counter incremented; the other counter in
                // the group is touched only by eviction.
                if (key.equals(com.common.decrypt_string.decrypt(new int[]{37040, 216, 133, 239, 194, 213, 222, 212, 213, 194, 239, 195, 197, 211, 211, 213, 195, 195}))) {
                    count = keyValueStore.getInt(com.common.decrypt_string.decrypt(new int[]{2878, 86, 11, 97, 76, 91, 80, 90, 91, 76, 97, 77, 75, 93, 93, 91, 77, 77}), 0);
                    keyValueStore.putInt(com.common.decrypt_string.decrypt(new int[]{3771, 211, 142, 228, 201, 222, 213, 223, 222, 201, 228, 200, 206, 216, 216, 222, 200, 200}), count + 1);
                } else {
                    count = keyValueStore.getInt(com.common.decrypt_string.decrypt(new int[]{63909, 205, 144, 250, 215, 192, 203, 193, 192, 215, 250, 195, 196, 204, 201}), 0);
                    keyValueStore.putInt(com.common.decrypt_string.decrypt(new int[]{10786, 74, 23, 125, 80, 71, 76, 70, 71, 80, 125, 68, 67, 75, 78}), count + 1);
                }

                // The new entry is expected to have the same digits-plus-suffix shape, or a later
                // prune will fail to parse it.
                set.add(value);
                ArrayList<String> newTimestampList = new ArrayList<>(set);
                // Writes a fresh set back rather than the loaded one, so the store receives the
                // pruned set plus the new entry.
                keyValueStore.putStringSet(com.common.decrypt_string.decrypt(new int[]{21150, 245, 251, 231, 193, 246, 171, 193, 236, 251, 240, 250, 251, 236, 193, 236, 251, 237, 235, 242, 234, 193, 242, 247, 237, 234}), new HashSet<>(newTimestampList));
            } else if (key.equals(com.common.decrypt_string.decrypt(new int[]{46500, 202, 197, 208, 205, 210, 193, 251, 214, 193, 202, 192, 193, 214, 251, 215, 209, 199, 199, 193, 215, 215}))
                              || key.equals(com.common.decrypt_string.decrypt(new int[]{39120, 190, 177, 164, 185, 166, 181, 143, 162, 181, 190, 180, 181, 162, 143, 182, 177, 185, 188}))) {
                // Second group: same prune, increment and write-back steps, against a separate set
                // key and separate counters.
                Set<String> timestampCount = new HashSet<>();
                timestampCount = keyValueStore.getStringSet(com.common.decrypt_string.decrypt(new int[]{63591, 9, 6, 19, 14, 17, 2, 56, 12, 2, 30, 56, 21, 2, 9, 3, 2, 21, 56, 21, 2, 20, 18, 11, 19, 56, 11, 14, 20, 19}), timestampCount);
                LinkedHashSet<String> set = new LinkedHashSet<>(timestampCount);
                // Same threshold and age limit as the first group, applied to this group's set
                // only.
                if (set.size() >= 100) {
                    Iterator<String> iterator = set.iterator();
                    // Drop the oldest entries while the set is full or the entry is older than 168 hours
                    while (iterator.hasNext()) {
                        String timestampItem = iterator.next();
                        long timestamp = Long.parseLong(timestampItem.substring(0, timestampItem.length() - 1));
                        if ((System.currentTimeMillis() - timestamp) / (3600 * 1000.0) > 168
                                || set.size() >= 100) {
                            iterator.remove();
                            // The suffix again picks which of this group's two counters to
                            // decrement for each evicted entry.
                            if (timestampItem.endsWith(com.common.decrypt_string.decrypt(new int[]{4919, 7}))) {
                                count = keyValueStore.getInt(com.common.decrypt_string.decrypt(new int[]{1184, 206, 193, 212, 201, 214, 197, 255, 210, 197, 206, 196, 197, 210, 255, 211, 213, 195, 195, 197, 211, 211}), 0);
                                keyValueStore.putInt(com.common.decrypt_string.decrypt(new int[]{37990, 8, 7, 18, 15, 16, 3, 57, 20, 3, 8, 2, 3, 20, 57, 21, 19, 5, 5, 3, 21, 21}), count - 1);
                            } else if (timestampItem.endsWith(com.common.decrypt_string.decrypt(new int[]{4328, 217}))) {
                                count = keyValueStore.getInt(com.common.decrypt_string.decrypt(new int[]{11006, 144, 159, 138, 151, 136, 155, 161, 140, 155, 144, 154, 155, 140, 161, 152, 159, 151, 146}), 0);
                                keyValueStore.putInt(com.common.decrypt_string.decrypt(new int[]{26730, 4, 11, 30, 3, 28, 15, 53, 24, 15, 4, 14, 15, 24, 53, 12, 11, 3, 6}), count - 1);
                            }
                        } else {
                            break;
                        }
                    }
                }

                // Picks which of this group's two counters goes up for the key being recorded.
                if (key.equals(com.common.decrypt_string.decrypt(new int[]{34768, 190, 177, 164, 185, 166, 181, 143, 162, 181, 190, 180, 181, 162, 143, 163, 165, 179, 179, 181, 163, 163}))) {
                    count = keyValueStore.getInt(com.common.decrypt_string.decrypt(new int[]{31287, 89, 86, 67, 94, 65, 82, 104, 69, 82, 89, 83, 82, 69, 104, 68, 66, 84, 84, 82, 68, 68}), 0);
                    keyValueStore.putInt(com.common.decrypt_string.decrypt(new int[]{28575, 241, 254, 235, 246, 233, 250, 192, 237, 250, 241, 251, 250, 237, 192, 236, 234, 252, 252, 250, 236, 236}), count + 1);
                } else {
                    count = keyValueStore.getInt(com.common.decrypt_string.decrypt(new int[]{2005, 187, 180, 161, 188, 163, 176, 138, 167, 176, 187, 177, 176, 167, 138, 179, 180, 188, 185}), 0);
                    keyValueStore.putInt(com.common.decrypt_string.decrypt(new int[]{20209, 159, 144, 133, 152, 135, 148, 174, 131, 148, 159, 149, 148, 131, 174, 151, 144, 152, 157}), count + 1);
                }

                set.add(value);
                ArrayList<String> newTimestampList = new ArrayList<>(set);
                // Stores the updated set under this group's own key, leaving the first group's set
                // unchanged.
                keyValueStore.putStringSet(com.common.decrypt_string.decrypt(new int[]{51081, 231, 232, 253, 224, 255, 236, 214, 226, 236, 240, 214, 251, 236, 231, 237, 236, 251, 214, 251, 236, 250, 252, 229, 253, 214, 229, 224, 250, 253}), new HashSet<>(newTimestampList));
            }
        }
    }

    @Override
    public String getName() {
        // The name selects the backing store in CacheFactory for every read and write in this
        // class.
        return com.common.decrypt_string.decrypt(new int[]{2369, 52, 38, 36, 47, 30, 51, 36, 47, 37, 36, 51});
    }
}
