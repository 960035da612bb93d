/*
 * Wraps one SharedPreferences instance and reads or writes a few long and string entries under
 * decrypted keys, giving SessionCache and ConfigSync typed accessors for the session id, its last
 * update time and interval settings. Reads fall back to fixed defaults when an entry is absent.
 * Every write goes through an editor committed with apply, so the disk write is asynchronous while
 * later reads through the same instance see the new values at once.
 */
package com.vivo.ad.cache;

import android.content.Context;

import com.common.decrypt_string;

class CacheStore {
    private android.content.SharedPreferences preferences;

    private CacheStore(android.content.SharedPreferences prefs) {
        this.preferences = prefs;
    }

    /**
     * A caller may pass its own preferences; when it passes null the process-wide instance from
     * PrefsHolder is used, so stores created that way all share one backing file.
     */
    static CacheStore create(Context context, android.content.SharedPreferences prefs) {
        if (prefs == null) {
            prefs = PrefsHolder.getPrefs(context);
        }
        return new CacheStore(prefs);
    }

    private android.content.SharedPreferences getPreferences() {
        return preferences;
    }

    long getRefreshInterval() {
        String key = decrypt_string.decrypt(new int[]{32265, 90, 76, 74, 92, 91, 76, 86, 92, 89, 77, 72, 93, 76, 86, 93, 64, 68, 76, 86, 69, 64, 68, 64, 93, 86, 90, 76, 74, 70, 71, 77});
        // Defaults to 14400 when unset; SessionCache compares this against an age in seconds, so
        // the default means four hours.
        return getPreferences().getLong(key, 14400L);
    }

    String getSessionId() {
        String key = decrypt_string.decrypt(new int[]{10788, 119, 97, 103, 113, 118, 97, 123, 104, 101, 119, 112, 123, 119, 97, 103, 113, 118, 97, 123, 114, 101, 104, 113, 97});
        // Null when no session has been stored yet, which SessionCache treats as a reason to
        // create one.
        return getPreferences().getString(key, null);
    }

    long getLastUpdateTime() {
        String key = decrypt_string.decrypt(new int[]{55974, 245, 227, 229, 243, 244, 227, 249, 234, 231, 245, 242, 249, 243, 245, 227, 249, 242, 239, 235, 227, 245, 242, 231, 235, 246});
        return getPreferences().getLong(key, 0L);
    }

    void saveTimestamps(long minInterval, long maxInterval) {
        // No editor is opened when neither value is positive; ConfigSync passes -1 for missing
        // reply fields, so those end here.
        if (minInterval <= 0L && maxInterval <= 0L) return;
        android.content.SharedPreferences.Editor editor = getPreferences().edit();
        // Each value is written only when positive, so a zero or negative one leaves its stored
        // entry unchanged.
        if (minInterval > 0L) {
            String keyClose = decrypt_string.decrypt(new int[]{44049, 66, 84, 82, 68, 67, 84, 78, 67, 84, 68, 66, 84, 78, 69, 88, 92, 84, 78, 66, 84, 82, 94, 95, 85});
            editor.putLong(keyClose, minInterval);
        }
        if (maxInterval > 0L) {
            String keyOpen = decrypt_string.decrypt(new int[]{2468, 247, 225, 231, 241, 246, 225, 251, 241, 244, 224, 229, 240, 225, 251, 240, 237, 233, 225, 251, 232, 237, 233, 237, 240, 251, 247, 225, 231, 235, 234, 224});
            editor.putLong(keyOpen, maxInterval);
        }
        editor.apply();
    }

    /**
     * Records a time without touching the session id; SessionCache calls this to extend the life
     * of a session it keeps.
     */
    void setLastUpdateTime(long time) {
        android.content.SharedPreferences.Editor editor = getPreferences().edit();
        String key = decrypt_string.decrypt(new int[]{53558, 101, 115, 117, 99, 100, 115, 105, 122, 119, 101, 98, 105, 99, 101, 115, 105, 98, 127, 123, 115, 101, 98, 119, 123, 102});
        editor.putLong(key, time);
        editor.apply();
    }

    long getExpireInterval() {
        String key = decrypt_string.decrypt(new int[]{19952, 163, 181, 179, 165, 162, 181, 175, 162, 181, 165, 163, 181, 175, 164, 185, 189, 181, 175, 163, 181, 179, 191, 190, 180});
        // Defaults to 28800 seconds, eight hours, when unset.
        return getPreferences().getLong(key, 28800L);
    }

    void saveSession(String sessionId, long updateTime) {
        // The id and its time go into one editor, so they are applied together.
        android.content.SharedPreferences.Editor editor = getPreferences().edit();
        String sessionKey = decrypt_string.decrypt(new int[]{60679, 84, 66, 68, 82, 85, 66, 88, 75, 70, 84, 83, 88, 84, 66, 68, 82, 85, 66, 88, 81, 70, 75, 82, 66});
        editor.putString(sessionKey, sessionId);
        String updateKey = decrypt_string.decrypt(new int[]{19254, 101, 115, 117, 99, 100, 115, 105, 122, 119, 101, 98, 105, 99, 101, 115, 105, 98, 127, 123, 115, 101, 98, 119, 123, 102});
        editor.putLong(updateKey, updateTime);
        editor.apply();
    }
}
