/*
 * Worker thread for the preload pool: it lowers itself to Android background priority before
 * running its Runnable. If setting the priority fails, the error is printed and the Runnable still
 * runs.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.Process;

import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

class PreloadThread extends NamedThread {

    final PreloadThreadFactory factory;

    PreloadThread(final PreloadThreadFactory factory, final Runnable r) {
        super(r, decrypt_string.decrypt(new int[]{42456, 136, 170, 189, 180, 183, 185, 188, 189, 170, 252, 236, 252, 233}));
        this.factory = factory;
    }

    @Override
    public void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // NamedThread's run then executes the Runnable given to the constructor.
        super.run();
    }
}
