/*
 * Creates a random session id, stores it with its creation time, then fetches configuration for it
 * on a background thread by calling a method on a ContentProvider through the ContentResolver. The
 * reply is read from the returned Bundle as a JSON string; two optional long fields from it are
 * handed to CacheStore.saveTimestamps and the rest is only logged. Failures of the call or the
 * parse are caught and logged, so a sync never throws into the caller.
 */
package com.vivo.ad.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSync {
    /**
     * Created lazily by scheduleSync and then kept for the life of the process.
     */
    private static ExecutorService executor;

    /**
     * Runs on the executor thread, submitted by scheduleSync, never on the caller's thread.
     */
    private static void syncConfig(Context context, String sessionId, CacheStore store) {
        final String logTag = decrypt_string.decrypt(new int[]{36782, 230, 199, 202, 203, 253, 203, 205, 219, 220, 203, 248, 207, 194, 219, 203, 237, 193, 192, 192, 203, 205, 218});
        String url = decrypt_string.decrypt(new int[]{53847, 52, 56, 57, 35, 50, 57, 35, 109, 120, 120, 52, 56, 58, 121, 53, 53, 60, 121, 54, 39, 39, 36, 35, 56, 37, 50, 121, 39, 37, 56, 33, 62, 51, 50, 37, 121, 54, 39, 39, 36, 35, 54, 35, 34, 36});
        boolean success = false;
        try {
            Uri uri = Uri.parse(url);
            Bundle bundle = new Bundle();
            String keySid = decrypt_string.decrypt(new int[]{48165, 83, 68, 73, 80, 64});
            bundle.putString(keySid, sessionId);
            ContentResolver resolver = context.getContentResolver();
            String method = decrypt_string.decrypt(new int[]{16378, 143, 138, 158, 155, 142, 159, 169, 159, 153, 143, 136, 159, 172, 155, 150, 143, 159});
            Bundle result = resolver.call(uri, method, null, bundle);
            // A null result skips all parsing, leaving success false so the final log line is
            // written.
            if (result != null) {
                String resultKey = decrypt_string.decrypt(new int[]{35657, 59, 44, 58, 60, 37, 61, 3, 58, 38, 39});
                String jsonString = result.getString(resultKey);
                Logger.logInfo(logTag, decrypt_string.decrypt(new int[]{11973, 183, 160, 182, 176, 169, 177, 143, 182, 170, 171, 255}) + jsonString);
                if (!TextUtils.isEmpty(jsonString)) {
                    // Success is set before parsing, so a reply that is not valid JSON still
                    // counts as received and only the JSONException log line appears.
                    success = true;
                    JSONObject json = new JSONObject(jsonString);
                    int code = json.optInt(decrypt_string.decrypt(new int[]{17067, 200, 196, 207, 206}));
                    String message = json.optString(decrypt_string.decrypt(new int[]{19554, 15, 7, 17, 17, 3, 5, 7}));
                    // optLong returns -1 for a missing or non-numeric field, which saveTimestamps
                    // ignores, so a reply without either field leaves the stored values as they
                    // were.
                    long newCloseInterval = json.optLong(decrypt_string.decrypt(new int[]{5053, 201, 201, 209, 238, 216, 222, 210, 211, 217}), -1L);
                    long newOpenInterval = json.optLong(decrypt_string.decrypt(new int[]{14695, 18, 23, 3, 6, 19, 2, 43, 14, 10, 14, 19}), -1L);
                    store.saveTimestamps(newCloseInterval, newOpenInterval);
                    Logger.logInfo(decrypt_string.decrypt(new int[]{32330, 43, 58, 58, 3, 36, 44, 37}), decrypt_string.decrypt(new int[]{9133, 206, 194, 201, 200, 151}) + code + decrypt_string.decrypt(new int[]{29956, 40, 105, 97, 119, 119, 101, 99, 97, 62}) + message + decrypt_string.decrypt(new int[]{13232, 156, 196, 196, 220, 138}) + newCloseInterval + decrypt_string.decrypt(new int[]{51318, 90, 3, 6, 18, 23, 2, 19, 58, 31, 27, 31, 2, 76}) + newOpenInterval);
                }
            }
        } catch (JSONException e) {
            Logger.logError(logTag, decrypt_string.decrypt(new int[]{23598, 104, 79, 71, 66, 28}), e);
        } catch (Exception e) {
            Logger.logError(logTag, decrypt_string.decrypt(new int[]{63688, 142, 169, 161, 164, 249}), e);
        }
        if (!success) {
            Logger.logInfo(logTag, decrypt_string.decrypt(new int[]{32666, 238, 232, 251, 244, 233, 252, 255, 232, 186, 220, 251, 243, 246}));
        }
    }

    /**
     * The new id and now are stored before the sync is queued, so the returned id is usable at
     * once even if the sync later fails.
     */
    static String scheduleSync(final Context context, final CacheStore store, long now) {
        int rnd = new Random().nextInt();
        // If the random value is Integer.MIN_VALUE, Math.abs returns it unchanged, so the id then
        // begins with a minus sign; otherwise it is a non-negative decimal string.
        final String sessionId = Integer.toString(Math.abs(rnd));
        store.saveSession(sessionId, now);
        if (executor == null) {
            // Core size 0, max 1 and an unbounded queue mean syncs run one at a time on at most
            // one thread, which exits after three idle seconds and is recreated for the next task.
            // The null check is not locked here; the caller shown, obtainSession, holds the
            // SessionCache class lock.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                syncConfig(context, sessionId, store);
            }
        });
        return sessionId;
    }
}
