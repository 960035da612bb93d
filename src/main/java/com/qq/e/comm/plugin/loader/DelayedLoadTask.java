/*
 * When run, submits a second task to the shared cached pool, so the caller's thread returns at
 * once while that task logs a fixed message and then calls gdtadv index 215 on the loader with
 * flagId and false.
 */
package com.qq.e.comm.plugin.loader;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import yaq.gdtadv;

class DelayedLoadTask implements Runnable {
    final AdLoader loader;
    final int flagId;

    DelayedLoadTask(AdLoader loader, int flagId) {
        this.loader = loader;
        this.flagId = flagId;
    }

    @Override
    public void run() {
        ThreadPools.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger2.log(decrypt_string.decrypt(new int[]{4160, 7, 4, 20, 3, 47, 46, 38, 41, 39}), decrypt_string.decrypt(new int[]{55536, 148, 149, 156, 145, 137, 165, 128, 148, 145, 132, 149}));
                // LoadCallback makes the same 215 call with true, so the last argument is what
                // sets this delayed path apart.
                gdtadv.getVresult(215, 1, loader, flagId, false);
            }
        });
    }
}
