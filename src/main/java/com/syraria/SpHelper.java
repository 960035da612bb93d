package com.syraria;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics helpers' preferences file, in the context that ContextHolder holds.
 */
public class SpHelper {
    private static SpHelper instance;
    public final SharedPreferences prefs;

    private SpHelper(Context context) {
        prefs = context.getSharedPreferences("syraria_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SpHelper getInstance() {
        if (instance == null) {
            instance = new SpHelper(ContextHolder.appContext);
        }
        return instance;
    }
}
