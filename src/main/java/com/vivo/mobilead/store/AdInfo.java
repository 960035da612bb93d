/*
 * Holds one ad record: the raw URL and request id it was created with, timestamps, load and
 * failure counters, status and state codes, and ad details such as source, id, landing URL, title,
 * extra text and creative. The two-argument constructor starts a fresh record stamped with the
 * current time, while the six-argument one rebuilds a record from saved values. parsePage derives
 * a page number from the raw URL and caches it in a field, and replacePlaceholders is a static
 * helper that fills parameter values into an address.
 */
package com.vivo.mobilead.store;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.AdReportManager;
import com.vivo.mobilead.model.creative.AdCreative;
import com.vivo.mobilead.util.VADLog;

import java.util.Map;
import java.util.Set;

public class AdInfo {

    private String rawUrl;
    /**
     * Filled from the constructor's token argument; the separate token field below is set only
     * through setToken.
     */
    private String requestId;
    private long createTime;
    private int loadCount;
    private int status;

    private String adSource;
    private String adId;
    private String landingUrl;
    private int retryCount;
    private int failCount = 0;
    private boolean enabled = true;
    /**
     * Stays null until parsePage finds the marker, and a later call that does not find it returns
     * the last stored value.
     */
    private String pageNumber;
    private String token;
    private long expireTime;
    private int state;
    private String title;
    private String extra;
    private AdCreative creative;

    /**
     * Starts a new record: createTime is the current wall-clock time, loadCount is 1, status is 0,
     * and expireTime stays -1 until setExpireTime is called.
     */
    public AdInfo(String rawUrl, String token) {
        this.rawUrl = rawUrl;
        this.requestId = token;
        this.createTime = System.currentTimeMillis();
        this.loadCount = 1;
        this.status = 0;
        this.expireTime = -1;
    }

    /**
     * Rebuilds a record from stored values, taking every counter and timestamp as given; fields
     * not listed here keep their defaults (failCount 0, enabled true, strings and creative null,
     * state and retryCount 0).
     */
    public AdInfo(String rawUrl, String token, long createTime, int loadCount, int status, long expireTime) {
        this.rawUrl = rawUrl;
        this.requestId = token;
        this.createTime = createTime;
        this.loadCount = loadCount;
        this.status = status;
        this.expireTime = expireTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Takes up to three characters following the marker in the raw URL.
     */
    public String parsePage() {
        // A null or empty raw URL leaves pageNumber unchanged.
        if (!TextUtils.isEmpty(rawUrl)) {
            // The marker is decrypted again on every call rather than kept in a field.
            String videoSign = decrypt_string.decrypt(new int[]{35135, 92, 89, 77, 80, 82, 2});
            if (rawUrl.contains(videoSign)) {
                // start skips six characters past the marker's first index, and at most three
                // characters are taken from there. Example: a 20-character URL with the marker at
                // index 10 gives start 16 and end 19; 19 is not above 19, so substring(16, 19) is
                // used. With a 19-character URL, end 19 exceeds 18, and substring(16) yields the
                // same three characters.
                int start = rawUrl.indexOf(videoSign) + 6;
                int end = start + 3;
                if (end > rawUrl.length() - 1) {
                    pageNumber = rawUrl.substring(start);
                } else {
                    pageNumber = rawUrl.substring(start, end);
                }
                VADLog.d(decrypt_string.decrypt(new int[]{51603, 193, 246, 227, 252, 225, 231, 215, 242, 231, 242}), decrypt_string.decrypt(new int[]{52524, 79, 74, 94, 67, 65, 22, 22}) + pageNumber);

            }
        }
        return pageNumber;
    }


    public long getCreateTime() {
        return createTime;
    }

    public void setLandingUrl(String url) {
        this.landingUrl = url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTitle() {
        return title;
    }


    public String getAdId() {
        return adId;
    }


    public String getExtra() {
        return extra;
    }

    public int getLoadCount() {
        return loadCount;
    }


    public AdCreative getCreative() {
        return creative;
    }


    public String getAdSource() {
        return adSource;
    }

    public String getLandingUrl() {
        return landingUrl;
    }


    public int getStatus() {
        return status;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Falls back to a fixed decrypted value when token is null or empty, so callers never receive
     * a null or empty token from here.
     */
    public String getTokenOrDefault() {
        if (TextUtils.isEmpty(token)) {
            return decrypt_string.decrypt(new int[]{30558});
        }
        return token;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Builds a debug string from decrypted labels followed by expireTime, rawUrl, createTime,
        // loadCount, status, requestId, adSource, adId, landingUrl, retryCount, failCount,
        // pageNumber and token; state, title, extra, creative and enabled are left out.
        return decrypt_string.decrypt(new int[]{2129, 3, 52, 33, 62, 35, 37, 21, 48, 37, 48, 42, 60, 3, 62, 38, 24, 21, 108}) + expireTime + decrypt_string.decrypt(new int[]{10890, 166, 170, 231, 223, 248, 230, 183, 173}) + rawUrl + '\'' + decrypt_string.decrypt(new int[]{16859, 247, 251, 182, 152, 169, 190, 186, 175, 190, 143, 178, 182, 190, 230}) + createTime + decrypt_string.decrypt(new int[]{56747, 135, 139, 198, 249, 206, 219, 196, 217, 223, 237, 199, 202, 204, 150}) + loadCount + decrypt_string.decrypt(new int[]{47371, 39, 43, 102, 89, 110, 127, 121, 114, 95, 98, 102, 110, 120, 54}) + status + decrypt_string.decrypt(new int[]{7317, 185, 181, 248, 212, 241, 214, 250, 250, 229, 168, 178}) + requestId + '\'' + decrypt_string.decrypt(new int[]{6962, 30, 18, 95, 96, 87, 67, 123, 118, 15, 21}) + adSource + '\'' + decrypt_string.decrypt(new int[]{47675, 23, 27, 86, 107, 84, 72, 114, 127, 6, 28}) + adId + '\'' + decrypt_string.decrypt(new int[]{58103, 219, 215, 133, 146, 132, 130, 155, 131, 179, 146, 131, 150, 158, 155, 132, 202, 208}) + landingUrl + '\'' + decrypt_string.decrypt(new int[]{38197, 25, 21, 88, 121, 80, 67, 80, 89, 8}) + retryCount + decrypt_string.decrypt(new int[]{2312, 36, 40, 101, 65, 123, 92, 96, 97, 122, 108, 90, 109, 120, 103, 122, 124, 53}) + failCount + decrypt_string.decrypt(new int[]{63477, 217, 213, 150, 147, 135, 154, 152, 200, 210}) + pageNumber + '\'' + decrypt_string.decrypt(new int[]{41271, 27, 23, 90, 100, 88, 66, 69, 84, 82, 118, 71, 71, 82, 89, 83, 10, 16}) + token + '\'' + '}';
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setAdId(String adId) {
        this.adId = adId;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getRetryCount() {
        return retryCount;
    }


    public void setCreative(AdCreative creative) {
        this.creative = creative;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }


    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns the address with each map entry applied through AdReportManager.replaceParam.
     */
    public static String replacePlaceholders(String address, Map<String, String> map) {
        // A null map returns the address unchanged, even when the address itself is null.
        if (map == null) {
            return address;
        }

        String result = address;

        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            String value = map.get(key);
            // Entries with a null or empty value are skipped, so their placeholders stay in the
            // address.
            if (!TextUtils.isEmpty(value)) {
                // Each replacement works on the previous result, so the order of edits follows the
                // map's key iteration order.
                result = AdReportManager.replaceParam(result, key, value);
            }
        }
        return result;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }
}
