/*
 * Carries the sizes and texts of an image-style ad read from one JSON object. Sizes are stored as
 * floats in dp, alongside a name, title, description, icon URL and button text. The getters ending
 * in Px convert dp to pixels with DensityUtils.dip2px only for positive values; zero and negative
 * values come back truncated but otherwise unchanged. isIncomplete and fillDefaults work as a
 * pair: callers check for missing minimum sizes, ratio, title or name, then fill the zero or empty
 * ones with defaults. fillDefaults never sets name, so a config that lacks a name stays
 * incomplete.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AdImageConfig implements Serializable {
    private float height;
    private float width;
    private float minHeight;
    private float minWidth;
    private float ratio;
    private String buttonText;
    private String description;
    private String iconUrl;
    private String name;
    private String title;

    public AdImageConfig(JSONObject json) {
        this.name = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{34684, 31, 19, 16, 19, 14}), json);
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{9275, 93, 84, 85, 79, 120, 84, 87, 84, 73}), json);
        // Ratio is read as an int and widened to float, so after construction it holds a whole
        // number until setRatio is called.
        this.ratio = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3056, 150, 159, 158, 132, 163, 153, 138, 149}), json, 0);
        this.minHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{59038, 246, 251, 247, 249, 246, 234}), json, 0.0f);
        this.minWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{32348, 43, 53, 56, 40, 52}), json, 0.0f);
        this.height = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{19945, 129, 134, 157, 168, 155, 140, 136, 161, 140, 128, 142, 129, 157}), json, 0.0f);
        this.width = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{5681, 89, 94, 69, 112, 67, 84, 80, 102, 88, 85, 69, 89}), json, 0.0f);
        this.description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{13490, 219, 220, 193, 198, 211, 222, 222, 215, 214, 230, 215, 202, 198}), json);
        this.iconUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{28189, 104, 115, 116, 115, 110, 105, 124, 113, 113, 120, 121, 73, 120, 101, 105}), json);
        this.buttonText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{32407, 227, 242, 239, 227}), json);
    }

    public int[] computeSize(int baseWidth, int baseHeight) {
        // Returns {max(baseWidth, minWidth), max(minHeight, baseHeight), width, height}, each
        // truncated to int. Values are combined as stored, with no dp conversion. For example,
        // base 100x50 with minWidth 120.7 and minHeight 40 gives 120 and 50 as the first two
        // entries.
        return new int[]{(int) Math.max(baseWidth, this.minWidth), (int) Math.max(this.minHeight, baseHeight), (int) this.width, (int) this.height};
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public float getWidthPx(Context context) {
        // Only a positive width is converted; 0 or a negative width is returned as is.
        if (this.width > 0.0f) {
            return DensityUtils.dip2px(context, this.width);
        }
        return (int) this.width;
    }

    /** The width in px: the config's width in dp, else the given default dp. */
    public int getWidth(Context context, float defaultDp) {
        return DensityUtils.dip2px(context, width > 0.0f ? width : defaultDp);
    }

    /** The height in px: the config's height in dp, else the given default dp. */
    public int getHeight(Context context, float defaultDp) {
        return DensityUtils.dip2px(context, height > 0.0f ? height : defaultDp);
    }

    public float getRatio() {
        return this.ratio;
    }

    /**
     * Same rule as getWidthPx, applied to minWidth.
     */
    public int getMinWidthPx(Context context) {
        if (this.minWidth > 0.0f) {
            return DensityUtils.dip2px(context, this.minWidth);
        }
        return (int) this.minWidth;
    }

    public float getHeight() {
        return this.height;
    }

    public String getDescription() {
        return this.description;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public boolean hasValidSize() {
        // Width and height must both be non-zero; negative values still pass this check.
        return this.height != 0.0f && this.width != 0.0f;
    }

    public boolean isIncomplete() {
        // True when either minimum size or the ratio is exactly zero, or when the title or name is
        // empty. Negative minimums are not treated as missing.
        return this.minWidth == 0.0f || this.minHeight == 0.0f || this.ratio == 0.0f || TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.name);
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{11007, 136, 150, 155, 139, 151, 223, 194, 223}) + this.minWidth + decrypt_string.decrypt(new int[]{10606, 78, 6, 11, 7, 9, 6, 26, 78, 83, 78}) + this.minWidth + decrypt_string.decrypt(new int[]{15682, 98, 42, 45, 54, 3, 48, 39, 35, 21, 43, 38, 54, 42, 98, 127, 98}) + this.width + decrypt_string.decrypt(new int[]{11161, 185, 241, 246, 237, 216, 235, 252, 248, 209, 252, 240, 254, 241, 237, 185, 164}) + this.height + decrypt_string.decrypt(new int[]{15726, 78, 8, 1, 0, 26, 45, 1, 2, 1, 28, 78, 83, 78}) + this.title + decrypt_string.decrypt(new int[]{17541, 165, 227, 234, 235, 241, 214, 236, 255, 224, 165, 184, 165}) + this.ratio + decrypt_string.decrypt(new int[]{26945, 97, 35, 38, 2, 46, 45, 46, 51, 97, 124, 97}) + this.name + decrypt_string.decrypt(new int[]{45394, 114, 59, 60, 33, 38, 51, 62, 62, 55, 54, 6, 55, 42, 38, 114, 111, 114}) + this.description + decrypt_string.decrypt(new int[]{14339, 35, 118, 109, 106, 109, 112, 119, 98, 111, 111, 102, 103, 87, 102, 123, 119, 35}) + this.iconUrl + decrypt_string.decrypt(new int[]{48388, 36, 112, 97, 124, 112, 36}) + this.buttonText;
    }

    public void setMinHeight(float minHeight2) {
        this.minHeight = minHeight2;
    }

    public int getMinHeightPx(Context context) {
        // Same rule as getWidthPx, applied to minHeight.
        if (this.minHeight > 0.0f) {
            return DensityUtils.dip2px(context, this.minHeight);
        }
        return (int) this.minHeight;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setRatio(float ratio2) {
        this.ratio = ratio2;
    }

    public void setMinWidth(float minWidth2) {
        this.minWidth = minWidth2;
    }

    public int getMinWidthPxOrDefault(Context context, float defaultDp) {
        // Handles three cases. A zero minWidth falls back to defaultDp, which is converted only if
        // positive. A negative minWidth is returned truncated, and a positive one is converted.
        // For example, minWidth 0 with defaultDp -1 returns -1 without conversion.
        if (this.minWidth == 0.0f) {
            return defaultDp > 0.0f ? DensityUtils.dip2px(context, defaultDp) : (int) defaultDp;
        }
        if (this.minWidth < 0.0f) {
            return (int) this.minWidth;
        }
        return DensityUtils.dip2px(context, this.minWidth);
    }

    public int getMinHeightPxOrDefault(Context context, float defaultDp) {
        // Uses the same three cases as getMinWidthPxOrDefault, applied to minHeight.
        if (this.minHeight == 0.0f) {
            return defaultDp > 0.0f ? DensityUtils.dip2px(context, defaultDp) : (int) defaultDp;
        }
        if (this.minHeight < 0.0f) {
            return (int) this.minHeight;
        }
        return DensityUtils.dip2px(context, this.minHeight);
    }

    public void fillDefaults(int defaultMinWidth, int defaultMinHeight, float defaultRatio, String defaultTitle) {
        // Only exact zeros and an empty title are replaced, so parsed values, including negatives,
        // are kept. The int size defaults are widened to float.
        if (this.minWidth == 0.0f) {
            setMinWidth((float) defaultMinWidth);
        }
        if (this.minHeight == 0.0f) {
            setMinHeight((float) defaultMinHeight);
        }
        if (this.ratio == 0.0f) {
            setRatio(defaultRatio);
        }
        if (TextUtils.isEmpty(this.title)) {
            setTitle(defaultTitle);
        }
    }
}
