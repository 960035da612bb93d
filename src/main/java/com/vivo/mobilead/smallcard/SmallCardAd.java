/*
 * Loads a single small-card ad through AbstractAdLoader and prefetches its material URLs. It then
 * builds a SmallCardView whose render, close, click and exposure callbacks feed reports and the
 * caller's listeners. Control runs from materialLoad, which checks content and starts
 * MaterialLoader with this instance as its listener, to onMaterialSuccess, which builds the view.
 * The view's render result then reaches loadCallback. Exposure is reported either at once or
 * through ExposureManager tracking keyed by exposureTime, which close, click and destroy reuse.
 * The static putPriority helpers fill report maps based on whether the ad's priority is 54.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBase;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdPlayState;
import com.vivo.ad.model.IntRange;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.base.AbstractAdLoader;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.creative.AdCreative;
import com.vivo.mobilead.nnative.NativeAdCleaner;
import com.vivo.mobilead.response.ResponseBase;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MaterialTaskParam;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.listener.ExposureCallback;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdPreprocessor;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.ExposureManager;
import com.vivo.mobilead.util.MaterialLoader;
import com.vivo.mobilead.util.ReportParams;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.broadcast.AdInteractionHelper;
import com.vivo.mobilead.util.broadcast.BroadcastEventListener;
import com.vivo.mobilead.util.broadcast.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.AdTaskExecutor;
import com.vivo.mobilead.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmallCardAd extends AbstractAdLoader {
    private VivoNativeSmallCardListener listener;
    private SmallCardLoadCallback loadCallback;
    private AdParams cardParams;

    private Context cardContext;
    protected SmallCardView cardView;
    /**
     * Stays 0 unless the tracking branch of reportExposure runs. destroy, close and click still
     * pass it to ExposureManager, so a card closed before exposure hands over 0.
     */
    private long exposureTime;

    private ExposureCallback exposureListener = new ExposureCallback() {
        @Override
        public void onExposed() {
            // Registers clickCallback for this ad's broadcast events when the card is shown;
            // destroy unregisters it. A widget click registers it again.
            AdInteractionHelper.register(adItemData, clickCallback);
            int[] downExposePos = {0, 0};
            int[] upExposePos = {0, 0};
            int[] location = DeviceUtil.getExposeDownPosition(cardView);
            int[] location2 = DeviceUtil.getExposeUpPosition(cardView);
            // Both positions default to 0,0 unless each helper returns at least two entries, and
            // only the first two entries are used.
            if (location.length > 1 && location2.length > 1) {
                downExposePos[0] = location[0];
                downExposePos[1] = location[1];

                upExposePos[0] = location2[0];
                upExposePos[1] = location2[1];
            }
            AdModel model = ReportParams.buildExposureModel(cardView);
            reportExposure(model, adItemData, downExposePos[0], downExposePos[1], upExposePos[0], upExposePos[1]);
            // Reports are sent before NativeAdCleaner.clean and before the caller's onAdShow.
            NativeAdCleaner.clean();
            if (listener != null) {
                listener.onAdShow();
            }
        }
    };

    /**
     * Keeps its own copies of context and params in cardContext and cardParams, which the view
     * code uses alongside the base class fields.
     */
    public SmallCardAd(Context context, AdParams adParams, VivoNativeSmallCardListener listener, SmallCardLoadCallback loadCallback) {
        super(context, adParams);
        this.cardContext = context;
        this.cardParams = adParams;
        this.listener = listener;
        this.loadCallback = loadCallback;
    }


    @Override
    protected void callbackBidPriceError() {

    }


    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected String getReportAdType() {
        return decrypt_string.decrypt(new int[]{65438, 170});
    }

    @Override
    public void destroy() {
        super.destroy();
        AdTaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdInteractionHelper.unregister(adItemData);
                ExposureManager.getInstance().stopTracking(exposureTime);
            }
        });
    }

    /**
     * 物料加载
     */

    @Override
    protected boolean materialLoad(long limitTime) {
        if (adItemData == null) {
            return false;
        }
        // Preprocessing runs before the content check, so the check sees the processed ad.
        AdPreprocessor.process(adItemData, null);

        if (!hasRenderableContent(adItemData)) {
            onFailed(new AdError(
                    40219,
                    decrypt_string.decrypt(new int[]{64065, 104160, 105800, 107582, 110091, 100193, 105745, 66893, 107707, 94703, 93068, 94612}),
                    reqId,
                    adItemData.getPosId(),
                    adItemData.getSizes()));
            return false;
        }

        List<String> sources = new ArrayList<>();
        // When the data info has a URL, only its play URL is queued, and the keyword list, image
        // list and material URL are not consulted.
        if (adItemData.getDataInfo() != null && !TextUtils.isEmpty(adItemData.getDataInfo().getUrl())) {
            sources.add(adItemData.getDataInfo().getPlayUrl());
        } else {
            AdDetail nativeInfo = adItemData.getNativeInfo();
            if (nativeInfo != null) {
                // Keywords come before image URLs in the list, and blank entries from either list
                // are dropped.
                if (!(nativeInfo.getKeywords() == null || nativeInfo.getKeywords().isEmpty())) {
                    for (String url : nativeInfo.getKeywords()) {
                        if (!TextUtils.isEmpty(url)) {
                            sources.add(url);
                        }
                    }
                }
                if (!(nativeInfo.getImageUrls() == null || nativeInfo.getImageUrls().isEmpty())) {
                    for (String url : nativeInfo.getImageUrls()) {
                        if (!TextUtils.isEmpty(url)) {
                            sources.add(url);
                        }
                    }
                }
            }
            // The material URL from AdColorUtils is added last, after any native URLs.
            String url2 = AdColorUtils.getMaterialUrl(adItemData);
            if (!TextUtils.isEmpty(url2)) {
                sources.add(url2);
            }
        }
        // When no sources were found, only the material URL is loaded, under a fixed 10000 ms
        // limit. This instance is passed as the listener on this path too.
        if (sources.isEmpty()) {
            List<String> localSources = new ArrayList<>();
            String url = AdColorUtils.getMaterialUrl(adItemData);
            if (!TextUtils.isEmpty(url)) {
                localSources.add(url);
            }
            MaterialLoader.load(MaterialTaskParam.create().setLimitTime(10000L).setAdInfo(adItemData).setUrls(localSources).setListener(this));
        } else {
            // The caller's time limit applies on this path, and the task is also told whether the
            // ad has no share info.
            MaterialLoader.load(MaterialTaskParam.create().setAdInfo(adItemData).setLimitTime(limitTime).setUrls(sources)
                    .setShareInfoMissing(adItemData.getShareInfo() == null).setListener(this));
        }
        return true;
    }

    @Override
    public void onFailed(AdError adError) {
        super.onFailed(adError);
        if (loadCallback != null) {
            loadCallback.onLoadFailed();
        }
    }

    @Override
    public void onMaterialFailed(AdError adError) {
        super.onMaterialFailed(adError);
    }

    @Override
    public void onMaterialSuccess(final AdInfo adInfo) {
        super.onMaterialSuccess(adInfo);
        cardView = new SmallCardView(cardContext);
        cardView.setVivoNativeSmallCardListener(listener);
        cardView.setExposureListener(exposureListener);
        cardView.setSmallCardRenderCallback(new SmallCardRenderCallback() {
            @Override
            public void onRenderResult(boolean isSuccess) {
                // A successful render hands the view and the ad to loadCallback; a failed render
                // reports only onLoadFailed.
                if (loadCallback != null) {
                    if (isSuccess) {
                        loadCallback.onLoadSuccess(cardView, adInfo);
                    } else {
                        loadCallback.onLoadFailed();
                    }
                }
            }
        });
        cardView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The closed flag on the ad's extra makes the close report happen at most once per
                // ad, while tracking is stopped on every close click.
                if (adInfo != null && adInfo.getExtra() != null && !adInfo.getExtra().isClosed()) {
                    adInfo.getExtra().setClosed(true);
                    ReportUtil.reportAdClosed(adInfo, adParams.getSourceAppend(), getReportAdType(), -1, -1, 13);
                }
                ExposureManager.getInstance().stopTracking(exposureTime);
            }
        });
        cardView.setOnADWidgetItemClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, final AdModel clickModel) {
                if (adInfo == null) {
                    return;
                }
                // Clicks rejected by either validator produce no report, tracking change or
                // listener call.
                if (AdValidator.shouldIgnoreClick(clickModel, adInfo) || AdValidator.shouldIgnoreView(v, adInfo)) {
                    return;
                }
                // The click is marked on exposure tracking and broadcasts are re-registered before
                // the click is handled.
                ExposureManager.getInstance().markClicked(exposureTime);
                AdInteractionHelper.register(adInfo, clickCallback);
                AdModel model = ReportParams.buildClickModel(adInfo, clickModel, v, cardView);
                adInfo.updateNetworkState();

                model.setAppName(adParams.getSourceAppend()).setReportAdType(getReportAdType()).setBackUrlInfo(
                        adParams.getBackUrlInfo()).setImageHeight(1).setOrientation(renderType);
                int height = 0;
                // The click handler runs only when the limit check passes. Otherwise height stays
                // 0 and is still reported as the video height.
                if (ViewUtils.isWithinLimit(adInfo, model)) {
                    height = AdClickHandler.handleClick(context, adInfo, model);
                }

                // A separate click-area report is sent only for area types 2 and 9.
                if (model.areaType == 2 || model.areaType == 9) {
                    AdReportUtils.reportClickArea(cardContext, adInfo, 5, 1);
                }
                // The play state carries the model's scoreRatio as played time and sizeRatio as
                // visible time into the third-party click report.
                AdPlayState adPlayState = new AdPlayState(adInfo.getBannerSlot());
                adPlayState.setPlayedTime(model.scoreRatio);
                adPlayState.setVisibleTime(model.sizeRatio);

                model.setVideoHeight(height);
                ReportUtil.reportAdClick(adInfo, model);
                ReportUtil.reportModuleClick(adInfo, model);
                ReportUtil.reportAdThirdPartyEvent(adInfo, AdCreative.CLICK, model.clickX, model.clickY,
                        model.downX, model.downY, adPlayState, -999, -999, -999, -999, adParams.getSourceAppend(),
                        model.clickListener, model.toJsonString());
                if (null != listener) {
                    listener.onAdClick();
                }
            }
        });
        cardView.bindAd(adInfo, cardParams);

        if (null != listener) {
            // Called after bindAd, so the view is already bound when the listener hears the ad is
            // ready.
            listener.onAdReady();
        }
    }

    /**
     * Does nothing if the map, the ad or its strategy is null. It writes a flag entry whose value
     * depends on priority 54, and only for that priority, when video info exists, it adds the max
     * and min counts as decimal strings.
     */
    public static void putPriorityInfo(AdInfo adInfo, Map<String, String> reportMap) {
        if (reportMap == null || adInfo == null || adInfo.getStrategy() == null) {
            return;
        }

        boolean priorityMatched = adInfo.getPriority() == 54;
        String flagValue = priorityMatched ? decrypt_string.decrypt(new int[]{27345, 224}) : decrypt_string.decrypt(new int[]{678, 150});
        reportMap.put(decrypt_string.decrypt(new int[]{55076, 74, 69, 80, 77, 82, 65, 103, 69, 86, 64, 101, 64, 97, 92, 84, 75}), flagValue);

        IntRange videoInfo = adInfo.getStrategy().getVideoInfo();
        if (priorityMatched && videoInfo != null) {
            String maxCount = String.valueOf(videoInfo.getMaxCount());
            reportMap.put(decrypt_string.decrypt(new int[]{15785, 218, 193, 198, 222, 252, 217, 253, 192, 196, 204}), maxCount);
            String minCount = String.valueOf(videoInfo.getMinCount());
            reportMap.put(decrypt_string.decrypt(new int[]{36727, 19, 30, 4, 7, 27, 22, 14, 51, 2, 5, 22, 3, 30, 24, 25}), minCount);
        }
    }

    /**
     * Same rule as putPriorityInfo with different keys and flag values: null inputs skip it, and
     * the counts are added only for priority 54 with video info present.
     */
    public static void putPriorityExtras(AdInfo adInfo, Map<String, String> reportMap) {
        if (reportMap == null || adInfo == null || adInfo.getStrategy() == null) {
            return;
        }

        boolean priorityMatched = adInfo.getPriority() == 54;
        String flagValue = priorityMatched ? decrypt_string.decrypt(new int[]{8151, 230}) : decrypt_string.decrypt(new int[]{34002, 226});
        reportMap.put(decrypt_string.decrypt(new int[]{28164, 109, 119, 74, 101, 112, 109, 114, 97, 71, 101, 118, 96, 69, 96}), flagValue);

        IntRange videoInfo = adInfo.getStrategy().getVideoInfo();
        if (priorityMatched && videoInfo != null) {
            String maxCount = String.valueOf(videoInfo.getMaxCount());
            reportMap.put(decrypt_string.decrypt(new int[]{64171, 216, 195, 196, 220, 254, 219, 255, 194, 198, 206}), maxCount);
            String minCount = String.valueOf(videoInfo.getMinCount());
            reportMap.put(decrypt_string.decrypt(new int[]{40202, 110, 99, 121, 122, 102, 107, 115, 78, 127, 120, 107, 126, 99, 101, 100}), minCount);
        }
    }

    /**
     * The show report is always sent first and the module exposure report always last. The DSP and
     * third-party exposure reports go out at once when there is no strategy or its reload count is
     * 0; otherwise they run once ExposureManager tracking completes.
     */
    private void reportExposure(final AdModel model, final AdInfo adInfo,
                                final int downExposePosX, final int downExposePosY, final int upExposePosX, final int upExposePosY) {
        AdConfig config = adInfo.getStrategy();
        ReportUtil.reportAdShow(model, adInfo, downExposePosX, downExposePosY, upExposePosX, upExposePosY,
                getReportAdType(), adParams.getSourceAppend(), 1);

        if (config == null || config.getReloadCount() == 0) {
            ReportUtil.reportAdDsp(model, adInfo, downExposePosX, downExposePosY, upExposePosX, upExposePosY,
                    getReportAdType(), adParams.getSourceAppend(), 1);

            ReportUtil.reportAdThirdPartyEvent(adInfo, AdCreative.EXPOSURE,
                    -999, -999, -999, -999, downExposePosX, downExposePosY, upExposePosX,
                    upExposePosY, adParams.getSourceAppend(), null, model == null ? null : model.toJsonString());
        } else {
            // Exposure is tracked over time; the DSP reports are sent once tracking completes.
            exposureTime = System.currentTimeMillis();
            // The exposure timestamp is stored on the view under this tag key, alongside the
            // copies on the ad objects.
            cardView.setTag(538120228, exposureTime);
            // When called from the exposure callback, adInfo is adItemData, so these setters write
            // the same timestamp to one object.
            adItemData.setLastShowTimeMillis(exposureTime);
            adItemData.setRemainTime(exposureTime);
            adInfo.setRemainTime(exposureTime);

            ExposureManager.getInstance().startTracking(cardView, adItemData.getStrategy(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ReportUtil.reportAdDsp(model, adInfo, downExposePosX, downExposePosY, upExposePosX,
                            upExposePosY, getReportAdType(), adParams.getSourceAppend(), 1);
                    ReportUtil.reportAdThirdPartyEvent(adInfo, AdCreative.EXPOSURE, -999, -999, -999,
                            -999, downExposePosX, downExposePosY, upExposePosX, upExposePosY,
                            adParams.getSourceAppend(), null, model == null ? null : model.toJsonString());
                }
            }, adInfo);
        }

        ReportUtil.reportModuleExposure(adInfo, model, ResponseBase.SdkConfig.DEFAULT);
    }

    /**
     * Forwards broadcast events only when the loader's context is an Activity; with any other
     * context, events are ignored.
     */
    private final BroadcastEventListener clickCallback = new BroadcastEventListener() {
        @Override
        public void onEvent(EventMessage msg) {
            if (context instanceof Activity) {
                AdInteractionHelper.handleEvent(msg, adItemData, (Activity) context);
            }
        }
    };

    /**
     * Has no null checks, so callers must pass a non-null ad and map. It writes only the flag
     * entry, with its value chosen by priority 54.
     */
    public static void putPriorityFlag(AdInfo ad, Map<String, String> reportMap) {
        boolean priorityMatched = ad.getPriority() == 54 ? true : false;
        String flagValue = priorityMatched ? decrypt_string.decrypt(new int[]{55075, 18}) : decrypt_string.decrypt(new int[]{62551, 103});
        reportMap.put(decrypt_string.decrypt(new int[]{47812, 170, 165, 176, 173, 178, 161, 135, 165, 182, 160, 133, 160, 135, 168, 173, 167, 175}), flagValue);
    }

    /**
     * Checks in order: a data-info URL, then a non-empty native image list, then a landing URL or
     * deep link chosen by interaction type. The first match returns true.
     */
    private boolean hasRenderableContent(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        if (adInfo.getDataInfo() != null && !TextUtils.isEmpty(adInfo.getDataInfo().getUrl())) {
            return true;
        }
        if (adInfo.getNativeInfo() != null && adInfo.getNativeInfo().getImageUrls() != null && !adInfo.getNativeInfo().getImageUrls().isEmpty()) {
            return true;
        }
        // Types 2, 5, 6, 12 and feed ads need a template landing URL, and type 8 needs an
        // interstitial landing URL. Only other types fall back to the deep link, so these types
        // never pass on a deep link alone.
        if (adInfo.getInteractionType() == 2 || adInfo.getInteractionType() == 5 ||
                adInfo.getInteractionType() == 6 || adInfo.getInteractionType() == 12
                || adInfo.isFeedAd()) {
            AdBase baseInfo = adInfo.getTemplateInfo();
            if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getLandingUrl())) {
                return true;
            }
        } else if (adInfo.getInteractionType() == 8) {
            AdBase interstitialInfo = adInfo.getInterstitialInfo();
            if (interstitialInfo != null && !TextUtils.isEmpty(interstitialInfo.getLandingUrl())) {
                return true;
            }
        } else if (!TextUtils.isEmpty(adInfo.getDeepLink())) {
            return true;
        }
        return false;
    }
}
