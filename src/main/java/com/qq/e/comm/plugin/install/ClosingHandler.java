package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The standard route's closing step: the screen lets go of the click; the click is not done by it. */
class ClosingHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return true;
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        callback.onRelease();
        return false;
    }
}
