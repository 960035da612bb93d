/*
 * Holds page-cache settings and per-ad state. The constructor reads a level from the data cache,
 * resolves it to cacheLevel and derives enabled from it. Every other method forwards to gdtadv
 * with an index from 33 to 53. Instance methods pass the flag 0 and this as the first argument.
 * Static methods pass the flag 1 and the cache explicitly, which lets PageLoadTask drive removal,
 * load reports and lastUpdate from outside. The sets, the map and lastUpdate are reached only by
 * passing this to gdtadv.
 */
package com.qq.e.comm.plugin.pagecache;

import android.database.Cursor;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.ConfigCenter;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class PageCache {

    /**
     * The single PageCache is created when this nested class is first initialized. The JVM runs
     * that initialization once, under its class-init lock.
     */
    private static class InstanceHolder {
        private static final PageCache instance = new PageCache();
    }

    /**
     * Set once, and true only when the resolved cache level is above 0.
     */
    private final boolean enabled;
    private final Set<String> expiredKeys = new HashSet<>();
    private final Map<String, JSONArray> cacheMap = new HashMap<>();
    private final int cacheLevel;
    /**
     * Not final because it can be written after construction. PageLoadTask resets it to 0 through
     * setLastUpdate.
     */
    private long lastUpdate;
    private final Set<String> pendingKeys = new HashSet<>();

    private PageCache() {
        String sg = decrypt_string.decrypt(new int[]{19511,64,80,71,83,82});
        int s;
        // A missing key gives 1. Levels up to 2 are used as they are, so 0 or a negative value
        // disables the cache. A level above 2 is replaced by the ConfigCenter value stored under
        // its decimal string, with a default of 1. For example, level 5 with no such entry
        // resolves to 1, which enables the cache.
        int level = PluginManager.getInstance().getDataCache().getInt(sg, 1);
        if (level > 2) {
            s = ConfigCenter.getInstance().getInt(String.valueOf(level), 1);
        } else {
            s = level;
        }
        this.cacheLevel = s;
        enabled = s > 0;
    }

    // Static bridges used by PageLoadTask to reach this instance's private state.
    static long setLastUpdate(PageCache cache, long value) {
        // Returns the long result of index 33 for the given cache and value.
        return gdtadv.getJresult(33, 1, cache, value);
    }

    public static PageCache getInstance() {
        // The instance is returned from index 34 and cast to PageCache.
        return (PageCache) gdtadv.getobjresult(34, 1);
    }

    private File getCacheFile(String keyId) {
        return (File) gdtadv.getobjresult(35, 0, this, keyId);
    }

    private String buildKey(String type, String keyId) {
        return (String) gdtadv.getobjresult(36, 0, this, type, keyId);
    }

    private JSONObject readEntry(File file,String type,String keyId,Cursor cursor) {
        return (JSONObject) gdtadv.getobjresult(37, 0, this, file, type,keyId, cursor);
    }

    private void reportLoad(long startTime,int code,ReportParams reportParams) {
        gdtadv.getVresult(38, 0, this,startTime, code,reportParams);
    }

    static void callReportLoad(PageCache cache, long startTime, int code, ReportParams reportParams) {
        gdtadv.getVresult(39, 1, cache, startTime, code, reportParams);
    }

    static void callStorePages(PageCache cache, String keyId, JSONArray pages) {
        gdtadv.getVresult(40, 1, cache, keyId, pages);
    }

    static void callUpdateState(PageCache cache, boolean flag, long lastUpdate, int count, int code) {
        gdtadv.getVresult(41, 1, cache, flag, lastUpdate, count, code);
    }

    private void storePages(String keyId,JSONArray pages) {
        gdtadv.getVresult(42, 0, this,keyId,pages);
    }

    private void updateState(boolean flag,long lastUpdate,int count,int code) {
        gdtadv.getVresult(43, 0, this, flag, lastUpdate, count,code);
    }

    static boolean callIsExpired(PageCache cache, String type, String keyId) {
        // PageLoadTask reads a false result here as the cue to remove the entry and report a load.
        return gdtadv.getZresult(44, 1, cache, type, keyId);
    }

    private JSONArray getPages(String keyId) {
        return (JSONArray) gdtadv.getobjresult(45, 0, this, keyId);
    }

    static void callRemoveEntry(PageCache cache, String type, String keyId) {
        gdtadv.getVresult(46, 1, cache, type, keyId);
    }

    private void savePages(String keyId,JSONArray pages) {
        gdtadv.getVresult(47, 0, this, keyId,pages);
    }

    private boolean isExpired(String type,String keyId) {
        return gdtadv.getZresult(48, 0, this, type, keyId);
    }

    private void removeEntry(String type,String keyId) {
        gdtadv.getVresult(49, 0, this,type, keyId);
    }

    public void saveFromCursor(String type,String keyId,Cursor cursor) {
        gdtadv.getVresult(50, 0, this,type,keyId,cursor);
    }

    public void cacheResponse(JSONObject response,String posId,AdType adType) {
        // Takes a raw ad response together with its placement id and ad type.
        gdtadv.getVresult(51, 0, this,response, posId,adType);
    }

    public JSONArray loadPages(String posId,String type) {
        return (JSONArray) gdtadv.getobjresult(52, 0, this,posId,type);
    }

    public boolean isAvailable() {
        return gdtadv.getZresult(53, 0, this);
    }
}
