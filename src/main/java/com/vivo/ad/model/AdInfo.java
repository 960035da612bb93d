/*
 * Holds one ad as read from a server JSON object, together with runtime state that callers set
 * later through setters, such as caching, timing, mute, skip and finish flags. The JSON
 * constructor first reads plain fields and then builds nested model objects from sub-objects and
 * arrays. It then derives values: a three-hour default timeout, display slots picked by sort
 * order, a group map with a list of enabled ids, and a placement id chosen by template type. The
 * order of parsing matters: dataInfo is read before the strategy, and the strategy is read before
 * slots, groups and the order block, which each take a value from it. The predicate methods sort
 * the ad into kinds by interactionType codes and by which of package, deep link and URL are
 * present. Getters that depend on the strategy return 0 or null when no strategy was parsed.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.download.DownloadManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields come from two sources: most are filled once by the JSON constructor, while the cache,
 * timing, mute, skip and finish state is written afterwards only through setters.
 */
public class AdInfo implements Serializable {
    private String title;
    private int adType;
    private String appId;
    private int templateType;

    /**
     * Several predicates below key off this code: 1, 10 and 11 count as interactive, 2, 5, 6 and
     * 12 as native, 5 and 6 as download, 8 as coupon, 9 as feed and 11 as splash, so one code can
     * satisfy more than one predicate.
     */
    public int getInteractionType() {
        return interactionType;
    }

    private int interactionType;
    private int scene;
    private int playType;
    private String posId;
    private String adName;
    private String deepLink;
    private String description;
    private String ownerName;
    private int maxCount;
    private AppInfo bannerInfo;
    private AdSplashInfo splashInfo;
    private AdDetail nativeInfo;
    private AdBase interstitialInfo;
    private PackageInfo2 dataInfo;
    private AdItem templateInfo;

    private TextItem bidInfo;

    private PositionAdInfo viewInfo;
    private CountItem webInfo;
    private AdConfig strategy;
    private ReportInfo reportInfo;

    private int priority;
    private AdOrder shareInfo;
    private long bidPrice;
    private int seq;

    /**
     * Stamped with System.currentTimeMillis() at the end of JSON parsing; it stays 0 for objects
     * made with the no-arg constructor.
     */
    private long loadedAt;

    private BaseAdInfo videoSlot;
    private BaseAdInfo bannerSlot;
    private BaseAdInfo interstitialSlot;
    private BaseAdInfo nativeSlot;
    private BaseAdInfo splashSlot;

    private String icon;
    private String tagImageUrl;
    private String defaultUrl;
    private String style;
    private int[] sizes;
    private String subtitle;
    private int delay;
    private String bidToken;
    /**
     * After JSON parsing this is never zero or negative, because a missing or non-positive value
     * is replaced by 3 * 60 * 60 = 10800.
     */
    private long timeoutSeconds;

    /**
     * Starts as an empty AdExtra, so getExtraInfo uses the fallback string only after
     * setExtra(null) has been called.
     */
    private AdExtra extra = new AdExtra();

    private long lastRequestTime = 0;
    /**
     * The initial 3 matches the default that the JSON constructor passes when it reads this value.
     */
    private int adInterval = 3;
    private boolean clickable = false;
    private String serverTag;
    private long lastShowTimeMillis = 0;

    //缓存
    private boolean cached = false;
    private List<RankItem> itemList;
    private long startTime;
    private int maxLoad;
    private int cpm;

    private long endTime;
    private long remainTime;
    /**
     * Keeps its initial 1 until updateNetworkState finds the conditions it needs to query the
     * download manager.
     */
    private int networkState = 1;

    private boolean needReport;
    private boolean downloadAllowed = false;


    private boolean muted;
    private boolean preload;

    private int fullScreen;
    private boolean skipped = false;
    private boolean finished = false;

    /**
     * Keyed by group id in the order the groups appear in JSON; if an id repeats, put replaces the
     * earlier list but the key keeps its first position.
     */
    private LinkedHashMap<Integer, LinkedList<BannerAdInfo>> groupMap;
    /**
     * Holds ids of enabled banner entries across all groups, in parse order; the same id can
     * appear more than once.
     */
    private ArrayList<String> idList;
    private ArrayList<AdMaterialNode> cardList;
    private LinkInfo dynamicInfo;
    private String placementId;
    private int loadType;

    /**
     * Unlike the other slot getters, this never returns null: when the element array gave no
     * sort-order-3 entry, it builds a default slot once (ad type 3 with an AdConfig3 extra) and
     * returns that same instance on later calls.
     */
    public BaseAdInfo getNativeSlot() {
        if(nativeSlot == null) {
            nativeSlot = new BaseAdInfo();
            nativeSlot.setAdType(3);
            nativeSlot.setExtra(new AdConfig3());
        }

        return nativeSlot;
    }

    public boolean isDownloadAllowed() {
        return downloadAllowed;
    }

    public ArrayList<AdMaterialNode> getCardList() {
        return cardList;
    }

    /**
     * A brand ad is recognised only by scene code 20, not by interactionType.
     */
    public boolean isBrandAd(){
        return scene == 20;
    }
    public ArrayList<String> getIdList() {
        return idList;
    }

    public boolean isCouponAd(){
        return interactionType == 8;
    }

    public BaseAdInfo getVideoSlot() {
        return videoSlot;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Reads the global AdConfigManager singleton, so the result is the same for every AdInfo and
     * says nothing about this ad's fields.
     */
    public boolean isSdkEnabled(){
        return AdConfigManager.getInstance().isEnabled();
    }

    public boolean isSplashAd(){
        return interactionType == 11;
    }
    public TextItem getBidInfo() {
        return bidInfo;
    }

    public boolean isInteractive(){
        return interactionType == 1 || interactionType ==10 || interactionType == 11;
    }
    public CountItem getWebInfo() {
        return webInfo;
    }

    /**
     * Refreshes networkState only when there is an app template and either the strategy allows
     * skipping or the SystemUtils device check fails; the status is looked up by the template's
     * id. In every other case the previous value, initially 1, stays.
     */
    public void updateNetworkState(){
        if(((strategy != null && strategy.isSkippable()) || !SystemUtils.isVivoPhone())
                && templateInfo != null) {
            networkState = DownloadManager.getInstance().getStatus(templateInfo.getId());
        }
    }

    public LinkedHashMap<Integer, LinkedList<BannerAdInfo>> getGroupMap() {
        return groupMap;
    }

    /**
     * Returns the strategy's max play time, or 0 when no strategy was parsed or set.
     */
    public int getStrategyScene() {
        if(getStrategy() != null) {
            return getStrategy().getMaxPlayTime();
        }
        return 0;
    }

    public String getAppName(){
        return adName;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getScene() {
        return scene;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isNeedReport() {
        return needReport;
    }

    public boolean isPreload() {
        return preload;
    }

    public BaseAdInfo getSplashSlot() {
        return splashSlot;
    }

    public AdItem getTemplateInfo() {
        return templateInfo;
    }

    public AppInfo getBannerInfo() {
        return bannerInfo;
    }

    public String getStyle() {
        return style;
    }

    /**
     * The parsed value is a long; the cast keeps only its low 32 bits, so a value such as 2500
     * comes back unchanged.
     */
    public int getBidPrice() {
        return (int) bidPrice;
    }

    /**
     * Returns 0 without a strategy, so such ads have the lowest non-negative priority.
     */
    public int getStrategyPriority() {
        if (getStrategy() != null) {
            return getStrategy().getPriority();
        }
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public int getSeq() {
        return seq;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getPriority() {
        return priority;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the extra's value, or a fixed string decoded by decrypt_string when extra has been
     * set to null.
     */
    public String getExtraInfo() {
        return extra != null ? extra.getValue() : decrypt_string.decrypt(new int[]{35073});
    }

    public BaseAdInfo getBannerSlot() {
        return bannerSlot;
    }

    public BaseAdInfo getInterstitialSlot() {
        return interstitialSlot;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * Walks strategy, then its shake config, then the material; it returns null if either of the
     * first two is missing.
     */
    public AdBaseConfig getStrategyPolicy() {
        return strategy != null && strategy.getShakeConfig() != null ? strategy.getShakeConfig().getMaterial() : null;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    /**
     * Follows the same null-safe chain as getStrategyPolicy but yields 0 when either link is
     * missing; setStrategyValue writes the value read here.
     */
    public int getStrategyAdLimit() {
        return strategy != null && strategy.getShakeConfig() != null ? strategy.getShakeConfig().getMaterialType() : 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdBase getInterstitialInfo() {
        return interstitialInfo;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public AdSplashInfo getSplashInfo() {
        return splashInfo;
    }

    public AdDetail getNativeInfo() {
        return nativeInfo;
    }

    public int[] getSizes() {
        return sizes;
    }

    public LinkInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public int getAdInterval() {
        return adInterval;
    }

    public List<RankItem> getItemList() {
        return itemList;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getNetworkState() {
        return networkState;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdOrder getShareInfo() {
        return shareInfo;
    }

    public int getAdType() {
        return adType;
    }

    public String getIcon() {
        return icon;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getPosId() {
        return posId;
    }

    public String getTagImageUrl() {
        return tagImageUrl;
    }

    public String getServerTag() {
        return serverTag;
    }

    public PackageInfo2 getDataInfo() {
        return dataInfo;
    }

    public int getMaxLoad() {
        return maxLoad;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getCpm() {
        return cpm;
    }

    public String getBidToken() {
        return bidToken;
    }

    public int getLoadType() {
        return loadType;
    }

    /**
     * Codes 5 and 6 also satisfy isDownloadType, so every download-type ad is a native ad as well.
     */
    public boolean isNativeAd(){
        return interactionType == 2 || interactionType == 5 || interactionType == 6 || interactionType == 12;
    }

    public long getLoadedAt() {
        return loadedAt;
    }

    public boolean isFeedAd() {
        return interactionType == 9;
    }

    public String getDescription() {
        return description;
    }

    public boolean isCached() {
        return cached;
    }

    @Override
    public String toString() {
        // Field labels are decoded at runtime through decrypt_string; string fields are wrapped in
        // single quotes, and nested objects print through their own toString.
        return decrypt_string.decrypt(new int[]{33893, 36, 33, 44, 17, 0, 8, 33, 4, 17, 4, 30, 21, 10, 22, 12, 17, 12, 10, 11, 44, 1, 88, 66}) + title + "'" +
                decrypt_string.decrypt(new int[]{40004, 104, 100, 55, 49, 38, 7, 43, 32, 33, 121}) + adType +
                decrypt_string.decrypt(new int[]{4531, 159, 147, 210, 215, 250, 215, 142, 148}) + appId + '\'' +
                decrypt_string.decrypt(new int[]{35975, 171, 167, 230, 227, 211, 254, 247, 226, 186}) + templateType +
                decrypt_string.decrypt(new int[]{60233, 101, 105, 40, 45, 26, 61, 48, 37, 44, 116}) + interactionType +
                decrypt_string.decrypt(new int[]{33304, 52, 56, 117, 121, 108, 125, 106, 113, 121, 116, 76, 97, 104, 125, 37}) + scene +
                decrypt_string.decrypt(new int[]{48593, 253, 241, 176, 181, 130, 190, 164, 163, 178, 180, 236}) + playType +
                decrypt_string.decrypt(new int[]{52451, 207, 195, 151, 140, 136, 134, 141, 222, 196}) + posId + '\'' +
                decrypt_string.decrypt(new int[]{29112, 148, 152, 212, 209, 214, 211, 237, 202, 212, 133, 159}) + adName + '\'' +
                decrypt_string.decrypt(new int[]{31966, 242, 254, 172, 187, 176, 186, 187, 172, 150, 170, 179, 178, 227, 249}) + ownerName + '\'' +
                decrypt_string.decrypt(new int[]{22730, 230, 234, 167, 156, 163, 174, 175, 165, 247}) + dataInfo +
                decrypt_string.decrypt(new int[]{2655, 115, 127, 40, 58, 61, 9, 54, 58, 40, 11, 38, 47, 58, 98}) + maxCount +
                decrypt_string.decrypt(new int[]{22538, 38, 42, 103, 68, 101, 120, 103, 107, 102, 78, 111, 111, 122, 102, 99, 100, 97, 55}) + bannerInfo +
                decrypt_string.decrypt(new int[]{24011, 231, 235, 166, 133, 164, 185, 166, 170, 167, 138, 187, 187, 130, 165, 173, 164, 246}) + templateInfo +
                decrypt_string.decrypt(new int[]{27343, 227, 239, 162, 131, 160, 174, 171, 155, 166, 162, 170, 188, 187, 174, 162, 191, 242}) + lastRequestTime +
                decrypt_string.decrypt(new int[]{49874, 254, 242, 191, 147, 150, 159, 179, 160, 185, 155, 188, 180, 189, 239}) + extra +
                decrypt_string.decrypt(new int[]{7985, 29, 17, 66, 89, 94, 70, 101, 88, 92, 84, 12}) + adInterval +
                decrypt_string.decrypt(new int[]{25526, 154, 150, 210, 197, 198, 255, 210, 139}) + delay +
                decrypt_string.decrypt(new int[]{42250, 38, 42, 111, 114, 122, 99, 120, 111, 94, 99, 103, 111, 55}) + timeoutSeconds +
                decrypt_string.decrypt(new int[]{48838, 234, 230, 181, 174, 169, 177, 150, 180, 175, 169, 180, 175, 178, 191, 251}) + sizes +
                decrypt_string.decrypt(new int[]{41108, 184, 180, 228, 230, 253, 247, 241, 169}) + seq +
                decrypt_string.decrypt(new int[]{41130, 134, 138, 200, 195, 206, 231, 197, 206, 207, 151}) + cpm +
                decrypt_string.decrypt(new int[]{10099, 95, 83, 0, 7, 10, 31, 22, 55, 18, 7, 18}) + shareInfo + '}';
    }


    /**
     * Leaves every parsed field at its Java default: loadedAt and timeoutSeconds stay 0,
     * placementId stays null and itemList is null, unlike after JSON parsing.
     */
    public AdInfo() {

    }

    /**
     * JSON keys are decoded at runtime through decrypt_string. Plain fields are read first because
     * later steps depend on them: templateType feeds AdItem, AdConfig and the placement id.
     */
    public AdInfo(JSONObject data) {
        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{62207, 143, 144, 140, 150, 139, 150, 144, 145, 182, 155}), data);
        adType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{52083, 0, 6, 17, 48, 28, 23, 22}), data);
        appId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{52058, 59, 62, 19, 62}), data);
        templateType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{38747, 58, 63, 15, 34, 43, 62}), data);
        interactionType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{45514, 171, 174, 153, 190, 179, 166, 175}), data);
        scene = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{8633, 212, 216, 205, 220, 203, 208, 216, 213, 237, 192, 201, 220}), data);
        playType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{47490, 227, 230, 209, 237, 247, 240, 225, 231}), data);
        posId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{34373, 49, 42, 46, 32, 43}), data);
        adName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{7177, 101, 96, 103, 98, 92, 123, 101}), data);
        ownerName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{31492, 118, 97, 106, 96, 97, 118, 76, 112, 105, 104}), data);
        maxCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{45613, 90, 72, 79, 91, 68, 72, 90, 121, 84, 93, 72}), data);
        // Delay, priority, seq, bidPrice and cpm pass an explicit 0 as their default argument.
        delay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11940, 192, 215, 212, 237, 192}), data, 0);
        deepLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{31072, 19, 15, 21, 18, 3, 5, 33, 22, 1, 20, 1, 18}), data);
        priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{42198, 164, 179, 184, 178, 179, 164, 133, 162, 175, 186, 179}), data, 0);
        description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{61451, 111, 110, 106, 103, 66, 111}), data);
        seq = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5825, 177, 179, 168, 162, 164}), data, 0);
        bidPrice = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{55922, 2, 19, 11, 55, 17, 2, 31}), data, 0);
        cpm = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{46097, 115, 120, 117, 92, 126, 117, 116}), data, 0);
        style = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{60085, 219, 218, 193, 220, 214, 208, 224, 199, 217}), data);

        // A missing or empty URL is replaced by a fixed decoded string, so after this constructor
        // defaultUrl is never empty, and isWebAd then depends only on the package and the deep
        // link.
        defaultUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{49985, 53, 32, 38}), data);
        if (TextUtils.isEmpty(defaultUrl)) {
            defaultUrl = decrypt_string.decrypt(new int[]{47344, 124559, 126138});
        }

        subtitle = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{439, 214, 211, 251, 216, 208, 216}), data);
        icon = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{37683, 82, 87, 103, 86, 75, 71}), data);
        // The ad tag's image, read under the plain key tagImageUrl.
        tagImageUrl = JsonParserUtil.getString("tagImageUrl", data);
        // Passes 3 as the default, the same as the field initializer; the value read is then
        // written to the log at error level.
        adInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{56162, 17, 10, 13, 21, 54, 11, 15, 7}), data, 3);
        timeoutSeconds = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{34575, 106, 119, 127, 102, 125, 106, 91, 102, 98, 106}), data);
        VADLog.e(decrypt_string.decrypt(new int[]{26254, 207, 202, 199, 250, 235, 227, 202, 239, 250, 239}), decrypt_string.decrypt(new int[]{26651, 104, 115, 116, 108, 79, 114, 118, 126, 59, 124, 126, 111, 59}) + adInterval);
        // Passes 1 as the default argument for this count.
        maxLoad = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{23280, 145, 133, 132, 159, 180, 159, 135, 158, 156, 159, 145, 148, 162, 149, 157, 153, 158, 148}), data, 1);
        fullScreen = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{53088, 9, 14, 20, 5, 7, 18, 1, 20, 9, 15, 14, 34, 9, 4, 4, 9, 14, 7, 33, 4}), data);


        // Each nested block becomes its model object only when the sub-object is present;
        // otherwise the field stays null and callers must check for it.
        JSONObject bid = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 57368, 113, 118, 108, 125, 127, 106, 121, 108, 113, 119, 118, 90, 113, 124, 124, 113, 118, 127, 81, 118, 126, 119 }), data);
        if(bid != null) {
            bidInfo = new TextItem(bid);
        }

        JSONObject bannerInfo = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{22786, 102, 103, 103, 114, 78, 107, 108, 105}), data);
        if (bannerInfo != null) {
            this.bannerInfo = new AppInfo(bannerInfo);
        }

        JSONObject splashInfo  = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{35311, 158, 154, 134, 140, 132, 163, 134, 129, 132}), data);
        if(splashInfo != null) {
            this.splashInfo = new AdSplashInfo(splashInfo);
        }

        JSONObject nativeInfo = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{16729, 52, 56, 45, 60, 43, 48, 56, 53}), data);
        if (nativeInfo != null) {
            this.nativeInfo = new AdDetail(nativeInfo);
        }
        // AdItem receives templateType, which is why templateType must already have been read
        // above.
        JSONObject templateInfo = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{1174, 247, 230, 230}), data);

        if (templateInfo != null) {
            this.templateInfo = new AdItem(templateInfo, templateType);
        }

        JSONObject interstitialInfo = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{14793, 187, 185, 162, 136, 185, 185}), data);

        if (interstitialInfo != null) {
            this.interstitialInfo = new AdBase(interstitialInfo);
        }

        // itemList is always non-null after this constructor, empty when the array is absent. An
        // element that throws while parsing is printed and skipped, and the loop goes on with the
        // next one.
        itemList = new ArrayList<>();
        JSONArray itemArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{11652, 233, 235, 234, 237, 240, 235, 246, 209, 246, 232, 247}), data);
        if(itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                try {
                    itemList.add(new RankItem(itemArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // cardList stays null when the array is absent, and entries that are not JSON objects are
        // skipped because optJSONObject returns null for them.
        JSONArray cardArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{42150, 192, 195, 195, 194, 196, 199, 197, 205, 233, 214, 210, 207, 201, 200, 213}), data);
        if (cardArray != null) {
            cardList = new ArrayList<>();
            for (int i = 0; i < cardArray.length(); i++) {
                JSONObject item = cardArray.optJSONObject(i);
                if (item != null) {
                    cardList.add(new AdMaterialNode(item));
                }
            }
        }

        // Must be parsed before the strategy: AdConfig is told whether dataInfo exists, and
        // reordering these blocks would always pass false.
        JSONObject dataInfo = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{6799, 249, 230, 235, 234, 224}), data);
        if (dataInfo != null) {
            this.dataInfo = new PackageInfo2(dataInfo);
        }

        JSONObject strategyInfo = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{43129, 26, 22, 23, 31, 16, 30}), data);

        if (strategyInfo != null) {
            this.strategy = new AdConfig(strategyInfo, templateType, this.dataInfo != null);

            // Runs once per parsed strategy, so every JSON construction with a strategy block
            // triggers applySceneConfig with the template type read above.
            this.strategy.applySceneConfig(templateType);
        }


        loadedAt = System.currentTimeMillis();
        // Covers a missing key as well as an explicit 0 or negative value.
        if(timeoutSeconds <= 0) {
            timeoutSeconds = 3 * 60 * 60;
        }

        // An empty array leaves sizes null rather than zero-length; non-numeric entries become 0
        // through optInt, so [320, "x"] gives {320, 0}.
        JSONArray sizes = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{28004, 23, 12, 11, 19, 52, 22, 13, 11, 22, 13, 16, 29}), data);
        if (sizes != null) {
            if (sizes.length() > 0) {
                this.sizes = new int[sizes.length()];
                for (int i=0; i<sizes.length(); i++) {
                    this.sizes[i] = sizes.optInt(i);
                }
            }
        }

        JSONObject viewInfo = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{37027, 199, 204, 212, 205, 207, 204, 194, 199, 231, 198, 198, 211, 239, 202, 205, 200}), data);
        if (viewInfo != null) {
            this.viewInfo = new PositionAdInfo(viewInfo);
        }

        // Each element is routed by its sort order: 0 or 1 goes to the banner slot, 2 to
        // interstitial, 3 to native, 4 to splash and 5 to video, and any other order fills no
        // slot. A later element with the same order overwrites an earlier one, so orders [1, 3, 1]
        // leave the third element as bannerSlot.
        JSONArray elementArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{63292, 93, 95, 72, 85, 74, 89, 126, 73, 72, 72, 83, 82, 117, 82, 90, 83, 79}), data);
        if (elementArray != null && elementArray.length() > 0) {
            for (int i=0; i<elementArray.length(); i++) {
                JSONObject json = elementArray.optJSONObject(i);
                if (json !=null) {
                    BaseAdInfo tmp = new BaseAdInfo(json);
                    if(tmp.getSortOrder() == 0 || tmp.getSortOrder() == 1) {
                        this.bannerSlot = tmp;
                    } else if(tmp.getSortOrder() == 2) {
                        this.interstitialSlot = tmp;
                    } else if(tmp.getSortOrder() == 3) {
                        this.nativeSlot = tmp;
                    } else if(tmp.getSortOrder() == 4) {
                        this.splashSlot = tmp;
                    } else if(tmp.getSortOrder() == 5) {
                        this.videoSlot = tmp;
                    }

                    // Runs whether or not a slot matched; the strategy must already be parsed, or
                    // no exposure type is stamped.
                    if (this.strategy != null ) {
                        tmp.setExtraValue(this.strategy.getExposureType());
                    }
                }
            }
        }

        JSONObject item = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{29610, 195, 196, 222, 207, 216, 203, 201, 222, 227, 196, 204, 197}), data);
        if (item != null) {
            this.webInfo = new CountItem(item);
        }

        JSONObject report = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{56977, 244, 240, 226, 232, 193, 253, 240, 232, 240, 243, 253, 244}), data);
        if (report != null) {
            reportInfo = new ReportInfo(report);
        }

        // AdOrder receives the strategy, which is null when no strategy block was present.
        JSONObject order = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{17586, 193, 198, 203, 222, 215, 246, 211, 198, 211}), data);
        if (order != null) {
            this.shareInfo = new AdOrder(order, strategy);
        }


        JSONObject dynamicInfo = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{13629, 80, 84, 83, 84, 109, 79, 82, 90, 79, 92, 80}), data);
        if (dynamicInfo != null) {
            this.dynamicInfo = new LinkInfo(dynamicInfo);

        }

        JSONArray groups = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{ 56510, 216, 210, 209, 223, 202, 242, 223, 199, 219, 204, 247, 208, 216, 209, 205 }), data);
        // Both the map and the id list stay null unless at least one group is present.
        if(groups != null && groups.length() > 0){
            groupMap = new LinkedHashMap<>();
            idList = new ArrayList<>();
            JSONArray tmp;
            JSONObject group;
            for (int i = 0; i < groups.length(); i++) {
                group = groups.optJSONObject(i);
                int id = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 27649, 98, 110, 111, 103, 104, 102, 82, 98, 100, 111, 100 }), group);
                tmp = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{ 17248, 6, 12, 15, 1, 20, 44, 1, 25, 5, 18, 35, 15, 14, 6, 9, 7, 41, 14, 6, 15, 19 }), group);
                LinkedList<BannerAdInfo> list = new LinkedList<>();
                // A group without an entry array is left out of groupMap, but an array that is
                // present and empty still maps the id to an empty list.
                if(tmp != null){
                    BannerAdInfo info;
                    for (int j = 0; j < tmp.length(); j++) {
                        JSONObject tmpobj = tmp.optJSONObject(j);
                        info = new BannerAdInfo(tmpobj);
                        String aid = info.getId();
                        // Every entry goes into its group's list, but only enabled entries add
                        // their id to idList.
                        if (info.isEnabled()) {
                            idList.add(aid);
                        }
                        list.add(info);
                        if (this.strategy != null) {
                            info.setExposureType(this.strategy.getExposureType());
                        }
                    }
                    groupMap.put(id, list);
                }
            }
        }

        // Only template types 3, 4, 5, 9 and 2 get a placement id here, each a fixed decoded
        // string; any other type leaves placementId null until setPlacementId is called.
        if(templateType == 3) {
            placementId = decrypt_string.decrypt(new int[]{50666, 216});
        } else if(templateType == 4) {
            placementId = decrypt_string.decrypt(new int[]{9948, 237});
        } else if(templateType == 5) {
            placementId = decrypt_string.decrypt(new int[]{43829, 1});
        } else if(templateType == 9) {
            placementId = decrypt_string.decrypt(new int[]{36249, 160});
        } else if(templateType == 2) {
            placementId = decrypt_string.decrypt(new int[]{55606, 5});
        }

    }

    /**
     * Looks up an image config through AdColorUtils, passing the strategy's button map or null
     * when there is no strategy; the result is logged at debug level only when non-null and may be
     * returned as null.
     */
    public AdImageConfig resolveAdInfo() {
        AdImageConfig item = AdColorUtils.getImageConfig(this, strategy != null ? strategy.getButtonMap() : null);
        if (item != null) {
            VADLog.d(decrypt_string.decrypt(new int[]{9388, 237, 232, 229, 216, 201, 193, 232, 205, 216, 205}), item.toString());
        }
        return item;
    }

    /**
     * False when bannerInfo is absent; otherwise true only when its version code is exactly 1.
     */
    public boolean isRewardEnabled() {
        return bannerInfo != null && bannerInfo.getVersionCode() == 1;
    }

    public AdImageConfig getNativeConfig() {
        return strategy != null ? strategy.getNativeConfig() : null;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public PositionAdInfo getViewInfo() {
        return viewInfo;
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * The kinds of landing that the icon view tells apart, as AdColorUtils.getSlotType does: an
     * app ad has an app package; without one, a deep link opens a quick app and a default URL a
     * web page; a reservation ad has an app that can't be downloaded yet (not a download type).
     */
    public boolean isWebAd() {
        return !hasAppPackage() && TextUtils.isEmpty(deepLink) && !TextUtils.isEmpty(defaultUrl);
    }

    /**
     * isWebAd requires an empty deep link while this requires a non-empty one, so the two never
     * hold together; both need the app package to be absent, which isReservationAd requires to be
     * present.
     */
    public boolean isQuickAppAd() {
        return !hasAppPackage() && !TextUtils.isEmpty(deepLink);
    }

    public boolean isReservationAd() {
        return hasAppPackage() && !isDownloadType();
    }

    /**
     * The app package comes from the template block, so an ad without templateInfo never counts as
     * having one.
     */
    private boolean hasAppPackage() {
        return templateInfo != null && !TextUtils.isEmpty(templateInfo.getPackageName());
    }

    /**
     * Example: interactionType 5 with a non-empty template package is an app ad and not a
     * reservation ad; the same package with type 2 is a reservation ad.
     */
    public boolean isDownloadType() {
        return interactionType == 5 || interactionType == 6;
    }

    public long getLastShowTimeMillis() {
        return lastShowTimeMillis;
    }

    /**
     * Only the first keyword is checked: null info, a null or empty list, or an empty first entry
     * all give false, whatever the later keywords hold.
     */
    public boolean hasTemplateText() {
        if (getNativeInfo() == null
                || getNativeInfo().getKeywords() == null
                || getNativeInfo().getKeywords().size() <=0
                || TextUtils.isEmpty(getNativeInfo().getKeywords().get(0))) {
            return false;
        }

        return true;
    }
    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    /**
     * Any value other than exactly 1, including a missing key read as 0, means not full screen.
     */
    public boolean isFullScreen() {
        return fullScreen == 1;
    }

    public void setNativeInfo(AdDetail nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public AdConfig getStrategy() {
        return strategy;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public AdExtra getExtra() {
        return extra;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Does nothing when there is no strategy or no shake config; otherwise it changes the value
     * that getStrategyAdLimit returns.
     */
    public void setStrategyValue(int value) {
        if (strategy != null) {
            AdMaterialWrapper m = strategy.getShakeConfig();
            if(m != null) {
                m.setMaterialType(value);
            }
        }
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setExtra(AdExtra extra) {
        this.extra = extra;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setBidToken(String token) {
        this.bidToken = token;
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    /**
     * Replacing the strategy does not re-run applySceneConfig or re-stamp the exposure types
     * already given to slots and banner entries; those were applied only during JSON construction.
     */
    public void setStrategy(AdConfig strategy) {
        this.strategy = strategy;
    }

    public void setPlacementId(String id) {
        this.placementId = id;
    }

    public void setLastShowTimeMillis(long lastShowTimeMillis) {
        this.lastShowTimeMillis = lastShowTimeMillis;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setServerTag(String tag) {
        this.serverTag = tag;
    }

    public void setCardList(ArrayList<AdMaterialNode> cardList) {
        this.cardList = cardList;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * The strategy was built with a flag saying whether dataInfo existed at parse time; setting
     * dataInfo here does not rebuild it.
     */
    public void setDataInfo(PackageInfo2 info) {
        this.dataInfo = info;
    }
}
