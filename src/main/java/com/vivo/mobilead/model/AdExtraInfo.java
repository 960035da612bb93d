/*
 * Carries the extended details of one ad in private fields, each with a getter and a setter. The
 * fields are the id, title, description, subtitle, type, extra data, icon, button, link and
 * package. Callers fill it through the setters and read it through the getters. Nothing is checked
 * or derived, so a value read back is exactly the last value written or the default.
 */
package com.vivo.mobilead.model;

import com.common.decrypt_string;

/**
 * 广告的拓展信息类
 */
public class AdExtraInfo {

    /**
     * All string fields start from the same decrypt call with the same input, so they share one
     * default until set.
     */
    private String adId = decrypt_string.decrypt(new int[]{43128});
    private String adTitle = decrypt_string.decrypt(new int[]{43128});
    private String adDesc = decrypt_string.decrypt(new int[]{43128});
    private String adSubtitle = decrypt_string.decrypt(new int[]{43128});
    /**
     * Stays -1 until setAdType is called.
     */
    private int adType = -1;
    private String adExtra = decrypt_string.decrypt(new int[]{43128});
    private String adIcon = decrypt_string.decrypt(new int[]{43128});
    private String adButton = decrypt_string.decrypt(new int[]{43128});
    private String adUrl = decrypt_string.decrypt(new int[]{43128});

    private String adPackage = decrypt_string.decrypt(new int[]{43128});
    public String getAdTitle() {
        return adTitle;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdPackage() {
        return adPackage;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdButton() {
        return adButton;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Setters store the argument as given, null included, and the matching getter returns it
     * unchanged.
     */
    public void setAdSubtitle(String adSubtitle) {
        this.adSubtitle = adSubtitle;
    }

    public String getAdSubtitle() {
        return adSubtitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdPackage(String adPackage) {
        this.adPackage = adPackage;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdButton(String adButton) {
        this.adButton = adButton;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdExtra(String adExtra) {
        this.adExtra = adExtra;
    }

    public String getAdExtra() {
        return adExtra;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
