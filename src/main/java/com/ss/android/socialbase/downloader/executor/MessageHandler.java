package com.ss.android.socialbase.downloader.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler that passes each message to a callback.
 */
public class MessageHandler extends Handler {
    private final Callback callback;

    public MessageHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMsg(msg);
        }
    }

    /**
     * Receives the handler's messages.
     */
    public interface Callback {
        void handleMsg(Message msg);
    }
}
