package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/** The game's application context, as the client was made with it. */
public class ContextProvider {

    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context value) {
        context = value == null ? null : value.getApplicationContext();
    }
}
