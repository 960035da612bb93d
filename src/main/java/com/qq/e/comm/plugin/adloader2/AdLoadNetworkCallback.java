/*
 * Handles the result of one ad-load HTTP request. A transport error or any non-200 status reports
 * the failure through AdEventReporter and gives the listener an AdLoadException. A 200 parses the
 * body as JSON, caches it under the position id, turns it into a response through
 * AdLoader.buildResponse and passes that to onSuccess. Parse failures map to code 5001 and any
 * other throwable to 3000. Every path, including onRequestError, ends with
 * AdLoader.cleanup(config).
 */
package com.qq.e.comm.plugin.adloader2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.report.queue.ReportBridge;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.net.RequestErrorHandler;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.ads.comm.plugin.util.AdChecker;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.UrlOpener;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

final class AdLoadNetworkCallback extends RequestErrorHandler {

  final AdRequestContext context;
  final AdParams config;
  final AtomicBoolean retryFlag;
  final int retryCount;
  /**
   * Shared with the caller and read only at callback time, so the reported cost is whatever the
   * caller stored by then.
   */
  final AtomicLong timeCost;
  final long startTime;
  final AdLoader.AdLoadListener listener;

  AdLoadNetworkCallback(AdRequestContext reqCtx, AdParams cfg, AtomicBoolean rc, int rt, AtomicLong flag, AdLoader.AdLoadListener l, long startTs) {
    context = reqCtx;
    config = cfg;
    retryFlag = rc;
    retryCount = rt;
    timeCost = flag;
    listener = l;
    startTime = startTs;
  }

  @Override
  public void onRequestError(HttpRequest request, int status, Exception hole) {
    System.currentTimeMillis();
    // The listener hears of the failure before the event report and the log entry are made.
    listener.onFailure(new AdLoadException(hole, status));
    AdEventReporter.reportShow(context, config, status, retryFlag.get(), retryCount);
    Logger2.logException(decrypt_string.decrypt(new int[]{24194,161,238,237,227,230,195,198,208,231,241,161}), hole);
    // Cleanup also runs on the transport-error path, so it must tolerate a request that never
    // produced a response.
    AdLoader.cleanup(config);
  }

  @Override
  public void onResponse(HttpRequest request, HttpResponse response) {
    int code = response.getStatusCode();
    // Only exactly 200 counts as success; a 204 or 201 takes the else branch and is reported as a
    // failed status.
    if (code == 200) {
      AdLoader.resetState();
      AdEventReporter.reportExposure(context, config, retryFlag.get(), retryCount);
      // Starts as null so the parse-error handler can tell that no body was read and store an
      // empty string instead.
      String body = null;
      try {
        body = response.getBodyString();
        Logger2.log(decrypt_string.decrypt(new int[]{42328,123,52,55,57,60,25,28,10,61,43,123}), body);
        // Timing is reported before parsing, so a malformed body still produces a timing record.
        AdLoader.reportTiming(context, timeCost.get(), request.isCacheable(), retryCount);
        JSONObject respJson = new JSONObject(body);
        // The raw JSON is cached before the response is built, so it stays cached even if
        // buildResponse later throws.
        PluginManager.getInstance().getDataCache().setJsonConfig(context.getPosId(), respJson);
        String sessionId = config.getSessionId();
        UrlOpener.openUrlFromJson(config, respJson);
        JSONObject resp = AdLoader.buildResponse(config, respJson, context, sessionId);
        listener.onSuccess(resp);
        AdLoader.clearState();
        AdChecker.saveConfigValue(respJson, PluginManager.getInstance().getAppContext());
      } catch (JSONException parseError) {
        AdEventReporter.reportMessage(context, config, body);
        JSONObject container = new JSONObject();
        try {
          container.putOpt(decrypt_string.decrypt(new int[]{52960,133,138}), body == null ? "" : body);
        } catch (JSONException ignored) {
        }
        listener.onFailure(new AdLoadException(container.toString(), parseError, 5001));
      } catch (Throwable t) {
        AdEventReporter.reportException(context, config, t);
        listener.onFailure(new AdLoadException(t, 3000));
      }
      // Runs after every 200 outcome, whether the listener got onSuccess or onFailure.
      ReportBridge.pause();
    }else{
      AdEventReporter.reportShow(context, config, code, retryFlag.get(), retryCount);

      GDTLogger.e(decrypt_string.decrypt(new int[]{25194,73019,72886,81256,80978,105830,34,30,30,26,69852,66155,72299,128308,88,90,90,105830,69852,66155,72299,76880,80})+code);
      // The listener always gets code 3001 here; the real HTTP status appears only in the event
      // report and the log lines.
      listener.onFailure(new AdLoadException(decrypt_string.decrypt(new int[]{54091,3,63,63,59,24,63,42,63,62,56,107,46,57,57,36,57}),3001));
      Logger2.logFormat(decrypt_string.decrypt(new int[]{42328,123,52,55,57,60,25,28,10,61,43,123}),
          decrypt_string.decrypt(new int[]{63508,100165,100040,108310,108076,67352,92,96,96,100,101026,104469,98325,94026,38,36,36,67352,101026,104469,98325,112174,46,49,103}),
          new Object[]{code});
    }

    // Runs after both the 200 and non-200 branches.
    AdLoader.cleanup(config);
  }
}
