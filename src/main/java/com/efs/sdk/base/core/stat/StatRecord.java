package com.efs.sdk.base.core.stat;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One statistics event: its log type, name and channel, and its values. */
public class StatRecord {
  public final String logType;
  public final String name;
  public final String channel;
  public final Map<String, Object> values = new LinkedHashMap<>();

  public StatRecord(String logType, String name, String channel) {
    this.logType = logType;
    this.name = name;
    this.channel = channel;
  }

  public StatRecord put(String key, Object value) {
    values.put(key, value);
    return this;
  }

  /** The body uploaded for this record (JSON). */
  public byte[] toBytes() {
    JSONObject json = new JSONObject(values);
    try {
      json.put("name", name);
      json.put("channel", channel);
    } catch (Exception ignored) {
      // keys are plain strings
    }
    return json.toString().getBytes(StandardCharsets.UTF_8);
  }
}
