/*
 * Keeps three time-stamped lists of JSON records in memory and mirrors each list to one
 * SharedPreferences file under its own key. recordEvent and recordFlags build one record per clock
 * hour, merging with the list's last record when it shares the hour. addRecord then caps the list,
 * prunes expired and future-dated entries, and persists it. getRecordsWithin filters one of the
 * lists by age for readers. The three lists are loaded once, in the constructor, and later changes
 * are written back through saveRecords.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.panglearmor.SoftDecTool;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordStore {
    private static volatile RecordStore instance;
    /**
     * Maximum length of each list; with the default config it is 240.
     */
    private long maxRecordCount;
    private SharedPreferences prefs = null;
    private LinkedList<JSONObject> primaryRecords = null;
    private LinkedList<JSONObject> secondaryRecords = null;
    private LinkedList<JSONObject> tertiaryRecords = null;

    public RecordStore() {
        this.maxRecordCount = 0L;
        SharedPreferences sharedPreferences = SoftDecTool.getSharedPreferences(decrypt_string.decrypt(new int[]{44833, 81, 72, 85, 73, 64, 83}));
        this.prefs = sharedPreferences;
        this.primaryRecords = loadRecords(decrypt_string.decrypt(new int[]{62372, 215, 212, 251, 197, 202, 195, 200, 193}));
        this.secondaryRecords = loadRecords(decrypt_string.decrypt(new int[]{12094, 77, 78, 97, 77, 93, 76, 91, 91, 80}));
        this.tertiaryRecords = loadRecords(decrypt_string.decrypt(new int[]{29523, 32, 35, 12, 61, 54, 39}));
        // Computed only here, so a config applied after the singleton exists does not change the
        // cap.
        this.maxRecordCount = CacheConfig.getInstance().getCacheDurationMillis() / CacheConfig.getInstance().getWindowMillis();
    }

    public static RecordStore getInstance() {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a selector string to one of the three lists; any other value gives null, and addRecord
     * then does nothing.
     */
    public LinkedList<JSONObject> getRecords(String str) {
        if (decrypt_string.decrypt(new int[]{3726, 253, 254, 209, 239, 224, 233, 226, 235}).equals(str)) {
            return this.primaryRecords;
        }
        if (decrypt_string.decrypt(new int[]{13981, 238, 237, 194, 238, 254, 239, 248, 248, 243}).equals(str)) {
            return this.secondaryRecords;
        }
        if (decrypt_string.decrypt(new int[]{25642, 89, 90, 117, 68, 79, 94}).equals(str)) {
            return this.tertiaryRecords;
        }
        return null;
    }

    /**
     * Not locked itself; within this class it runs only from recordEvent and recordFlags, which
     * hold the instance lock.
     */
    public void addRecord(JSONObject record, String str) {
        LinkedList<JSONObject> records = getRecords(str);
        if (records == null) {
            return;
        }
        records.add(record);
        // Only one entry is dropped per add, which is enough because each call adds exactly one
        // record.
        if (records.size() > this.maxRecordCount) {
            records.removeFirst();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: at now = 50,000,000 with the default 12-hour duration, the cutoff is 6,800,000,
        // and any record stamped earlier is removed.
        long cutoffMillis = currentTimeMillis - CacheConfig.getInstance().getCacheDurationMillis();
        JSONObject lastExpired = null;
        Iterator<JSONObject> it = records.iterator();
        while (it.hasNext()) {
            JSONObject next = it.next();
            // A record with no timestamp reads as 0, so it is always older than the cutoff and
            // treated as expired.
            long optLong = next.optLong(decrypt_string.decrypt(new int[]{64739, 151}), 0L);
            if (optLong < cutoffMillis) {
                it.remove();
                lastExpired = next;
            } else if (optLong > currentTimeMillis) {
                it.remove();
            }
        }
        // keep the newest expired record if too few remain
        if (lastExpired != null && records.size() < 2) {
            // The kept record is the last expired one in list order, and it goes to the front
            // because it is older than every record that remains.
            records.addFirst(lastExpired);
        }
        // Persists the list even when nothing was pruned.
        saveRecords(str, records);
    }

    public void recordEvent(String str) {
        synchronized (this) {
            long currentTimeMillis = System.currentTimeMillis();
            String decrypt = decrypt_string.decrypt(new int[]{12598, 87, 88, 82, 68, 89, 95, 82, 24, 95, 88, 66, 83, 88, 66, 24, 87, 85, 66, 95, 89, 88, 24, 101, 117, 100, 115, 115, 120, 105, 121, 112, 112});
            boolean equals = decrypt.equals(str);
            // Only one exact event string is recorded; any other argument is ignored.
            if (!equals) {
                return;
            }
            LinkedList<JSONObject> records = getRecords(decrypt_string.decrypt(new int[]{26368, 115, 112, 95, 115, 99, 114, 101, 101, 110}));
            int count = 1;
            if (records != null && records.size() > 0) {
                JSONObject last = records.getLast();
                // merge with the last record if it falls in the same hour
                if (last.optLong(decrypt_string.decrypt(new int[]{36607, 139}), 0L) / 3600000 == currentTimeMillis / 3600000) {
                    // Example: if the last record from this hour has count 4, it is replaced by a
                    // new record with count 5 and the current time.
                    count = 1 + last.optInt(decrypt_string.decrypt(new int[]{5329, 167, 176, 189}), 0);
                    records.removeLast();
                }
            }
            JSONObject record = new JSONObject();
            try {
                record.put(decrypt_string.decrypt(new int[]{20741, 113}), currentTimeMillis);
                record.put(decrypt_string.decrypt(new int[]{12364, 58, 45, 32}), count);
                addRecord(record, decrypt_string.decrypt(new int[]{56026, 169, 170, 133, 169, 185, 168, 191, 191, 180}));
            } catch (JSONException e) {
                // put only throws for values JSON cannot hold, which the long and int values here
                // are not, so this path is not expected.
                throw new RuntimeException(e);
            }
        }
    }

    public void recordFlags(int i) {
        synchronized (this) {
            long currentTimeMillis = System.currentTimeMillis();
            // Maps the input to a bit: 4 gives 1, zero or negative gives 0, and any other value
            // gives 2.
            int flags = 2;
            if (i == 4) {
                flags = 1;
            } else if (i <= 0) {
                flags = 0;
            }
            LinkedList<JSONObject> records = getRecords(decrypt_string.decrypt(new int[]{10512, 99, 96, 79, 126, 117, 100}));
            if (records != null && records.size() > 0) {
                JSONObject last = records.getLast();
                // merge with the last record if it falls in the same hour
                if (last.optLong(decrypt_string.decrypt(new int[]{24079, 123}), 0L) / 3600000 == currentTimeMillis / 3600000) {
                    // Bits seen within the same hour accumulate; example: a 2 earlier in the hour
                    // and then an input of 4 store 2 | 1 = 3.
                    flags |= last.optInt(decrypt_string.decrypt(new int[]{23033, 143, 152, 149}), 0);
                    records.removeLast();
                }
            }
            JSONObject record = new JSONObject();
            try {
                record.put(decrypt_string.decrypt(new int[]{1156, 240}), currentTimeMillis);
                record.put(decrypt_string.decrypt(new int[]{16634, 140, 155, 150}), flags);
                addRecord(record, decrypt_string.decrypt(new int[]{32548, 87, 84, 123, 74, 65, 80}));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns an empty list when there are no preferences or no stored string, so callers never
     * get null from here.
     */
    private LinkedList<JSONObject> loadRecords(String str) {
        LinkedList<JSONObject> linkedList = new LinkedList<>();
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return linkedList;
        }
        String string = sharedPreferences.getString(str, decrypt_string.decrypt(new int[]{51712}));
        if (!TextUtils.isEmpty(string)) {
            // Splits the stored string on a separator; empty pieces are skipped.
            String[] split = string.split(decrypt_string.decrypt(new int[]{39580, 192, 224}));
            int length = split.length;
            for (int i = 0; i < length; i++) {
                String part = split[i];
                if (!TextUtils.isEmpty(part)) {
                    try {
                        linkedList.add(new JSONObject(part));
                    } catch (Exception e) {
                        // A piece that fails to parse is logged and dropped, so one bad entry does
                        // not lose the rest of the list.
                        LogUtils.log(decrypt_string.decrypt(new int[]{61493, 86, 86, 71, 89, 90, 82}), decrypt_string.decrypt(new int[]{1183, 254, 251, 251, 191, 243, 246, 236, 235, 191, 246, 235, 250, 242, 191, 249, 254, 246, 243, 250, 251}));
                    }
                }
            }
        }
        return linkedList;
    }

    /**
     * Writes each record followed by a separator; apply() commits the change asynchronously, and
     * nothing is written if the list or the preferences are null.
     */
    public void saveRecords(String str, LinkedList<JSONObject> linkedList) {
        if (linkedList != null && this.prefs != null) {
            StringBuilder sb = new StringBuilder();
            Iterator<JSONObject> it = linkedList.iterator();
            while (it.hasNext()) {
                JSONObject next = it.next();
                sb.append(next.toString());
                sb.append(decrypt_string.decrypt(new int[]{57655, 107, 75}));
            }
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putString(str, sb.toString());
            edit.apply();
        }
    }

    public LinkedList<JSONObject> getRecordsWithin(long maxAgeMillis) {
        // With zero, the stored list itself is returned rather than a copy, so changes made by the
        // caller alter the cache.
        if (maxAgeMillis == 0) {
            return this.primaryRecords;
        }
        LinkedList<JSONObject> linkedList = new LinkedList<>();
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject lastOlder = null;
        Iterator<JSONObject> it = this.primaryRecords.iterator();
        while (it.hasNext()) {
            JSONObject next = it.next();
            // Uses a strict comparison; example: with maxAgeMillis 1000, a record exactly 1000 ms
            // old counts as older and is excluded.
            if (currentTimeMillis - next.optLong(decrypt_string.decrypt(new int[]{23914, 30}), 0L) < maxAgeMillis) {
                linkedList.add(next);
            } else {
                lastOlder = next;
            }
        }
        // As in addRecord, when fewer than two records are young enough, the newest older one (the
        // last in list order) is put at the front.
        if (lastOlder != null && linkedList.size() < 2) {
            linkedList.addFirst(lastOlder);
        }
        return linkedList;
    }
}
