/*
 * Holds four video settings of an ad: a type, duration, position and enabled flag. fromJson reads
 * them from JSON and writeTo writes them back, and static methods check AdModel objects.
 * isReadyToShow combines three checks: a switch in AdSdkContext keyed by the ad's click type, the
 * type-1 check, and a daily limit from DailyCounter under the same key.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.report.DailyCounter;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdVideoInfo {
    private int type;
    private long duration;
    private int position;
    private boolean enabled;

    public static AdVideoInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdVideoInfo info = new AdVideoInfo();
        // Missing keys fall back to 0 or false, so a present but empty JSON gives type 0, which
        // isTypeOne rejects.
        info.type = json.optInt(decrypt_string.decrypt(new int[]{43029, 103, 112, 115, 103, 112, 102, 125, 74, 118, 122, 123, 97, 103, 122, 121}), 0);
        info.duration = json.optLong(decrypt_string.decrypt(new int[]{27818, 216, 207, 204, 216, 207, 217, 194, 245, 195, 199, 218, 245, 199, 203, 210, 245, 222, 195, 199, 207}), 0);
        info.position = json.optInt(decrypt_string.decrypt(new int[]{8805, 23, 0, 3, 23, 0, 22, 13, 58, 11, 16, 8}), 0);
        info.enabled = json.optBoolean(decrypt_string.decrypt(new int[]{1653, 28, 6, 42, 19, 26, 7, 22, 16, 42, 6, 29, 26, 2, 42, 6, 30, 28, 5}), false);
        return info;
    }

    public void writeTo(JSONObject json) {
        // A failing put returns at once, so the keys after it are not written, while the ones
        // already written stay in json.
        try {
            json.put(decrypt_string.decrypt(new int[]{5786, 232, 255, 252, 232, 255, 233, 242, 197, 249, 245, 244, 238, 232, 245, 246}), type);
        } catch (JSONException e) {
            return;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{11967, 205, 218, 217, 205, 218, 204, 215, 224, 214, 210, 207, 224, 210, 222, 199, 224, 203, 214, 210, 218}), duration);
        } catch (JSONException e) {
            return;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{31886, 252, 235, 232, 252, 235, 253, 230, 209, 224, 251, 227}), position);
        } catch (JSONException e) {
            return;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{49693, 116, 110, 66, 123, 114, 111, 126, 120, 66, 110, 117, 114, 106, 66, 110, 118, 116, 109}), enabled);
        } catch (JSONException e) {
            return;
        }
    }

    public static boolean isTypeOne(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        AdVideoInfo info = adModel.getAdVideoInfo();
        if (info == null) {
            return false;
        }
        return info.getType() == 1;
    }

    public int getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static boolean isUniformProgress(List<AdModel> ads) {
        boolean hasFull = false;
        boolean hasPart = false;
        for (AdModel ad : ads) {
            // The result is true when every ad's extra is exactly 100 or no ad's is, and an empty
            // list gives true. For example, extras 100 and 100 give true, 100 and 50 give false,
            // and 50 and 20 give true. The test is exact, so 99.9 counts as partial.
            if (ad.getExtra() == 100.0F) {
                hasFull = true;
            } else {
                hasPart = true;
            }
        }
        return !hasFull || !hasPart;
    }

    public static boolean isReadyToShow(AdModel model) {
        // The checks run in order and stop at the first failure, so DailyCounter is consulted only
        // for ads that are enabled and of type 1.
        if (!AdSdkContext.getInstance().isEnabled(String.valueOf(AdPolicy.getClickType(model)))) {
            return false;
        }
        if (!isTypeOne(model)) {
            return false;
        }
        // The same click-type text that keys the enabled switch also keys the daily limit.
        String key = String.valueOf(AdPolicy.getClickType(model));

        if(DailyCounter.isOverLimit(key)) {
            return false;
        }

        return true;
    }
}
