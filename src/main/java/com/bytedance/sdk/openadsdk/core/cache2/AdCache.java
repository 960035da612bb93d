package com.bytedance.sdk.openadsdk.core.cache2;

/**
 * A persistent ad store: records kept per ad unit, picked and dropped by the unit's request
 * (SpAdCache overrides it; AdCacheModel uses it).
 */
interface AdCache {

    void saveAd(String adUnitId, AdCacheModel.AdRecord adRecord, boolean allow, long showTime, AdCacheModel.AdRequest adRequest);

    AdCacheModel.AdRecord getAd(String adUnitId, AdCacheModel.AdRequest adRequest);

    void clear(String adUnitId);

    void clearAll(AdCacheModel.AdRequest adRequest);

    void removeExpired(String adUnitId, AdCacheModel.AdRequest adRequest);

    void removeAd(String adUnitId, String slotId);

    void disableAll(String adUnitId);

    void setEnabled(String adUnitId, String slotId, boolean allow);

    boolean hasAvailableAd(String adUnitId, AdCacheModel.AdRequest adRequest);
}
