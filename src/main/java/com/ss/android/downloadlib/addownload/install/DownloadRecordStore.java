/*
 * Stores a list of download records in a private SharedPreferences file as a single JSON object
 * string. loadRecords parses that object back into a CopyOnWriteArrayList and drops entries that
 * do not convert. saveRecords rebuilds the whole object from the list on every call, and
 * clearRecord overwrites the stored value. All three get the preferences through
 * DownloadGlobals.getContext(), using the name and key the caller passes.
 */
package com.ss.android.downloadlib.addownload.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadRecord;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

class DownloadRecordStore {

    CopyOnWriteArrayList<DownloadRecord> loadRecords(String spName, String spKey) {
        CopyOnWriteArrayList<DownloadRecord> records = new CopyOnWriteArrayList<>();
        try {
            SharedPreferences sp = DownloadGlobals.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
            // A missing key falls back to the given default; when the resulting text is empty, the
            // method returns an empty list without parsing.
            String mapStr = sp.getString(spKey, decrypt_string.decrypt(new int[]{58407}));

            if (TextUtils.isEmpty(mapStr)) {
                return records;
            }
            JSONObject object = new JSONObject(mapStr);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                final JSONObject downloadRecordJson = object.optJSONObject(key);
                DownloadRecord record = DownloadRecord.fromJson(downloadRecordJson);
                // Entries that DownloadRecord.fromJson does not turn into a record are skipped
                // rather than failing the whole load.
                if (record != null) {
                    records.add(record);
                }
            }

        } catch (Exception e) {
            // A parse failure part-way through still returns the records collected before the
            // failure.
            e.printStackTrace();
        }
        return records;
    }

    void saveRecords(String spName, String spKey, CopyOnWriteArrayList<DownloadRecord> records) {
        if (records == null) {
            return;
        }
        JSONObject recordJson = new JSONObject();

        try {
            // Records are keyed by their startBytes value
            for (DownloadRecord record : records) {
                if (record != null) {
                    // Because startBytes is the JSON key, two records with equal startBytes end up
                    // as one entry, and the later one in list order wins.
                    recordJson.put(String.valueOf(record.startBytes), record.toJson());
                }
            }
        } catch (Exception e) {
            // A serialization failure stops the loop, but the entries already put are still
            // written below.
            e.printStackTrace();
        }
        SharedPreferences sp = DownloadGlobals.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // apply() commits to memory at once and writes to disk in the background, so the method
        // does not block on I/O.
        sp.edit().putString(spKey, recordJson.toString()).apply();
    }

    void clearRecord(String spName, String spKey) {
        // With an empty name or key nothing is written.
        if (TextUtils.isEmpty(spKey) || TextUtils.isEmpty(spName)) {
            return;
        }
        SharedPreferences sp = DownloadGlobals.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        sp.edit().putString(spKey, decrypt_string.decrypt(new int[]{50302})).apply();

    }
}
