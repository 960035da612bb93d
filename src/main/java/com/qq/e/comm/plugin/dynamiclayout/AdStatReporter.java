/*
 * Sends analytics events about ad loading, processing stages, retries, exceptions and messages.
 * Each method builds a ReportEvent under a fixed numeric id, attaches ReportParams with the ad
 * type and, where known, placement or ad id, sets its source and stage slots, and passes it to
 * ReportManager.report. The class keeps no state, so calls can come in any order.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdType;

public class AdStatReporter {

    /**
     * Returns at once when spec is null, but adInfo is dereferenced without a check, so callers
     * must pass it. The id depends on the source and on success. Source 4 with errCode 0 gives
     * 1190011. Source 2 with errCode 5 gives 1190020, with stage 5.
     */
    public static void reportLoadResult(int errCode, AdInfo2 adInfo, AdSpec spec) {
        if (spec == null) return;

        boolean isError = errCode != 0;
        int sourceType = spec.getSource();

        int reportId;
        if (sourceType == 1 || sourceType == 4) {
            reportId = isError ? 1190010 : 1190011;
        } else {
            reportId = isError ? 1190020 : 1190021;
        }

        ReportEvent event = new ReportEvent(reportId);

        ReportParams params = new ReportParams();
        params.setPosId(adInfo.getPlacementId());
        params.setAdType(adInfo.getAdType());
        params.setAdId(spec.getId());
        event.setParams(params);

        event.setSource(sourceType);

        // The stage is set only on failure, so success events carry no error code.
        if (isError) {
            event.setStage(errCode);
        }

        ReportManager.report(event);
    }

    /**
     * Uses a fixed id and always sets source 3, with the caller's stage in the stage slot.
     */
    static void reportAdStage(AdType adType, int stage) {
        ReportEvent event = new ReportEvent(1190007);
        ReportParams params = new ReportParams();
        params.setAdType(adType);
        event.setParams(params);
        event.setSource(3);
        event.setStage(stage);
        ReportManager.report(event);
    }

    static void reportAdStageDetail(AdType adType, int stage, String id, int subStage) {
        // A subStage of zero selects 1190104 and any other value selects 1190103. The stage
        // argument goes into the source slot and subStage into the stage slot.
        int reportId = subStage == 0 ? 1190104 : 1190103;
        ReportEvent event = new ReportEvent(reportId);
        event.setSource(stage);
        event.setStage(subStage);

        ReportParams params = new ReportParams();
        params.setAdType(adType);
        params.setAdId(id);
        event.setParams(params);
        ReportManager.report(event);
    }

    /**
     * spec is dereferenced without a check, so it must be non-null. The errCode is stored as the
     * stage.
     */
    public static void reportAdException(AdType adType, AdSpec spec, int errCode, Exception ex) {
        ReportEvent event = new ReportEvent(1190022);

        ReportParams params = new ReportParams();
        params.setAdType(adType);
        params.setAdId(spec.getId());
        event.setParams(params);

        event.setStage(errCode);

        // Extras holding the exception message under a fixed key are attached only when an
        // exception is given. A null ex still sends the event, with only the base params.
        if (ex != null) {
            ReportExtras params2 = new ReportExtras();
            String msg = ex.getMessage();
            params2.put(decrypt_string.decrypt(new int[]{6368, 143, 148}), msg);
            event.setParams(params2);
        }
        ReportManager.report(event);
    }

    public static void reportAdMessage(AdType adType, String id, int stage) {
        ReportEvent event = new ReportEvent(1190023);

        ReportParams params = new ReportParams();
        params.setAdType(adType);
        params.setAdId(id);
        event.setParams(params);

        event.setStage(stage);
        ReportManager.report(event);
    }

    static void reportAdRetry(AdType adType, int stage, String id, int subStage) {
        // Works like reportAdStageDetail but with retry ids: zero subStage gives 1190102, any
        // other gives 1190101.
        int reportId = subStage == 0 ? 1190102 : 1190101;
        ReportEvent event = new ReportEvent(reportId);
        event.setSource(stage);
        event.setStage(subStage);

        ReportParams params = new ReportParams();
        params.setAdType(adType);
        params.setAdId(id);
        event.setParams(params);
        ReportManager.report(event);
    }
}
