/*
 * Mutable holder for one ad request's parameters: callers set fields one at a time and the request
 * code reads them back through the getters. Every field starts at zero, false or null except mode,
 * which starts at RequestType.DEFAULT. The setters store the objects they are given (JSON values,
 * lists, maps) by plain assignment, so later changes by the caller show through the getters. Some
 * setters derive values: setConfig also fills level, setEnabled turns a boolean into 0 or 1, and
 * setCode boxes its argument.
 */
package com.qq.e.comm.plugin.request;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoginType;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdParams {
    private String appName;
    /**
     * Set only through setConfig, which keeps level equal to this config's id.
     */
    private AdType config;
    /**
     * Boxed, so getCode returns null until setCode has been called; readers must allow for null
     * before unboxing.
     */
    private Integer code;
    private LoginType loginType;
    /**
     * Starts at DEFAULT and never becomes null, because setMode ignores null.
     */
    private RequestType mode = RequestType.DEFAULT;
    private JSONObject extras;
    private List<String> tags;
    private int limit;
    private String targetUrl;
    private boolean rewarded;
    private int position;
    private JSONArray items;
    private String title;
    /**
     * The host's extra request values (its flag, scene, extra data and splash parameter) that the
     * request body carries; null unless set.
     */
    private String extFlag;
    private String sceneId;
    private String adExtra;
    private String splashParam;
    private JSONObject extraData;
    private int volume;
    private int height;
    private String url;
    private JSONObject payload;
    private int width;
    private String iconUrl;
    private int duration;
    private int style;
    /**
     * Holds 1 or 0 once setEnabled has run, and 0 before that.
     */
    private int enabled;
    private String signature;
    private String token;
    private String packageName;
    private String sessionId;
    private boolean skippable;
    private String description;
    private int slotCount;
    private int flags;
    private int adCount;
    /**
     * Copied from config.getId() in setConfig; it does not follow later changes inside the same
     * config object.
     */
    private int level;
    private int batchSize;
    private int retryCount;
    private int offset;
    /**
     * Filled by setHeaders with an unchecked raw map.
     */
    private Map<String, String> headers;
    /** The request goes to the direct address (the loader's URL choice); no caller sets it yet. */
    private boolean direct;
    /** 1 keeps a splash request out of the per-ad load events; no caller sets it yet. */
    private int reportMode;
    /** Load events are sent a second time under the extra report ids; no caller sets it yet. */
    private boolean extraReport;
    /** How the request was made: 1 for a hybrid page's own reward ad (rewardvideo2.RewardVideoHandler). */
    private int requestMode;
    /** The page's server data and extra data for the request. */
    private String serverData;
    private String extData;

    public int getAdCount() {
        return adCount;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public int getEnabled() {
        return enabled;
    }

    public JSONArray getItems() {
        return items;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getDescription() {
        return description;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean isSkippable() {
        return skippable;
    }

    /**
     * True only for a non-null, non-empty url; a url made only of spaces still counts.
     */
    public boolean hasUrl() {
        return !TextUtils.isEmpty(url);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * Calls config.getId() before storing, so a null config throws NullPointerException and
     * changes neither field. Example: a config whose id is 2 leaves getLevel() at 2.
     */
    public void setConfig(AdType config) {
        this.level = config.getId();
        this.config = config;
    }

    /**
     * A null argument leaves the current mode unchanged, so DEFAULT or the last non-null value
     * stays.
     */
    public void setMode(RequestType mode) {
        if (mode != null) {
            this.mode = mode;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the caller's list itself, so entries the caller adds later are seen by getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * The raw Map goes into the Map<String, String> field without any check on entry types, so a
     * non-string key or value shows up only when a reader takes it out as a String.
     */
    public void setHeaders(Map map) {
        try {
            this.headers = map;
        } catch (Exception e) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{29021, 57, 56, 43, 24, 37, 41}), decrypt_string.decrypt(new int[]{10324, 55, 53, 39, 32, 116, 49, 44, 55, 49, 36, 32, 61, 59, 58}), e);
        }
    }

    public void setItems(JSONArray jsonArray) {
        this.items = jsonArray;
    }

    public void setPayload(JSONObject jsonObject) {
        this.payload = jsonObject;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public AdType getConfig() {
        return config;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtraData(JSONObject jsonObject) {
        this.extraData = jsonObject;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setExtras(JSONObject jsonObject) {
        this.extras = jsonObject;
    }

    /**
     * Stored as an int, so getEnabled returns 1 for true and 0 for false.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled ? 1 : 0;
    }

    public int getHeight() {
        return height;
    }

    public void setFlags(int i) {
        this.flags = i;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getDuration() {
        return duration;
    }

    public void setStyle(int i) {
        this.style = i;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public RequestType getMode() {
        return mode;
    }

    /**
     * Boxes the int, after which getCode is never null again.
     */
    public void setCode(int i) {
        this.code = Integer.valueOf(i);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    public void setBatchSize(int i) {
        this.batchSize = i;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFlags() {
        return flags;
    }

    public void setLimit(int i) {
        this.limit = i;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getExtFlag() {
        return extFlag;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getAdExtra() {
        return adExtra;
    }

    public String getSplashParam() {
        return splashParam;
    }

    public String getTitle() {
        return title;
    }

    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public String getToken() {
        return token;
    }

    public void setVolume(int i) {
        this.volume = i;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSlotCount(int i) {
        this.slotCount = i;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public int getStyle() {
        return style;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Null means setCode was never called; 0 is a real code that was set.
     */
    public Integer getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getLimit() {
        return limit;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Zero until setConfig runs; there is no setter of its own.
     */
    public int getLevel() {
        return level;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isDirect() {
        return direct;
    }

    public int getReportMode() {
        return reportMode;
    }

    public boolean needsExtraReport() {
        return extraReport;
    }

    /**
     * Plain store with no range check; any int is kept as given.
     */
    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public void setServerData(String serverData) {
        this.serverData = serverData;
    }

    public String getServerData() {
        return serverData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getExtData() {
        return extData;
    }
}
