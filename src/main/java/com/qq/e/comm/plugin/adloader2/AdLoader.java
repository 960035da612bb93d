/*
 * Static entry point for ad loading in which every method forwards its arguments, with a fixed
 * index, to gdtadv and casts the object, int or boolean that comes back; void methods use
 * getVresult. All loading behaviour therefore lives behind gdtadv. The package-private methods are
 * the ones AdLoadRunnable and AdLoadNetworkCallback call, while each private method of a similar
 * name forwards under an index of its own. The static fields are set when the class loads, so
 * gdtadv and PluginManager must already be usable at that moment.
 */
package com.qq.e.comm.plugin.adloader2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.ads.comm.plugin.util.RateLimiter;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class AdLoader {
  private static int retryLimit = 10;
  /**
   * Built during class initialisation with a count from getRetryCount(), so gdtadv is called the
   * first time AdLoader is touched.
   */
  private static RateLimiter sender = new RateLimiter(AdLoader.getRetryCount());
  /**
   * Read once at class load with a default of 1; it is true only when the stored int is exactly 1,
   * so a missing key gives true and 0 or 2 give false.
   */
  private static final boolean switchEnabled = PluginManager.getInstance().getDataCache()
      .getInt(decrypt_string.decrypt(new int[]{47370,102,107,99,104,109}), 1) == 1;
  private static final AtomicBoolean loading = new AtomicBoolean(false);

  public static String getSdkUrl() {
    return (String)gdtadv.getobjresult(518,1);
  }

  public static String getAppKey() {
      return (String)gdtadv.getobjresult(519,1);
  }

  private static int getRetryCount() {
      return gdtadv.getIresult(520,1);
  }

  private static boolean isEnabled() {
      return gdtadv.getZresult(521,1);
  }

  /**
   * The result is cast to AdLoadException, so any other object type from gdtadv throws
   * ClassCastException here.
   */
  private static AdLoadException findSession(String adId){
    return (AdLoadException) gdtadv.getobjresult(497,1,adId);
  }

  /**
   * AdLoadNetworkCallback calls onFailure on each error path and onSuccess with the buildResponse
   * result after a 200.
   */
  public static interface AdLoadListener {

    void onSuccess(JSONObject response);

    void onFailure(AdLoadException error);
  }

  private static JSONArray buildRequest(JSONObject jo, JSONObject resp, AdRequestContext context) {
      return (JSONArray)gdtadv.getobjresult(499,1,jo,resp,context);
  }

  private static JSONObject buildPayload(boolean param, JSONObject config, AdRequestContext context) throws JSONException {
      return (JSONObject) gdtadv.getobjresult(501,1,param,config,context);
  }

  // Package-level entry points used by AdLoadRunnable and AdLoadNetworkCallback.
  static void resetState() {
      gdtadv.getVresult(502,1);
  }

  /**
   * Called by AdLoadNetworkCallback at the end of every outcome, success or failure.
   */
  static void cleanup(AdParams params) {
      gdtadv.getVresult(503,1,params);
  }

  /**
   * Public entry point for starting a load; it only forwards its three arguments.
   */
  public static void loadAd(AdParams params, AdRequestContext context, AdLoader.AdLoadListener listener) {
      gdtadv.getVresult(504,1,params,context,listener);
  }

  /**
   * Reached from AdLoadRunnable.run with a URL built by buildUrl just before the call.
   */
  static void retryLoad(AdParams params, AdRequestContext context, AdLoader.AdLoadListener listener, String url) {
      gdtadv.getVresult(505,1,params,context,listener,url);
  }

  /**
   * The callback passes the shared elapsed-time value and request.isCacheable() as cached.
   */
  static void reportTiming(AdRequestContext context, long currentTime, boolean cached, int retryCount) {
      gdtadv.getVresult(506,1,context,currentTime,cached,retryCount);
  }

  private static void reportResult(JSONObject adInfo, int duration, String bid, String traceId, JSONObject posInfo, boolean result,double value, boolean initialized) throws JSONException {
      gdtadv.getVresult(507,1,adInfo,duration,bid,traceId,posInfo,result,value,initialized);
  }

  private static void handleConfig(JSONObject param, AdRequestContext context) {
    gdtadv.getVresult(508,1,param,context);
  }

  private static boolean isExpired(AdType type){
      return gdtadv.getZresult(509,1,type);
  }

  private static boolean hasError(JSONObject errorJson) {
      return gdtadv.getZresult(510,1,errorJson);
  }

  /**
   * Forwards under a different index from buildUrlInternal, so the two calls are separate entries.
   */
  static String buildUrl(boolean lazy) {
      return (String)gdtadv.getobjresult(498,1,lazy);
  }

  private static String buildUrlInternal(boolean lazy) {
      return (String)gdtadv.getobjresult(511,1,lazy);
  }

  /**
   * A JSONException thrown here is turned into a 5001 failure by AdLoadNetworkCallback.
   */
  static JSONObject buildResponse(AdParams params, JSONObject jo, AdRequestContext context, String reqId) throws JSONException {
      return (JSONObject)gdtadv.getobjresult(500,1,params,jo,context,reqId);
  }

  private static JSONObject buildResponseInternal(AdParams params, JSONObject jo, AdRequestContext context, String reqId) throws JSONException {
      return (JSONObject)gdtadv.getobjresult(512,1,params,jo,context,reqId);
  }

  /**
   * Called only after the listener has received onSuccess.
   */
  static void clearState() {
      gdtadv.getVresult(513,1);
  }

  private static void cleanupInternal(AdParams params) {
      gdtadv.getVresult(514,1,params);
  }

  private static void retryInternal(AdParams params, AdRequestContext context, AdLoader.AdLoadListener listener, String url) {
      gdtadv.getVresult(515,1,params,context,listener,url);
  }

  private static void handleExpired(AdType bid) {
      gdtadv.getVresult(516,1,bid);
  }

  private static void reportTimingInternal(AdRequestContext context, long currentTime, boolean cached, int retryCount) {
      gdtadv.getVresult(517,1,context,currentTime,cached,retryCount);
  }

  private static void resetStateInternal() {
      gdtadv.getVresult(522,1);
  }

  private static void clearStateInternal() {
      gdtadv.getVresult(523,1);
  }

}
