/*
 * Holds one cached entry: a key, a JSON payload and a set of byte and long attributes exposed
 * through CacheEntry. The payload is either passed in directly or fetched lazily by a JsonSource
 * the first time getJson asks for it, and is then kept. fromJson builds an entry from a serialized
 * JSON string. toJsonString writes url, payload, label, status, priority and count back into one,
 * and returns null when there is no url.
 */
package com.bytedance.sdk.component.x.f.it.model;

import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheItem implements CacheEntry {
  private String key;
  private String url;
  private byte priority;
  private long timestamp;
  private long length;
  private int count;
  private String label;
  private byte type;
  private byte status;
  private long accessTime;
  /**
   * Payload. It stays null until it is set or loaded; once getJson gets a non-null value from the
   * loader, the loader is not called again.
   */
  protected JSONObject json;
  /**
   * The constructor taking a JSONObject leaves this null, so getJson then just returns the stored
   * object.
   */
  private JsonSource loader;

  private byte kind;
  private byte category;
  private byte subType;
  private byte format;
  private byte mode;
  private byte flushType;
  private byte otherKind;
  /**
   * Fixed in milliseconds since the epoch when the object is built; there is no setter.
   */
  private final long createTime = System.currentTimeMillis();
  private long loadTime;
  private long processTime;

  public CacheItem(String key, JSONObject object) {
    this.key = key;
    this.json = object;
  }

  public CacheItem(String key, JsonSource loader) {
    this.key = key;
    this.loader = loader;
  }

  @Override
  public JsonSource getLoader() {
    return loader;
  }

  /**
   * Used only by fromJson, which fills fields through setters and leaves the key null.
   */
  private CacheItem() {
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  @Override
  public synchronized JSONObject getJson() {
    if (this.json == null) {
      if (loader != null) {
        this.json = loader.load(this.getKey());
      }
    }
    return this.json;
  }

  @Override
  public void setJson(JSONObject object) {
    this.json = object;
  }

  /**
   * The argument is parsed as a whole JSON document, not used as a key; a parse failure prints the
   * stack trace and returns null. Absent fields fall back to optInt's 0, optString's empty string
   * and optJSONObject's null.
   */
  public static CacheEntry fromJson(String key) {
    JSONObject json;
    try {
      json = new JSONObject(key);
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
    CacheEntry cacheItem;
    int fType = json.optInt(decrypt_string.decrypt(new int[] {20926, 202, 199, 206, 219}));
    int type = json.optInt(decrypt_string.decrypt(new int[] {505, 137, 139, 144, 150, 139, 144, 141, 128}));
    cacheItem = new CacheItem();
    // The int is narrowed to a byte, so only its low eight bits survive: 300 becomes 44 and 200
    // becomes -56.
    cacheItem.setPriority((byte) fType);
    cacheItem.setStatus((byte) type);
    JSONObject content = json.optJSONObject(decrypt_string.decrypt(new int[] {3558, 131, 144, 131, 136, 146}));
    cacheItem.setJson(content);
    String url = json.optString(decrypt_string.decrypt(new int[] {59463, 43, 40, 36, 38, 43, 14, 35}));
    cacheItem.setUrl(url);
    String label = json.optString(decrypt_string.decrypt(new int[] {56325, 98, 96, 107, 81, 108, 104, 96}));
    cacheItem.setLabel(label);
    // The value read here goes to setCount, not setPriority; priority was already set from the
    // first field above.
    int priority = json.optInt(decrypt_string.decrypt(new int[] {26178, 33, 42, 35, 44, 44, 39, 46}));
    cacheItem.setCount(priority);
    return cacheItem;
  }

  public void setType(byte type) {
    this.type = type;
  }

  @Override
  public byte getType() {
    return type;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public byte getPriority() {
    return priority;
  }

  @Override
  public void setPriority(byte priority) {
    this.priority = priority;
  }

  @Override
  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public void setLabel(String label) {
    this.label = label;
  }

  @Override
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public void setLength(long size) {
    this.length = size;
  }

  @Override
  public long getLength() {
    return length;
  }

  @Override
  public void setAccessTime(long timestamp) {
    this.accessTime = timestamp;
  }

  @Override
  public void setCount(int count) {
    this.count = count;
  }

  public String getLabel() {
    return label;
  }

  /**
   * Returns the same label field as getLabel.
   */
  @Override
  public String getTag() {
    return label;
  }

  @Override
  public byte getKind() {
    return kind;
  }

  public void setKind(byte kind) {
    this.kind = kind;
  }

  @Override
  public byte getCategory() {
    return category;
  }

  public void setCategory(byte category) {
    this.category = category;
  }

  @Override
  public byte getSubType() {
    return subType;
  }

  @Override
  public byte getFormat() {
    return format;
  }

  @Override
  public long getCreateTime() {
    return createTime;
  }

  @Override
  public void setLoadTime(long time) {
    this.loadTime = time;
  }

  @Override
  public void setProcessTime(long time) {
    this.processTime = time;
  }

  /** The mode of the table the item was read from. */
  public byte getCode() {
    return mode;
  }

  public void setMode(byte mode) {
    this.mode = mode;
  }

  public void setFlushType(byte flushType) {
    this.flushType = flushType;
  }

  public void setOtherKind(byte otherKind) {
    this.otherKind = otherKind;
  }

  @Override
  public void setStatus(byte state) {
    this.status = state;
  }

  @Override
  public byte getStatus() {
    return status;
  }

  @Override
  public String toJsonString() {
    // With a null or empty url nothing is serialized and null is returned, whatever the other
    // fields hold.
    if (!TextUtils.isEmpty(url)) {
      JSONObject json = new JSONObject();
      try {
        json.put(decrypt_string.decrypt(new int[] {19420, 176, 179, 191, 189, 176, 149, 184}), url);
        // Calling getJson rather than reading the field may run the loader, so serializing can
        // trigger a load.
        json.put(decrypt_string.decrypt(new int[] {12016, 149, 134, 149, 158, 132}), getJson());
        json.put(decrypt_string.decrypt(new int[] {411, 252, 254, 245, 207, 242, 246, 254}), getLabel());
        // Byte fields are widened to int when written, so a status of -56 is written as -56, not
        // 200.
        json.put(decrypt_string.decrypt(new int[] {16909, 125, 127, 100, 98, 127, 100, 121, 116}), status);
        json.put(decrypt_string.decrypt(new int[] {18943, 139, 134, 143, 154}), priority);
        json.put(decrypt_string.decrypt(new int[] {31820, 47, 36, 45, 34, 34, 41, 32}), count);
      } catch (Throwable e) {
        // Fields written before the failure are kept.
      }
      return json.toString();
    }
    return null;
  }
}
