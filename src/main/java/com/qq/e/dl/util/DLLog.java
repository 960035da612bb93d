package com.qq.e.dl.util;

import com.qq.e.dl.value.ValueRegistry;

import com.qq.ads.comm.plugin.util.Logger2;

/** The layout engine's log of a template value that could not be used. */
public class DLLog {

    public static void report(String tag, String message) {
        Logger2.warn(tag, message);
        ValueRegistry.notifyError(tag, message);
    }
}
