/*
 * Monitor backed by the SDKMonitor library. initialize parses a JSON configuration, registers two
 * URL lists for the id read from it, removes two entries and initializes SDKMonitor for that id.
 * It then keeps that SDKMonitor instance. The report methods forward to it and do nothing until
 * initialize has stored it. reportEvent also writes the event as JSON to the error log.
 */
package app.deviceid;

import android.content.Context;
import android.util.Log;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkMonitorBridge extends Monitor {
 /**
  * Null until initialize completes, and each report method checks it first.
  */
 private SDKMonitor monitor;

 @Override public boolean initialize(final String parameter) {
  final Context context = ContextHolder.getInstance().getContext();
  JSONObject object = null;
  try {
   object = new JSONObject(parameter);
  } catch (JSONException e) {
   final String ignored = (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{});
  }
  // Unparseable configuration returns false without initializing anything.
  if (object == null) return false;
  // a missing entry skips the URL setup; the monitor is initialized either way
  String id = null;
  try {
   // If this key is missing, id stays null and initMonitor and getInstance below are called with a
   // null id.
   id = object.getString((String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{}));
   // The value is discarded, so this call only requires the key to be present.
   object.getString((String) StringDecoder.decode(0x1000001, 0, 0, "", new byte[]{}));
   final List<String> report_urls = new ArrayList<>();
   final List<String> config_urls = new ArrayList<>();
   final JSONArray report = object.getJSONArray((String) StringDecoder.decode(0x1000001, 0, 0, "", new byte[]{}));
   final JSONArray logType = object.getJSONArray((String) StringDecoder.decode(0x1000001, 0, 0, "", new byte[]{}));
   for (int i = 0; i < report.length(); i++) {
    report_urls.add(report.getString(i));
   }
   for (int i = 0; i < logType.length(); i++) {
    config_urls.add(logType.getString(i));
   }
   // Both lists need at least one entry, otherwise initialize returns false before initMonitor.
   // For example, an empty first array with two entries in the second returns false.
   if (report_urls.size() > 0 && config_urls.size() > 0) {
    // The list from the first array goes to setConfigUrl and the list from the second to
    // setDefaultReportUrl.
    SDKMonitorUtils.setConfigUrl(id, report_urls);
    SDKMonitorUtils.setDefaultReportUrl(id, config_urls);
   } else return false;
  } catch (JSONException e) {
   final String ignored = (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{});
  }
  // Two decoded keys are removed before the rest of the object is passed to initMonitor as its
  // configuration.
  object.remove((String) StringDecoder.decode(0x1000001, 0, 0, "", new byte[]{}));
  object.remove((String) StringDecoder.decode(0x1000001, 0, 0, "", new byte[]{}));
  // Both callbacks return null, so no common or extended parameters are supplied.
  SDKMonitorUtils.initMonitor(context, id, object, new SDKMonitor.IGetExtendParams() {
   @Override public Map<String, String> getCommonParams() {
    return null;
   }

   @Override public Map<String, String> getExtendParams(final String category, final String event_name) {
    return null;
   }
  });
  // Later reports use the instance for this id, and a second successful initialize replaces it.
  monitor = SDKMonitorUtils.getInstance(id);
  return true;
 }

 @Override public void reportApiError(final long request_time, final long start, final String on_state_change, final String category, final String message, final int service, final JSONObject type) {
  if (monitor == null) return;
  // The extra JSONObject argument is not forwarded, and null is passed in its place.
  monitor.monitorApiError(request_time, start, on_state_change, category, message, service, null);
 }

 @Override public void reportEvent(final String event, final JSONObject metrics, final JSONObject category, final JSONObject extraMetric) {
  final String tag = (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{});
  if (monitor == null) return;
  try {
   // The four arguments are copied into one object only for the log line, and a JSONException
   // there is printed without stopping the report.
   final JSONObject object = new JSONObject();
   object.put((String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{}), event);
   object.put((String) StringDecoder.decode(0x1000001, 0, 0, "", new byte[]{}), metrics);
   object.put((String) StringDecoder.decode(0x1000001, 0, 0, "", new byte[]{}), category);
   object.put((String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{}), extraMetric);
   object.toString();
   Log.e((String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{}),
    object.toString());
  } catch (JSONException e) {
   e.printStackTrace();
  }
  // An event whose metrics and category are both empty is logged but not forwarded.
  if (metrics.length() > 0 || category.length() > 0) {
   monitor.monitorEvent(event, metrics, category, extraMetric);
  }
 }

 @Override public void reportSla(final long request_time, final long start, final String on_state_change, final String category, final String message, final int service, final JSONObject type) {
  if (monitor == null) return;
  // As in reportApiError, the first two values are passed through in the order received and extra
  // is replaced by null.
  monitor.monitorSLA(request_time, start, on_state_change, category, message, service, null);
 }
}
