/*
 * Holds the fields every ad shares, parsed from one JSONObject: a title, an integer type code, up
 * to three AdSizeConfig size areas, an AdConfig3 extra and a few ints. Most of the logic tests the
 * type code: the static helpers and the instance predicates map adType onto overlapping sets of
 * codes. isEligible combines the type with which size areas are present and valid. Subclasses such
 * as BannerAdInfo run this constructor first and may override isVideoType.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseAdInfo implements Serializable {
    private int adType;
    private AdConfig3 extra;
    private int interactionType;
    private AdSizeConfig iconMaterial;
    private AdSizeConfig imageMaterial;
    private int sortOrder;
    private String title;
    private AdSizeConfig videoMaterial;
    private int checkViewArea;
    private int checkClickArea;

    public BaseAdInfo(JSONObject jsonObject) {
        // -1 is outside every set tested below, so if the type is never read, every type predicate
        // and isEligible return false. The no-arg constructor sets the same value.
        this.adType = -1;
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{6870, 163, 164, 186}), jsonObject);
        this.adType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{44230, 178, 191, 182, 163}), jsonObject, -1);
        JSONObject object = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{51547, 57, 46, 47, 47, 52, 53, 26, 41, 62, 58}), jsonObject);
        // Each of the four sub-objects is wrapped only when it is found, so imageMaterial,
        // iconMaterial, videoMaterial and extra may each stay null. The checks in this class test
        // for null before using them, but the getters do not.
        if (object != null) {
            this.imageMaterial = new AdSizeConfig(object);
        }
        JSONObject object2 = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{53241, 154, 149, 144, 154, 146, 184, 139, 156, 152}), jsonObject);
        if (object2 != null) {
            this.iconMaterial = new AdSizeConfig(object2);
        }
        JSONObject object3 = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{6349, 190, 161, 164, 169, 168, 140, 191, 168, 172}), jsonObject);
        if (object3 != null) {
            this.videoMaterial = new AdSizeConfig(object3);
        }
        JSONObject object4 = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{43571, 71, 65, 90, 84, 84, 86, 65, 103, 91, 65, 86, 64, 91, 92, 95, 87}), jsonObject);
        if (object4 != null) {
            this.extra = new AdConfig3(object4);
        }
        // interactionType is read with no third argument, unlike adType, sortOrder and the two
        // check flags.
        this.interactionType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{29974, 122, 119, 111, 121, 99, 98}), jsonObject);
        this.sortOrder = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{37475, 16, 0, 6, 13, 6, 55, 26, 19, 6}), jsonObject, 1);
        // Read under the plain keys checkViewArea and checkClickArea (1 turns the check on).
        this.checkViewArea = JsonParserUtil.getInt("checkViewArea", jsonObject, 0);
        this.checkClickArea = JsonParserUtil.getInt("checkClickArea", jsonObject, 0);
    }

    public void setImageMaterial(AdSizeConfig adSizeConfig) {
        this.imageMaterial = adSizeConfig;
    }

    public AdSizeConfig getImageMaterial() {
        return this.imageMaterial;
    }

    public AdSizeConfig getIconMaterial() {
        return this.iconMaterial;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public AdSizeConfig getVideoMaterial() {
        return this.videoMaterial;
    }

    public AdConfig3 getExtra() {
        return this.extra;
    }

    public int getAdType() {
        return this.adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isPopupType() {
        int i = this.adType;
        // These sets are not exclusive: 2 is also a native type and a video type.
        return i == 2 || i == 20 || i == 16 || i == 13;
    }

    public boolean isDownloadType() {
        int i = this.adType;
        return i == 1 || i == 19 || i == 15 || i == 12;
    }

    public boolean isNativeType() {
        int i = this.adType;
        return i == 1 || i == 2 || i == 9 || i == 11 || i == 3 || i == 7;
    }

    public boolean isSpecialType() {
        return isTypeFive(this.adType);
    }

    public boolean isTemplateType() {
        return isTemplateCode(this.adType);
    }

    public boolean isInteractiveType() {
        return isInteractiveCode(this.adType);
    }

    public boolean hasValidExtraSize() {
        AdSizeConfig adSizeConfig = this.videoMaterial;
        // The video size area passes in two cases: right and bottom both above zero, or both
        // exactly -1. So 640 by 360 passes and -1 by -1 passes, while -1 by 360 and 0 by 360 fail.
        return adSizeConfig != null && ((adSizeConfig.getRight() > 0.0f && this.videoMaterial.getBottom() > 0.0f) || (this.videoMaterial.getRight() == -1.0f && this.videoMaterial.getBottom() == -1.0f));
    }

    public boolean isVideoType() {
        return isVideoCode(this.adType);
    }

    /** Whether a slide must start in the part of the ad's view that is seen on screen. */
    public boolean isCheckViewArea() {
        return this.checkViewArea == 1;
    }

    /** Whether a slide must start inside the ad's size area (getVideoMaterial). */
    public boolean isCheckClickArea() {
        return this.checkClickArea == 1;
    }

    public boolean isFeedType() {
        return this.adType == 11;
    }

    /**
     * A null or empty title rejects the ad at once. Otherwise the type decides which areas must be
     * present and valid. Types 0, 4, 7 and 18 need image and icon. Types 1, 2, 6, 15, 16 and 17
     * need image plus the video-size check. Types 12, 13, 14, 19, 20 and 21 need image, icon and
     * that check. Types 3, 5 and 9 need the image alone. Any other type fails.
     */
    public boolean isEligible() {
        if (!TextUtils.isEmpty(this.title)) {
            switch (this.adType) {
                default:
                    int i = this.adType;
                    // Types without their own case arrive here. Types 0, 4 and 7 skip the inner
                    // chain and reach the image-and-icon test after it.
                    if (i != 0 && i != 4 && i != 7) {
                        if (i == 1 || i == 2) {
                            AdSizeConfig adSizeConfig = this.imageMaterial;
                            return adSizeConfig != null && adSizeConfig.isValid() && hasValidExtraSize();
                        } else if (i == 3 || i == 5) {
                            AdSizeConfig adSizeConfig2 = this.imageMaterial;
                            return adSizeConfig2 != null && adSizeConfig2.isValid();
                        } else if (i == 6) {
                            AdSizeConfig adSizeConfig3 = this.imageMaterial;
                            return adSizeConfig3 != null && adSizeConfig3.isValid() && hasValidExtraSize();
                        } else if (i == 9) {
                            AdSizeConfig adSizeConfig4 = this.imageMaterial;
                            return adSizeConfig4 != null && adSizeConfig4.isValid();
                        }
                        return false;
                    }
                    AdSizeConfig adSizeConfig5 = this.imageMaterial;
                    return adSizeConfig5 != null && adSizeConfig5.isValid() && this.iconMaterial != null && this.iconMaterial.isValid();
                case 12:
                case 13:
                case 14:
                case 19:
                case 20:
                case 21:
                    AdSizeConfig adSizeConfig6 = this.imageMaterial;
                    // For example, type 14 with a valid image and icon but no video area fails,
                    // because hasValidExtraSize needs videoMaterial.
                    return adSizeConfig6 != null && adSizeConfig6.isValid() && this.iconMaterial != null && this.iconMaterial.isValid() && hasValidExtraSize();
                case 15:
                case 16:
                case 17:
                    AdSizeConfig adSizeConfig7 = this.imageMaterial;
                    return adSizeConfig7 != null && adSizeConfig7.isValid() && hasValidExtraSize();
                case 18:
                    AdSizeConfig adSizeConfig8 = this.imageMaterial;
                    return adSizeConfig8 != null && adSizeConfig8.isValid() && this.iconMaterial != null && this.iconMaterial.isValid();
            }
        }
        return false;
    }

    public boolean isTemplateAlt() {
        int i = this.adType;
        // 14 and 21 also belong to isTemplateCode, while 6 and 17 do not.
        return i == 6 || i == 14 || i == 21 || i == 17;
    }

    public void setExtra(AdConfig3 adConfig3) {
        this.extra = adConfig3;
    }

    public void setIconMaterial(AdSizeConfig adSizeConfig) {
        this.iconMaterial = adSizeConfig;
    }

    public void setVideoMaterial(AdSizeConfig adSizeConfig) {
        this.videoMaterial = adSizeConfig;
    }

    public void setExtraValue(int count) {
        AdConfig3 adConfig3 = this.extra;
        // With no extra object, the count is dropped without any effect.
        if (adConfig3 != null) {
            adConfig3.setCount(count);
        }
    }

    public boolean isBaseType() {
        return isBaseTypeCode(this.adType);
    }

    public static boolean isBaseTypeCode(int typeCode) {
        // Accepts 0, 4, 7 and 9, plus every template code: 12, 13, 14, 18, 19, 20 and 21.
        return typeCode == 0 || typeCode == 4 || typeCode == 7 || typeCode == 9 || isTemplateCode(typeCode);
    }

    public BaseAdInfo() {
        this.adType = -1;
    }

    public static boolean isTypeFive(int typeCode) {
        return typeCode == 5;
    }

    public static boolean isTemplateCode(int typeCode) {
        return typeCode == 13 || typeCode == 18 || typeCode == 12 || typeCode == 14 || typeCode == 21 || typeCode == 19 || typeCode == 20;
    }

    public static boolean isInteractiveCode(int typeCode) {
        return typeCode == 3 || typeCode == 4 || typeCode == 7 || typeCode == 15 || typeCode == 16 || typeCode == 17 || typeCode == 18 || typeCode == 19 || typeCode == 20 || typeCode == 21;
    }

    public static boolean isVideoCode(int typeCode) {
        return typeCode == 1 || typeCode == 2 || typeCode == 9 || typeCode == 13 || typeCode == 12 || typeCode == 20 || typeCode == 19 || typeCode == 16 || typeCode == 15;
    }

    public boolean isFeedCode(int typeCode) {
        // This is the isVideoCode set without 9, and it tests its argument rather than adType.
        return typeCode == 1 || typeCode == 2 || typeCode == 13 || typeCode == 12 || typeCode == 20 || typeCode == 19 || typeCode == 16 || typeCode == 15;
    }
}
