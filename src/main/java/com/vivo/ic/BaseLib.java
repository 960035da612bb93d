package com.vivo.ic;

import android.content.Context;

/**
 * Start of the SDK's base library: remembers the application context and the tag of the module
 * that started it.
 */
public class BaseLib {

    private static volatile Context context;
    private static volatile String tag;

    public static void init(Context ctx, String moduleTag) {
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        tag = moduleTag;
    }
}
