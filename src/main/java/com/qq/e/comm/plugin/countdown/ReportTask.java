/*
 * Runnable that sends the close report for a controller's ad, unless that controller has already
 * been released.
 */
package com.qq.e.comm.plugin.countdown;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

class ReportTask implements Runnable {
    final CountdownController controller;
    ReportTask(CountdownController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.isDestroyed()) {
            Logger2.log(CountdownController.TAG, decrypt_string.decrypt(new int[]{53664, 98518, 106358, 99994, 112591, 88134, 98929, 106278, 106777, 98395, 77484, 89721, 82028, 98934, 113704, 86090, 99080, 106777, 98395}));
            return;
        }
        // reportClose itself releases, so a later run of this task hits the destroyed check and
        // posts nothing again.
        controller.reportClose(controller.ad.getTraceId());
    }
}
