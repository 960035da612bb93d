/*
 * Persists cached ad records in a shared key-value store, one string set per ad unit, where each
 * element is a JSON-serialized Record. Every public operation copies the unit's stored set into a
 * fresh CopyOnWriteArraySet, works on that copy, and the mutating ones write the whole set back
 * under the same key. Record converts between JSON strings and fields and decides availability: a
 * record is usable only when it is enabled and not expired. Expiry covers a past expire time,
 * empty content, and, when the request asks for it, a version mismatch. The static store is the
 * only state the methods share.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.text.TextUtils;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于键值存储实现广告缓存
 */
class SpAdCache implements AdCache {

    /**
     * One static store serves every instance, so all methods of every instance read and write the
     * same underlying data.
     */
    private static final KeyValueStore store = CacheFactory.getStore(decrypt_string.decrypt(new int[]{52117, 250, 229, 240, 251, 202, 244, 241, 202, 230, 241, 254, 202, 248, 240, 225, 244, 202, 246, 244, 246, 253, 240, 202, 254, 227}));

    /**
     * Loads the unit's set and returns without writing when the max cache count is zero or
     * negative. When the set is already at or above the limit it drops the single highest-priced
     * record before adding the new one. Example: max 2, stored prices 5 and 9, so the price-9
     * record is removed and the new one added, leaving two. Only one record is removed per call,
     * so a set already above the limit does not shrink.
     */
    @Override
    public void saveAd(String adUnitId, AdCacheModel.AdRecord adRecord, boolean allow, long showTime, AdCacheModel.AdRequest adRequest) {
        String logTemplate = adUnitId + decrypt_string.decrypt(new int[]{62379, 68775, 222, 222, 194, 207, 68785}) + adRecord.slotId + decrypt_string.decrypt(new int[]{19407, 239, 188, 174, 185, 170, 239, 188, 187, 174, 189, 187});
        LogUtils.log(decrypt_string.decrypt(new int[]{22328, 117, 93, 76, 89, 123, 89, 91, 80, 93, 115, 78, 112, 93, 84, 72, 93, 74}), logTemplate);
        String key = buildKey(adUnitId);
        CopyOnWriteArraySet<String> saveRecord = new CopyOnWriteArraySet<>();
        // Copies the stored set so later edits work on a private set; the empty set passed as
        // default is what comes back when the key is absent.
        saveRecord.addAll(store.getStringSet(key, saveRecord));
        if (adRequest.getMaxCacheCount() <= 0) {
            // 缓存个数为0直接返回，不做持久化
            return;
        }
        String maxRecord = null;
        long price = 0;
        // The strict less-than keeps the first-seen record among equal prices. When every price is
        // 0, the first record iterated is the one evicted.
        if (adRequest.getMaxCacheCount() > 0 && saveRecord.size() >= adRequest.getMaxCacheCount()) {
            // 如果缓存够了，移出一个价格最高的
            for (String record : saveRecord) {
                Record ch = Record.fromJson(record);
                if (maxRecord == null || price < ch.price) {
                    maxRecord = record;
                    price = ch.price;
                }
            }
            saveRecord.remove(maxRecord);
        }
        Record nr = new Record(adRecord.content, adRecord.price, adRecord.expireTime, allow,
                adRecord.slotId, showTime);
        // Because the collection is a set, adding a string identical to one already stored leaves
        // the size unchanged.
        saveRecord.add(nr.toString());
        logTemplate = adUnitId + decrypt_string.decrypt(new int[]{62379, 68775, 222, 222, 194, 207, 68785}) + adRecord.slotId + decrypt_string.decrypt(new int[]{21115, 91, 8, 26, 13, 30, 91, 29, 18, 21, 18, 8, 19});
        LogUtils.log(decrypt_string.decrypt(new int[]{22328, 117, 93, 76, 89, 123, 89, 91, 80, 93, 115, 78, 112, 93, 84, 72, 93, 74}), logTemplate);
        store.putStringSet(key, saveRecord);
    }

    /**
     * Read-only: the stored set is copied and handed to pickAd, and nothing is written back.
     */
    @Override
    public AdCacheModel.AdRecord getAd(String adUnitId, AdCacheModel.AdRequest adRequest) {
        CopyOnWriteArraySet<String> tmp = new CopyOnWriteArraySet<>();
        tmp.addAll(store.getStringSet(buildKey(adUnitId), tmp));
        return pickAd(tmp, adRequest);
    }

    /**
     * Skips unavailable records, then applies the request's strategy. TIME keeps the largest
     * showTime and PRICE the largest price; strict comparisons keep the earliest among ties. Any
     * other strategy returns the first available record in iteration order. Returns null when the
     * set is empty or nothing is available. The result carries only content, price, expireTime and
     * slotId.
     */
    private AdCacheModel.AdRecord pickAd(CopyOnWriteArraySet<String> set, AdCacheModel.AdRequest request) {
        AdCacheModel.AdRecord result = null;

        Record pickRecord = null;
        for (String item : set) {
            Record record = Record.fromJson(item);
            if (!record.isAvailable(request)) {
                continue;
            }
            switch (request.getPickStrategy()) {
                case TIME:
                    // 按时间选取，则选取showTime最大的
                    if (pickRecord == null || pickRecord.showTime < record.showTime) {
                        pickRecord = record;
                    }
                    break;
                case PRICE:
                    // 按价格选取，则选取最高价格的
                    if (pickRecord == null || pickRecord.price < record.price) {
                        pickRecord = record;
                    }
                    break;
                default:
                    // 其他方式直接返回第一条可用的
                    return new AdCacheModel.AdRecord(record.content, record.price, record.expireTime, record.slotId);
            }
        }

        if (pickRecord != null) {
            result = new AdCacheModel.AdRecord(pickRecord.content, pickRecord.price, pickRecord.expireTime, pickRecord.slotId);
        }
        return result;
    }

    /**
     * Removes only this unit's key; other units' records stay.
     */
    @Override
    public void clear(String adUnitId) {
        store.remove(buildKey(adUnitId));
    }


    /**
     * The request argument is not used; every key in the shared store is cleared, not just this
     * class's unit keys.
     */
    @Override
    public void clearAll(AdCacheModel.AdRequest adRequest) {
        store.clear();
    }

    /**
     * Kept records are re-serialized through toString rather than stored as their original
     * strings. An unparseable entry gets expireTime 0 from fromJson, so it counts as expired and
     * is dropped. The set is written back even when it ends up empty.
     */
    @Override
    public void removeExpired(String adUnitId, AdCacheModel.AdRequest adRequest) {
        CopyOnWriteArraySet<String> tmp = new CopyOnWriteArraySet<>();
        tmp.addAll(store.getStringSet(buildKey(adUnitId), tmp));
        CopyOnWriteArraySet<String> save = new CopyOnWriteArraySet<>();
        for (String item : tmp) {
            Record record = Record.fromJson(item);
            if (record.isExpired(adRequest)) {
                String logMsg = adUnitId + decrypt_string.decrypt(new int[]{11474, 119774, 167, 167, 187, 182, 119752}) + record.slotId + decrypt_string.decrypt(new int[]{43270, 38, 99, 126, 118, 111, 116, 99});
                LogUtils.log(decrypt_string.decrypt(new int[]{38031, 194, 234, 251, 238, 204, 238, 236, 231, 234, 196, 249, 199, 234, 227, 255, 234, 253}), logMsg);
            } else {
                save.add(record.toString());
            }
        }
        store.putStringSet(buildKey(adUnitId), save);
    }

    /**
     * Drops every record whose slotId matches and keeps the others as their original strings.
     * TextUtils.equals treats two nulls as equal, so a null slotId removes records whose slotId is
     * null.
     */
    @Override
    public void removeAd(String adUnitId, String slotId) {
        CopyOnWriteArraySet<String> tmp = new CopyOnWriteArraySet<>();
        tmp.addAll(store.getStringSet(buildKey(adUnitId), tmp));
        CopyOnWriteArraySet<String> save = new CopyOnWriteArraySet<>();
        for (String item : tmp) {
            Record record = Record.fromJson(item);
            if (TextUtils.equals(record.slotId, slotId)) {
                String logMsg = adUnitId + decrypt_string.decrypt(new int[]{36534, 94650, 195, 195, 223, 210, 94636}) + slotId + decrypt_string.decrypt(new int[]{25264, 144, 212, 213, 220, 213, 196, 213});
                LogUtils.log(decrypt_string.decrypt(new int[]{6546, 223, 247, 230, 243, 209, 243, 241, 250, 247, 217, 228, 218, 247, 254, 226, 247, 224}), logMsg);
            } else {
                save.add(item);
            }
        }
        store.putStringSet(buildKey(adUnitId), save);
    }

    /**
     * Rewrites every record with enabled false, so hasAvailableAd reports false for this unit
     * until setEnabled turns a record back on.
     */
    @Override
    public void disableAll(String adUnitId) {
        CopyOnWriteArraySet<String> tmp = new CopyOnWriteArraySet<>();
        tmp.addAll(store.getStringSet(buildKey(adUnitId), tmp));
        CopyOnWriteArraySet<String> save = new CopyOnWriteArraySet<>();
        for (String item : tmp) {
            Record record = Record.fromJson(item);
            String logMsg = adUnitId + decrypt_string.decrypt(new int[]{44035, 86799, 118, 118, 106, 103, 86809}) + record.slotId;
            LogUtils.log(decrypt_string.decrypt(new int[]{13055, 178, 154, 139, 158, 188, 158, 156, 151, 154, 180, 137, 183, 154, 147, 143, 154, 141}), logMsg + decrypt_string.decrypt(new int[]{43295, 63, 109, 122, 124, 112, 105, 122, 109, 102}));
            record.enabled = false;
            save.add(record.toString());
        }
        store.putStringSet(buildKey(adUnitId), save);
    }

    /**
     * Only matching records are parsed-and-rewritten with the new flag; non-matching entries are
     * kept byte-for-byte.
     */
    @Override
    public void setEnabled(String adUnitId, String slotId, boolean allow) {
        CopyOnWriteArraySet<String> tmp = new CopyOnWriteArraySet<>();
        tmp.addAll(store.getStringSet(buildKey(adUnitId), tmp));
        CopyOnWriteArraySet<String> save = new CopyOnWriteArraySet<>();
        for (String item : tmp) {
            Record record = Record.fromJson(item);
            if (TextUtils.equals(record.slotId, slotId)) {
                String logMsg = adUnitId + decrypt_string.decrypt(new int[]{55562, 75270, 127, 127, 99, 110, 75280}) + record.slotId;
                LogUtils.log(decrypt_string.decrypt(new int[]{15209, 36, 12, 29, 8, 42, 8, 10, 1, 12, 34, 31, 33, 12, 5, 25, 12, 27}), logMsg + decrypt_string.decrypt(new int[]{42619, 91, 14, 8, 18, 21, 28, 88417}) + allow);
                record.enabled = allow;
                save.add(record.toString());
            } else {
                save.add(item);
            }
        }
        store.putStringSet(buildKey(adUnitId), save);
    }

    /**
     * Returns on the first available record, so cost depends on where that record falls in
     * iteration order.
     */
    @Override
    public boolean hasAvailableAd(String adUnitId, AdCacheModel.AdRequest adRequest) {
        CopyOnWriteArraySet<String> tmp = new CopyOnWriteArraySet<>();
        tmp.addAll(store.getStringSet(buildKey(adUnitId), tmp));
        for (String item : tmp) {
            Record record = Record.fromJson(item);
            if (record.isAvailable(adRequest)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty unit id is replaced by one fixed fallback, so all such calls share a single
     * key.
     */
    private String buildKey(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = decrypt_string.decrypt(new int[]{13874, 2});
        }
        String keyPrefix = decrypt_string.decrypt(new int[]{27034, 233, 234, 197, 232, 255, 237, 251, 232, 254, 197, 236, 243, 254, 255, 245, 197, 249, 251, 249, 242, 255, 197});
        return keyPrefix + adUnitId;
    }

    /**
     * 缓存的Model
     */
    private static class Record {
        /**
         * 过期时间戳
         */
        long expireTime;
        /**
         * 返回广告的内容
         */
        String content;
        /**
         * 广告展示开关
         */
        boolean enabled;
        /**
         * Compared with the constant 6466 in isExpired when the request enables version checking.
         */
        int adVersion;

        /**
         * 广告价格
         */
        long price;
        /**
         * 广告展示的时间
         */
        long showTime;
        /**
         * 广告的slotId
         */
        String slotId;

        public Record(String content, long price, long expireTime, boolean enabled, String slotId, long showTime) {
            // New records are stamped with 6466, the same value isExpired compares against, so
            // freshly saved records pass the version check.
            this(content, price, expireTime, enabled, slotId, showTime, 6466);
        }

        public Record(String content, long price, long expireTime, boolean enabled, String slotId, long showTime, int adVersion) {
            this.price = price;
            this.expireTime = expireTime;
            this.enabled = enabled;
            this.content = content;
            this.slotId = slotId;
            this.showTime = showTime;
            this.adVersion = adVersion;
        }

        /**
         * The default enabled value depends on how parsing goes. If the JSON is unparseable,
         * enabled stays true, but expire stays 0, so the record is still treated as expired. If
         * the JSON parses but lacks the key, optBoolean yields false.
         */
        public static Record fromJson(String value) {
            String defaultValue = decrypt_string.decrypt(new int[]{40722});
            long price = 0;
            long expire = 0;
            String content = defaultValue;
            String slotId = defaultValue;
            boolean enable = true;
            long showTime = 0;
            int adVersion = 0;

            try {
                JSONObject jsonObject = new JSONObject(value);
                // Missing numeric keys read as 0.
                price = jsonObject.optLong(decrypt_string.decrypt(new int[]{22076, 95, 78, 89, 93, 72, 89, 99, 72, 85, 81, 89}), 0);
                expire = jsonObject.optLong(decrypt_string.decrypt(new int[]{37456, 53, 40, 32, 57, 34, 53, 15, 36, 57, 61, 53}), 0);
                enable = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{27457, 40, 50, 30, 52, 50, 40, 47, 38}), false);
                content = jsonObject.optString(decrypt_string.decrypt(new int[]{12737, 172, 160, 181, 164, 179, 168, 160, 173, 158, 165, 160, 181, 160}), content);
                adVersion = jsonObject.optInt(decrypt_string.decrypt(new int[]{17961, 90, 72, 95, 76, 118, 95, 76, 91, 90, 64, 70, 71}), 0);
                slotId = jsonObject.optString(decrypt_string.decrypt(new int[]{7860, 193, 193, 221, 208}), slotId);
                showTime = jsonObject.optLong(decrypt_string.decrypt(new int[]{2430, 14, 12, 23, 17, 12, 23, 10, 7}), 0);
            } catch (JSONException e) {
                // 解析失败时使用默认值
            }
            return new Record(content, price, expire, enable, slotId, showTime, adVersion);
        }

        /**
         * 判断广告是否可用
         */
        public boolean isAvailable(AdCacheModel.AdRequest adRequest) {
            // Expiry is checked first, so a record that is enabled but expired is still
            // unavailable.
            if (isExpired(adRequest)) {
                return false;
            }
            return enabled;
        }

        /**
         * Three independent conditions each mark a record expired. Example: expireTime 1000 with
         * now 1001 is expired, while now 1000 is not, since equality passes.
         */
        public boolean isExpired(AdCacheModel.AdRequest adRequest) {
            long now = System.currentTimeMillis();
            // expireTime is compared against System.currentTimeMillis, so it must be in epoch
            // milliseconds.
            if (now > expireTime) return true;
            if (TextUtils.isEmpty(content)) return true;
            return adRequest.isVersionCheckEnabled() && 6466 != adVersion;
        }

        @Override
        public String toString() {
            // The keys written here must match those read in fromJson for a record to survive a
            // save-load round trip. On a JSONException, the fields already put are still returned.
            JSONObject object = new JSONObject();
            try {
                object.put(decrypt_string.decrypt(new int[]{11667, 240, 225, 246, 242, 231, 246, 204, 231, 250, 254, 246}), price);
                object.put(decrypt_string.decrypt(new int[]{40216, 125, 96, 104, 113, 106, 125, 71, 108, 113, 117, 125}), expireTime);
                object.put(decrypt_string.decrypt(new int[]{6802, 251, 225, 205, 231, 225, 251, 252, 245}), enabled);
                object.put(decrypt_string.decrypt(new int[]{41809, 60, 48, 37, 52, 35, 56, 48, 61, 14, 53, 48, 37, 48}), content);
                object.put(decrypt_string.decrypt(new int[]{59738, 41, 59, 44, 63, 5, 44, 63, 40, 41, 51, 53, 52}), adVersion);
                object.put(decrypt_string.decrypt(new int[]{36508, 233, 233, 245, 248}), slotId);
                object.put(decrypt_string.decrypt(new int[]{43802, 106, 104, 115, 117, 104, 115, 110, 99}), showTime);
            } catch (JSONException e) {
                // 写入失败时返回已写入的部分
            }
            return object.toString();
        }
    }

}
