package com.qq.e.comm.plugin.install;

import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** Runs an ad's click through a route of steps; the callback is the screen the click came from. */
interface ShowDispatcher {
    void execute(AdContext adContext, DownloadActionCallback callback);
}
