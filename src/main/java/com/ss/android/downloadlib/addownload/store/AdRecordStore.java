/*
 * Persists AdDownloadInfo records in a private SharedPreferences file, one entry per model id with
 * the record's JSON as the value. Writes and removals are queued on DownloadExecutors and
 * committed with apply, so they finish after the call returns. loadAll reads synchronously and is
 * what DownloadCache uses to refill its ad map.
 */
package com.ss.android.downloadlib.addownload.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdRecordStore {

    private AdRecordStore() {}

    public static AdRecordStore getInstance() {
        return SingletonHolder.instance;
    }

    private SharedPreferences getPrefs() {
        return DownloadGlobals.getContext()
                .getSharedPreferences(decrypt_string.decrypt(new int[]{65406, 13, 14, 33, 31, 26, 33, 26, 17, 9, 16, 18, 17, 31, 26, 33, 27, 8, 27, 16, 10}), Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh map from every stored entry. A key that is not a number, a value that does
     * not parse or a non-positive id is skipped, and errors are only printed, so one bad entry
     * does not stop the rest from loading.
     */
    ConcurrentHashMap<Long, AdDownloadInfo> loadAll() {
        ConcurrentHashMap<Long, AdDownloadInfo> result = new ConcurrentHashMap<>();
        Map<String, ?> entries = getPrefs().getAll();
        if (entries == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            try {
                long id = Long.valueOf(entry.getKey());
                AdDownloadInfo info =
                        AdDownloadInfo.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (id > 0 && info != null) {
                    result.put(id, info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Wraps the single record in a list so it follows the same asynchronous path as saveAll.
     */
    public void save(AdDownloadInfo info) {
        List<AdDownloadInfo> list = new ArrayList<>();
        list.add(info);
        saveAll(list);
    }

    /**
     * The lock covers only the scheduling. The collection is read when the queued task runs, so
     * its contents at that moment are what get written.
     */
    public synchronized void saveAll(final Collection<AdDownloadInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }

        DownloadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getPrefs().edit();
                for (AdDownloadInfo info : infos) {
                    // A null record cannot be serialized and id 0 gives no usable key, so both are
                    // left out.
                    if (info == null || info.getModelId() == 0) {
                        continue;
                    }
                    // Keys are the decimal model id, which is what loadAll parses back and what
                    // removeAll expects.
                    editor.putString(String.valueOf(info.getModelId()), info.toJson().toString());
                }
                editor.apply();
            }
        }, true);
    }

    /**
     * Ids must be the string form of model ids, as DownloadCache.removeAds builds them; removing a
     * key that is not stored has no effect.
     */
    public void removeAll(final List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        DownloadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getPrefs().edit();
                for (String id : ids) {
                    editor.remove(id);
                }
                editor.apply();
            }
        }, true);
    }

    /**
     * Holder class gives lazy, thread-safe creation through class initialization.
     */
    private static class SingletonHolder {
        private static AdRecordStore instance = new AdRecordStore();
    }

}
