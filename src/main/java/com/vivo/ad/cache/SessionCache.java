/*
 * Returns a session id that is reused until it ages past an expire interval, after which a new id
 * is created and a config sync is started for it. Age is measured in seconds from the stored last
 * update time; when it passes the refresh interval but not the expire one, the stored time moves
 * to now so the same id lives longer. State lives in CacheStore, and the method is synchronized so
 * concurrent callers see one consistent read-then-write.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

public class SessionCache {
    // Reuses the stored session while it is younger than the expire interval; otherwise creates a new one.
    public static synchronized String obtainSession(Context context, SharedPreferences prefs) {
        CacheStore cacheStore = CacheStore.create(context, prefs);
        long now = System.currentTimeMillis();
        String sessionId = cacheStore.getSessionId();
        long last = cacheStore.getLastUpdateTime();
        // Math.abs keeps the age positive if the clock moved backwards; for example a last update
        // 30,000,000 ms ago gives 30,000 seconds, past the default expire of 28,800, while
        // 20,000,000 ms gives 20,000 seconds, which only passes the default refresh of 14,400.
        long delta = Math.abs(now - last) / 1000L;
        // A missing id forces a new session regardless of the stored time.
        if (TextUtils.isEmpty(sessionId) || delta > cacheStore.getExpireInterval()) {
            String newId = ConfigSync.scheduleSync(context, cacheStore, now);
            // Log strings are only decrypted and joined when debug is on.
            if (Logger.debug) {
                String log1 = decrypt_string.decrypt(new int[]{56561, 157, 144, 131, 150, 148, 209, 133, 153, 148, 159, 209, 191, 221, 209, 150, 148, 159, 148, 131, 144, 133, 148, 176, 159, 149, 165, 131, 144, 159, 130, 151, 148, 131, 165, 158, 176, 129, 129, 162, 133, 158, 131, 148, 209, 135, 144, 157, 132, 148, 204});
                String log2 = decrypt_string.decrypt(new int[]{33298, 62, 126, 115, 97, 102, 71, 97, 119, 70, 123, 127, 119, 47});
                long expire = cacheStore.getExpireInterval();
                String log3 = decrypt_string.decrypt(new int[]{28008, 68, 38, 85});
                String tag = decrypt_string.decrypt(new int[]{11277, 69, 100, 105, 104, 94, 104, 110, 120, 127, 104, 91, 108, 97, 120, 104, 64, 108, 99, 108, 106, 104, 127});
                String message = log1 + newId + log2 + last + log3 + expire;
                Logger.logInfo(tag, message);
            }
            return newId;
        }
        // Reached only with an unexpired id, so this branch can be taken only while the refresh
        // interval is below the expire interval.
        if (delta > cacheStore.getRefreshInterval()) {
            cacheStore.setLastUpdateTime(now);
            if (Logger.debug) {
                String log1 = decrypt_string.decrypt(new int[]{41793, 45, 32, 51, 38, 36, 97, 53, 41, 32, 47, 97, 12, 109, 97, 52, 49, 37, 32, 53, 36, 13, 32, 50, 53, 20, 50, 36, 21, 40, 44, 36, 50, 53, 32, 44, 49, 97, 55, 32, 45, 52, 36, 124});
                String log2 = decrypt_string.decrypt(new int[]{49069, 129, 193, 204, 222, 217, 225, 204, 222, 217, 248, 222, 200, 249, 196, 192, 200, 144});
                String log3 = decrypt_string.decrypt(new int[]{54613, 121, 24, 104});
                long refresh = cacheStore.getRefreshInterval();
                String tag = decrypt_string.decrypt(new int[]{50884, 140, 173, 160, 161, 151, 161, 167, 177, 182, 161, 146, 165, 168, 177, 161, 137, 165, 170, 165, 163, 161, 182});
                String message = log1 + sessionId + log2 + last + log3 + refresh;
                Logger.logInfo(tag, message);
            }
        } else if (Logger.debug) {
            String log1 = decrypt_string.decrypt(new int[]{49794, 241, 239, 227, 238, 238, 231, 240, 162, 246, 234, 227, 236, 162, 207, 174, 162, 230, 237, 162, 236, 237, 246, 234, 235, 236, 229, 162, 244, 227, 238, 247, 231, 191});
            String log2 = decrypt_string.decrypt(new int[]{42662, 138, 202, 199, 213, 210, 243, 213, 195, 242, 207, 203, 195, 155});
            String log3 = decrypt_string.decrypt(new int[]{57732, 168, 201, 185});
            long refresh = cacheStore.getRefreshInterval();
            String tag = decrypt_string.decrypt(new int[]{18775, 31, 62, 51, 50, 4, 50, 52, 34, 37, 50, 1, 54, 59, 34, 50, 26, 54, 57, 54, 48, 50, 37});
            String message = log1 + sessionId + log2 + last + log3 + refresh;
            Logger.logInfo(tag, message);
        }
        // Returns the stored id whether or not its time was refreshed.
        return sessionId;
    }
}
