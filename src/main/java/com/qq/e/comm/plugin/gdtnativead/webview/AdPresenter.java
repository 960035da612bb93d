/*
 * Turns one ad object into a set of report calls. Each lifecycle method forwards to ReportUtil
 * with a ReportParams built once from the ad, and always passes 0 as the second argument.
 * reportLoadStart stores a timestamp in lastShowTime that reportFinish later subtracts to report
 * an elapsed time, so reportFinish measures a real duration only after a load start.
 */
package com.qq.e.comm.plugin.gdtnativead.webview;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.TaskStore;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.ReportUtil;

class AdPresenter implements Presenter {

    private final AdInfo2 adObject;
    private final ReportParams reporter;
    /**
     * Written only by reportLoadStart; until then it is 0, and the duration computed in
     * reportFinish equals the current time in milliseconds.
     */
    private long lastShowTime;

    public AdPresenter(AdInfo2 adInfo) {
        this.adObject = adInfo;
        this.reporter = ReportParams.from(adInfo);
    }

    @Override
    public AdInfo2 getAdObject() {
        return adObject;
    }

    @Override
    public void reportCode(int what) {
        ReportExtras param = new ReportExtras()
                .put(decrypt_string.decrypt(new int[]{1517,152,159,129}), getPageUrl());
        ReportUtil.sendCode(reporter, 0, what, param);
    }

    @Override
    public void reportMessage(String input) {
        ReportExtras param = new ReportExtras()
                .put(decrypt_string.decrypt(new int[]{11616,21,18,12}), input);
        ReportUtil.sendMessage(reporter, 0, 0, param);
    }

    @Override
    public String getPageUrl() {
        // Only TaskStore ads carry a URL; any other ad object gets a fixed fallback string.
        if (adObject instanceof TaskStore) {
            return ((TaskStore) adObject).getUrl();
        }
        return decrypt_string.decrypt(new int[]{43898});
    }

    @Override
    public void reportShow() {
        ReportUtil.show(reporter, 0);
    }

    @Override
    public void reportHide() {
        ReportUtil.hide(reporter, 0);
    }

    @Override
    public void reportFinish() {
        ReportUtil.finish(reporter, 0);

        // A second, separate report under id 2020030 carries the milliseconds since the last
        // reportLoadStart; e.g. a load start at 1000 and a finish at 4500 give 3500.
        FilterParam param = new FilterParam(2020030);
        param.setLong(System.currentTimeMillis() - lastShowTime);
        param.setReportParams(reporter);

        ReportManager.report(param);
    }

    @Override
    public void reportPause() {
        ReportUtil.pause(reporter, 0);
    }

    @Override
    public void reportResume() {
        ReportUtil.resume(reporter, 0);
    }

    @Override
    public void reportLoadStart() {
        lastShowTime = System.currentTimeMillis();
        ReportUtil.loadStart(reporter, 0);
    }

}
