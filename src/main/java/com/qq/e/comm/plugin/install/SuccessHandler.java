package com.qq.e.comm.plugin.install;

import com.qq.ads.comm.plugin.util.AdReportUtil;

import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** Runs once a step has done the click: the ad and its start become the current ones that its
 * later reports are timed from. */
class SuccessHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return adContext.adInfo != null;
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        AdReportUtil.setCurrentAd(adContext);
        return true;
    }
}
