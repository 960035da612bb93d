/*
 * Sends a JSON snapshot of the device, app, SDK and per-location cache state to a server on a
 * background thread, and passes an array from a qualifying reply to PreloadManager. register()
 * queues the single shared instance on ExecutorConfig only while the network is connected. run()
 * builds the request, with buildDeviceInfo() filling the body and calling buildCacheInfo() for the
 * entries from AdSdkManager.getVpLocs(). When the request fails at the transport level, every key
 * of those same locations gets result code 1007 recorded with PreloadManager instead.
 */
package com.bytedance.sdk.openadsdk.core.nf.preload;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.download.HttpRequest;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.utils.Md5Utils;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.openadsdk.core.info.AppInfoHelper;
import com.bytedance.sdk.openadsdk.core.settings3.ResponseParser;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ConfigValueCache;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUploader extends NamedRunnable {

    /**
     * Private so that the holder class below creates the only instance; the argument is the name
     * handed to NamedRunnable.
     */
    private DeviceInfoUploader() {
        super(com.common.decrypt_string.decrypt(new int[]{30470, 86, 106, 115, 97, 111, 104, 85, 99, 114, 114, 111, 104, 97, 117, 64, 99, 114, 101, 110, 82, 103, 117, 109}));
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance() touches this class, and the
     * JVM's class initialisation keeps that to one construction even across threads.
     */
    private static class InstanceHolder {
        private static final DeviceInfoUploader INSTANCE = new DeviceInfoUploader();
    }

    public static DeviceInfoUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * When offline nothing is queued and nothing retries later, so a caller must call register()
     * again to get an upload.
     */
    public void register() {
        if (!NetworkUtils.isNetworkConnected(AdSdkContext.getContext())) {
            return;
        }
        ExecutorConfig.execute(this);
    }

    @Override
    public void run() {
        HttpRequest request = RequestManager.getInstance().getLoader().newHttpRequest();
        request.setUrl(AdPolicy.buildUrl(com.common.decrypt_string.decrypt(new int[]{54015, 208, 158, 143, 150, 208, 158, 155, 208, 138, 145, 150, 144, 145, 208, 140, 155, 148, 208, 140, 154, 139, 139, 150, 145, 152, 140, 208, 143, 147, 138, 152, 150, 145, 140}), false));

        String userAgent = AdPolicy.getUserAgent();
        request.putHeader(com.common.decrypt_string.decrypt(new int[]{8696, 173, 139, 157, 138, 213, 185, 159, 157, 150, 140}), userAgent);
        // The device JSON is serialised, passed through ResponseParser.resolve with true, and only
        // the second member of its result is sent as the body.
        request.setJsonBody(ResponseParser.getInstance().resolve(buildDeviceInfo().toString(), true).second);

        request.execute(new com.bytedance.sdk.component.network.callback.LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, AdResponseData response) {
                // A null response, a non-success status or an empty body ends handling without
                // touching PreloadManager.
                if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.getBody())) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.getBody());
                    // optInt yields 0 when the field is missing or not numeric, so only a reply
                    // whose field is exactly 3 goes on to preloading.
                    if (jsonObject.optInt(com.common.decrypt_string.decrypt(new int[]{95, 60, 38, 47, 55, 58, 45})) != 3) {
                        return;
                    }

                    // The string field is run through StringCodec.decode and the decoded text is
                    // parsed as a second JSON object below; an empty decode result stops here.
                    String data = StringCodec.decode(jsonObject.optString(com.common.decrypt_string.decrypt(new int[]{22977, 172, 164, 178, 178, 160, 166, 164})));

                    if (TextUtils.isEmpty(data)) {
                        return;
                    }

                    // optJSONArray gives null when the key is missing or not an array, and that
                    // null is passed to preload as it is; a parse failure of the decoded text is
                    // swallowed by the catch.
                    PreloadManager.getInstance().preload(new JSONObject(data).optJSONArray(com.common.decrypt_string.decrypt(new int[]{24010, 186, 166, 191, 173, 163, 164, 185})));
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                // 请求失败时逐个上报失败结果
                try {
                    // The Throwable catch also covers getVpLocs returning null, in which case no
                    // result is recorded for any key.
                    JSONObject vpLocs = AdSdkManager.getInstance().getVpLocs();
                    Iterator<String> iterator = vpLocs.keys();
                    while (iterator.hasNext()) {
                        PreloadManager.getInstance().recordResult(iterator.next(), 1007);
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * Fields are added in order inside one try, so an exception keeps the fields already put and
     * skips the rest; the caller always receives an object, possibly partial.
     */
    private JSONObject buildDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{19990, 121, 119, 127, 114}), ConfigValueCache.getValue());
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{16251, 24, 20, 21, 21, 36, 15, 2, 11, 30}), NetworkUtils.getNetworkType2(AdSdkContext.getContext()));
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{40736, 79, 83}), 1);
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{21306, 85, 73, 101, 91, 74, 83}), Build.VERSION.SDK_INT);
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{20588, 31, 8, 7, 51, 26, 9, 30, 31, 5, 3, 2}), SdkConstants.SDK_VERSION);
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{28855, 199, 219, 194, 208, 222, 217, 232, 193, 210, 197, 196, 222, 216, 217}), com.common.decrypt_string.decrypt(new int[]{2274, 212, 204, 214, 204, 212, 204, 212}));
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{60767, 47, 62, 60, 52, 62, 56, 58, 0, 49, 62, 50, 58}), AppInfoHelper.getAppName(AdSdkContext.getContext()));
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{65082, 91, 74, 74, 101, 76, 95, 72, 73, 83, 85, 84}), AdPolicy.getAppVersionName());
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{60919, 150, 135, 135, 168, 148, 152, 147, 146}), AdPolicy.getAppVersionCode());
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{63748, 114, 97, 106, 96, 107, 118}), Build.MANUFACTURER);

            // Seconds, not milliseconds: 12345678 ms becomes 12345, and the same value goes into
            // both the timestamp field and the signature below.
            long ts = System.currentTimeMillis() / 1000;
            String deviceId = AdSdkManager.getInstance().getDeviceId();

            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{5431, 67, 68}), ts);
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{2855, 70, 87, 87, 120, 78, 67}), deviceId);

            // The signature starts as a fixed fallback and, when a device id exists, becomes id +
            // seconds + SDK_VERSION joined as text, e.g. "abc" + 12345 + version; only its MD5 is
            // sent.
            String sign = com.common.decrypt_string.decrypt(new int[]{48266});
            if (deviceId != null) {
                sign = deviceId + ts + SdkConstants.SDK_VERSION;
            }

            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{5578, 184, 175, 187, 149, 185, 163, 173, 164}), Md5Utils.getMd5(sign));
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{49393, 146, 153, 144, 159, 159, 148, 157}), SdkConstants.version);

            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{65368, 57, 40, 40, 52, 55, 63, 7, 60, 49, 60}), AppConfig.getInstance().getDefaultConfig());
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{11479, 190, 186, 178, 190}), DeviceInfo.getInfo());
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{51217, 98, 126, 100, 99, 114, 116}), 1);
            // SUPPORTED_ABIS exists from API 21 on, so older devices send no ABI field; index 0 is
            // the device's preferred ABI.
            if (Build.VERSION.SDK_INT >= 21) {
                jsonObject.put(com.common.decrypt_string.decrypt(new int[]{49660, 152, 153, 138, 149, 159, 153, 163, 157, 158, 149}), Build.SUPPORTED_ABIS[0]);
            }
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{83, 35, 63, 38, 52, 58, 61, 32}), buildCacheInfo());
            // The boolean is sent as 1 or 0 rather than as a JSON boolean.
            jsonObject.put(com.common.decrypt_string.decrypt(new int[]{45828, 103, 119, 110, 91, 112, 125, 116, 97}), AdSdkManager.getInstance().isFeatureEnabled() ? 1 : 0);

        } catch (Throwable ignored) {
        }
        return jsonObject;
    }

    /**
     * For each non-empty key of the locations object, it writes that key's counter value into the
     * location object taken from vpLocs itself (not a copy) and then puts it into the result. A
     * null vpLocs gives an empty object.
     */
    private JSONObject buildCacheInfo() throws JSONException {
        JSONObject chacheInfo = new JSONObject();
        JSONObject vpLocs = AdSdkManager.getInstance().getVpLocs();
        final boolean useNetworkKey = AdSdkContext.getSettings().shouldUseNetworkKey();
        if (vpLocs != null) {
            Iterator<String> iterator = vpLocs.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    JSONObject locInfo = vpLocs.optJSONObject(key);
                    // Without this check the count would be skipped, and putOpt below ignores a
                    // null value, so keys whose value is not a JSON object are left out of the
                    // result.
                    if (locInfo != null) {
                        final int eCount = AdSdkManager.getInstance().getCounter().getCount(key);
                        locInfo.put(com.common.decrypt_string.decrypt(new int[]{34461, 237, 241, 232, 250, 244, 243, 194, 232, 237, 249, 252, 233, 248, 194, 243, 248, 233, 234, 242, 239, 246}), eCount);
                    }
                    // 特定 key 改用 PreloadManager 提供的 key 存放
                    if (useNetworkKey && key.equals(com.common.decrypt_string.decrypt(new int[]{64539, 120, 116, 118, 53, 121, 98, 111, 126, 127, 53, 119, 114, 109, 126, 53, 119, 114, 111, 126}))) {
                        // If another key already wrote to the network-type key, putOpt overwrites
                        // it, so the later entry in iteration order wins.
                        chacheInfo.putOpt(PreloadManager.getNetworkType(), locInfo);
                    } else {
                        chacheInfo.putOpt(key, locInfo);
                    }
                }
            }
        }
        return chacheInfo;
    }

}
