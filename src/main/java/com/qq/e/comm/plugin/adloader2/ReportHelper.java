/*
 * Sends ad event and status reports and records how each report request turned out. reportEvent
 * and reportStatus, like the private helpers, forward to gdtadv with fixed indexes. ReportCallback
 * handles the HTTP reply: it times the request from a start timestamp, builds a result map and
 * hands it, with the URL list and trace id, to ReportSender.send, then notifies the optional
 * ReportListener. Statuses 200 and 204 count as success. Any other status, including 0 for a null
 * response, counts as failure, and an exception is recorded with status -1.
 */
package com.qq.e.comm.plugin.adloader2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.AdCallback;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.net.HttpCallback;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.ads.comm.plugin.util.HttpReporter;
import com.qq.e.comm.plugin.webview.LoadTaskBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class ReportHelper {
  @Deprecated
  private static final Pattern LEGACY_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{43040,126,72,84,84,80,124,
      26,15,15,86,124,14,71,68,84,124,14,81,81,124,14,67,79,77,15,71,68,84,127,83,84,65,84,83,124,14,70,67,71,124,31,86,73,
      69,87,73,68,29,8,123,126,6,125,10,9,14,10}));
  /**
   * Compiled when the class loads, so an invalid pattern would make class initialisation fail.
   */
  private static final Pattern PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{13130,100,96,17,117,108,23,60,35,
      47,61,35,46,119,98,17,20,108,23,96,99,100,96}));
  private static final Set<String> CACHE = new HashSet<>();

  private static String getPrefix() {
    return (String) gdtadv.getobjresult(544,1);
  }

  private static String normalize(String value) {
    return (String) gdtadv.getobjresult(545,1,value);
  }

  public static void reportEvent(int adMode, int traceType, int adType, int style, int platform, int interaction,
      AdInfo2 ad, ReportListener listener) {
    gdtadv.getVresult(546,1,adMode,traceType,adType,style,platform,interaction,ad,listener);
  }

  private static void submitAction(AdInfo2 item, ReportParams params) {
    gdtadv.getVresult(547,1,item,params);
  }

  private static void sendRequest(HttpRequest request, AdInfo2 adItem) {
    gdtadv.getVresult(548,1,request,adItem);
  }

  public static void reportStatus(String event, AdInfo2 item, String traceId,
      int interaction, ReportListener listener) {
    gdtadv.getVresult(549,1,event,item,traceId,interaction,listener);
  }

  private static void reportWithUrl(String event, String reason, AdInfo2 item,
      String traceId, int interaction, ReportListener listener) {
    gdtadv.getVresult(550,1,event,reason,item,traceId,interaction,listener);
  }

  @Deprecated
  private static void reportBatch(String spec, List<String> params, AdInfo2 item,
      ReportListener listener) {
    gdtadv.getVresult(551,1,spec,params,item,listener);
  }

  private static boolean isReportable(AdInfo2 item) {
      return gdtadv.getZresult(552,1,item);
  }

  /**
   * onSuccess follows a 200 or 204; onError gets (status, null) for other statuses and (0,
   * exception) when the request threw, so a code of 0 alone does not tell the two apart.
   */
  public static interface ReportListener {
    void onSuccess();

    void onError(int i, Exception e);
  }

  /**
   * Each instance serves one report request, and its start time is fixed by the caller.
   */
  private static class ReportCallback implements HttpCallback {
    private final List<String> urls;
    private final String traceId;
    private final AdInfo2 adItem;
    private final AdCallback reporter;
    private final long startTime;
    private final ReportListener listener;

    ReportCallback(List<String> params, AdInfo2 item, long ts, ReportListener callback) {
      this.urls = params;
      // The trace id is copied now, but the click URL is read from the item only when the response
      // arrives; a null item throws here.
      this.traceId = item.getTraceId();
      this.adItem = item;
      // A fresh AdCallback per request, keyed by the item's app id and position id.
      this.reporter = new AdCallback(item.getAppId(), item.getPosId(), PluginManager.getInstance().getDataCache());
      this.startTime = ts;
      this.listener = callback;
    }

    /**
     * Builds a five-entry map: a constant 0, the elapsed milliseconds, the status code, the
     * message and a 1 or 0 flag; it is sent with a null final argument.
     */
    private void report(List<String> urls, String traceId, String errorMsg, AdCallback reporter, int elapsedTime,
        int statusCode) {
      Map<String, Object> map = new HashMap();
      map.put(decrypt_string.decrypt(new int[]{496,131,128,145,157}), Integer.valueOf(0));
      map.put(decrypt_string.decrypt(new int[]{18893,185,164,160,168,174,162,190,185}), Integer.valueOf(elapsedTime));
      map.put(decrypt_string.decrypt(new int[]{2384,56,36,36,32,35,36,49,36,37,35}), Integer.valueOf(statusCode));
      map.put(decrypt_string.decrypt(new int[]{10862,3,29,9}), errorMsg);
      // The flag is evaluated at report time, not when the callback was created.
      map.put(decrypt_string.decrypt(new int[]{49082,206,216,201}), Integer.valueOf(LoadTaskBuilder.isEnabled() ? 1 : 0));
      ReportSender.send(urls, traceId, reporter, map, null);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
      // A null response becomes 0, which falls into the failure branch.
      int code = response == null ? 0 : response.getStatusCode();
      if ((code == 200) || (code == 204)) {
        // Elapsed time is cast to int, which holds durations up to 2,147,483,647 ms, about 24.8
        // days.
        this.report(urls,traceId,decrypt_string.decrypt(new int[]{54301}),reporter,
            (int)(System.currentTimeMillis() - startTime),code);
        if (this.listener != null) {
          this.listener.onSuccess();
        }

        // The click URL is requested only after a successful report and after the listener; null
        // or empty URLs are skipped.
        String clickUrl = this.adItem.getClickUrl();
        if (!TextUtils.isEmpty(clickUrl)) {
          HttpReporter.sendGetRequest(clickUrl);
        }
      } else {
        this.report(urls,traceId,decrypt_string.decrypt(new int[]{23388,20,40,40,44,15,40,61,40,41,47,124,57,46,46,51,46}),
            reporter,(int)(System.currentTimeMillis() - startTime),code);
        if (this.listener != null) {
          this.listener.onError(code, null);
        }
      }

    }

    @Override
    public void handleException(HttpRequest request, Exception ex) {
      // Status -1 marks a thrown exception in the report, whereas the listener below receives 0;
      // the message may be null.
      this.report(urls,traceId,ex.getMessage(),reporter,(int)(System.currentTimeMillis() - startTime),
          -1);
      if (this.listener != null) {
        this.listener.onError(0, ex);
      }

    }
  }
}
