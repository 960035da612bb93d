package com.ss.android.socialbase.downloader.constants;

import org.json.JSONObject;

/**
 * Engine-wide values set at start: the MIME type of tracked downloads, the notification tag, the
 * dispatch domain and the default settings.
 */
public class DownloadConstants {
    public static String MIME_TYPE;
    public static String defaultTag;
    public static String defaultTagUpper;
    public static String dispatchDomain;
    public static JSONObject defaultSettings = new JSONObject();

    public static void init(String mimeType) {
        MIME_TYPE = mimeType;
    }
}
