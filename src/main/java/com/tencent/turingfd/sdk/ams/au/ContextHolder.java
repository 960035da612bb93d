package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

/** The application context that the SDK's collectors read, under a lock on this class. */
public class ContextHolder {

    public static Context context;

    protected ContextHolder() {
    }
}
