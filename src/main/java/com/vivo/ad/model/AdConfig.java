/*
 * Holds one ad configuration parsed from a JSONObject. The constructor reads the object field by
 * field, each under a key decoded at run time by decrypt_string, and turns nested objects and
 * arrays into model objects, lists and maps. The rest of the class is read-only access: plain
 * getters, and boolean checks that compare a stored int with 1, 0 or 2. The ad scene passed to the
 * constructor changes two things: the default show duration and whether shakeConfig is built.
 * applySceneConfig uses a scene value again later, to push one of two stored values into
 * AdConfigManager. Some parsed values are forwarded to shared managers during construction, so the
 * order of the reads matters.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.DownloadCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable with no serialVersionUID declared, so the JVM derives one from the class shape and
 * adding, removing or retyping a field changes it.
 */
public class AdConfig implements Serializable {
   private int adType;
   private int displayType;
   private int retryCount;
   private int clickArea;
   private int timeout;
   private int cacheTimeout;
   private int minInterval;
   private int position;
   private int maxShowCount;
   private int closeDelay;
   private int showEventId;
   private int preload;
   private int reportDelay;
   private int refreshInterval;
   private int orientation;
   private int layoutType;
   private int cornerRadius;
   private int format;
   private int fallbackType;
   private int limitType;
   /**
    * Never null after construction, and it holds one default item whenever the source array is
    * missing or empty.
    */
   private List<AdItem2> sizeList;
   private int templateType;
   private int showDuration;
   private int feedCount;
   private int retryInterval;
   private int adCount;
   private String appId;
   private long cacheDuration;
   private int orderType;
   private int priority;
   private int maxPlayTime;
   private int cookieAccess;
   private int playDuration;
   private int sortIndex;
   private int bannerStyle;
   private int interactive;
   private int closeable;
   private int coverRatio;
   private int loopCount;
   private int loadTimeout;
   private int maxRetry;
   private int retryLimit;
   /**
    * Null when its sub-object is absent; nativeConfig, layoutConfig, videoConfig, recommendConfig,
    * videoInfo and feedbackConfig follow the same rule.
    */
   private ResultInfo advertiserConfig;
   /**
    * Null when the source array is missing or empty; otherwise it holds one entry per element that
    * parsed.
    */
   private List<KeyValueInfo> materials;
   private int styleType;
   private int platform;
   private AdImageConfig nativeConfig;
   /**
    * Allocated only for a non-empty source array and keyed by an int read from each element, so
    * callers must expect null.
    */
   private HashMap<Integer, AdImageConfig> buttonMap;
   private int skippable;
   /**
    * Both maps come from JSON text through JsonUtil.toMap. parsedExtras stays null when its text
    * is absent or empty, while extras is always replaced by an empty map in that case.
    */
   private Map<String, Object> parsedExtras;
   private Map<String, Object> extras;
   private int stageType;
   private int repeatable;
   private int cacheCount;
   private int countdownSeconds;
   private int tabIndex;
   private Padding layoutConfig;
   private int sortOrder;
   private int renderType;
   private int autoReplay;
   private int posterType;
   private int fullScreenMode;
   private int requestTimeout;
   private int socketTimeout;
   private int expireTime;
   /**
    * Allocated unconditionally in the constructor and keyed by each card's getKind(), so it is
    * never null.
    */
   private HashMap<Integer, MaterialInfo> endCardMap;
   private String title;
   private String description;
   private int reloadCount;
   private String targetUrl;
   private ShowConfig videoConfig;
   private ActionInfo recommendConfig;
   private String appPackage;
   /**
    * Non-null whenever the source array is present, even if that array is empty; getDisplayLimit
    * reads from it.
    */
   private HashMap<Integer, DisplayLimit> actionMap;
   private int imageSize;
   private int countdownTime;
   private int animType;
   private int playMode;
   private List<ListItem> buttons;
   private int flowType;
   private int bannerMode;
   private int extraFlag;
   private int gridColumns;
   private int exposureType;
   private int splashDelay;
   private int bidFloor;
   private int tabIndexExtra;
   /**
    * Only built for ad scene 9 and null for every other scene.
    */
   private AdMaterialWrapper shakeConfig;
   /**
    * Boxed so that a missing or JSON-null value can be kept as null instead of being coerced to a
    * number.
    */
   private Integer styleId;
   private IntRange videoInfo;
   private AdMaterialBundle feedbackConfig;
   /**
    * These initialisers are overwritten in the constructor, which reads all three with a default
    * of 0.
    */
   private int videoAutoPlay = 0;
   private int reportType = 0;
   private int autoClose = 0;

   public int getRefreshInterval() {
      return this.refreshInterval;
   }

   /**
    * True only for exactly 1; the field defaults to 0 when its key is absent.
    */
   public boolean isFullScreenMode() {
      return this.fullScreenMode == 1;
   }

   public int getMinInterval() {
      return this.minInterval;
   }

   /**
    * Compares displayType with 2. The field defaults to 0, so both this and isStandardDisplay are
    * false when the key is absent, and any value other than 1 or 2 also makes both false.
    */
   public boolean isSplashType() {
      return this.displayType == 2;
   }

   public int getCacheTimeout() {
      return this.cacheTimeout;
   }

   /**
    * closeable defaults to 0, so this is false unless the JSON sets it to 1.
    */
   public boolean isCloseable() {
      return this.closeable == 1;
   }

   public int getLoadTimeout() {
      return this.loadTimeout;
   }

   /**
    * adType defaults to 0, so this is false unless the JSON sets it to 1.
    */
   public boolean isVideoAd() {
      return this.adType == 1;
   }

   public int getFeedCount() {
      return this.feedCount;
   }

   /**
    * Any non-zero value counts. The constructor's default is 1, so this is true when the key is
    * absent.
    */
   public boolean hasExtraFlag() {
      return this.extraFlag != 0;
   }

   /**
    * Looks up one decoded key in parsedExtras and returns the value only if it is a String. A
    * missing map, a missing key or a non-String value all fall through to a fixed decoded
    * fallback, so this never returns null.
    */
   public String getLandingUrl() {
      if (this.parsedExtras != null) {
         Object value = this.parsedExtras.get(decrypt_string.decrypt(new int[]{48910, 71, 64, 93, 90, 79, 66, 66}));
         if (value != null && value instanceof String) {
            return (String)value;
         }
      }

      return decrypt_string.decrypt(new int[]{39972});
   }

   /**
    * Defaults to 1 in the constructor, so this is true when the key is absent.
    */
   public boolean isInteractive() {
      return this.interactive == 1;
   }

   public int getClickArea() {
      return this.clickArea;
   }

   /**
    * skippable defaults to 0, so this is false unless it is exactly 1.
    */
   public boolean isSkippable() {
      return this.skippable == 1;
   }

   /**
    * Whether the ad's H5 page may take third-party cookies; read under the plain key
    * cookieAccess (1 allows).
    */
   public boolean isCookieAccess() {
      return this.cookieAccess == 1;
   }

   /**
    * preload defaults to 0; only the value 1 gives true.
    */
   public boolean isPreload() {
      return this.preload == 1;
   }

   /**
    * repeatable defaults to 1, so this is true when the key is absent.
    */
   public boolean isRepeatable() {
      return this.repeatable == 1;
   }

   public int getBidFloor() {
      return this.bidFloor;
   }

   /**
    * Inverse sense from the other checks: true only for 0, which is also the default, so an absent
    * key means not limited. Any non-zero value, negative included, gives false.
    */
   public boolean isNotLimited() {
      return this.limitType == 0;
   }

   public int getSplashDelay() {
      return this.splashDelay;
   }

   public String getTitle() {
      return this.title;
   }

   public String getDescription() {
      return this.description;
   }

   public int getMaxPlayTime() {
      return this.maxPlayTime;
   }

   public int getCountdownTime() {
      return this.countdownTime;
   }

   public int getPlayDuration() {
      return this.playDuration;
   }

   public ShowConfig getVideoConfig() {
      return this.videoConfig;
   }

   public int getBannerMode() {
      return this.bannerMode;
   }

   public int getPosition() {
      return this.position;
   }

   public int getStyleType() {
      return this.styleType;
   }

   public int getReportType() {
      return this.reportType;
   }

   public int getMaxRetry() {
      return this.maxRetry;
   }

   public String getAppPackage() {
      return this.appPackage;
   }

   public List<ListItem> getButtons() {
      return this.buttons;
   }

   public int getRetryCount() {
      return this.retryCount;
   }

   public int getMaxShowCount() {
      return this.maxShowCount;
   }

   public int getPriority() {
      return this.priority;
   }

   public int getAdCount() {
      return this.adCount;
   }

   public int getAnimType() {
      return this.animType;
   }

   /**
    * Pushes the matching stored value into the AdConfigManager singleton. Scene 9 sends
    * showEventId (default 0), scene 5 sends reportDelay (default 180), and any other scene changes
    * nothing. Calling it again overwrites the manager's earlier value.
    */
   public void applySceneConfig(int adShowScene) {
      if (adShowScene == 9) {
         AdConfigManager.getInstance().setShowEventId(this.showEventId);
      } else if (adShowScene == 5) {
         AdConfigManager.getInstance().setReportDelay(this.reportDelay);
      }
   }

   public Padding getLayoutConfig() {
      return this.layoutConfig;
   }

   public AdMaterialBundle getFeedbackConfig() {
      return this.feedbackConfig;
   }

   public int getSortIndex() {
      return this.sortIndex;
   }

   public List<KeyValueInfo> getMaterials() {
      return this.materials;
   }

   public int getStageType() {
      return this.stageType;
   }

   public int getCoverRatio() {
      return this.coverRatio;
   }

   public AdMaterialWrapper getShakeConfig() {
      return this.shakeConfig;
   }

   public int getLoopCount() {
      return this.loopCount;
   }

   /**
    * autoClose defaults to 0, so this is false unless it is exactly 1.
    */
   public boolean isAutoClose() {
      return this.autoClose == 1;
   }

   public int getTimeout() {
      return this.timeout;
   }

   public int getTabIndexExtra() {
      return this.tabIndexExtra;
   }

   public String getAppId() {
      return this.appId;
   }

   public int getGridColumns() {
      return this.gridColumns;
   }

   public ResultInfo getAdvertiserConfig() {
      return this.advertiserConfig;
   }

   public int getCornerRadius() {
      return this.cornerRadius;
   }

   public int getFallbackType() {
      return this.fallbackType;
   }

   public int getRetryInterval() {
      return this.retryInterval;
   }

   public int getShowDuration() {
      return this.showDuration;
   }

   public int getTemplateType() {
      return this.templateType;
   }

   public int getImageSize() {
      return this.imageSize;
   }

   public int getReloadCount() {
      return this.reloadCount;
   }

   public AdImageConfig getNativeConfig() {
      return this.nativeConfig;
   }

   public int getRenderType() {
      return this.renderType;
   }

   public String getTargetUrl() {
      return this.targetUrl;
   }

   public int getSortOrder() {
      return this.sortOrder;
   }

   public int getRetryLimit() {
      return this.retryLimit;
   }

   public IntRange getVideoInfo() {
      return this.videoInfo;
   }

   public int getLayoutType() {
      return this.layoutType;
   }

   public int getOrientation() {
      return this.orientation;
   }

   public int getExposureType() {
      return this.exposureType;
   }

   public ActionInfo getRecommendConfig() {
      return this.recommendConfig;
   }

   public HashMap<Integer, AdImageConfig> getButtonMap() {
      return this.buttonMap;
   }

   public int getFormat() {
      return this.format;
   }

   public HashMap<Integer, MaterialInfo> getEndCardMap() {
      return this.endCardMap;
   }

   public int getBannerStyle() {
      return this.bannerStyle;
   }

   public int getPlayMode() {
      return this.playMode;
   }

   public Map<String, Object> getExtras() {
      return this.extras;
   }

   public int getCacheCount() {
      return this.cacheCount;
   }

   public int getPlatform() {
      return this.platform;
   }

   /**
    * May return null when the JSON value was missing or null. Assigning the result to an int
    * unboxes it and throws NullPointerException in that case.
    */
   public Integer getStyleId() {
      return this.styleId;
   }

   public int getCloseDelay() {
      return this.closeDelay;
   }

   public int getOrderType() {
      return this.orderType;
   }

   public int getPosterType() {
      return this.posterType;
   }

   public int getFlowType() {
      return this.flowType;
   }

   /**
    * Only the value 1 gives true, and the constructor's default is 0.
    */
   public boolean isVideoAutoPlay() {
      return this.videoAutoPlay == 1;
   }

   public int getTabIndex() {
      return this.tabIndex;
   }

   public boolean isStandardDisplay() {
      return this.displayType == 1;
   }

   public int getCountdownSeconds() {
      return this.countdownSeconds;
   }

   /**
    * autoReplay defaults to 1, so this is true when the key is absent.
    */
   public boolean isAutoReplay() {
      return this.autoReplay == 1;
   }

   /**
    * Returns null both when actionMap was never built (no source array) and when no entry has this
    * key. The int argument is autoboxed for the HashMap lookup.
    */
   public DisplayLimit getDisplayLimit(int key) {
      HashMap<Integer, DisplayLimit> map = this.actionMap;
      if (map != null) {
         return map.get(key);
      }
      return null;
   }

   /**
    * Read with getLong and a default of 1800, so unlike the int fields it keeps values beyond the
    * int range.
    */
   public long getCacheDuration() {
      return this.cacheDuration;
   }

   /**
    * Absent keys take the default passed to each read. Construction has side effects: it pushes
    * values into AdConfigManager, DownloadCacheManager and AppInfoUtil, so every new instance overwrites
    * those shared settings with its own.
    */
   public AdConfig(JSONObject json, int adShowScene, boolean checkLog) {
      // adType falls back to 0, which makes isVideoAd false unless the JSON sets 1.
      this.adType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{1102, 61, 38, 33, 57, 13, 39, 60, 45, 34, 43, 15, 42}), json, 0);
      this.displayType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{22224, 178, 177, 179, 187, 165, 160, 145, 180}), json, 0);
      // retryCount falls back to 2 rather than 0.
      this.retryCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{53093, 21, 9, 4, 28, 32, 11, 1, 44, 11, 17, 0, 23, 4, 6, 17, 12, 10, 11}), json, 2);
      this.clickArea = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{29735, 78, 73, 83, 66, 85, 84, 83, 78, 83, 78, 70, 75, 116, 83, 94, 75, 66}), json, 0);
      this.timeout = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{47099, 153, 154, 149, 149, 158, 137, 168, 143, 130, 151, 158}), json, 0);
      // cacheTimeout and the following minInterval both fall back to 15.
      this.cacheTimeout = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3975, 238, 234, 224, 211, 226, 255, 243, 202, 230, 243, 226, 245, 238, 230, 235, 211, 238, 234, 226}), json, 15);
      this.minInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{29680, 153, 157, 151, 164, 149, 136, 132, 185, 158, 147, 149, 158, 132, 153, 134, 149, 164, 153, 157, 149}), json, 15);
      JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34648, 46, 49, 60, 61, 55, 26, 57, 54, 54, 61, 42, 28, 52, 60, 44, 33, 40, 61}), json, 0);
      JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{15034, 223, 212, 222, 211, 212, 221, 249, 219, 200, 222, 254, 214, 222, 206, 195, 202, 223}), json, 0);
      JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{477, 174, 181, 178, 170, 156, 190, 169, 180, 171, 184, 143, 184, 176, 180, 179, 185, 184, 175}), json, 0);
      JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{14567, 134, 132, 147, 142, 145, 130, 181, 130, 138, 142, 137, 131, 130, 149, 174, 137, 147, 130, 149, 145, 134, 139}), json, 300000);
      JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{36344, 143, 153, 138, 149, 171, 140, 153, 138, 140, 172, 151, 140, 153, 148, 177, 150, 140, 157, 138, 142, 153, 148}), json, 0);
      JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{12068, 83, 69, 86, 73, 119, 80, 69, 86, 80, 103, 81, 86, 86, 65, 74, 80, 109, 74, 80, 65, 86, 82, 69, 72}), json, 0);
      JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{12122, 45, 59, 40, 55, 9, 46, 59, 40, 46, 8, 63, 43, 19, 52, 46, 63, 40, 44, 59, 54}), json, 0);
      // position falls back to 1, maxShowCount to 80 and closeDelay to 5.
      this.position = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{53867, 6, 4, 5, 14, 31, 61, 2, 15, 14, 4, 59, 7, 10, 18, 63, 18, 27, 14}), json, 1);
      this.maxShowCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{36950, 38, 58, 55, 47, 6, 51, 36, 53, 51, 56, 34, 21, 58, 57, 37, 51, 20, 34, 56}), json, 80);
      this.closeDelay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{14430, 40, 55, 58, 59, 49, 18, 49, 63, 58, 29, 50, 49, 45, 59, 28, 42, 48}), json, 5);
      // showEventId and reportDelay are only stored here; applySceneConfig is what later hands one
      // of them to AdConfigManager.
      this.showEventId = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{60647, 149, 130, 150, 146, 130, 148, 147, 174, 137, 147, 130, 149, 145, 134, 139}), json, 0);
      this.preload = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{36196, 13, 10, 8, 13, 10, 1, 42, 11, 22, 9, 49, 10, 13, 2, 29}), json, 0);
      this.reportDelay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{32161, 210, 201, 206, 214, 232, 207, 213, 196, 211, 215, 192, 205}), json, 180);
      // refreshInterval falls back to 60.
      this.refreshInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{36537, 203, 220, 200, 250, 208, 203, 218, 213, 220, 237, 208, 212, 220}), json, 60);
      this.orientation = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{27919, 124, 127, 93, 106, 97, 107, 106, 125, 91, 118, 127, 106}), json, 0);
      this.layoutType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{14869, 118, 122, 96, 123, 97, 113, 122, 98, 123, 69, 116, 96, 102, 112}), json, 0);
      this.cornerRadius = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13990, 213, 206, 201, 209, 231, 194, 226, 195, 210, 199, 207, 202, 227, 202, 195, 203, 195, 200, 210, 213}), json, 0);
      this.format = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{55211, 216, 222, 219, 219, 196, 217, 223, 248, 199, 194, 207, 206}), json, 0);
      this.fallbackType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{53308, 95, 80, 85, 95, 87, 110, 89, 75, 93, 78, 88, 111, 72, 69, 80, 89, 104, 69, 76, 89}), json, 0);
      JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{57608, 107, 100, 97, 107, 99, 90, 109, 127, 105, 122, 108, 75, 96, 105, 102, 111, 109, 75, 100, 97, 107, 99, 92, 97, 101, 109}), json, 0);
      this.limitType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{30423, 161, 190, 179, 178, 184, 129, 184, 187, 162, 186, 178, 148, 177, 176}), json, 0);
      // getJSONArray yields the array under this key; the branch below treats a missing array and
      // an empty array alike.
      JSONArray sizeArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{22568, 75, 68, 65, 75, 67, 122, 77, 95, 73, 90, 76, 123, 92, 81, 68, 77, 100, 65, 91, 92}), json);
      // Allocated before the branch so sizeList is never null, whichever path runs.
      this.sizeList = new ArrayList();
      // Decoded once and reused, both as the default text for elements that lack their text field
      // and as the text of the single fallback item.
      String defaultText = decrypt_string.decrypt(new int[]{15634, 85419, 93417, 89627, 108988, 115230, 83929, 93993, 114341, 90757, 91204, 94115});
      if (sizeArray != null && sizeArray.length() > 0) {
         for(int index = 0; index < sizeArray.length(); ++index) {
            try {
               // getJSONObject throws JSONException for an element that is not an object. The
               // empty catch drops that element and moves on, so an array holding only non-objects
               // leaves sizeList empty instead of reaching the fallback item.
               JSONObject item = sizeArray.getJSONObject(index);
               // Missing numeric fields fall back to 10 and 6, the same numbers used by the
               // fallback item in the else branch.
               int firstValue = item.optInt(decrypt_string.decrypt(new int[]{20293, 49, 55, 44, 34, 34, 32, 55, 44, 43, 34, 7, 32, 45, 36, 51, 44, 42, 55}), 10);
               int secondValue = item.optInt(decrypt_string.decrypt(new int[]{20148, 199, 192, 219, 198, 209, 247, 213, 216, 216, 214, 213, 215, 223, 242, 213, 221, 216, 231, 209, 215, 245, 195, 213, 198, 208}), 6);
               String text = item.optString(decrypt_string.decrypt(new int[]{36132, 69, 83, 69, 86, 64, 108, 77, 74, 80, 116, 86, 65, 66, 77, 92}), defaultText);
               // The text argument sits in the middle, with the second value last. Keep this order
               // if fields are added to AdItem2.
               this.sizeList.add(new AdItem2(firstValue, text, secondValue));
            } catch (JSONException e) {
            }
         }
      } else {
         // Used when the array is absent or has length 0. It gives exactly one item, built from
         // 10, defaultText and 6.
         this.sizeList.add(new AdItem2(10, defaultText, 6));
      }

      // The default show duration depends on the ad scene.
      int defaultShowDuration;
      // The default is chosen from the scene and checkLog. Scene 2 gives 383. Scene 9 gives 447
      // whatever checkLog is. Scene 4 gives 447 only when checkLog is true. Every other case,
      // including scene 4 with checkLog false, gives 511.
      if (adShowScene == 2) {
         defaultShowDuration = 383;
      } else if ((adShowScene != 4 || !checkLog) && adShowScene != 9) {
         defaultShowDuration = 511;
      } else {
         defaultShowDuration = 447;
      }

      // templateType must be read before feedCount and retryInterval, because their defaults
      // depend on it below.
      this.templateType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{62703, 156, 135, 128, 152, 172, 128, 129, 155, 138, 129, 155, 166, 129, 140, 138, 129, 155, 134, 153, 138, 174, 139, 187, 150, 159, 138}), json, 0);
      // A JSON value, when present, always wins over the scene-based default.
      this.showDuration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{40304, 19, 28, 25, 19, 27, 17, 18, 28, 21, 51, 4, 28}), json, defaultShowDuration);
      // Both keys are decoded once and shared by the two branches, so the branches differ only in
      // their defaults.
      String retryIntervalKey = decrypt_string.decrypt(new int[]{11299, 80, 75, 76, 84, 96, 79, 76, 80, 70, 97, 87, 77, 96, 76, 86, 77, 87, 103, 76, 84, 77, 112, 70, 64});
      String feedCountKey = decrypt_string.decrypt(new int[]{4467, 26, 29, 16, 22, 29, 7, 26, 5, 22, 37, 26, 23, 22, 28, 52, 22, 7, 33, 22, 4, 18, 1, 23, 32, 22, 16});
      // templateType 1 gives defaults of 15 for feedCount and 10 for retryInterval; any other
      // value, including the default 0, gives 30 and 12.
      if (this.templateType == 1) {
         this.feedCount = JsonParserUtil.getInt(feedCountKey, json, 15);
         this.retryInterval = JsonParserUtil.getInt(retryIntervalKey, json, 10);
      } else {
         this.feedCount = JsonParserUtil.getInt(feedCountKey, json, 30);
         this.retryInterval = JsonParserUtil.getInt(retryIntervalKey, json, 12);
      }

      // adCount falls back to 3.
      this.adCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{40687, 142, 140, 155, 134, 153, 134, 155, 150, 172, 128, 129, 155, 157, 128, 131}), json, 3);
      // Read with getString, which takes no default argument here.
      this.appId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{25390, 76, 65, 86, 122, 71, 90, 66, 75}), json);
      this.cacheDuration = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{15852, 141, 136, 175, 141, 143, 132, 137, 169, 138, 138, 137, 143, 152, 133, 154, 137, 184, 133, 129, 137}), json, 1800L);
      this.orderType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48599, 191, 226, 148, 187, 184, 164, 178, 149, 163, 185, 147, 178, 187, 182, 174, 132, 191, 184, 160, 131, 190, 186, 178}), json, 0);
      this.priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{4344, 136, 151, 138, 140, 138, 153, 145, 140, 171, 155, 138, 157, 157, 150, 180, 153, 129, 151, 141, 140}), json, 0);
      this.maxPlayTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3847, 107, 102, 105, 99, 116, 100, 102, 119, 98, 75, 102, 126, 104, 114, 115}), json, 0);
      this.cookieAccess = JsonParserUtil.getInt("cookieAccess", json, 0);
      this.playDuration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48432, 92, 83, 99, 92, 89, 84, 85, 100, 66, 89, 87, 87, 85, 66, 115, 92, 89, 83, 91}), json, 0);
      this.sortIndex = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{19636, 196, 199, 231, 216, 221, 208, 209, 224, 198, 221, 211, 211, 209, 198, 247, 216, 221, 215, 223}), json, 0);
      JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34393, 58, 53, 48, 58, 50, 17, 108, 20, 56, 33, 16, 55, 45, 60, 43, 47, 56, 53}), json, 200);
      this.bannerStyle = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{64045, 89, 66, 93, 126, 65, 68, 73, 72, 105, 66, 90, 67, 105, 93}), json, 0);
      // interactive falls back to 1, so isInteractive is true when the key is absent.
      this.interactive = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{38526, 10, 17, 14, 45, 18, 23, 26, 27, 58, 17, 9, 16, 42, 17, 61, 18, 23, 29, 21}), json, 1);
      this.closeable = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{32075, 42, 47, 31, 42, 44, 2, 37, 63, 46, 57, 42, 40, 63, 34, 61, 46, 31, 50, 59, 46}), json, 0);
      this.coverRatio = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48379, 154, 159, 174, 137, 151, 171, 137, 148, 152, 183, 148, 156, 146, 152}), json, 0);
      // loopCount falls back to 1 and retryLimit to 5.
      this.loopCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{40952, 153, 141, 140, 151, 171, 147, 145, 136, 171, 144, 145, 157, 148, 156}), json, 1);
      this.loadTimeout = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48263, 238, 233, 198, 227, 215, 230, 224, 226}), json, 0);
      this.maxRetry = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{28765, 51, 50, 41, 20, 51, 28, 57, 13, 60, 58, 56}), json, 0);
      this.retryLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{28611, 160, 172, 182, 173, 183, 135, 172, 180, 173, 151, 170, 174, 166}), json, 5);
      // The nested object is passed to ResultInfo only when present; otherwise advertiserConfig
      // stays null.
      JSONObject advertiserJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{49568, 194, 213, 212, 212, 207, 206, 243, 212, 217, 204, 197}), json);
      if (advertiserJson != null) {
         this.advertiserConfig = new ResultInfo(advertiserJson);
      }

      JSONArray materialArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{7177, 104, 109, 93, 104, 110, 64, 103, 125, 108, 123, 104, 106, 125, 96, 127, 108, 64, 103, 111, 102, 69, 96, 122, 125}), json);
      // The list is sized to the array length but only allocated for a non-empty array, so
      // materials stays null for a missing or empty one.
      if (materialArray != null && materialArray.length() > 0) {
         this.materials = new ArrayList(materialArray.length());

         for(int index = 0; index < materialArray.length(); ++index) {
            try {
               JSONObject materialJson = materialArray.getJSONObject(index);
               if (materialJson != null) {
                  this.materials.add(new KeyValueInfo(materialJson));
               }
            } catch (JSONException e) {
               // A failing element is logged through VADLog and skipped, so the list can end up
               // shorter than the array or even empty.
               VADLog.e(decrypt_string.decrypt(new int[]{60446, 74, 95, 89}), decrypt_string.decrypt(new int[]{40393}), e);
            }
         }
      }

      this.styleType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13116, 81, 83, 82, 87, 89, 69, 120, 83, 75, 82, 113, 83, 88, 89}), json, 0);
      this.platform = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33736, 188, 189, 166, 173, 157, 184, 159, 173, 170, 158, 161, 173, 191}), json, 0);
      JSONObject nativeJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{21740, 143, 128, 131, 159, 137, 174, 153, 152, 152, 131, 130, 165, 130, 138, 131}), json);
      if (nativeJson != null) {
         this.nativeConfig = new AdImageConfig(nativeJson);
      }

      JSONArray buttonArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{18107, 223, 212, 204, 213, 215, 212, 218, 223, 249, 207, 213, 242, 213, 221, 212}), json);
      // buttonMap is created only for a non-empty array, so a present but empty array leaves it
      // null.
      if (buttonArray != null && buttonArray.length() > 0) {
         this.buttonMap = new HashMap();

         for(int index = 0; index < buttonArray.length(); ++index) {
            // optJSONObject returns null for a non-object element instead of throwing, which is
            // why this loop needs no try block; such elements are skipped.
            JSONObject buttonItem = buttonArray.optJSONObject(index);
            if (buttonItem != null) {
               // The map key is read without an explicit default. A later element with the same
               // key replaces the earlier one in the HashMap.
               int buttonKey = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{64124, 12, 14, 19, 17, 19, 8, 21, 19, 18, 40, 5, 12, 25}), buttonItem);
               JSONObject buttonJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{19098, 248, 239, 238, 238, 245, 244, 211, 244, 252, 245}), buttonItem);
               // An element whose nested object is missing adds nothing, even though its key was
               // read.
               if (buttonJson != null) {
                  AdImageConfig buttonConfig = new AdImageConfig(buttonJson);
                  this.buttonMap.put(buttonKey, buttonConfig);
               }
            }
         }
      }

      this.skippable = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33642, 30, 24, 11, 4, 25, 46, 6, 14}), json, 0);
      // Converted only when the text is non-empty. Otherwise parsedExtras stays null, a case
      // getLandingUrl checks for.
      String parsedExtrasText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{15838, 188, 171, 170, 170, 177, 176, 138, 187, 166, 170}), json);
      if (!TextUtils.isEmpty(parsedExtrasText)) {
         this.parsedExtras = JsonUtil.toMap(parsedExtrasText, 10);
      }

      String extrasText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{502, 130, 132, 159, 145, 183, 149, 130, 159, 153, 152, 187, 151, 134}), json);
      if (!TextUtils.isEmpty(extrasText)) {
         this.extras = JsonUtil.toMap(extrasText, 10);
      }

      // Guarantees that getExtras never returns null after construction, unlike parsedExtras.
      if (this.extras == null) {
         this.extras = new HashMap();
      }

      // Pushes a long straight into AdConfigManager without storing it on this object, using -1
      // when the key is absent.
      AdConfigManager.getInstance().setConfigTime(JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{4142, 65, 94, 75, 64, 125, 77, 92, 75, 75, 64, 122, 71, 67, 75, 65, 91, 90}), json, -1L));
      this.stageType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{32136, 250, 237, 248, 237, 233, 252, 218, 237, 248, 231, 250, 252, 219, 224, 231, 255, 199, 250, 203, 228, 225, 235, 227}), json, 0);
      // repeatable falls back to 1.
      this.repeatable = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{10127, 251, 253, 230, 232, 232, 234, 253, 204, 227, 230, 236, 228, 206, 233, 251, 234, 253, 220, 227, 230, 235, 234}), json, 1);
      this.cacheCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{57801, 172, 177, 185, 166, 186, 188, 187, 172, 155, 172, 185, 166, 187, 189, 157, 160, 164, 172, 153, 166, 160, 167, 189}), json, 0);
      this.countdownSeconds = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11518, 150, 145, 142, 171, 141, 155, 154, 170, 151, 147, 155, 141}), json, 0);
      this.tabIndex = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{44374, 62, 57, 38, 21, 57, 56, 48, 63, 49, 2, 63, 59, 51, 37}), json, 0);
      JSONObject layoutJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{38626, 146, 144, 141, 143, 141, 160, 141, 141, 145, 150, 163, 129, 150, 139, 148, 139, 150, 155}), json);
      if (layoutJson != null) {
         // Padding is built only from a present sub-object; otherwise layoutConfig stays null.
         this.layoutConfig = new Padding(layoutJson);
      }

      this.sortOrder = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{4944, 35, 57, 61, 57, 60, 49, 34, 24, 63, 32, 5, 35, 53, 52, 4, 57, 61, 53, 35}), json, 0);
      this.renderType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{63788, 95, 69, 65, 69, 64, 77, 94, 100, 67, 92, 111, 67, 66, 74, 69, 75, 120, 69, 65, 73, 95}), json, 0);
      // autoReplay falls back to 1.
      this.autoReplay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{17241, 42, 60, 53, 63, 11, 60, 55, 61, 60, 43, 10, 49, 54, 46, 22, 63, 63, 27, 45, 55}), json, 1);
      JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{46260, 197, 193, 221, 215, 223, 251, 196, 209, 218, 231, 215, 209, 218, 209, 224, 205, 196, 209}), json, -1);
      // posterType falls back to 6.
      this.posterType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{6502, 17, 7, 15, 18, 50, 15, 11, 3, 47, 8, 49, 3, 7, 13, 40, 3, 18, 17, 9, 20, 13}), json, 6);
      this.fullScreenMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{30570, 24, 15, 29, 11, 24, 14, 35, 4, 61, 15, 11, 1, 36, 15, 30, 29, 5, 24, 1}), json, 0);
      // The value read into requestTimeout (default 10) is handed to
      // DownloadCacheManager.setMaxConcurrentDownloads on the next line. It must be assigned first
      // because the field itself is what gets forwarded.
      this.requestTimeout = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{9019, 75, 90, 73, 90, 87, 87, 94, 87, 127, 87, 95, 117, 78, 86, 72}), json, 10);
      DownloadCacheManager.getInstance().setMaxConcurrentDownloads(this.requestTimeout);
      // The value read into socketTimeout (default 3000) is forwarded as the download cache's
      // maximum size.
      this.socketTimeout = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{46293, 177, 185, 177, 152, 176, 184, 186, 167, 172}), json, 3000);
      DownloadCacheManager.getInstance().setMaxSize(this.socketTimeout);
      // The value read into expireTime (default 4320) is forwarded as the download cache's maximum
      // age.
      this.expireTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{8387, 167, 175, 167, 133, 170, 175, 166, 134, 187, 179, 170, 177, 166, 142, 170, 173}), json, 4320);
      DownloadCacheManager.getInstance().setMaxAge(this.expireTime);
      // Allocated before the array is checked, so endCardMap is an empty map when the array is
      // absent.
      this.endCardMap = new HashMap();
      JSONArray endCardArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{6029, 253, 255, 226, 224, 226, 222, 249, 244, 225, 232, 193, 228, 254, 249}), json);
      if (endCardArray != null) {
         int endCardCount = endCardArray.length();

         for(int index = 0; index < endCardCount; ++index) {
            try {
               JSONObject endCardJson = endCardArray.getJSONObject(index);
               if (endCardJson != null) {
                  MaterialInfo endCard = new MaterialInfo(endCardJson);
                  // Keyed by getKind(), so when two cards share a kind the later element in the
                  // array replaces the earlier one.
                  this.endCardMap.put(endCard.getKind(), endCard);
               }
            } catch (JSONException e) {
            }
         }
      }

      // title and description have to be read before the AppInfoUtil.update call below, which
      // receives them.
      this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{3296, 138, 147, 179, 132, 139, 181, 146, 140}), json);
      this.description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{29372, 214, 207, 239, 216, 215, 234, 217, 206}), json);
      this.reloadCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{63343, 28, 7, 0, 24, 59, 6, 2, 10}), json, 0);
      this.targetUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{47624, 107, 103, 101, 120, 100, 97, 105, 102, 107, 109, 92, 109, 112, 124, 88, 122, 109, 110, 97, 112}), json);
      JSONObject videoJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{30892, 193, 205, 194, 200, 205, 216, 195, 222, 213, 239, 195, 194, 216, 222, 195, 192, 229, 194, 202, 195}), json);
      if (videoJson != null) {
         this.videoConfig = new ShowConfig(videoJson);
      }

      JSONObject recommendJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{36663, 68, 71, 82, 84, 94, 86, 91, 114, 81, 81, 82, 84, 67}), json);
      if (recommendJson != null) {
         this.recommendConfig = new ActionInfo(recommendJson);
      }

      this.appPackage = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{27975, 41, 40, 49, 34, 43, 19, 34, 42, 55, 43, 38, 51, 34, 5, 32}), json);
      this.reportType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{63416, 214, 217, 204, 209, 206, 221, 244, 217, 193, 215, 205, 204}), json, 0);
      // Passes the just-parsed title and description, plus null, together with the context from
      // VivoAdHelper. That context therefore has to be reachable at the time this constructor
      // runs.
      AppInfoUtil.update(VivoAdHelper.from().getContext(), this.title, this.description, null);
      this.videoAutoPlay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{1873, 50, 62, 62, 58, 56, 52, 16, 50, 50, 52, 34, 34}), json, 0);
      JSONArray actionArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{45746, 198, 221, 194, 241, 211, 192, 214, 246, 230, 253, 254, 219, 193, 198}), json);
      // The map is created whenever the array exists, so a present but empty array yields an
      // empty, non-null actionMap.
      if (actionArray != null) {
         this.actionMap = new HashMap();

         for(int index = 0; index < actionArray.length(); ++index) {
            try {
               JSONObject actionJson = actionArray.getJSONObject(index);
               if (actionJson != null) {
                  DisplayLimit limit = new DisplayLimit(actionJson);
                  // Keyed by the DisplayLimit's limit field, which is the key getDisplayLimit
                  // looks up. A duplicate limit value overwrites the earlier entry.
                  this.actionMap.put(limit.limit, limit);
               }
            } catch (JSONException e) {
               // A failing element is printed through VADLog and skipped; the remaining elements
               // are still parsed.
               VADLog.print(e);
            }
         }
      }

      this.imageSize = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{22919, 228, 235, 232, 244, 226, 197, 243, 233, 215, 232, 244, 238, 243, 238, 232, 233, 194, 227, 196, 230, 245, 227}), json, 0);
      this.countdownTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{38611, 191, 178, 189, 183, 160, 176, 178, 163, 182, 159, 178, 170, 188, 166, 167, 150, 183, 144, 178, 161, 183}), json, 0);
      this.animType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33537, 113, 110, 115, 117, 115, 96, 104, 117, 82, 98, 115, 100, 100, 111, 77, 96, 120, 110, 116, 117, 68, 101, 66, 96, 115, 101}), json, 0);
      this.playMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{15563, 174, 175, 168, 170, 185, 175, 138, 165, 175, 131, 254, 152, 163, 164, 188, 155, 185, 162, 164, 185, 162, 191, 178}), json, 0);
      // The array may be absent here, in which case getJSONArray's result is passed to
      // ListItem.parseList unchecked.
      this.buttons = ListItem.parseList(JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{33047, 120, 121, 114, 67, 120, 98, 116, 127, 94, 121, 113, 120, 100}), json));
      this.autoClose = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{14432, 18, 16, 11, 48, 18, 5, 12, 15, 1, 4}), json, 0);
      // flowType falls back to 1552.
      this.flowType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5236, 28, 65, 62, 1, 25, 4, 32, 13, 4, 17}), json, 1552);
      this.bannerMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{53031, 74, 70, 95, 115, 85, 70, 73, 84, 87, 70, 85, 66, 73, 68, 94}), json, 0);
      // extraFlag falls back to 1, so hasExtraFlag is true when the key is absent.
      this.extraFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{47385, 106, 108, 105, 105, 118, 107, 109, 75, 124, 106, 105}), json, 1);
      JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{830, 93, 82, 87, 93, 85, 115, 81, 80, 87, 74, 81, 76, 106, 87, 83, 91}), json, 1.5F);
      this.gridColumns = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{10558, 77, 91, 82, 88, 122, 91, 88, 87, 80, 87, 74, 87, 81, 80, 124, 74, 80, 104, 87, 91, 73}), json, 0);
      // exposureType falls back to 1.
      this.exposureType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{17285, 225, 252, 209, 247, 236, 226, 226, 224, 247, 209, 252, 245, 224}), json, 1);
      this.splashDelay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{40786, 59, 33, 33, 39, 55, 54, 2, 51, 49, 57, 51, 53, 55, 28, 51, 63, 55}), json, 0);
      this.bidFloor = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33722, 211, 201, 201, 207, 223, 222, 243, 212, 201, 206, 219, 214, 214, 223, 222, 233, 206, 219, 206, 223}), json, 0);
      this.tabIndexExtra = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{64140, 255, 232, 231, 218, 229, 232, 233, 227, 222, 233, 252, 227, 254, 248}), json, 0);
      // The sub-object is looked up for every scene but is only used when the scene is 9.
      JSONObject shakeJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{16025, 235, 252, 238, 248, 235, 253, 218, 246, 247, 255, 240, 254}), json);
      // For scene 9, AdMaterialWrapper is constructed even if shakeJson came back missing. For any
      // other scene, shakeConfig stays null.
      if (adShowScene == 9) {
         this.shakeConfig = new AdMaterialWrapper(shakeJson);
      }

      String styleIdKey = decrypt_string.decrypt(new int[]{44380, 58, 48, 57, 36, 53, 62, 48, 57, 30, 61, 50, 50, 57, 46, 25, 36, 44, 61, 50, 56, 8, 53, 49, 57});
      // JSONObject.isNull is true both when the key is missing and when its value is JSON null, so
      // either case leaves styleId null.
      if (json.isNull(styleIdKey)) {
         this.styleId = null;
      } else {
         // Reached only when a non-null value is present. It is read without an explicit default
         // and then autoboxed into the Integer field.
         this.styleId = JsonParserUtil.getInt(styleIdKey, json);
      }

      JSONObject videoInfoJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{30059, 24, 6, 10, 7, 7, 40, 10, 25, 15, 34, 5, 13, 4}), json);
      if (videoInfoJson != null) {
         // IntRange is built only from a present sub-object; otherwise videoInfo stays null.
         this.videoInfo = new IntRange(videoInfoJson);
      }

      JSONObject feedbackJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{48329, 168, 173, 140, 170, 166, 167, 138, 166, 167, 175, 160, 174}), json);
      if (feedbackJson != null) {
         // Built last and only when present, so feedbackConfig stays null for configurations
         // without that sub-object.
         this.feedbackConfig = new AdMaterialBundle(feedbackJson);
      }

   }

}
