package com.qq.e.comm.plugin.install;

import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** One step of a click's route: whether it applies, and running it (true: the click is done). */
interface ShowHandler {
    boolean canHandle(AdContext adContext);

    boolean handle(AdContext adContext, DownloadActionCallback callback);
}
