/*
 * Requests the ad list for one placement and turns the response into a batch of filtered ad
 * configs for a LoadCallback. loadAds records a starting result with ReportTracker and hands the
 * request to the adloader2 AdLoader. Its callbacks then either pass the failure on, or parse,
 * filter and copy the ads. Every outcome ends with one reportResult call, and its code tells which
 * path was taken. The posId given to the constructor is used to parse every response.
 */
package com.qq.e.comm.plugin.adload;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdCallback;
import com.qq.e.comm.plugin.adloader2.AdRequestContext;
import com.qq.e.comm.plugin.adloader2.AdEventReporter;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.ads.comm.plugin.util.AdChecker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AdListFetcher {

  private final String posId;

  // Reading the tag makes sure AdLoader is initialized first.
  static {
    String tag = AdLoader.TAG;
  }

  public AdListFetcher(String posId) {
    this.posId = posId;
  }

  /**
   * Result codes sent to ReportTracker are 1 when the request starts, 2 on success, 3 when the
   * list is empty, and 4 when filtering removes every ad. A load failure sends 5 when a listener
   * was given and 6 when it was not.
   */
  public void loadAds(final AdParams adParams, final AdRequestContext requestContext,
      final AdCallback callback, final LoadCallback listener, final ReportParams reportParams) {
    // The flag and the start time are captured before the asynchronous call, so the callbacks use
    // values from the moment loadAds was called.
    final boolean isNativeAdWithResourceId = adParams.needsExtraReport();
    final long startRequestTime = System.currentTimeMillis();
    ReportTracker.reportResult(adParams, requestContext.getAdType(), 1);
    com.qq.e.comm.plugin.adloader2.AdLoader.loadAd(adParams, requestContext, new com.qq.e.comm.plugin.adloader2.AdLoader.AdLoadListener() {
      @Override
      public void onFailure(AdLoadException error) {
        AdParams adParams3;
        int result;
        if (listener != null) {
          listener.onFail(error);
          adParams3 = adParams;
          result = 5;
        } else {
          adParams3 = adParams;
          result = 6;
        }
        ReportTracker.reportResult(adParams3, requestContext.getAdType(), result);
      }

      @Override
      public void onSuccess(JSONObject response) {
        // parseAdsResponse returns a pair: the ad array, plus a nested pair whose first element is
        // an Integer error code. That code is read only when the array is null or empty.
        Pair parsed = AdChecker.parseAdsResponse(response, posId, reportParams, isNativeAdWithResourceId);
        JSONArray adList = (JSONArray) parsed.first;
        Pair code = (Pair) parsed.second;
        if (adList == null || adList.length() <= 0) {
          int errorCode = (Integer) code.first;
          listener.onFail(new AdLoadException(decrypt_string.decrypt(new int[] { 8926, 174, 191, 172, 173, 187, 254, 187, 172, 172, 177, 172 }), errorCode));
          ReportTracker.reportResult(adParams, requestContext.getAdType(), 3);
          return;
        }
        // Reports the raw count before filtering, so it can be larger than the number of ads
        // handed to the listener.
        AdEventReporter.reportState(reportParams, adList.length());
        List configs = AdChecker.filterAds(adList, callback, null, adParams);
        if (!configs.isEmpty()) {
          // The CopyOnWriteArrayList constructor copies the filtered list, so the batch holds its
          // own list and can be iterated while it is being modified.
          CopyOnWriteArrayList copy = new CopyOnWriteArrayList<>(configs);
          ItemBatch batch = new ItemBatch(copy);
          listener.onSuccess(batch);
          // Event 2301003 carries the milliseconds elapsed since loadAds began and the ad height.
          // It is sent after the listener already has the batch.
          FilterParam filterParam = new FilterParam(2301003).setLong(System.currentTimeMillis() - startRequestTime)
              .setInt(adParams.getHeight());
          filterParam.setReportParams(reportParams);
          ReportManager.report(filterParam);
          ReportTracker.reportResult(adParams, requestContext.getAdType(), 2);
          return;
        }
        // 5014 is used both as the event code and as the error code given to the listener when the
        // response had ads but none survived filtering.
        AdEventReporter.reportEvent(5014, reportParams, adList.length());
        listener.onFail(new AdLoadException(decrypt_string.decrypt(new int[] { 20278, 87, 82, 22, 80, 95, 90, 66, 83, 68, 83, 82 }), 5014));
        ReportTracker.reportResult(adParams, requestContext.getAdType(), 4);
      }
    });
  }

  /**
   * Receives the outcome of loadAds: either a batch of filtered ads or an AdLoadException.
   */
  interface LoadCallback {

    void onSuccess(ItemBatch list);

    void onFail(AdLoadException error);
  }
}
