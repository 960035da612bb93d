/*
 * Loads reward and full-screen ads for a slot, either from a per-type cache or by a network
 * request, and hands the chosen ad to a show task that the subclass builds. startRewardVideo and
 * loadRewardAd both enter startRewardFlow. That method either runs a cache attempt and a network
 * fetch side by side under a RewardTaskRunner, or tries the cache first and fetches only when the
 * cache yields nothing. Fetched responses go through handleRewardResponse, which reconciles them
 * with the cached entry and then either stores the ad or runs or hands off a task. showRewardAd
 * and playRewardVideo later signal onMaterialReady on that task. The subclass's isFullScreenAd
 * picks the cache side, the settings and the request type value (7 or 8) throughout.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.preload.PlayerProvider;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.NetworkStateMonitor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdErrorMessages;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdResponse;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.config.DialogConfig;
import com.bytedance.sdk.openadsdk.core.component.reward.helper.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.RewardCache;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.RewardVideoLoader;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.LiveStateUtils;
import com.bytedance.sdk.openadsdk.core.stats.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.TemplateBinder;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings2.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings2.AdFeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.settings2.SessionState;
import com.bytedance.sdk.openadsdk.core.settings2.SettingsStore;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.settings3.ResponseParser;
import com.bytedance.sdk.openadsdk.core.stats.ReportRequest;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeChecker;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.core.video.preload.VideoLoader;
import com.bytedance.sdk.openadsdk.event.EventCallback;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.helper.VideoPreloadPolicy;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.net.ImageRequestBuilder;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励广告与全屏广告加载流程的公共基类。
 *
 * 子类通过 {@link #isFullScreenAd()} 区分广告类型，
 * 并通过 {@link #createRewardTask} 创建各自的展示任务。
 */
public abstract class RewardAdBase {

    /**
     * Application context, or the SDK-wide context when the constructor receives null; it is
     * passed to the network monitor on registration.
     */
    protected Context appContext;
    /**
     * Guards registerReceiver and unregisterReceiver so the listener is added once and removed
     * once per state change; both methods read the flag before flipping it.
     */
    protected AtomicBoolean isRegistered = new AtomicBoolean(false);
    /**
     * Queue of deferred work drained by broadcastReceiver; each entry is cast to NamedRunnable
     * when drained, so any other object type here would throw ClassCastException during the drain.
     */
    protected List<Object> pendingRequests = Collections.synchronizedList(new ArrayList<Object>());

    /**
     * On a matching action with a nonzero code, submits every queued runnable to the executor and
     * empties the queue; any other action or a zero code leaves the queue as it is.
     */
    protected final NetworkStateMonitor.Listener broadcastReceiver = new NetworkStateMonitor.Listener() {
        @Override
        public void onNetworkChanged(Context context, Intent intent, boolean hasNetwork, int code) {
            String action = intent.getAction();
            // Only one fixed action is handled; every other intent is ignored.
            if (decrypt_string.decrypt(new int[]{28733, 92, 83, 89, 79, 82, 84, 89, 19, 83, 88, 73, 19, 94, 82, 83, 83, 19, 126, 114, 115, 115, 120, 126, 105, 116, 107, 116, 105, 100, 98, 126, 117, 124, 115, 122, 120}).equals(action)) {
                // A code of 0 keeps the queued requests waiting for a later network change.
                if (code != 0) {
                    Iterator<Object> iterator = pendingRequests.iterator();
                    while (iterator.hasNext()) {
                        ExecutorConfig.execute((NamedRunnable) iterator.next());
                        // Removing through the iterator ensures each runnable is submitted once,
                        // even if the monitor reports again.
                        iterator.remove();
                    }
                }
            }
        }
    };

    /**
     * Holds the application context rather than the given one, because the listener registered
     * here outlives any single screen.
     */
    protected RewardAdBase(Context context) {
        this.appContext = context == null ? AdSdkContext.getContext() : context.getApplicationContext();
        // Every instance starts listening for network changes as soon as it is constructed.
        registerReceiver();
    }

    /**
     * Unregisters through the same guard when the garbage collector finalizes the instance.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        unregisterReceiver();
    }

    // ======================== 公共方法 ========================

    /**
     * 预加载广告视频素材，完成后通知回调。没有视频信息时直接返回。
     */
    public void playRewardVideo(AdSlot slot, AdModel ad, final RewardCallback callback) {
        // With no video model the method returns without calling the callback, so a task waiting
        // on onMaterialReady gets no signal from here.
        if (VideoModelHolder.getVideoModel(ad) == null) {
            return;
        }
        // API 23 and above preload through VideoLoader with a player config that carries the ad
        // and slot as extras; older versions use RewardVideoLoader keyed by ad type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            VideoCacheConfig playerInfo = VideoModelHolder.createPlayerInfo(1, ad);
            playerInfo.putExtra(decrypt_string.decrypt(new int[]{10109, 16, 28, 9, 24, 15, 20, 28, 17, 34, 16, 24, 9, 28}), ad);
            playerInfo.putExtra(decrypt_string.decrypt(new int[]{14771, 210, 215, 236, 192, 223, 220, 199}), slot);
            // onFinish always signals readiness, onCancel signals nothing, and onError signals
            // only for a playable ad, so a playable ad can still be shown after its video fails.
            VideoLoader.loadVideo(playerInfo, new PlayerProvider.PlayerCallback() {
                @Override
                public void onFinish(VideoCacheConfig cacheConfig, int errorCode) {
                    LogUtils.warn(decrypt_string.decrypt(new int[]{61253, 23, 32, 50, 36, 55, 33, 3, 48, 41, 41, 9, 42, 36, 33, 8, 36, 43, 36, 34, 32, 55}), decrypt_string.decrypt(new int[]{51932, 142, 185, 171, 189, 174, 184, 154, 169, 176, 176, 144, 179, 187, 230, 252, 159, 189, 191, 180, 185, 184, 252, 189, 184, 252, 179, 178, 138, 181, 184, 185, 179, 140, 174, 185, 176, 179, 189, 184, 143, 169, 191, 191, 185, 175, 175}));
                    if (callback != null) {
                        callback.onMaterialReady();
                    }
                }

                @Override
                public void onCancel(VideoCacheConfig cacheConfig, int code) {
                }

                @Override
                public void onError(VideoCacheConfig cacheConfig, int code, String message) {
                    LogUtils.warn(decrypt_string.decrypt(new int[]{52551, 21, 34, 48, 38, 53, 35, 1, 50, 43, 43, 11, 40, 38, 35, 10, 38, 41, 38, 32, 34, 53}), decrypt_string.decrypt(new int[]{36341, 167, 144, 130, 148, 135, 145, 179, 128, 153, 153, 185, 154, 146, 207, 213, 182, 148, 150, 157, 144, 145, 213, 148, 145, 213, 154, 155, 163, 156, 145, 144, 154, 165, 135, 144, 153, 154, 148, 145, 179, 148, 156, 153}));
                    // A non-playable ad whose video failed ends here, and the task is never told
                    // its material is ready.
                    if (!VideoModelHolder.isPlayable(ad)) {
                        LogUtils.warn(decrypt_string.decrypt(new int[]{52551, 21, 34, 48, 38, 53, 35, 1, 50, 43, 43, 11, 40, 38, 35, 10, 38, 41, 38, 32, 34, 53}), decrypt_string.decrypt(new int[]{31449, 139, 188, 174, 184, 171, 189, 159, 172, 181, 181, 149, 182, 190, 227, 249, 154, 184, 186, 177, 188, 189, 249, 184, 189, 249, 182, 183, 143, 176, 189, 188, 182, 137, 171, 188, 181, 182, 184, 189, 159, 184, 176, 181, 249, 184, 183, 189, 249, 187, 181, 182, 186, 178, 249, 182, 183, 154, 184, 186, 177, 188, 189}));
                        return;
                    }
                    if (callback != null) {
                        callback.onMaterialReady();
                    }
                }
            });
        } else {
            // The callback fires whether or not the preload succeeded; isSuccess is only logged.
            RewardVideoLoader.preloadVideo(isFullScreenAd(), ad, new RewardVideoLoader.LoadCallback<Object>() {
                @Override
                public void onResult(boolean isSuccess, Object errorMsg) {
                    StringBuilder log = new StringBuilder();
                    log.append(decrypt_string.decrypt(new int[]{3143, 35, 40, 48, 41, 43, 40, 38, 35, 103, 49, 46, 35, 34, 40, 103, 33, 46, 43, 34, 125, 103})).append(isSuccess);
                    LogUtils.debug(decrypt_string.decrypt(new int[]{5124, 86, 97, 115, 101, 118, 96, 66, 113, 104, 104, 72, 107, 101, 96, 73, 101, 106, 101, 99, 97, 118}), log.toString());
                    if (callback != null) {
                        callback.onMaterialReady();
                    }
                }
            });
        }
    }

    /**
     * No-op when not registered; the flag is cleared before the monitor drops the listener.
     */
    protected void unregisterReceiver() {
        if (!isRegistered.get()) {
            return;
        }
        isRegistered.set(false);
        NetworkStateMonitor.unregister(broadcastReceiver);
    }

    /**
     * No-op when already registered, so constructing the object and then calling this again does
     * not register the listener twice.
     */
    protected void registerReceiver() {
        if (isRegistered.get()) {
            return;
        }
        isRegistered.set(true);
        NetworkStateMonitor.register(broadcastReceiver, appContext);
    }

    /**
     * A return of true tells handleRewardResponse to stop processing newAd. This happens when the
     * deep-link signs differ and the new ad's status is not 200. A return of false means continue,
     * including when nothing is cached, when an expired cached entry is deleted, or when rewards
     * are disabled for the slot.
     */
    protected boolean updateCachedReward(String slotId, AdModel newAd) {
        // Slots with rewards disabled skip reconciliation entirely, and processing continues.
        if (!AdSdkContext.getConfig().isRewardEnabled(slotId)) {
            return false;
        }
        if (newAd == null) {
            return false;
        }
        RewardCache cache = RewardCache.getInstance();
        // Reads the entry for the same ad type and slot that the new ad would replace.
        AdModel cachedAd = cache.loadAd(isFullScreenAd(), slotId);
        if (cachedAd == null) {
            return false;
        }
        long timestamp = cachedAd.getTimestamp();
        long expireTime = cachedAd.getExpireTime();
        long now = System.currentTimeMillis();
        // An entry lives from timestamp for expireTime ms. Example: timestamp 1000, expireTime
        // 500, now 1600 gives 1500 < 1600, so the entry is deleted. With now 1500 the entry
        // survives, because the comparison is strict.
        if (timestamp + expireTime < now) {
            cache.deleteEntry(isFullScreenAd(), slotId);
            return false;
        }

        // 新旧广告签名不一致时，按新广告的状态码决定是否终止
        String sign = newAd.getDeepLinkSign();
        // TextUtils.equals treats two null signs as equal, so two ads without signs count as
        // matching.
        boolean isDpUrlEqual = TextUtils.equals(cachedAd.getDeepLinkSign(), sign);
        // The status is fetched with the same 7/8 type value that requests use. Processing stops
        // only when the signs differ and that status is not 200.
        if (!isDpUrlEqual && AdParser.fetchStatus(newAd, isFullScreenAd() ? 7 : 8) != 200) {
            return true;
        }

        // 合并配置信息
        String tplKey = newAd.getTplKey();
        try {
            // Every key of the new ad's tplKey JSON overwrites or adds a key in the cached raw
            // JSON. Example: tplKey {"a":1} and cached raw {"a":0,"b":2} give {"a":1,"b":2}.
            JSONObject tplJson = new JSONObject(tplKey);
            Iterator<String> keys = tplJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tplJson.get(key);
                cachedAd.getRawJson().put(key, tplJson.get(key));
            }
            // The detail is reset from the merged raw JSON so that readers of the detail see the
            // new keys.
            cachedAd.setJsonDetail(cachedAd.getRawJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected boolean checkRewardValid(AdSlot slot, AdModel cachedAd) {
        // Disabled slots pass without checks, even with a null cachedAd, so callers must test for
        // null themselves, as tryLoadCachedReward does.
        if (!AdSdkContext.getConfig().isRewardEnabled(slot.getSlotId())) {
            return true;
        }

        String adm = slot.getPayload();
        // Each failure reports one code: 3 for no cached ad or no matching ad, 1 for a missing,
        // empty or unparsable payload or ad list, 2 for an ad with an empty sign, 5 for an
        // invisible ad, 4 for expiry and 1000 for an exception.
        if (cachedAd == null) {
            EventReporter2.getInstance().reportInt(3);
            return false;
        }
        if (adm == null) {
            EventReporter2.getInstance().reportInt(1);
            return false;
        }

        long timestamp = cachedAd.getTimestamp();
        String feedId = cachedAd.getDeepLinkSign();
        try {
            if (TextUtils.isEmpty(adm)) {
                EventReporter2.getInstance().reportInt(1);
                return false;
            }

            // The slot payload is parsed as JSON and run through ResponseParser.mergeJson with the
            // flags false and true; a null result is rejected with code 1.
            JSONObject mergedJson = ResponseParser.mergeJson(new JSONObject(adm), false, true);
            if (mergedJson == null) {
                EventReporter2.getInstance().reportInt(1);
                return false;
            }

            // ParseResult chooses a parser from the merged JSON and the slot, and that parser then
            // yields the list of ads compared below.
            AdResponse.ParseResult parseResult = AdResponse.ParseResult.parse(mergedJson, slot, null);
            if (parseResult.parser == null) {
                EventReporter2.getInstance().reportInt(1);
                return false;
            }

            parseResult.parser.parse(mergedJson);
            List<AdModel> adList = parseResult.parser.getAds();
            if (adList == null) {
                EventReporter2.getInstance().reportInt(1);
                return false;
            }

            boolean isFromFeed = false;
            // Scans in order and stops at the first visible ad whose sign matches the cached one,
            // copying its description into the cached ad. Any earlier ad with an empty sign or
            // that is invisible fails the whole check. Example: cached sign "y" with list [A("x"),
            // B("")] reports 2. An empty list falls through to code 3.
            for (AdModel ad : adList) {
                if (!TextUtils.isEmpty(ad.getDeepLinkSign())) {
                    if (ad.isVisible()) {
                        if (TextUtils.equals(ad.getDeepLinkSign(), feedId)) {
                            isFromFeed = true;
                            cachedAd.setAdDescription(ad.getAdDescription());
                            break;
                        }
                    } else {
                        EventReporter2.getInstance().reportInt(5);
                        return false;
                    }
                } else {
                    EventReporter2.getInstance().reportInt(2);
                    return false;
                }
            }

            if (!isFromFeed) {
                EventReporter2.getInstance().reportInt(3);
                return false;
            }
            long now = System.currentTimeMillis();
            // Uses >=, so an entry exactly at its expiry instant is still valid, consistent with
            // the strict < used in updateCachedReward and clearCache.
            if (timestamp + cachedAd.getExpireTime() >= now) {
                return true;
            }
            // An expired entry is removed here, so a later read for this slot finds nothing.
            RewardCache.getInstance().deleteEntry(isFullScreenAd(), slot.getSlotId());
            EventReporter2.getInstance().reportInt(4);
            return false;
        } catch (Exception e) {
            EventReporter2.getInstance().reportInt(1000);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handles slots that carry a payload; the start time is captured before the enabled check and
     * passed along as the load start.
     */
    protected void requestAdData(final AdSlot slot) {
        final long now = System.currentTimeMillis();
        if (!AdSdkContext.getConfig().isRewardEnabled(slot.getSlotId())) {
            return;
        }
        SessionState session = new SessionState();
        // Status 2 is always set on this path, while fetchReward sets it only for forced
        // refreshes.
        session.status = 2;
        // Version 2 is chosen when preload is enabled for the slot or the bid floor is positive;
        // fetchReward applies the same rule.
        if (AdSdkContext.getConfig().isPreloadEnabled(slot.getSlotId()) || slot.getBidFloor() > 0.0F) {
            session.version = 2;
        }
        AdSdkContext.getAdCallbacks().requestAds(slot, session, (isFullScreenAd() ? 7 : 8), new AdCallbacks.RequestCallback() {
            @Override
            public void onError(int code, String message, AdEventRecord record) {
                // Errors are only recorded and reported; no listener exists on this path to
                // notify.
                record.setCode(code);
                record.setMessage(message);
                AdEventRecord.report(record);
            }

            @Override
            public void onSuccess(AdLoadResponse response, AdEventRecord record) {
                // Passes forceRefresh true with no listener and no runner, so a good response is
                // written to the cache rather than shown.
                handleRewardResponse(response, record, slot, true, null, now, false, null);
            }
        });
    }

    protected void reportRewardEvent(String rewardId, AdModel adModel) {
        // Sends a report of type 8 only when the end-card item has a non-empty URL; every
        // throwable is swallowed so that reporting cannot break the show path.
        try {
            AdItem endCardMode = adModel.getEndCardMode();
            if (endCardMode != null && !TextUtils.isEmpty(endCardMode.getUrl())) {
                ReportRequest reportRequest = new ReportRequest(true);
                reportRequest.setRewardId(rewardId);
                reportRequest.setType(8);
                reportRequest.setCardHeight(adModel.getCardHeight());
                reportRequest.setShakeThreshold(adModel.getShakeThreshold());
                reportRequest.setAdId(AdPolicy.getAdId(adModel));
                ImageRequestBuilder.forItem(endCardMode).send(reportRequest);
            }
        } catch (Throwable th) {
        }
    }

    public void clearCache(final String slotId) {
        // Runs on the main thread. It does nothing unless a slot with a non-empty id was stored
        // for slotId, as startRewardVideo stores it.
        ThreadUtils2.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{21209, 171, 188, 174, 184, 171, 189, 159, 172, 181, 181, 249, 169, 171, 188, 181, 182, 184, 189, 150, 183, 157, 188, 170, 173, 171, 182, 160})) {
            @Override
            public void run() {
                RewardCache rewardCache = RewardCache.getInstance();
                AdSlot adInfo = rewardCache.getAdInfo(slotId);
                if (adInfo == null || TextUtils.isEmpty(adInfo.getSlotId())) {
                    return;
                }
                AdModel loadAd = rewardCache.loadAd(RewardAdBase.this.isFullScreenAd(), adInfo.getSlotId());
                // An expired entry is deleted only when rewards are enabled for the slot.
                if (AdSdkContext.getConfig().isRewardEnabled(adInfo.getSlotId()) && loadAd != null) {
                    long timestamp = loadAd.getTimestamp();
                    long expireTime = loadAd.getExpireTime();
                    long now = System.currentTimeMillis();
                    if (timestamp + expireTime < now) {
                        rewardCache.deleteEntry(RewardAdBase.this.isFullScreenAd(), adInfo.getSlotId());
                    }
                }
                // Reloads only when no entry was read. An entry that was just deleted as expired
                // does not trigger a reload in this run, because loadAd was non-null.
                if (loadAd == null) {
                    RewardAdBase.this.loadRewardAd(adInfo);
                }
            }
        });
    }


    public void loadRewardAd(final AdSlot slot) {
        // Null slots and slots whose rule array LiveStateUtils rejects are ignored.
        if (slot == null) {
            return;
        }
        if (!LiveStateUtils.isAllowedRuleArray(slot.getRuleArray())) {
            return;
        }
        // A slot with a payload takes the requestAdData path instead of the cache flow.
        if (!TextUtils.isEmpty(slot.getPayload())) {
            requestAdData(slot);
            return;
        }
        // The flow continues only when isNotCached returns false for the slot; otherwise the
        // method logs and returns.
        boolean hasAd = !RewardCacheManager.getInstance(isFullScreenAd(), false).isNotCached(slot.getSlotId());
        if (!hasAd) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{22716, 238, 217, 203, 221, 206, 216, 250, 201, 208, 208, 240, 211, 221, 216, 241, 221, 210, 221, 219, 217, 206}), decrypt_string.decrypt(new int[]{43429, 213, 215, 192, 201, 202, 196, 193, 133, 196, 193, 133, 204, 203, 209, 192, 215, 215, 208, 213, 209}));
            return;
        }
        LogUtils.debug(decrypt_string.decrypt(new int[]{22716, 238, 217, 203, 221, 206, 216, 250, 201, 208, 208, 240, 211, 221, 216, 241, 221, 210, 221, 219, 217, 206}), decrypt_string.decrypt(new int[]{20497, 97, 99, 116, 125, 126, 112, 117, 49, 112, 117, 43, 49}) + slot.getSlotId());
        // Starts a forced refresh with no listener or dialog, so the response is stored in the
        // cache rather than shown.
        startRewardFlow(slot, true, null, null);
    }

    /**
     * 上报事件，附带广告位类型信息。
     */
    protected void reportRewardInfo(final AdSlot slot, AdModel adModel) {
        // Nothing is reported for a null ad.
        if (adModel == null) {
            return;
        }
        // The tag depends on the ad type; the card height and shake threshold come from the ad.
        new AdRequestBuilder().setCardHeight(adModel.getCardHeight()).tag(isFullScreenAd() ? decrypt_string.decrypt(new int[]{1508, 150, 129, 147, 133, 150, 128, 129, 128, 187, 146, 141, 128, 129, 139}) : decrypt_string.decrypt(new int[]{11686, 192, 211, 202, 202, 213, 197, 212, 195, 195, 200, 249, 207, 200, 210, 195, 212, 213, 210, 207, 210, 207, 199, 202, 249, 199, 194})).setShakeThreshold(adModel.getShakeThreshold()).label(decrypt_string.decrypt(new int[]{18348, 203, 201, 216, 243, 220, 222, 201, 192, 195, 205, 200, 243, 205, 200})).send(new EventCallback() {
            @Override
            public void fillParams(JSONObject jsonObject) throws JSONException {
                JSONObject videoInfo = new JSONObject();
                {
                    // Slot type 2 reports 3, 1 reports 1, and anything else reports -1.
                    switch (slot.getSlotType()) {
                        case 2:
                            videoInfo.put(decrypt_string.decrypt(new int[]{48213, 39, 48, 36, 10, 33, 44, 37, 48}), 3);
                            break;
                        case 1:
                            videoInfo.put(decrypt_string.decrypt(new int[]{48213, 39, 48, 36, 10, 33, 44, 37, 48}), 1);
                            break;
                        default:
                            videoInfo.put(decrypt_string.decrypt(new int[]{48213, 39, 48, 36, 10, 33, 44, 37, 48}), -1);
                            break;
                    }
                }
                // The second field is fixed at 2; the whole object is then stored as a JSON string
                // under a single key, not as a nested object.
                videoInfo.put(decrypt_string.decrypt(new int[]{7363, 179, 177, 166, 175, 172, 162, 167, 156, 162, 167, 156, 183, 186, 179, 166}), 2);
                jsonObject.put(decrypt_string.decrypt(new int[]{53698, 163, 166, 157, 167, 186, 182, 176, 163, 157, 166, 163, 182, 163}), videoInfo.toString());
            }
        });
    }

    protected void mergeRewardList(AdLoadResponse response) {
        // Responses with zero or one ad are left unchanged; callers must ensure the list is
        // non-null, as handleRewardResponse does.
        if (response.getAdList().size() <= 1) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // Every ad after the first has its video info enabled and is serialized. Example: 3 ads
        // give a two-element array stored on the first ad as merged rewards.
        List<AdModel> adModels = response.getAdList().subList(1, response.getAdList().size());
        for (AdModel adModel : adModels) {
            AdVideoInfo videoInfo = adModel.getAdVideoInfo();
            if (videoInfo != null) {
                videoInfo.setEnabled(true);
            }
            jsonArray.put(adModel.toJson());
        }
        if (jsonArray.length() > 0) {
            response.getAdList().get(0).setMergedRewards(jsonArray.toString());
        }
    }

    // ======================== 播放流程 ========================

    /**
     * 记录日志后以非强制刷新的方式启动加载流程。
     */
    public void startRewardVideo(AdSlot slot, RewardListener listener) {
        // A null slot gets a fixed placeholder id, which is used for the log line and the cache
        // key.
        String slotId = slot != null ? slot.getSlotId() : decrypt_string.decrypt(new int[]{33658});
        String logMsg = decrypt_string.decrypt(new int[]{64607, 51, 48, 62, 59, 127, 44, 43, 62, 45, 43, 127, 54, 44, 13, 58, 40, 62, 45, 59, 127, 101, 127}) + isFullScreenAd() + decrypt_string.decrypt(new int[]{56546, 194, 217, 194}) + slotId;
        LogUtils.debug(decrypt_string.decrypt(new int[]{39210, 120, 79, 93, 75, 88, 78, 108, 95, 70, 70, 102, 69, 75, 78, 103, 75, 68, 75, 77, 79, 88}), logMsg);
        // The slot is kept under its id, where the cache refresh and the page's retry dialog look it up.
        RewardCache.getInstance().putAdInfoIfValid(slot, slotId);
        // Uses a non-forced flow, so the cache may be read and the ad is shown through the
        // listener.
        startRewardFlow(slot, false, listener, null);
    }

    // ======================== 公共广告流程 ========================

    /**
     * 广告加载入口。
     *
     * 非强制刷新且批量配置大于 0 时，并行执行缓存加载与实时请求；
     * 否则先尝试缓存，缓存不可用时再发起实时请求。
     *
     * @param slot          广告位
     * @param forceRefresh  为 true 时不读缓存，请求结果写入缓存
     * @param listener      激励回调
     * @param dialogConfig  弹窗加载配置
     */
    public void startRewardFlow(final AdSlot slot, final boolean forceRefresh,
                                final RewardListener listener,
                                final DialogConfig dialogConfig) {
        // Full-screen ads use the primary limit settings and reward ads use the secondary ones.
        com.bytedance.sdk.openadsdk.core.settings2.SettingsStore.LimitConfig limitConfig = isFullScreenAd()
                ? SettingsStore.getPrimarySettings()
                : SettingsStore.getSecondarySettings();

        long requestStart = System.currentTimeMillis();
        boolean persistent = false;
        // enabled allows the cache attempt, and persistent selects parallel mode. Example:
        // forceRefresh false with batch size 3 runs in parallel, batch size 0 tries the cache
        // first, and forceRefresh true fetches only.
        boolean enabled = !forceRefresh;

        if (!forceRefresh) {
            persistent = limitConfig.getBatchSize() > 0;
        }
        // An enabled dialog config or a rejected rule array turns off both the cache and parallel
        // mode, leaving a single fetch.
        if (dialogConfig != null && dialogConfig.isEnabled()) {
            persistent = false;
            enabled = false;
        } else if (!LiveStateUtils.isAllowedRuleArray(slot.getRuleArray())) {
            persistent = false;
            enabled = false;
        }

        String tag = decrypt_string.decrypt(new int[]{65363, 1, 54, 36, 50, 33, 55, 21, 38, 63, 63, 31, 60, 50, 55, 30, 50, 61, 50, 52, 54, 33});
        if (persistent) {
            dispatchRequest(limitConfig, slot, listener, requestStart);
        } else {
            boolean needFetch = true;
            if (enabled) {
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{9105, 245, 254, 221, 254, 240, 245, 177, 171, 177, 245, 254, 177, 242, 240, 242, 249, 244}));
                // tryLoadCachedReward returns true only when a cached task ran directly, so in
                // every other case the flow falls through to the fetch.
                if (tryLoadCachedReward(slot, listener, requestStart, null)) {
                    needFetch = false;
                }
            }
            if (needFetch) {
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{54398, 26, 17, 50, 17, 31, 26, 94, 68, 94, 26, 17, 94, 16, 27, 10, 9, 17, 12, 21}));
                fetchReward(slot, forceRefresh, listener, requestStart, dialogConfig, null);
            }
        }
    }

    /**
     * 批量模式：同时执行缓存加载和实时请求，结果由 runner 协调。
     */
    private void dispatchRequest(final SettingsStore.LimitConfig limitConfig, final AdSlot slot, final RewardListener listener, final long requestStart) {
        // The timeout is scheduled before either side is posted, so the runner is timing from the
        // start of the race.
        final RewardTaskRunner runner = new RewardTaskRunner(limitConfig);
        runner.scheduleTimeout();

        // Both sides are posted to the main thread; the cache side registers its task through
        // setShowCallback and the network side through setFallbackCallback, and the runner chooses
        // between them.
        ThreadUtils2.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{60705, 83, 68, 86, 64, 83, 69, 126, 66, 78, 76, 81, 64, 83, 68, 126, 66, 64, 66, 73, 68, 126, 77, 72, 82, 85, 68, 79, 68, 83})) {
            @Override
            public void run() {
                tryLoadCachedReward(slot, listener, requestStart, runner);
                // markAdReady is called whether or not the cache produced a task, so the runner
                // learns that the cache side has finished.
                runner.markAdReady();
            }
        });
        ThreadUtils2.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{53117, 15, 24, 10, 28, 15, 25, 34, 30, 18, 16, 13, 28, 15, 24, 34, 19, 24, 9, 10, 18, 15, 22, 34, 17, 20, 14, 9, 24, 19, 24, 15})) {
            @Override
            public void run() {
                // The network side always runs unforced and without a dialog config.
                fetchReward(slot, false, listener, requestStart, null, runner);
            }
        });
    }

    /**
     * 尝试从缓存中加载广告。
     *
     * 有 runner 时把展示任务交给 runner，否则直接执行展示任务。
     *
     * @return true = 已直接执行展示任务；false = 需走实时请求或已交给 runner
     */
    private boolean tryLoadCachedReward(final AdSlot slot, final RewardListener listener, long loadStart, final RewardTaskRunner runner) {
        // clear is called for the slot before the entry is read, and the read reflects whatever
        // clear leaves.
        RewardCacheManager.getInstance(isFullScreenAd(), false).clear(slot.getSlotId());
        AdModel cachedAd = RewardCacheManager.getInstance(isFullScreenAd(), false).getCache(slot.getSlotId());

        // 直播状态为 3 时不使用缓存
        if (LiveManager.getInstance().getLiveStatus(cachedAd) != 3) {
            // The null check matters when rewards are disabled, since checkRewardValid then
            // returns true without looking at the ad.
            if (!checkRewardValid(slot, cachedAd) || cachedAd == null) {
                return false;
            }
            reportRewardInfo(slot, cachedAd);
            RewardCallback task = createRewardTask(cachedAd, slot, listener, loadStart, true, false);
            // In runner mode the task is only stored and false is returned; dispatchRequest
            // ignores this return value.
            if (runner != null) {
                runner.setShowCallback(task);
            } else {
                task.execute();
                return true;
            }
        }
        return false;
    }

    /**
     * 发起网络请求获取广告。
     *
     * <ul>
     * <li>{@code runner == null}：结果直接回调给 listener</li>
     * <li>{@code runner != null}：结果交由 runner 处理</li>
     * </ul>
     */
    private void fetchReward(final AdSlot slot, final boolean forceRefresh,
                             final RewardListener listener, final long requestStart,
                             final DialogConfig dialogConfig,
                             final RewardTaskRunner runner) {
        // Status 2 marks a forced refresh; the version follows the same preload or bid-floor rule
        // as requestAdData.
        SessionState session = new SessionState();
        if (forceRefresh) {
            session.status = 2;
        }
        if (AdSdkContext.getConfig().isPreloadEnabled(slot.getSlotId()) || slot.getBidFloor() > 0.0F) {
            session.version = 2;
        }
        // An enabled dialog config adds its name and retries to the request, with count fixed at
        // 1.
        if (dialogConfig != null && dialogConfig.isEnabled()) {
            session.name = dialogConfig.getName();
            session.retries = dialogConfig.getRetries();
            session.count = 1;
        }
        // The listener's last time is sent along with the request when a listener exists.
        if (listener != null) {
            session.lastTime = listener.getLastTime();
        }
        AdSdkContext.getAdCallbacks().requestAds(slot, session, (isFullScreenAd() ? 7 : 8), new AdCallbacks.RequestCallback() {
            @Override
            public void onError(int errorCode, String errorMsg, AdEventRecord record) {
                // The error is recorded first, then either the runner or the listener is told,
                // never both.
                reportRequestError(slot.getSlotId(), errorCode, errorMsg, record);
                if (runner != null) {
                    runner.start(listener, errorCode, errorMsg);
                } else if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(AdLoadResponse response, AdEventRecord record) {
                // handleRewardResponse registers any fallback task synchronously, so the runner
                // already holds it when markCompleted runs next. Empty or rejected responses still
                // call listener.onError directly, even in runner mode.
                handleRewardResponse(response, record, slot, forceRefresh, listener, requestStart,
                        dialogConfig != null && dialogConfig.isEnabled(), runner);
                if (runner != null) {
                    runner.markCompleted();
                }
            }
        });
    }

    /**
     * 处理广告响应：
     * <ul>
     * <li>forceRefresh=true：写入缓存并上报事件</li>
     * <li>forceRefresh=false, runner!=null：创建展示任务交给 runner</li>
     * <li>forceRefresh=false, runner==null：直接执行展示任务</li>
     * </ul>
     */
    private void handleRewardResponse(AdLoadResponse response, AdEventRecord record, AdSlot slot,
                                      boolean forceRefresh, RewardListener listener, long loadStart,
                                      boolean openDialog, RewardTaskRunner runner) {
        // A null or empty ad list gives error -3 to the listener and to the report.
        if (response.getAdList() == null || response.getAdList().isEmpty()) {
            if (listener != null) {
                listener.onError(-3, AdErrorMessages.getMessage(-3));
            }
            reportRequestError(slot.getSlotId(), -3, AdErrorMessages.getMessage(-3), record);
            return;
        }

        LogUtils.debug(decrypt_string.decrypt(new int[]{44102, 20, 35, 49, 39, 52, 34, 0, 51, 42, 42, 10, 41, 39, 34, 11, 39, 40, 39, 33, 35, 52}),
                decrypt_string.decrypt(new int[]{30918, 161, 163, 178, 230, 171, 167, 178, 163, 180, 175, 167, 170, 230, 162, 167, 178, 167, 230, 181, 179, 165, 165, 163, 181, 181, 230, 175, 181, 150, 180, 163, 170, 169, 167, 162, 251}) + forceRefresh
                        + decrypt_string.decrypt(new int[]{3266, 249, 226, 175, 167, 182, 163, 145, 171, 184, 167, 248})
                        + response.getAdList().size());
        // The first ad is the one shown or cached; the others are folded into it by
        // mergeRewardList.
        AdModel adModel = response.getAdList().get(0);

        // 与已缓存的广告比对，返回 true 时不再继续处理
        if (updateCachedReward(slot.getSlotId(), adModel)) {
            return;
        }

        // An ineffective ad, or one that a subclass blocks through isRewardBlocked, gives error
        // -4.
        if (!adModel.isEffective() || isRewardBlocked(response, slot)) {
            if (listener != null) {
                listener.onError(-4, AdErrorMessages.getMessage(-4));
            }
            reportRequestError(slot.getSlotId(), -4, AdErrorMessages.getMessage(-4), record);
            return;
        }

        mergeRewardList(response);
        // Forced refreshes store the ad in the cache manager chosen by ad type and openDialog,
        // report the cache size, keyword and need-track flag, and return without creating a task.
        if (forceRefresh) {
            RewardCacheManager.getInstance(isFullScreenAd(), openDialog).preloadAd(slot, adModel);
            JSONObject eventData = new JSONObject();
            try {
                eventData.put(decrypt_string.decrypt(new int[]{61951, 156, 158, 156, 151, 154, 160, 140, 139, 141, 158, 139, 154, 152, 134}), RewardCacheManager.getCacheSize(isFullScreenAd()));
                eventData.put(decrypt_string.decrypt(new int[]{21903, 252, 253, 236, 208, 253, 234, 254, 208, 230, 235}), adModel.getKeyword());
                eventData.put(decrypt_string.decrypt(new int[]{2444, 229, 255, 211, 225, 237, 252}), adModel.isNeedTrack());
            } catch (Exception e) {
            }
            EventReporter2.getInstance().reportEvent(adModel, decrypt_string.decrypt(new int[]{61114, 201, 206, 219, 206, 201, 229, 200, 223, 205, 219, 200, 222, 229, 220, 207, 214, 214, 229, 202, 200, 223, 214, 213, 219, 222}), eventData);
            return;
        }
        // Network tasks are created with isCached false and openDialog as the last argument; a
        // runner receives the task as its fallback, and otherwise the task runs at once.
        RewardCallback task = createRewardTask(adModel, slot, listener, loadStart, false, openDialog);
        if (runner != null) {
            runner.setFallbackCallback(task);
        } else {
            task.execute();
        }
    }

    // ======================== 展示 ========================

    /**
     * 子类可重写以拦截广告，默认不拦截。
     */
    protected boolean isRewardBlocked(AdLoadResponse response, AdSlot slot) {
        return false;
    }

    /**
     * 准备展示所需的素材，就绪后通过回调通知。
     *
     * @param rewardCallback   展示任务
     * @param cachedAd         广告模型
     * @param slot             广告位
     */
    protected void showRewardAd(final RewardCallback rewardCallback, AdModel cachedAd, AdSlot slot) {
        // Reporting and template preloading run on every path before the material check.
        preloadRewardResources(cachedAd, slot);

        // Click-report-eligible ads preload their URLs and are ready at once.
        if (ClickReportUtils.isEligible(cachedAd)) {
            ClickReportUtils.preloadAdUrls(cachedAd);
            rewardCallback.onMaterialReady();
        } else if (AdTypeResolver.isInteractive(cachedAd)) {
            // Interactive ads become ready when the playable is prepared, even if it failed to
            // load. If a video is also preloaded, the task can receive onMaterialReady twice.
            PlayableManager.getInstance().preparePlayable(cachedAd, new PlayableManager.Callback() {
                @Override
                public void onResult(boolean isLoadFail) {
                    rewardCallback.onMaterialReady();
                }
            });
            if (AdFeatureConfig.isAvailable(cachedAd) && VideoPreloadPolicy.shouldPreload(cachedAd)) {
                playRewardVideo(slot, cachedAd, rewardCallback);
            }
        } else {
            // All other ads wait for the video preload in playRewardVideo.
            playRewardVideo(slot, cachedAd, rewardCallback);
        }
    }

    /**
     * 上报事件并预加载模板资源。
     */
    protected void preloadRewardResources(AdModel cachedAd, AdSlot slot) {
        // The end-card report is sent first, independent of the template state.
        reportRewardEvent(slot.getSlotId(), cachedAd);

        // A template is loaded only when the ad needs one, has none cached and carries
        // data-collector details; the null callback means the result is not awaited.
        if (RewardTypeChecker.needsTemplate(cachedAd) && !RewardTypeChecker.hasTemplateCache(cachedAd)) {
            AdModel.AdDetails dataCollectorJson = cachedAd.getDataCollector();
            if (dataCollectorJson != null) {
                RewardTypeChecker.loadTemplate(dataCollectorJson.getSourceId(), dataCollectorJson.getSourceType(), (TemplateBinder.Callback) null);
            }
        }
    }

    /**
     * After a load's task ran (its listener has the ad), the ad's material is readied for the
     * show.
     */
    protected void onCallbackExecuted(RewardCallback task, AdModel adModel, AdSlot slot) {
        showRewardAd(task, adModel, slot);
    }

    /**
     * 记录请求错误并上报。
     */
    private void reportRequestError(String slotId, int errorCode, String errorMsg, AdEventRecord requestTraceModel) {
        // The caller's record is modified in place with the code, message and an extra payload
        // before it is reported.
        requestTraceModel.setCode(errorCode);
        requestTraceModel.setMessage(errorMsg);
        JSONObject extra = new JSONObject();
        try {
            // The payload holds the cache size for this ad type, the SDK version and the slot id;
            // a JSON error is ignored, and whatever keys were already added are still sent.
            extra.put(decrypt_string.decrypt(new int[]{45643, 40, 42, 40, 35, 46, 20, 56, 63, 57, 42, 63, 46, 44, 50}), RewardCacheManager.getCacheSize(isFullScreenAd()));
            extra.put(decrypt_string.decrypt(new int[]{17921, 96, 113, 113, 94, 104, 101}), AdSdkManager.getInstance().getSdkVersion());
            extra.put(decrypt_string.decrypt(new int[]{52347, 9, 18, 15}), slotId);
        } catch (Exception e) {
        }
        requestTraceModel.setPayload(extra);
        AdEventRecord.report(requestTraceModel);
    }

    // ======================== 抽象方法（子类实现） ========================

    /**
     * 区分全屏广告和激励广告。
     */
    protected abstract boolean isFullScreenAd();

    /**
     * The cache path passes isCached true and hasFallback false; the network path passes isCached
     * false and hasFallback equal to openDialog.
     */
    public abstract RewardCallback createRewardTask(AdModel adModel, AdSlot slot, RewardListener listener, long requestStartTime, boolean isCached, boolean hasFallback);

    /**
     * 展示任务回调。
     */
    protected interface RewardCallback {
        /** The task was not chosen (the runner ran the other one). */
        void onDismiss();

        /** 素材准备就绪 */
        void onMaterialReady();

        /** 执行展示任务 */
        void execute();
    }
}
