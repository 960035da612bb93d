/*
 * Adds banner fields to the shared ad record. The base constructor parses the common materials
 * first; this one then reads a slot key, size and timing numbers, and a second size area.
 * isWithinBounds compares the image material against that area.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class BannerAdInfo extends BaseAdInfo {
    private int duration;
    private AdSizeConfig imageInfo;
    private int height;
    private int priority;
    private int width;
    private String slotKey;
    private int requestTime;

    public BannerAdInfo(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject != null) {
            String decrypt = decrypt_string.decrypt(new int[]{42765, 126, 101, 98, 122, 76, 127, 104, 108});
            // The value is read as an int and turned into text, so 42 becomes "42". getSlotKey and
            // getId both return this string.
            this.slotKey = String.valueOf(JsonParserUtil.getInt(decrypt, jsonObject));
            this.width = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{43851, 56, 35, 36, 60, 24, 63, 42, 57, 63, 31, 34, 38, 46}), jsonObject);
            this.duration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11693, 222, 197, 194, 218, 232, 195, 201, 249, 196, 192, 200}), jsonObject);
            this.height = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{9196, 152, 158, 141, 130, 159, 156, 141, 158, 137, 130, 143, 149}), jsonObject);
            JsonParserUtil.getInt(decrypt, jsonObject);
            this.priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{45960, 229, 233, 251, 227, 196, 233, 241, 237, 250, 203, 228, 225, 235, 227}), jsonObject, 0);
            JSONObject object = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{53498, 137, 159, 150, 156, 190, 159, 156, 147, 148, 159, 187, 136, 159, 155}), jsonObject);
            // imageInfo is built only when the base class found an image material, so a banner
            // without one keeps imageInfo null and isWithinBounds returns false.
            if (getImageMaterial() != null) {
                this.imageInfo = new AdSizeConfig(object);
            }
        }
    }

    @Override // com.vivo.ad.model.BaseAdInfo
    public boolean isVideoType() {
        // This is narrower than isVideoCode in the base class, which also accepts 12, 13, 15, 16,
        // 19 and 20: adType 13 is a video type for BaseAdInfo but not here.
        return getAdType() == 1 || getAdType() == 2 || getAdType() == 9;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getPriority() {
        return this.priority;
    }

    public AdSizeConfig getImageInfo() {
        return this.imageInfo;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isWithinBounds() {
        AdSizeConfig imageMaterial = getImageMaterial();
        AdSizeConfig imageInfo = getImageInfo();
        // Both areas must exist and report a right and a bottom. The image material's scaled right
        // and bottom must then each be at most the info area's: 300 and 200 fit within 320 and
        // 250, but 330 and 200 do not.
        return imageMaterial != null && imageMaterial.hasRightAndBottom() && imageInfo != null && imageInfo.hasRightAndBottom() && imageMaterial.getScaledRight() <= imageInfo.getScaledRight() && imageMaterial.getScaledBottom() <= imageInfo.getScaledBottom();
    }

    public String getSlotKey() {
        return this.slotKey;
    }

    public String getId() {
        return getSlotKey();
    }

    public boolean isEnabled() {
        return isWithinBounds();
    }

    public void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }

    public void setExposureType(int exposureType) {
        setRequestTime(exposureType);
    }
}
