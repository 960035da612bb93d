/*
 * Holds one download's name, MD5, file path, package name and a status code, and turns them into a
 * JSON object and back. toJson builds a new object through populateJson, and parse reads one from
 * text. Every key comes from a decrypt_string.decrypt call. In both directions the code travels as
 * a string, not as a JSON number.
 */
package com.ss.android.socialbase.appdownloader;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadRecord {
    public String name;
    public String md5;
    public String filePath;
    public String packageName;
    /**
     * -1 is the value parse also assigns when the code entry is missing or empty, so it stands for
     * "no code recorded".
     */
    public int code = -1;

    public String toJsonString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        populateJson(jSONObject);
        return jSONObject;
    }

    /**
     * A null target is ignored. Entries are written in this order. If a put throws, the catch ends
     * the block, so entries already written stay and the later ones are skipped. With org.json,
     * putting a null value removes the key, so null fields do not appear in the output.
     */
    public void populateJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{32859, 58, 51, 4, 43, 55, 58, 53, 4, 47, 34, 43, 62}), this.filePath);
            // The code is stored as its decimal text, for example -1 becomes "-1". That is why
            // parse reads it back with Integer.parseInt instead of optInt.
            jSONObject.put(decrypt_string.decrypt(new int[]{55643, 62, 41, 41, 52, 41, 4, 56, 52, 63, 62}), String.valueOf(this.code));
            jSONObject.put(decrypt_string.decrypt(new int[]{38767, 10, 29, 29, 0, 29, 48, 2, 28, 8}), this.packageName);
            jSONObject.put(decrypt_string.decrypt(new int[]{17122, 144, 135, 131, 142, 189, 134, 135, 148, 139, 129, 135, 189, 146, 142, 131, 140}), this.md5);
            jSONObject.put(decrypt_string.decrypt(new int[]{51120, 212, 213, 198, 217, 211, 213, 239, 192, 220, 209, 222, 195}), this.name);
        } catch (Throwable th) {
            // remaining entries are skipped on failure
        }
    }

    /**
     * Returns null only for null or empty text. Malformed JSON still yields a record with default
     * fields, because the exception is caught after the record is created. optString with a null
     * fallback leaves a field null when its key is absent.
     */
    public static DownloadRecord parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DownloadRecord downloadRecord = new DownloadRecord();
        try {
            JSONObject jSONObject = new JSONObject(json);
            downloadRecord.name = jSONObject.optString(decrypt_string.decrypt(new int[]{1034, 110, 111, 124, 99, 105, 111, 85, 122, 102, 107, 100, 121}), null);
            downloadRecord.md5 = jSONObject.optString(decrypt_string.decrypt(new int[]{50098, 192, 215, 211, 222, 237, 214, 215, 196, 219, 209, 215, 237, 194, 222, 211, 220}), null);
            downloadRecord.packageName = jSONObject.optString(decrypt_string.decrypt(new int[]{3380, 81, 70, 70, 91, 70, 107, 89, 71, 83}), null);
            downloadRecord.filePath = jSONObject.optString(decrypt_string.decrypt(new int[]{61657, 184, 177, 134, 169, 181, 184, 183, 134, 173, 160, 169, 188}), null);
            // This optString has no fallback, so a missing entry gives "", which the check below
            // turns into -1.
            String optString = jSONObject.optString(decrypt_string.decrypt(new int[]{44592, 85, 66, 66, 95, 66, 111, 83, 95, 84, 85}));
            if (TextUtils.isEmpty(optString)) {
                downloadRecord.code = -1;
            } else {
                // Non-numeric text throws NumberFormatException, which the catch below swallows.
                // The code stays -1 and the string fields already read keep their values.
                downloadRecord.code = Integer.parseInt(optString);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return downloadRecord;
    }
}
