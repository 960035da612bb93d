package com.vivo.unionsdk.t;

import android.graphics.Bitmap;

/**
 * One dynamic-shortcut rule from the server: id, type (1 = only where RuleFilter accepts the
 * environment), title, icon, order, the deep link it opens, the app versions it applies to and
 * its time window.
 */
public class RuleItem {

    private long id;
    private int type;
    private String title;
    private String iconUrl;
    private Bitmap iconBitmap;
    private int sortOrder;
    private String jumpUrl;
    private String versionRange;
    private String excludedVersions;
    private long startTime;
    private long endTime;

    public void setId(long id) {
        this.id = id;
    }

    public String getRuleId() {
        return String.valueOf(id);
    }

    /** The shortcut's id suffix. */
    public String getKey() {
        return String.valueOf(id);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMode() {
        return type;
    }

    public String getRuleType() {
        return String.valueOf(type);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRuleName() {
        return title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getDeepLinks() {
        return jumpUrl;
    }

    public void setVersionRange(String versionRange) {
        this.versionRange = versionRange;
    }

    public String getVersionRange() {
        return versionRange;
    }

    public void setExcludedVersions(String excludedVersions) {
        this.excludedVersions = excludedVersions;
    }

    public String getExcludedVersions() {
        return excludedVersions;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** How long the shortcut stays: its end time. */
    public long getLiveTime() {
        return endTime;
    }

    public long getNowTime() {
        return System.currentTimeMillis();
    }
}
