package com.ss.android.socialbase.downloader.utils;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Request headers for a ranged download.
 */
public class DownloadUtils {

    /**
     * The given headers without Range and If-Match, plus If-Match for the eTag and the range from
     * rangeStart to rangeEnd (0 or less: to the end). A start of 0 with no end asks for no range.
     */
    public static List<NameValuePair> filterChunkList(List<NameValuePair> headers, String eTag, long rangeStart, long rangeEnd) {
        List<NameValuePair> result = new ArrayList<>();
        if (headers != null) {
            for (NameValuePair header : headers) {
                String name = header.getName();
                if (!"Range".equalsIgnoreCase(name) && !"If-Match".equalsIgnoreCase(name)) {
                    result.add(header);
                }
            }
        }
        if (!TextUtils.isEmpty(eTag)) {
            result.add(new NameValuePair("If-Match", eTag));
        }
        if (rangeStart > 0 || rangeEnd > 0) {
            result.add(new NameValuePair("Range", "bytes=" + rangeStart + "-" + (rangeEnd > 0 ? String.valueOf(rangeEnd) : "")));
        }
        return result;
    }
}
