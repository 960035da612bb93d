package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The ad SDK's settings switches, as one JSON object from the settings server. {@link #update}
 * keeps the latest answer, and writes it to a named store for the next start (the store reaches its
 * provider by a hidden address, so nothing is read back from it); each getter reads its own key and
 * falls back to its default while no answer holds it. The keys are plain names.
 */
public final class SdkSettings {
    static final String STORE = "ad_sdk_settings";
    static final String KEY_CONFIG = "config";
    public static final String KEY_DAILY_LIMIT = "daily_limit";
    public static final String KEY_AUDIO_FOCUS = "audio_focus";
    public static final String KEY_USER_AGENT_PREFIX = "user_agent_prefix";
    public static final String KEY_RUN_ON_CURRENT_THREAD = "run_on_current_thread";
    /** Followed by the template's type: the template of that type, as AdTemplate's JSON. */
    public static final String KEY_TEMPLATE_PREFIX = "template_";

    private static volatile SdkSettings instance;
    private volatile JSONObject config;

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        if (instance == null) {
            synchronized (SdkSettings.class) {
                if (instance == null) {
                    instance = new SdkSettings();
                }
            }
        }
        return instance;
    }

    private KeyValueStore store() {
        return CacheFactory.get(STORE);
    }

    /** Keeps a settings answer; a null one changes nothing. */
    public void update(JSONObject answer) {
        if (answer == null) {
            return;
        }
        config = answer;
        store().putString(KEY_CONFIG, answer.toString());
    }

    /** Whether a settings answer has been loaded, received now or kept from before. */
    public boolean isReady() {
        return getConfig() != null;
    }

    /** The whole settings answer, or null while none has been received. */
    public JSONObject getConfig() {
        if (config == null) {
            String stored = store().getString(KEY_CONFIG, null);
            if (stored != null) {
                try {
                    config = new JSONObject(stored);
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return config;
    }

    /** The most events of one name reported a day; 0 or less sets no limit. */
    public int getDailyLimit() {
        JSONObject json = getConfig();
        return json == null ? 0 : json.optInt(KEY_DAILY_LIMIT, 0);
    }

    public static final String KEY_CARD_DAILY_LIMIT = "card_daily_limit";

    /** How many times a day an ad's card (core.oz.CardConfig) may show; 0 or less blocks it. */
    public int getCardDailyLimit() {
        JSONObject json = getConfig();
        return json == null ? 0 : json.optInt(KEY_CARD_DAILY_LIMIT, 0);
    }

    public static final String KEY_TITLE_FIRST = "title_first";
    public static final String KEY_CLICK_AREA_MODES = "click_area_modes";

    /** Whether an express ad's title (and not its app name or source) leads its title and description. */
    public boolean isTitleFirst() {
        JSONObject json = getConfig();
        return json != null && json.optBoolean(KEY_TITLE_FIRST, false);
    }

    /** For an express ad's render type, 1 when its creative views also take clicks; 0 when the settings give none. */
    public int getClickAreaMode(int renderType) {
        JSONObject json = getConfig();
        JSONObject modes = json == null ? null : json.optJSONObject(KEY_CLICK_AREA_MODES);
        return modes == null ? 0 : modes.optInt(String.valueOf(renderType), 0);
    }

    /** Under it, per template key, the templates that the settings give, as id/version objects. */
    public static final String KEY_TEMPLATES = "templates";

    /** The templates that the settings list under key, or null while they give none. */
    public JSONArray getTemplates(String key) {
        JSONObject json = getConfig();
        JSONObject templates = json == null ? null : json.optJSONObject(KEY_TEMPLATES);
        return templates == null || key == null ? null : templates.optJSONArray(key);
    }

    /** The settings answer as raw ad data (its nested group's page address); null before an answer. */
    public com.bytedance.sdk.openadsdk.core.settings2.RawAdData getRawAdData() {
        JSONObject json = getConfig();
        return json == null ? null : com.bytedance.sdk.openadsdk.core.settings2.RawAdData.fromJson(json);
    }

    /** The seconds a video's controls stay after a change (player types 1, 2, 5); per ad type, the ms (type 3). */
    public static final String KEY_CONTROLS_HIDE_SECONDS = "controls_hide_seconds";
    public static final String KEY_CONTROLS_HIDE_DELAY = "controls_hide_delay";
    /** The live player's config. */
    public static final String KEY_LIVE_PLAYER_CONFIG = "live_player_config";

    public int getControlsHideSeconds() {
        JSONObject json = getConfig();
        return json == null ? 3 : json.optInt(KEY_CONTROLS_HIDE_SECONDS, 3);
    }

    public int getControlsHideDelay(String adType) {
        JSONObject json = getConfig();
        JSONObject delays = json == null ? null : json.optJSONObject(KEY_CONTROLS_HIDE_DELAY);
        return delays == null ? 3000 : delays.optInt(adType, 3000);
    }

    public JSONObject getLivePlayerConfig() {
        JSONObject json = getConfig();
        return json == null ? null : json.optJSONObject(KEY_LIVE_PLAYER_CONFIG);
    }

    /** Under it, the motion sensor's trigger thresholds (shake and twist). */
    public static final String KEY_MOTION_CONFIG = "motion_config";

    public JSONObject getMotionConfig() {
        JSONObject json = getConfig();
        return json == null ? null : json.optJSONObject(KEY_MOTION_CONFIG);
    }

    /** The event log's upload: its timeout (ms), its batch size and whether armor encryption is on; plain keys. */
    public static final String KEY_UPLOAD_TIMEOUT = "upload_timeout";
    public static final String KEY_UPLOAD_BATCH_SIZE = "upload_batch_size";
    public static final String KEY_ARMOR_ENCRYPT = "armor_encrypt";

    /** -1 while unset. */
    public long getUploadTimeout() {
        JSONObject json = getConfig();
        return json == null ? -1 : json.optLong(KEY_UPLOAD_TIMEOUT, -1);
    }

    /** -1 while unset. */
    public int getUploadBatchSize() {
        JSONObject json = getConfig();
        return json == null ? -1 : json.optInt(KEY_UPLOAD_BATCH_SIZE, -1);
    }

    public boolean isArmorEncryptEnabled() {
        JSONObject json = getConfig();
        return json != null && json.optBoolean(KEY_ARMOR_ENCRYPT);
    }

    /** The event log's queue bounds and switches (core.t.EventLog); plain keys. */
    public static final String KEY_EVENT_QUEUE_MAX = "event_queue_max";
    public static final String KEY_EVENT_QUEUE_MIN = "event_queue_min";
    public static final String KEY_EVENT_LOG_ENABLED = "event_log_enabled";
    public static final String KEY_EVENT_CATEGORY_ENABLED = "event_category_enabled";
    public static final String KEY_EVENT_LOG_LIMITED = "event_log_limited";

    /** The largest batch of the event log's queue; 0 while unset. */
    public int getEventQueueMax() {
        JSONObject json = getConfig();
        return json == null ? 0 : json.optInt(KEY_EVENT_QUEUE_MAX);
    }

    /** The smallest batch of the event log's main queue; 0 while unset. */
    public int getEventQueueMin() {
        JSONObject json = getConfig();
        return json == null ? 0 : json.optInt(KEY_EVENT_QUEUE_MIN);
    }

    /** Whether the event log's channel dispatches. */
    public boolean isEventLogEnabled() {
        JSONObject json = getConfig();
        return json != null && json.optBoolean(KEY_EVENT_LOG_ENABLED);
    }

    /** Whether events carry their category (and the event log's network manager counts as enabled). */
    public boolean isEventCategoryEnabled() {
        JSONObject json = getConfig();
        return json != null && json.optBoolean(KEY_EVENT_CATEGORY_ENABLED);
    }

    /** Limited: only the few always-kept event names are logged, and the SDK's reports are dropped. */
    public boolean isEventLogLimited() {
        JSONObject json = getConfig();
        return json != null && json.optBoolean(KEY_EVENT_LOG_LIMITED);
    }

    /** Under it, each event's share (0 to 1) that is logged; an event not named is always logged. */
    public static final String KEY_SAMPLE_RATES = "sample_rates";

    public JSONObject getSampleRates() {
        JSONObject json = getConfig();
        return json == null ? null : json.optJSONObject(KEY_SAMPLE_RATES);
    }

    /** Under it, the app schemes whose presence the device report tells. */
    public static final String KEY_SCHEMES = "schemes";

    /** The app schemes that the settings list, or null while they give none. */
    public Set<String> getSchemes() {
        JSONObject json = getConfig();
        JSONArray list = json == null ? null : json.optJSONArray(KEY_SCHEMES);
        if (list == null) {
            return null;
        }
        Set<String> schemes = new LinkedHashSet<>();
        for (int i = 0; i < list.length(); i++) {
            schemes.add(list.optString(i));
        }
        return schemes;
    }

    /** Set to 1 where the IP collection follows the collect rules (AdSdkManager.getCollectRules). */
    public static final String KEY_COLLECT_RULE_ENABLED = "collect_rule_enabled";

    public boolean isCollectRuleEnabled() {
        JSONObject json = getConfig();
        return json != null && json.optInt(KEY_COLLECT_RULE_ENABLED, 0) == 1;
    }

    /** Plain keys of the settings that AdPolicy reads; each getter falls back while they say nothing. */
    public static final String KEY_PACKAGE_CHECK = "package_check";
    public static final String KEY_BROWSER_QUERY = "browser_query";
    public static final String KEY_DEEPLINK_MODE = "deeplink_mode";
    public static final String KEY_SPLASH_BLOCKED = "splash_blocked";
    public static final String KEY_OPEN_URLS = "open_urls";
    public static final String KEY_MAX_OPEN_COUNT = "max_open_count";
    public static final String KEY_PERMISSION_POLICY = "permission_policy";
    public static final String KEY_USER_AGENT_DOMAIN = "user_agent_domain";
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_STATS_DOMAIN = "stats_domain";
    public static final String KEY_LEGACY_INTENT = "legacy_intent";
    public static final String KEY_TRUSTED_PATTERN = "trusted_pattern";
    public static final String KEY_ALLOWED_SCHEMES = "allowed_schemes";

    private int intValue(String key, int fallback) {
        JSONObject json = getConfig();
        return json == null ? fallback : json.optInt(key, fallback);
    }

    private String text(String key) {
        JSONObject json = getConfig();
        return json == null ? null : json.optString(key, null);
    }

    private List<String> list(String key) {
        JSONObject json = getConfig();
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.optString(i));
        }
        return values;
    }

    /** Whether an app's presence may be checked by its package where the query permission is missing. */
    public boolean isPackageCheckEnabled() {
        return intValue(KEY_PACKAGE_CHECK, 0) == 1;
    }

    /** Whether the installed browsers may be queried. */
    public boolean isBrowserQueryEnabled() {
        return intValue(KEY_BROWSER_QUERY, 0) == 1;
    }

    /** How the deep-link type of an ad is chosen (-1 from its video and style); 0 by default. */
    public int getDeeplinkMode() {
        return intValue(KEY_DEEPLINK_MODE, 0);
    }

    /** Whether app links are not to be resolved at the splash start. */
    public boolean isSplashBlocked() {
        return intValue(KEY_SPLASH_BLOCKED, 0) == 1;
    }

    /** The app links to resolve at start, or null while the settings give none. */
    public List<String> getOpenUrls() {
        return list(KEY_OPEN_URLS);
    }

    /** The most app links resolved at start. */
    public int getMaxOpenCount() {
        return intValue(KEY_MAX_OPEN_COUNT, 0);
    }

    /** The network rule for downloads of a click type (1 Wi-Fi, 2 any, 3 none, 5 Wi-Fi or mobile); 0 sets none. */
    public int getPermissionPolicy(int clickType) {
        JSONObject json = getConfig();
        JSONObject policies = json == null ? null : json.optJSONObject(KEY_PERMISSION_POLICY);
        return policies == null ? 0 : policies.optInt(String.valueOf(clickType), 0);
    }

    public static final String KEY_SHOW_COUNTS = "show_counts";

    /** The show count setting of a click type (a splash ad's show report carries it); 0 while unset. */
    public int getCount(int clickType) {
        JSONObject json = getConfig();
        JSONObject counts = json == null ? null : json.optJSONObject(KEY_SHOW_COUNTS);
        return counts == null ? 0 : counts.optInt(String.valueOf(clickType), 0);
    }

    public static final String KEY_MUTED_TYPES = "voice_muted_types";

    /** Whether the videos of ads of a click type play muted (the click types listed); false while unset. */
    public boolean isVoiceMuted(int clickType) {
        return isListed(KEY_MUTED_TYPES, String.valueOf(clickType));
    }

    public static final String KEY_ENABLED_TYPES = "enabled_types";

    /** Whether the settings turn on a type of report or ad (a click type or a named switch); off by default. */
    public boolean isEnabled(String key) {
        JSONObject json = getConfig();
        JSONObject types = json == null ? null : json.optJSONObject(KEY_ENABLED_TYPES);
        return types != null && types.optInt(key, 0) == 1;
    }

    public static final String KEY_NETWORK_KEY = "use_network_key";

    /** Whether the device upload keeps the preload location of the network under the network's own name (named switch {@code use_network_key}). */
    public boolean shouldUseNetworkKey() {
        return isEnabled(KEY_NETWORK_KEY);
    }

    public static final String KEY_LIVE_ENABLED = "live_enabled";
    public static final String KEY_LIVE_FEATURE = "live_feature";

    /** Whether the settings turn the live plugin on (the named switch {@code live_enabled}). */
    public boolean isEnabled() {
        return isEnabled(KEY_LIVE_ENABLED);
    }

    /** The settings answer's result (status, code, message, data); null while none was received. */
    public com.bytedance.sdk.openadsdk.core.settings2.ApiResult getApiResult() {
        JSONObject json = getConfig();
        return json == null ? null : com.bytedance.sdk.openadsdk.core.settings2.ApiResult.fromJson(json);
    }

    /** The live plugin's feature switch (the named switch {@code live_feature}); null while no settings answer was received. */
    public com.bytedance.sdk.openadsdk.core.config.FeatureSwitch getFeatureSwitch() {
        return getConfig() == null ? null : new com.bytedance.sdk.openadsdk.core.config.FeatureSwitch(isEnabled(KEY_LIVE_FEATURE));
    }

    public static final String KEY_MODEL_CONFIG_ENABLED = "model_config_enabled";
    public static final String KEY_MODEL_CONFIG_PID = "model_config_pid";
    public static final String KEY_MODEL_CONFIG_REQUEST_PID = "model_config_request_pid";
    public static final String KEY_MODEL_CONFIG_FLAGS = "model_config_flags";

    /** Whether the model config is loaded at all (the named switch {@code model_config_enabled}). */
    public boolean isModelConfigEnabled() {
        return intValue(KEY_MODEL_CONFIG_ENABLED, 0) == 1;
    }

    /** The key the model config is kept under once fetched. */
    public String getModelConfigPid() {
        return text(KEY_MODEL_CONFIG_PID);
    }

    /** The address the model config is fetched from. */
    public String getModelConfigRequestPid() {
        return text(KEY_MODEL_CONFIG_REQUEST_PID);
    }

    /** How the model config loads: bit 2 in the background, else on the caller's thread. */
    public int getModelConfigFlags() {
        return intValue(KEY_MODEL_CONFIG_FLAGS, 0);
    }

    public static final String KEY_APP_LIST_UPLOAD = "app_list_upload";

    /** Whether the installed apps are to be listed for the app-list report. */
    public boolean isAppListUploadEnabled() {
        return intValue(KEY_APP_LIST_UPLOAD, 0) == 1;
    }

    public static final String KEY_CONFIG_KEY = "config_key";

    /** The value that the landing page's injected script template is filled with; null while the settings give none. */
    public String getConfigKey() {
        return text(KEY_CONFIG_KEY);
    }

    /** The host that the user-agent requests go to. */
    public String getUserAgentSetting() {
        return text(KEY_USER_AGENT_DOMAIN);
    }

    /** The host of the SDK's API requests. */
    public String getDomainSetting() {
        return text(KEY_DOMAIN);
    }

    /** The host of the stats requests. */
    public String getStatsDomain() {
        return text(KEY_STATS_DOMAIN);
    }

    /** Whether an ad goes to a page in the intent itself rather than by a stored key. */
    public boolean isLegacyIntentEnabled() {
        return intValue(KEY_LEGACY_INTENT, 0) == 1;
    }

    /** The text in which the trusted hosts' pattern is looked for; null while the settings give none. */
    public String getTrustedPatternSource() {
        return text(KEY_TRUSTED_PATTERN);
    }

    /** Whether a link of the scheme may start its app in a new task. */
    public boolean isSchemeAllowed(String scheme) {
        List<String> schemes = list(KEY_ALLOWED_SCHEMES);
        return scheme != null && schemes != null && schemes.contains(scheme);
    }

    public static final String KEY_STORAGE_TYPE = "storage_type";

    /** Where the video cache lives: 1 (the default) the app's internal cache, else the external one. */
    public int getStorageType() {
        return intValue(KEY_STORAGE_TYPE, 1);
    }

    /** Set to 1 where the settings send the SDK's requests to an endpoint of their own. */
    public static final String KEY_CUSTOM_ENDPOINT = "custom_endpoint";

    /** Whether the SDK's requests go to its default endpoint; so while the settings say nothing. */
    public boolean isDefaultEndpoint() {
        JSONObject json = getConfig();
        return json == null || json.optInt(KEY_CUSTOM_ENDPOINT, 0) != 1;
    }

    public boolean isAudioFocusEnabled() {
        JSONObject json = getConfig();
        return json != null && json.optInt(KEY_AUDIO_FOCUS, 0) == 1;
    }

    /** What the SDK's requests put before a user agent; null while the settings give none. */
    public String getUserAgentPrefix() {
        JSONObject json = getConfig();
        return json == null ? null : json.optString(KEY_USER_AGENT_PREFIX, null);
    }

    /** Whether work meant for the main thread runs on the calling thread instead. */
    public boolean shouldRunOnCurrentThread() {
        JSONObject json = getConfig();
        return json != null && json.optInt(KEY_RUN_ON_CURRENT_THREAD, 0) == 1;
    }

    /** The template of type that the settings give (2: the ugeno templates' resources), or null. */
    public AdTemplate getConfig(int type) {
        JSONObject json = getConfig();
        return json == null ? null : AdTemplate.fromJson(json.optJSONObject(KEY_TEMPLATE_PREFIX + type));
    }

    public static final String KEY_REFRESH_CONFIG = "refresh_config";
    public static final String KEY_BID_ENABLED = "bid_enabled";
    public static final String KEY_PRELOAD_BLOCKED = "preload_blocked";
    public static final String KEY_VIDEO_PRELOAD = "video_preload";

    /** The refresh timing's intervals, or null while the settings give none. */
    public JSONObject getRefreshConfig() {
        JSONObject json = getConfig();
        return json == null ? null : json.optJSONObject(KEY_REFRESH_CONFIG);
    }

    /** Whether ads are requested for bidding; off while the settings say nothing. */
    public boolean isBidEnabled() {
        JSONObject json = getConfig();
        return json != null && json.optInt(KEY_BID_ENABLED, 0) == 1;
    }

    /** Whether an ad under key may be preloaded: unless the settings list key as blocked. */
    public boolean isPreloadAllowed(String key) {
        List<String> blocked = list(KEY_PRELOAD_BLOCKED);
        return blocked == null || !blocked.contains(key);
    }

    /** Whether an ad's video may be preloaded; on while the settings say nothing. */
    public boolean isVideoPreloadEnabled() {
        JSONObject json = getConfig();
        return json == null || json.optInt(KEY_VIDEO_PRELOAD, 1) == 1;
    }

    public static final String KEY_MAX_PRELOAD_CACHE_COUNT = "max_preload_cache_count";

    /** How many preloaded files the preload cache keeps; 10 while the settings say nothing. */
    public int getMaxPreloadCacheCount() {
        return intValue(KEY_MAX_PRELOAD_CACHE_COUNT, 10);
    }

    public static final String KEY_SEND_PERMITTED = "send_permitted";
    public static final String KEY_SEND_CONSENTED = "send_consented";

    /** Whether an event request's body may go through the response parser (EventRetrySender); off by default. */
    public boolean isSendPermitted() {
        return intValue(KEY_SEND_PERMITTED, 0) == 1;
    }

    /** The same for the requests that wait on the user's consent; off by default. */
    public boolean isSendConsented() {
        return intValue(KEY_SEND_CONSENTED, 0) == 1;
    }

    public static final String KEY_SLOT_FETCH_INTERVALS = "slot_fetch_intervals";

    /** The least time (ms) between two fetches of a slot's cached ad, by slot id; 0 (none) while unset. */
    public long getLong(String slotId) {
        JSONObject json = getConfig();
        JSONObject intervals = json == null ? null : json.optJSONObject(KEY_SLOT_FETCH_INTERVALS);
        return intervals == null || slotId == null ? 0L : intervals.optLong(slotId, 0L);
    }

    public static final String KEY_SPLASH_LOAD_TYPES = "splash_load_types";

    /** A slot's splash load type (4: an image splash is served without downloading its image), by slot id; 0 while unset. */
    public int getSplashLoadType(int slotId) {
        JSONObject json = getConfig();
        JSONObject types = json == null ? null : json.optJSONObject(KEY_SPLASH_LOAD_TYPES);
        return types == null ? 0 : types.optInt(String.valueOf(slotId), 0);
    }

    public static final String KEY_WIFI_ONLY_SLOTS = "wifi_only_slots";

    /** Whether a slot's video splash may be downloaded on Wi-Fi only (the slot ids listed); false while unset. */
    public boolean isWifiOnly(String slotId) {
        return isListed(KEY_WIFI_ONLY_SLOTS, slotId);
    }

    public static final String KEY_REWARD_CACHE_SLOTS = "reward_cache_slots";
    public static final String KEY_PRELOAD_SLOTS = "preload_slots";

    /** Whether a reward or full-screen slot's ads are cached ahead and merged (the slot ids listed); false while unset. */
    public boolean isRewardEnabled(String slotId) {
        return isListed(KEY_REWARD_CACHE_SLOTS, slotId);
    }

    /** Whether a slot's ads are asked for ahead, as session version 2 (the slot ids listed); false while unset. */
    public boolean isPreloadEnabled(String slotId) {
        return isListed(KEY_PRELOAD_SLOTS, slotId);
    }

    private boolean isListed(String key, String slotId) {
        JSONObject json = getConfig();
        org.json.JSONArray slots = json == null ? null : json.optJSONArray(key);
        if (slots == null || slotId == null) {
            return false;
        }
        for (int i = 0; i < slots.length(); i++) {
            if (slotId.equals(slots.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public static final String KEY_CRASH_FLAGS = "crash_flags";
    public static final String KEY_CRASH_CONFIG_UPLOAD = "crash_config_upload";

    /** The crash monitor's switch bits (i.u: 8 turns it off, 2 its crash listener, 1 its sampled flush); 0 while unset. */
    public int getCrashFlags() {
        JSONObject json = getConfig();
        return json == null ? 0 : json.optInt(KEY_CRASH_FLAGS, 0);
    }

    /** Whether the crash monitor asks for its config when its status check fails; off while unset. */
    public boolean isCrashConfigUpload() {
        JSONObject json = getConfig();
        return json != null && json.optBoolean(KEY_CRASH_CONFIG_UPLOAD);
    }

    /**
     * The app material of a download ad (its app's name, developer, permissions, download page), as
     * the ad carries it (its JSON as the answer gave it, else as it writes itself); null without an
     * ad. The key is the ad's download address or app name.
     */
    public com.bytedance.sdk.openadsdk.core.settings2.AdMaterialInfo getMaterialInfo(
            com.bytedance.sdk.openadsdk.core.settings2.AdModel ad, String key) {
        return ad == null ? null : new com.bytedance.sdk.openadsdk.core.settings2.AdMaterialInfo(ad.getRawJson() != null ? ad.getRawJson() : ad.toJson());
    }
}
