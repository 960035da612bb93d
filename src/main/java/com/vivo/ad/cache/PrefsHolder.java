/*
 * Opens one private SharedPreferences file lazily and hands the same instance to every later
 * caller.
 */
package com.vivo.ad.cache;

import android.content.Context;

import com.common.decrypt_string;

class PrefsHolder {
    private static volatile android.content.SharedPreferences prefs;

    static android.content.SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                // The second check stops two threads that both saw null from opening the file
                // twice, and the context from the first call decides the instance.
                if (prefs == null) {
                    String name = decrypt_string.decrypt(new int[]{260, 119, 97, 103, 113, 118, 97, 91, 101, 116, 116, 119, 112, 107, 118, 97, 91, 103, 101, 103, 108, 97});
                    prefs = context.getSharedPreferences(name, 0);
                }
            }
        }
        return prefs;
    }
}
