/*
 * Answers action 65542 with a string built from a JSON document in the installed APK's metadata,
 * stored under integer key 1903654775. Two decoded keys are read from the document and joined with
 * a decoded separator. A missing key contributes the decrypted fallback instead. An empty result
 * is replaced by another decoded value.
 */
package app.deviceid;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigProvider extends ActionRegistry.Handler {
 @Override public Object execute(final int event, final long session, final String account, final Object payload) throws Throwable {
  // reads a JSON document from the APK metadata and joins two of its entries
  final Context context = ContextHolder.getInstance().getContext();
  final ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
  String path = info.sourceDir;
  // sourceDir is preferred, and publicSourceDir is used only when it is null.
  if (path == null) path = info.publicSourceDir;
  final Map<Integer, String> metadata = ApkUtils.readMetadata(path);
  final String fallback = decrypt_string.decrypt(new int[]{});
  String document = fallback;
  if (metadata != null && metadata.containsKey(1903654775)) document = metadata.get(1903654775);
  String out = fallback;
  if (document != null && document.length() > 0) {
   // A malformed document throws JSONException out of execute, because only the two key lookups
   // below catch it.
   final JSONObject body = new JSONObject(document);
   String create;
   try {
    create = body.getString((String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}),  new byte[]{}));
   } catch (JSONException e) {
    create = fallback;
   }
   final StringBuilder join = new StringBuilder();
   join.append(create);
   join.append((String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}),  new byte[]{123}));
   String config = fallback;
   try {
    config = body.getString((String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}),  new byte[]{}));
   } catch (JSONException e) {
    // keeps the fallback value
   }
   join.append(config);
   out = join.toString();
  }
  // For example, when the document is absent, out keeps the fallback, and if that is empty this
  // decoded default is returned.
  if (out.length() == 0) return (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}),  new byte[]{});
  return out;
 }
}
