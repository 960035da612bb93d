package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.settings2.AccountConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdCacheConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.AdFeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdResponse;
import com.bytedance.sdk.openadsdk.core.ugeno.component.DynamicTemplate;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings2.AdRenderInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.settings2.DisplayConfig;
import com.bytedance.sdk.openadsdk.core.settings2.PlacementConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdTrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo2;
import com.bytedance.sdk.openadsdk.core.settings2.MaterialConfigMap;
import com.bytedance.sdk.openadsdk.core.settings2.RangeConfig;
import com.bytedance.sdk.openadsdk.core.settings2.ResourceInfo;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo2;
import com.bytedance.sdk.openadsdk.core.settings2.SwitchConfig;
import com.bytedance.sdk.openadsdk.core.settings2.VideoConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.settings2.WebInterceptor;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns one ad JSON object from the ad server into an AdModel. Each config section reads its own
 * keys from the whole object; the type fields, whose keys no section names, sit under the keys
 * below.
 */
public class AdParser {
    public static final String KEY_AD_TYPE = "ad_type";
    public static final String KEY_SOURCE_TYPE = "source_type";
    public static final String KEY_SUB_TYPE = "sub_type";
    public static final String KEY_LAYOUT_TYPE = "layout_type";
    public static final String KEY_URL = "url";
    public static final String KEY_LANDING_PAGE_URL = "landing_page_url";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_CACHE_CONFIG = "cache_config";
    public static final String KEY_CREATIVE_ID = "creative_id";
    public static final String KEY_CODE_ID = "code_id";
    public static final String KEY_APP_TITLE = "app_title";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_DEEP_LINK_URL = "deep_link_url";
    public static final String KEY_INTERACTION_TYPE = "interaction_type";
    public static final String KEY_SHOW_TIME_SEC = "show_time_sec";
    public static final String KEY_EFFECTIVE = "effective";
    public static final String KEY_RATIO_SETTINGS = "ratio_settings";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_REPORT_INFO = "report_info";
    public static final String KEY_CLICK_INFO = "click_info";
    public static final String KEY_VIDEO_INFO = "video_info";
    public static final String KEY_STYLE = "style";
    public static final String KEY_DOWNLOAD = "download";
    public static final String KEY_DOWNLOAD_TYPE = "type";
    public static final String KEY_DOWNLOAD_LINK = "link";
    public static final String KEY_AD_STYLE = "ad_style";
    public static final String KEY_VIDEO_MODE = "video_mode";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_CACHE_MODE = "cache_mode";
    public static final String KEY_TRACK_CONFIG = "track_config";
    public static final String KEY_SHOW_INTERVAL_MS = "show_interval_ms";
    public static final String KEY_CLICK_MODE = "click_mode";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_CHAINED_REQ = "req_id";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_LOG_EXTRA = "log_extra";
    public static final String KEY_RESTRICTED = "restricted";
    public static final String KEY_TRACKING_INFO = "tracking_info";
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_EXTRA_DATA = "extra_data";
    public static final String KEY_EXTRA_PARAMS = "extra_params";
    public static final String KEY_INTERACTION_CODE = "interaction_code";
    public static final String KEY_CARD_HEIGHT = "card_height";
    public static final String KEY_SHAKE_THRESHOLD = "shake_threshold";
    public static final String KEY_RESOURCE_INFO = "resource_info";
    public static final String KEY_DYNAMIC_TEMPLATE = "dynamic_template";
    public static final String KEY_AD_RESPONSE = "ad_response";
    public static final String KEY_CREATIVE_TYPE = "creative_type";
    public static final String KEY_PAGE_ASSET = "page_asset";
    public static final String KEY_PAGE_KEY = "page_key";
    public static final String KEY_ASPECT_RATIO = "aspect_ratio";
    public static final String KEY_PAGE_CACHE_KEY = "page_cache_key";
    public static final String KEY_PRICE = "price";
    public static final String KEY_REWARD_STYLE = "reward_style";
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_EXPIRE_TIME = "expire_time";
    public static final String KEY_REF_TRACK_FLAG = "ref_track_flag";
    public static final String KEY_TIMEOUT_SECONDS = "timeout_seconds";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_NEED_TRACK = "need_track";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_DEEP_LINK_SIGN = "deep_link_sign";
    public static final String KEY_TPL_KEY = "tpl_key";
    public static final String KEY_MERGED_REWARDS = "merged_rewards";
    public static final String KEY_CACHE_SECONDS = "cache_seconds";
    public static final String KEY_VALID_DURATION = "valid_duration";
    public static final String KEY_MATERIAL_KEY = "material_key";
    public static final String KEY_EXT_INFO = "ext_info";
    public static final String KEY_FROM_CACHE = "from_cache";
    public static final String KEY_LOAD_TYPE = "load_type";
    public static final String KEY_RETRY_ADS = "retry_ads";
    public static final String KEY_RENDER_TYPE = "render_type";
    public static final String KEY_AD_LIST = "ad_list";
    public static final String KEY_HP = "hp";
    public static final String KEY_AD_LABEL = "ad_label";
    public static final String KEY_RATING = "rating";
    public static final String KEY_SCORE = "score";
    public static final String KEY_IMAGE_MODE = "image_mode";
    public static final String KEY_FEATURE = "feature";
    public static final String KEY_MATERIAL_META = "material_meta";
    public static final String KEY_RENDER_CONFIG = "render_config";
    public static final String KEY_DYNAMIC_CONFIG = "dynamic_config";
    public static final String KEY_CREATIVE_INFO = "creative_info";
    public static final String KEY_ICON = "icon";
    public static final String KEY_END_CARD_MODE = "end_card_mode";
    public static final String KEY_CACHE_SCOPE = "cache_scope";
    public static final String KEY_VAST = "vast";
    public static final String KEY_MAX_LOG_INDEX = "max_log_index";
    public static final String KEY_FEED_EXT = "feed_ext";
    public static final String KEY_TEMPLATE = "template";
    public static final String KEY_EXPRESS_TEMPLATE = "express_template";
    public static final String KEY_UNIQUE_KEY = "unique_key";
    public static final String KEY_MARKET_TIMEOUT_MS = "market_timeout_ms";
    public static final String KEY_LANDING_CONFIG = "landing_config";
    public static final String KEY_FALLBACK = "fallback";
    public static final String KEY_AD_CATEGORY = "ad_category";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_MATERIAL_ID = "material_id";
    public static final String KEY_EXTRA_INFO = "extra_info";
    public static final String KEY_SCROLL_VIDEO_PROGRESS = "scroll_video_progress";
    public static final String KEY_OPEN_REPORT_TYPE = "open_report_type";
    public static final String KEY_RETURN_PROMPT = "return_prompt";
    public static final String KEY_LIVE_STATUS = "live_status";
    // The video's layout and end, under plain keys.
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_PLAY_LIMIT_MODE = "play_limit_mode";
    public static final String KEY_SCALE_MODE = "scale_mode";
    public static final String KEY_VIDEO_END_MODE = "video_end_mode";
    public static final String KEY_VIDEO_STYLE = "video_style";
    public static final String KEY_PLAYABLE = "playable";
    public static final String KEY_LOTTIE = "lottie";
    public static final String KEY_LIVE_TOKEN = "live_token";
    public static final String KEY_STATUS_JSON = "status_json";
    public static final String KEY_TRACK_TYPE = "track_type";
    public static final String KEY_POSITION = "position";
    public static final String KEY_SKIP_DOWNLOAD = "skip_download";
    public static final String KEY_PREFETCH_TEMPLATE = "prefetch_template";
    public static final String KEY_TEMPLATE_PRELOADED = "template_preloaded";
    public static final String KEY_DISLIKE_ENABLED = "dislike_enabled";
    public static final String KEY_REWARD_TEXT = "reward_text";
    public static final String KEY_SCREEN_MODE = "screen_mode";
    public static final String KEY_PLAY_MODE = "play_mode";
    public static final String KEY_EXTENSION = "extension";
    public static final String KEY_APP_INFO = "app";
    public static final String KEY_EXTRA_REPORT_TYPE = "extra_report_type";
    public static final String KEY_ITEMS = "items";
    public static final String KEY_BUTTON_TEXT = "button_text";
    public static final String KEY_VISIBLE = "visible";
    public static final String KEY_SHOW_CONFIG = "show_config";
    public static final String KEY_DATA_COLLECTOR = "data_collector";
    public static final String KEY_TEMPLATE_ENABLED = "template_enabled";
    public static final String KEY_CARD_WIDTH = "card_width";
    public static final String KEY_SENSOR_DELAY = "sensor_delay";
    public static final String KEY_ROTATE_RANGE = "rotate_range";
    public static final String KEY_ROTATE_MODE = "rotate_mode";
    public static final String KEY_ROTATE_AXIS = "rotate_axis";
    public static final String KEY_VIDEO_CACHE = "video_cache";
    public static final String KEY_SCALE_PERCENT = "scale_percent";
    public static final String KEY_VIDEO_SWITCH = "video_switch";
    public static final String KEY_ALT_VIDEO_SWITCH = "alt_video_switch";
    public static final String KEY_VIDEO_URL_TYPE = "video_url_type";
    public static final String KEY_COUNTDOWN_TYPE = "countdown_type";
    public static final String KEY_LIVE_INFO = "live_info";
    public static final String KEY_LIVE_SOURCE = "live_source";
    public static final String KEY_SPLASH_FOLLOW = "splash_follow";
    public static final String KEY_MATERIAL_MODE = "material_mode";
    public static final String KEY_VOICE_CONFIG = "voice_config";
    public static final String KEY_AD_LOGO = "ad_logo";
    public static final String KEY_CHECK_SHOW_TYPE = "check_show_type";
    public static final String KEY_SKIP_INFO = "skip_info";
    public static final String KEY_CLICK_AREAS = "click_areas";
    public static final String KEY_STYLE_CONFIG = "style_config";
    public static final String KEY_RENDER_MODE = "render_mode";
    public static final String KEY_EXTRA_JSON = "extra_json";
    public static final String KEY_DESC = "desc";
    public static final String KEY_INTERACTION_CONFIG = "interaction_config";
    public static final String KEY_DISPLAY_INFO = "display_info";
    public static final String KEY_DOWNLOAD_COUNT = "download_count";
    public static final String KEY_MECHANISM_DATA = "mechanism_data";
    public static final String KEY_DEEP_LINK_CONFIG = "deep_link_config";
    public static final String KEY_WEB_TITLE = "web_title";
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_WEB_LINK_ALLOWED = "web_link_allowed";
    public static final String KEY_AD_FEEDBACK = "ad_feedback";

    private AdParser() {
    }

    /**
     * Whether a parsed ad is complete for the kind it was asked as: 200, or the code of the first
     * part it lacks. The video kinds (7 full-screen, 8 reward) need their video, as
     * VideoModelHolder.checkStatus checks it (413 also for no ad).
     */
    public static int fetchStatus(AdModel ad, int adType) {
        if (ad == null) {
            return 413;
        }
        if (adType == 7 || adType == 8) {
            return VideoModelHolder.checkStatus(ad);
        }
        return 200;
    }

    /**
     * The app details in an ad's material, as AdMaterialInfo.toJson writes them (the same keys):
     * name, package, developer, version, permission and privacy pages, score and extra entries.
     */
    public static com.bytedance.sdk.openadsdk.core.settings2.AdDetail parseAdDetail(JSONObject json) {
        com.bytedance.sdk.openadsdk.core.settings2.AdDetail detail = new com.bytedance.sdk.openadsdk.core.settings2.AdDetail();
        if (json == null) {
            return detail;
        }
        detail.setAppName(json.optString(com.common.decrypt_string.decrypt(new int[]{12296, 105, 120, 120, 87, 102, 105, 101, 109}), null));
        detail.setPackageName(json.optString(com.common.decrypt_string.decrypt(new int[]{53134, 239, 254, 254, 209, 248, 235, 252, 253, 231, 225, 224}), null));
        detail.setDeveloperName(json.optString(com.common.decrypt_string.decrypt(new int[]{43008, 100, 101, 118, 101, 108, 111, 112, 101, 114, 95, 110, 97, 109, 101}), null));
        detail.setVersionName(json.optString(com.common.decrypt_string.decrypt(new int[]{22460, 206, 217, 219, 227, 210, 201, 209, 222, 217, 206}), null));
        detail.setPermissionUrl(json.optString(com.common.decrypt_string.decrypt(new int[]{54079, 91, 90, 76, 92, 96, 74, 77, 83}), null));
        detail.setPrivacyUrl(json.optString(com.common.decrypt_string.decrypt(new int[]{37190, 47, 37, 41, 40, 25, 51, 52, 42}), null));
        detail.setScore((float) json.optDouble(com.common.decrypt_string.decrypt(new int[]{3875, 80, 64, 76, 81, 70}), 0));
        detail.setDownloadUrl(json.optString(com.common.decrypt_string.decrypt(new int[]{55539, 131, 129, 154, 133, 146, 144, 138, 172, 131, 156, 159, 154, 144, 138, 172, 134, 129, 159}), null));
        detail.setExtraArray(json.optJSONArray(com.common.decrypt_string.decrypt(new int[]{3019, 168, 185, 174, 170, 191, 162, 189, 174, 148, 191, 170, 172, 184})));
        return detail;
    }

    /** Returns null for a null object. */
    public static AdModel parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdModel model = new AdModel();
        model.setAdType(json.optInt(KEY_AD_TYPE));
        model.setSourceType(json.optInt(KEY_SOURCE_TYPE));
        model.setSubType(json.optInt(KEY_SUB_TYPE));
        model.setLayoutType(json.optInt(KEY_LAYOUT_TYPE));
        model.setUrl(json.optString(KEY_URL, null));
        model.setLandingPageUrl(json.optString(KEY_LANDING_PAGE_URL, null));
        model.setExtra((float) json.optDouble(KEY_EXTRA, 0));
        model.setShowIntervalMs(json.optInt(KEY_SHOW_INTERVAL_MS, -1));
        model.setClickMode(json.optInt(KEY_CLICK_MODE));
        JSONObject cache = json.optJSONObject(KEY_CACHE_CONFIG);
        if (cache != null) {
            model.setCacheConfig(new AdCacheConfig(cache));
        }
        model.setAccountConfig(new AccountConfig(json));
        model.setAdFeatureConfig(new AdFeatureConfig(json));
        model.setAdTrack(new AdSettings3(json));
        model.setMaterialConfigMap(new MaterialConfigMap(json));
        model.setRangeConfig(new RangeConfig(json));
        model.setSwitchConfig(new SwitchConfig(json));
        model.setVideoConfig(new VideoConfig2(json));
        model.setSdkConfig(new AdConfig2(json));
        model.setAdSettings(new AdSettings(json));
        // AdSettings2 reads the nested object that its writeTo writes, under the same key.
        model.setAdSettings2(new AdSettings2(json.optJSONObject(decrypt_string.decrypt(new int[]{9302, 50, 57, 33, 56, 58, 57, 55, 50, 9, 53, 57, 56, 48}))));
        model.setVideoModelHolder(new VideoModelHolder(json));
        model.setWebInterceptor(new WebInterceptor(json));
        model.setRenderInfo(new AdRenderInfo(json));
        model.setDisplayConfig(new DisplayConfig(json));
        model.setPlacementConfig(new PlacementConfig(json));
        model.setAdVideoInfo(AdVideoInfo.fromJson(json));
        model.setCreativeId(json.optString(KEY_CREATIVE_ID, null));
        model.setCodeId(json.optString(KEY_CODE_ID, null));
        model.setAppTitle(json.optString(KEY_APP_TITLE, null));
        model.setAdDescription(json.optString(KEY_DESCRIPTION, null));
        model.setAdSummary(json.optString(KEY_SUMMARY, null));
        model.setDeepLinkUrl(json.optString(KEY_DEEP_LINK_URL, null));
        model.setInteractionType(json.optInt(KEY_INTERACTION_TYPE));
        model.setShowTimeSec(json.optInt(KEY_SHOW_TIME_SEC));
        model.setEffective(json.optBoolean(KEY_EFFECTIVE, true));
        model.setRatioSettings(json.optString(KEY_RATIO_SETTINGS, null));
        model.setAdStyle(json.optInt(KEY_AD_STYLE));
        model.setVideoMode(json.optInt(KEY_VIDEO_MODE));
        model.setPriority(json.optInt(KEY_PRIORITY));
        model.setCacheMode(json.optInt(KEY_CACHE_MODE));
        model.getTrackConfig().setTrackJson(json.optString(KEY_TRACK_CONFIG, null));
        model.getTrackConfig().setType(json.optInt(KEY_TRACK_TYPE, 0));
        model.setChannel(json.optString(KEY_CHANNEL, null));
        model.setPackageName(json.optString(KEY_PACKAGE_NAME, null));
        model.setChainedReq(json.optString(KEY_CHAINED_REQ, null));
        model.setAppName(json.optString(KEY_APP_NAME, null));
        model.setLogExtra(json.optString(KEY_LOG_EXTRA, null));
        model.setRestricted(json.optBoolean(KEY_RESTRICTED));
        model.setTrackingInfo(AdTrackingInfo.fromJson(json.optJSONObject(KEY_TRACKING_INFO)));
        model.setRoomId(json.optString(KEY_ROOM_ID, null));
        model.setRequestId(json.optString(KEY_REQUEST_ID, null));
        model.setExtraData(json.optString(KEY_EXTRA_DATA, null));
        model.setPageAsset(json.optString(KEY_PAGE_ASSET, null));
        model.setPageKey(json.optString(KEY_PAGE_KEY, null));
        model.setAspectRatio((float) json.optDouble(KEY_ASPECT_RATIO, 0));
        model.setPrice(json.optString(KEY_PRICE, null));
        model.setRewardStyle(json.optInt(KEY_REWARD_STYLE));
        model.setAdId(json.optString(KEY_AD_ID, null));
        model.setExpireTime(json.optLong(KEY_EXPIRE_TIME));
        model.setRefTrackFlag(json.optInt(KEY_REF_TRACK_FLAG));
        model.setTimeoutSeconds(json.optInt(KEY_TIMEOUT_SECONDS));
        model.setKeyword(json.optString(KEY_KEYWORD, null));
        model.setNeedTrack(json.optBoolean(KEY_NEED_TRACK));
        model.setTimestamp(json.optLong(KEY_TIMESTAMP));
        model.setDeepLinkSign(json.optString(KEY_DEEP_LINK_SIGN, null));
        model.setTplKey(json.optString(KEY_TPL_KEY, null));
        model.setMergedRewards(json.optString(KEY_MERGED_REWARDS, null));
        model.setCacheSeconds(json.optInt(KEY_CACHE_SECONDS));
        model.setValidDuration(json.optLong(KEY_VALID_DURATION));
        model.setMaterialKey(json.optString(KEY_MATERIAL_KEY, null));
        model.setExtInfo(json.optString(KEY_EXT_INFO, null));
        model.setFromCache(json.optBoolean(KEY_FROM_CACHE));
        model.setLoadType(json.optInt(KEY_LOAD_TYPE));
        model.setRetryAdsJson(json.optString(KEY_RETRY_ADS, null));
        model.setRenderType(json.optInt(KEY_RENDER_TYPE));
        model.setCardConfig(new com.bytedance.sdk.openadsdk.core.oz.CardConfig(json));
        model.setButtonText(json.optString(KEY_BUTTON_TEXT, null));
        model.setAdListJson(json.optString(KEY_AD_LIST, null));
        model.setHp(json.optInt(KEY_HP));
        model.setRawJson(json);
        model.setAdLabel(json.optString(KEY_AD_LABEL, null));
        model.setRating(json.optInt(KEY_RATING));
        model.setScore(json.optDouble(KEY_SCORE, 0));
        model.setImageMode(json.optInt(KEY_IMAGE_MODE));
        model.setFeature(json.optString(KEY_FEATURE, null));
        model.setMaterialMeta(json.optString(KEY_MATERIAL_META, null));
        model.setRenderConfig(json.optJSONObject(KEY_RENDER_CONFIG));
        model.setDynamicConfig(json.optJSONObject(KEY_DYNAMIC_CONFIG));
        model.setCreativeInfo(json.optJSONObject(KEY_CREATIVE_INFO));
        JSONObject icon = json.optJSONObject(KEY_ICON);
        model.setIcon(icon == null ? null : new AdItem(icon));
        JSONObject endCardMode = json.optJSONObject(KEY_END_CARD_MODE);
        model.setEndCardMode(endCardMode == null ? null : new AdItem(endCardMode));
        model.setCacheScope(json.optInt(KEY_CACHE_SCOPE));
        model.setVast(json.optString(KEY_VAST, null));
        model.setMaxLogIndex(json.optLong(KEY_MAX_LOG_INDEX));
        model.setFeedExt(json.optJSONObject(KEY_FEED_EXT));
        model.setExtraReportType(json.optInt(KEY_EXTRA_REPORT_TYPE));
        model.setVisible(json.optBoolean(KEY_VISIBLE, true));
        JSONArray items = json.optJSONArray(KEY_ITEMS);
        if (items != null) {
            List<AdItem> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                list.add(new AdItem(items.optJSONObject(i)));
            }
            model.setItems(list);
        }
        // AdInfo reads the nested object that its writeTo writes, under the same key.
        JSONObject adInfo = json.optJSONObject(decrypt_string.decrypt(new int[]{0x515c, 0x38, 0x39, 0x39, 0x2c, 0x3, 0x30, 0x35, 0x32, 0x37}));
        model.setAdInfo(adInfo == null ? null : new AdInfo(adInfo));
        model.setInteractionCode(json.optInt(KEY_INTERACTION_CODE));
        model.setCardHeight(json.optInt(KEY_CARD_HEIGHT));
        model.setShakeThreshold(json.optInt(KEY_SHAKE_THRESHOLD));
        model.setResource(ResourceInfo.fromJson(json.optJSONObject(KEY_RESOURCE_INFO)));
        JSONObject template = json.optJSONObject(KEY_DYNAMIC_TEMPLATE);
        model.setDynamicTemplate(template == null ? null : new DynamicTemplate(template));
        model.setAdResponse(AdResponse.parse(json.optJSONObject(KEY_AD_RESPONSE)));
        model.setCreativeType(json.optBoolean(KEY_CREATIVE_TYPE));
        model.setPageCacheKey(json.optString(KEY_PAGE_CACHE_KEY, null));
        JSONObject extraParams = json.optJSONObject(KEY_EXTRA_PARAMS);
        if (extraParams != null) {
            Map<String, Object> params = new HashMap<>();
            for (Iterator<String> keys = extraParams.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, extraParams.opt(key));
            }
            model.setExtraParams(params);
        }
        model.setJsonDetail(json.optJSONObject(KEY_DETAIL));
        model.setReportInfo(ReportInfo.fromJson(json.optJSONObject(KEY_REPORT_INFO)));
        JSONObject click = json.optJSONObject(KEY_CLICK_INFO);
        model.setClickInfo(click == null ? null : ReportInfo2.fromJson(click));
        JSONObject video = json.optJSONObject(KEY_VIDEO_INFO);
        model.setVideoInfo(video == null ? null : AdVideoInfo2.fromJson(video));
        if (json.has(KEY_STYLE)) {
            model.setAdDetails(new AdModel.AdDetails(json.optString(KEY_STYLE)));
        }
        JSONObject download = json.optJSONObject(KEY_DOWNLOAD);
        if (download != null) {
            model.setDownloadInfo(new AdModel.DownloadInfo(download.optString(KEY_URL, null),
                    download.optInt(KEY_DOWNLOAD_TYPE), download.optString(KEY_DOWNLOAD_LINK, null)));
        }
        return model;
    }
}
