/*
 * Builds the JSON body of one telemetry report: callers chain setters to fill fields, then call
 * toJson, which copies the set fields under keys produced at runtime by decrypt_string.decrypt and
 * adds SDK, OS and network values read at call time. The type parameter T is the concrete payload
 * class, so self() lets every setter return the subclass for chaining. Device details are gathered
 * separately by buildDeviceInfo and nested under their own key, so a failure there cannot drop the
 * top-level fields.
 */
package com.bytedance.sdk.openadsdk.core.telemetry.payload;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ConfigValueCache;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.info.ReportUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 上报数据负载，setter 返回自身以便链式调用，toJson 输出为 JSON
 */
public class ReportPayload<T extends ReportPayload> implements ReportCallback {

    private String type;

    private String appId;

    private String sessionId;

    /**
     * Preset from SdkConstants and with no setter, so it is emitted whenever that constant is
     * non-empty.
     */
    private String sdkType = SdkConstants.SDK_TYPE;

    // 没有 setter，为空时输出 AdPolicy.getAppVersionName()
    private String userId;

    /**
     * 时间戳，单位秒
     */
    private long timestamp = System.currentTimeMillis() / 1000;

    /**
     * Left at 0 unless set; toJson writes it only when it is above 0.
     */
    private int count = 0;

    private String channel;

    /**
     * Unlike count, this is written even when it is 0.
     */
    private int retryCount = 0;

    private String ua;

    private String packageName;

    private String appName;

    private String ipAddress;

    private String carrier;

    private String adSource;

    /**
     * 创建一个新的 ReportPayload 对象
     *
     * @return 一个新的 ReportPayload 对象
     */
    public static ReportPayload<ReportPayload> create() {
        // The raw type argument means setters called on this instance return the raw ReportPayload
        // type.
        return new ReportPayload<>();
    }

    @Override
    public JSONObject toJson() {
        // A fresh object is built on each call, so repeated calls reflect the current field values
        // and the current device state.
        JSONObject jsonObject = new JSONObject();
        try {
            // TextUtils.isEmpty treats null and "" alike, so an unset string field produces no key
            // at all.
            if (!TextUtils.isEmpty(getType())) {
                String key = decrypt_string.decrypt(new int[]{53161, 221, 208, 217, 204});
                jsonObject.put(key, getType());
            }
            if (!TextUtils.isEmpty(getAppId())) {
                String key = decrypt_string.decrypt(new int[]{63328, 18, 9, 20});
                jsonObject.put(key, getAppId());
            }
            if (!TextUtils.isEmpty(getSessionId())) {
                String key = decrypt_string.decrypt(new int[]{47285, 214, 199, 208, 212, 193, 220, 195, 208, 234, 220, 209});
                jsonObject.put(key, getSessionId());
            }
            if (!TextUtils.isEmpty(getSdkType())) {
                String key = decrypt_string.decrypt(new int[]{29300, 21, 16, 43, 7, 16, 31, 43, 2, 17, 6, 7, 29, 27, 26});
                jsonObject.put(key, getSdkType());
            }
            // userId is never assigned in this class, so this key always carries
            // AdPolicy.getAppVersionName().
            if (!TextUtils.isEmpty(getUserId())) {
                // Both branches write under the same key, so this key is present on every call
                // that gets this far.
                String key = decrypt_string.decrypt(new int[]{44646, 7, 22, 22, 57, 16, 3, 20, 21, 15, 9, 8});
                jsonObject.put(key, getUserId());
            } else {
                String key = decrypt_string.decrypt(new int[]{44646, 7, 22, 22, 57, 16, 3, 20, 21, 15, 9, 8});
                jsonObject.put(key, AdPolicy.getAppVersionName());
            }
            // timestamp defaults to construction time in seconds with integer division, e.g. 5,999
            // ms becomes 5; it is written only when positive, so setTimestamp(0) omits it.
            if (getTimestamp() > 0) {
                String key = decrypt_string.decrypt(new int[]{59740, 40, 53, 49, 57, 47, 40, 61, 49, 44});
                jsonObject.put(key, getTimestamp());
            }
            if (getCount() > 0) {
                String key = decrypt_string.decrypt(new int[]{8130, 163, 166, 182, 187, 178, 167});
                jsonObject.put(key, getCount());
            }
            if (!TextUtils.isEmpty(getChannel())) {
                String key = decrypt_string.decrypt(new int[]{12199, 213, 194, 214, 248, 206, 195});
                jsonObject.put(key, getChannel());
            }
            // Always written, with 0 when setRetryCount was never called.
            String retryCountKey = decrypt_string.decrypt(new int[]{9496, 125, 106, 106, 119, 106, 71, 123, 119, 124, 125});
            jsonObject.put(retryCountKey, getRetryCount());
            if (!TextUtils.isEmpty(getUa())) {
                String key = decrypt_string.decrypt(new int[]{48895, 154, 141, 141, 144, 141, 160, 146, 140, 152});
                jsonObject.put(key, getUa());
            }
            if (!TextUtils.isEmpty(getPackageName())) {
                String key = decrypt_string.decrypt(new int[]{10994, 151, 138, 134, 128, 147});
                jsonObject.put(key, getPackageName());
            }
            if (!TextUtils.isEmpty(getAppName())) {
                String key = decrypt_string.decrypt(new int[]{29044, 29, 25, 21, 19, 17, 43, 1, 6, 24});
                jsonObject.put(key, getAppName());
            }
            if (!TextUtils.isEmpty(getIpAddress())) {
                String key = decrypt_string.decrypt(new int[]{9574, 3, 16, 3, 8, 18, 57, 3, 30, 18, 20, 7});
                jsonObject.put(key, getIpAddress());
            }
            if (!TextUtils.isEmpty(getCarrier())) {
                String key = decrypt_string.decrypt(new int[]{44435, 247, 230, 225, 242, 231, 250, 252, 253});
                jsonObject.put(key, getCarrier());
            }

            // Read from the AdSdkManager singleton on each call rather than stored on the payload.
            if (!TextUtils.isEmpty(AdSdkManager.getInstance().getIdentifier())) {
                String key = decrypt_string.decrypt(new int[]{56682, 11, 26, 26, 3, 14});
                jsonObject.put(key, AdSdkManager.getInstance().getIdentifier());
            }

            if (!TextUtils.isEmpty(getAdSource())) {
                String key = decrypt_string.decrypt(new int[]{54850, 35, 38, 29, 43, 44, 36, 45});
                jsonObject.put(key, getAdSource());
            }

            // The keys from here to the network type are written on every call unless an earlier
            // put has already thrown.
            String constantKey = decrypt_string.decrypt(new int[]{2031, 159, 131, 154, 136, 134, 129, 176, 153, 138, 157, 156, 134, 128, 129});
            String constantValue = decrypt_string.decrypt(new int[]{16400, 38, 62, 36, 62, 38, 62, 38});
            jsonObject.put(constantKey, constantValue);

            String versionKey = decrypt_string.decrypt(new int[]{2514, 187, 161, 141, 162, 190, 167, 181, 187, 188});
            jsonObject.put(versionKey, SdkConstants.SDK_VERSION);

            String sdkIntKey = decrypt_string.decrypt(new int[]{4706, 13, 17, 61, 3, 18, 11});
            // Build.VERSION.SDK_INT is the device's Android API level as an int.
            jsonObject.put(sdkIntKey, Build.VERSION.SDK_INT);

            String networkTypeKey = decrypt_string.decrypt(new int[]{2150, 5, 9, 8, 8, 57, 18, 31, 22, 3});
            // The network type is queried through the global AdSdkContext, so it reflects the
            // connection at serialization time.
            jsonObject.put(networkTypeKey, NetworkUtils.getNetworkType2(AdSdkContext.getContext()));

        } catch (Exception e) {
            // Any exception ends this block early, so later keys are missing, but the device-info
            // block below still runs.
            e.printStackTrace();
        }
        // Catches Throwable rather than Exception, so even an Error inside buildDeviceInfo only
        // drops the device-info key.
        try {
            String deviceInfoKey = decrypt_string.decrypt(new int[]{14569, 141, 140, 159, 128, 138, 140, 182, 128, 135, 143, 134});
            jsonObject.put(deviceInfoKey, buildDeviceInfo());
        } catch (Throwable ignored) {
        }
        return jsonObject;
    }

    // 任一字段出错时返回已填入的部分
    private JSONObject buildDeviceInfo() {
        // org.json's put removes the key when given a null value, so a source that returns null
        // leaves its key out instead of writing null.
        JSONObject deviceInfo = new JSONObject();
        // Only Exception is caught here; an Error propagates to toJson's Throwable catch, which
        // then omits the whole device-info object.
        try {
            String flagKey = decrypt_string.decrypt(new int[]{36896, 79, 83});
            deviceInfo.put(flagKey, 1);
            // Receives this same object, so whatever it adds sits beside the other device keys.
            ReportUtils.putDeviceId(AdSdkContext.getContext(), deviceInfo);

            String configValueKey = decrypt_string.decrypt(new int[]{48955, 84, 90, 82, 95});
            deviceInfo.put(configValueKey, ConfigValueCache.getValue());

            String primaryInfoKey = decrypt_string.decrypt(new int[]{8016, 61, 63, 52, 53, 60});
            deviceInfo.put(primaryInfoKey, DeviceInfo.getPrimaryInfo());

            String secondaryInfoKey = decrypt_string.decrypt(new int[]{25939, 50, 61, 55, 33, 60, 58, 55, 12, 58, 55});
            deviceInfo.put(secondaryInfoKey, DeviceInfo.getSecondaryInfo());

            String manufacturerKey = decrypt_string.decrypt(new int[]{4841, 159, 140, 135, 141, 134, 155});
            deviceInfo.put(manufacturerKey, Build.MANUFACTURER);

            String packageNameKey = decrypt_string.decrypt(new int[]{8789, 37, 52, 54, 62, 52, 50, 48, 10, 59, 52, 56, 48});
            deviceInfo.put(packageNameKey, AdPolicy.getPackageName2());

            String userAgentKey = decrypt_string.decrypt(new int[]{10917, 208, 196});
            // This packageName and user agent come from AdPolicy, not from the top-level ua and
            // packageName fields set by the caller.
            deviceInfo.put(userAgentKey, AdPolicy.getCachedUserAgent());

            String appConfigKey = decrypt_string.decrypt(new int[]{13501, 220, 205, 205, 209, 210, 218, 226, 217, 212, 217});
            // The default config is read from the AppConfig singleton on each call.
            deviceInfo.put(appConfigKey, AppConfig.getInstance().getDefaultConfig());

            String ipv4Key = decrypt_string.decrypt(new int[]{27423, 118, 111});
            deviceInfo.put(ipv4Key, DeviceInfo.getIpv4());
        } catch (Exception ignored) {
        }
        return deviceInfo;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters return self() so calls chain, for example create().setType(t).setAppId(id).toJson().
     */
    public T setType(String type) {
        this.type = type;
        return self();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public T setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return self();
    }

    public String getAppId() {
        return appId;
    }

    public T setAppId(String appId) {
        this.appId = appId;
        return self();
    }

    public String getSessionId() {
        return sessionId;
    }

    public T setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return self();
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getCarrier() {
        return carrier;
    }

    public T setCarrier(String carrier) {
        this.carrier = carrier;
        return self();
    }

    public String getUserId() {
        return userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Replaces the construction-time value; the unit is seconds, so a millisecond clock reading
     * must be divided by 1000.
     */
    public T setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return self();
    }

    public int getCount() {
        return count;
    }

    /**
     * Zero or negative values make toJson skip the count key.
     */
    public T setCount(int count) {
        this.count = count;
        return self();
    }

    public String getChannel() {
        return channel;
    }

    public T setChannel(String channel) {
        this.channel = channel;
        return self();
    }

    public int getRetryCount() {
        return retryCount;
    }

    public T setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return self();
    }

    public String getUa() {
        return ua;
    }

    public T setUa(String ua) {
        this.ua = ua;
        return self();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdSource() {
        return adSource;
    }

    public T setAdSource(String adSource) {
        this.adSource = adSource;
        return self();
    }

    public T setPackageName(String packageName) {
        this.packageName = packageName;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // The unchecked cast holds only when T is the runtime class, as in LiveExtraPayload
        // extends ReportPayload<LiveExtraPayload>; a subclass naming another type would fail with
        // ClassCastException where the returned value is used as T.
        return (T) this;
    }
}
