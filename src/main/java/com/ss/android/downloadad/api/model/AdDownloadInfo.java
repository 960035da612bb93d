/*
 * Holds one download record. The public constructors copy values out of a DownloadModel, a
 * DownloadEventConfig and a DownloadController, and later code updates progress, timing, counters
 * and status through setters and three public AtomicBoolean flags. toJson writes most fields into
 * a JSONObject, and fromJson builds a record from one through the private no-argument constructor,
 * so any field it does not read keeps its initializer. toAdDownloadModel, toAdDownloadEventConfig
 * and toAdDownloadController rebuild fresh API objects from the copied fields, and the three
 * AdInfo getters return those objects. Only the two increment methods take the instance lock;
 * every other accessor is a plain field read or write.
 */
package com.ss.android.downloadad.api.model;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.util.JsonMerger;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements AdInfo partly from copied fields and partly with fixed null results. A record made by
 * a public constructor starts with createTime set; a record made by fromJson starts from bare
 * field initializers.
 */
public class AdDownloadInfo implements AdInfo {
    private long modelId;
    private long extraValue;
    private String logExtra;
    /**
     * Starts at 1 and is not taken from the model by the constructor, so only setEventType or
     * fromJson change it.
     */
    private int eventType = 1;
    private String packageName;
    private long createTime;
    /**
     * Starts true, but the constructor overwrites it with model.isAd(). fromJson also falls back
     * to true when its boolean read finds nothing usable.
     */
    private boolean ad = true;
    private JSONObject extra;
    private int versionCode;
    private String versionName;
    private int downloadSource;
    private int maxRetry;
    private boolean enableV3Event;
    private String clickButtonTag;
    private String refer;
    private String downloadUrl;
    private boolean enableBackDialog = false;
    private String openUrl;
    private String webUrl;
    private int modelType;
    private String appName;
    private String appIcon;
    /**
     * Counter changed through setOpenCount or incrementOpenCount. toJson stores it and fromJson
     * reads it back with a default of 0.
     */
    private int openCount = 0;

    /**
     * Zero means "not yet resumed". getLastResumeTime and toJson both replace a zero here with
     * createTime.
     */
    private long lastResumeTime;
    private int resumeCount = 0;
    private long queueTime;
    private long pausedTime;
    private int downloadProgress;
    private boolean cardShown = false;
    private String mimeType;
    private boolean patchApply = false;
    private String downloadPath;
    private long receivedBytes;
    private long endTime;
    private boolean patchApplied;
    /**
     * Defaults to 1. No constructor input sets it, and fromJson also reads it with a default of 1.
     */
    private int downloadScene = 1;
    /**
     * enableComplianceDialog and the other true-initialized flags matter for fromJson records: the
     * constructor always overwrites them from the controller, but fromJson only does so when it
     * can read a value.
     */
    private boolean enableComplianceDialog = true;
    private boolean autoDownloadOnCardShow;
    private boolean autoInstall;
    /**
     * pending, installable, deleted, finished, canceled, downloadOnWifi, autoInstall, showing and
     * lastPauseTime are neither written by toJson nor read by fromJson, so a record rebuilt from
     * JSON has them at their initial values.
     */
    private boolean pending;
    /**
     * Marked transient, so Java serialization skips it. toJson does not write it either, so it
     * never survives either path.
     */
    private transient boolean silent;
    private boolean installable;
    private boolean deleted;
    private boolean finished;
    private boolean canceled;
    private boolean downloadOnWifi;
    private boolean enableNewActivity = true;
    private boolean enableDownloadDialog = true;
    /**
     * enableAH and enableAM are protected rather than private, so subclasses and same-package code
     * can read them directly. isEligible returns enableAH.
     */
    protected boolean enableAH = true;
    protected boolean enableAM = true;
    /**
     * Stays -1 until setLastPauseTime is called. No constructor or fromJson path changes it.
     */
    private long lastPauseTime = -1;
    private boolean installed;
    private String taskKey;
    private long lastUpdateTime;
    private int linkMode;
    private int downloadMode;
    private int downloadStatus;
    private String fileUrl;
    private boolean showing;
    private int errorCode = -1;
    private String errorMessage;
    /**
     * The three status flags are public final AtomicBooleans, so callers can set or
     * compare-and-set them from any thread without the instance lock. toJson snapshots them with
     * get and fromJson restores them with set.
     */
    public final AtomicBoolean downloadSuccess = new AtomicBoolean(false);
    public final AtomicBoolean failed = new AtomicBoolean(false);
    public final AtomicBoolean installComplete = new AtomicBoolean(false);

    private AdDownloadInfo() {
        // Used only by fromJson
    }

    /**
     * Reads model, eventConfig and downloadController without a null check, so all three must be
     * non-null; only the model's deep link may be absent. Fields with no source here, such as
     * eventType (1), maxRetry (0) and downloadScene (1), keep their initializers.
     */
    public AdDownloadInfo(DownloadModel model, DownloadEventConfig eventConfig,
                          DownloadController downloadController,int downloadSource) {
        modelId = model.getId();
        extraValue = model.getExtraValue();
        logExtra = model.getLogExtra();
        packageName = model.getPackageName();
        extra = model.getExtra();
        ad = model.isAd();
        versionCode = model.getVersionCode();
        versionName = model.getVersionName();
        downloadUrl = model.getDownloadUrl();
        // getDeepLink is called again for each URL. When it returns null, openUrl and webUrl stay
        // null, and toAdDownloadModel later wraps those nulls in a new DeepLink.
        if (model.getDeepLink() != null) {
            openUrl = model.getDeepLink().getOpenUrl();
            webUrl = model.getDeepLink().getWebUrl();
        }
        modelType = model.getModelType();
        appName = model.getName();
        appIcon = model.getAppIcon();

        mimeType = model.getMimeType();

        clickButtonTag = eventConfig.getClickButtonTag();
        refer = eventConfig.getRefer();
        enableV3Event = eventConfig.isEnableV3Event();

        enableBackDialog = downloadController.isEnableBackDialog();
        linkMode = downloadController.getLinkMode();
        downloadMode = downloadController.getDownloadMode();
        enableComplianceDialog = downloadController.enableShowComplianceDialog();
        autoDownloadOnCardShow = downloadController.isAutoDownloadOnCardShow();
        enableNewActivity = downloadController.enableNewActivity();
        enableAH = downloadController.enableAH();
        enableAM = downloadController.enableAM();
        this.downloadSource=downloadSource;
        // The chained assignment gives createTime and lastResumeTime one shared timestamp, so
        // getLastResumeTime equals getCreateTime until setLastResumeTime is called.
        lastResumeTime = createTime = System.currentTimeMillis();

        patchApply = model.shouldDownloadWithPatchApply();

        // Only an AdDownloadModel carries a task key. For any other DownloadModel, taskKey stays
        // null here.
        if (model instanceof AdDownloadModel) {
            taskKey = ((AdDownloadModel) model).getTaskKey();
        }
    }

    public AdDownloadInfo(DownloadModel model, DownloadEventConfig eventConfig,
                          DownloadController downloadController){
        // Delegates with downloadSource 0. All other copying is identical to the four-argument
        // constructor.
        this(model, eventConfig, downloadController,0);
    }

    public int getOpenCount() {
        return openCount;
    }

    /**
     * Plain write without the lock held by incrementOpenCount. fromJson uses it to restore the
     * stored count.
     */
    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    /**
     * Synchronized so that concurrent ++ calls on this record do not lose increments against each
     * other. The matching getter and setter do not lock.
     */
    public synchronized void incrementOpenCount() {
        openCount++;
    }

    public int getResumeCount() {
        return resumeCount;
    }

    /**
     * Plain write without the lock held by incrementResumeCount. fromJson uses it to restore the
     * stored count.
     */
    public void setResumeCount(int resumeCount) {
        this.resumeCount = resumeCount;
    }

    /**
     * Synchronized like incrementOpenCount. For example, two threads each calling this once from 3
     * end at 5.
     */
    public synchronized void incrementResumeCount() {
        resumeCount++;
    }


    public long getLastResumeTime() {
        // Falls back to createTime while lastResumeTime is 0. For example, a fromJson record whose
        // stored resume time reads as 0 and whose createTime is 1000 reports 1000.
        return lastResumeTime == 0 ? createTime : lastResumeTime;
    }

    public void setLastResumeTime(long lastResumeTime) {
        this.lastResumeTime = lastResumeTime;
    }

    public long getQueueTime() {
        return queueTime;
    }

    public void setQueueTime(long queueTime) {
        this.queueTime = queueTime;
    }

    /**
     * No getter exists for pausedTime, so the value leaves this record only through toJson.
     */
    public void setPausedTime(long pausedTime) {
        this.pausedTime = pausedTime;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    @Override
    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        // Ignores zero and negative values, so the earlier value stays. For example,
        // setCreateTime(0) on a constructed record keeps the construction timestamp, and on a
        // fromJson record it leaves createTime at 0.
        if (createTime > 0) {
            this.createTime = createTime;
        }
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    @Override
    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDownloadSource(int downloadSource) {
        this.downloadSource = downloadSource;
    }

    @Override
    public int getDownloadSource() {
        return downloadSource;
    }

    public void setEnableV3Event(boolean enableV3Event) {
        this.enableV3Event = enableV3Event;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setDownloadScene(int downloadScene) {
        this.downloadScene = downloadScene;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public int getDownloadScene() {
        return downloadScene;
    }

    public void setEnableBackDialog(boolean enableBackDialog) {
        this.enableBackDialog = enableBackDialog;
    }

    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    public void setClickButtonTag(String clickButtonTag) {
        this.clickButtonTag = clickButtonTag;
    }

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    @Override
    public String getOpenUrl() {
        return openUrl;
    }

    public void setLastPauseTime(long lastPauseTime) {
        this.lastPauseTime = lastPauseTime;
    }

    public long getLastPauseTime() {
        return lastPauseTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * appIcon has no getter here. It is read only by toJson and toAdDownloadModel.
     */
    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public int getLinkMode() {
        return linkMode;
    }

    /**
     * downloadMode has no getter. It flows out through toJson and toAdDownloadController only.
     */
    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    /**
     * modelType has no getter. It flows out through toJson and toAdDownloadModel only.
     */
    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isPatchApplied() {
        return patchApplied;
    }

    public void setPatchApplied(boolean patchApplied) {
        this.patchApplied = patchApplied;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public void setReceivedBytes(long receivedBytes) {
        this.receivedBytes = receivedBytes;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isCardShown() {
        return cardShown;
    }

    public void setCardShown(boolean cardShown) {
        this.cardShown = cardShown;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isPatchApply() {
        return patchApply;
    }

    public void setPatchApply(boolean patchApply) {
        this.patchApply = patchApply;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isInstallable() {
        return installable;
    }

    public void setInstallable(boolean installable) {
        this.installable = installable;
    }

    public boolean isDownloadOnWifi() {
        return downloadOnWifi;
    }

    public void setDownloadOnWifi(boolean downloadOnWifi) {
        this.downloadOnWifi = downloadOnWifi;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setEnableComplianceDialog(boolean enableComplianceDialog) {
        this.enableComplianceDialog = enableComplianceDialog;
    }

    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
        this.autoDownloadOnCardShow = autoDownloadOnCardShow;
    }

    @Override
    public boolean isEnableNewActivity() {
        return enableNewActivity;
    }

    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }

    /**
     * enableDownloadDialog has no getter, and no builder receives it. It reaches other code only
     * as the 1/0 value that toJson writes.
     */
    public void setEnableDownloadDialog(boolean enableDownloadDialog){
        this.enableDownloadDialog = enableDownloadDialog;
    }

    public void setEnableAH(boolean enableAH) {
        this.enableAH = enableAH;
    }

    public void setEnableAM(boolean enableAM) {
        this.enableAM = enableAM;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public JSONObject toJson() {
        JSONObject downloadModelJson = new JSONObject();
        try {
            // Each key comes from a decrypt_string.decrypt call on an int array, evaluated anew on
            // every toJson call. JSONObject.put with a null object value removes the key rather
            // than storing null, so null strings and a null extra leave no entry.
            downloadModelJson.put(decrypt_string.decrypt(new int[]{36516, 201, 237, 192}), modelId);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{46578, 159, 183, 138, 134, 164, 147, 158, 135, 151}), extraValue);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{7306, 231, 198, 229, 237, 207, 242, 254, 248, 235}), logExtra);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{18599, 202, 227, 200, 208, 201, 203, 200, 198, 195, 244, 211, 198, 211, 210, 212}), eventType);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{24162, 15, 50, 3, 1, 9, 3, 5, 7, 44, 3, 15, 7}), packageName);
            // Booleans, ints and longs are autoboxed and stored as JSON booleans and numbers.
            downloadModelJson.put(decrypt_string.decrypt(new int[]{39487, 82, 118, 76, 126, 91}), ad);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{20026, 87, 110, 83, 87, 95, 105, 78, 91, 87, 74}), createTime);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{38555, 246, 222, 227, 239, 233, 250, 232}), extra);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{33652, 25, 34, 17, 6, 7, 29, 27, 26, 55, 27, 16, 17}), versionCode);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{7880, 165, 158, 173, 186, 187, 161, 167, 166, 134, 169, 165, 173}), versionName);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{1204, 217, 240, 219, 195, 218, 216, 219, 213, 208, 253, 208}), downloadSource);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{17917, 144, 180, 142, 171, 206, 184, 139, 152, 147, 137}), enableV3Event);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{27974, 43, 21, 37, 35, 40, 35}), maxRetry);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{11413, 248, 208, 227, 240, 251, 225, 193, 244, 242}), clickButtonTag);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{48234, 7, 47, 28, 15, 4, 30, 56, 15, 12, 15, 24}), refer);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{58175, 82, 123, 80, 72, 81, 83, 80, 94, 91, 106, 77, 83}), downloadUrl);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{39579, 246, 222, 245, 250, 249, 247, 254, 217, 250, 248, 240, 223, 242, 250, 247, 244, 252}), enableBackDialog);
            // get() takes a snapshot of each AtomicBoolean. A flag flipped on another thread after
            // this line is not reflected in the returned object.
            downloadModelJson.put(decrypt_string.decrypt(new int[]{15101, 149, 156, 142, 174, 152, 147, 153, 180, 147, 142, 137, 156, 145, 145, 187, 148, 147, 148, 142, 149}), downloadSuccess.get());
            downloadModelJson.put(decrypt_string.decrypt(new int[]{17298, 250, 243, 225, 193, 247, 252, 246, 214, 253, 229, 252, 254, 253, 243, 246, 212, 243, 251, 254, 247, 246, 212, 251, 252, 243, 254, 254, 235}), failed.get());
            downloadModelJson.put(decrypt_string.decrypt(new int[]{21647, 231, 238, 252, 203, 224, 221, 234, 237, 224, 224, 251, 194, 238, 253, 228, 234, 251, 198, 225, 252, 251, 238, 227, 227, 201, 230, 225, 230, 252, 231, 204, 231, 234, 236, 228}), installComplete.get());
            downloadModelJson.put(decrypt_string.decrypt(new int[]{15775, 242, 211, 254, 236, 235, 217, 254, 246, 243, 250, 251, 218, 237, 237, 220, 240, 251, 250}), downloadStatus);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{3571, 158, 191, 146, 128, 135, 181, 146, 154, 159, 150, 151, 182, 129, 129, 190, 128, 148}), fileUrl);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{36200, 5, 39, 24, 13, 6, 61, 26, 4}), openUrl);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{22693, 200, 233, 204, 203, 206, 232, 202, 193, 192}), linkMode);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{4702, 51, 26, 49, 41, 48, 50, 49, 63, 58, 19, 49, 58, 59}), downloadMode);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{37911, 122, 90, 120, 115, 114, 123, 67, 110, 103, 114}), modelType);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{62945, 140, 160, 145, 145, 175, 128, 140, 132}), appName);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{9957, 136, 164, 149, 149, 172, 134, 138, 139}), appIcon);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{6429, 112, 89, 114, 106, 115, 113, 114, 124, 121, 91, 124, 116, 113, 120, 121, 73, 116, 112, 120, 110}), openCount);
            // Applies the same zero-to-createTime fallback as getLastResumeTime, so a zero resume
            // time is never written.
            downloadModelJson.put(decrypt_string.decrypt(new int[]{56077, 96, 95, 104, 110, 104, 99, 121, 73, 98, 122, 99, 97, 98, 108, 105, 95, 104, 126, 120, 96, 104, 89, 100, 96, 104}), (lastResumeTime == 0) ? createTime : lastResumeTime);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{21394, 255, 209, 254, 251, 241, 249, 194, 243, 231, 225, 247, 198, 251, 255, 247, 225}), resumeCount);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{19353, 244, 211, 236, 244, 233, 208, 247, 234, 237, 248, 245, 245, 205, 240, 244, 252}), queueTime);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{17089, 172, 130, 160, 175, 162, 164, 173, 136, 175, 178, 181, 160, 173, 173, 149, 168, 172, 164}), pausedTime);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{23215, 194, 227, 206, 220, 219, 233, 206, 198, 195, 202, 203, 253, 202, 220, 218, 194, 202, 236, 192, 218, 193, 219}), downloadProgress);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{63187, 190, 154, 160, 134, 163, 183, 178, 167, 182, 151, 188, 164, 189, 191, 188, 178, 183}), cardShown);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{52994, 111, 77, 112, 107, 101, 107, 108, 79, 107, 111, 103, 86, 123, 114, 103}), mimeType);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{53527, 122, 94, 100, 71, 118, 99, 116, 127, 86, 103, 103, 123, 110, 95, 118, 121, 115, 123, 114, 115}), patchApply);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{33367, 51, 56, 32, 57, 59, 56, 54, 51, 17, 62, 57, 62, 36, 63, 5, 50, 54, 36, 56, 57}), downloadPath);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{54024, 107, 100, 97, 107, 99, 76, 103, 127, 102, 100, 103, 105, 108, 92, 97, 101, 109}), receivedBytes);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{37076, 183, 184, 189, 183, 191, 144, 187, 163, 186, 184, 187, 181, 176, 135, 189, 174, 177}), endTime);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{15355, 146, 149, 136, 143, 154, 151, 151, 186, 157, 143, 158, 137, 184, 151, 158, 154, 149, 168, 139, 154, 152, 158}), patchApplied);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{35509, 211, 192, 219, 219, 208, 217, 225, 204, 197, 208}), downloadScene);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{13099, 92, 78, 73, 126, 89, 71}), webUrl);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{46678, 51, 56, 55, 52, 58, 51, 5, 62, 57, 33, 21, 57, 59, 38, 58, 63, 55, 56, 53, 51, 18, 63, 55, 58, 57, 49}), enableComplianceDialog);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{36243, 250, 224, 210, 230, 231, 252, 215, 252, 228, 253, 255, 252, 242, 247, 220, 253, 208, 242, 225, 247, 192, 251, 252, 228}), autoDownloadOnCardShow);
            // These four flags are written as 1 or 0 rather than as JSON booleans. The matching
            // reads in fromJson test the integer for equality with 1.
            downloadModelJson.put(decrypt_string.decrypt(new int[]{63135, 250, 241, 254, 253, 243, 250, 192, 241, 250, 232, 192, 254, 252, 235, 246, 233, 246, 235, 230}), enableNewActivity ? 1 : 0);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{31749, 96, 107, 100, 103, 105, 96, 90, 117, 100, 112, 118, 96}), enableDownloadDialog ? 1 : 0);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{51054, 11, 0, 15, 12, 2, 11, 49, 15, 6}), enableAH ? 1 : 0);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{44624, 53, 62, 49, 50, 60, 53, 15, 49, 61}), enableAM ? 1 : 0);
            // The boxed boolean is never null, so putOpt here stores the value just as put would.
            // It would skip the entry only if the computed key were null.
            downloadModelJson.putOpt(decrypt_string.decrypt(new int[]{13502, 215, 208, 202, 219, 208, 202, 225, 212, 203, 211, 206, 225, 220, 204, 209, 201, 205, 219, 204, 225, 205, 203, 221, 221, 219, 205, 205}), installed);
            downloadModelJson.put(decrypt_string.decrypt(new int[]{24816, 132, 145, 131, 155, 175, 155, 149, 137}), taskKey);
            // As with installed, putOpt receives a non-null boxed long, so the time is stored
            // whenever the key is non-null.
            downloadModelJson.putOpt(decrypt_string.decrypt(new int[]{8695, 154, 150, 133, 156, 146, 131, 168, 158, 153, 132, 131, 150, 155, 155, 168, 145, 158, 153, 158, 132, 159, 168, 148, 159, 146, 148, 156, 168, 132, 131, 150, 133, 131, 168, 131, 158, 154, 146, 132, 131, 150, 154, 135}), lastUpdateTime);
        } catch (Exception e) {
            // A failing put stops the whole block, so keys after the failing line are absent while
            // earlier ones remain. The partly filled object is still returned after the error
            // listener is told.
            DownloadGlobals.getErrorListener().onError(e, decrypt_string.decrypt(new int[]{7568, 222, 241, 228, 249, 230, 245, 212, 255, 231, 254, 252, 255, 241, 244, 221, 255, 244, 245, 252, 176, 228, 255, 218, 227, 255, 254}));
        }
        return downloadModelJson;
    }

    /**
     * Returns null only for a null argument. Any other input yields a record, even when every read
     * falls back to its default.
     */
    public static AdDownloadInfo fromJson(JSONObject downloadModelJson) {
        if (downloadModelJson == null) {
            return null;
        }
        // Starts from bare initializers: createTime 0, lastPauseTime -1, errorCode -1, ad true,
        // and so on. Each following read overwrites one field.
        AdDownloadInfo downloadInfo = new AdDownloadInfo();
        try {
            // The longs go through JsonMerger.optLong, except endTime, receivedBytes and
            // lastUpdateTime, which use JSONObject.optLong directly.
            downloadInfo.setModelId(JsonMerger.optLong(downloadModelJson, decrypt_string.decrypt(new int[]{7729, 92, 120, 85})));
            downloadInfo.setExtraValue(JsonMerger.optLong(downloadModelJson, decrypt_string.decrypt(new int[]{41977, 148, 188, 129, 141, 175, 152, 149, 140, 156})));
            // JSONObject.optString returns an empty string rather than null for a missing key. A
            // string field that toJson left out because it was null therefore comes back empty,
            // not null.
            downloadInfo.setLogExtra(downloadModelJson.optString(decrypt_string.decrypt(new int[]{55089, 92, 125, 94, 86, 116, 73, 69, 67, 80})));
            downloadInfo.setEventType(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{41498, 119, 94, 117, 109, 116, 118, 117, 123, 126, 73, 110, 123, 110, 111, 105})));
            downloadInfo.setPackageName(downloadModelJson.optString(decrypt_string.decrypt(new int[]{50491, 86, 107, 90, 88, 80, 90, 92, 94, 117, 90, 86, 94})));
            // Reads with a default of true, matching the field initializer, so a missing entry
            // keeps ad true.
            downloadInfo.setAd(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{33697, 204, 232, 210, 224, 197}), true));
            // setCreateTime drops zero and negative values, so a missing or non-positive entry
            // leaves createTime at 0. getLastResumeTime then has only 0 to fall back to.
            downloadInfo.setCreateTime(JsonMerger.optLong(downloadModelJson, decrypt_string.decrypt(new int[]{22384, 29, 36, 25, 29, 21, 35, 4, 17, 29, 0})));
            downloadInfo.setVersionCode(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{8899, 174, 149, 166, 177, 176, 170, 172, 173, 128, 172, 167, 166})));
            downloadInfo.setVersionName(downloadModelJson.optString(decrypt_string.decrypt(new int[]{15621, 104, 83, 96, 119, 118, 108, 106, 107, 75, 100, 104, 96})));
            downloadInfo.setDownloadSource(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{39303, 234, 195, 232, 240, 233, 235, 232, 230, 227, 206, 227})));
            downloadInfo.setEnableV3Event(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{58852, 137, 173, 151, 178, 215, 161, 146, 129, 138, 144})));
            downloadInfo.setMaxRetry(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{14471, 234, 212, 228, 226, 233, 226})));
            downloadInfo.setClickButtonTag(downloadModelJson.optString(decrypt_string.decrypt(new int[]{19604, 249, 209, 226, 241, 250, 224, 192, 245, 243})));
            downloadInfo.setRefer(downloadModelJson.optString(decrypt_string.decrypt(new int[]{32220, 177, 153, 170, 185, 178, 168, 142, 185, 186, 185, 174})));
            downloadInfo.setDownloadUrl(downloadModelJson.optString(decrypt_string.decrypt(new int[]{42485, 152, 177, 154, 130, 155, 153, 154, 148, 145, 160, 135, 153})));
            downloadInfo.setEnableBackDialog(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{56348, 113, 89, 114, 125, 126, 112, 121, 94, 125, 127, 119, 88, 117, 125, 112, 115, 123})));

            // Writes straight into the public AtomicBooleans. optBoolean without a default gives
            // false for a missing or unconvertible entry.
            downloadInfo.downloadSuccess.set(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{38041, 241, 248, 234, 202, 252, 247, 253, 208, 247, 234, 237, 248, 245, 245, 223, 240, 247, 240, 234, 241})));
            downloadInfo.failed.set(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{27313, 217, 208, 194, 226, 212, 223, 213, 245, 222, 198, 223, 221, 222, 208, 213, 247, 208, 216, 221, 212, 213, 247, 216, 223, 208, 221, 221, 200})));
            downloadInfo.installComplete.set(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{36197, 13, 4, 22, 33, 10, 55, 0, 7, 10, 10, 17, 40, 4, 23, 14, 0, 17, 44, 11, 22, 17, 4, 9, 9, 35, 12, 11, 12, 22, 13, 38, 13, 0, 6, 14})));
            downloadInfo.setDownloadStatus(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{63155, 222, 255, 210, 192, 199, 245, 210, 218, 223, 214, 215, 246, 193, 193, 240, 220, 215, 214})));
            downloadInfo.setFileUrl(downloadModelJson.optString(decrypt_string.decrypt(new int[]{3285, 184, 153, 180, 166, 161, 147, 180, 188, 185, 176, 177, 144, 167, 167, 152, 166, 178})));
            downloadInfo.setOpenUrl(downloadModelJson.optString(decrypt_string.decrypt(new int[]{40826, 23, 53, 10, 31, 20, 47, 8, 22})));
            downloadInfo.setLinkMode(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{2095, 66, 99, 70, 65, 68, 98, 64, 75, 74})));
            downloadInfo.setDownloadMode(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{20908, 193, 232, 195, 219, 194, 192, 195, 205, 200, 225, 195, 200, 201})));
            downloadInfo.setModelType(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{16376, 149, 181, 151, 156, 157, 148, 172, 129, 136, 157})));
            downloadInfo.setAppName(downloadModelJson.optString(decrypt_string.decrypt(new int[]{6151, 106, 70, 119, 119, 73, 102, 106, 98})));
            downloadInfo.setAppIcon(downloadModelJson.optString(decrypt_string.decrypt(new int[]{60466, 95, 115, 66, 66, 123, 81, 93, 92})));
            // An explicit default of 0 matches the field initializer for openCount.
            downloadInfo.setOpenCount(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{9885, 240, 217, 242, 234, 243, 241, 242, 252, 249, 219, 252, 244, 241, 248, 249, 201, 244, 240, 248, 238}), 0));
            // A stored 0 here is kept as 0, and getLastResumeTime then substitutes createTime when
            // asked.
            downloadInfo.setLastResumeTime(JsonMerger.optLong(downloadModelJson, decrypt_string.decrypt(new int[]{62428, 177, 142, 185, 191, 185, 178, 168, 152, 179, 171, 178, 176, 179, 189, 184, 142, 185, 175, 169, 177, 185, 136, 181, 177, 185})));
            downloadInfo.setResumeCount(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{48814, 195, 237, 194, 199, 205, 197, 254, 207, 219, 221, 203, 250, 199, 195, 203, 221})));
            downloadInfo.setQueueTime(JsonMerger.optLong(downloadModelJson, decrypt_string.decrypt(new int[]{53020, 113, 86, 105, 113, 108, 85, 114, 111, 104, 125, 112, 112, 72, 117, 113, 121})));
            downloadInfo.setPausedTime(JsonMerger.optLong(downloadModelJson, decrypt_string.decrypt(new int[]{50140, 177, 159, 189, 178, 191, 185, 176, 149, 178, 175, 168, 189, 176, 176, 136, 181, 177, 185})));
            downloadInfo.setDownloadProgress(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{4685, 32, 1, 44, 62, 57, 11, 44, 36, 33, 40, 41, 31, 40, 62, 56, 32, 40, 14, 34, 56, 35, 57})));
            downloadInfo.setDownloadPath(downloadModelJson.optString(decrypt_string.decrypt(new int[]{46412, 40, 35, 59, 34, 32, 35, 45, 40, 10, 37, 34, 37, 63, 36, 30, 41, 45, 63, 35, 34})));
            downloadInfo.setEndTime(downloadModelJson.optLong(decrypt_string.decrypt(new int[]{11075, 32, 47, 42, 32, 40, 7, 44, 52, 45, 47, 44, 34, 39, 16, 42, 57, 38})));
            downloadInfo.setReceivedBytes(downloadModelJson.optLong(decrypt_string.decrypt(new int[]{31521, 66, 77, 72, 66, 74, 101, 78, 86, 79, 77, 78, 64, 69, 117, 72, 76, 68})));
            downloadInfo.setCardShown(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{55099, 86, 114, 72, 110, 75, 95, 90, 79, 94, 127, 84, 76, 85, 87, 84, 90, 95})));
            downloadInfo.setMimeType(downloadModelJson.optString(decrypt_string.decrypt(new int[]{41123, 206, 236, 209, 202, 196, 202, 205, 238, 202, 206, 198, 247, 218, 211, 198})));
            downloadInfo.setPatchApply(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{19103, 242, 214, 236, 207, 254, 235, 252, 247, 222, 239, 239, 243, 230, 215, 254, 241, 251, 243, 250, 251})));
            downloadInfo.setPatchApplied(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{22417, 248, 255, 226, 229, 240, 253, 253, 208, 247, 229, 244, 227, 210, 253, 244, 240, 255, 194, 225, 240, 242, 244})));
            // Reads with a default of 1, the same as the field initializer, so a missing entry
            // still gives scene 1.
            downloadInfo.setDownloadScene(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{37378, 100, 119, 108, 108, 103, 110, 86, 123, 114, 103}), 1));
            downloadInfo.setWebUrl(downloadModelJson.optString(decrypt_string.decrypt(new int[]{3103, 104, 122, 125, 74, 109, 115})));
            // The default of true keeps the compliance dialog enabled when the entry is missing.
            downloadInfo.setEnableComplianceDialog(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{38613, 176, 187, 180, 183, 185, 176, 134, 189, 186, 162, 150, 186, 184, 165, 185, 188, 180, 187, 182, 176, 145, 188, 180, 185, 186, 178}), true));
            downloadInfo.setAutoDownloadOnCardShow(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{52874, 227, 249, 203, 255, 254, 229, 206, 229, 253, 228, 230, 229, 235, 238, 197, 228, 201, 235, 248, 238, 217, 226, 229, 253})));
            // Reads an int with a default of 1 and compares it with 1. A missing entry gives true,
            // a stored 0 gives false, and any other number such as 2 also gives false.
            downloadInfo.setEnableNewActivity(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{52814, 43, 32, 47, 44, 34, 43, 17, 32, 43, 57, 17, 47, 45, 58, 39, 56, 39, 58, 55}), 1) == 1);
            downloadInfo.setEnableDownloadDialog(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{55375, 42, 33, 46, 45, 35, 42, 16, 63, 46, 58, 60, 42}), 1) == 1);
            downloadInfo.setEnableAH(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{41041, 52, 63, 48, 51, 61, 52, 14, 48, 57}), 1) == 1);
            downloadInfo.setEnableAM(downloadModelJson.optInt(decrypt_string.decrypt(new int[]{14348, 105, 98, 109, 110, 96, 105, 83, 109, 97}), 1) == 1);
            // optJSONObject returns null when the entry is missing or is not a JSON object, so
            // extra may end up null.
            downloadInfo.setExtra(downloadModelJson.optJSONObject(decrypt_string.decrypt(new int[]{28856, 213, 253, 192, 204, 202, 217, 203})));
            downloadInfo.setInstalled(downloadModelJson.optBoolean(decrypt_string.decrypt(new int[]{20324, 13, 10, 16, 1, 10, 16, 59, 14, 17, 9, 20, 59, 6, 22, 11, 19, 23, 1, 22, 59, 23, 17, 7, 7, 1, 23, 23})));
            downloadInfo.setTaskKey(downloadModelJson.optString(decrypt_string.decrypt(new int[]{44455, 211, 198, 212, 204, 248, 204, 194, 222})));
            downloadInfo.setLastUpdateTime(downloadModelJson.optLong(decrypt_string.decrypt(new int[]{43000, 149, 153, 138, 147, 157, 140, 167, 145, 150, 139, 140, 153, 148, 148, 167, 158, 145, 150, 145, 139, 144, 167, 155, 144, 157, 155, 147, 167, 139, 140, 153, 138, 140, 167, 140, 145, 149, 157, 139, 140, 153, 149, 136})));
        } catch (Exception e) {
            // Reads after a failing line are skipped, so those fields keep their initializers. The
            // partly filled record is still returned after the error listener is told.
            DownloadGlobals.getErrorListener().onError(e, decrypt_string.decrypt(new int[]{174, 224, 207, 218, 199, 216, 203, 234, 193, 217, 192, 194, 193, 207, 202, 227, 193, 202, 203, 194, 142, 200, 220, 193, 195, 228, 221, 193, 192}));
        }
        return downloadInfo;
    }

    @Override
    public DownloadModel getDownloadModel() {
        // Builds a new AdDownloadModel on each call, so changes made to the returned model are not
        // written back to this record.
        return toAdDownloadModel();
    }

    @Override
    public DownloadEventConfig getDownloadEventConfig() {
        // Builds a new AdDownloadEventConfig on each call from the three event fields.
        return toAdDownloadEventConfig();
    }

    @Override
    public DownloadController getDownloadController() {
        // Builds a new AdDownloadController on each call from the controller flags kept here.
        return toAdDownloadController();
    }

    public AdDownloadModel toAdDownloadModel() {
        AdDownloadModel.Builder builder = new AdDownloadModel.Builder();
        // Always attaches a DeepLink, even when both openUrl and webUrl are null. The third
        // DeepLink argument is passed as null.
        return builder.setAdId(modelId).setExtraValue(extraValue)
                .setLogExtra(logExtra).setPackageName(packageName)
                .setExtra(extra).setIsAd(ad).setVersionCode(versionCode)
                .setVersionName(versionName).setDownloadUrl(downloadUrl)
                .setModelType(modelType).setMimeType(mimeType).setAppName(appName)
                .setAppIcon(appIcon).setTaskKey(taskKey)
                .setDeepLink(new DeepLink(openUrl, webUrl,null))
                .build();
    }

    public AdDownloadEventConfig toAdDownloadEventConfig() {
        AdDownloadEventConfig.Builder builder = new AdDownloadEventConfig.Builder();
        // Carries only clickButtonTag, refer and enableV3Event. eventType and downloadScene stay
        // on this record.
        return builder.setClickButtonTag(clickButtonTag).setRefer(refer)
                .setIsEnableV3Event(enableV3Event)
                .build();
    }

    public AdDownloadController toAdDownloadController() {
        AdDownloadController.Builder builder = new AdDownloadController.Builder();
        // Carries back six of the controller values. autoDownloadOnCardShow and enableNewActivity,
        // also copied from the controller in the constructor, are not passed to this builder and
        // live only on this record and in toJson.
        return builder.setIsEnableBackDialog(enableBackDialog)
                .setLinkMode(linkMode).setDownloadMode(downloadMode)
                .setEnableShowComplianceDialog(enableComplianceDialog)
                .setEnableAH(enableAH).setEnableAM(enableAM)
                .build();
    }

    /**
     * This record holds no settings, payload, config or track URLs, so these accessors return
     * null. getErrorCode returns -1 until an error is kept. Callers must handle both.
     */
    @Override
    public JSONObject getSettingsJson() {
        return null;
    }

    @Override
    public JSONObject getPayloadJson() {
        return null;
    }

    @Override
    public Object getPayload() {
        return null;
    }

    @Override
    public JSONObject getConfigJson() {
        return null;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public List<String> getTrackUrls() {
        return null;
    }

    /**
     * The record keeps no settings of its own; the model's settings are not copied into it.
     */
    @Override
    public JSONObject getDownloadSettings() {
        return null;
    }

    /**
     * The controller's enableAH flag, copied at construction and kept by toJson.
     */
    @Override
    public boolean isEligible() {
        return enableAH;
    }

}
