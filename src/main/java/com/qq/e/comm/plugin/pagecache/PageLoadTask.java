/*
 * Runnable that handles one ad response for the page cache: it parses tracking data, builds report
 * params, then either removes the cached entry and reports the load, or resets lastUpdate. All
 * four fields are final and set only by the constructor.
 */
package com.qq.e.comm.plugin.pagecache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdTracking;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;

class PageLoadTask implements Runnable {

    final PageCache cache;

    final AdType type;

    final String key;

    final JSONObject response;

    PageLoadTask(PageCache cache, JSONObject response, String key, AdType type) {
        this.cache = cache;
        this.response = response;
        this.key = key;
        this.type = type;
    }

    @Override
    public void run() {
        AdTracking tracking = AdInfo2.parseTracking(this.response);
        // The ad's position, id and data, beside its placement and type, as ReportParams.from
        // reports an ad.
        ReportParams reportParams = new ReportParams().setPosId(this.key).setAdType(this.type).setPosition(this.response.optInt(decrypt_string.decrypt(new int[]{26397,109,111,114,121,104,126,105,105,100,109,120}))).setAdId(this.response.optString(decrypt_string.decrypt(new int[]{63658,201,198}))).setAdData(this.response);
        // On false for the tracking type and key, the entry is removed and the load is reported.
        // On true, only the reset and event 5000024 follow.
        if (!PageCache.callIsExpired(this.cache, tracking.type, tracking.key)) {
            JSONObject json = CacheUtil.toJson(tracking);
            // Taken before event 5000015 and the removal, and passed on as the start time of the
            // load report.
            long currentTimeMillis = System.currentTimeMillis();
            ReportManager.report(5000015, reportParams);
            // 2 is the value used when the JSON carries none.
            int jsonInt = CacheUtil.getJsonInt(json, 2);
            PageCache.callRemoveEntry(this.cache, tracking.type, tracking.key);
            PageCache.callReportLoad(this.cache, currentTimeMillis, jsonInt, reportParams);
            return;
        }
        // Through the static bridge, lastUpdate is reset to 0 before event 5000024 is reported.
        PageCache.setLastUpdate(this.cache, 0L);
        ReportManager.report(5000024, reportParams);
    }
}
