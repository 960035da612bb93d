/*
 * Data holder for one download: its id, byte range, current byte count, title, package, app name
 * and file path. toJson writes all eight fields into a JSONObject, and fromJson builds a new
 * record from one by reading eight keys. Every field is public and mutable, and only curBytes is
 * marked volatile.
 */
package com.ss.android.downloadlib.addownload.store;

import com.common.decrypt_string;
import com.ss.android.downloadlib.jump.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRecord {

    public long downloadId;
    public long startBytes;
    public long endBytes;
    /**
     * Volatile, so a write from one thread is seen by readers on another. The other fields carry
     * no such guarantee.
     */
    public volatile long curBytes;
    public String title;
    public String packageName;
    public String appName;
    public String filePath;


    /**
     * Sets every field except curBytes, which stays 0 until assigned.
     */
    public DownloadRecord(long downloadId, long startBytes, long endBytes, String title, String packageName, String appName, String filePath) {
        this.downloadId = downloadId;
        this.startBytes = startBytes;
        this.endBytes = endBytes;
        this.title = title;
        this.packageName = packageName;
        this.appName = appName;
        this.filePath = filePath;
    }

    /**
     * Leaves all fields at their defaults, 0 and null. fromJson fills them in afterwards.
     */
    public DownloadRecord() {
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // Under org.json, putting a null string removes the key, so null fields are simply absent
        // from the output.
        try {
            jsonObject.put(decrypt_string.decrypt(new int[] { 21986, 143, 166, 141, 149, 140, 142, 141, 131, 134, 171, 134 }), downloadId);
            jsonObject.put(decrypt_string.decrypt(new int[] { 45208, 245, 217, 252, 209, 252 }), startBytes);
            jsonObject.put(decrypt_string.decrypt(new int[] { 16329, 164, 140, 177, 189, 159, 168, 165, 188, 172 }), endBytes);
            jsonObject.put(decrypt_string.decrypt(new int[] { 24161, 12, 49, 0, 2, 10, 0, 6, 4, 47, 0, 12, 4 }), title);
            jsonObject.put(decrypt_string.decrypt(new int[] { 40275, 62, 18, 35, 35, 29, 50, 62, 54 }), packageName);
            jsonObject.put(decrypt_string.decrypt(new int[] { 16748, 1, 32, 3, 11, 41, 20, 24, 30, 13 }), appName);
            jsonObject.put(decrypt_string.decrypt(new int[] { 41815, 58, 17, 62, 59, 50, 25, 54, 58, 50 }), filePath);
            jsonObject.put(decrypt_string.decrypt(new int[] { 22651, 22, 47, 18, 22, 30, 40, 15, 26, 22, 11 }), curBytes);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;
    }

    /**
     * Returns null both for null input and when any exception occurs while reading, so callers
     * never receive a partly filled record.
     */
    public static DownloadRecord fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }

        DownloadRecord downloadRecord = new DownloadRecord();

        try {
            downloadRecord.downloadId = DownloadUtils.optLong(object, decrypt_string.decrypt(new int[] { 20380, 241, 216, 243, 235, 242, 240, 243, 253, 248, 213, 248 }));
            downloadRecord.startBytes = DownloadUtils.optLong(object, decrypt_string.decrypt(new int[] { 23545, 148, 184, 157, 176, 157 }));
            downloadRecord.endBytes = DownloadUtils.optLong(object, decrypt_string.decrypt(new int[] { 56503, 218, 242, 207, 195, 225, 214, 219, 194, 210 }));
            // optString yields a default value rather than throwing when a key is missing.
            downloadRecord.title = object.optString(decrypt_string.decrypt(new int[] { 20903, 202, 247, 198, 196, 204, 198, 192, 194, 233, 198, 202, 194 }));
            downloadRecord.packageName = object.optString(decrypt_string.decrypt(new int[] { 63764, 121, 85, 100, 100, 90, 117, 121, 113 }));
            downloadRecord.appName = object.optString(decrypt_string.decrypt(new int[] { 43137, 236, 205, 238, 230, 196, 249, 245, 243, 224 }));
            downloadRecord.filePath = object.optString(decrypt_string.decrypt(new int[] { 18681, 148, 191, 144, 149, 156, 183, 152, 148, 156 }));
            downloadRecord.curBytes = DownloadUtils.optLong(object, decrypt_string.decrypt(new int[] { 45907, 62, 7, 58, 62, 54, 0, 39, 50, 62, 35 }));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return downloadRecord;
    }
}
