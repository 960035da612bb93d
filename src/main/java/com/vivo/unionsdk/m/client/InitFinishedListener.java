/*
 * Finishes the second timing phase. When the client's initialization ends, it forwards the event
 * to the callback stored on SdkManager, if there is one. It then writes the elapsed init time into
 * the shared stability record and logs the record.
 */
package com.vivo.unionsdk.m.client;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

/**
 * 客户端初始化完成后的回调
 */
class InitFinishedListener implements SdkInitCallback {

    final long startTime;
    final ClientReadyListener readyListener;

    InitFinishedListener(ClientReadyListener readyListener, long initStartTimeMillis) {
        this.readyListener = readyListener;
        this.startTime = initStartTimeMillis;
    }

    @Override
    public void onInitFinished() {
        // initCallback stays null unless setInitCallback was called, so it is checked before
        // forwarding.
        if (readyListener.sdkManager.initCallback != null) {
            readyListener.sdkManager.initCallback.onInitFinished();
        }
        readyListener.record.initMillis = System.currentTimeMillis() - startTime;
        LOG.d(decrypt_string.decrypt(new int[]{62634, 249, 206, 193, 227, 196, 195, 222, 231, 203, 196, 203, 205,
                        207, 216}),
                decrypt_string.decrypt(new int[]{10834, 59, 60, 59, 38, 114, 38, 61, 38, 51, 62, 114, 49, 61, 33, 38,
                        114, 38, 59, 63, 55, 111}) + String.valueOf(readyListener.record));
    }
}
