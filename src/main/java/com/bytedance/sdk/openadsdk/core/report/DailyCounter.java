/*
 * Counts, per event name, how many reports were made today, stored in a KeyValueStore from
 * CacheFactory as a JSON object keyed by the date string from todayKey(). increaseCount rewrites
 * the record so it holds only today's entry, which drops earlier days at the next increment.
 * isOverLimit compares today's entry with the daily limit from settings, treating empty names,
 * missing records and any failure as not over the limit.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.text.TextUtils;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DailyCounter {

    /**
     * 判断当前是否达到当天上报允许的最大上限
     * @return 是否超过
     */
    public static boolean isOverLimit(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        try {
            KeyValueStore cache = CacheFactory.get(com.common.decrypt_string.decrypt(new int[]{21683, 213, 192, 192, 196, 218, 195, 214, 193, 236, 213, 193, 214, 194}));
            String listStr = cache.getString(eventName, com.common.decrypt_string.decrypt(new int[]{54745}));
            // No stored record means nothing was counted yet, so the event is never limited on its
            // first report.
            if (TextUtils.isEmpty(listStr)) return false;
            int limit = AdSdkContext.getSettings().getDailyLimit();
            // 小于 0 也会走不到
            if (limit <= 0) return false;
            JSONObject tmp = new JSONObject(listStr);
            // A record left from an earlier day lacks today's key, so optInt returns 0 and the
            // limit starts fresh.
            int todayReport = tmp.optInt(todayKey(), 0);
            // Example: limit 5 and a stored count of 5 for today gives true; a count of 4 gives
            // false.
            return todayReport >= limit;
        } catch (Exception e) {
            // ignore
            return false;
        }
    }

    public static void increaseCount(String eventName) {
        saveCount(eventName);
    }

    private static void saveCount(String eventName) {
        if (TextUtils.isEmpty(eventName)) return;
        KeyValueStore cache = CacheFactory.get(com.common.decrypt_string.decrypt(new int[]{53540, 66, 87, 87, 83, 77, 84, 65, 86, 123, 66, 86, 65, 85}));
        try {
            String listStr = cache.getString(eventName, com.common.decrypt_string.decrypt(new int[]{13929}));
            // A missing record starts from an empty object; malformed stored text throws and the
            // catch leaves the store unchanged.
            JSONObject tmp = TextUtils.isEmpty(listStr) ? new JSONObject() : new JSONObject(listStr);
            final String todayKey = todayKey();
            int todayReport = tmp.optInt(todayKey, 0);
            // 只保留当天的计数
            JSONObject tmpNew = new JSONObject();
            // Example: stored {earlier day: 7} gives 0 for today, so {today: 1} is written and the
            // old day is gone.
            tmpNew.put(todayKey, todayReport + 1);
            cache.putString(eventName, tmpNew.toString());
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Builds the day key from the current time; if formatting throws, null is returned and the
     * JSON put in saveCount then fails into its catch.
     */
    private static String todayKey() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(com.common.decrypt_string.decrypt(new int[]{6815, 230, 230, 230, 230, 210, 210, 251, 251}));
            return sdf.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            return null;
        }
    }

}
