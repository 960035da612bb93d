package com.qq.e.dl.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main looper that the layout engine and its users post to.
 */
public class MainThreadHandler extends Handler {

    private static final class Holder {
        private static final MainThreadHandler INSTANCE = new MainThreadHandler();
    }

    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public static MainThreadHandler getInstance() {
        return Holder.INSTANCE;
    }
}
