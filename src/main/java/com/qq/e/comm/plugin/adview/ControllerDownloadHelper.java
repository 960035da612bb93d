package com.qq.e.comm.plugin.adview;

import android.content.Context;

import com.qq.e.comm.plugin.i.download.DownloadConfirmHelper;

/** The download confirmations of one controller's ad (AdController), kept with its holder. */
class ControllerDownloadHelper extends DownloadConfirmHelper {
    final AdController controller;
    final AdHolder holder;

    ControllerDownloadHelper(AdController controller, Context context, AdHolder holder) {
        super(context);
        this.controller = controller;
        this.holder = holder;
    }
}
