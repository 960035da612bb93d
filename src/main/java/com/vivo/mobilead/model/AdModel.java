/*
 * Holds one ad and one click on it as a mutable record whose setters return this, so create() and
 * callers can chain them. It keeps the ad's identity, media URLs, sizes, click coordinates, flags
 * and listeners. fillNativeInfo copies the area and a title from NativeManager for a clicked view,
 * swallowing any error. toJsonString writes a fixed subset to JSON, skipping empty strings and
 * sizes left at -1. Several setters write to fields with other names, so check the body of a
 * setter before relying on its name.
 */
package com.vivo.mobilead.model;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.BaseAdInfo;
import com.vivo.ad.model.DimensionInfo;
import com.vivo.mobilead.nnative.NativeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdModel {

    public int adStyle = -1;
    public int adSource = -1;
    public String source;
    /**
     * Starts from a different decrypt input than the other string defaults and is returned by
     * getSourceName until setSourceName replaces it.
     */
    private String sourceName = decrypt_string.decrypt(new int[]{53319, 115});
    public String title;
    public String appName;
    public String packageName;
    public boolean isDeepLink;
    /**
     * adId, adToken and the URL fields share one default; toJsonString writes each only when
     * TextUtils.isEmpty is false for it.
     */
    public String adToken = decrypt_string.decrypt(new int[]{45913});
    public String adId = decrypt_string.decrypt(new int[]{45913});
    /**
     * -1 means unset: toJsonString omits width and height at -1 but writes 0.
     */
    public int width = -1;
    public int height = -1;
    public String deepLinkUrl = decrypt_string.decrypt(new int[]{45913});
    public String landingUrl = decrypt_string.decrypt(new int[]{45913});
    public String iconUrl = decrypt_string.decrypt(new int[]{45913});
    public String imageUrl = decrypt_string.decrypt(new int[]{45913});
    public String videoUrl = decrypt_string.decrypt(new int[]{45913});
    public List<String> imageUrls = new ArrayList<>();
    public int videoWidth;
    public int videoHeight;
    public int imageWidth;
    public int imageHeight;
    public int areaType;
    public int clickType;
    public int imageType;
    public int imageTypeValue = 0;
    public int clickAreaType = 0;
    public int closeType = 0;
    public int orientation;
    /**
     * Stores into sizeRatio; the downY field is untouched.
     */
    public AdModel setDownY(double sizeRatio) {
        this.sizeRatio = sizeRatio;
        return this;
    }

    /**
     * Writes the source field; appName is set only by setAppLabel.
     */
    public AdModel setAppName(String source) {
        this.source = source;
        return this;
    }

    public double downloadProgress;
    public String reportUrl = decrypt_string.decrypt(new int[]{45913});
    public long reportTime;
    public int maxCount = -1;
    public AdModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public AdModel setAdSource(int adSource) {
        this.adSource = adSource;
        return this;
    }

    public AdModel setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public AdModel setCloseType(int closeType) {
        this.closeType = closeType;
        return this;
    }

    public AdModel setImageType(int imageType) {
        this.imageType = imageType;
        return this;
    }

    public AdModel setImageTypeValue(int imageTypeValue) {
        this.imageTypeValue = imageTypeValue;
        return this;
    }

    public AdModel setClickAreaType(int clickAreaType) {
        this.clickAreaType = clickAreaType;
        return this;
    }

    public AdModel setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public AdModel setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
        return this;
    }

    public AdModel setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    /**
     * Writes downX; create passes its adStatus argument here.
     */
    public AdModel setAdStatus(int adStatus) {
        this.downX = adStatus;
        return this;
    }

    /**
     * Writes downY, not adTypeCode.
     */
    public AdModel setAdTypeCode(int downY) {
        this.downY = downY;
        return this;
    }

    public AdModel setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public AdModel setAdStyle(int adStyle) {
        this.adStyle = adStyle;
        return this;
    }

    /**
     * Writes clickX; the downloadStatus field keeps its default of 0.
     */
    public AdModel setDownloadStatus(int clickX) {
        this.clickX = clickX;
        return this;
    }

    /**
     * Writes clickY.
     */
    public AdModel setDownloadFlag(int clickY) {
        this.clickY = clickY;
        return this;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    /**
     * Writes scoreRatio, not downX.
     */
    public AdModel setDownX(double downX) {
        this.scoreRatio = downX;
        return this;
    }

    public AdModel setAreaType(int areaType) {
        this.areaType = areaType;
        return this;
    }

    public AdModel setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public AdModel setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
        return this;
    }

    private boolean showDialog = false;
    public boolean clickable = false;
    private boolean rewardFlag;
    private boolean primaryFlag;
    /**
     * Not touched by setAdTypeCode or setAdTypeCodeValue; the latter writes adTypeCodeValue.
     */
    public int adTypeCode = 0;
    public int adTypeCodeValue;
    /**
     * Each instance gets its own empty Rect, so callers can fill it in place.
     */
    public Rect clickRect = new Rect();
    public float touchDownX = 0f, touchDownY = 0f,
            touchUpX = 0f, touchUpY = 0f;

    public AdModel setAdTypeCodeValue(int adTypeCode) {
        this.adTypeCodeValue = adTypeCode;
        return this;
    }

    public boolean isAdTypeCodeRewarded() {
        // True only when adTypeCodeValue equals 2003 exactly; adTypeCode plays no part.
        return this.adTypeCodeValue == 2003;
    }

    public boolean isPrimaryFlag() {
        return primaryFlag;
    }

    public AdModel setClickListener(RequestMethod.ClickConfig clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public AdModel setPrimaryListener(BaseAdInfo listener) {
        this.primaryListener = listener;
        return this;
    }

    public AdModel setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }


    private BaseAdInfo primaryListener;
    private BaseAdInfo secondaryListener;
    /**
     * All three stay null until assigned directly, and toJsonString does not write them.
     */
    public JSONArray clickPointArray = null , exposureArray = null , extraArray = null;

    public RequestMethod.ClickConfig clickListener;
    public DimensionInfo dimensionInfo;

    /**
     * -1.0 until setDownX or setDownY stores a ratio.
     */
    public double scoreRatio = -1.0;
    public double sizeRatio = -1.0;

    public AdModel setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public AdModel setPrimaryFlag(boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
        return this;
    }

    public AdModel setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public BaseAdInfo getPrimaryListener() {
        return primaryListener;
    }

    public BaseAdInfo getSecondaryListener() {
        return secondaryListener;
    }

    public AdModel setAppLabel(String appName) {
        this.appName = appName;
        return this;
    }

    public AdModel setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public BackUrlInfo backUrlInfo;


    public void setRewardFlag(boolean rewardFlag) {
        this.rewardFlag = rewardFlag;
    }

    public boolean isRewardFlag() {
        return rewardFlag;
    }

    public AdModel setSecondaryListener(BaseAdInfo secondaryListener) {
        this.secondaryListener = secondaryListener;
        return this;
    }

    public int downX = 0;
    public int downY = 0;
    /** Where the click was let go, in the clicked view. */
    public int clickX = 0;
    public int clickY = 0;
    public String reportAdType;

    public AdModel setReportAdType(String reportAdType) {
        this.reportAdType = reportAdType;
        return this;
    }
    public int downloadStatus = 0;

    public long duration;
    public AdModel setActionType(int actionType) {
        return this;
    }
    public AdModel setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return this;
    }
    public AdModel setDownloadProgressValue(double downloadProgress) {
        return this;
    }
    public long downloadStartTime;
    /**
     * -1 until setLayoutType is called.
     */
    public int layoutType = -1;
    public AdModel setStartTime(long startTime) {
        return this;
    }
    public long endTime = 0L, extraData = 0L;
    public boolean isInteractive;
    public void setVideoStatus(int videoStatus) {
    }

    public boolean isSkippable;
    /**
     * Shares the common string default; toJsonString does not write it.
     */
    public String playUrl = decrypt_string.decrypt(new int[]{45913});

    public boolean isMuted;

    public AdModel setSkippable(boolean isSkippable) {
        this.isSkippable = isSkippable;
        return this;
    }

    public AdModel setInteractive(boolean mIsInteractive) {
        isInteractive = mIsInteractive;
        return this;
    }

    public String getSourceName() {
        return sourceName;
    }

    public AdModel setSourceName(String adSourceName) {
        sourceName = adSourceName;
        return this;
    }

    /**
     * 从点击的视图读取点击区域和跳转信息，出错时忽略
     */
    public AdModel fillNativeInfo(View clickView) {

        try {
            // Both calls share one try: if getArea throws, title is not updated; if handlerJump
            // throws, areaType has already changed.
            this.areaType = NativeManager.getInstance().getArea(clickView);
            this.title = NativeManager.getInstance().handlerJump(clickView);
        } catch (Throwable t) {
        }
        return this;
    }

    /**
     * 创建对象并设置点击相关的字段
     */
    public static AdModel create(int adStatus, int adTypeCode, int downloadStatus, int downloadFlag, boolean clickable, RequestMethod.ClickConfig mClickListener) {
        // Example: create(1, 2, 3, 4, true, l) yields downX 1, downY 2, clickX 3, clickY 4,
        // clickable true and clickListener l.
        return new AdModel().setAdStatus(adStatus)
                .setAdTypeCode(adTypeCode)
                .setDownloadStatus(downloadStatus)
                .setDownloadFlag(downloadFlag)
                .setClickable(clickable)
                .setClickListener(mClickListener);
    }

    public String toJsonString() {
        JSONObject object = new JSONObject();
        // One try wraps every put, so a failing put stops the later keys but keeps those already
        // added.
        try {

        if (!TextUtils.isEmpty(adId)) {
            // Each key is decoded again on every call.
            String key = decrypt_string.decrypt(new int[]{41412,165,160,133,168,180,172,165});
            object.put(key, adId);
        }

        if (!TextUtils.isEmpty(adToken)) {
            String key = decrypt_string.decrypt(new int[]{53700,166,176,170,133,168,180,172,165});
            object.put(key, adToken);
        }

        if (width != -1) {
            String key = decrypt_string.decrypt(new int[]{10435,160,175,172,176,166,130,175,179,171,162});
            object.put(key, width);
        }

        if (height != -1) {
            String key = decrypt_string.decrypt(new int[]{46351,108,122,125,125,106,97,123,78,99,127,103,110});
            object.put(key, height);
        }

        if (!TextUtils.isEmpty(deepLinkUrl)) {
            String key = decrypt_string.decrypt(new int[]{54476,173,168,143,163,163,190,168,165,162,173,184,169});
            object.put(key, deepLinkUrl);
        }

        if (!TextUtils.isEmpty(landingUrl)) {
            String key = decrypt_string.decrypt(new int[]{40496,82,68,94,115,95,95,66,84,89,94,81,68,85});
            object.put(key, landingUrl);
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            String key = decrypt_string.decrypt(new int[]{38918,101,106,111,101,109,69,105,105,116,98,111,104,103,114,99});
            object.put(key, iconUrl);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            String key = decrypt_string.decrypt(new int[]{32806,71,66,103,84,67,71,101,73,80,67,84});
            object.put(key, imageUrl);
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            String key = decrypt_string.decrypt(new int[]{28065,194,205,206,210,196,224,211,196,192,226,206,215,196,211});
            object.put(key, videoUrl);
        }


        // Only the fields checked above are serialized; title, packageName, click data and flags
        // never appear.
        if (!TextUtils.isEmpty(reportUrl)) {
            String key = decrypt_string.decrypt(new int[]{7464,75,68,71,91,77,107,71,71,90,76,65,70,73,92,77});
            object.put(key, reportUrl);
        }
        } catch (Exception ignored) {
        }
        // Always returns a string; with nothing added it is an empty JSON object.
        return object.toString();

    }

}
