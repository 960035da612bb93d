/*
 * Holds one APK download's description (app id, channel, URLs, package, signature, texts, type,
 * time, status) plus a Bundle of extra key/value data, and carries it across processes as a
 * Parcelable or as a Bundle. Instances come from an AdInfo2, from a bare track URL, or are
 * restored through fromBundle or CREATOR. Every path runs through the 16-argument constructor,
 * which seeds the extras and then rebuilds the ad request via setConfigJson. updateFromAd later
 * overwrites the app fields and re-derives params and config JSON from an ad. The Parcel
 * constructor must read values in exactly the order writeToParcel writes them.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdRequestFactory;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApkDownloadTask implements Parcelable {

    private final int downloadType;
    private final long createTime;
    private final Bundle extras;
    private final String pkgName;
    private final String ticketId;
    private final String title;
    private final String description;
    private final String trackUrl;
    private String appId;
    private int versionCode;
    private int channel;
    private String apkUrl;
    private String appName;
    private int status;
    /**
     * Bit flags: addFlag ORs bits in, setState replaces the whole value, and isFlagSet tests only
     * bit 1. Parcel and Bundle both carry it.
     */
    private int state = 0;
    private final String signature;
    private final String referer;
    private final String extraInfo;
    private AdInfo2 ad;
    /**
     * Not written to Parcel or Bundle, so a restored task always starts with ready false.
     */
    private boolean ready;
    private JSONObject params;
    /**
     * Transient and never parcelled or bundled, so the bitmap is lost whenever the task crosses a
     * process boundary.
     */
    private transient Bitmap icon;
    private String configJson;

    /**
     * Reads each field under its own fixed key. A missing key yields null, 0 or 0L, and a missing
     * nested bundle is replaced with an empty one by the main constructor. versionCode and state
     * are applied afterwards because the main constructor takes neither.
     */
    private ApkDownloadTask(Bundle bundle) {
        this(bundle.getString(decrypt_string.decrypt(new int[]{34254, 175, 170, 135, 170})),
                bundle.getInt(decrypt_string.decrypt(new int[]{64285, 124, 121, 73, 100, 109, 120})),
                bundle.getString(decrypt_string.decrypt(new int[]{49208, 72, 87, 75, 113, 92})),
                bundle.getString(decrypt_string.decrypt(new int[]{4008, 220, 218, 201, 203, 205, 225, 204})),
                bundle.getString(decrypt_string.decrypt(new int[]{6017, 245, 224, 243, 230, 228, 245, 200, 229})),
                bundle.getString(decrypt_string.decrypt(new int[]{22890, 9, 6, 3, 9, 1, 35, 14})),
                bundle.getString(decrypt_string.decrypt(new int[]{48348, 181, 191, 179, 178, 137, 174, 176})),
                bundle.getString(decrypt_string.decrypt(new int[]{64827, 79, 90, 73, 92, 94, 79, 110, 73, 87})),
                bundle.getString(decrypt_string.decrypt(new int[]{40353, 213, 192, 211, 198, 196, 213, 224, 209, 209, 239, 192, 204, 196})),
                bundle.getString(decrypt_string.decrypt(new int[]{59316, 192, 213, 198, 211, 209, 192, 228, 223, 211, 250, 213, 217, 209})),
                bundle.getBundle(decrypt_string.decrypt(new int[]{27526, 246, 244, 233, 246, 227, 244, 242, 255})),
                bundle.getInt(decrypt_string.decrypt(new int[]{22831, 76, 93, 74, 78, 91, 74, 97, 74, 91, 123, 86, 95, 74})),
                bundle.getLong(decrypt_string.decrypt(new int[]{15181, 46, 63, 40, 44, 57, 40, 25, 36, 32, 40})),
                bundle.getInt(decrypt_string.decrypt(new int[]{42010, 105, 110, 123, 110, 111, 105})),
                bundle.getString(decrypt_string.decrypt(new int[]{41973, 129, 156, 129, 153, 144})),
                bundle.getString(decrypt_string.decrypt(new int[]{28924, 152, 153, 143, 159})));
        setVersionCode(bundle.getInt(decrypt_string.decrypt(new int[]{42787, 87, 66, 80, 72, 106, 71})));
        setState(bundle.getInt(decrypt_string.decrypt(new int[]{12569, 127, 117, 120, 126})));
    }

    private ApkDownloadTask(Parcel parcel) {
        // Java evaluates arguments left to right, so these reads happen in argument order,
        // matching writeToParcel's first 16 writes. The two reads below then take versionCode and
        // state, the last two values written.
        this(parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readBundle(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString());
        setVersionCode(parcel.readInt());
        setState(parcel.readInt());
    }

    /**
     * adInfo2 must be non-null, because it is dereferenced before updateFromAd runs its own null
     * check. updateFromAd then fills the ad, params and
     * config from the same object.
     */
    public ApkDownloadTask(AdInfo2 adInfo2, String signature, String ticketId, String title, String description, String trackUrl, int downloadType) {
        // status starts at 0, createTime is the current wall-clock time, and the fresh Bundle
        // means extras start with only the defaults the main constructor adds.
        this(adInfo2.getAppId(), adInfo2.getChannel(),
                adInfo2.getApkUrl(), adInfo2.getAppName(),
                adInfo2.getPackageName(), signature,
                ticketId, title, description,
                trackUrl, new Bundle(), downloadType,
                System.currentTimeMillis(), 0,
                adInfo2.getReferer(), adInfo2.getExtraInfo());
        // Replaces the ad that the main constructor built from null params with one derived from
        // adInfo2, and fills params and the config JSON.
        updateFromAd(adInfo2);
    }

    /**
     * A task known only by its track URL: every app field is null or 0 and extras starts empty.
     */
    public ApkDownloadTask(String trackUrl) {
        this(null, 0, null, null,
                null, null, null, null, null,
                trackUrl, null, 0,
                System.currentTimeMillis(), 0, null,
                null);
    }

    /**
     * The other constructors all end up here. After assigning the fields it seeds extras with an
     * int 0, a string made of a fixed prefix plus the track URL, and a boolean true. String
     * concatenation turns a null track URL into the text "null", so putString still stores a
     * value.
     */
    public ApkDownloadTask(String appId, int channel, String apkUrl, String appName, String pkgName, String signature, String ticketId, String title, String description, String trackUrl, Bundle bundle, int downloadType, long createTime, int status, String referer, String extraInfo) {
        this.appId = appId;
        this.channel = channel;
        this.apkUrl = apkUrl;
        this.appName = appName;
        this.pkgName = pkgName;
        this.signature = signature;
        this.ticketId = ticketId;
        this.title = title;
        this.description = description;
        this.trackUrl = trackUrl;
        this.downloadType = downloadType;
        this.status = status;
        this.createTime = createTime;
        this.referer = referer;
        this.extraInfo = extraInfo;
        // A supplied bundle is used as is, not copied, so later puts also change the caller's
        // bundle. Replacing null keeps extras non-null for every helper below.
        extras = bundle == null ? new Bundle() : bundle;
        putInt(decrypt_string.decrypt(new int[]{28888, 182, 183, 172, 177, 190, 161, 145, 188}), 0);
        putString(decrypt_string.decrypt(new int[]{33114, 52, 53, 46, 51, 60, 35, 14, 59, 61}), decrypt_string.decrypt(new int[]{34246, 129, 130, 146, 153, 130, 137, 145, 136, 138, 137, 135, 130, 153, 136, 137, 146, 143, 128, 159, 153, 146, 135, 129, 153}) + getTrackUrl());
        putBoolean(decrypt_string.decrypt(new int[]{14046, 191, 171, 170, 177, 151, 176, 173, 170, 191, 178, 178}), true);
        // Must run after extras and the app fields are set, because setConfigJson builds the ad
        // request from appId, apkUrl, channel, appName and params.
        setConfigJson(extras.getString(decrypt_string.decrypt(new int[]{4534, 211, 206, 194, 196, 215})));
    }

    public ApkDownloadTask(String url, AdInfo2 adInfo) {
        // A null adInfo leaves this a URL-only task, because updateFromAd returns early.
        this(url);
        updateFromAd(adInfo);
    }

    static ApkDownloadTask fromBundle(Bundle bundle) {
        // Returns null for a null bundle instead of throwing, so callers must check the result.
        return bundle == null ? null : new ApkDownloadTask(bundle);
    }

    private Bundle getExtras() {
        return extras;
    }

    /**
     * Returns this, so calls can be chained onto a constructor.
     */
    public ApkDownloadTask updateFromAd(AdInfo2 adInfo) {
        if (adInfo == null) {
            return this;
        }

        appId = adInfo.getAppId();
        apkUrl = adInfo.getApkUrl();
        appName = adInfo.getAppName();
        channel = adInfo.getChannel();

        // The expire time is stored only when the ad carries detail data. Otherwise any earlier
        // value stays in extras.
        AdDetail detail = adInfo.getExtra();
        if (detail != null) {
            long expire_ts = detail.getExpireTime();
            putLong(decrypt_string.decrypt(new int[]{38534, 246, 237, 225, 217, 245, 239, 252, 227}), expire_ts);
        }

        ad = adInfo;

        // Unlike setConfigJson, this keeps adInfo itself as the ad instead of rebuilding a
        // request. The JSON text goes into configJson and into extras, unless putString skips it
        // for being empty.
        params = AdRequestFactory.toJson(ad);
        String json = params.toString();
        configJson = json;
        putString(decrypt_string.decrypt(new int[]{21224, 141, 144, 156, 154, 137}), json);

        return this;
    }

    public String getAppId() {
        return appId;
    }

    public void addFlag(int flag) {
        // Example: with state 0, addFlag(1) makes state 1 and isFlagSet true, and a later
        // addFlag(4) gives 5 with bit 1 still set.
        state |= flag;
    }

    public void setIcon(Bitmap bitmap) {
        icon = bitmap;
    }

    public void putInt(String key, int value) {
        extras.putInt(key, value);
    }

    public void putLong(String key, long value) {
        extras.putLong(key, value);
    }

    public void putString(String key, String value) {
        // An empty key or value is ignored, so passing null or "" can never clear an existing
        // entry.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extras.putString(key, value);
        }
    }

    /**
     * Wraps the three arguments in one JSON object and stores its text in extras under a fixed
     * key. A JSONException is swallowed, and whatever was added before the failure is still
     * stored. With Android's org.json, a null jsonObject removes that key instead of storing null.
     */
    public void reportWithJson(String data, JSONObject jsonObject, boolean b) {
        JSONObject json = new JSONObject();
        String dataKey = decrypt_string.decrypt(new int[]{58224, 19, 5, 3, 4, 31, 29, 25, 10, 21, 20, 47, 25, 30, 6, 31, 27, 21, 47, 5, 2, 28});
        String jsonKey = decrypt_string.decrypt(new int[]{41412, 182, 161, 180, 171, 182, 176, 145, 182, 168});
        String flagKey = decrypt_string.decrypt(new int[]{59154, 115, 103, 102, 125, 91, 124, 97, 102, 115, 126, 126});

        try {
            json.put(dataKey, data);
            json.put(jsonKey, jsonObject);
            json.put(flagKey, b);
        } catch (JSONException ignored) {
        }

        putString(decrypt_string.decrypt(new int[]{30204, 144, 157, 137, 146, 159, 148, 172, 157, 142, 157, 145}), json.toString());
    }

    public void putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
    }

    public void reportJson(JSONObject json) {
        // A null object is skipped, leaving any earlier report text in extras.
        if (json != null) {
            putString(decrypt_string.decrypt(new int[]{438, 218, 215, 195, 216, 213, 222, 230, 215, 196, 215, 219}), json.toString());
        }
    }

    public void setReady(boolean flag) {
        ready = flag;
    }

    /**
     * The extras getters return false, 0, 0L or null when the key is absent, following Bundle's
     * defaults.
     */
    public boolean getBoolean(String key) {
        return extras.getBoolean(key);
    }

    public int getChannel() {
        return channel;
    }

    public int getInt(String key) {
        return extras.getInt(key);
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getLong(String str) {
        return extras.getLong(str);
    }

    public String getSignature() {
        return signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getString(String key) {
        return extras.getString(key);
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * A null or empty json keeps the current configJson and params, yet the ad is rebuilt in every
     * case. Calling this with null therefore re-creates the request from the current app fields
     * and existing params.
     */
    public void setConfigJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            configJson = json;
            putString(decrypt_string.decrypt(new int[]{27771, 30, 3, 15, 9, 26}), json);
            params = new JsonWrapper(json).getJson();
        }

        ad = AdRequestFactory.createRequest(appId, apkUrl, channel, appName, params);
    }

    public String getLaunchParam() {
        // Returns null when no launch params are stored or they fail to parse. Otherwise it
        // returns the value of one fixed key, or "" if that key is absent, as optString does.
        JSONObject launchParams = getLaunchParams();
        return launchParams != null ? launchParams.optString(decrypt_string.decrypt(new int[]{65301, 118, 96, 102, 97, 122, 120, 124, 111, 112, 113, 74, 124, 123, 99, 122, 126, 112, 74, 96, 103, 121})) : null;
    }

    public void setTrackUrl(String str) {
        // Stores the URL in extras only. The final trackUrl field, which getTrackUrl returns,
        // stays unchanged, and an empty value is ignored.
        putString(decrypt_string.decrypt(new int[]{45848, 126, 121, 113, 116, 74, 125, 121, 107, 119, 118}), str);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getConfigJson() {
        return configJson;
    }

    public int getState() {
        return state;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getTicketId() {
        return ticketId;
    }

    public JSONObject getLaunchParams() {
        // Parses a JSON string kept in extras. A missing or empty entry gives null, and text that
        // does not parse is logged and also gives null.
        JSONObject jSONObject = null;
        String str = getString(decrypt_string.decrypt(new int[]{58368, 108, 97, 117, 110, 99, 104, 80, 97, 114, 97, 109}));
        if (!TextUtils.isEmpty(str)) {
            try {
                jSONObject = new JSONObject(str);
            } catch (JSONException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{39203, 105, 112, 108, 109, 3, 115, 66, 81, 80, 70, 3, 79, 66, 86, 77, 64, 75, 115, 66, 81, 66, 78, 3, 102, 81, 81, 76, 81, 15, 79, 66, 86, 77, 64, 75, 115, 66, 81, 66, 78, 3, 25, 3}) + str, e);
                return null;
            }
        }
        return jSONObject;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        // Shows only versionCode, downloadType, status, description, trackUrl, createTime and
        // ready.
        return decrypt_string.decrypt(new int[]{62297, 24, 41, 50, 29, 54, 46, 55, 53, 54, 56, 61, 13, 56, 42, 50, 34, 45, 56, 42, 50, 16, 61, 100}) + versionCode + decrypt_string.decrypt(new int[]{22203, 151, 155, 216, 201, 222, 218, 207, 222, 245, 222, 207, 239, 194, 203, 222, 134}) + downloadType + decrypt_string.decrypt(new int[]{30387, 159, 147, 192, 199, 210, 199, 198, 192, 142}) + status + decrypt_string.decrypt(new int[]{5805, 129, 141, 217, 204, 223, 202, 200, 217, 236, 221, 221, 227, 204, 192, 200, 144, 138}) + description + "'" + decrypt_string.decrypt(new int[]{4480, 172, 160, 244, 225, 242, 231, 229, 244, 208, 235, 231, 206, 225, 237, 229, 189, 167}) + trackUrl + '\'' + decrypt_string.decrypt(new int[]{33778, 222, 210, 145, 128, 151, 147, 134, 151, 166, 155, 159, 151, 207}) + createTime + decrypt_string.decrypt(new int[]{41093, 169, 165, 236, 246, 215, 224, 241, 240, 247, 235, 224, 225, 184}) + ready + '}';
    }

    public String getReferer() {
        return referer;
    }

    public AdInfo2 getAd() {
        return ad;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getAppId());
        parcel.writeInt(getChannel());
        parcel.writeString(getApkUrl());
        parcel.writeString(getAppName());
        parcel.writeString(getPkgName());
        parcel.writeString(getSignature());
        parcel.writeString(getTicketId());
        parcel.writeString(getTitle());
        parcel.writeString(getDescription());
        parcel.writeString(getTrackUrl());
        parcel.writeBundle(getExtras());
        parcel.writeInt(getDownloadType());
        parcel.writeLong(getCreateTime());
        parcel.writeInt(getStatus());
        parcel.writeString(getReferer());
        parcel.writeString(getExtraInfo());
        parcel.writeInt(getVersionCode());
        parcel.writeInt(getState());
    }

    public boolean isFlagSet() {
        // Tests only the lowest bit, so other flag bits do not affect the result.
        return (state & 1) != 0;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Mirrors the Parcel contents as named entries for fromBundle, but omits ready, icon, ad,
     * params and configJson. extras is nested by reference, so changes to either bundle show in
     * both.
     */
    Bundle toBundle() {
        Bundle bundle = new Bundle();

        bundle.putString(decrypt_string.decrypt(new int[]{18545, 16, 21, 56, 21}), appId);
        bundle.putInt(decrypt_string.decrypt(new int[]{35872, 65, 68, 116, 89, 80, 69}), channel);
        bundle.putString(decrypt_string.decrypt(new int[]{13946, 10, 21, 9, 51, 30}), apkUrl);
        bundle.putString(decrypt_string.decrypt(new int[]{892, 8, 14, 29, 31, 25, 53, 24}), appName);
        bundle.putInt(decrypt_string.decrypt(new int[]{65454, 218, 207, 221, 197, 231, 202}), versionCode);
        bundle.putString(decrypt_string.decrypt(new int[]{16063, 203, 222, 205, 216, 218, 203, 246, 219}), pkgName);
        bundle.putString(decrypt_string.decrypt(new int[]{41146, 217, 214, 211, 217, 209, 243, 222}), signature);
        bundle.putString(decrypt_string.decrypt(new int[]{26023, 206, 196, 200, 201, 242, 213, 203}), ticketId);
        bundle.putString(decrypt_string.decrypt(new int[]{36607, 139, 158, 141, 152, 154, 139, 170, 141, 147}), title);
        bundle.putString(decrypt_string.decrypt(new int[]{9920, 180, 161, 178, 167, 165, 180, 129, 176, 176, 142, 161, 173, 165}), description);
        bundle.putString(decrypt_string.decrypt(new int[]{23683, 247, 226, 241, 228, 230, 247, 211, 232, 228, 205, 226, 238, 230}), trackUrl);
        bundle.putInt(decrypt_string.decrypt(new int[]{19812, 7, 22, 1, 5, 16, 1, 42, 1, 16, 48, 29, 20, 1}), downloadType);
        bundle.putLong(decrypt_string.decrypt(new int[]{62888, 203, 218, 205, 201, 220, 205, 252, 193, 197, 205}), createTime);
        bundle.putInt(decrypt_string.decrypt(new int[]{8971, 120, 127, 106, 127, 126, 120}), status);
        bundle.putInt(decrypt_string.decrypt(new int[]{2513, 183, 189, 176, 182}), state);
        bundle.putBundle(decrypt_string.decrypt(new int[]{42933, 197, 199, 218, 197, 208, 199, 193, 204}), extras);
        bundle.putString(decrypt_string.decrypt(new int[]{38426, 110, 115, 110, 118, 127}), referer);
        bundle.putString(decrypt_string.decrypt(new int[]{51224, 124, 125, 107, 123}), extraInfo);

        return bundle;
    }

    /**
     * Android uses this to rebuild tasks from a Parcel, such as when they are passed in an Intent
     * or over IPC.
     */
    public static final Creator<ApkDownloadTask> CREATOR = new Creator<ApkDownloadTask>() {
        @Override
        public ApkDownloadTask createFromParcel(Parcel parcel) {
            return new ApkDownloadTask(parcel);
        }

        @Override
        public ApkDownloadTask[] newArray(int i) {
            return new ApkDownloadTask[i];
        }
    };
}
