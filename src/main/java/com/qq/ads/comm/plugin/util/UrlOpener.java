/*
 * Sends a GET request to an ad-supplied URL, taken either from a JSON field or from AdInfo2, and
 * does nothing for null inputs or an empty URL.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.request.AdParams;

import org.json.JSONObject;

public class UrlOpener {
    public static void openUrlFromJson(AdParams params, JSONObject jsonObject) {
        // Requests asking for exactly one ad are skipped; any other count goes ahead.
        if (params != null && jsonObject != null && params.getAdCount() != 1) {
            String url = jsonObject.optString(decrypt_string.decrypt(new int[]{4604, 149, 140, 163, 140, 149, 146, 155, 163, 137, 142, 144}));
            openUrl(url);
        }
    }

    public static void openUrlFromModel(AdInfo2 adInfo) {
        if (adInfo != null && adInfo.isRequestEnabled()) {
            openUrl(adInfo.getRequestUrl());
        }
    }

    private static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        HttpReporter.sendGetRequest(url, true);
    }
}
