/*
 * A single queued report entry with a type, text, URL, level, session id, retry count and weight.
 * It is either created fresh, with the session id stamped from StringUtil2.currentTimestamp and a
 * retry count of 0, or restored from a JSONObject, and toJson writes the fields back to JSON.
 * isValid decides whether the entry may still be used, based on its text, retry count and whether
 * its session id still matches the current timestamp string.
 */
package com.qq.e.comm.plugin.report.queue;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRecord
{
  int type;

  String text;

  String url;

  int level;

  String sessionId;

  int retryCount;

  int weight;

  /**
   * A new record always starts with zero retries and the current timestamp string as its session
   * id.
   */
  ReportRecord(int paramInt1, String paramString1, String paramString2, int paramInt2, int paramInt3)
  {
    this.type = paramInt1;
    this.text = paramString1;
    this.url = paramString2;
    this.level = paramInt2;
    this.sessionId = StringUtil2.currentTimestamp();
    this.retryCount = 0;
    this.weight = paramInt3;
  }

  /**
   * opt* getters never throw on missing keys: a missing int becomes 0 and a missing string becomes
   * empty, so a partial object yields an empty text, which isValid rejects.
   */
  ReportRecord(JSONObject paramJSONObject)
  {
    this.type = paramJSONObject.optInt(decrypt_string.decrypt(new int[] { 35867, 111, 98, 107, 126 }));
    this.text = paramJSONObject.optString(decrypt_string.decrypt(new int[] { 44249, 172, 171, 181 }));
    this.url = paramJSONObject.optString(decrypt_string.decrypt(new int[] { 3673, 49, 60, 56, 61, 60, 43, 42 }));
    this.level = paramJSONObject.optInt(decrypt_string.decrypt(new int[] { 60978, 87, 64, 64, 93, 64, 109, 81, 93, 86, 87 }));
    this.sessionId = paramJSONObject.optString(decrypt_string.decrypt(new int[] { 59350, 178, 183, 162, 179 }));
    this.retryCount = paramJSONObject.optInt(decrypt_string.decrypt(new int[] { 4131, 81, 70, 87, 81, 90, 124, 87, 74, 78, 70, 80 }));
    this.weight = paramJSONObject.optInt(decrypt_string.decrypt(new int[] { 42442, 171, 174, 158, 179, 186, 175 }));
  }

  boolean isValid()
  {
    // A record is valid only with non-empty text, a retry count of 0 to 2, and a session id equal
    // to the current timestamp string. A retry count of 3, or a session id stamped before that
    // string changed, makes it invalid.
    return (!TextUtils.isEmpty(this.text)) && (this.retryCount < 3) && (this.sessionId.equals(StringUtil2.currentTimestamp()));
  }

  /**
   * A JSONException is logged rather than thrown, and the object is returned holding whatever keys
   * were put before the failure.
   */
  JSONObject toJson()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put(decrypt_string.decrypt(new int[] { 1026, 118, 123, 114, 103 }), this.type);
      localJSONObject.put(decrypt_string.decrypt(new int[] { 5762, 247, 240, 238 }), this.text);
      localJSONObject.put(decrypt_string.decrypt(new int[] { 1326, 70, 75, 79, 74, 75, 92, 93 }), this.url);
      localJSONObject.put(decrypt_string.decrypt(new int[] { 21943, 210, 197, 197, 216, 197, 232, 212, 216, 211, 210 }), this.level);
      localJSONObject.put(decrypt_string.decrypt(new int[] { 11959, 211, 214, 195, 210 }), this.sessionId);
      localJSONObject.put(decrypt_string.decrypt(new int[] { 13433, 11, 28, 13, 11, 0, 38, 13, 16, 20, 28, 10 }), this.retryCount);
      localJSONObject.put(decrypt_string.decrypt(new int[] { 29272, 57, 60, 12, 33, 40, 61 }), this.weight);
    }
    catch (JSONException localJSONException)
    {
      Logger2.logException(localJSONException.getMessage(), localJSONException);
    }
    return localJSONObject;
  }
}
