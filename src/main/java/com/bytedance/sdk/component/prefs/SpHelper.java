/*
 * Reads and writes named SharedPreferences files and keeps a soft-referenced in-memory copy of
 * values it has written or loaded. An empty file name is replaced by a fixed default from
 * decrypt_string.decrypt, and both cache and preferences lookups go through getPrefsName, so the
 * two stay keyed alike. saveValue and getStringValue fill the cache; removeValue and clearAll
 * evict from it. hasKey, the typed getters and getAllValues read the preferences directly. The
 * garbage collector may drop the softly held cache at any time. Reads then fall back to the
 * preferences, and the next cacheValue rebuilds the cache.
 */
package com.bytedance.sdk.component.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SpHelper {
    // In-memory cache: prefs file name -> (key -> value)
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> cache;

    SpHelper() {
    }

    private static SharedPreferences getPreferences(Context context, String str) {
        if (context == null) {
            return null;
        }
        // Mode 0 is Context.MODE_PRIVATE. A null context yields null, which the typed getters turn
        // into their caller's default.
        return context.getSharedPreferences(getPrefsName(str), 0);
    }

    private static String getPrefsName(String str) {
        return TextUtils.isEmpty(str) ? decrypt_string.decrypt(new int[]{16551, 212, 215, 207, 194, 203, 215, 194, 213, 248, 211, 211, 200, 215, 194, 201, 198, 195, 212, 195, 204}) : str;
    }

    /**
     * Recreates the outer map when the reference was never set or its target was collected, which
     * loses everything cached before. The per-file map is then created on first use.
     */
    private static void cacheValue(String str, String str2, Object obj) {
        SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = cache;
        if (softReference == null || softReference.get() == null) {
            ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
            cache = new SoftReference<>(concurrentHashMap);
        }
        str = getPrefsName(str);
        ConcurrentHashMap<String, Map<String, Object>> concurrentHashMap2 = cache.get();
        if (concurrentHashMap2.get(str) == null) {
            concurrentHashMap2.put(str, new HashMap());
        }
        concurrentHashMap2.get(str).put(str2, obj);
    }

    /**
     * Only empties the map for one file; the file's entry stays in the outer map.
     */
    private static void clearCache(String str) {
        SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = cache;
        if (softReference != null && softReference.get() != null) {
            Map<String, Object> map = cache.get().get(getPrefsName(str));
            if (map != null) {
                map.clear();
            }
        }
    }

    /**
     * Returns null for a missing key, a missing file map or a collected cache alike, so callers
     * cannot tell a cached null from no entry.
     */
    private static Object getCachedValue(String str, String str2) {
        SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = cache;
        if (softReference != null) {
            ConcurrentHashMap<String, Map<String, Object>> concurrentHashMap = softReference.get();
            if (concurrentHashMap != null) {
                Map<String, Object> map = concurrentHashMap.get(getPrefsName(str));
                if (map != null) {
                    return map.get(str2);
                }
            }
        }
        return null;
    }

    static boolean hasKey(Context context, String str, String str2) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences != null && preferences.contains(str2);
    }

    private static String getStringPref(Context context, String str, String str2, String str3) {
        SharedPreferences preferences = getPreferences(context, str);
        // With no preferences (null context), the caller's default comes back unchanged; the other
        // typed getters follow the same rule.
        return preferences == null ? str3 : preferences.getString(str2, str3);
    }

    private static int getIntPref(Context context, String str, String str2, int i) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences == null ? i : preferences.getInt(str2, i);
    }

    private static float getFloatPref(Context context, String str, String str2, float f) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences == null ? f : preferences.getFloat(str2, f);
    }

    private static boolean getBooleanPref(Context context, String str, String str2, boolean z) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences == null ? z : preferences.getBoolean(str2, z);
    }

    private static long getLongPref(Context context, String str, String str2, long j) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences == null ? j : preferences.getLong(str2, j);
    }

    /**
     * Class-level synchronized, so the compare, write and cache update of concurrent saves do not
     * interleave. The value must be non-null because equals is called on it. Equality is
     * type-sensitive: saving Integer 5 twice writes once, while Integer 5 followed by Long 5L
     * writes again. At most one instanceof branch matches. A value of any other type applies an
     * empty edit but is still cached.
     */
    static synchronized <T> void saveValue(Context context, String str, String str2, T t) {
        SharedPreferences preferences = getPreferences(context, str);
        if (preferences == null) {
            return;
        }
        // Skip the write when the cached value is unchanged
        if (t.equals(getCachedValue(str, str2))) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        if (t instanceof Boolean) {
            edit.putBoolean(str2, (Boolean) t);
        }
        if (t instanceof String) {
            edit.putString(str2, (String) t);
        }
        if (t instanceof Integer) {
            edit.putInt(str2, (Integer) t);
        }
        if (t instanceof Long) {
            edit.putLong(str2, (Long) t);
        }
        if (t instanceof Float) {
            edit.putFloat(str2, (Float) t);
        }
        // apply updates the in-memory preferences at once and persists to disk asynchronously. The
        // cache is updated right after it.
        edit.apply();
        cacheValue(str, str2, t);
    }

    /**
     * A missing key loads null, which is cached and then concatenated, so the text starts with
     * "null". Because getCachedValue cannot tell that cached null from a miss, the next call loads
     * from the preferences again.
     */
    static String getStringValue(Context context, String str, String str2, String str3) {
        Object cachedValue = getCachedValue(str, str2);
        if (cachedValue != null) {
            return cachedValue + decrypt_string.decrypt(new int[]{40219});
        }
        Object loadValue = loadValue(context, str, str2, str3);
        cacheValue(str, str2, loadValue);
        return loadValue + decrypt_string.decrypt(new int[]{40219});
    }

    /**
     * hasKey runs first, so the 0, false and null defaults below never stand in for a missing key.
     * The type name is matched case-insensitively, an unmatched name returns null, and it must be
     * non-null since equalsIgnoreCase is called on it.
     */
    private static Object loadValue(Context context, String str, String str2, String str3) {
        String prefsName = getPrefsName(str);
        if (!hasKey(context, prefsName, str2)) {
            return null;
        }
        if (str3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{64865, 18, 21, 19, 8, 15, 6}))) {
            return getStringPref(context, prefsName, str2, null);
        }
        if (str3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{35241, 203, 198, 198, 197, 204, 200, 199}))) {
            return Boolean.valueOf(getBooleanPref(context, prefsName, str2, false));
        }
        if (str3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{25508, 205, 202, 208}))) {
            return Integer.valueOf(getIntPref(context, prefsName, str2, 0));
        }
        if (str3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{50661, 137, 138, 139, 130}))) {
            return Long.valueOf(getLongPref(context, prefsName, str2, 0L));
        }
        if (str3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{34673, 23, 29, 30, 16, 5}))) {
            return Float.valueOf(getFloatPref(context, prefsName, str2, 0.0f));
        }
        if (str3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{29818, 9, 14, 8, 19, 20, 29, 37, 9, 31, 14}))) {
            return getStringPref(context, prefsName, str2, null);
        }
        return null;
    }

    /**
     * Any Throwable is caught and ignored, so a failing removal returns silently. The cached value
     * is dropped only when the file's map exists and is non-empty.
     */
    static void removeValue(Context context, String str, String str2) {
        try {
            SharedPreferences preferences = getPreferences(context, str);
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor edit = preferences.edit();
            edit.remove(str2);
            edit.apply();
            SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = cache;
            if (softReference != null && softReference.get() != null) {
                String prefsName = getPrefsName(str);
                if (TextUtils.isEmpty(prefsName)) {
                    return;
                }
                Map<String, Object> map = cache.get().get(prefsName);
                if (map != null && map.size() != 0) {
                    map.remove(str2);
                    SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference2 = cache;
                    if (softReference2 != null && softReference2.get() != null) {
                        cache.get().put(prefsName, map);
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Unlike the other writers, this has no null check, so a null context makes edit() throw
     * NullPointerException. The file's cache is emptied after apply, so later reads go back to the
     * preferences.
     */
    static void clearAll(Context context, String str) {
        SharedPreferences.Editor edit = getPreferences(context, str).edit();
        edit.clear();
        edit.apply();
        clearCache(str);
    }

    /**
     * Reads the whole file straight from the preferences, bypassing the cache; a null context
     * throws here as in clearAll.
     */
    static Map<String, ?> getAllValues(Context context, String str) {
        return getPreferences(context, str).getAll();
    }
}
