/*
 * Turns an ad model into the JSON payloads that a template renderer consumes, plus a few lookups
 * over the model's items. Each of the three sized builders attaches a size object made of width,
 * height and an optional auto-height flag. The first two, buildSizedAdJson and buildSizedAdInfo,
 * sit beside each other in the file, and buildSizedExpressJson comes later. The info and express
 * builders both call buildAdInfo, which in turn pulls in buildVideoJson and addExtraInfo.
 * filterAdJson can then cut a finished payload down to a configured key list. All methods are
 * static and no state is shared between calls.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.json;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.CacheHelper;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.NativeExpressLoader;
import com.bytedance.sdk.openadsdk.core.settings2.AdFeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo2;
import com.bytedance.sdk.openadsdk.core.settings2.DisplayConfig;
import com.bytedance.sdk.openadsdk.core.settings2.VideoConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.video.VideoInfoUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper; every member is static and takes the model as an argument.
 */
public class ExpressJsonBuilder {

    /**
     * Builds on the model's own JSON rather than on a fresh object. It adds a policy object, base
     * info from buildBaseInfo, a common object and the size object, then tries to attach video
     * data. Any exception is caught and printed, so the caller still gets back whatever was added
     * before the failure.
     */
    public static JSONObject buildSizedAdJson(float width, float height, boolean allowAutoHeight, AdModel model) {
        JSONObject result = model.toJson();
        try {
            JSONObject policy = AdSession.buildPolicy(model, null);
            result.put(decrypt_string.decrypt(new int[]{23210, 210, 249, 207, 222, 222, 195, 196, 205}), policy);
            JSONObject info = buildBaseInfo(model);
            result.put(decrypt_string.decrypt(new int[]{60259, 27, 34, 7, 42, 13, 5, 12}), info);
            JSONObject common = new JSONObject();
            // The common object is filled by AdSession first, and then one fixed pair is added to
            // it, which would overwrite the same key if fillCommon had set it.
            AdSession.fillCommon(common);
            common.put(decrypt_string.decrypt(new int[]{11248, 128, 156, 145, 132, 150, 159, 130, 157}), decrypt_string.decrypt(new int[]{41639, 198, 201, 195, 213, 200, 206, 195}));
            result.put(decrypt_string.decrypt(new int[]{1408, 248, 193, 240, 240, 201, 238, 230, 239}), common);
            JSONObject sized = new JSONObject();
            sized.put(decrypt_string.decrypt(new int[]{2885, 50, 44, 33, 49, 45}), width);
            sized.put(decrypt_string.decrypt(new int[]{17163, 99, 110, 98, 108, 99, 127}), height);
            // The auto-height flag is written only when it is true. When it is false the key is
            // simply absent, not stored as false.
            if (allowAutoHeight) {
                sized.put(decrypt_string.decrypt(new int[]{50909, 180, 174, 145, 188, 179, 185, 174, 190, 188, 173, 184}), true);
            }
            result.put(decrypt_string.decrypt(new int[]{22077, 69, 110, 84, 71, 88}), sized);
            AdVideoInfo2 video = model.getVideoInfo();
            // Without video info the payload is complete at this point.
            if (video == null) {
                return result;
            }
            String cached = video.getCachedData();
            // The video data stored on the model itself takes priority over the loader's cache.
            // Both sources are parsed as JSON and written under the same key, so only one of them
            // ever lands in the result.
            if (!TextUtils.isEmpty(cached)) {
                result.put(decrypt_string.decrypt(new int[]{30998, 110, 66, 115, 123, 102, 122, 119, 98, 115}), new JSONObject(cached));
                return result;
            }
            // Second source, the loader's cache looked up by a fixed key together with the video's
            // URL and file hash. A string that is not valid JSON throws a JSONException here,
            // which the outer catch absorbs.
            String inline = NativeExpressLoader.getInstance().getCachedValue(decrypt_string.decrypt(new int[]{49037, 236, 233}), video.getUrl(), video.getFileHash());
            if (!TextUtils.isEmpty(inline)) {
                result.put(decrypt_string.decrypt(new int[]{30998, 110, 66, 115, 123, 102, 122, 119, 98, 115}), new JSONObject(inline));
                return result;
            }
            // Neither source had data, so the payload goes out without the video entry and only a
            // log line records it.
            LogUtils.log(decrypt_string.decrypt(new int[]{44461, 249, 200, 192, 221, 193, 204, 217, 200, 248, 217, 196, 193, 222}), decrypt_string.decrypt(new int[]{12461, 217, 200, 192, 221, 193, 204, 217, 200, 141, 196, 222, 141, 195, 216, 193, 193}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Collects up to four optional fields. Empty strings are skipped so their keys never appear,
     * and a JSONException leaves the fields added so far in place.
     */
    private static JSONObject buildBaseInfo(AdModel model) {
        JSONObject result = new JSONObject();
        try {
            String feature = model.getFeature();
            if (!TextUtils.isEmpty(feature)) {
                result.put(decrypt_string.decrypt(new int[]{44676, 231, 237, 224}), feature);
            }
            String mm = model.getMaterialMeta();
            if (!TextUtils.isEmpty(mm)) {
                result.put(decrypt_string.decrypt(new int[]{64455, 171, 168, 160, 152, 162, 191, 179, 181, 166}), mm);
            }
            String placementId = model.getCodeId();
            if (!TextUtils.isEmpty(placementId)) {
                result.put(decrypt_string.decrypt(new int[]{6919, 99, 104, 112, 105, 107, 104, 102, 99, 88, 114, 117, 107}), placementId);
            }
            // The render type is added only when the feature config accepts the model.
            if (AdFeatureConfig.isModeThreeValid(model)) {
                result.put(decrypt_string.decrypt(new int[]{15657, 95, 70, 64, 74, 76, 118, 75, 93, 71, 118, 89, 70, 90, 64, 93, 64, 70, 71}), AdFeatureConfig.getRenderType(model));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the payload for the regular template: a fixed pair, the size object, the ad info from
     * buildAdInfo(false, ...), the template name and CSS, and the creative info. Any exception
     * makes the whole method return null instead of a partial object.
     */
    public static JSONObject buildSizedAdInfo(float width, float height, boolean allowAutoHeight, AdModel model) {
        JSONObject result = new JSONObject();
        try {
            result.put(decrypt_string.decrypt(new int[]{34594, 82, 78, 67, 86, 68, 77, 80, 79}), decrypt_string.decrypt(new int[]{12430, 239, 224, 234, 252, 225, 231, 234}));
            JSONObject sized = new JSONObject();
            sized.put(decrypt_string.decrypt(new int[]{8901, 178, 172, 161, 177, 173}), width);
            sized.put(decrypt_string.decrypt(new int[]{7847, 207, 194, 206, 192, 207, 211}), height);
            if (allowAutoHeight) {
                sized.put(decrypt_string.decrypt(new int[]{65329, 88, 66, 125, 80, 95, 85, 66, 82, 80, 65, 84}), true);
            }
            result.put(decrypt_string.decrypt(new int[]{5610, 171, 142, 185, 131, 144, 143}), sized);
            // buildAdInfo returns null when it fails; org.json's put with a null value drops the
            // key, so the payload then simply lacks ad info.
            result.put(decrypt_string.decrypt(new int[]{61009, 50, 35, 52, 48, 37, 56, 39, 52}), buildAdInfo(false, model));
            String name = null;
            String css = null;
            if (model.getTemplate() != null) {
                name = model.getTemplate().getName();
                css = model.getTemplate().getCss();
            }
            // An empty name from the model falls back to the cached template resource looked up by
            // the template's id. If neither yields a name, the null stored by the put below leaves
            // the name key out.
            if (TextUtils.isEmpty(name)) {
                name = null;
                if (model != null && model.getTemplate() != null) {
                    TemplateInfo templateGroup = CacheHelper.getResource(model.getTemplate().getId());
                    if (templateGroup != null) {
                        name = templateGroup.getName();
                    }
                }
            }
            result.put(decrypt_string.decrypt(new int[]{25842, 134, 151, 159, 130, 158, 147, 134, 151, 173, 162, 158, 135, 149, 155, 156}), name);
            result.put(decrypt_string.decrypt(new int[]{27365, 129, 140, 131, 131, 186, 145, 128, 136, 149, 137, 132, 145, 128, 186, 181, 137, 144, 130, 140, 139}), css);
            // The creative info is only present in this builder, not in the express variant.
            result.put(decrypt_string.decrypt(new int[]{20527, 75, 86, 65, 78, 66, 70, 76, 112, 76, 64, 65, 73, 70, 72, 92}), model.getCreativeInfo());
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps only the keys listed in the config plus a fixed set of keys; returns the raw object
     * when the config lists no keys.
     */
    public static JSONObject filterAdJson(JSONObject raw, JSONObject config) {
        // The five fixed keys are copied on top of the configured list whenever that list is used.
        final String firstKeptKey = decrypt_string.decrypt(new int[]{60885, 173, 129, 176, 184, 165, 185, 180, 161, 176});
        final String secondKeptKey = decrypt_string.decrypt(new int[]{23436, 244, 223, 229, 246, 233});
        final String thirdKeptKey = decrypt_string.decrypt(new int[]{23442, 234, 211, 226, 226, 219, 252, 244, 253});
        final String fourthKeptKey = decrypt_string.decrypt(new int[]{61780, 44, 21, 48, 29, 58, 50, 59});
        final String fifthKeptKey = decrypt_string.decrypt(new int[]{20246, 110, 69, 115, 98, 98, 127, 120, 113});
        // A null config means no filtering at all and hands back the caller's own object. A null
        // raw object with a non-null config yields an empty object instead.
        if (config == null) {
            return raw;
        }
        JSONObject result = new JSONObject();
        if (raw == null) {
            return result;
        }
        try {
            JSONArray fields = config.optJSONArray(decrypt_string.decrypt(new int[]{65350, 45, 35, 63, 53}));
            // Example: fields ["a","b"] over raw {a:1, c:2} gives {a:1} plus whichever of the five
            // fixed keys raw holds. A listed key that raw lacks is skipped rather than stored as
            // null.
            if (fields != null && fields.length() > 0) {
                for (int i = 0; i < fields.length(); i++) {
                    String name = fields.optString(i);
                    if (raw.has(name)) {
                        result.put(name, raw.opt(name));
                    }
                }
                // raw.opt returns null for a missing key, and put with null drops it, so a fixed
                // key missing from raw stays missing.
                result.put(fifthKeptKey, raw.opt(fifthKeptKey));
                result.put(fourthKeptKey, raw.opt(fourthKeptKey));
                result.put(thirdKeptKey, raw.opt(thirdKeptKey));
                result.put(secondKeptKey, raw.opt(secondKeptKey));
                result.put(firstKeptKey, raw.opt(firstKeptKey));
                return result;
            }
        } catch (Exception ignored) {
        }
        // Reached when the field list is missing or empty, or when copying threw. In either case
        // the unfiltered raw object is returned.
        return raw;
    }

    /**
     * Assembles the ad's descriptive data: label, icon, items, app info, video metadata, preload
     * and skip settings, template content, video config, extras, the live flag and two config
     * objects. isExpress only decides which template's content is included. Any exception, for
     * example from a null entry in the item list, makes the method return null.
     */
    public static JSONObject buildAdInfo(boolean isExpress, AdModel model) {
        JSONObject result = new JSONObject();
        try {
            result.put(decrypt_string.decrypt(new int[]{58459, 57, 46, 47, 47, 52, 53, 4, 47, 62, 35, 47}), model.getAdLabel());
            if (model.getIcon() != null) {
                result.put(decrypt_string.decrypt(new int[]{56865, 72, 66, 78, 79}), model.getIcon().getUrl());
            }
            JSONArray values = new JSONArray();
            // Each item becomes its own object holding name, label, type and value, in list order.
            // With no item list the array is still written, just empty.
            if (model.getItems() != null) {
                for (int i = 0; i < model.getItems().size(); i++) {
                    AdItem value = model.getItems().get(i);
                    JSONObject item = new JSONObject();
                    item.put(decrypt_string.decrypt(new int[]{61711, 103, 106, 102, 104, 103, 123}), value.getName());
                    item.put(decrypt_string.decrypt(new int[]{8351, 232, 246, 251, 235, 247}), value.getLabel());
                    item.put(decrypt_string.decrypt(new int[]{22542, 123, 124, 98}), value.getType());
                    item.put(decrypt_string.decrypt(new int[]{13743, 198, 194, 206, 200, 202, 240, 196, 202, 214}), value.getValue());
                    values.put(item);
                }
            }
            result.put(decrypt_string.decrypt(new int[]{50685, 148, 144, 156, 154, 152}), values);
            result.put(decrypt_string.decrypt(new int[]{20141, 196, 192, 204, 202, 200, 242, 192, 194, 201, 200}), model.getAppTitle());
            result.put(decrypt_string.decrypt(new int[]{1118, 55, 48, 42, 59, 44, 63, 61, 42, 55, 49, 48, 1, 42, 39, 46, 59}), model.getAdDescription());
            result.put(decrypt_string.decrypt(new int[]{31501, 100, 126, 82, 110, 98, 96, 125, 97, 100, 108, 99, 110, 104, 82, 121, 104, 96, 125, 97, 108, 121, 104}), isExpressAd(model));
            result.put(decrypt_string.decrypt(new int[]{60061, 233, 244, 233, 241, 248}), model.getSourceType());
            result.put(decrypt_string.decrypt(new int[]{48637, 153, 152, 142, 158, 143, 148, 141, 137, 148, 146, 147}), model.getRating());
            result.put(decrypt_string.decrypt(new int[]{28071, 212, 200, 210, 213, 196, 194}), model.getScore());
            // Comment count, rating, name and category are read from app info only when it exists;
            // otherwise those keys are absent.
            if (model.getAppInfo() != null) {
                result.put(decrypt_string.decrypt(new int[]{17829, 198, 202, 200, 200, 192, 203, 209, 250, 203, 208, 200}), model.getAppInfo().getCommentCount());
                result.put(decrypt_string.decrypt(new int[]{7720, 91, 75, 71, 90, 77}), model.getAppInfo().getRating());
                result.put(decrypt_string.decrypt(new int[]{44368, 49, 32, 32, 15, 35, 57, 42, 53}), model.getAppInfo().getAppName());
                result.put(decrypt_string.decrypt(new int[]{11877, 4, 21, 21}), model.getAppInfo().getAppCategory());
            }
            // The video object is built only when a primary video model exists or can be created
            // for this ad.
            if (VideoModelHolder.getOrCreatePrimary(model) != null) {
                JSONObject videoInfo = VideoModelHolder.buildDefaultModel(model).toJson();
                // In image mode 2 the reported duration is capped. A 95-second video gets 60
                // written into the video object, while a 45-second one keeps the value from
                // toJson.
                if (model.getImageMode() == 2) {
                    double duration = VideoModelHolder.getDuration(model);
                    if (duration > 60.0d) {
                        videoInfo.put(decrypt_string.decrypt(new int[]{15679, 73, 86, 91, 90, 80, 96, 91, 74, 77, 94, 75, 86, 80, 81}), 60);
                    }
                }
                if (VideoInfoUtils.isVideo(model)) {
                    int[] videoSize = VideoModelHolder.getSize(model);
                    // Width and height are overridden from the measured size only when the size
                    // array has at least two entries and the size check reports a mismatch. Index
                    // 0 is taken as width and index 1 as height.
                    if (videoSize != null && videoSize.length >= 2 && !VideoInfoUtils.isConsistentSize(model)) {
                        videoInfo.put(decrypt_string.decrypt(new int[]{46096, 115, 127, 102, 117, 98, 79, 103, 121, 116, 100, 120}), videoSize[0]);
                        videoInfo.put(decrypt_string.decrypt(new int[]{8174, 141, 129, 152, 139, 156, 177, 134, 139, 135, 137, 134, 154}), videoSize[1]);
                    }
                }
                result.put(decrypt_string.decrypt(new int[]{2693, 243, 236, 225, 224, 234}), videoInfo);
            }
            // The cache duration and a constant 1 are written together, and only when preloading
            // is enabled for the model.
            if (AdSettings2.isPreloadEnabled(model)) {
                result.put(decrypt_string.decrypt(new int[]{46255, 221, 202, 216, 206, 221, 203, 240, 201, 218, 195, 195, 240, 223, 195, 206, 214, 240, 219, 198, 194, 202}), AdSettings3.getCacheDuration(model));
                result.put(decrypt_string.decrypt(new int[]{31305, 59, 44, 62, 40, 59, 45, 22, 47, 60, 37, 37, 22, 61, 32, 36, 44, 22, 61, 48, 57, 44}), 1);
            }
            result.put(decrypt_string.decrypt(new int[]{51266, 48, 39, 53, 35, 48, 38, 29, 44, 39, 39, 38, 29, 33, 46, 43, 33, 41}), AdSettings3.isSkipEnabled(model));
            String contentKey = decrypt_string.decrypt(new int[]{33382, 2, 31, 8, 7, 11, 15, 5, 57, 5, 20, 3, 7, 18, 15, 16, 3});
            // The express template is used for express ads, the regular template otherwise.
            if (isExpress) {
                if (model.getExpressTemplate() != null) {
                    result.put(contentKey, model.getExpressTemplate().getContent());
                }
            } else if (model.getTemplate() != null) {
                result.put(contentKey, model.getTemplate().getContent());
            }
            // The video config object is always written, even when buildVideoJson returns it
            // empty.
            result.put(decrypt_string.decrypt(new int[]{4587, 135, 130, 157, 142, 180, 138, 143}), buildVideoJson(model));
            // addExtraInfo writes straight into result, so any keys it appends land in this same
            // object.
            addExtraInfo(model, result);
            boolean liveIgnored = LiveManager.getInstance().isLiveIgnored(model);
            // The live flag is always present, with 2 when LiveManager ignores the model and 1
            // otherwise.
            if (liveIgnored) {
                result.put(decrypt_string.decrypt(new int[]{19615, 243, 246, 233, 250, 192, 246, 241, 235, 250, 237, 254, 252, 235, 246, 240, 241, 192, 235, 230, 239, 250}), 2);
            } else {
                result.put(decrypt_string.decrypt(new int[]{19615, 243, 246, 233, 250, 192, 246, 241, 235, 250, 237, 254, 252, 235, 246, 240, 241, 192, 235, 230, 239, 250}), 1);
            }
            result.put(decrypt_string.decrypt(new int[]{32818, 83, 86, 74, 109, 92, 83, 95, 87}), model.getRenderConfig());
            result.put(decrypt_string.decrypt(new int[]{4986, 25, 27, 20, 37, 9, 18, 21, 13, 37, 19, 20, 14, 31, 8, 27, 25, 14, 19, 12, 31}), model.getDynamicConfig());
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an empty object for a null or ineligible model. For an eligible one it fills in
     * duration, title, app and download details, timeouts and retry settings. An exception stops
     * filling silently and keeps whatever was already put.
     */
    private static JSONObject buildVideoJson(AdModel model) {
        JSONObject video = new JSONObject();
        if (model == null) {
            return video;
        }
        if (ClickReportUtils.isEligible(model)) {
            try {
                video.put(decrypt_string.decrypt(new int[]{61268, 56, 61, 34, 49, 11, 39, 60, 59, 35, 11, 32, 61, 57, 49}), VideoConfig2.getDuration(model));
                video.put(decrypt_string.decrypt(new int[]{58246, 234, 239, 240, 227, 217, 231, 243, 242, 238, 233, 244, 217, 232, 239, 229, 237, 232, 231, 235, 227}), VideoConfig2.getTitle(model));
                // The min and max versions are written only when positive, so 0 or a negative
                // value leaves their keys out.
                if (VideoConfig2.getMinVersion(model) > 0) {
                    video.put(decrypt_string.decrypt(new int[]{21629, 17, 20, 11, 24, 34, 28, 8, 9, 21, 18, 15, 34, 27, 18, 17, 17, 18, 10, 24, 15, 34, 30, 18, 8, 19, 9}), VideoConfig2.getMinVersion(model));
                }
                if (VideoConfig2.getMaxVersion(model) > 0) {
                    video.put(decrypt_string.decrypt(new int[]{16593, 189, 184, 167, 180, 142, 166, 176, 165, 178, 185, 142, 178, 190, 164, 191, 165}), VideoConfig2.getMaxVersion(model));
                }
                video.put(decrypt_string.decrypt(new int[]{46356, 120, 125, 98, 113, 75, 112, 113, 103, 119, 102, 125, 100, 96, 125, 123, 122}), VideoConfig2.getAppName(model));
                video.put(decrypt_string.decrypt(new int[]{45831, 107, 110, 113, 98, 88, 97, 98, 98, 99, 88, 114, 117, 107}), VideoConfig2.getPackageName(model));
                video.put(decrypt_string.decrypt(new int[]{22361, 53, 48, 47, 60, 6, 58, 54, 47, 60, 43, 6, 48, 52, 56, 62, 60, 6, 44, 43, 53}), VideoConfig2.getDownloadUrl(model));
                video.put(decrypt_string.decrypt(new int[]{17515, 7, 2, 29, 14, 52, 10, 29, 10, 31, 10, 25, 52, 30, 25, 7}), VideoConfig2.getIconUrl(model));
                video.put(decrypt_string.decrypt(new int[]{55636, 56, 61, 34, 49, 11, 55, 59, 34, 49, 38, 11, 61, 57, 53, 51, 49, 11, 35, 61, 48, 32, 60}), VideoConfig2.getTimeout(model));
                video.put(decrypt_string.decrypt(new int[]{1764, 136, 141, 146, 129, 187, 135, 139, 146, 129, 150, 187, 141, 137, 133, 131, 129, 187, 140, 129, 141, 131, 140, 144}), VideoConfig2.getInterval(model));
                video.put(decrypt_string.decrypt(new int[]{35619, 79, 74, 85, 70, 124, 66, 85, 66, 87, 66, 81, 124, 84, 74, 71, 87, 75}), VideoConfig2.getPriority(model));
                video.put(decrypt_string.decrypt(new int[]{9492, 120, 125, 98, 113, 75, 117, 98, 117, 96, 117, 102, 75, 124, 113, 125, 115, 124, 96}), VideoConfig2.getRetryCount(model));
            } catch (Exception e) {
            }
        }
        return video;
    }

    /**
     * Mutates the given result in place and adds nothing unless the material type is 7 and the
     * display config is enabled. Both checks run before the extension is touched.
     */
    private static void addExtraInfo(AdModel model, JSONObject result) {
        if (AdPolicy.getMaterialType(model) != 7) {
            return;
        }
        if (!DisplayConfig.isEnabled(model)) {
            return;
        }
        model.getExtension().appendTo(result);
    }

    /**
     * Express counterpart of buildSizedAdInfo. It takes the name and CSS from the express
     * template, passes true to buildAdInfo and writes no creative info. Unlike that method, an
     * exception here returns the partially filled object rather than null.
     */
    public static JSONObject buildSizedExpressJson(float width, float height, boolean allowAutoHeight, AdModel model) {
        JSONObject result = new JSONObject();
        try {
            result.put(decrypt_string.decrypt(new int[]{11538, 98, 126, 115, 102, 116, 125, 96, 127}), decrypt_string.decrypt(new int[]{62997, 116, 123, 113, 103, 122, 124, 113}));
            JSONObject sized = new JSONObject();
            sized.put(decrypt_string.decrypt(new int[]{38080, 183, 169, 164, 180, 168}), width);
            sized.put(decrypt_string.decrypt(new int[]{8445, 149, 152, 148, 154, 149, 137}), height);
            if (allowAutoHeight) {
                sized.put(decrypt_string.decrypt(new int[]{32326, 47, 53, 10, 39, 40, 34, 53, 37, 39, 54, 35}), true);
            }
            result.put(decrypt_string.decrypt(new int[]{32155, 218, 255, 200, 242, 225, 254}), sized);
            result.put(decrypt_string.decrypt(new int[]{24990, 253, 236, 251, 255, 234, 247, 232, 251}), buildAdInfo(true, model));
            String name = null;
            String css = null;
            if (model.getExpressTemplate() != null) {
                name = model.getExpressTemplate().getName();
                css = model.getExpressTemplate().getCss();
            }
            if (TextUtils.isEmpty(name)) {
                name = null;
                // The cached express resource is looked up twice, once for the null check and once
                // to read the name. If the cache changed in between, the second call could return
                // a different result.
                if (model != null && model.getExpressTemplate() != null && CacheHelper.fetchResource(model.getExpressTemplate().getId()) != null) {
                    name = CacheHelper.fetchResource(model.getExpressTemplate().getId()).getName();
                }
            }
            result.put(decrypt_string.decrypt(new int[]{22899, 7, 22, 30, 3, 31, 18, 7, 22, 44, 35, 31, 6, 20, 26, 29}), name);
            result.put(decrypt_string.decrypt(new int[]{21003, 111, 98, 109, 109, 84, 127, 110, 102, 123, 103, 106, 127, 110, 84, 91, 103, 126, 108, 98, 101}), css);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * True only when the model is non-null and its min version is exactly 2; for example, a min
     * version of 3 gives false.
     */
    public static boolean isExpressAd(final AdModel model) {
        return model != null && AdSettings2.getMinVersion(model) == 2;
    }

    /**
     * Returns the regular template's id, or null when the model or its template is null. The
     * express template is never consulted.
     */
    public static String getMaterialId(final AdModel model) {
        if (model == null) {
            return null;
        }
        if (model.getTemplate() == null) {
            return null;
        }
        return model.getTemplate().getId();
    }

    /**
     * Returns the value of the first item whose type equals the given type, or null when nothing
     * matches. TextUtils.equals treats two nulls as equal, so a null type matches the first item
     * whose type is null.
     */
    public static String findFieldValue(final AdModel model, final String type) {
        if (model == null) {
            return null;
        }
        List<AdItem> items = model.getItems();
        if (items != null && items.size() > 0) {
            for (AdItem item : items) {
                if (item != null && TextUtils.equals(type, item.getType())) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Maps each item's type to its value and skips null items. When two items share a type, the
     * later one overwrites the earlier. A null model or an empty item list returns null rather
     * than an empty map.
     */
    public static Map<String, String> toFieldMap(final AdModel model) {
        if (model == null) {
            return null;
        }
        List<AdItem> items = model.getItems();
        if (items == null || items.size() <= 0) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (AdItem item : items) {
            if (item != null) {
                map.put(item.getType(), item.getValue());
            }
        }
        return map;
    }
}
