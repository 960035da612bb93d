/*
 * Loads full-screen reward ads through a single shared instance. loadReward packs a tag and a
 * position into a DialogConfig and passes it to the inherited startRewardFlow, and the overrides
 * here decide blocking, warm up template resources and build a callback for each ad.
 * createRewardTask wraps an AdModel in a RewardVideoAd with an expiry time and returns a
 * three-stage callback. In that callback, execute registers the ad with RewardCacheManager,
 * notifies the listener and reports an event; onMaterialReady marks the ad ready; onDismiss
 * returns an unused ad to a cache. Because isFullScreenAd returns true, cache keys and cache
 * manager lookups use the full-screen variant.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.helper.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.RewardCache;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.config.DialogConfig;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.TemplateBinder;
import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdRenderInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.bytedance.sdk.openadsdk.core.settings2.PlacementConfig;
import com.bytedance.sdk.openadsdk.core.settings2.RangeConfig;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeChecker;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardPreloader extends RewardAdBase {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RewardPreloader instance;

    /**
     * Lazily creates the one instance from the SDK-wide context. The second null check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static RewardPreloader getInstance() {
        if (instance == null) {
            synchronized (RewardPreloader.class) {
                if (instance == null) {
                    instance = new RewardPreloader(AdSdkContext.getContext());
                }
            }
        }
        return instance;
    }

    private RewardPreloader(Context context) {
        super(context);
    }

    @Override
    protected boolean isRewardBlocked(AdLoadResponse response, AdSlot adSlot) {
        if (response != null) {
            List<AdModel> models = response.getAds();
            if (models != null && RangeConfig.getCount(models.get(0)) != 0) {
                return true;
            }
        }
        return super.isRewardBlocked(response, adSlot);
    }

    /**
     * The position is stored one-based, so a position of 0 becomes 1 in the DialogConfig. The tag
     * passes through unchanged.
     */
    public void loadReward(AdSlot adSlot, String tag, int position, RewardListener listener) {
         DialogConfig config = new DialogConfig();
        config.setTag(tag);
         config.setPosition(position + 1);
        startRewardFlow(adSlot, false, listener, config);
    }

    @Override
    protected void preloadRewardResources(AdModel template, AdSlot adSlot) {
        LogUtils.log(decrypt_string.decrypt(new int[]{60355, 145, 166, 180, 162, 177, 167, 149, 170, 167, 166, 172, 143, 172, 162, 167, 142, 162, 173, 162, 164, 166, 177}), adSlot.getSlotId() + decrypt_string.decrypt(new int[]{64230, 67050, 147, 147, 143, 130, 67068}) + template.getAdId() + decrypt_string.decrypt(new int[]{40168, 200, 154, 141, 155, 200, 132, 135, 137, 140, 129, 134, 143}));
        super.preloadRewardResources(template, adSlot);
        for (AdElement adItemConfig : AdSettings3.getAdList(template)) {
             TemplateState templateState = new TemplateState();
             templateState.setName(adItemConfig.getName());
             templateState.setValue(adItemConfig.getValue());
             templateState.setType(adItemConfig.getName());
             RewardTypeChecker.render(adItemConfig.getValue(), adItemConfig.getName(), (TemplateBinder.Callback) null);
        }
        for (AdElement adItemConfig2 : AdRenderInfo.getItems(template)) {
             TemplateState templateState2 = new TemplateState();
             templateState2.setName(adItemConfig2.getName());
             templateState2.setValue(adItemConfig2.getValue());
             templateState2.setType(adItemConfig2.getName());
             RewardTypeChecker.render(adItemConfig2.getValue(), adItemConfig2.getName(), (TemplateBinder.Callback) null);
        }
    }

    @Override
    public RewardAdBase.RewardCallback createRewardTask(AdModel adModel, AdSlot adSlot, RewardListener adListener, long duration, boolean preload, boolean cacheOnly) {
        RewardVideoAd rewardVideoAd = new RewardVideoAd(this.appContext, adModel, adSlot);
        LogUtils.log(decrypt_string.decrypt(new int[]{4395, 121, 78, 92, 74, 89, 79, 125, 66, 79, 78, 68, 103, 68, 74, 79, 102, 74, 69, 74, 76, 78, 89}), decrypt_string.decrypt(new int[]{60762, 59, 62, 122, 53, 56, 48, 122, 57, 40, 63, 59, 46, 63, 122, 47, 47, 51, 62, 96}) + adModel.getAdId());
        rewardVideoAd.setPreload(preload);
        rewardVideoAd.setLoadType(preload ? 101 : 102);
        // A timeout of zero or less falls back to now plus the cache limit. A positive timeout is
        // converted to milliseconds and added to now, e.g. 30 gives now plus 30000. The 1000L
        // keeps the multiplication in long.
        if (adModel.getTimeoutSeconds() <= 0) {
            rewardVideoAd.setExpireTime(System.currentTimeMillis() + RewardCache.getInstance().getCacheLimit());
        } else {
            rewardVideoAd.setExpireTime(System.currentTimeMillis() + adModel.getTimeoutSeconds() * 1000L);
        }

        boolean eligible = ClickReportUtils.isEligible(adModel);

        // The ad is marked no-cache only when all three checks fail: it is not click-report
        // eligible, not interactive and has no placement URL. If any one check passes, the ad
        // stays cacheable.
        if (!eligible && !AdTypeResolver.isInteractive(adModel) && !PlacementConfig.hasUrl(adModel)) {
            rewardVideoAd.markNoCache();
        }

        return new RewardAdBase.RewardCallback() {

            // Guards onDismiss so that repeated dismissals of this callback write to the cache
            // only once.
            private final AtomicBoolean dismissed = new AtomicBoolean(false);

            // Registers the ad under the slot id in the full-screen cache manager before calling
            // onLoaded, so the listener receives an ad that is already tracked. It then reports a
            // load event and tells the base class which callback ran.
            @Override
            public void execute() {
                LogUtils.log(decrypt_string.decrypt(new int[]{2702, 220, 235, 249, 239, 252, 234, 216, 231, 234, 235, 225, 194, 225, 239, 234, 195, 239, 224, 239, 233, 235, 252}), decrypt_string.decrypt(new int[]{2855, 70, 67, 7, 72, 69, 77, 7, 75, 72, 70, 67, 7, 82, 82, 78, 67, 29}) + adModel.getAdId());
                 RewardCacheManager.getInstance(true, cacheOnly).trackReference(adSlot.getSlotId(), adModel, rewardVideoAd);
                 RewardListener listener = adListener;
                if (listener != null) {
                    listener.onLoaded(rewardVideoAd);
                }
                 JSONObject eventParams = new JSONObject();
                // A JSONException from any put is swallowed, so the event is still reported with
                // whichever keys were added before the failure.
                try {
                    eventParams.put(decrypt_string.decrypt(new int[]{51736, 113, 107, 71, 104, 116, 121, 97, 71, 121, 127, 121, 113, 118}), cacheOnly);
                    eventParams.put(decrypt_string.decrypt(new int[]{48624, 153, 131, 175, 150, 130, 159, 157, 175, 147, 145, 147, 152, 149}), preload);
                    eventParams.put(decrypt_string.decrypt(new int[]{13774, 167, 189, 145, 175, 170, 163}), !TextUtils.isEmpty(adSlot.getRewardUserId()));
                    // The cache key comes from isFullScreenAd, which always returns true in this
                    // class.
                    eventParams.put(decrypt_string.decrypt(new int[]{57246, 253, 255, 253, 246, 251, 193, 237, 234, 236, 255, 234, 251, 249, 231}), RewardCacheManager.getCacheKey(isFullScreenAd()));
                    eventParams.put(decrypt_string.decrypt(new int[]{59223, 36, 37, 52, 8, 37, 50, 38, 8, 62, 51}), adModel.getKeyword());
                    eventParams.put(decrypt_string.decrypt(new int[]{20809, 32, 58, 22, 36, 40, 57}), adModel.isNeedTrack());
                } catch (JSONException unused) {
                }
                EventReporter2.getInstance().reportEvent(adModel, decrypt_string.decrypt(new int[]{1019, 136, 143, 154, 143, 136, 164, 137, 158, 140, 154, 137, 159, 164, 157, 142, 151, 151, 164, 154, 159, 164, 151, 148, 154, 159, 158, 159}), eventParams);
                RewardPreloader.this.onCallbackExecuted(this, adModel, adSlot);
            }

            // The duration is logged only when it is nonzero. The load status is set to 1 before
            // onReady, so the listener already sees the ad as ready.
            @Override
            public void onMaterialReady() {
                if (duration != 0) {
                    AdEventLogger.logRewardDuration(adModel, AdPolicy.parseJson(adSlot.getMediaExtra()), duration);
                }
                 rewardVideoAd.setLoadStatus(1);
                 RewardListener listener = adListener;
                if (listener != null) {
                    listener.onReady(rewardVideoAd);
                }
            }

            // RewardTaskRunner calls this on the callback it did not execute. A preloaded ad is
            // recorded in RewardCache with a false flag, and any other ad goes back to the
            // full-screen cache manager for its slot.
            @Override
            public void onDismiss() {
                if (!dismissed.compareAndSet(false, true)) {
                    return;
                }

                if (preload) {
                    RewardCache.getInstance().saveStringWithFlag(isFullScreenAd(), adSlot.getSlotId(), adModel.getAdId(), false);
                } else {
                    RewardCacheManager.getInstance(isFullScreenAd(), false).cacheAd(adSlot, adModel);
                }
            }
        };
    }

    /**
     * Selects the full-screen variant for cache keys and cache manager lookups throughout this
     * class.
     */
    @Override
    protected boolean isFullScreenAd() {
        return true;
    }

}
