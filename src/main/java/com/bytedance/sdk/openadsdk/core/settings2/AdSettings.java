/*
 * Parses ad display settings from a JSON object and answers questions about an AdModel through
 * static helpers. The constructor reads three areas. The first is a nested ad object with its own
 * nested extra object. The second is a nested source object with a nested config object. The third
 * is a set of flat top-level values. toJson writes the same fields back into a caller's object in
 * the same nested shape. Each static helper gets the instance through getSettings, so a null model
 * or a model without settings gives a fixed default instead of failing.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.component.utils.DisplayUtils;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSettings {
    private String adId;
    private String adTitle;
    private int coverFlag;
    private int landingFirst;
    private boolean landingEnabled;
    private boolean enabled;
    private int playableMode;
    private int interactionType = 0;
    private int landingSwitch = 0;
    /**
     * These initializers match the constructor's fallbacks and the no-settings results of
     * getMinDuration and getMaxDuration. A missing key, a missing ad object and a missing model
     * therefore all give 10.
     */
    private int minDuration = 10;
    private int maxDuration = 10;
    private String materialPath;
    private int sourceFlag;
    private int sourceType = 0;
    private int directDownload  = 0;
    /**
     * Without the nested ad object this stays false, but a present ad object that lacks the key
     * gives true. isShowDialog returns true when there are no settings at all.
     */
    private boolean showDialog;
    private boolean preloadEnabled;
    private String playUrl;
    private String postUrl;
    private String coverUrl;
    private String logoUrl;
    private String materialUrl;
    private int adCount = 0;
    /**
     * -1 marks an unset interval; getInterval reports it, and any other negative value, as 0.
     */
    private int interval = -1;
    private int delay = 0;
    private int cacheStrategy = 0;
    private int playableType = 0;
    private boolean showLogo = false;
    private boolean skipEnabled;
    /**
     * No initializer: a null constructor argument leaves it 0, while a present object that lacks
     * the key gives 1. isSkippable treats neither value as 2.
     */
    private int styleType;

    public AdSettings(JSONObject json) {
        // Returns at once and leaves every field at its initializer. Compared with an object whose
        // keys are all missing, materialPath stays null instead of the library's default string,
        // and styleType stays 0 instead of 1.
        if (json == null) return;
        JSONObject adJson = json.optJSONObject(decrypt_string.decrypt(new int[]{49486, 62, 34, 47, 55, 47, 44, 34, 43}));
        // This fallback is decoded once and reused for the string reads from the nested objects. A
        // missing key and a key that holds this same value cannot be told apart.
        String nullStr = decrypt_string.decrypt(new int[]{32425});
        if (adJson != null) {
            adId = adJson.optString(decrypt_string.decrypt(new int[]{7754, 58, 38, 43, 51, 43, 40, 38, 47, 21, 63, 56, 38}), nullStr);
            adTitle = adJson.optString(decrypt_string.decrypt(new int[]{25266, 194, 222, 211, 203, 211, 208, 222, 215, 237, 214, 221, 197, 220, 222, 221, 211, 214, 237, 199, 192, 222}), nullStr);
            playableMode = adJson.optInt(decrypt_string.decrypt(new int[]{14172, 44, 48, 61, 37, 61, 62, 48, 57, 3, 51, 46, 53, 57, 50, 40, 61, 40, 53, 51, 50}), 0);
            interactionType = adJson.optInt(decrypt_string.decrypt(new int[]{60817, 225, 253, 240, 232, 240, 243, 253, 244, 206, 240, 228, 229, 254, 206, 242, 254, 255, 231, 244, 227, 229}), 0);
            landingSwitch = adJson.optInt(decrypt_string.decrypt(new int[]{37198, 62, 34, 47, 55, 47, 44, 34, 43, 17, 44, 47, 45, 37, 59, 62, 17, 43, 32, 47, 44, 34, 43}), 0);
            minDuration = adJson.optInt(decrypt_string.decrypt(new int[]{5418, 90, 70, 75, 83, 75, 72, 70, 79, 117, 93, 79, 72, 92, 67, 79, 93, 117, 94, 67, 71, 79, 69, 95, 94}), 10);
            maxDuration = adJson.optInt(decrypt_string.decrypt(new int[]{64434, 194, 222, 211, 203, 211, 208, 222, 215, 237, 216, 193, 237, 198, 219, 223, 215, 221, 199, 198}), 10);
            directDownload = adJson.optInt(decrypt_string.decrypt(new int[]{16228, 13, 23, 59, 20, 8, 5, 29, 59, 19, 13, 16, 12, 59, 0, 11, 19, 10, 8, 11, 5, 0}),0);
            showDialog = adJson.optBoolean(decrypt_string.decrypt(new int[]{48514, 227, 238, 238, 237, 245, 221, 237, 242, 231, 236, 221, 242, 238, 227, 251, 227, 224, 238, 231, 221, 238, 227, 236, 230, 235, 236, 229, 221, 242, 227, 229, 231}), true);
            preloadEnabled = adJson.optBoolean(decrypt_string.decrypt(new int[]{51730, 123, 97, 77, 98, 126, 115, 107, 77, 101, 123, 102, 122, 77, 101, 115, 102, 113, 122, 123, 124, 117}), false);
            // The play and post addresses sit one level deeper. Without this object both fields
            // stay null. A present object with a missing key gives the library's default string
            // instead.
            JSONObject extra = adJson.optJSONObject(decrypt_string.decrypt(new int[]{56019, 163, 191, 178, 170, 178, 177, 191, 182, 140, 165, 186, 183, 182, 188}));
            if (extra != null) {
                playUrl = extra.optString(decrypt_string.decrypt(new int[]{23020, 154, 133, 136, 137, 131, 179, 153, 158, 128}));
                postUrl = extra.optString(decrypt_string.decrypt(new int[]{38276, 246, 225, 247, 235, 232, 241, 240, 237, 235, 234}));
            }
        }
        // The source object is independent of the ad object: either may be present without the
        // other.
        JSONObject source = json.optJSONObject(decrypt_string.decrypt(new int[]{7848, 216, 196, 201, 209, 201, 202, 196, 205, 247, 203, 199, 197, 197, 199, 198}));
        if (source != null) {
            // A missing config object leaves the cover flag, landing-first flag, source type and
            // the three URL fields at their initial 0 or null.
            JSONObject codeCache = source.optJSONObject(decrypt_string.decrypt(new int[]{6634, 134, 133, 139, 142, 131, 132, 141, 181, 154, 139, 141, 143}));
            if (codeCache != null) {
                coverFlag = codeCache.optInt(decrypt_string.decrypt(new int[]{46439, 14, 1, 56, 23, 11, 6, 30, 6, 5, 11, 2, 56, 11, 8, 6, 3, 14, 9, 0, 56, 20, 15, 8, 16}), 0);
                landingFirst = codeCache.optInt(decrypt_string.decrypt(new int[]{30046, 44, 59, 51, 49, 40, 59, 1, 50, 49, 63, 58, 55, 48, 57, 1, 46, 63, 57, 59, 1, 42, 39, 46, 59}), 0);
                // sourceType comes from a string code rather than an int; parseSourceType maps it.
                sourceType = parseSourceType(codeCache);
                coverUrl = codeCache.optString(decrypt_string.decrypt(new int[]{55711, 239, 243, 254, 230, 254, 253, 243, 250, 192, 243, 240, 254, 251, 246, 241, 248, 192, 246, 242, 248, 192, 234, 237, 243}), nullStr);
                logoUrl = codeCache.optString(decrypt_string.decrypt(new int[]{42596, 20, 8, 5, 29, 5, 6, 8, 1, 59, 8, 11, 5, 0, 13, 10, 3, 59, 13, 7, 11, 10, 59, 17, 22, 8}), nullStr);
                materialUrl = codeCache.optString(decrypt_string.decrypt(new int[]{24882, 66, 94, 83, 75, 83, 80, 94, 87, 109, 94, 93, 83, 86, 91, 92, 85, 109, 70, 91, 66, 65}), nullStr);
            }
            // Read from the source object itself, not from config, so it is set even when config
            // is missing.
            landingEnabled = source.optBoolean(decrypt_string.decrypt(new int[]{9366, 255, 229, 201, 230, 250, 247, 239, 247, 244, 250, 243, 201, 226, 249, 230, 201, 230, 228, 255, 249, 228, 255, 226, 239}), false);
        }
        // No explicit fallback, so a missing key gives false, and isEnabled then rejects these
        // settings.
        enabled = json.optBoolean(decrypt_string.decrypt(new int[]{57450, 3, 25, 53, 26, 6, 11, 19, 11, 8, 6, 15}));
        sourceFlag = json.optInt(decrypt_string.decrypt(new int[]{40930, 146, 142, 131, 155, 131, 128, 142, 135, 189, 150, 155, 146, 135}), 0);
        materialPath = json.optString(decrypt_string.decrypt(new int[]{54585, 73, 85, 88, 64, 88, 91, 85, 92, 102, 74, 77, 64, 85, 92}));
        adCount = json.optInt(decrypt_string.decrypt(new int[]{19626, 218, 198, 203, 211, 203, 200, 198, 207, 245, 206, 223, 216, 203, 222, 195, 197, 196, 245, 222, 195, 199, 207}), 0);
        interval = json.optInt(decrypt_string.decrypt(new int[]{47380, 100, 120, 117, 109, 117, 118, 120, 113, 75, 119, 120, 123, 103, 113, 75, 96, 125, 121, 113}), -1);
        delay = json.optInt(decrypt_string.decrypt(new int[]{12028, 140, 144, 157, 133, 157, 158, 144, 153, 163, 153, 146, 152, 159, 157, 142, 152, 163, 159, 144, 147, 143, 153, 163, 136, 149, 145, 153}), 0);
        cacheStrategy = json.optInt(decrypt_string.decrypt(new int[]{52821, 37, 57, 52, 44, 52, 55, 57, 48, 10, 39, 48, 34, 52, 39, 49, 10, 33, 44, 37, 48}), 0);
        playableType = json.optInt(decrypt_string.decrypt(new int[]{32389, 245, 233, 228, 252, 228, 231, 233, 224, 218, 230, 234, 235, 243, 224, 247, 241, 218, 241, 252, 245, 224}), 0);
        showLogo = json.optBoolean(decrypt_string.decrypt(new int[]{2683, 19, 26, 8, 36, 11, 9, 30, 36, 11, 23, 26, 2, 26, 25, 23, 30}), false);
        skipEnabled = json.optBoolean(decrypt_string.decrypt(new int[]{25509, 204, 214, 250, 213, 201, 250, 213, 215, 192, 250, 144, 192, 201, 192, 200, 192, 203, 209}), false);
        // The fallback 1 here differs from the implicit 0 the field keeps when the constructor
        // returns early.
        styleType = json.optInt(decrypt_string.decrypt(new int[]{7052, 252, 224, 211, 252, 254, 233, 211, 185, 233, 224, 233, 225, 233, 226, 248, 211, 250, 233, 254, 255, 229, 227, 226}), 1);
    }

    /**
     * Maps a string code to an int: the first recognised code gives 1, the second gives 2, and any
     * other value gives 0. The argument passed in is the config object, not the outer source
     * object.
     */
    private int parseSourceType(JSONObject source) {
        String value = source.optString(decrypt_string.decrypt(new int[]{2583, 103, 123, 118, 110, 118, 117, 123, 114, 72, 123, 120, 118, 115, 126, 121, 112, 72, 100, 99, 110, 123, 114}), decrypt_string.decrypt(new int[]{59392, 48}));
        if (value.equals(decrypt_string.decrypt(new int[]{1905, 64}))) {
            return 1;
        }
        if (value.equals(decrypt_string.decrypt(new int[]{7768, 106}))) {
            return 2;
        }
        return 0;
    }

    /**
     * Writes the fields back into parent in the constructor's nested shape. Keys that are written
     * twice are decoded once into locals. Each top-level value gets its own try, so one failed put
     * does not stop the rest.
     */
    public void toJson(JSONObject parent) {
        String keyStyleType = decrypt_string.decrypt(new int[]{65485, 189, 161, 146, 189, 191, 168, 146, 248, 168, 161, 168, 160, 168, 163, 185, 146, 187, 168, 191, 190, 164, 162, 163});
        String keySkipEnabled = decrypt_string.decrypt(new int[]{52870, 239, 245, 217, 246, 234, 217, 246, 244, 227, 217, 179, 227, 234, 227, 235, 227, 232, 242});
        String keyEnabled = decrypt_string.decrypt(new int[]{5639, 110, 116, 88, 119, 107, 102, 126, 102, 101, 107, 98});
        try {
            parent.put(keyEnabled, enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ad object is filled first and attached to parent only at the end of this block. A
        // failure inside therefore leaves parent without it rather than half-filled.
        JSONObject adJson = new JSONObject();
        try {
            // org.json's put with a null value removes the key. Null string fields, such as adId
            // when the constructor saw no ad object, are therefore left out.
            adJson.put(decrypt_string.decrypt(new int[]{2349, 93, 65, 76, 84, 76, 79, 65, 72, 114, 88, 95, 65}), adId);
            adJson.put(decrypt_string.decrypt(new int[]{41515, 91, 71, 74, 82, 74, 73, 71, 78, 116, 79, 68, 92, 69, 71, 68, 74, 79, 116, 94, 89, 71}), adTitle);
            adJson.put(decrypt_string.decrypt(new int[]{53695, 207, 211, 222, 198, 222, 221, 211, 218, 224, 208, 205, 214, 218, 209, 203, 222, 203, 214, 208, 209}), playableMode);
            adJson.put(decrypt_string.decrypt(new int[]{21635, 243, 239, 226, 250, 226, 225, 239, 230, 220, 226, 246, 247, 236, 220, 224, 236, 237, 245, 230, 241, 247}), interactionType);
            adJson.put(decrypt_string.decrypt(new int[]{21557, 69, 89, 84, 76, 84, 87, 89, 80, 106, 87, 84, 86, 94, 64, 69, 106, 80, 91, 84, 87, 89, 80}), landingSwitch);
            adJson.put(decrypt_string.decrypt(new int[]{6100, 164, 184, 181, 173, 181, 182, 184, 177, 139, 163, 177, 182, 162, 189, 177, 163, 139, 160, 189, 185, 177, 187, 161, 160}), minDuration);
            adJson.put(decrypt_string.decrypt(new int[]{23493, 181, 169, 164, 188, 164, 167, 169, 160, 154, 175, 182, 154, 177, 172, 168, 160, 170, 176, 177}), maxDuration);
            adJson.put(decrypt_string.decrypt(new int[]{38997, 60, 38, 10, 37, 57, 52, 44, 10, 34, 60, 33, 61, 10, 49, 58, 34, 59, 57, 58, 52, 49}), directDownload);
            adJson.put(decrypt_string.decrypt(new int[]{2475, 202, 199, 199, 196, 220, 244, 196, 219, 206, 197, 244, 219, 199, 202, 210, 202, 201, 199, 206, 244, 199, 202, 197, 207, 194, 197, 204, 244, 219, 202, 204, 206}), showDialog);
            // skipEnabled and styleType are written both here and at the top level below. The
            // constructor reads these two only from the top level of its argument, never from the
            // nested ad object.
            adJson.put(keySkipEnabled, skipEnabled);
            adJson.put(keyStyleType, styleType);
            adJson.put(decrypt_string.decrypt(new int[]{21427, 218, 192, 236, 195, 223, 210, 202, 236, 196, 218, 199, 219, 236, 196, 210, 199, 208, 219, 218, 221, 212}), preloadEnabled);
            // extra is always created and attached, even when both addresses are null and it ends
            // up empty.
            JSONObject extra = new JSONObject();
            extra.put(decrypt_string.decrypt(new int[]{24211, 229, 250, 247, 246, 252, 204, 230, 225, 255}), playUrl);
            extra.put(decrypt_string.decrypt(new int[]{23793, 131, 148, 130, 158, 157, 132, 133, 152, 158, 159}), postUrl);
            adJson.put(decrypt_string.decrypt(new int[]{27614, 174, 178, 191, 167, 191, 188, 178, 187, 129, 168, 183, 186, 187, 177}), extra);
            parent.put(decrypt_string.decrypt(new int[]{58461, 45, 49, 60, 36, 60, 63, 49, 56}), adJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Same pattern as the ad object: config is nested into source, and source is attached
            // last.
            JSONObject source = new JSONObject();
            JSONObject config = new JSONObject();

            config.put(decrypt_string.decrypt(new int[]{53251, 106, 101, 92, 115, 111, 98, 122, 98, 97, 111, 102, 92, 111, 108, 98, 103, 106, 109, 100, 92, 112, 107, 108, 116}), coverFlag);
            config.put(decrypt_string.decrypt(new int[]{27910, 116, 99, 107, 105, 112, 99, 89, 106, 105, 103, 98, 111, 104, 97, 89, 118, 103, 97, 99, 89, 114, 127, 118, 99}), landingFirst);
            config.put(decrypt_string.decrypt(new int[]{43616, 16, 12, 1, 25, 1, 2, 12, 5, 63, 12, 15, 1, 4, 9, 14, 7, 63, 19, 20, 25, 12, 5}), sourceType);
            config.put(decrypt_string.decrypt(new int[]{37528, 232, 244, 249, 225, 249, 250, 244, 253, 199, 244, 247, 249, 252, 241, 246, 255, 199, 241, 245, 255, 199, 237, 234, 244}), coverUrl);
            config.put(decrypt_string.decrypt(new int[]{58188, 60, 32, 45, 53, 45, 46, 32, 41, 19, 32, 35, 45, 40, 37, 34, 43, 19, 37, 47, 35, 34, 19, 57, 62, 32}), logoUrl);
            config.put(decrypt_string.decrypt(new int[]{35691, 27, 7, 10, 18, 10, 9, 7, 14, 52, 7, 4, 10, 15, 2, 5, 12, 52, 31, 2, 27, 24}), materialUrl);
            source.put(decrypt_string.decrypt(new int[]{33517, 129, 130, 140, 137, 132, 131, 138, 178, 157, 140, 138, 136}), config);
            // landingEnabled is placed beside config, not inside it, matching where the
            // constructor reads it.
            source.put(decrypt_string.decrypt(new int[]{48739, 10, 16, 60, 19, 15, 2, 26, 2, 1, 15, 6, 60, 23, 12, 19, 60, 19, 17, 10, 12, 17, 10, 23, 26}), landingEnabled);
            parent.put(decrypt_string.decrypt(new int[]{31203, 147, 143, 130, 154, 130, 129, 143, 134, 188, 128, 140, 142, 142, 140, 141}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            parent.put(decrypt_string.decrypt(new int[]{36660, 68, 88, 85, 77, 85, 86, 88, 81, 107, 64, 77, 68, 81}), sourceFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            parent.put(decrypt_string.decrypt(new int[]{41803, 59, 39, 42, 50, 42, 41, 39, 46, 20, 56, 63, 50, 39, 46}), materialPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            parent.put(decrypt_string.decrypt(new int[]{23709, 237, 241, 252, 228, 252, 255, 241, 248, 194, 249, 232, 239, 252, 233, 244, 242, 243, 194, 233, 244, 240, 248}), adCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            parent.put(decrypt_string.decrypt(new int[]{14455, 7, 27, 22, 14, 22, 21, 27, 18, 40, 20, 27, 24, 4, 18, 40, 3, 30, 26, 18}), interval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            parent.put(decrypt_string.decrypt(new int[]{6657, 113, 109, 96, 120, 96, 99, 109, 100, 94, 100, 111, 101, 98, 96, 115, 101, 94, 98, 109, 110, 114, 100, 94, 117, 104, 108, 100}), delay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            parent.put(decrypt_string.decrypt(new int[]{9542, 54, 42, 39, 63, 39, 36, 42, 35, 25, 52, 35, 49, 39, 52, 34, 25, 50, 63, 54, 35}), cacheStrategy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            parent.put(decrypt_string.decrypt(new int[]{37690, 74, 86, 91, 67, 91, 88, 86, 95, 101, 89, 85, 84, 76, 95, 72, 78, 101, 78, 67, 74, 95}), playableType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            parent.put(decrypt_string.decrypt(new int[]{28038, 238, 231, 245, 217, 246, 244, 227, 217, 246, 234, 231, 255, 231, 228, 234, 227}), showLogo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            parent.put(keySkipEnabled, skipEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            parent.put(keyStyleType, styleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single access point for the static helpers: a null model gives null, and each caller maps
     * null to its own default.
     */
    private static AdSettings getSettings(AdModel model) {
        return model == null ? null : model.getAdSettings();
    }

    public static boolean isEnabled(AdModel model) {
        AdSettings s = getSettings(model);
        // Needs both the enabled flag and a non-empty ad id, so settings with a null or empty id
        // count as disabled.
        return s != null && s.enabled && !TextUtils.isEmpty(s.adId);
    }

    private static int getSourceFlag(AdModel model) {
        AdSettings s = getSettings(model);
        // Used only by isFlagOn and isFlagOff, which add the isEnabled check themselves.
        return s == null ? 0 : s.sourceFlag;
    }

    public static String getMaterialPath(AdModel model) {
        AdSettings s = getSettings(model);
        return s == null ? null : s.materialPath;
    }

    public static String getAdId(AdModel model) {
        AdSettings s = getSettings(model);
        return s == null ? null : s.adId;
    }

    public static boolean isDirectDownload(AdModel model) {
        AdSettings s = getSettings(model);
        // Only the exact value 1 enables direct download; 0 and any other number give false.
        return s != null && s.directDownload == 1;
    }

    public static boolean isShowDialog(AdModel model) {
      AdSettings s = getSettings(model);
        // Defaults to true, so without settings the dialog is shown. This differs from the false
        // default of helpers such as isShowLogo.
        return s == null || s.showDialog;
    }

    public static String getAdTitle(AdModel model) {
        AdSettings s = getSettings(model);
        return s == null ? null : s.adTitle;
    }

    public static boolean shouldShowCover(AdModel model) {
        // When LandingConfig reports landing enabled, the cover is suppressed whatever coverFlag
        // holds. Otherwise only coverFlag 1 hides it, so null settings or any other value, for
        // example 0 or 2, give true.
        if (LandingConfig.isLandingEnabled(model)) {
            return false;
        } else {
            AdSettings s = getSettings(model);
            int flag = s == null ? 0 : s.coverFlag;
            return flag != 1;
        }
    }

    public static boolean shouldOpenLanding(AdModel model) {
        AdSettings s = getSettings(model);
        int lf = s == null ? 0 : s.landingFirst;
        // Splits the shouldShowCover case by landingFirst. With the cover shown, landingFirst 1
        // selects isVideoLanding and any other value selects this method. At most one of the two
        // is true, and both are false when shouldShowCover is false.
        return shouldShowCover(model) && lf != 1;
    }

    public static boolean isVideoLanding(AdModel model) {
        AdSettings s = getSettings(model);
        int lf = s == null ? 0 : s.landingFirst;
        return shouldShowCover(model) && lf == 1;
    }

    public static int getPlayableMode(AdModel model) {
        AdSettings s = getSettings(model);
        return s == null ? 0 : s.playableMode;
    }

    public static boolean isLandingSwitchOn(AdModel model) {
        AdSettings s = getSettings(model);
        // Only the value 1 turns the switch on.
        return s != null && s.landingSwitch == 1;
    }

    /** The ad's interaction mode (0 or 1; 0 without settings). */
    public static int getInteractionMode(AdModel model) {
        AdSettings s = getSettings(model);
        // Returns the stored int as read, with no range check; isSplashClickable tests the same
        // field for 1.
        return s == null ? 0 : s.interactionType;
    }

    public static boolean isSplashClickable(AdModel model) {
        AdSettings s = getSettings(model);
        return s != null && s.interactionType == 1;
    }

    public static int getMinDuration(AdModel model) {
        AdSettings s = getSettings(model);
        return s == null ? 10 : s.minDuration;
    }

    public static int getMaxDuration(AdModel model) {
        AdSettings s = getSettings(model);
        return s == null ? 10 : s.maxDuration;
    }

    public static boolean isFlagOn(AdModel model) {
        // The source flag counts only once the settings pass isEnabled. A value other than 0 or 1,
        // for example 2, makes both isFlagOn and isFlagOff false.
        return isEnabled(model) && getSourceFlag(model) == 1;
    }

    public static boolean isFlagOff(AdModel model) {
        return isEnabled(model) && getSourceFlag(model) == 0;
    }

    public static int getAdCount(AdModel model) {
        AdSettings s = getSettings(model);
        if (s == null) {
            return 0;
        } else {
            // Negative counts are clamped, so callers never see a value below 0.
            return s.adCount >= 0 ? s.adCount : 0;
        }
    }

    public static int getInterval(AdModel model) {
        // Limited mode in AppConfig forces 0 before the settings are even looked up.
        if (AppConfig.getInstance().isLimitedMode()) {
            return 0;
        }
        AdSettings s = getSettings(model);
        if (s != null) {
            // The -1 default, used when the key was missing, is reported as 0.
            return s.interval < 0 ? 0 : s.interval;
        }
        return 0;
    }

    public static int getDelay(AdModel model) {
        // Same limited-mode override as getInterval, but a stored negative delay is returned
        // unchanged.
        if (AppConfig.getInstance().isLimitedMode()) {
            return 0;
        }
        AdSettings s = getSettings(model);
        return s == null ? 0 : s.delay;
    }

    public static int getCacheStrategy(AdModel model) {
        AdSettings s = getSettings(model);
        if (s == null) {
            return 0;
        }
        // Any value other than 0 or 1 gives 0 before the override below is considered.
        if(s.cacheStrategy < 0 || s.cacheStrategy > 1){
            return 0;
        }
        // With a valid stored value, an empty AppConfig config value plus no mode three from
        // AdFeatureConfig forces 1. For example, a stored 0 with an empty config value and mode
        // three unavailable gives 1. A non-empty config value returns the stored 0.
        return TextUtils.isEmpty(AppConfig.getInstance().getConfigValue()) && !AdFeatureConfig.isModeThreeAvailable(model) ? 1 : s.cacheStrategy;
    }

    public static boolean isSupportedTypeUpTo2(AdModel model) {
        AdSettings s = getSettings(model);
        if (s == null) {
            return true;
        }
        // An out-of-range type is written back as 0 into the shared instance. Later calls,
        // including toJson and isSupportedType01, therefore see 0.
        if(s.playableType < 0 || s.playableType > 2){
            s.playableType = 0;
        }
        // Accepts types 0 and 2 and rejects 1. Having no settings counts as supported.
        switch (s.playableType) {
            case 0:
            case 2:
                break;
            default:
                return false;
        }
        return true;
    }

    public static boolean isSupportedType01(AdModel model) {
        AdSettings s = getSettings(model);
        if (s == null) {
            return true;
        }
        if(s.playableType < 0 || s.playableType > 2){
            s.playableType = 0;
        }
        // Accepts 0 and 1 and rejects 2, so only type 0 passes both this method and
        // isSupportedTypeUpTo2.
        switch (s.playableType) {
            case 0:
            case 1:
                break;
            default:
                return false;
        }
        return true;
    }

    public static boolean isShowLogo(AdModel model) {
        AdSettings s = getSettings(model);
        return s != null && s.showLogo;
    }

    public static boolean isSkipEnabled(AdModel model) {
        AdSettings s = getSettings(model);
        return s != null && s.skipEnabled;
    }

    public static boolean isSkippable(AdModel model) {
        AdSettings s = getSettings(model);
        // Tests styleType for exactly 2. The constructor's fallback 1 and the early-return 0 both
        // give false.
        return s != null && s.styleType == 2;
    }

    public static boolean isPreloadEnabled(AdModel model) {
        AdSettings s = getSettings(model);
        return s != null && s.preloadEnabled;
    }

    public static String getPlayUrl(AdModel model) {
        AdSettings s = getSettings(model);
        // Without settings a fixed decoded string is returned instead of null. With settings the
        // field can still be null if the extra object was absent.
        return s == null ? decrypt_string.decrypt(new int[]{26622}) : s.playUrl;
    }

    /** Whether the settings give a video of their own (a play address), used where the ad's video has none. */
    public static boolean hasFallbackVideo(AdModel model) {
        AdSettings s = getSettings(model);
        return s != null && !TextUtils.isEmpty(s.playUrl);
    }

    public static String getFallbackVideoUrl(AdModel model) {
        AdSettings s = getSettings(model);
        // Unlike getPlayUrl, this returns null when there are no settings.
        return s == null ? null : s.playUrl;
    }

    /** The settings' video has no length of its own: its longest play time (maxDuration) stands for it. */
    public static long getFallbackVideoLength(AdModel model) {
        return getMaxDuration(model);
    }

    public static String getPostUrl(AdModel model) {
        AdSettings s = getSettings(model);
        // Same pattern as getPlayUrl: a decoded constant without settings, otherwise the stored
        // value, which may be null.
        return s == null ? decrypt_string.decrypt(new int[]{48049}) : s.postUrl;
    }

    // 1 when the first part of the resolution is larger than the second, otherwise 0
    public static int parseSplitRatio(AdModel model, int index) {
        String res = null;
        // VideoModelHolder supplies the video info for this model and index; a null info leaves
        // the resolution null.
        VideoInfo info = VideoModelHolder.buildModel(model,index);
        if (info != null) res = info.getResolution();
        try {
            // An empty resolution, fewer than two parts, or non-numeric parts (whose
            // NumberFormatException is caught below) all give 0. For example, parts 1280 and 720
            // give 1, while 720 and 1280, or two equal parts, give 0.
            if (TextUtils.isEmpty(res)) return 0;
            String[] parts = res.split(decrypt_string.decrypt(new int[]{33935, 247}));
            if (parts.length < 2) return 0;
            return Integer.parseInt(parts[0]) > Integer.parseInt(parts[1]) ? 1 : 0;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns a pixel size converted from dp with DisplayUtils: 63 dp, 34 dp, or 0 for a null
     * model or an unlisted case.
     */
    public static int getPixelSize(Context context, AdModel model, boolean video) {
        if (model == null) return 0;
        if (video) {
            // For video the playable mode decides: modes 0 and 1 share 63 dp, mode 2 gets 34 dp,
            // and any other mode gives 0.
            switch (getPlayableMode(model)) {
                case 0:
                case 1:
                    return DisplayUtils.dp2px(context, 63.0F);
                case 2:
                    return DisplayUtils.dp2px(context, 34.0F);
                default:
                    return 0;
            }
        }
        // Otherwise the model's layout type decides. Type 0 gives 0 here, unlike playable mode 0
        // above.
        switch (model.getLayoutType()) {
            case 1:
                return DisplayUtils.dp2px(context, 63.0F);
            case 2:
                return DisplayUtils.dp2px(context, 34.0F);
            default:
                return 0;
        }
    }

    public static boolean isLandingEnabled(AdModel model) {
        AdSettings s = getSettings(model);
        // Reads the flag stored from the source object. shouldShowCover consults
        // LandingConfig.isLandingEnabled instead of this method.
        return s != null && s.landingEnabled;
    }
}
