/*
 * Decides when a keyed task is due again by keeping durations and timestamps in shared
 * preferences. saveInterval stores a duration and the current time under two keys built from one
 * base. isDue reads a duration and a last time for a caller's base key and compares the elapsed
 * seconds. PrefStore puts its own prefix on every key and keeps longs as strings in SpHelper's
 * preferences. Reads and writes only reach storage when DeviceUtils reports the main process;
 * otherwise writes are dropped and reads give the default.
 */
package com.syraria;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;

public class AppCache {
    public static volatile AppCache instance;
    public final Context context;
    public final PrefStore store;

    public AppCache(Context context) {
        this.context = context.getApplicationContext();
        // Every key this cache touches is prefixed by this store's name.
        this.store = new PrefStore(decrypt_string.decrypt(new int[]{11905,192,219,217}));
    }

    public void saveInterval(long val) {
        store.putLong(decrypt_string.decrypt(new int[]{1318,85,75,71,84,82,121})+decrypt_string.decrypt(new int[]{25294,167,160,186,171,188,184,175,162}), val);
        // The timestamp is written right after the duration, so both share one base key and differ
        // only in suffix.
        store.putLong(decrypt_string.decrypt(new int[]{1318,85,75,71,84,82,121})+decrypt_string.decrypt(new int[]{6372,144,151}), System.currentTimeMillis());
    }

    public long getInterval() {
        return store.getLong(decrypt_string.decrypt(new int[]{48698,73,87,91,72,78,101,86,89}), 0);
    }

    public final boolean isDue(String key) {
        long wait = store.getLong(key + decrypt_string.decrypt(new int[]{6538,227,228,254,239,248,252,235,230}), 0);
        // A missing, zero or negative duration means no wait is set, so the task counts as due.
        if (wait <= 0) {
            return true;
        }

        long last = store.getLong(key + decrypt_string.decrypt(new int[]{38014,10,13}), 0);
        // Elapsed time is in whole seconds, and abs keeps it positive if the stored time is ahead
        // of the clock; e.g. last written 10,500 ms ago gives 10, so a wait of 30 is not yet due.
        long gap = Math.abs(System.currentTimeMillis() - last) / 1000L;

        return gap >= wait;
    }

    /**
     * Prefixed key/value store; values are only read or written from the main process.
     */
    public class PrefStore {
        public final String prefix;

        public PrefStore(String filename) {
            // An empty or null name is kept as is; otherwise a separator is appended before keys
            // are joined on.
            this.prefix = TextUtils.isEmpty(filename) ? filename : filename + decrypt_string.decrypt(new int[]{22676,203});
        }

        public final void putString(final String key, final String value) {
            try {
                // Outside the main process the write is skipped without any error.
                if (DeviceUtils.isMainProcess(ContextHolder.appContext)) {
                    final SpHelper instance = SpHelper.getInstance();
                    if (!TextUtils.isEmpty(key)) {
                        // apply() commits asynchronously, so a read straight after still sees the
                        // in-memory value.
                        instance.prefs.edit().putString(key, value).apply();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        public void putLong(String key, long value) {
            // Longs are kept as decimal strings and parsed back in getLong.
            putString(prefix + key, String.valueOf(value));
        }


        public long getLong(String key, long defaultValue) {
            String apply = prefix + key;
            long out = defaultValue;
            String value = String.valueOf(defaultValue);
            try {
                try {
                    if (DeviceUtils.isMainProcess(ContextHolder.appContext)) {
                        SpHelper instance = SpHelper.getInstance();
                        // The default is passed as a string, so a missing key parses back to
                        // defaultValue.
                        value = instance.prefs.getString(apply, value);
                    }
                } catch (Exception readError) {
                    readError.printStackTrace();
                }
                // A stored value that is not a number, e.g. "abc", fails here and the default is
                // returned.
                return Long.parseLong(value);
            } catch (Exception parseError) {
                return out;
            }
        }


    }
}
