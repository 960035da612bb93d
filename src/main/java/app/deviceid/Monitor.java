/*
 * Abstract monitoring sink that is also an action handler. Action 131073 passes what to
 * initialize, and action 131074 parses three JSON strings from a String[] and passes them to
 * reportEvent. A single static instance, read and written under the Monitor class lock, is the
 * target of every Span report. Span drops its reports while no instance is set.
 */
package app.deviceid;

import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class Monitor extends ActionRegistry.Handler {
 /**
  * Guarded by the Monitor class lock through the two synchronized accessors below.
  */
 private static Monitor instance;
 public static synchronized Monitor getInstance() {
  return instance;
 }

 public static synchronized void setInstance(final Monitor newInstance) {
  instance = newInstance;
 }

 @Override public Object invoke(final int action, final int sub, final long now, final String what, final Object data) throws Throwable {
  // monitoring bridge actions: initialize carries a configuration parameter,
  // report carries a three-document parameter set (event name in what)
  if (action == 131073) {
   // Returns a decoded value on success, and null when what is null or initialize returns false.
   if (what != null && initialize(what)) return (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{});
   return null;
  }
  if (action == 131074) {
   final String[] parameters = (String[]) data;
   if (what != null && parameters != null && parameters.length != 0) {
    // Each of the three strings must be valid JSON, otherwise JSONException leaves invoke.
    reportEvent(what, new JSONObject(parameters[0]), new JSONObject(parameters[1]), new JSONObject(parameters[2]));
   }
  }
  return null;
 }

 public abstract boolean initialize(String parameter);

 public abstract void reportApiError(long startTime, long duration, String category, String message, String service, int type, JSONObject extra);

 public abstract void reportEvent(String event, JSONObject metrics, JSONObject category, JSONObject extraMetric);

 public abstract void reportSla(long startTime, long duration, String category, String message, String service, int type, JSONObject extra);

 /**
  * A timed interval reported to the current monitor; start records the
  * category and the start time.
  */
 public static class Span {
  private long duration;
  private String category;
  private long startTime;
  private String message;
  public void reportError(final String service, final int type) {
   final Monitor monitor = getInstance();
   if (monitor == null) return;
   // Elapsed time runs from the last start call. Without a start, startTime is 0 and the duration
   // equals the current epoch milliseconds.
   duration = System.currentTimeMillis() - startTime;
   // The first argument is the elapsed time and the second the recorded start time. Extra is
   // always null.
   monitor.reportApiError(duration, startTime, category, message, service, type, null);
  }

  public void start(final String category) {
   this.category = category;
   // message is cleared here and nothing else in Span sets it, so Span reports carry a null
   // message.
   message = null;
   startTime = System.currentTimeMillis();
  }

  public void reportSuccess(final String service, final int type) {
   final Monitor monitor = getInstance();
   if (monitor == null) return;
   duration = System.currentTimeMillis() - startTime;
   monitor.reportSla(duration, startTime, category, message, service, type, null);
  }
 }
}
