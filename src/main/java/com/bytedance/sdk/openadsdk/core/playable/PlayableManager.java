package com.bytedance.sdk.openadsdk.core.playable;

import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.volume.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ads that a playable page will ask for, fetched ahead: preparing an ad requests more ads of
 * its slot and type (the request the page makes itself, AdSession.handleRequest) and keeps the
 * answer with the time it came; a page's request that asks for cached ads is answered from it, or
 * when a request in flight ends.
 */
public class PlayableManager {

    /** A preparation's end: whether the ads failed to load. */
    public interface Callback {
        void onResult(boolean isLoadFail);
    }

    private static final PlayableManager INSTANCE = new PlayableManager();

    private static final class Entry {
        List<AdModel> ads;
        long cacheTime;
        final List<DataCallback> waiting = new ArrayList<>();
        final List<Callback> prepared = new ArrayList<>();
    }

    private final Map<AdModel, Entry> entries = new HashMap<>();

    public static PlayableManager getInstance() {
        return INSTANCE;
    }

    public void preload(AdModel ad) {
        preparePlayable(ad, null);
    }

    /** Fetches the ad's playable ads unless they are kept or on their way; the callback hears the end. */
    public void preparePlayable(final AdModel ad, Callback callback) {
        if (ad == null) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        boolean kept;
        synchronized (this) {
            Entry entry = entries.get(ad);
            boolean loading = entry != null && entry.ads == null;
            kept = entry != null && entry.ads != null;
            if (entry == null) {
                entry = new Entry();
                entries.put(ad, entry);
            }
            if (!kept && callback != null) {
                entry.prepared.add(callback);
            }
            if (loading) {
                return;
            }
        }
        if (kept) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        AdSdkContext.getAdCallbacks().requestAds(ad.getAdSlot(), null, ad.getAdType(), new AdCallbacks.RequestCallback() {
            @Override
            public void onError(int code, String message, AdEventRecord record) {
                finish(ad, null);
            }

            @Override
            public void onSuccess(AdLoadResponse response, AdEventRecord record) {
                finish(ad, response == null ? null : response.getAds());
            }
        });
    }

    private void finish(AdModel ad, List<AdModel> ads) {
        boolean loaded = ads != null && !ads.isEmpty();
        List<DataCallback> waiting;
        List<Callback> prepared;
        synchronized (this) {
            Entry entry = entries.get(ad);
            if (entry == null) {
                return;
            }
            if (loaded) {
                entry.ads = ads;
                entry.cacheTime = System.currentTimeMillis();
            } else {
                entries.remove(ad);
            }
            waiting = new ArrayList<>(entry.waiting);
            prepared = new ArrayList<>(entry.prepared);
            entry.waiting.clear();
            entry.prepared.clear();
        }
        for (DataCallback callback : waiting) {
            callback.onResult(loaded, loaded ? ads : null, loaded);
        }
        for (Callback callback : prepared) {
            callback.onResult(!loaded);
        }
    }

    /**
     * Answers a page's request from the ad's kept ads, or from the request in flight when it ends;
     * false when there is neither, so the page's own request runs.
     */
    public boolean shouldHandle(AdModel ad, DataCallback callback) {
        List<AdModel> ads;
        synchronized (this) {
            Entry entry = ad == null ? null : entries.get(ad);
            if (entry == null) {
                return false;
            }
            if (entry.ads == null) {
                entry.waiting.add(callback);
                return true;
            }
            ads = entry.ads;
        }
        callback.onResult(true, ads, true);
        return true;
    }

    /** Lets go of the ads kept for the ad (its page is released). */
    public synchronized void release(AdModel ad) {
        entries.remove(ad);
    }

    /** When the ad's kept ads came; 0 when none are kept. */
    public synchronized long getCacheTime(AdModel ad) {
        Entry entry = ad == null ? null : entries.get(ad);
        return entry == null ? 0 : entry.cacheTime;
    }
}
