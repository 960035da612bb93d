package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.store.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The compliance records fetched in this process, by key (see AdInfo.computeKey).
 */
public class AdInfoRepository {
    private static final AdInfoRepository INSTANCE = new AdInfoRepository();
    private final Map<Long, AdInfo> records = new ConcurrentHashMap<>();

    public static AdInfoRepository getInstance() {
        return INSTANCE;
    }

    public void addAd(AdInfo info) {
        if (info != null) {
            records.put(info.getAdId(), info);
        }
    }

    public AdInfo findAd(long adId, long downloadId) {
        return records.get(AdInfo.computeKey(adId, downloadId));
    }

    public AdInfo get(long key) {
        return records.get(key);
    }

    /** The record of the download; null when none was fetched for it. */
    public AdInfo getAdInfo(long downloadId) {
        for (AdInfo info : records.values()) {
            if (info.downloadId == downloadId) {
                return info;
            }
        }
        return null;
    }
}
