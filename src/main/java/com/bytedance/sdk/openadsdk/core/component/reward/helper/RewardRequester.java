/*
 * Loads reward ads for the non-full-screen flow through a single shared instance; isFullScreenAd
 * returns false, so cache keys and cache manager lookups here use that variant. createRewardTask
 * wraps each AdModel in a RewardVideoAd with a preload flag, a load type and an expiry time, and
 * returns a three-stage callback. In that callback, execute tracks the ad in RewardCacheManager,
 * tells the listener the ad loaded and reports an event; onMaterialReady logs the duration and
 * marks the ad ready; onDismiss returns an ad that was not executed to a cache.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.helper.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.RewardCache;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.settings2.PlacementConfig;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardRequester extends RewardAdBase {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RewardRequester instance;

    /**
     * Lazily creates the single instance from the SDK-wide context. The inner null check keeps
     * racing threads from each creating one.
     */
    public static RewardRequester getInstance() {
        if (instance == null) {
            synchronized (RewardRequester.class) {
                if (instance == null) {
                    instance = new RewardRequester(AdSdkContext.getContext());
                }
            }
        }
        return instance;
    }

    private RewardRequester(Context context) {
        super(context);
    }

    @Override
    protected boolean isRewardBlocked(AdLoadResponse response, AdSlot adSlot) {
        if (response != null) {
            List<AdModel> models = response.getAds();
            if (models != null) {
                AdModel model = models.get(0);
                if (AdVideoInfo.isTypeOne(model)) {
                    return model.getShowConfig().getType() != 1;
                }
            }
        }
        return super.isRewardBlocked(response, adSlot);
    }

    @Override
    protected boolean isFullScreenAd() {
        return false;
    }

    /**
     * Unlike the full-screen loader, cacheOnly does not pick the cache manager in execute, which
     * always uses the non-full-screen, non-cache-only instance. preload still sets the preload
     * flag, the load type and the choice of cache in onDismiss.
     */
    @Override
    public RewardAdBase.RewardCallback createRewardTask(AdModel adModel, AdSlot adSlot, RewardListener adListener,
                                                        long duration, boolean preload, boolean cacheOnly) {
        RewardVideoAd rewardVideoAd = new RewardVideoAd(this.appContext, adModel, adSlot);
        LogUtils.log(decrypt_string.decrypt(new int[]{49374, 152, 171, 178, 178, 141, 189, 172, 187, 187, 176, 136, 183, 186, 187, 177, 146, 177, 191, 186, 147, 191, 176, 191, 185, 187, 172}), decrypt_string.decrypt(new int[]{1122, 3, 6, 66, 13, 0, 8, 66, 23, 23, 11, 6, 88}) + adModel.getAdId());
        rewardVideoAd.setPreload(preload);
        rewardVideoAd.setLoadType(preload ? 101 : 102);
        // A timeout of zero or less uses now plus the cache limit. A positive value is converted
        // to milliseconds, e.g. 15 gives 15000, computed in long, and added to now.
        if (adModel.getTimeoutSeconds() <= 0) {
            rewardVideoAd.setExpireTime(System.currentTimeMillis() + RewardCache.getInstance().getCacheLimit());
        } else {
            rewardVideoAd.setExpireTime(System.currentTimeMillis() + adModel.getTimeoutSeconds() * 1000L);
        }
        // The ad is marked no-cache only when it is not click-report eligible, not interactive and
        // has no placement URL.
        if (!ClickReportUtils.isEligible(adModel) && !AdTypeResolver.isInteractive(adModel) && !PlacementConfig.hasUrl(adModel)) {
            rewardVideoAd.markNoCache();
        }
        return new RewardAdBase.RewardCallback() {
            // Tracks the ad under the slot id before calling onLoaded, then reports a load event
            // and tells the base class that this callback ran.
            @Override
            public void execute() {
                LogUtils.log(decrypt_string.decrypt(new int[]{30844, 58, 9, 16, 16, 47, 31, 14, 25, 25, 18, 42, 21, 24, 25, 19, 48, 19, 29, 24, 49, 29, 18, 29, 27, 25, 14}), decrypt_string.decrypt(new int[]{27333, 164, 161, 229, 170, 167, 175, 229, 169, 170, 164, 161, 229, 176, 176, 172, 161, 255}) + adModel.getAdId());
                RewardCacheManager.getInstance(false, false).trackReference(adSlot.getSlotId(), adModel, rewardVideoAd);
                if (adListener != null) {
                    adListener.onLoaded(rewardVideoAd);
                }
                JSONObject eventParams = new JSONObject();
                // A failed put is swallowed, so the event is still sent with the keys added up to
                // that point.
                try {
                    eventParams.put(decrypt_string.decrypt(new int[]{64471, 190, 164, 136, 177, 165, 184, 186, 136, 180, 182, 180, 191, 178}), preload);
                    eventParams.put(decrypt_string.decrypt(new int[]{32418, 203, 209, 253, 195, 198, 207}), !TextUtils.isEmpty(adSlot.getRewardUserId()));
                    eventParams.put(decrypt_string.decrypt(new int[]{850, 49, 51, 49, 58, 55, 13, 33, 38, 32, 51, 38, 55, 53, 43}), RewardCacheManager.getCacheKey(isFullScreenAd()));
                    eventParams.put(decrypt_string.decrypt(new int[]{6909, 142, 143, 158, 162, 143, 152, 140, 162, 148, 153}), adModel.getKeyword());
                    eventParams.put(decrypt_string.decrypt(new int[]{10342, 15, 21, 57, 11, 7, 22}), adModel.isNeedTrack());
                } catch (JSONException unused) {
                }
                EventReporter2.getInstance().reportEvent(adModel, decrypt_string.decrypt(new int[]{52927, 204, 203, 222, 203, 204, 224, 205, 218, 200, 222, 205, 219, 224, 217, 202, 211, 211, 224, 222, 219, 224, 211, 208, 222, 219, 218, 219}), eventParams);
                RewardRequester.this.onCallbackExecuted(this, adModel, adSlot);
            }

            // Logs the duration even when it is zero, then sets load status 1 before onReady so
            // the listener sees a ready ad.
            @Override
            public void onMaterialReady() {
                AdEventLogger.logRewardDuration(adModel, AdPolicy.parseJson(adSlot.getMediaExtra()), duration);
                rewardVideoAd.setLoadStatus(1);
                if (adListener != null) {
                    adListener.onReady(rewardVideoAd);
                }
            }

            // Called by RewardTaskRunner on the callback it did not execute. A preloaded ad is
            // recorded in RewardCache with a false flag, and any other ad goes back to the
            // non-full-screen cache manager.
            @Override
            public void onDismiss() {
                if (preload) {
                     RewardCache.getInstance().saveStringWithFlag(isFullScreenAd(), adSlot.getSlotId(), adModel.getAdId(), false);
                } else {
                     RewardCacheManager.getInstance(isFullScreenAd(), false).cacheAd(adSlot, adModel);
                }
            }
        };
    }

}
