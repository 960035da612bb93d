package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dynamiclayout.DynamicViewLoader;
import com.qq.e.comm.plugin.dynamiclayout.ShowRateControl;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.report.FilterManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoHelper;
import com.qq.e.comm.plugin.settings.ConfigCenter;
import com.qq.e.comm.plugin.settings.SettingsInitializer;
import com.qq.ads.comm.plugin.util.AdJsonHelper;
import com.qq.ads.comm.plugin.util.ConfigParser;
import com.qq.ads.comm.plugin.util.CryptoUtil;
import com.qq.ads.comm.plugin.util.JsonUtils;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThirdAppLauncher;
import com.qq.ads.comm.plugin.util.UniqueIdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import yaq.gdtadv;

/**
 * One parsed ad. Most fields are package-private and are filled by AdFieldParser and the
 * helpers the constructor calls.
 */
public class AdInfo2 implements com.qq.e.comm.plugin.model.AdInfo {

    /**
     * Volatile so the unlocked read at the top of initStrings sees a fully built array from
     * another thread.
     */
    private static volatile String[] cachedParts;
    protected JSONObject json;
    protected AdDetail extra;
    protected String cachedJson;
    protected List<String> tags;
    protected List<String> keywords;

    protected String encryptedUrl;
    protected String shareUrl;

    int layer;
    int rank = -1;
    List<TimedText> items;
    List<TimedText> subItems;
    AdAction action;
    AppConfig settings;
    MetaInfo media;
    JSONObject packageInfo;
    JsonWrapper template;
    AdTracking tracking;
    List<AdListParser> rewardList;
    List<LabelValue> labelValues;
    String title;
    String subtitle;
    String adText;
    String extraText;
    String pageUrl;
    String html;
    String videoUrl;
    String reportUrl;
    String templateUrl;
    String tagLine;
    String appName;
    String packageName;
    String signature;
    double rating;
    int sortOrder;
    int adKind;
    String clickUrl;
    String currentPosition;
    IntConfig productType;
    /**
     * -1 means the limit has not been fetched yet; checkLoadReady fetches it on first use.
     */
    private int requiredRequests = -1;
    private int requestCount;
    String sessionId;
    String adId;
    String traceId;
    boolean loaded;
    String cacheKey;
    String resourceKey;
    /**
     * The ad's own traffic strategy for preloading its video and the download speed it allows
     * (KB/s; 0 none): no node key for them is known, so nothing fills them.
     */
    String strategyConfig;
    double strategySpeed;
    final StatInfo statInfo = new StatInfo();
    /**
     * The ad's touch mode (0 plain click, 1 click then reset, 2 click only in the template's slide
     * angles), whether it falls back to 0 after a click, and its own click route flags (step
     * chain, simple route, action route): no node key for them is known, so nothing fills them.
     */
    int touchMode;
    boolean resetTouchMode;
    boolean chainRoute;
    boolean simpleRoute;
    boolean actionRoute;
    String placementId;
    private long delayMs;
    String posId;
    String typeName;
    long timeStamp;
    private AdType adType;
    int bidType;
    String sourceId;
    List<Long> clickTimes = new ArrayList<>();
    private String sourceName;
    int sourceType;
    long startTime;
    int depth;
    List<Long> exposureTimes = new ArrayList<>();
    boolean checked;
    boolean verified;
    boolean selfRender;
    boolean closed;
    boolean waitEnabled;
    long duration;
    String style;
    int adSource;
    String adTypeName;
    long loadedTime;
    int expireMinutes;
    final SlotInfo slotInfo = new SlotInfo();
    String creativeId;
    /** The creative's type, the ad's id as the bid notices encode it and its reward info: no node key for them is known. */
    int creativeType;
    String encodedId;
    String rewardInfo;
    Integer ruid;
    String downBizParam;
    boolean preloaded;
    boolean serverReward;
    String priceText;
    int priceType;
    boolean specialEnabled;
    int loadCount;
    String subType;
    AdSpec product;
    long endTime;
    int state;
    int slotCount;
    String apkUrl;
    String coverImage;
    String uniqueId;
    String extraUrl;
    boolean autoPlay;
    List<String> imageList;
    int frameCount;
    int childCount;
    // A video ad's cover video; no node key for it is known, so nothing fills it yet.
    String cachedVideo;
    // Full-screen landing flags (AdLifecycle); no node key for them is known, so nothing sets them yet.
    boolean landingForced, didMissing, paused;
    // The ad opens its landing page itself (AdLauncher registers no exposure for it); no node key for it is known.
    boolean landingDirect;
    String displayUrl;
    long exposureTime;
    long clickTime;
    long lastRequestTime;
    int pageNo;
    Map<String, Object> extraData;
    String extraParam;
    String extraValue;
    String fallbackUrl;
    private SparseArray<AdInfo2> children;
    /**
     * Starts at 2; markSingleLoad sets it to 1.
     */
    private int loadState = 2;
    String bannerUrl;
    private int viewMode;
    private final Map<String, String> localParams = new ConcurrentHashMap<>();
    private final Map<String, String> extraParams = new ConcurrentHashMap<>();
    int priority;
    private int layoutMode;
    /**
     * MIN_VALUE marks "not computed yet" for getCachedPosition.
     */
    private int cachedPosition = Integer.MIN_VALUE;
    /**
     * MIN_VALUE stands for "no price set" until setBidPrice.
     */
    int bidPrice = Integer.MIN_VALUE;
    int adIndex;
    String posType;
    boolean visible;
    boolean finished;
    int sequence;
    int pageIndex;
    String sourceTag;
    int retryCount;
    RequestType requestType;
    /**
     * Read by the layout, report and download code; the data node's keys that fill them are hidden,
     * so nothing sets them yet and they keep these defaults.
     */
    String sizeText;
    String target;
    String referer;
    int channel;
    boolean primaryOnly;
    int primaryValue;
    int secondaryValue;
    boolean animatedCountdown;
    boolean formattedCountdown;
    final List<String> impressionUrls = new ArrayList<>();
    /**
     * A splash item's two URLs and two URL lists, in which its placeholder is filled
     * (AdItem.fillPlaceholders), and the values a server node set over them, by key.
     */
    String primaryUrl, secondaryUrl;
    List<String> firstUrls, secondUrls;
    final Map<String, String> overriddenFields = new HashMap<>();
    boolean videoStatsEnabled;
    boolean fromCache;
    boolean requestEnabled;
    String requestUrl;
    String confirmInfo;
    String appInfoUrl;
    long launchParam;
    boolean videoAd;
    String extraInfo;
    int parsedValue = -1;
    boolean templateDisabled;
    int adRank;
    int reportType;
    int templateFlag;
    boolean switched;
    String reportPayload;
    /**
     * Filled by AdFieldParser from the data node's keys, which are hidden, so no other name reads
     * them yet.
     */
    String adText1, adText2, adText3, adText4, adText5, adText6, adText7, adText8, adText9, adText10,
            adText11, adText12, adText13, adText14, adText15, adText16, adText17, adText18, adText19,
            adText20, adText21, adText22, adText23, adText24, adText25, adText26, adText27, adText28,
            adText29, adText30, adText31, adText32, adText33, adText34, adText35;
    int adNumber1, adNumber2, adNumber3, adNumber4, adNumber5, adNumber6, adNumber7, adNumber8,
            adNumber9, adNumber10, adNumber11, adNumber12, adNumber13, adNumber14, adNumber15, adNumber16,
            adNumber17, adNumber18, adNumber19, adNumber20;
    boolean adFlag1, adFlag2, adFlag3, adFlag4, adFlag5, adFlag6, adFlag7, adFlag8, adFlag9;
    List<String> adTextList1, adTextList2, adTextList3;
    long adLong1, adLong2;

    public AdInfo2(String sessionId, String adId, String reserved, String traceId, AdType adType, JSONObject json,
            RequestType request) {
        this.sessionId = sessionId;
        this.adId = adId;
        this.traceId = traceId;
        this.adType = adType;
        this.requestType = request;
        this.uniqueId = String.valueOf(UniqueIdUtil.generate());
        // With null json, only the ids, adType and uniqueId are set. Every other field keeps its
        // declared default and no reporting runs.
        if (json == null) return;

        // Loads the shared split config before any field parsing. After the first instance it is a
        // no-op.
        initStrings();
        AdFieldParser.fillAdFields(this, json);
        // The parser gets json as an argument. this.json is assigned only afterwards, so nothing
        // it calls can read it from the instance.
        this.json = json;
        this.parsedValue = parsePosition(json, adId);

        String base64 = json.optString(decrypt_string.decrypt(new int[]{20834, 12, 7, 5, 3, 22, 11, 20, 7, 61, 4, 7, 7, 6, 0, 3, 1, 9, 61, 23, 16, 14}));
        if (!TextUtils.isEmpty(base64)) {
            // An absent or empty value leaves signature null, not "".
            this.signature = base64.replace(decrypt_string.decrypt(new int[]{41630, 193, 193, 223, 221, 202, 193, 202, 199, 206, 219, 193, 193}), decrypt_string.decrypt(new int[]{26299, 137, 139, 139, 138}));
        }

        this.videoAd = AdJsonHelper.isVideoAd(json);
        // Reads adSource, so AdFieldParser must already have set it. Both the flag equal to 1
        // and the helper's consent are needed.
        this.templateDisabled = json.optInt(decrypt_string.decrypt(new int[]{21942, 223, 197, 233, 215, 198, 198, 233, 197, 195, 212, 197, 213, 196, 223, 212, 211}), 0) == 1
                && AdJsonHelper.canDisableTemplate(this.adSource);

        // Depends on videoAd and templateDisabled, so both must be assigned above this line.
        if (shouldUseTemplate()) {
            this.extra = AdJsonHelper.parseDetail(json);
        }
        // After parsing non-null json, settings is never null.
        if (settings == null) {
            settings = new AppConfig();
        }

        MetaInfo media = ConfigParser.parseAdInfo(json);
        this.media = media;
        this.tracking = parseTracking(json);
        this.rewardList = AdListParser.parseList(json);
        this.labelValues = LabelValue.parseList(json);
        // The config center applies before the filter runs on the template. Both run only after
        // all parsing above.
        ConfigCenter.getInstance().apply(template, this.adType);
        FilterManager.collectHashes(template);

        AdSpec product = this.product;
        // An auto-impression product is dropped. With it gone, no template is preloaded and
        // layoutMode is resolved as if there were no product.
        if (product != null && product.isAutoPlay()) {
            this.product = null;
        }
        AdSpec product2 = this.product;
        if (product2 != null) {
            DynamicViewLoader.getInstance().preloadTemplate(this);
        }
        // Must follow the product decision above, because it reads the possibly cleared product.
        this.layoutMode = ShowRateControl.resolveFrequency(this, this.product);

        this.extraData = JsonUtils.toMap(this.json.optJSONObject(decrypt_string.decrypt(new int[]{49217, 36, 57, 53, 115})));

        ReportHelper.loadContent(this);
        SettingsInitializer.initialize(this);
        // Runs last because it hands over this fully populated instance.
        reportVresult();
    }

    /**
     * Returns -1 when the key is missing or empty, when decryption yields null or fails, or when
     * the text is not an integer. Only a decrypt failure is reported, as event 1232002 with the
     * adId; a non-number is silent.
     */
    public static int parsePosition(JSONObject json, String adId) {
        int result = -1;
        String base64 = json.optString(decrypt_string.decrypt(new int[]{21625, 20, 9}));
        if (!TextUtils.isEmpty(base64)) {
            try {
                byte[] dec = CryptoUtil.encryptBytes(Base64.decode(base64, 0));
                if (dec != null) {
                    result = Integer.parseInt(new String(dec, EncodingConstants.charset));
                }
            } catch (CryptoUtil.DecryptException e) {
                ReportManager.report(1232002, new ReportParams().setAdId(adId));
            } catch (NumberFormatException e) {
                // not a number: the result stays -1
            }
        }
        Logger2.logArgs(decrypt_string.decrypt(new int[]{39514, 59, 62, 122, 40, 63, 41, 42, 53, 52, 41, 63, 122, 55, 42, 122, 53, 40, 51, 61, 51, 52, 122, 44, 59, 54, 47, 63, 96, 122})
                + base64 + decrypt_string.decrypt(new int[]{43692, 140, 200, 201, 207, 222, 213, 220, 216, 197, 195, 194, 140, 218, 205, 192, 217, 201, 150, 140}) + result, new Object[0]);
        return result;
    }

    public static AdTracking parseTracking(JSONObject json) {
        return new AdTracking(
                json.optString(decrypt_string.decrypt(new int[]{55866, 77, 66, 91, 74, 74, 83, 94})),
                json.optJSONObject(decrypt_string.decrypt(new int[]{60943, 120, 106, 108, 103, 110, 123, 80, 110, 107, 80, 123, 125, 110, 108, 106, 80, 107, 110, 123, 110})),
                json.optString(decrypt_string.decrypt(new int[]{5150, 105, 123, 125, 118, 127, 106, 65, 127, 110, 110, 65, 107, 109, 123, 108, 112, 127, 115, 123})),
                json.optString(decrypt_string.decrypt(new int[]{30676, 163, 177, 183, 188, 181, 160, 139, 181, 164, 164, 139, 164, 181, 160, 188})),
                json.optString(decrypt_string.decrypt(new int[]{63527, 80, 66, 68, 79, 70, 83, 120, 70, 87, 87, 120, 83, 72, 76, 66, 73}))
        );
    }

    // Loads the split config value once for all instances
    private static void initStrings() {
        // Fast path without taking the lock; the null check is repeated under it.
        if (cachedParts != null) return;
        synchronized (AdInfo2.class) {
            if (cachedParts == null) {
                ConfigManager cfgManager = PluginManager.getInstance().getDataCache();
                String raw = cfgManager.getStringWithDefault(decrypt_string.decrypt(new int[]{10062, 47, 39, 43, 37}), decrypt_string.decrypt(new int[]{1328}));
                String[] parts = TextUtils.isEmpty(raw) ? null : raw.split(decrypt_string.decrypt(new int[]{36898, 14}));
                // An empty array is cached rather than null. That stops the check above from
                // reloading, so the config is read at most once per process, even when it is
                // empty.
                cachedParts = parts != null ? parts : new String[0];
            }
        }
    }

    private void reportVresult() {
        gdtadv.getVresult(330, 0, this);
    }

    public final String getSubType() {
        return subType;
    }

    public int getLoadCount() {
        return loadCount;
    }

    /**
     * An explicit typeName wins. Otherwise the checks run in the order browser (adSource 53),
     * format (adKind 12), video, then a default. An ad matching several gets the first.
     */
    public final String getTypeName() {
        if (typeName != null && !TextUtils.isEmpty(typeName)) {
            return typeName;
        }
        if (isBrowserAd()) {
            return decrypt_string.decrypt(new int[]{48702, 121965, 123198, 123349, 123050, 117526});
        }
        if (isFormatAd()) {
            return decrypt_string.decrypt(new int[]{38214, 116477, 117480, 121511, 123469, 123469});
        }
        if (videoAd) return decrypt_string.decrypt(new int[]{61958, 100557, 106869, 113677, 97659});
        return decrypt_string.decrypt(new int[]{5298, 95063, 91065, 106324, 95351});
    }

    public final List<String> getImageList() {
        return imageList;
    }

    public final String getTemplateUrl() {
        return templateUrl;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public final int getSlotCount() {
        return slotCount;
    }

    public String getCoverUrl() {
        return coverImage;
    }

    public final String getAppName() {
        return appName;
    }

    public final long getClickTime() {
        return clickTime;
    }

    public final String getExtraUrl() {
        return extraUrl;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final int getAdKind() {
        return adKind;
    }

    /**
     * Lazy fill: when duration is 0 or less and waiting is enabled, the wait time is fetched and
     * stored. If that is also 0 or less, the next call fetches it again.
     */
    public long getDuration() {
        if (duration <= 0 && waitEnabled) {
            duration = ThirdAppLauncher.getWaitTime();
        }
        return duration;
    }

    public final double getRating() {
        return rating;
    }

    public final int getLayer() {
        return layer;
    }

    public final MetaInfo getMedia() {
        return media;
    }

    public final String getCurrentPosition() {
        return currentPosition;
    }

    public final int getRank() {
        return rank;
    }

    /**
     * A null product at first call caches 0 until setProduct stores a new position.
     */
    public int getCachedPosition() {
        if (cachedPosition == Integer.MIN_VALUE) {
            AdSpec pos = product;
            cachedPosition = pos != null ? pos.position : 0;
        }
        return cachedPosition;
    }

    /**
     * Falls back to posId when displayUrl is null or empty.
     */
    public String getDisplayUrl() {
        return !TextUtils.isEmpty(displayUrl) ? displayUrl : posId;
    }

    public final int getPageNo() {
        return pageNo;
    }

    public final Map<String, String> getLocalParams() {
        return localParams;
    }

    /**
     * The key the ad's media preload (fs.action.PreloadManager) is kept under; no node key for it
     * is known, so nothing fills it and the preload is keyed by the video URL.
     */
    public int getTouchMode() {
        return touchMode;
    }

    public boolean shouldResetTouchMode() {
        return resetTouchMode;
    }

    public boolean usesChainRoute() {
        return chainRoute;
    }

    public boolean usesSimpleRoute() {
        return simpleRoute;
    }

    public boolean usesActionRoute() {
        return actionRoute;
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }

    public String getStrategyConfig() {
        return strategyConfig;
    }

    public double getStrategySpeed() {
        return strategySpeed;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public final String getCacheKey() {
        return cacheKey;
    }

    public int getViewMode() {
        return viewMode;
    }

    public final String getPosId() {
        return posId;
    }

    public int getLoadState() {
        return loadState;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final int getBidType() {
        return bidType;
    }

    public final String getEncryptedUrl() {
        return encryptedUrl;
    }

    public final int getDepth() {
        return depth;
    }

    public String getTitle() {
        return title;
    }

    public final long getLoadedTime() {
        return loadedTime;
    }

    public int getChildCount() {
        // Once any child has been set, the child count comes from the sparse array. Before that it
        // is the product's style, or 0 with no product.
        return children != null ? children.size() : (product == null ? 0 : product.getStyle());
    }

    public final int getPriority() {
        return priority;
    }

    /**
     * Insertion order decides collisions. extraData entries overwrite the four fixed keys, and the
     * two param keys written last overwrite any extraData entry with the same name. The param maps
     * go in as live references, not copies.
     */
    public final Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{32975, 162, 191}), parsedValue);
        map.put(decrypt_string.decrypt(new int[]{16920, 106, 125, 105, 109, 125, 107, 108, 71, 113, 124}), posId);
        map.put(decrypt_string.decrypt(new int[]{36898, 75, 81, 125, 80, 71, 85, 67, 80, 70, 125, 67, 70}), selfRender);
        map.put(decrypt_string.decrypt(new int[]{52211, 135, 156, 152, 150, 157}), style);
        if (extraData != null) {
            map.putAll(extraData);
        }
        map.put(decrypt_string.decrypt(new int[]{53778, 119, 106, 98, 77, 118, 119, 100, 77, 119, 106, 102, 96, 115}), localParams);
        map.put(decrypt_string.decrypt(new int[]{31675, 216, 215, 210, 216, 208, 228, 223, 222, 205, 228, 222, 195, 207, 201, 218}), extraParams);
        return map;
    }

    public final String getPosType() {
        return posType;
    }

    public String getAdText() {
        return adText;
    }

    /** The first constructor argument: AdItem and the request factory hand the app id in there. */
    public final String getAppId() {
        return sessionId;
    }

    /** The key under which this ad's components (FSCallback ...) are registered: its trace id. */
    public final String getCallbackKey() {
        return traceId;
    }

    public final int getVideoWidth() {
        return product == null ? 0 : product.getWidth();
    }

    public final int getVideoHeight() {
        return product == null ? 0 : product.getHeight();
    }

    public final String getSizeText() {
        return sizeText;
    }

    public final String getTarget() {
        return target;
    }

    public final String getReferer() {
        return referer;
    }

    public final int getChannel() {
        return channel;
    }

    public final boolean isPrimaryOnly() {
        return primaryOnly;
    }

    public final int getPrimaryValue() {
        return primaryValue;
    }

    public final int getSecondaryValue() {
        return secondaryValue;
    }

    public final boolean useFormattedCountdown() {
        return formattedCountdown;
    }

    public final boolean hasAnimatedCountdown() {
        return animatedCountdown;
    }

    /** Impression URLs; when empty, the report URL stands for them. */
    public final List<String> getUrls() {
        return impressionUrls;
    }

    public final boolean isVideoAd() {
        return videoAd;
    }

    /**
     * The ad's video playback is counted by the video stats report (VideoPlayerView); the node key
     * that would set it is not known, so it stays false.
     */
    public boolean isVideoStatsEnabled() {
        return videoStatsEnabled;
    }

    /** The ad has a video; a splash item (AdItem) answers by its own video URL. */
    public boolean hasVideo() {
        return videoAd;
    }

    /** Seconds the ad's video may play, from its template spec; 0 without a spec. */
    public final int getVideoDuration() {
        return product == null ? 0 : product.getMaxDuration();
    }

    /** The video's type from its template spec (the node that holds its size and duration); 0 without a spec. */
    public final int getVideoType() {
        return product == null ? 0 : product.getKind();
    }

    /** The spec lets the ad be skipped after its skip time. */
    public final boolean isSkippable() {
        return product != null && product.getSkipTime() > 0;
    }

    public final RequestType getRequestType() {
        return requestType;
    }

    public final int getSequence() {
        return sequence;
    }

    public final long getExposureTime() {
        return exposureTime;
    }

    public final String getFallbackUrl() {
        return fallbackUrl;
    }

    public final long getLastRequestTime() {
        return lastRequestTime;
    }

    public final AdTracking getTracking() {
        return tracking;
    }

    public List<AdListParser> getRewardList() {
        return rewardList;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final String getApkUrl() {
        return apkUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The limit is fetched once, and every call counts. Example: with a limit of 3, calls one and
     * two return false and the third returns true. A limit of 0 never becomes ready; a negative
     * limit is fetched again on the next call.
     */
    public boolean checkLoadReady() {
        if (requiredRequests < 0) {
            requiredRequests = ShowRateControl.getFrequencyLimit(this);
        }
        requestCount++;
        return isLoadReady();
    }

    /**
     * A negative index, no children, or an unset index all give null.
     */
    public final AdInfo2 getChild(int index) {
        return index >= 0 && children != null ? children.get(index) : null;
    }

    /**
     * The ad's own posId is checked first. Children are then searched in ascending index order,
     * and the first match wins.
     */
    public final AdInfo2 findChildByAppId(String appId) {
        if (TextUtils.isEmpty(appId)) return null;
        if (appId.equals(this.posId)) return this;
        if (children != null) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                AdInfo2 child = children.valueAt(i);
                if (child != null && appId.equals(child.posId)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * The index is the key, so setting the same index again replaces the earlier child.
     */
    public void setChild(int index, AdInfo2 child) {
        if (children == null) {
            children = new SparseArray<>(5);
        }
        children.put(index, child);
    }

    public final void addExposureTime(long t) {
        if (exposureTimes == null) {
            exposureTimes = new ArrayList<>();
        }
        exposureTimes.add(t);
    }

    /**
     * A null product is ignored. The old id comes from the current product, or from
     * currentPosition when there is no product or its id is empty. The id-scoped substring in both
     * URLs is rewritten to the new id, but only when both ids are non-empty. The fields are
     * replaced after this, because the old id is read from this.product.
     */
    public void setProduct(AdSpec product) {
        if (product == null) return;
        String oldPosId;
        if (this.product == null || TextUtils.isEmpty(this.product.id)) {
            oldPosId = this.currentPosition;
        } else {
            oldPosId = this.product.getId();
        }
        String newPosId = product.getId();
        if (!TextUtils.isEmpty(oldPosId) && !TextUtils.isEmpty(newPosId)) {
            String oldScope = String.format(decrypt_string.decrypt(new int[]{62056, 28, 13, 5, 24, 4, 9, 28, 13, 55, 1, 12, 85, 77, 27}), oldPosId);
            String newScope = String.format(decrypt_string.decrypt(new int[]{62056, 28, 13, 5, 24, 4, 9, 28, 13, 55, 1, 12, 85, 77, 27}), newPosId);
            if (!TextUtils.isEmpty(this.encryptedUrl)) {
                this.encryptedUrl = this.encryptedUrl.replace(oldScope, newScope);
            }
            if (!TextUtils.isEmpty(this.shareUrl)) {
                this.shareUrl = this.shareUrl.replace(oldScope, newScope);
            }
        }
        this.product = product;
        this.currentPosition = newPosId;
        this.cachedPosition = product.getPosition();
    }

    public final void setSkipReport(boolean flag) {
    }

    public int getAdRank() {
        return adRank;
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
    }

    public final void addClickTime(long t) {
        if (clickTimes == null) {
            clickTimes = new ArrayList<>();
        }
        clickTimes.add(t);
    }

    public void setSourceName(String value) {
        this.sourceName = value;
    }

    public void setLoaded(boolean complete) {
        this.loaded = complete;
    }

    public String getSourceName() {
        return sourceName;
    }

    public final boolean shouldUseTemplate() {
        return videoAd && !templateDisabled;
    }

    public void setBidPrice(int price) {
        this.bidPrice = price;
    }

    public final void setEndTime(long t) {
        this.endTime = t;
    }

    public final int getAdIndex() {
        return adIndex;
    }

    public final boolean hasMultipleChildren() {
        return childCount > 1;
    }

    public final String getHtml() {
        return html;
    }

    public final void setExposureTime(long t) {
        this.exposureTime = t;
    }

    /**
     * The first read of an unset (0 or less) value stamps the current time, and later reads return
     * that same stamp.
     */
    public final long getStartTime() {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        return startTime;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public final void setLastRequestTime(long t) {
        this.lastRequestTime = t;
    }

    public long getDelayMs() {
        return delayMs;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setStartTime(long t) {
        this.startTime = t;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final int getAdSource() {
        return adSource;
    }

    public void setDelayMs(long t) {
        this.delayMs = t;
    }

    public final List<LabelValue> getLabelValues() {
        return labelValues;
    }

    public boolean isRewardVideo() {
        AdSpec id = getProduct();
        return id != null && RewardVideoHelper.isSupported(id.getOrder());
    }

    public final void setClickTime(long t) {
        this.clickTime = t;
    }

    public final int getReportType() {
        return reportType;
    }

    public boolean isProductEnd() {
        return product == null || product.isDisabled();
    }

    public final long getTimeStamp() {
        return timeStamp;
    }

    /** The wall-clock time (ms) the ad was loaded at, from which its expiry counts (util.AdChecker). */
    public final long getBaseTimeMillis() {
        return loadedTime;
    }

    /** Whether the expiry counts from the load time: once the ad has one. */
    public final boolean isTimeBased() {
        return loadedTime > 0;
    }

    /** The minutes the ad itself says it stays valid; no node key for it is known, so 0 (none). */
    public final int getExpireMinutes() {
        return expireMinutes;
    }

    /** The ad's type code in its node, under the key that AdChecker.isTypeThree(JSONObject) reads. */
    public final int getAdTypeCode() {
        return json == null ? 0 : json.optInt(decrypt_string.decrypt(new int[]{40213, 120, 124, 123, 124, 74, 101, 103, 122, 114, 103, 116, 120, 74, 97, 108, 101, 112}));
    }

    /** The ad's sub-type code in its node, under the key that AdChecker.isTypeFortySix(JSONObject) reads. */
    public final int getSubTypeCode() {
        return json == null ? 0 : json.optInt(decrypt_string.decrypt(new int[]{43549, 109, 111, 114, 121, 104, 126, 105, 105, 100, 109, 120}));
    }

    public final void setLoadedTime(long t) {
        this.loadedTime = t;
    }

    public final int getParsedValue() {
        return parsedValue;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public final int getFrameCount() {
        return frameCount;
    }

    public final AdSpec getProduct() {
        return product;
    }

    public boolean isTemplateMode() {
        return templateFlag == 1;
    }

    public final String getSourceId() {
        return sourceId;
    }

    public final String getSignature() {
        return signature;
    }

    public final boolean isBrowserAd() {
        return adSource == 53;
    }

    public final JSONObject getJson() {
        return json;
    }

    public final String getRawDisplayUrl() {
        return displayUrl;
    }

    public boolean isSelfRender() {
        return selfRender;
    }

    /**
     * The string is cached on first call, so later edits to json are not reflected.
     */
    public final String toJsonString() {
        if (TextUtils.isEmpty(cachedJson)) {
            cachedJson = json == null ? "" : json.toString();
        }
        return cachedJson;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * True only when both checked and verified are set.
     */
    public final boolean isConfirmed() {
        return checked && verified;
    }

    public final String getTraceId() {
        return traceId;
    }

    public final String getTypeNameRaw() {
        return typeName;
    }

    public final boolean isVerified() {
        return verified;
    }

    public final AdType getAdTypeValue() {
        return adType;
    }

    public final int getState() {
        return state;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final int getSourceType() {
        return sourceType;
    }

    public final boolean hasNpsInfo() {
        return !TextUtils.isEmpty(getPackageName());
    }

    public final AdDetail getExtra() {
        return extra;
    }

    public final JsonWrapper getTemplate() {
        return template;
    }

    public final boolean isFormatAd() {
        return adKind == 12;
    }

    public String getReportPayload() {
        return reportPayload;
    }

    public final String getAdId() {
        return adId;
    }

    public void markSingleLoad() {
        this.loadState = 1;
    }

    public final AppConfig getSettings() {
        return settings;
    }

    /**
     * -1 when no productType was parsed.
     */
    public final int getProductType() {
        return productType != null ? productType.getCount() : -1;
    }

    /**
     * Same test as checkLoadReady but without counting a request. It stays false until the limit
     * has been fetched and is positive.
     */
    public boolean isLoadReady() {
        return requiredRequests > 0 && requestCount >= requiredRequests;
    }

    public List<Long> getExposureTimes() {
        return exposureTimes;
    }

    public final AdType getAdType() {
        return adType;
    }

    /** The experiment config is the placement's. */
    @Override
    public String getConfigId() {
        return getPosId();
    }

    /** The ad's own config values, from its template node. */
    @Override
    public RemoteConfig getRemoteConfig() {
        return new RemoteConfig(template == null ? null : template.getJson());
    }

    public final Map<String, String> getExtraParams() {
        return extraParams;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final List<String> getTags() {
        return tags;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public List<Long> getClickTimes() {
        return clickTimes;
    }

    public final List<TimedText> getPrimaryItems() {
        return items;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final List<TimedText> getSecondaryItems() {
        return subItems;
    }

    public final String getTagLine() {
        return tagLine;
    }

    public final String getPageUrl() {
        return pageUrl;
    }

    /** The landing page the ad opens: its page URL. */
    public String getLandingUrl() {
        return pageUrl;
    }

    /** Only an ad with a cache key is kept in the edge cache (adload.AdLoader.preloadAd). */
    public boolean isCacheable() {
        return !TextUtils.isEmpty(cacheKey);
    }

    /**
     * A URL that is requested when the ad is served from the edge cache (util.UrlOpener); the node
     * keys that would set it and its switch are not known, so neither is set yet.
     */
    public boolean isRequestEnabled() {
        return requestEnabled;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * What the download confirmation hands on (action.handler.AppActionHandler,
     * i.download.DownloadConfirmHelper): the confirmation parameter, the URL of the app's info page
     * and the app's launch parameter. The node keys that would fill them are not known, so they
     * stay empty.
     */
    public String getConfirmInfo() {
        return confirmInfo;
    }

    public String getAppInfo() {
        return appInfoUrl;
    }

    public long getLaunchParam() {
        return launchParam;
    }

    /** Marks an ad that was served from the edge cache, not from the network. */
    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /** Whether the ad's node marks it as preloaded; no node key for it is known, so nothing sets it yet. */
    public boolean isPreloaded() {
        return preloaded;
    }

    /** The ad's slot (util.AdUrlUtil puts its type into click URLs); its node keys are not known. */
    public SlotInfo getSlotInfo() {
        return slotInfo;
    }

    /** The ad's price text (empty: none); no node key for it is known, so nothing fills it yet. */
    public String getPrice() {
        return priceText == null ? "" : priceText;
    }

    /** The kind of the ad's price; nothing fills it yet. */
    public int getPriceType() {
        return priceType;
    }

    /** Whether the ad uses its kind's special interaction mode; nothing sets it yet. */
    public boolean isSpecialEnabled() {
        return specialEnabled;
    }

    /** Whether the ad's reward is verified by the server (its reward flags 1 and 2); no node key for it is known, so nothing sets it yet. */
    public boolean isServerReward() {
        return serverReward;
    }

    /** The ad's creative id; no node key for it is known, so nothing fills it yet. */
    public String getCreativeId() {
        return creativeId;
    }

    /** The ad's request user id as the edge analytics rows keep it; nothing fills it yet. */
    public Integer getRuid() {
        return ruid;
    }

    /** The download's business parameter as the edge analytics rows keep it; nothing fills it yet. */
    public String getDownBizParam() {
        return downBizParam;
    }

    /** An ad's slot: its type code. */
    public static class SlotInfo {
        public int slotType;
    }

    public final AdAction getAction() {
        return action;
    }

    /**
     * Null without packageInfo. Otherwise the two values are concatenated, and a missing key
     * contributes "".
     */
    public final String getPackageKey() {
        return packageInfo == null ? null : packageInfo.optString(decrypt_string.decrypt(new int[]{23215, 221, 204, 204}))
                + packageInfo.optString(decrypt_string.decrypt(new int[]{60269, 31, 14, 9}));
    }

    public final void setChildCount(int count) {
        this.childCount = count;
    }

    /** A loaded ad is ready to show; a full-screen ad may add its own state. */
    public boolean isReady() {
        return loaded;
    }

    /** A plain ad is never invalid; an interstitial checks its own fields. */
    public boolean isInvalid() {
        return false;
    }

    /** A plain ad's source is supported; an interstitial checks its own source. */
    public boolean isSupported() {
        return true;
    }

    public boolean isLandingForced() {
        return landingForced;
    }

    public boolean isDidMissing() {
        return didMissing;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isLandingDirect() {
        return landingDirect;
    }

    /** The creative's type (-1 tells the host there is no ad); nothing fills it yet. */
    public int getCreativeType() {
        return creativeType;
    }

    /** The ad's id under which util.ReportHelper keeps a bid price; nothing fills it yet. */
    public String getEncodedId() {
        return encodedId;
    }

    /** The reward the ad grants, as JSON text; nothing fills it yet. */
    public String getRewardInfo() {
        return rewardInfo;
    }
}
