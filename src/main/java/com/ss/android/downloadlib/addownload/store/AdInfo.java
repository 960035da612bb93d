package com.ss.android.downloadlib.addownload.store;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * What the compliance endpoint tells about an ad's app: name, version, developer, icon, privacy
 * policy and permissions, kept under the ad and the download it belongs to.
 */
public class AdInfo {
    public long adId;
    public long downloadId;
    public String iconUrl;
    public String appName;
    public String appVersion;
    public String developer;
    public String policyUrl;
    public String description;
    /** Each permission with its description. */
    public List<Pair<String, String>> permissions = new ArrayList<>();

    /** The key a record is kept and shown under: the ad id, or the download's id without one. */
    public static long computeKey(long adId, long downloadId) {
        return adId > 0 ? adId : downloadId;
    }

    public long getAdId() {
        return computeKey(adId, downloadId);
    }
}
