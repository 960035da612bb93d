/*
 * Turns an ad's settings JSON into an optional slot section, an optional tip section and an
 * integer limit, and offers static helpers that read these through the config returned by
 * AdModel.getSdkConfig. Each static helper returns a neutral value (false, 0 or null) when the
 * model or its config is null, so callers can skip those checks. SlotConfig tests whether a view
 * size given in pixels meets minimum dp dimensions and a height-to-width ratio. TipConfig chooses
 * between a primary and a secondary text entry. Both nested types accept a null JSON object and
 * then keep Java default field values.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdConfig2 {

    /**
     * Built from a null object, every field stays 0 or null, so isEnabled and hasContent both
     * return false and isSizeAllowed applies no minimums or ratio.
     */
    public static class SlotConfig {
        public SlotConfig(JSONObject obj) {
            if (obj == null) {
                return;
            }
            String typeKey = decrypt_string.decrypt(new int[]{23176,236,225,251,248,228,233,241,201,250,237,233,201,230,236,250,231,225,236});
            type = obj.optInt(typeKey);
            title = obj.optString(decrypt_string.decrypt(new int[]{47729,4,22,20,31,46,28,21,68}));
            content = obj.optString(decrypt_string.decrypt(new int[]{18534,19,1,3,8,57,19,20,10}));
            String enabledKey = decrypt_string.decrypt(new int[]{10585,55,60,60,61,6,59,56,58,50,44,41,6,58,54,55,47,60,43,45,6,56,43,60,56});
            // A missing key gives 0, and isEnabled accepts only the exact value 1, so any other
            // number, such as 2, counts as disabled.
            enabled = obj.optInt(enabledKey, 0);
            String minHKey = decrypt_string.decrypt(new int[]{1304,117,113,118,71,112,125,113,127,112,108});
            minHeight = obj.optInt(minHKey, 0);
            String minWKey = decrypt_string.decrypt(new int[]{61964,97,101,98,83,123,101,104,120,100});
            minWidth = obj.optInt(minWKey, 0);
            String ratioKey = decrypt_string.decrypt(new int[]{57506,207,203,204,253,208,195,214,203,205});
            ratio = obj.optInt(ratioKey, 0);
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isEnabled() {
            return enabled == 1;
        }

        public boolean hasContent() {
            return !TextUtils.isEmpty(content);
        }

        /**
         * Converts both pixel sizes to dp with the SDK context, then checks in order: an unmet
         * nonzero minimum width or height rejects, a zero dp side accepts, and otherwise
         * height/width must reach ratio. Example: minWidth 300, ratio 1, 320x240 dp passes the
         * minimums but gives 0.75 < 1, so it returns false.
         */
        public boolean isSizeAllowed(int width, int height) {
            int w = ViewUtils.pxToDp(AdSdkContext.getContext(), width);
            int ht = ViewUtils.pxToDp(AdSdkContext.getContext(), height);
            if (this.minWidth != 0 && w < this.minWidth) {
                return false;
            }

            if (this.minHeight != 0 && ht < this.minHeight) {
                return false;
            }

            // This test comes after the minimums and also keeps the division below from dividing
            // by zero. A zero width gets here only when minWidth is 0, because a nonzero minWidth
            // has already rejected it.
            if (w == 0 || ht == 0) {
                return true;
            }

            // ratio is an int, so the float quotient is compared with a whole number. With ratio
            // 0, any positive size passes.
            return (float)ht / w >= this.ratio;
        }

        private int type;
        private String title;
        private String content;
        private int enabled;
        private int minWidth;
        private int minHeight;
        private int ratio;
    }

    /**
     * When the source object is null, both entries stay null: isAvailable is then false, getText
     * returns its constant fallback and getDuration returns 0.
     */
    public static class TipConfig {
        public static class TextConfig {
            public TextConfig(JSONObject obj) {
                if (obj == null) {
                    return;
                }
                text = obj.optString(decrypt_string.decrypt(new int[]{48287,250,241,235,237,230}));
                String levelKey = decrypt_string.decrypt(new int[]{49445,65,76,86,85,73,68,92,100,87,64,68,100,75,65,87,74,76,65});
                level = obj.optInt(levelKey);
            }

            public boolean hasText() {
                return !TextUtils.isEmpty(text);
            }

            String text;
            int level;
        }

        public TipConfig(JSONObject obj) {
            if (obj == null) {
                return;
            }
            // optJSONObject gives null for a missing key, and TextConfig accepts null, so a
            // non-null obj always yields two non-null entries, though their text may be null.
            primary = new TextConfig(obj.optJSONObject(decrypt_string.decrypt(new int[]{25058,148,135,144,150,139,129,131,142})));
            secondary = new TextConfig(obj.optJSONObject(decrypt_string.decrypt(new int[]{34817,105,110,115,104,123,110,111,117,96,109})));
        }

        /**
         * True when either entry has non-empty text. The order of the checks does not change the
         * result.
         */
        public boolean isAvailable() {
            if (secondary != null && secondary.hasText()) {
                return true;
            }

            if (primary != null && primary.hasText()) {
                return true;
            }

            return false;
        }

        /**
         * Only the entry object is null-checked, not its text. With primaryPriority true, the
         * primary text is returned even when it is null or empty. The constant is reached only
         * when the chosen entries are null objects.
         */
        public String getText(boolean primaryPriority) {
            if (primaryPriority && primary != null) {
                return primary.text;
            }

            if (secondary != null) {
                return secondary.text;
            }

            return decrypt_string.decrypt(new int[]{40348});
        }

        /**
         * The primary level wins whenever the primary object exists, even if its text is empty.
         * The secondary level is used only when primary is null.
         */
        public int getDuration() {
            if (primary != null) {
                return primary.level;
            }

            if (secondary != null) {
                return secondary.level;
            }

            return 0;
        }

        TextConfig primary;
        TextConfig secondary;
    }

    /**
     * slot and tip are each read from an outer object through the same inner key. If the outer
     * object is missing, the field stays null. If only the inner object is missing, a SlotConfig
     * or TipConfig with default fields is created. limit defaults to 0.
     */
    public AdConfig2(JSONObject config) {
        if (config == null) {
            return;
        }
        String slotKey = decrypt_string.decrypt(new int[]{12459,206,202,216,210,244,219,199,202,210,202,201,199,206,244,200,199,194,206,197,223});
        JSONObject slotObj = config.optJSONObject(slotKey);
        String keyText = decrypt_string.decrypt(new int[]{42062,45,33,35,62,33,32,43,32,58,61});
        if (slotObj != null) {
            this.slot = new SlotConfig(slotObj.optJSONObject(keyText));
        }
        String tipKey = decrypt_string.decrypt(new int[]{15171,38,34,48,58,28,51,47,34,58,34,33,47,38});
        JSONObject tipObj = config.optJSONObject(tipKey);
        if (tipObj != null) {
            this.tip = new TipConfig(tipObj.optJSONObject(keyText));
        }
        this.limit = config.optInt(decrypt_string.decrypt(new int[]{44094,77,74,71,82,91,97,93,95,74,91,89,81,76,71}));
    }

    /**
     * True when the slot has content or the tip has any text. The slot's enabled flag and size
     * limits are not consulted here.
     */
    public static boolean hasValidConfig(AdModel model) {
        if (model == null) {
            return false;
        }

        AdConfig2 config = model.getSdkConfig();
        if (config == null) {
            return false;
        }

        if (config.slot != null && config.slot.hasContent()) {
            return true;
        }

        if (config.tip != null && config.tip.isAvailable()) {
            return true;
        }

        return false;
    }

    public static int getLimit(AdModel model) {
        if (model == null) {
            return 0;
        }
        // A null model or a missing SDK config gives 0.
        AdConfig2 config = model.getSdkConfig();
        if (config == null) {
            return 0;
        }
        return config.limit;
    }

    /**
     * Accepts versions in [6322, 6400) or 6406 and above. For example, 6350 and 6406 pass, while
     * 6402 and 6321 fail.
     */
    public static boolean isVersionSupported() {
        return (SdkConstants.version >= 6322 && SdkConstants.version < 6400)
                || (SdkConstants.version >= 6406);
    }

    /**
     * This can return null even for a valid model, when the tip section was absent from the JSON.
     */
    public static TipConfig getTip(AdModel model) {
        if (model == null) {
            return null;
        }

        AdConfig2 config = model.getSdkConfig();
        if (config == null) {
            return null;
        }

        return config.tip;
    }

    /**
     * Returns null when the model, its config or the slot section is missing.
     */
    public static SlotConfig getSlot(AdModel model) {
        if (model == null) {
            return null;
        }

        AdConfig2 config = model.getSdkConfig();
        if (config == null) {
            return null;
        }

        return config.slot;
    }

    private TipConfig tip;
    private SlotConfig slot;
    private int limit;
}
