/*
 * Reads five integer extras from the current sticky broadcast for an action decoded at run time.
 * It returns them in a map keyed by decoded names, using the context held in AppContextHolder. A
 * failure gives an empty map instead of an exception.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class StickyBroadcastInfo {

    /**
     * 读取粘性广播 Intent 中的若干整型附加值，失败时返回已收集的部分
     */
    public static Map<String, Integer> buildRequestId() {
        // These three decoded names are used both as extra keys in the Intent and as keys in the
        // result map.
        String key1 = decrypt_string.decrypt(new int[]{5088, 147, 131, 129, 140, 133});
        String key2 = decrypt_string.decrypt(new int[]{37745, 29, 20, 7, 20, 29});
        String key3 = decrypt_string.decrypt(new int[]{44836, 87, 80, 69, 80, 81, 87});
        Map<String, Integer> result = new HashMap<>();
        Context context = AppContextHolder.context;
        // Without a stored context nothing can be queried.
        if (context == null) {
            return result;
        }
        String action = decrypt_string.decrypt(new int[]{11963, 218, 213, 223, 201, 212, 210, 223, 149, 210, 213, 207, 222,
                213, 207, 149, 218, 216, 207, 210, 212, 213, 149, 249, 250, 239, 239, 254, 233, 226, 228, 248, 243, 250,
                245, 252, 254, 255});
        Intent stickyIntent = null;
        try {
            // 以空接收者注册，只取回当前的粘性广播
            stickyIntent = context.registerReceiver(null, new IntentFilter(action));
            // A null Intent means no sticky broadcast exists yet for this action.
            if (stickyIntent == null) return result;
            int firstValue = stickyIntent.getIntExtra(key3, 0);
            int secondValue = stickyIntent.getIntExtra(key2, 0);
            // Missing extras read as 0, except this one, which reads as 100.
            int thirdValue = stickyIntent.getIntExtra(key1, 100);
            String key4 = decrypt_string.decrypt(new int[]{20804, 48, 33, 41, 52, 33, 54, 37, 48, 49, 54, 33});
            int fourthValue = stickyIntent.getIntExtra(key4, 0);
            String key5 = decrypt_string.decrypt(new int[]{19635, 197, 220, 223, 199, 210, 212, 214});
            int fifthValue = stickyIntent.getIntExtra(key5, 0);
            // All five values are read before any is put, so a throw while reading leaves the map
            // empty.
            result.put(key3, firstValue);
            result.put(key2, secondValue);
            result.put(key1, thirdValue);
            String key6 = decrypt_string.decrypt(new int[]{24007, 179, 162, 170, 183});
            // The fourth and fifth values are stored under keys other than the extra names they
            // were read with.
            result.put(key6, fourthValue);
            String key7 = decrypt_string.decrypt(new int[]{53437, 203, 210, 209});
            result.put(key7, fifthValue);
        } catch (Exception ignored) {
        }
        return result;
    }

}
