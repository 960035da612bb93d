/*
 * Builds a splash ad entry from a JSON node. The AdInfo2 super constructor receives the node with
 * the kind fixed to AdType.SPLASH, AdInfoParser.parseSettings applies settings, and a PositionInfo
 * list is parsed from an array key. parseFields may later override primaryUrl and secondaryUrl,
 * set index, and replace firstUrls and secondUrls from another JSON object. fillPlaceholders then
 * looks up a value for the current index in the PositionInfo list and substitutes a fixed token in
 * every URL and timed text, so its result depends on whatever index holds when it runs.
 * isAvailable combines the hidden flag with AdChecker's expiry check.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AdChecker;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdItem extends AdInfo2 {
    /**
     * Key passed to PositionInfo.lookupValue by fillPlaceholders; parseFields sets it to -1 when
     * its node lacks the key.
     */
    int index;
    String title;
    String iconUrl;
    String videoUrl;
    int duration;
    int maxCount;
    String desc;
    /**
     * Searched in list order by fillPlaceholders; the first entry that yields a non-empty value
     * wins.
     */
    private List<PositionInfo> items;
    boolean clickable;
    boolean autoPlay;
    /**
     * Set only from outside through setParent; this class itself only returns it.
     */
    private AdItem parent;
    private boolean hidden;
    /**
     * The ad on another position that this one links to (its position and ad id; the linked ad
     * itself is the parent), and when the item was last picked; no node key for the link is known,
     * so nothing fills it.
     */
    String linkedPosId;
    String linkedAdId;
    private Long lastUpdateTime;
    /**
     * The splash video's own load settings: whether it may be left out, the share to preload
     * before play (0 to 1), its size, and its MD5 with the switch that checks it; no node key for
     * them is known, so nothing fills them.
     */
    boolean videoOptional;
    double preloadRatio;
    long videoSize;
    boolean md5CheckEnabled;
    String videoMd5;

    public AdItem(String appId, String posId, String traceId, String label, JSONObject object, RequestType adParams) {
        super(appId, posId, traceId, label, AdType.SPLASH, object, adParams);
        AdInfoParser.parseSettings(this, object);
        // optJSONArray yields null when the key is absent or not an array, and that result goes
        // straight to PositionInfo.parseList.
        setItems(PositionInfo.parseList(object.optJSONArray(decrypt_string.decrypt( new int[]{32487, 148, 139, 136, 147}))));
        JSONObject object2 = object.optJSONObject(decrypt_string.decrypt( new int[]{51024, 63, 32, 53, 62, 15, 61, 57, 62, 57, 15, 32, 34, 63, 55, 34, 49, 61}));
        if (object2 != null) {
            object2.optInt(decrypt_string.decrypt(new int[]{63898, 255, 244, 251, 248, 246, 255}));
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isClickable() {
        return this.clickable;
    }

    public final boolean isAutoPlay2() {
        return this.autoPlay;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    // 对占位符赋值
    public void fillPlaceholders() {
        String targetValue = null;
        List<PositionInfo> items = getItems();
        // 从配置中查找占位符对应的真实值
        if (items != null && items.size() > 0) {
            for (PositionInfo info : items) {
                // targetValue is overwritten on each pass, so when no entry matches it ends
                // holding the last entry's empty result, which blocks every replacement below.
                targetValue = info.lookupValue(index);
                // 找到第一个匹配的真实值,就退出循环
                if (!TextUtils.isEmpty(targetValue)) {
                    break;
                }
            }
        }
        // 只有在找到了占位符对应的真实值之后,才去填充占位符
        if (!TextUtils.isEmpty(targetValue)) {
            // String.replace swaps every literal occurrence, not a regex match. For example, with
            // value "7", the text "aTbT" (T being the token) becomes "a7b7".
            String placeholder = decrypt_string.decrypt(new int[]{22100, 11, 11, 7, 17, 6, 2, 17, 6, 11, 16, 21, 0, 21, 11, 11});
            if (!TextUtils.isEmpty(primaryUrl)) {
                primaryUrl = primaryUrl.replace(placeholder, targetValue);
            }

            List<TimedText> primaryItems = getPrimaryItems();
            if (primaryItems != null && primaryItems.size() > 0) {
                for (TimedText item2 : primaryItems) {
                    if (item2 != null) {
                        String text = item2.getText();
                        if (!TextUtils.isEmpty(text)) {
                            String replaceText = text.replace(placeholder, targetValue);
                            // Texts are changed on the existing TimedText objects, so any other
                            // holder of them sees the new text.
                            item2.setText(replaceText);
                        }
                    }
                }
            }

            List<TimedText> secondaryItems = getSecondaryItems();
            if (secondaryItems != null && secondaryItems.size() > 0) {
                for (TimedText item2 : secondaryItems) {
                    if (item2 != null) {
                        String text = item2.getText();
                        if (!TextUtils.isEmpty(text)) {
                            String replaceText = text.replace(placeholder, targetValue);
                            item2.setText(replaceText);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(secondaryUrl)) {
                secondaryUrl = secondaryUrl.replace(placeholder, targetValue);
            }

            // firstUrls is replaced by a fresh list rather than edited in place, so any other
            // holder of the old list keeps the unfilled URLs. The same applies to secondUrls
            // below.
            if (firstUrls != null && firstUrls.size() > 0) {
                List<String> strings = new ArrayList<String>();
                for (String str : firstUrls) {
                    strings.add(str.replace(placeholder, targetValue));
                }
                firstUrls = strings;
            }

            if (secondUrls != null && secondUrls.size() > 0) {
                List<String> strings = new ArrayList<String>();
                for (String str : secondUrls) {
                    strings.add(str.replace(placeholder, targetValue));
                }
                secondUrls = strings;
            }
        }
    }

    public final void setParent(AdItem parent) {
        this.parent = parent;
    }

    public final void setItems(List<PositionInfo> list) {
        this.items = list;
    }

    /**
     * Overrides fields only with non-empty values, so an absent or empty key keeps what
     * construction set; each override of the two URLs is also recorded in overriddenFields under
     * its key. A null object leaves everything untouched, index included.
     */
    public void parseFields(JSONObject object) {
        String secondaryKey = decrypt_string.decrypt(new int[]{55804, 142, 144});
        String primaryKey = decrypt_string.decrypt(new int[]{23062, 119, 102, 99, 100, 122});
        if (object != null) {
            try {
                String primaryValue = object.optString(primaryKey);
                if (!TextUtils.isEmpty(primaryValue)) {
                    primaryUrl = primaryValue;
                    overriddenFields.put(primaryKey, primaryValue);
                }
                String secondaryValue = object.optString(secondaryKey);
                if (!TextUtils.isEmpty(secondaryValue)) {
                    secondaryUrl = secondaryValue;
                    overriddenFields.put(secondaryKey, secondaryValue);
                }

                // Unlike the URLs, index is overwritten whenever the object is non-null; a node
                // without the key makes fillPlaceholders look up -1.
                int index = object.optInt(decrypt_string.decrypt(new int[]{25883, 105, 116, 111, 68, 114, 117, 127, 126, 99}), -1);
                this.index = index;

                String first = decrypt_string.decrypt(new int[]{36680, 43, 36, 33, 43, 35, 23, 37, 39, 23, 61, 58, 36});
                List<String> xList = JsonLists.parseStrings(object.optJSONArray(first));
                // parseStrings returns an empty list for a missing array, so only a non-empty
                // array replaces the current list.
                if (xList != null && xList.size() > 0) {
                    firstUrls = xList;
                }
                String second =  decrypt_string.decrypt(new int[]{ 43032, 123, 116, 113, 123, 115, 71, 117, 119, 71, 109, 106, 116, 71, 107, 124, 115});
                List<String> yList = JsonLists.parseStrings(object.optJSONArray(second));
                if (yList != null && yList.size() > 0) {
                    secondUrls = yList;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final String getLinkedPosId() {
        return linkedPosId;
    }

    public final String getLinkedAdId() {
        return linkedAdId;
    }

    public final void setLastUpdateTime(Long time) {
        this.lastUpdateTime = time;
    }

    public boolean isVideoOptional() {
        return videoOptional;
    }

    public double getPreloadRatio() {
        return preloadRatio;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public boolean isMd5CheckEnabled() {
        return md5CheckEnabled;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    /** The item's kind is a banner (splash.SplashResourceLoader fails such a load with its own code). */
    public boolean isBanner() {
        // Null-checks the kind before asking it, so an item with no AdType reports false.
        return getAdType() != null && getAdType().isBanner();
    }

    /** Whether the cached item can still be shown: not hidden and not past its expiry. */
    public boolean isAvailable() {
        // The && short-circuits, so a hidden item is reported unavailable without running the
        // expiry check.
        return !hidden && !AdChecker.isTimeExpired(this);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean hasVideo() {
        // True only when videoUrl is non-null and non-empty.
        return !TextUtils.isEmpty(videoUrl);
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final AdItem getParent() {
        return this.parent;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final List<PositionInfo> getItems() {
        return this.items;
    }

    public final int getDuration2() {
        return this.duration;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }
}
