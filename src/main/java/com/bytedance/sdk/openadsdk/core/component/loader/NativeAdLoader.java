/*
 * Requests native ads of three kinds through the shared AdCallbacks requester and turns each
 * response into listener callbacks. Each public load method records a start time and builds a
 * fresh SessionState, copying extras from the listener when it provides them. It then passes the
 * slot and a type code (5, 6 or 9) to requestAds. On success the matching handler runs through
 * ThreadUtils2.runWithLog: it wraps effective ads as NativeVideoAd and starts video preloads where
 * allowed. It then either sets and reports an error code on the AdEventRecord, or logs the load
 * event and hands the list to the listener. Request errors go straight to the listener and are
 * reported on the record.
 */
package com.bytedance.sdk.openadsdk.core.component.loader;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdErrorMessages;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.bridge.ExtraInfoProvider;
import com.bytedance.sdk.openadsdk.core.settings2.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.settings2.SessionState;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.video.preload.VideoLoader;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.helper.AdFilter;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.api.model.ad.DrawAdResult;
import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.callback.ad.load.listener.DrawAdListener;
import com.bytedance.sdk.openadsdk.callback.ad.load.listener.FeedAdListener;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告加载器
 * <p>
 * 按广告类型（5、6、9）通过 {@link AdCallbacks} 发起请求，
 * 请求成功后经 {@link ThreadUtils2} 调度处理结果、预加载视频，
 * 并回调 {@link FeedAdListener} / {@link DrawAdListener}。
 */
public class NativeAdLoader {

    /**
     * Lazily created single instance; volatile so the double-checked lock in getInstance publishes
     * a fully constructed loader to other threads.
     */
    private static volatile NativeAdLoader instance;
    /**
     * Taken from AdSdkContext once, at construction, and shared by all three load methods, so
     * every request made by this class goes through the same requester.
     */
    private final AdCallbacks adRequester;

    public static NativeAdLoader getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, made under the
        // lock, stops two threads that both saw null from each building a loader.
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) {
                    instance = new NativeAdLoader();
                }
            }
        }
        return instance;
    }

    private NativeAdLoader() {
        adRequester = AdSdkContext.getAdCallbacks();
    }

    /**
     * 加载信息流广告（广告类型 5）
     *
     * @param context   调用方上下文，用于创建广告结果对象
     * @param adSlot    广告位参数
     * @param listener  加载结果回调
     */
    public void loadFeedAds(Context context, AdSlot adSlot, FeedAdListener listener) {
        // Taken before the request is sent, so the start time later given to
        // AdEventLogger.logLoadEvent includes the request itself as well as result handling.
        long startTime = System.currentTimeMillis();
        SessionState session = new SessionState();
        // Only listeners that also implement ExtraInfoProvider contribute extras; for any other
        // listener this method leaves session.extras untouched.
        if (listener instanceof ExtraInfoProvider) {
            session.extras = ((ExtraInfoProvider) listener).getExtraInfo();
        }

        // The record handed to onSuccess is forwarded to the handler, so an empty or unusable
        // response can still set its error code on that same record and report it.
        adRequester.requestAds(adSlot, session, 5, new AdCallbacks.RequestCallback() {
            @Override
            public void onSuccess(AdLoadResponse response, AdEventRecord record) {
                // Building the ad objects, starting preloads and calling the listener all happen
                // inside ThreadUtils2.runWithLog rather than directly in the requester's callback.
                ThreadUtils2.runWithLog(new Runnable() {
                    @Override
                    public void run() {
                        handleFeedResult(response, context, adSlot, startTime, listener, record);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message, AdEventRecord record) {
                // The requester's code and message reach the listener unchanged, before the code
                // is stored on the record and the record is reported.
                listener.onError(errorCode, message);
                record.setCode(errorCode);
                AdEventRecord.report(record);
            }
        });
    }

    /**
     * 处理信息流广告请求结果
     * <p>
     * 流程：校验响应 → 遍历广告模型构建结果 → 视频预加载 → 上报 → 回调
     *
     * @param response   请求返回的广告数据
     * @param context    调用方上下文
     * @param adSlot     广告位参数
     * @param startTime  请求开始时间戳，用于计算耗时
     * @param listener   加载结果回调接口
     * @param record     广告加载事件记录，出错时记录错误码并上报
     */
    private void handleFeedResult(AdLoadResponse response, Context context, AdSlot adSlot,
                                  long startTime, FeedAdListener listener, AdEventRecord record) {
        // 数据校验
        if (response.getAds() == null || response.getAds().isEmpty()) {
            // -3 covers both a null and an empty ad list; the message is looked up in
            // AdErrorMessages for the same code, so the listener and the record carry matching
            // errors.
            listener.onError(-3, AdErrorMessages.getMessage(-3));
            record.setCode(-3);
            AdEventRecord.report(record);
            return;
        }

        // 构建 FeedAdResult 列表
        List<AdModel> ads = response.getAds();
        // Sized to the whole response, although only ads whose isEffective() is true are added, so
        // the list can end up smaller than the response or empty.
        List<FeedAdResult> results = new ArrayList<>(ads.size());
        for (AdModel ad : ads) {
            // Effectiveness decides only whether an ad reaches the listener; the preload steps
            // below still run for ineffective ads, so a video can be preloaded for an ad the
            // caller never receives.
            if (ad.isEffective()) {
                results.add(new NativeVideoAd(context, ad,
                        5, adSlot));
            }

            // ========== 视频预加载 ==========
            // 受限且未豁免的广告、或播放地址为空时跳过；还需对应开关允许
            if (ad.isRestricted() && !AdFilter.isApplicable(ad)) continue;
            // A restricted ad gets this far only when AdFilter.isApplicable accepts it; either
            // way, a null or empty play URL ends preloading for this ad.
            if (TextUtils.isEmpty(VideoModelHolder.getPlayUrl(ad))) continue;

            // The ad's code id, as a string, is the key isPreloadAllowed checks, so preloading can
            // be switched per id; the global video preload switch must also be on, or the ad is
            // skipped.
            String currentNetwork = String.valueOf(ad.getCodeId());
            if (!AdSdkContext.getSettings().isPreloadAllowed(currentNetwork) || !AdSdkContext.getSettings().isVideoPreloadEnabled()) continue;

            // 标记预加载
            if (VideoModelHolder.getOrCreatePrimary(ad) != null) {
                // Each of the two video models that is present is set to cache type 1 before the
                // preload config is built from the ad.
                VideoModelHolder.getOrCreatePrimary(ad).setCacheType(1);
            }
            if (VideoModelHolder.getSecondaryVideo(ad) != null) {
                VideoModelHolder.getSecondaryVideo(ad).setCacheType(1);
            }

            // The preload config is built from the ad with type 4 and receives two extras: the ad
            // itself and the slot type, which falls back to 0 when adSlot is null.
            VideoCacheConfig config = VideoModelHolder.createPlayerInfo(4, ad);
            config.putExtra(decrypt_string.decrypt(new int[]{7077, 200, 196, 209, 192, 215, 204, 196, 201, 250, 200, 192, 209, 196}), ad);
            Integer scenes = adSlot == null ? 0 : adSlot.getSlotType();
            config.putExtra(decrypt_string.decrypt(new int[]{43876, 5, 0, 59, 23, 8, 11, 16}), scenes);
            // Passing null means this method never sees the preload outcome; the result list and
            // the listener callback do not wait for it.
            VideoLoader.loadVideo(config, null);
        }

        // 校验最终结果
        if (results.isEmpty()) {
            // -4 means the response had ads but none was effective, which keeps it apart from the
            // -3 empty-response case.
            listener.onError(-4, AdErrorMessages.getMessage(-4));
            record.setCode(-4);
            AdEventRecord.report(record);
            return;
        }

        // 上报广告加载事件并回调
        AdEventLogger.logLoadEvent(
                ads.get(0),
                AdPolicy.mapSlotType(adSlot.getSlotType()),
                startTime);
        // Reached only with at least one effective ad; the load event is logged from the first ad
        // in the response, which need not be among the returned results, before the listener gets
        // the list.
        listener.onAdsLoaded(results);
    }


    /**
     * 加载模板广告（广告类型 6）
     *
     * @param context   调用方上下文
     * @param adSlot    广告位参数
     * @param listener  加载结果回调
     */
    public void loadExpressAds(Context context, AdSlot adSlot, FeedAdListener listener) {
        long startTime = System.currentTimeMillis();
        SessionState session = new SessionState();
        if (listener instanceof ExtraInfoProvider) {
            session.extras = ((ExtraInfoProvider) listener).getExtraInfo();
        }

        // Same flow as loadFeedAds but with type 6; results still come back as FeedAdResult
        // through the same FeedAdListener type.
        adRequester.requestAds(adSlot, session, 6, new AdCallbacks.RequestCallback() {
            @Override
            public void onSuccess(AdLoadResponse response, AdEventRecord record) {
                ThreadUtils2.runWithLog(new Runnable() {
                    @Override
                    public void run() {
                        handleExpressResult(response, context, adSlot, startTime, listener, record);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message, AdEventRecord record) {
                listener.onError(errorCode, message);
                record.setCode(errorCode);
                AdEventRecord.report(record);
            }
        });
    }

    /**
     * 处理模板广告请求结果
     * <p>
     * 结构与 {@link #handleFeedResult} 一致，广告类型为 6。
     *
     * @param response   请求返回的广告数据
     * @param context    调用方上下文
     * @param adSlot     广告位参数
     * @param startTime  请求开始时间戳
     * @param listener   加载结果回调
     * @param record     广告加载事件记录
     */
    private void handleExpressResult(AdLoadResponse response, Context context, AdSlot adSlot,
                                     long startTime, FeedAdListener listener, AdEventRecord record) {
        // 数据校验
        if (response.getAds() == null || response.getAds().isEmpty()) {
            listener.onError(-3, AdErrorMessages.getMessage(-3));
            record.setCode(-3);
            AdEventRecord.report(record);
            return;
        }

        // 构建 FeedAdResult 列表
        List<AdModel> ads = response.getAds();
        List<FeedAdResult> results = new ArrayList<>(ads.size());
        for (AdModel ad : ads) {
            if (ad.isEffective()) {
                // Express ads use the same NativeVideoAd wrapper as feed ads and differ only in
                // the type 6 passed in.
                results.add(new NativeVideoAd(context, ad,
                        6, adSlot));
            }

            // ========== 视频预加载 ==========
            // 受限且未豁免的广告、或播放地址为空时跳过；还需对应开关允许
            if (ad.isRestricted() && !AdFilter.isApplicable(ad)) continue;
            if (TextUtils.isEmpty(VideoModelHolder.getPlayUrl(ad))) continue;

            String currentNetwork = String.valueOf(ad.getCodeId());
            if (!AdSdkContext.getSettings().isPreloadAllowed(currentNetwork) || !AdSdkContext.getSettings().isVideoPreloadEnabled()) continue;

            // 标记预加载
            if (VideoModelHolder.getOrCreatePrimary(ad) != null) {
                VideoModelHolder.getOrCreatePrimary(ad).setCacheType(1);
            }
            if (VideoModelHolder.getOrCreatePrimary(ad) != null) {
                VideoModelHolder.getOrCreatePrimary(ad).setCacheType(1);
            }

            VideoCacheConfig config = VideoModelHolder.createPlayerInfo(4, ad);
            config.putExtra(decrypt_string.decrypt(new int[]{16233, 4, 8, 29, 12, 27, 0, 8, 5, 54, 4, 12, 29, 8}), ad);
            Integer scenes = adSlot == null ? 0 : adSlot.getSlotType();
            config.putExtra(decrypt_string.decrypt(new int[]{24785, 176, 181, 142, 162, 189, 190, 165}), scenes);
            VideoLoader.loadVideo(config, null);
        }

        // 校验最终结果
        if (results.isEmpty()) {
            listener.onError(-4, AdErrorMessages.getMessage(-4));
            record.setCode(-4);
            AdEventRecord.report(record);
            return;
        }

        // 上报广告加载事件并回调
        AdEventLogger.logLoadEvent(
                ads.get(0),
                AdPolicy.mapSlotType(adSlot.getSlotType()),
                startTime);
        // As in the feed handler, the load event uses the first response ad and the mapped slot
        // type, and then the effective ads are delivered.
        listener.onAdsLoaded(results);
    }


    /**
     * 加载 Draw 广告（广告类型 9）
     *
     * @param context   调用方上下文
     * @param adSlot    广告位参数
     * @param listener  加载结果回调
     */
    public void loadDrawAds(Context context, AdSlot adSlot, DrawAdListener listener) {
        long startTime = System.currentTimeMillis();
        SessionState session = new SessionState();
        if (listener instanceof ExtraInfoProvider) {
            session.extras = ((ExtraInfoProvider) listener).getExtraInfo();
        }

        // Type 9 results go to a DrawAdListener, and the handler collects them as DrawAdResult
        // instead of FeedAdResult.
        adRequester.requestAds(adSlot, session, 9, new AdCallbacks.RequestCallback() {
            @Override
            public void onSuccess(AdLoadResponse response, AdEventRecord record) {
                ThreadUtils2.runWithLog(new Runnable() {
                    @Override
                    public void run() {
                        handleDrawResult(response, context, adSlot, startTime, listener, record);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message, AdEventRecord record) {
                listener.onError(errorCode, message);
                record.setCode(errorCode);
                AdEventRecord.report(record);
            }
        });
    }

    /**
     * 处理 Draw 广告请求结果
     * <p>
     * 结构与 {@link #handleFeedResult} 一致，广告类型为 9，
     * 视频预加载只要求播放地址非空且开关允许。
     *
     * @param response   请求返回的广告数据
     * @param context    调用方上下文
     * @param adSlot     广告位参数
     * @param startTime  请求开始时间戳
     * @param listener   加载结果回调
     * @param record     广告加载事件记录
     */
    private void handleDrawResult(AdLoadResponse response, Context context, AdSlot adSlot,
                                  long startTime, DrawAdListener listener, AdEventRecord record) {
        // 数据校验
        if (response.getAds() == null || response.getAds().isEmpty()) {
            listener.onError(-3, AdErrorMessages.getMessage(-3));
            record.setCode(-3);
            AdEventRecord.report(record);
            return;
        }

        // 构建 DrawAdResult 列表
        List<AdModel> ads = response.getAds();
        List<DrawAdResult> results = new ArrayList<>(ads.size());
        for (AdModel ad : ads) {
            if (ad.isEffective()) {
                // NativeVideoAd is added to both DrawAdResult and FeedAdResult lists in this
                // class, so it serves as both result types.
                results.add(new NativeVideoAd(context, ad,
                        9, adSlot));
            }

            // ========== 视频预加载 ==========
            // 播放地址为空时跳过；还需对应开关允许
            if (TextUtils.isEmpty(VideoModelHolder.getPlayUrl(ad))) continue;

            // Unlike the feed and express handlers, there is no restricted-ad or AdFilter check
            // here, so any draw ad with a play URL is preloaded once the per-id and global
            // switches allow it.
            String currentNetwork = String.valueOf(ad.getCodeId());
            if (!AdSdkContext.getSettings().isPreloadAllowed(currentNetwork) || !AdSdkContext.getSettings().isVideoPreloadEnabled()) continue;

            // 标记预加载
            if (VideoModelHolder.getOrCreatePrimary(ad) != null) {
                VideoModelHolder.getOrCreatePrimary(ad).setCacheType(1);
            }
            if (VideoModelHolder.getSecondaryVideo(ad) != null) {
                VideoModelHolder.getSecondaryVideo(ad).setCacheType(1);
            }

            VideoCacheConfig config = VideoModelHolder.createPlayerInfo(4, ad);
            config.putExtra(decrypt_string.decrypt(new int[]{11057, 92, 80, 69, 84, 67, 88, 80, 93, 110, 92, 84, 69, 80}), ad);
            Integer scenes = adSlot == null ? 0 : adSlot.getSlotType();
            config.putExtra(decrypt_string.decrypt(new int[]{7695, 110, 107, 80, 124, 99, 96, 123}), scenes);
            VideoLoader.loadVideo(config, null);
        }

        // 校验最终结果
        if (results.isEmpty()) {
            listener.onError(-4, AdErrorMessages.getMessage(-4));
            record.setCode(-4);
            AdEventRecord.report(record);
            return;
        }

        // 上报广告加载事件并回调
        AdEventLogger.logLoadEvent(
                ads.get(0),
                AdPolicy.mapSlotType(adSlot.getSlotType()),
                startTime);
        // Draw ads report success the same way as the other handlers, with the first response ad
        // logged before the listener receives the list.
        listener.onAdsLoaded(results);
    }

}
