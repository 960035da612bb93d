package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class MainThreadHelper {

    private static final MainThreadHelper INSTANCE = new MainThreadHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadHelper getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public Handler getHandler() {
        return handler;
    }
}
