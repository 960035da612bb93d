/*
 * Logs the name of the running thread, then calls DeviceIdUtil.refresh with the refreshing flag
 * set to true before the call and false after it.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

final class RefreshRunnable implements Runnable {
    RefreshRunnable() {
    }

    @Override
    public void run() {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{52728, 141, 136, 156, 153, 140, 157, 216, 172, 141, 138, 145, 150, 159, 177, 188, 216, 145, 150, 216, 221, 139, 194, 216}), new Object[]{Thread.currentThread().getName()});
        DeviceIdUtil.setRefreshing(true);
        DeviceIdUtil.refresh();
        DeviceIdUtil.setRefreshing(false);
    }
}
