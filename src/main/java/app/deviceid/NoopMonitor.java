/*
 * Monitor that discards everything. initialize returns false, so action 131073 yields null, and
 * the three report methods do nothing.
 */
package app.deviceid;

import com.common.decrypt_string;

import org.json.JSONObject;

public final class NoopMonitor extends Monitor {
 @Override public boolean initialize(final String parameter) {
  final String ignored = (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{});
  return false;
 }

 /**
  * Span reports reaching this instance are dropped, so timing costs only the clock reads.
  */
 @Override public void reportApiError(final long duration, final long code, final String category, final String message, final String service, final int type, final JSONObject extra) {
  // no-op
 }

 @Override public void reportSla(final long duration, final long code, final String category, final String message, final String service, final int type, final JSONObject extra) {
  // no-op
 }

 @Override public void reportEvent(final String event, final JSONObject metrics, final JSONObject category, final JSONObject extraMetric) {
  // no-op
 }
}
