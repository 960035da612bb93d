package com.bytedance.sdk.openadsdk.core.cache2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named ad cache over SpAdCache: each key (a slot id) is an ad unit of its
 * own, prefixed with the request's name so that two caches never share entries.
 */
public class AdCacheModel {

    private final AdRequest request;
    private final AdCache cache = new SpAdCache();

    public AdCacheModel(AdRequest request) {
        this.request = request;
    }

    private String unit(String key) {
        return request.getName() + "_" + key;
    }

    /**
     * Stores the record for the key; data, vast and extra travel together as the stored content,
     * which expires cacheMs after now. keep is SpAdCache's allow flag.
     */
    public void put(String key, AdRecord record, boolean keep, long timeBucket) {
        JSONObject content = new JSONObject();
        try {
            content.put("data", record.data);
            content.put("vast", record.vast);
            content.put("extra", (double) record.extra);
        } catch (JSONException e) {
            return;
        }
        cache.saveAd(unit(key), new AdRecord(content.toString(), 0L, record.expireTime, key), keep, timeBucket, request);
    }

    /** The available record for the key, or null. */
    public AdRecord get(String key) {
        AdRecord stored = cache.getAd(unit(key), request);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject content = new JSONObject(stored.content);
            return new AdRecord(content.optString("data", null), content.optString("vast", null),
                    stored.expireTime, (float) content.optDouble("extra", 0), stored.slotId);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Drops every record of the key. */
    public void delete(String key) {
        cache.clear(unit(key));
    }

    /** Drops the key's records stored under its own id. */
    public void remove(String key) {
        cache.removeAd(unit(key), key);
    }

    /** Drops the key's expired records. */
    public void expire(String key) {
        cache.removeExpired(unit(key), request);
    }

    /** Sets the allow flag of the key's records whose id is value. */
    public void putString(String key, String value) {
        putString(key, value, true);
    }

    public void putString(String key, String value, boolean flag) {
        cache.setEnabled(unit(key), value, flag);
    }

    public boolean contains(String key) {
        return cache.hasAvailableAd(unit(key), request);
    }

    /** Wipes the whole store. */
    public void clear() {
        cache.clearAll(request);
    }

    /** One cached ad: its content, price, expiry (ms) and id, and RewardCache's data, vast and extra. */
    public static class AdRecord {
        public final String content;
        public final long price;
        public final long expireTime;
        public final String slotId;
        public final String data;
        public final String vast;
        public final float extra;
        /** The record's type code as the multi-process store keeps it; unset (null) unless its maker sets it. */
        public Integer typeCode;

        public AdRecord(String content, long price, long expireTime, String slotId) {
            this.content = content;
            this.price = price;
            this.expireTime = expireTime;
            this.slotId = slotId;
            this.data = content;
            this.vast = null;
            this.extra = 0f;
        }

        /** A record that lives cacheMs from now. */
        public AdRecord(String data, String vast, long cacheMs, float extra) {
            this(data, vast, System.currentTimeMillis() + cacheMs, extra, null);
        }

        private AdRecord(String data, String vast, long expireTime, float extra, String slotId) {
            this.content = data;
            this.price = 0L;
            this.expireTime = expireTime;
            this.slotId = slotId;
            this.data = data;
            this.vast = vast;
            this.extra = extra;
        }
    }

    /** A cache's settings: its name, how many records a unit keeps, and how one is picked. */
    public static class AdRequest {
        public enum PickStrategy { TIME, PRICE, FIRST }

        private final String name;
        private final boolean persist;
        private final Batch batch;
        private final Frequency frequency;
        private final int retryCount;

        private AdRequest(Builder builder) {
            this.name = builder.name;
            this.persist = builder.persist;
            this.batch = builder.batch == null ? Batch.of(1) : builder.batch;
            this.frequency = builder.frequency;
            this.retryCount = builder.retryCount;
        }

        public String getName() {
            return name;
        }

        public int getMaxCacheCount() {
            return batch.count;
        }

        /** The newest record (latest time bucket) is picked. */
        public PickStrategy getPickStrategy() {
            return PickStrategy.TIME;
        }

        public boolean isVersionCheckEnabled() {
            return false;
        }

        public static class Batch {
            final int count;

            private Batch(int count) {
                this.count = count;
            }

            public static Batch of(int count) {
                return new Batch(count);
            }
        }

        public static class Frequency {
            final int count;

            private Frequency(int count) {
                this.count = count;
            }

            public static Frequency of(int count) {
                return new Frequency(count);
            }
        }

        public static class Builder {
            private String name;
            private boolean persist;
            private Batch batch;
            private Frequency frequency;
            private int retryCount;

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Builder setPersist(boolean persist) {
                this.persist = persist;
                return this;
            }

            public Builder setBatch(Batch batch) {
                this.batch = batch;
                return this;
            }

            public Builder setFrequency(Frequency frequency) {
                this.frequency = frequency;
                return this;
            }

            public Builder setRetryCount(int retryCount) {
                this.retryCount = retryCount;
                return this;
            }

            public AdRequest build() {
                return new AdRequest(this);
            }
        }
    }
}
