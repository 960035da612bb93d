package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/** A handler on a player's worker looper that hands each message to the player. */
public class VideoHandler extends Handler {
    public VideoHandler(Handler.Callback callback, Looper looper) {
        super(looper, callback);
    }
}
