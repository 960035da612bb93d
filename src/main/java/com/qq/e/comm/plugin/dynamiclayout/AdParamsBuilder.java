/*
 * Collects key/value parameters in a JsonWrapper through chained calls, and toJson hands back the
 * wrapped JSON object. Each put returns the same builder, so calls can be strung together. Keys
 * come from decrypt_string.decrypt at each call rather than from constants. Most boolean setters
 * store an int flag, 0 for true and 2 for false, while withSwitch stores a real boolean and
 * withBinaryFlags stores a complementary 1/0 pair. buildFromEvent runs the private fill steps over
 * one AdInfo2 in a fixed order and ends with withDefaults.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.dialog.AdDialogs;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.request2.PluginUrlFactory;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.StringUtil2;
import android.util.Size;
import com.qq.e.dl.util.MathUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdParamsBuilder {
    /**
     * Single store for every put. All builder methods write here and toJson reads it, so one
     * instance keeps adding to it across calls.
     */
    private final JsonWrapper params;

    public AdParamsBuilder() {
        params = new JsonWrapper();
    }

    /**
     * Starts from parameters parsed by JsonWrapper from the given text, and later puts are applied
     * on top of that content.
     */
    public AdParamsBuilder(String jsonString) {
        params = new JsonWrapper(jsonString);
    }

    /**
     * Stores the AdInfo2 object itself as a value, not a JSON form of it; buildFromEvent calls
     * this as its first step.
     */
    private AdParamsBuilder fillFromEvent(AdInfo2 adItem) {
        return putObject(decrypt_string.decrypt(new int[]{28192, 65, 68, 109, 79, 68, 69, 76}), adItem);
    }

    /**
     * Each typed put helper delegates to the same params.put and returns this. That is what lets
     * the public with* methods and the fill chain keep working on one builder.
     */
    private AdParamsBuilder putDouble(String key, double value) {
        params.put(key, value);
        return this;
    }

    private AdParamsBuilder putInt(String key, int value) {
        params.put(key, value);
        return this;
    }

    private AdParamsBuilder putLong(String key, long value) {
        params.put(key, value);
        return this;
    }

    private AdParamsBuilder putObject(String key, Object object) {
        params.put(key, object);
        return this;
    }

    private AdParamsBuilder putString(String key, String value) {
        params.put(key, value);
        return this;
    }

    private AdParamsBuilder putBoolean(String key, boolean value) {
        params.put(key, value);
        return this;
    }

    /**
     * Sets the status flag from whether AdDialogs yields a description. A null or empty
     * description gives status 2 and no description key; otherwise status 0 is stored together
     * with the description. Items that are not template items stop after this and get neither the
     * extra fields nor the impressions array.
     */
    private AdParamsBuilder fillAdInfo(AdInfo2 adItem) {
        String adDescription = AdDialogs.describeAd(adItem);
        if (TextUtils.isEmpty(adDescription)) {
            withStatus(false);
        } else {
            withStatus(true);
            putString(decrypt_string.decrypt(new int[]{38922, 103, 99, 99, 126, 67, 100, 108, 101}), adDescription);
        }
        // This early return still returns this, so buildFromEvent goes on to withDefaults either
        // way.
        if (!adItem.shouldUseTemplate()) {
            return this;
        }

        if (adItem.getExtra() != null) {
            // The extra's data is base64-decoded into a pair. The first value and the second value
            // go under separate keys: the whole text is the first value and the second stays empty.
            Pair<String, String> pair = new Pair<>(StringUtil2.base64Decode(adItem.getExtra().getContent()), null);
            String vTag = pair.first;
            putString(decrypt_string.decrypt(new int[]{37372, 140, 151, 155, 175, 149, 134, 153}), vTag);
            String vUrl = pair.second;
            putString(decrypt_string.decrypt(new int[]{5319, 183, 172, 160, 148, 174, 189, 162, 146, 169, 174, 179}), vUrl);
        }

        // One entry per URL in the list, or a single entry for the fallback URL when the list is empty.
        JSONArray impressions = new JSONArray();
        List<String> list = adItem.getUrls();
        String url = decrypt_string.decrypt(new int[]{1303, 100, 116, 101, 114, 114, 121, 100, 127, 120, 99, 72, 98, 101, 123});
        if (list.size() == 0) {
            // Each element is a fresh JsonWrapper's JSON object, so the entries share one key name
            // but not one object.
            impressions.put(new JsonWrapper().put(url,
                    adItem.getReportUrl()).getJson());
        } else {
            for (String item : list) {
                impressions.put(new JsonWrapper().put(url, item).getJson());
            }
        }
        putObject(decrypt_string.decrypt(new int[]{30087, 244, 228, 245, 226, 226, 233, 244, 239, 232, 243, 244}), impressions);
        return this;
    }

    /**
     * Stores the target and a type string chosen in priority order: a built URL when the ad type
     * has one, else an ad key when it has one, else the plain type name. An item whose type has
     * both gets the URL.
     */
    private AdParamsBuilder fillTargetInfo(AdInfo2 adItem) {
        String target = adItem.getTarget();
        putString(decrypt_string.decrypt(new int[]{6906, 153, 149, 151, 138, 150, 147, 155, 148, 153, 159, 174, 159, 130, 142}), target);
        AdType adType = adItem.getAdType();
        String type = adType.hasUrl() ? PluginUrlFactory.buildUrl(adItem)
                : adType.hasKey() ? PluginUrlFactory.getAdKey(adItem) : adItem.getTypeName();
        putString(decrypt_string.decrypt(new int[]{44186, 253, 226, 248, 206, 255, 226, 238}), type);
        return this;
    }

    /**
     * Writes three device ints from one tablet check: tablets get 10, 2 and 0, and other devices
     * get 1, 0 and 2.
     */
    private AdParamsBuilder fillDeviceInfo() {
        boolean isPad = com.qq.ads.comm.plugin.util.ScreenTypeUtil.isTablet();
        putInt(decrypt_string.decrypt(new int[]{5321, 186, 168, 175, 172, 136, 187, 172, 168}), isPad ? 10 : 1);
        putInt(decrypt_string.decrypt(new int[]{41691, 171, 141, 178, 168}), isPad ? 2 : 0);
        putInt(decrypt_string.decrypt(new int[]{38173, 113, 75, 116, 110}), isPad ? 0 : 2);
        return this;
    }

    private AdParamsBuilder fillSizeFlags(AdInfo2 adItem) {
        // The flag is 2 when the size text is null or empty and 0 otherwise, the same 0/2 scheme
        // as the boolean setters.
        return putInt(decrypt_string.decrypt(new int[]{29920, 151, 137, 132, 135, 133, 148, 182, 137, 147}), TextUtils.isEmpty(adItem.getSizeText()) ? 2 : 0);
    }

    public AdParamsBuilder withResultZero() {
        return putInt(decrypt_string.decrypt(new int[]{2763, 167, 170, 165, 175, 162, 165, 172, 155, 170, 172, 174, 157, 162, 184}), 0);
    }

    public AdParamsBuilder withTimestamp(long time) {
        return putLong(decrypt_string.decrypt(new int[]{4721, 7, 21, 30, 37, 24, 28, 20}), time);
    }

    public AdParamsBuilder withRatio(long numerator, long denominator) {
        // The division runs in float because of 1.0f, and the result is widened to double only
        // when stored; for example 1 and 4 give 25.0. A zero denominator gives an infinity, or NaN
        // when the numerator is also zero, instead of throwing.
        double rate = (1.0f * numerator / denominator) * 100;
        return putDouble(decrypt_string.decrypt(new int[]{6645, 131, 145, 154, 165}), rate);
    }

    public AdParamsBuilder withBitmap(Bitmap bitmap) {
        return putObject(decrypt_string.decrypt(new int[]{52082, 22, 23, 4, 62, 29, 21, 29}), bitmap);
    }

    public AdParamsBuilder withSize(Size size) {
        return putObject(decrypt_string.decrypt(new int[]{37887, 156, 158, 147, 147, 157, 158, 156, 148}), size);
    }

    public AdParamsBuilder withProgress(Float progress) {
        // Writes two keys: a flag that is 0 for positive progress and 2 for zero or negative
        // progress, then the progress converted by MathUtil.toInt. The Float is unboxed for the
        // comparison, so a null argument throws NullPointerException before anything is stored.
        putInt(decrypt_string.decrypt(new int[]{64879, 1, 0, 25, 10, 3, 63, 14, 8, 10, 44, 14, 29, 11, 57, 6, 28}), progress > 0 ? 0 : 2);
        int result = MathUtil.toInt(progress.doubleValue());
        return putInt(decrypt_string.decrypt(new int[]{60057, 247, 246, 239, 252, 245, 201, 248, 254, 252, 218, 248, 235, 253, 192}), result);
    }

    public AdParamsBuilder withMessage(String message) {
        return putString(decrypt_string.decrypt(new int[]{61980, 125, 120, 74, 117, 121, 107, 76, 125, 110, 121, 114, 104, 79, 117, 102, 121}), message);
    }

    /**
     * fillAdInfo also sets this same flag, deriving it from the ad description.
     */
    public AdParamsBuilder withStatus(boolean status) {
        return putInt(decrypt_string.decrypt(new int[]{28228, 37, 52, 52, 13, 42, 34, 43, 18, 45, 55}), status ? 0 : 2);
    }

    public AdParamsBuilder withEmptyValue() {
        return putInt(decrypt_string.decrypt(new int[]{64727, 178, 185, 179, 148, 182, 165, 179, 148, 187, 164, 129, 190, 164}), 0);
    }

    public AdParamsBuilder withName(String name) {
        return putString(decrypt_string.decrypt(new int[]{41715, 154, 158, 148, 188, 145, 153}), name);
    }

    public AdParamsBuilder withVisibility(boolean value) {
        return putInt(decrypt_string.decrypt(new int[]{54105, 56, 44, 45, 54, 26, 53, 48, 58, 50, 15, 48, 42}), value ? 0 : 2);
    }

    /**
     * Fixed values 0, 2 and 2 under three keys; buildFromEvent applies this as its last step.
     */
    public AdParamsBuilder withDefaults() {
        putInt(decrypt_string.decrypt(new int[]{14275, 165, 177, 172, 173, 183, 128, 162, 177, 167, 149, 170, 176}), 0);
        putInt(decrypt_string.decrypt(new int[]{1021, 152, 147, 153, 190, 156, 143, 153, 171, 148, 142}), 2);
        putInt(decrypt_string.decrypt(new int[]{60696, 125, 118, 124, 91, 121, 106, 124, 91, 116, 107, 78, 113, 107}), 2);
        return this;
    }

    public AdParamsBuilder withUrl(String url) {
        return putString(decrypt_string.decrypt(new int[]{17385, 157, 128, 132, 140, 165, 140, 143, 157}), url);
    }

    public AdParamsBuilder withEnabled(boolean enabled) {
        return putInt(decrypt_string.decrypt(new int[]{27036, 253, 233, 232, 243, 200, 245, 236, 202, 245, 239}), enabled ? 0 : 2);
    }

    public AdParamsBuilder withTypes() {
        putInt(decrypt_string.decrypt(new int[]{19491, 69, 81, 76, 77, 87, 96, 66, 81, 71, 117, 74, 80}), 2);
        putInt(decrypt_string.decrypt(new int[]{19360, 197, 206, 196, 227, 193, 210, 196, 246, 201, 211}), 0);
        return this;
    }

    public AdParamsBuilder buildFromEvent(AdInfo2 adItem) {
        // The order is the raw item, device flags, size flag, target info, ad info, then defaults.
        // Every step returns this, so the chain always reaches withDefaults, even when fillAdInfo
        // stops early for non-template items.
        return fillFromEvent(adItem).fillDeviceInfo().fillSizeFlags(adItem).fillTargetInfo(adItem).fillAdInfo(adItem).withDefaults();
    }

    public AdParamsBuilder withCategory(String category) {
        return putString(decrypt_string.decrypt(new int[]{40376, 204, 209, 200, 236, 221, 192, 204}), category);
    }

    public AdParamsBuilder withClickable(boolean clickable) {
        return putInt(decrypt_string.decrypt(new int[]{31736, 154, 151, 140, 140, 151, 149, 187, 153, 138, 156, 174, 145, 139}), clickable ? 0 : 2);
    }

    public AdParamsBuilder withSource(String source) {
        return putString(decrypt_string.decrypt(new int[]{20459, 157, 130, 143, 142, 132, 185, 142, 152}), source);
    }

    public AdParamsBuilder withMode(boolean mode) {
        return putInt(decrypt_string.decrypt(new int[]{36284, 223, 208, 211, 207, 217, 234, 213, 207}), mode ? 0 : 2);
    }

    public AdParamsBuilder withAll() {
        return putInt(decrypt_string.decrypt(new int[]{19332, 240, 237, 244, 210, 237, 247}), 2);
    }

    public AdParamsBuilder withSwitch(boolean switchOn) {
        // Unlike the other boolean setters, this stores an actual JSON boolean rather than a 0/2
        // int.
        return putBoolean(decrypt_string.decrypt(new int[]{35248, 198, 230, 217, 195}), switchOn);
    }

    public AdParamsBuilder withBinaryFlags(boolean flag) {
        // The two keys always hold opposite values: true gives 0 and 1, and false gives 1 and 0.
        putInt(decrypt_string.decrypt(new int[]{46675, 37, 58, 55, 30, 38, 39}), !flag ? 1 : 0);
        return putInt(decrypt_string.decrypt(new int[]{64147, 229, 252, 255, 230, 254, 246}), flag ? 1 : 0);
    }

    public JSONObject toJson() {
        // Returns whatever the wrapper exposes through getJson; the builder keeps writing to the
        // same wrapper after this call.
        return params.getJson();
    }

    public AdParamsBuilder withHidden(boolean hidden) {
        return putInt(decrypt_string.decrypt(new int[]{11624, 30, 7, 4, 29, 5, 13, 62, 1, 27}), hidden ? 0 : 2);
    }
}
