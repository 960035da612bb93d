/*
 * Fills an AdSpec from one JSON item by copying three scalar fields and a string field as they
 * are. It then parses a nested JSON config from a string field, falling back to a fixed default
 * string when that field is too short or cannot be parsed.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class AdSpecParser {

  static void parseConfig(AdSpec spec, JSONObject item) {
    spec.position = item.optInt(decrypt_string.decrypt(new int[] { 4936, 62, 45, 58 }));
    spec.id = item.optString(decrypt_string.decrypt(new int[] { 44918, 31, 18 }));
    spec.encodedBody = item.optString(decrypt_string.decrypt(new int[] { 57234, 246, 243, 230, 243 }));
    // This field defaults to 0 when it is absent or not an int.
    spec.type = item.optInt(decrypt_string.decrypt(new int[] { 26557, 210, 207, 212, 216, 211, 201, 220, 201, 212, 210, 211 }), 0);

    String configStr = item.optString(decrypt_string.decrypt(new int[] { 63528, 76, 91, 68, 119, 88, 90, 71 }));
    JSONObject configJson = null;
    // Strings shorter than two characters are not parsed, since no JSON object is shorter than
    // "{}". optString returns "" for a missing key, so that case also skips parsing and reaches
    // the fallback.
    if (configStr != null && configStr.length() >= 2) {
      try {
        configJson = new JSONObject(configStr);
      } catch (Exception e) {
        configJson = null;
      }
    }
    // Fall back to the built-in default when the field is missing or invalid.
    if (configJson == null) {
      String defaultStr = decrypt_string.decrypt(new int[] { 42412, 215, 209 });
      try {
        configJson = new JSONObject(defaultStr);
      } catch (Exception ignored) {
      }
    }
    // If even the default fails to parse, spec.config keeps whatever value it had and is not set
    // to null.
    if (configJson != null) {
      spec.config = new NestedConfig(configJson);
    }
  }
}
