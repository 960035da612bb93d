package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.ugeno.component.DynamicTemplate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad as the ad server describes it: its type fields and landing address, and the config
 * sections that the settings2 classes read from the same ad JSON. AdParser fills it; toJson writes
 * it back in the shape that each section writes.
 */
public class AdModel {
    private int adType;
    /** The ad's end cover type (2: a video longer than a minute plays its end cover in its last minute); no node key for it is known. */
    private int endCoverType;
    private int sourceType;
    private int subType;
    private int layoutType;
    private String url;
    private String landingPageUrl;
    private float extra;
    private int showIntervalMs = -1;
    private int clickMode;

    private AccountConfig accountConfig;
    private AdFeatureConfig adFeatureConfig;
    private AdSettings3 adTrack;
    private AdCacheConfig cacheConfig;
    private MaterialConfigMap materialConfigMap;
    private RangeConfig rangeConfig;
    private SwitchConfig switchConfig;
    private VideoConfig2 videoConfig;
    private AdConfig2 sdkConfig;

    private String creativeId;
    private String codeId;
    private String appTitle;
    private String adDescription;
    private String adSummary;
    private String deepLinkUrl;
    private int interactionType;
    private int showTimeSec;
    private boolean effective = true;
    private String ratioSettings;
    private JSONObject jsonDetail;
    private ReportInfo reportInfo;
    private ReportInfo2 clickInfo;
    private AdVideoInfo2 videoInfo;
    private AdDetails adDetails;
    private DownloadInfo downloadInfo;
    private int adStyle;
    private int videoMode;
    private int priority;
    private int cacheMode;
    private String channel;
    private String packageName;
    private String chainedReq;
    private String appName;
    private String logExtra;
    private boolean restricted;
    private AdSlot adSlot;
    private AdSettings adSettings;
    private AdSettings2 adSettings2;
    private VideoModelHolder videoModelHolder;
    private WebInterceptor webInterceptor;
    private AdRenderInfo renderInfo;
    private DisplayConfig displayConfig;
    private PlacementConfig placementConfig;
    private AdVideoInfo adVideoInfo;
    private AdTrackingInfo trackingInfo;
    private String roomId;
    private String requestId;
    private String extraData;
    private Map<String, Object> extraParams;
    private String clickUrl;
    private String pageAsset;
    private String pageKey;
    private float aspectRatio;
    private AdInfo adInfo;
    private int interactionCode;
    private int cardHeight;
    private int shakeThreshold;
    private ResourceInfo resourceInfo;
    private DynamicTemplate dynamicTemplate;
    private com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState templateState;
    private int itemIndex;
    private JSONObject bridgeConfig;
    private String taskToast;
    private int clickSource;
    private AdResponse adResponse;
    private boolean creativeType;
    private String pageCacheKey;
    private String price;
    private int rewardStyle;
    private String adId;
    private long expireTime;
    private int refTrackFlag;
    private int timeoutSeconds;
    private String keyword;
    private boolean needTrack;
    private long timestamp;
    private String deepLinkSign;
    private String tplKey;
    private String mergedRewards;
    private int cacheSeconds;
    private long validDuration;
    private String materialKey;
    private String extInfo;
    private boolean fromCache;
    private int loadType;
    private String retryAdsJson;
    private int renderType;
    private String adListJson;
    private int hp;
    private JSONObject rawJson;
    private float cacheProgress;
    private String adLabel;
    private int rating;
    private double score;
    private int imageMode;
    private String feature;
    private String materialMeta;
    private JSONObject renderConfig;
    private JSONObject dynamicConfig;
    private JSONObject creativeInfo;
    private AdItem icon;
    private AdItem endCardMode;
    private int cacheScope;
    private String vast;
    private long maxLogIndex;
    private JSONObject feedExt;
    private int extraReportType;
    private boolean visible = true;
    private List<AdItem> items;
    private String requestInfo;

    private final TrackConfig trackConfig = new TrackConfig();

    /** The ad's tracking setup: a JSON array of the tracked items, as its text (null when none). */
    public static class TrackConfig {
        private String trackJson;
        private int type;

        public String getTrackJson() {
            return trackJson;
        }

        public void setTrackJson(String trackJson) {
            this.trackJson = trackJson;
        }

        /** The kind of tracking the ad asks for (plain key {@code track_type}); 0 when none. */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** Never null. */
    public TrackConfig getTrackConfig() {
        return trackConfig;
    }

    /** The ad's tracking setup as the click report reads its kind: the same as getTrackConfig. */
    public TrackConfig getTrackInfo() {
        return trackConfig;
    }

    /** The ad's style, as its details give it. */
    public static class AdDetails {
        private final String styleValue;
        private String sourceId;
        private int sourceType;

        public AdDetails(String styleValue) {
            this.styleValue = styleValue;
        }

        /** The ugeno template that the ad's page needs: its id and type. */
        public String getSourceId() {
            return sourceId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getStyleValue() {
            return styleValue;
        }
    }

    /** Where the ad's app comes from: its download address, the kind of link (1: a link to open) and that link. */
    public static class DownloadInfo {
        private final String url;
        private final int type;
        private final String link;

        public DownloadInfo(String url, int type, String link) {
            this.url = url;
            this.type = type;
            this.link = link;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }

    public int getEndCoverType() {
        return endCoverType;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public float getExtra() {
        return extra;
    }

    public void setExtra(float extra) {
        this.extra = extra;
    }

    /** How far into the ad a page may seek, in ms; -1 when the ad sets no limit. */
    public int getShowIntervalMs() {
        return showIntervalMs;
    }

    public void setShowIntervalMs(int showIntervalMs) {
        this.showIntervalMs = showIntervalMs;
    }

    /** 1 lets a click on any part of the ad view through; read under the plain key click_mode. */
    public int getClickMode() {
        return clickMode;
    }

    public void setClickMode(int clickMode) {
        this.clickMode = clickMode;
    }

    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    public AdFeatureConfig getAdFeatureConfig() {
        return adFeatureConfig;
    }

    public void setAdFeatureConfig(AdFeatureConfig adFeatureConfig) {
        this.adFeatureConfig = adFeatureConfig;
    }

    public AdSettings3 getAdTrack() {
        return adTrack;
    }

    public void setAdTrack(AdSettings3 adTrack) {
        this.adTrack = adTrack;
    }

    public AdCacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(AdCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public MaterialConfigMap getMaterialConfigMap() {
        return materialConfigMap;
    }

    public void setMaterialConfigMap(MaterialConfigMap materialConfigMap) {
        this.materialConfigMap = materialConfigMap;
    }

    public RangeConfig getRangeConfig() {
        return rangeConfig;
    }

    public void setRangeConfig(RangeConfig rangeConfig) {
        this.rangeConfig = rangeConfig;
    }


    public SwitchConfig getSwitchConfig() {
        return switchConfig;
    }

    public void setSwitchConfig(SwitchConfig switchConfig) {
        this.switchConfig = switchConfig;
    }

    public VideoConfig2 getVideoConfig() {
        return videoConfig;
    }

    public void setVideoConfig(VideoConfig2 videoConfig) {
        this.videoConfig = videoConfig;
    }


    public AdConfig2 getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(AdConfig2 sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getAdSummary() {
        return adSummary;
    }

    public void setAdSummary(String adSummary) {
        this.adSummary = adSummary;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getShowTimeSec() {
        return showTimeSec;
    }

    public void setShowTimeSec(int showTimeSec) {
        this.showTimeSec = showTimeSec;
    }

    public String getRatioSettings() {
        return ratioSettings;
    }

    public void setRatioSettings(String ratioSettings) {
        this.ratioSettings = ratioSettings;
    }

    public JSONObject getJsonDetail() {
        return jsonDetail;
    }

    public void setJsonDetail(JSONObject jsonDetail) {
        this.jsonDetail = jsonDetail;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public ReportInfo2 getClickInfo() {
        return clickInfo;
    }

    public void setClickInfo(ReportInfo2 clickInfo) {
        this.clickInfo = clickInfo;
    }

    public AdVideoInfo2 getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(AdVideoInfo2 videoInfo) {
        this.videoInfo = videoInfo;
    }

    public AdDetails getAdDetails() {
        return adDetails;
    }

    public void setAdDetails(AdDetails adDetails) {
        this.adDetails = adDetails;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public boolean isEffective() {
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    /** The channel the ad was served through. */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** The package of the app that the ad offers. */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** The id of the request chain that brought the ad; the key of its delegate callbacks. */
    public String getChainedReq() {
        return chainedReq;
    }

    public void setChainedReq(String chainedReq) {
        this.chainedReq = chainedReq;
    }

    /** The name of the app that the ad offers. */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** The server's extra text that goes with each of the ad's events. */
    public String getLogExtra() {
        return logExtra;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    /** Whether the ad may not use the in-app download flow. */
    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    /** The slot that the ad was asked for; set by the loader, not parsed. */
    public AdSlot getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /** A live ad's tracking section, or null. */
    public AdTrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(AdTrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    /** The live room that the ad shows, or null for an ad that is not live. */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /** The id of the ad request that brought the ad. */
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /** The server's extra data that the live click report carries. */
    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /** The server's extra parameters of the ad (e.g. its callback address and kind), or null. */
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    /** The address that the ad's web page was last clicked to; its renderer opens it. Not parsed. */
    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /** The asset name of the ad's end card page (its web client's template). */
    public String qa() {
        return pageAsset;
    }

    public void setPageAsset(String pageAsset) {
        this.pageAsset = pageAsset;
    }

    /** The key of the ad's end card page. */
    public String lz() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    /** The aspect ratio of the ad's end card page. */
    public float wm() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /** The ad's native play info: the price shown in its price tip; null where the ad gives no price. */
    public AdPlayInfo getNativeInfo() {
        return price == null ? null : new AdPlayInfo(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /** The reward dialog's style (0, 1 or 3). */
    public int getRewardStyle() {
        return rewardStyle;
    }

    public void setRewardStyle(int rewardStyle) {
        this.rewardStyle = rewardStyle;
    }

    /** The ad's id. */
    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** When the ad expires. */
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /** Non-zero where the cache follows the object that shows the ad. */
    public int getRefTrackFlag() {
        return refTrackFlag;
    }

    public void setRefTrackFlag(int refTrackFlag) {
        this.refTrackFlag = refTrackFlag;
    }

    /** How long (s) a loaded ad may wait to be shown; 0 or less for no limit. */
    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    /** The ad's keyword, sent with its events. */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** Whether the ad's events are tracked. */
    public boolean isNeedTrack() {
        return needTrack;
    }

    public void setNeedTrack(boolean needTrack) {
        this.needTrack = needTrack;
    }

    /** When (ms) the ad was received. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The signature of the ad's deep link, by which a cached ad is matched. */
    public String getDeepLinkSign() {
        return deepLinkSign;
    }

    public void setDeepLinkSign(String deepLinkSign) {
        this.deepLinkSign = deepLinkSign;
    }

    /** The key of the ad's template. */
    public String getTplKey() {
        return tplKey;
    }

    public void setTplKey(String tplKey) {
        this.tplKey = tplKey;
    }

    /** The rewards of several ads merged into the first one, as a JSON array's text. */
    public String getMergedRewards() {
        return mergedRewards;
    }

    public void setMergedRewards(String mergedRewards) {
        this.mergedRewards = mergedRewards;
    }

    /** How long (s) the ad may stay cached. */
    public int getCacheSeconds() {
        return cacheSeconds;
    }

    public void setCacheSeconds(int cacheSeconds) {
        this.cacheSeconds = cacheSeconds;
    }

    /** How long (ms) after its timestamp a cached ad stays valid. */
    public long getValidDuration() {
        return validDuration;
    }

    public void setValidDuration(long validDuration) {
        this.validDuration = validDuration;
    }

    /** The key of the ad's material. */
    public String getMaterialKey() {
        return materialKey;
    }

    public void setMaterialKey(String materialKey) {
        this.materialKey = materialKey;
    }

    /** The ad's extra info text. */
    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /** Whether the ad was taken from the cache. */
    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /** How the ad was loaded (101 preloaded, 102 loaded to show). */
    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    /** The ads to try where this one fails, as a JSON array's text. */
    public String getRetryAdsJson() {
        return retryAdsJson;
    }

    public void setRetryAdsJson(String retryAdsJson) {
        this.retryAdsJson = retryAdsJson;
    }

    /** How the ad is rendered (1: a playable page, 2: the express ad's template). */
    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    /** The ad's card config (core.oz.CardConfig), from the ad's JSON; AdParser sets it. */
    private com.bytedance.sdk.openadsdk.core.oz.CardConfig cardConfig;
    /**
     * A layout switch and a show mode (2 hides the card), read only by the card config; no parser
     * sets them, so they stay unset.
     */
    private boolean layoutSwitch;
    private int showMode;

    public com.bytedance.sdk.openadsdk.core.oz.CardConfig qp() {
        return cardConfig;
    }

    public void setCardConfig(com.bytedance.sdk.openadsdk.core.oz.CardConfig cardConfig) {
        this.cardConfig = cardConfig;
    }

    /** The text of the ad's call-to-action button; AdParser reads it under a plain key. */
    private String buttonText;
    /** The ad's dislike info, made when first asked for. */
    private com.bytedance.sdk.openadsdk.core.dislike.z.DislikeInfo dislikeInfo;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public com.bytedance.sdk.openadsdk.core.dislike.z.DislikeInfo getDislikeInfo() {
        if (dislikeInfo == null) {
            dislikeInfo = new com.bytedance.sdk.openadsdk.core.dislike.z.DislikeInfo(this);
        }
        return dislikeInfo;
    }

    public boolean lu() {
        return layoutSwitch;
    }

    public int jf() {
        return showMode;
    }

    /** The ads shown after this one, as a JSON array's text. */
    public String getAdListJson() {
        return adListJson;
    }

    public void setAdListJson(String adListJson) {
        this.adListJson = adListJson;
    }

    /** The splash ad's interaction kind (3 or 4: interactive). */
    public int getHp() {
        return hp;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    // A page's download ad (download.AdDownloadManager.parseAdFromJson builds it from the page's
    // ad object): its request label, ad text and name, close switch, experiment and the
    // additional ad's id and address, and its interaction detail as JSON text.
    private String label;
    private String ads;
    private String adsName;
    private boolean closeDisabled;
    private int experimentId;
    private String interactionJson;
    private int additionalAdId;
    private String additionalAdUrl;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public void setAdsName(String adsName) {
        this.adsName = adsName;
    }

    public void setCloseDisabled(boolean closeDisabled) {
        this.closeDisabled = closeDisabled;
    }

    public void setExperimentId(int experimentId) {
        this.experimentId = experimentId;
    }

    public void setInteractionJson(String interactionJson) {
        this.interactionJson = interactionJson;
    }

    public void setAdditionalAdId(int additionalAdId) {
        this.additionalAdId = additionalAdId;
    }

    public void setAdditionalAdUrl(String additionalAdUrl) {
        this.additionalAdUrl = additionalAdUrl;
    }

    /** The ad's whole JSON as the answer gave it (AdParser.parse); null for an ad built otherwise. */
    public JSONObject getRawJson() {
        return rawJson;
    }

    public void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }

    /** The label shown on the ad (its "ad" mark). */
    public String getAdLabel() {
        return adLabel;
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }

    /** The ad's star rating. */
    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /** The ad's score. */
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /** How the ad's material is shown (2: a video whose length the template caps at 60 s). */
    public int getImageMode() {
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    /** The ad's feature text for the express template. */
    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    /** The ad's material description text for the express template. */
    public String getMaterialMeta() {
        return materialMeta;
    }

    public void setMaterialMeta(String materialMeta) {
        this.materialMeta = materialMeta;
    }

    /** The express template's render config. */
    public JSONObject getRenderConfig() {
        return renderConfig;
    }

    public void setRenderConfig(JSONObject renderConfig) {
        this.renderConfig = renderConfig;
    }

    /** The express template's dynamic config. */
    public JSONObject getDynamicConfig() {
        return dynamicConfig;
    }

    public void setDynamicConfig(JSONObject dynamicConfig) {
        this.dynamicConfig = dynamicConfig;
    }

    /** The ad creative's info for the express template. */
    public JSONObject getCreativeInfo() {
        return creativeInfo;
    }

    public void setCreativeInfo(JSONObject creativeInfo) {
        this.creativeInfo = creativeInfo;
    }

    /** The ad's icon image; null where it has none. */
    public AdItem getIcon() {
        return icon;
    }

    public void setIcon(AdItem icon) {
        this.icon = icon;
    }

    /** The ad's end card page item (its address in getUrl); null where it has none. */
    public AdItem getEndCardMode() {
        return endCardMode;
    }

    public void setEndCardMode(AdItem endCardMode) {
        this.endCardMode = endCardMode;
    }

    /** Which video cache keeps the ad's video (CacheDirectory.getVideoCache: 1 the second one, else the first). */
    public int getCacheScope() {
        return cacheScope;
    }

    public void setCacheScope(int cacheScope) {
        this.cacheScope = cacheScope;
    }

    /** The ad's VAST document (a video ad's description), kept with the cached ad. */
    public String getVast() {
        return vast;
    }

    public void setVast(String vast) {
        this.vast = vast;
    }

    /** How many 3-hour periods ahead the ad's cache entry is stamped (AdPolicy.getMaxLogIndex). */
    public long getMaxLogIndex() {
        return maxLogIndex;
    }

    public void setMaxLogIndex(long maxLogIndex) {
        this.maxLogIndex = maxLogIndex;
    }

    /** A copy of the ad's feed extras; null where it has none. */
    public JSONObject getFeedExt() {
        if (feedExt == null) {
            return null;
        }
        try {
            return new JSONObject(feedExt.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public void setFeedExt(JSONObject feedExt) {
        this.feedExt = feedExt;
    }

    /** The extra report the ad asks for; 0 for none. */
    public int getExtraReportType() {
        return extraReportType;
    }

    public void setExtraReportType(int extraReportType) {
        this.extraReportType = extraReportType;
    }

    /** Whether the ad may be shown; true unless the ad says otherwise. */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The ad's material items (images and named fields); null where it has none. */
    public List<AdItem> getItems() {
        return items;
    }

    public void setItems(List<AdItem> items) {
        this.items = items;
    }

    /** The cache key of the end card page's resources; empty where they are not cached. */
    public String qg() {
        return pageCacheKey;
    }

    public void setPageCacheKey(String pageCacheKey) {
        this.pageCacheKey = pageCacheKey;
    }

    /** The ad's settings section. */
    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setAdSettings(AdSettings adSettings) {
        this.adSettings = adSettings;
    }

    /** The ad's play settings section. */
    public AdSettings2 getAdSettings2() {
        return adSettings2;
    }

    public void setAdSettings2(AdSettings2 adSettings2) {
        this.adSettings2 = adSettings2;
    }

    /** The ad's videos and video settings. */
    public VideoModelHolder getVideoModelHolder() {
        return videoModelHolder;
    }

    public void setVideoModelHolder(VideoModelHolder videoModelHolder) {
        this.videoModelHolder = videoModelHolder;
    }

    /** The ad's landing page interception mode. */
    public WebInterceptor getWebInterceptor() {
        return webInterceptor;
    }

    public void setWebInterceptor(WebInterceptor webInterceptor) {
        this.webInterceptor = webInterceptor;
    }

    /** The ad's render section. */
    public AdRenderInfo getRenderInfo() {
        return renderInfo;
    }

    public void setRenderInfo(AdRenderInfo renderInfo) {
        this.renderInfo = renderInfo;
    }

    /** The ad's display section. */
    public DisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public void setDisplayConfig(DisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    /** The ad's placement section. */
    public PlacementConfig getPlacementConfig() {
        return placementConfig;
    }

    public void setPlacementConfig(PlacementConfig placementConfig) {
        this.placementConfig = placementConfig;
    }

    /** The ad's video play section (AdVideoInfo2 is its video info). */
    public AdVideoInfo getAdVideoInfo() {
        return adVideoInfo;
    }

    public void setAdVideoInfo(AdVideoInfo adVideoInfo) {
        this.adVideoInfo = adVideoInfo;
    }

    public static final String KEY_RENDER_AD = "ad";

    /** The arguments that a renderer (AdRenderer2) gets for an ad: the ad's JSON text. */
    // The event extra's keys, plain names.
    static final String KEY_EVENT_LOG_EXTRA = "log_extra";
    static final String KEY_EVENT_REQUEST = "req_id";

    /** The values an event about the ad carries: its log extra and its request (null for no ad). */
    public static JSONObject createEventExtra(AdModel ad) {
        if (ad == null) {
            return null;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(KEY_EVENT_LOG_EXTRA, ad.getLogExtra());
            extra.putOpt(KEY_EVENT_REQUEST, ad.getChainedReq());
        } catch (JSONException ignored) {
        }
        return extra;
    }

    public static Map<String, Object> getRenderArgs(AdModel ad) {
        Map<String, Object> args = new HashMap<>();
        if (ad != null) {
            args.put(KEY_RENDER_AD, ad.toJson().toString());
        }
        return args;
    }

    /**
     * The ad JSON again: the type fields under AdParser's keys, then each section as it writes
     * itself. A section that is absent writes nothing.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(AdParser.KEY_AD_TYPE, adType);
            json.put(AdParser.KEY_SOURCE_TYPE, sourceType);
            json.put(AdParser.KEY_SUB_TYPE, subType);
            json.put(AdParser.KEY_LAYOUT_TYPE, layoutType);
            json.putOpt(AdParser.KEY_URL, url);
            json.putOpt(AdParser.KEY_LANDING_PAGE_URL, landingPageUrl);
            json.put(AdParser.KEY_EXTRA, extra);
            json.put(AdParser.KEY_SHOW_INTERVAL_MS, showIntervalMs);
            json.put(AdParser.KEY_CLICK_MODE, clickMode);
            if (cacheConfig != null) {
                json.put(AdParser.KEY_CACHE_CONFIG, cacheConfig.toJson());
            }
            json.putOpt(AdParser.KEY_CREATIVE_ID, creativeId);
            json.putOpt(AdParser.KEY_CODE_ID, codeId);
            json.putOpt(AdParser.KEY_APP_TITLE, appTitle);
            json.putOpt(AdParser.KEY_DESCRIPTION, adDescription);
            json.putOpt(AdParser.KEY_SUMMARY, adSummary);
            json.putOpt(AdParser.KEY_DEEP_LINK_URL, deepLinkUrl);
            json.put(AdParser.KEY_INTERACTION_TYPE, interactionType);
            json.put(AdParser.KEY_SHOW_TIME_SEC, showTimeSec);
            json.put(AdParser.KEY_EFFECTIVE, effective);
            json.putOpt(AdParser.KEY_RATIO_SETTINGS, ratioSettings);
            json.put(AdParser.KEY_AD_STYLE, adStyle);
            json.put(AdParser.KEY_VIDEO_MODE, videoMode);
            json.put(AdParser.KEY_PRIORITY, priority);
            json.put(AdParser.KEY_CACHE_MODE, cacheMode);
            json.putOpt(AdParser.KEY_TRACK_CONFIG, trackConfig.getTrackJson());
            json.putOpt(AdParser.KEY_CHANNEL, channel);
            json.putOpt(AdParser.KEY_PACKAGE_NAME, packageName);
            json.putOpt(AdParser.KEY_CHAINED_REQ, chainedReq);
            json.putOpt(AdParser.KEY_APP_NAME, appName);
            json.putOpt(AdParser.KEY_LOG_EXTRA, logExtra);
            json.put(AdParser.KEY_RESTRICTED, restricted);
            if (trackingInfo != null) {
                json.put(AdParser.KEY_TRACKING_INFO, trackingInfo.toJson());
            }
            json.putOpt(AdParser.KEY_ROOM_ID, roomId);
            json.putOpt(AdParser.KEY_REQUEST_ID, requestId);
            json.putOpt(AdParser.KEY_EXTRA_DATA, extraData);
            json.putOpt(AdParser.KEY_PAGE_ASSET, pageAsset);
            json.putOpt(AdParser.KEY_PAGE_KEY, pageKey);
            json.put(AdParser.KEY_ASPECT_RATIO, aspectRatio);
            json.putOpt(AdParser.KEY_PRICE, price);
            json.put(AdParser.KEY_REWARD_STYLE, rewardStyle);
            json.putOpt(AdParser.KEY_AD_ID, adId);
            json.put(AdParser.KEY_EXPIRE_TIME, expireTime);
            json.put(AdParser.KEY_REF_TRACK_FLAG, refTrackFlag);
            json.put(AdParser.KEY_TIMEOUT_SECONDS, timeoutSeconds);
            json.putOpt(AdParser.KEY_KEYWORD, keyword);
            json.put(AdParser.KEY_NEED_TRACK, needTrack);
            json.put(AdParser.KEY_TIMESTAMP, timestamp);
            json.putOpt(AdParser.KEY_DEEP_LINK_SIGN, deepLinkSign);
            json.putOpt(AdParser.KEY_TPL_KEY, tplKey);
            json.putOpt(AdParser.KEY_MERGED_REWARDS, mergedRewards);
            json.put(AdParser.KEY_CACHE_SECONDS, cacheSeconds);
            json.put(AdParser.KEY_VALID_DURATION, validDuration);
            json.putOpt(AdParser.KEY_MATERIAL_KEY, materialKey);
            json.putOpt(AdParser.KEY_EXT_INFO, extInfo);
            json.put(AdParser.KEY_FROM_CACHE, fromCache);
            json.put(AdParser.KEY_LOAD_TYPE, loadType);
            json.putOpt(AdParser.KEY_RETRY_ADS, retryAdsJson);
            json.put(AdParser.KEY_RENDER_TYPE, renderType);
            json.putOpt(AdParser.KEY_AD_LIST, adListJson);
            json.put(AdParser.KEY_HP, hp);
            json.putOpt(AdParser.KEY_AD_LABEL, adLabel);
            json.put(AdParser.KEY_RATING, rating);
            json.put(AdParser.KEY_SCORE, score);
            json.put(AdParser.KEY_IMAGE_MODE, imageMode);
            json.putOpt(AdParser.KEY_FEATURE, feature);
            json.putOpt(AdParser.KEY_MATERIAL_META, materialMeta);
            json.putOpt(AdParser.KEY_RENDER_CONFIG, renderConfig);
            json.putOpt(AdParser.KEY_DYNAMIC_CONFIG, dynamicConfig);
            json.putOpt(AdParser.KEY_CREATIVE_INFO, creativeInfo);
            if (icon != null) {
                json.put(AdParser.KEY_ICON, icon.toJson());
            }
            if (endCardMode != null) {
                json.put(AdParser.KEY_END_CARD_MODE, endCardMode.toJson());
            }
            json.put(AdParser.KEY_CACHE_SCOPE, cacheScope);
            json.putOpt(AdParser.KEY_VAST, vast);
            json.put(AdParser.KEY_MAX_LOG_INDEX, maxLogIndex);
            json.putOpt(AdParser.KEY_FEED_EXT, feedExt);
            json.put(AdParser.KEY_EXTRA_REPORT_TYPE, extraReportType);
            json.put(AdParser.KEY_VISIBLE, visible);
            if (items != null) {
                JSONArray itemArray = new JSONArray();
                for (AdItem item : items) {
                    itemArray.put(item.toJson());
                }
                json.put(AdParser.KEY_ITEMS, itemArray);
            }
            json.put(AdParser.KEY_INTERACTION_CODE, interactionCode);
            json.put(AdParser.KEY_CARD_HEIGHT, cardHeight);
            json.put(AdParser.KEY_SHAKE_THRESHOLD, shakeThreshold);
            json.putOpt(AdParser.KEY_PAGE_CACHE_KEY, pageCacheKey);
            if (extraParams != null) {
                json.put(AdParser.KEY_EXTRA_PARAMS, new JSONObject(extraParams));
            }
            json.putOpt(AdParser.KEY_DETAIL, jsonDetail);
            if (reportInfo != null) {
                json.put(AdParser.KEY_REPORT_INFO, reportInfo.toJson());
            }
            if (clickInfo != null) {
                json.put(AdParser.KEY_CLICK_INFO, clickInfo.toJson());
            }
            if (videoInfo != null) {
                json.put(AdParser.KEY_VIDEO_INFO, videoInfo.toJson());
            }
            if (adDetails != null) {
                json.putOpt(AdParser.KEY_STYLE, adDetails.getStyleValue());
            }
            if (downloadInfo != null) {
                JSONObject download = new JSONObject();
                download.putOpt(AdParser.KEY_URL, downloadInfo.getUrl());
                download.put(AdParser.KEY_DOWNLOAD_TYPE, downloadInfo.getType());
                download.putOpt(AdParser.KEY_DOWNLOAD_LINK, downloadInfo.getLink());
                json.put(AdParser.KEY_DOWNLOAD, download);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (accountConfig != null) accountConfig.toJson(json);
        if (adFeatureConfig != null) adFeatureConfig.writeTo(json);
        if (adVideoInfo != null) adVideoInfo.writeTo(json);
        if (adTrack != null) adTrack.writeTo(json);
        if (materialConfigMap != null) materialConfigMap.writeTo(json);
        if (rangeConfig != null) rangeConfig.writeTo(json);
        if (switchConfig != null) switchConfig.toJson(json);
        if (videoConfig != null) videoConfig.writeToJson(json);
        if (adSettings != null) adSettings.toJson(json);
        if (adSettings2 != null) adSettings2.writeTo(json);
        if (videoModelHolder != null) videoModelHolder.fillJson(json);
        if (webInterceptor != null) webInterceptor.putMode(json);
        if (renderInfo != null) renderInfo.saveTo(json);
        if (displayConfig != null) displayConfig.toJson(json);
        if (placementConfig != null) placementConfig.toJson(json);
        if (adVideoInfo != null) adVideoInfo.writeTo(json);
        if (adInfo != null) adInfo.writeTo(json);
        if (cardConfig != null) cardConfig.u(json);
        if (resourceInfo != null || dynamicTemplate != null || adResponse != null || creativeType) {
            try {
                json.put(AdParser.KEY_CREATIVE_TYPE, creativeType);
                if (dynamicTemplate != null) json.put(AdParser.KEY_DYNAMIC_TEMPLATE, dynamicTemplate.toJson());
                if (adResponse != null) json.put(AdParser.KEY_AD_RESPONSE, adResponse.toJson());
                if (resourceInfo != null) json.put(AdParser.KEY_RESOURCE_INFO, resourceInfo.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /** Whether the page's user agent names the app's package: when the ad has one. */
    public static boolean ci(AdModel ad) {
        return ad != null && ad.getPackageName() != null && !ad.getPackageName().isEmpty();
    }

    /** The ad's live link info; null when the ad has none. */
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** The ad's live interaction code; below 2 a click takes no live step. */
    public int getInteractionCode() {
        return interactionCode;
    }

    public void setInteractionCode(int interactionCode) {
        this.interactionCode = interactionCode;
    }

    /** The height of the ad's card, which a splash validation is asked with. */
    public int getCardHeight() {
        return cardHeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    /** How strong a shake must be for the ad's shake interaction. */
    public int getShakeThreshold() {
        return shakeThreshold;
    }

    public void setShakeThreshold(int shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }

    /** The ad's resource info; null until parsed or set. */
    public ResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public void setResource(ResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    /** The ugeno template that the ad's JSON carries; null when none. */
    public DynamicTemplate getDynamicTemplate() {
        return dynamicTemplate;
    }

    public void setDynamicTemplate(DynamicTemplate dynamicTemplate) {
        this.dynamicTemplate = dynamicTemplate;
    }

    /**
     * The template that renders the ad's feed page (BaseUgenoLoader), which a click on one of its
     * ads hands on to that ad; only a setter sets it.
     */
    public com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState getTemplateState() {
        return templateState;
    }

    public void setTemplateState(com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState templateState) {
        this.templateState = templateState;
    }

    /** The ad's place in its template's list, the suffix of its video widget's id (0 until set). */
    public int getItemIndex() {
        return itemIndex;
    }

    /** The ad's template bridge settings: with them, a template's bridge action shows its widget. Not parsed. */
    public JSONObject getBridgeConfig() {
        return bridgeConfig;
    }

    /** The toast of the task that a click on the ad's template runs first; null without one. Not parsed. */
    public String getTaskToast() {
        return taskToast;
    }

    /** Where the ad was clicked: 1 on a template feed page (BaseUgenoLoader). */
    public void setClickSource(int clickSource) {
        this.clickSource = clickSource;
    }

    /** The ad's response settings; null when none. */
    public AdResponse getAdResponse() {
        return adResponse;
    }

    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    /** Whether the ad is of the creative kind that its reward tips are drawn for. */
    public boolean isCreativeType() {
        return creativeType;
    }

    public void setCreativeType(boolean creativeType) {
        this.creativeType = creativeType;
    }

    /** The ad's template (its id, name, css and content), from the ad's JSON; null where it has none. */
    public AdTemplate getTemplate() {
        return rawJson == null ? null : AdTemplate.from(rawJson.optJSONObject(AdParser.KEY_TEMPLATE));
    }

    /**
     * The ad's own template as the template cache asks for it (its id, config address, name,
     * payload and version; the version is also the key it is kept under); null where it has none.
     */
    public com.bytedance.sdk.component.adexpress.model.TemplateRequest getTemplateRequest() {
        return rawJson == null ? null : toTemplateRequest(rawJson.optJSONObject(AdParser.KEY_TEMPLATE));
    }

    /** The template that the answer sends ahead for a later ad; null where none. */
    public com.bytedance.sdk.component.adexpress.model.TemplateRequest getPrefetchTemplate() {
        return rawJson == null ? null : toTemplateRequest(rawJson.optJSONObject(AdParser.KEY_PREFETCH_TEMPLATE));
    }

    /** The reward's text that the draw page's top bar shows (the plain key reward_text). */
    public String getRewardText() {
        return rawJson == null ? null : rawJson.optString(AdParser.KEY_REWARD_TEXT, null);
    }

    /** Whether the page offers the ad's dislike (feedback) control, under a plain key. */
    public boolean isDislikeEnabled() {
        return rawJson != null && rawJson.optBoolean(AdParser.KEY_DISLIKE_ENABLED);
    }

    /** How the reward page shows the ad: 1 full screen, under a plain key. */
    public int getScreenMode() {
        return rawJson == null ? 0 : rawJson.optInt(AdParser.KEY_SCREEN_MODE);
    }

    /** How a live ad's end card plays: 2 shows the reward countdown, under a plain key. */
    public int getPlayMode() {
        return rawJson == null ? 0 : rawJson.optInt(AdParser.KEY_PLAY_MODE);
    }

    /** Whether the ad came through an auction: its slot carries a bid payload. */
    public boolean hasAuction() {
        return adSlot != null && adSlot.getPayload() != null && !adSlot.getPayload().isEmpty();
    }

    /** Whether a reward page leaves the ad out: an ad the loader has not marked effective. */
    public static boolean isExcluded(AdModel ad) {
        return !ad.isEffective();
    }

    /** Whether the ad's template was preloaded already (then it is not preloaded again). */
    public boolean isTemplatePreloaded() {
        return rawJson != null && rawJson.optBoolean(AdParser.KEY_TEMPLATE_PRELOADED);
    }

    private static com.bytedance.sdk.component.adexpress.model.TemplateRequest toTemplateRequest(JSONObject json) {
        if (json == null) {
            return null;
        }
        com.bytedance.sdk.component.adexpress.model.TemplateRequest request = new com.bytedance.sdk.component.adexpress.model.TemplateRequest();
        request.id = json.optString("id", null);
        request.configUrl = json.optString("url", null);
        request.resourceName = json.optString("name", null);
        request.payload = json.optString("content", null);
        request.version = json.optString("version", null);
        request.preloadType = request.version;
        return request;
    }

    /** Whether the ad's view has been bound to its click chain once (markRendered). */
    private transient boolean rendered;

    /** An ad's template failed to load when there is no ad to bind: a view is then left unbound. */
    public static boolean isTemplateLoadFailed(AdModel ad) {
        return ad == null;
    }

    /** Marks the ad's view as bound to its click chain. */
    public static void markRendered(AdModel ad) {
        ad.rendered = true;
    }

    /** A video ad: material type 4. */
    public static boolean isVideoAd(AdModel ad) {
        return ad != null && com.bytedance.sdk.openadsdk.core.util.AdPolicy.getMaterialType(ad) == 4;
    }

    /** The landing target that a fallback page shows: the ad's landing page address. */
    public static String getLandingTarget(AdModel ad) {
        return ad == null ? null : ad.getLandingPageUrl();
    }

    private int rawInt(String key) {
        return rawJson == null ? 0 : rawJson.optInt(key, 0);
    }

    private String rawString(String key) {
        return rawJson == null ? null : rawJson.optString(key, null);
    }

    /** The video's orientation: 1 portrait, 2 landscape. */
    public int getOrientation() {
        return rawInt(AdParser.KEY_ORIENTATION);
    }

    /** 2: a video longer than a minute is ended at one minute. */
    public int getPlayLimitMode() {
        return rawInt(AdParser.KEY_PLAY_LIMIT_MODE);
    }

    /** How a loaded video is laid out: 0 fitted to the screen by orientation, 2 sized to the screen, else snapped to its ratio. */
    public int getScaleMode() {
        return rawInt(AdParser.KEY_SCALE_MODE);
    }

    /** What happens at the video's end in loop mode (8: the play config is told). */
    public int getVideoEndMode() {
        return rawInt(AdParser.KEY_VIDEO_END_MODE);
    }

    public int getVideoStyle() {
        return rawInt(AdParser.KEY_VIDEO_STYLE);
    }

    /** The ad's playable part; null for an ad that has none. */
    public JSONObject getPlayableInfo() {
        return rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_PLAYABLE);
    }

    /** The ad's Lottie animation; null for an ad that has none. */
    public JSONObject getLottieInfo() {
        return rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_LOTTIE);
    }

    /** How much of the ad's video is cached, in percent. */
    public float getCacheProgress() {
        return cacheProgress;
    }

    public void setCacheProgress(float cacheProgress) {
        this.cacheProgress = cacheProgress;
    }

    /** 2: the landing link is opened as a deep link. */
    public int getAdCategory() {
        return rawInt(AdParser.KEY_AD_CATEGORY);
    }

    public String getSessionId() {
        return rawString(AdParser.KEY_SESSION_ID);
    }

    public String getMaterialId() {
        return rawString(AdParser.KEY_MATERIAL_ID);
    }

    /** The text sent to the landing page. */
    public String getExtraInfo() {
        return rawString(AdParser.KEY_EXTRA_INFO);
    }

    /** The video progress (percent) above which the scroll video page is used: 0 always, negative never. */
    public int getAdSlotId() {
        return rawInt(AdParser.KEY_SCROLL_VIDEO_PROGRESS);
    }

    /** 1: the deep link's open outcome is reported. */
    public int getOpenReportType() {
        return rawInt(AdParser.KEY_OPEN_REPORT_TYPE);
    }

    /** Whether the user is asked to reopen the app when coming back soon after a deep link. */
    public boolean isReturnPromptEnabled() {
        return rawJson != null && rawJson.optBoolean(AdParser.KEY_RETURN_PROMPT);
    }

    /** The live room's status (2 to 8 live, 7 a room that opens from any type); 0 when none. */
    public int getLiveStatus() {
        return rawInt(AdParser.KEY_LIVE_STATUS);
    }

    /** 1 (with getAltVideoSwitch 1): the ad's size is its second video's (NativeVideoAd). */
    public int getVideoSwitch() {
        return rawInt(AdParser.KEY_VIDEO_SWITCH);
    }

    public int getAltVideoSwitch() {
        return rawInt(AdParser.KEY_ALT_VIDEO_SWITCH);
    }

    /** 1: a host's own player is given the ad's video address (NativeVideoAd.getCustomVideo). */
    public int getVideoUrlType() {
        return rawInt(AdParser.KEY_VIDEO_URL_TYPE);
    }

    /** The feed video's reward countdown: 1 for 15 s, 2 for 30 s, else none. */
    public int getCountdownType() {
        return rawInt(AdParser.KEY_COUNTDOWN_TYPE);
    }

    /** Where the ad's live room comes from, as the live plugin is asked to open it. */
    public int getLiveSource() {
        return rawInt(AdParser.KEY_LIVE_SOURCE);
    }

    /** How an express ad is rendered (2: dynamically). */
    public int getRenderMode() {
        return rawInt(AdParser.KEY_RENDER_MODE);
    }

    /** A splash ad's material (1: a video). */
    public int getMaterialMode() {
        return rawInt(AdParser.KEY_MATERIAL_MODE);
    }

    /** 0: a splash ad's logo is hidden. */
    public int getAdLogoFlag() {
        return rawInt(AdParser.KEY_AD_LOGO);
    }

    /** How a splash ad checks that it is shown. */
    public int getCheckShowType() {
        return rawInt(AdParser.KEY_CHECK_SHOW_TYPE);
    }

    /** A splash ad's skip info; a skip is reported when it has one. */
    public String getSkipInfo() {
        return rawString(AdParser.KEY_SKIP_INFO);
    }

    /** Where a splash ad takes its click (1: only its click bar). */
    public int getClickAreas() {
        return rawInt(AdParser.KEY_CLICK_AREAS);
    }

    /** A splash ad's style (its interaction type, slide distance and touch margins); null when the ad has none. */
    public AdStyleConfig getStyleConfig() {
        JSONObject json = rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_STYLE_CONFIG);
        if (json == null) {
            return null;
        }
        AdStyleConfig config = new AdStyleConfig();
        config.setInteractionType(json.optInt("interaction_type", 0));
        config.setSendLimit(json.optInt("send_limit", 0));
        config.setSizeConfig(json.optJSONObject("size_config"), 0);
        return config;
    }

    /** A copy of the ad's extra parameters that a caller may add to (empty when it has none). */
    public Map<String, Object> getExtraMap() {
        return extraParams == null ? new HashMap<>() : new HashMap<>(extraParams);
    }

    /** The splash load's request info (SplashAdInfo's summary), kept when the ad is shown. */
    public void setRequestInfo(String requestInfo) {
        this.requestInfo = requestInfo;
    }

    /** A splash video's sound setting (mode 0: no sound button); null when the ad has none. */
    public VoiceConfig getVoiceConfig() {
        JSONObject json = rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_VOICE_CONFIG);
        return json == null ? null : new VoiceConfig(json.optInt("mode", 0));
    }

    public static final class VoiceConfig {
        private final int mode;

        VoiceConfig(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    /** The ad's live room info; null when it has none. */
    public LiveInfo getLiveInfo() {
        JSONObject json = rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_LIVE_INFO);
        return json == null ? null : new LiveInfo(json);
    }

    public static final class LiveInfo {
        private final JSONObject json;

        LiveInfo(JSONObject json) {
            this.json = json;
        }

        public JSONObject toJson() {
            return json;
        }
    }

    /** The ad's live status as JSON text (its live status under the live status key); null when none. */
    public String getStatusJson() {
        return rawString(AdParser.KEY_STATUS_JSON);
    }

    /** Where the ad is placed, as a live page names its position; null when none. */
    public String getPosition() {
        return rawString(AdParser.KEY_POSITION);
    }

    /** The live room's token for the live plugin; null when none. */
    public String getToken() {
        return rawString(AdParser.KEY_LIVE_TOKEN);
    }

    /** The key under which the ad's download listener is kept; null when none. */
    public String getUniqueKey() {
        return rawString(AdParser.KEY_UNIQUE_KEY);
    }

    /** The ad's market-jump timeout (ms) as text; null when none. */
    public String getTimeoutMs() {
        return rawString(AdParser.KEY_MARKET_TIMEOUT_MS);
    }

    /** The ad's landing config text; empty when none. */
    public String getLandingConfig() {
        return rawJson == null ? "" : rawJson.optString(AdParser.KEY_LANDING_CONFIG, "");
    }

    /** The ugeno template that the ad's page needs fetched ahead (its id and type); null when none. */
    public AdDetails getDataCollector() {
        JSONObject json = rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_DATA_COLLECTOR);
        if (json == null) {
            return null;
        }
        AdDetails details = new AdDetails(adDetails == null ? null : adDetails.getStyleValue());
        details.sourceId = json.optString("source_id", null);
        details.sourceType = json.optInt("source_type");
        return details;
    }

    /** How the ad is shown (type 1: a video ad shown as a reward). */
    public TypeConfig getShowConfig() {
        return new TypeConfig(rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_SHOW_CONFIG));
    }

    /** A section of the ad that gives a type; 0 when the ad gives none. */
    public static final class TypeConfig {
        private final JSONObject json;

        TypeConfig(JSONObject json) {
            this.json = json;
        }

        public int getType() {
            return json == null ? 0 : json.optInt("type", 0);
        }
    }

    /** Whether the template's interaction config applies to the ad. */
    public boolean isTemplateEnabled() {
        return rawJson != null && rawJson.optBoolean(AdParser.KEY_TEMPLATE_ENABLED);
    }

    /** The card's width, as getCardHeight its height. */
    public int getCardWidth() {
        return rawInt(AdParser.KEY_CARD_WIDTH);
    }

    /** The rotation sensor's rate (a SensorManager delay). */
    public int getSensorDelay() {
        return rawInt(AdParser.KEY_SENSOR_DELAY);
    }

    /** The degrees the card turns to trigger. */
    public int getRotateRange() {
        return rawInt(AdParser.KEY_ROTATE_RANGE);
    }

    /** 0: the turn is read in radians scaled by 180, else in degrees. */
    public int getRotateMode() {
        return rawInt(AdParser.KEY_ROTATE_MODE);
    }

    /** The axis the turn is measured on. */
    public int getRotateAxis() {
        return rawInt(AdParser.KEY_ROTATE_AXIS);
    }

    /**
     * The app behind the ad (its details once its material filled them in, else the package its
     * interaction section names); null when the ad has neither.
     */
    public AdDetail getInteractionConfig() {
        if (interactionConfig == null) {
            Section section = Section.of(rawJson, AdParser.KEY_INTERACTION_CONFIG);
            if (section != null) {
                interactionConfig = new AdDetail();
                interactionConfig.setPackageName(section.getPackageName());
            }
        }
        return interactionConfig;
    }

    public void setInteractionConfig(AdDetail interactionConfig) {
        this.interactionConfig = interactionConfig;
    }

    /** The app details of the ad's info panel and compliance dialog (its interaction config). */
    public AdDetail getAdDetail() {
        return getInteractionConfig();
    }

    /** The ad's deep link: the address it opens and its fallback (mode 1 a fallback address, 2 none); null when none. */
    public Section getDeepLinkConfig() {
        return Section.of(rawJson, AdParser.KEY_DEEP_LINK_CONFIG);
    }

    /** The ad's feedback switches; null when the ad has none. */
    public Section getAdFeedback() {
        return Section.of(rawJson, AdParser.KEY_AD_FEEDBACK);
    }

    /** The title and address of the ad's web page (a deep link's web fallback). */
    public String getWebTitle() {
        return rawString(AdParser.KEY_WEB_TITLE);
    }

    public String getWebUrl() {
        return rawString(AdParser.KEY_WEB_URL);
    }

    /** Whether the ad's deep link may fall back to its web page; false for no ad. */
    public static boolean isWebLinkAllowed(AdModel ad) {
        return ad != null && ad.rawJson != null && ad.rawJson.optBoolean(AdParser.KEY_WEB_LINK_ALLOWED);
    }

    /** A section of the ad's JSON that the download model reads. */
    public static final class Section {
        private final JSONObject json;

        private Section(JSONObject json) {
            this.json = json;
        }

        static Section of(JSONObject ad, String key) {
            JSONObject json = ad == null ? null : ad.optJSONObject(key);
            return json == null ? null : new Section(json);
        }

        public String getPackageName() {
            return json.optString("package_name", null);
        }

        public String getOpenUrl() {
            return json.optString("open_url", null);
        }

        public int getFallbackMode() {
            return json.optInt("fallback_mode");
        }

        public String getFallbackUrl() {
            return json.optString("fallback_url", null);
        }

        public boolean isEnableAh() {
            return json.optBoolean("enable_ah");
        }

        public boolean isEnableAm() {
            return json.optBoolean("enable_am");
        }
    }

    /** The ad's template data as JSON text (a ugeno page renders it as is); null when the ad carries none. */
    public String getExtraJson() {
        JSONObject data = rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_EXTRA_JSON);
        return data == null ? null : data.toString();
    }

    /** The address of the template's data JSON, fetched when the ad carries no data itself; null when none. */
    public String getDesc() {
        return rawString(AdParser.KEY_DESC);
    }

    /** The ad's material JSON text, as toJson writes it. */
    public String getMaterialJson() {
        return toJson().toString();
    }

    /** The percentage that the template's style type is scaled by; 100 (as is) when the ad gives none. */
    public int getScalePercent() {
        return rawJson == null ? 100 : rawJson.optInt(AdParser.KEY_SCALE_PERCENT, 100);
    }

    public int getVideoCache() {
        return rawInt(AdParser.KEY_VIDEO_CACHE);
    }

    /** The ad's fallback for a market jump (mode 1: the jump may be intercepted). */
    public Fallback getFallback() {
        return new Fallback(rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_FALLBACK));
    }

    public static final class Fallback {
        private final JSONObject json;

        Fallback(JSONObject json) {
            this.json = json;
        }

        /** 0 when the ad gives none. */
        public int getMode() {
            return json == null ? 0 : json.optInt("mode", 0);
        }
    }

    /** The ad's express template, from the ad's JSON; null where it has none. */
    public AdTemplate getExpressTemplate() {
        return rawJson == null ? null : AdTemplate.from(rawJson.optJSONObject(AdParser.KEY_EXPRESS_TEMPLATE));
    }

    /** The advertised app's info (name, category, rating, comment count), from the ad's JSON; null where it has none. */
    public AdAppInfo getAppInfo() {
        return rawJson == null ? null : AdAppInfo.from(rawJson.optJSONObject(AdParser.KEY_APP_INFO));
    }

    /** The ad's extension values (empty where it has none). */
    public AdExtension getExtension() {
        return new AdExtension(rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_EXTENSION));
    }

    private AdDetail interactionConfig;
    private int dataTime;

    /** How the ad's app details come: 2 when they are fetched as material when it is clicked. */
    public int getDataTime() {
        return dataTime;
    }

    public void setDataTime(int dataTime) {
        this.dataTime = dataTime;
    }

    /** The ad's app info (its interaction section) as JSON text, the compliance dialog's payload without material; null when none. */
    public String getAdUrl() {
        JSONObject app = rawJson == null ? null : rawJson.optJSONObject(AdParser.KEY_INTERACTION_CONFIG);
        return app == null ? null : app.toString();
    }

    /** What the compliance dialog shows of the ad besides its app (text); null when none. */
    public String getDisplayInfo() {
        return rawString(AdParser.KEY_DISPLAY_INFO);
    }

    /** The key the compliance dialog's outcome is kept under: the ad's id. */
    public String getLaunchParam() {
        return getAdId();
    }

    /** How often the ad's app was downloaded. */
    public long getTotalCount() {
        return rawJson == null ? 0 : rawJson.optLong(AdParser.KEY_DOWNLOAD_COUNT);
    }

    /** A download ad that cannot be downloaded: it has no download address. */
    public boolean isInvalid() {
        return getDownloadInfo() == null || android.text.TextUtils.isEmpty(getDownloadInfo().getUrl());
    }

    /**
     * A click on the download's item is handled by the download itself (the ad has no landing page
     * to open instead).
     */
    public boolean isHandled() {
        return android.text.TextUtils.isEmpty(getLandingPageUrl());
    }

    /** The ad's reward mechanism; its data names the stored value that a failed dialog reports. */
    public Mechanism getMechanism() {
        return new Mechanism(rawString(AdParser.KEY_MECHANISM_DATA));
    }

    /** The ad's reward mechanism (its data, a stored value's key). */
    public static final class Mechanism {
        private final String data;

        Mechanism(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }
}
