/*
 * Collects key-value pairs in a ConcurrentHashMap and renders them as JSON object text. put drops,
 * without any error, entries that have a null or empty key or a null value, which
 * ConcurrentHashMap would otherwise reject.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMap {
  private final Map<String, Object> entries = new ConcurrentHashMap<>();

  public static JsonMap create() {
    return new JsonMap();
  }

  private JsonMap() {
  }

  public JsonMap put(String key, Object value) {
    if (!TextUtils.isEmpty(key) && value != null) {
      entries.put(key, value);
    }
    return this;
  }

  public String toJsonString() {
    final JSONObject obj = new JSONObject();
    // If JSONObject.put throws, for example on a NaN or infinite Double, the partial object is
    // discarded and a fixed fallback string is returned instead.
    try {
      final Set<Map.Entry<String, Object>> set = entries.entrySet();
      for (Map.Entry<String, Object> entry : set) {
        obj.put(entry.getKey(), entry.getValue());
      }
      return obj.toString();
    } catch (JSONException ignored) {
    }
    return decrypt_string.decrypt(new int[]{52133});
  }
}
