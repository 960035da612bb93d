/*
 * Builds and encodes the event-log upload requests for the shared reporting pipeline, acting as
 * its NetConfig. buildBatchRequest turns a list of cached entries into one JSON body: an event
 * array plus a device block from buildDeviceJson. It calls applyConfig on the first entry before
 * building that block, so the block carries values read from the current batch. encodeBatch and
 * encodeSingle then gzip the body and encrypt it. The other overrides supply URLs, a timeout, a
 * batch size, request objects and a format type. All callers go through one static instance, whose
 * mutable fields (the config pair and the cached device class) carry over between batches.
 */
package com.bytedance.sdk.openadsdk.core.reporting;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.eventlog.api.NetConfig;
import com.bytedance.sdk.component.eventlog.api.net.RequestBuilder;
import com.bytedance.sdk.component.panglearmor.ArmorEncryptor;
import com.bytedance.sdk.component.utils.ChannelUtils;
import com.bytedance.sdk.component.utils.JsonUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.DeviceProperties;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.info.AppInfoHelper;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.t.EventLogRequest;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ConfigValueCache;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.info.ReportUtils;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamsBuilder implements NetConfig {

    /**
     * Written only by applyConfig, and only when the parsed value is non-zero. A batch whose first
     * entry yields zero keeps the previous batch's value, and the field stays 0 until some entry
     * supplies one. buildDeviceJson reports it next to configCount.
     */
    private long configDuration;
    private int configCount;

    /**
     * Filled lazily by buildDeviceJson on first use. Once it holds a non-empty label it is never
     * recomputed for the life of the singleton.
     */
    private String networkType;

    /**
     * Eagerly created, and the constructor is private, so every caller shares these fields. No
     * synchronization is shown around them.
     */
    public static final RequestParamsBuilder instance = new RequestParamsBuilder();

    private RequestParamsBuilder() {
    }

    /**
     * Classifies the device with three ordered checks: the TV check wins over the large-screen
     * check, and anything else gets the default label. A Throwable from either check also yields
     * the default label, so the method never returns null from its own code.
     */
    public String resolveNetworkType(Context context) {
        try {
            if (DeviceInfo.isTvDevice(context)) {
                return decrypt_string.decrypt(new int[]{35819, 159, 157});
            } else if (DeviceInfo.isLargeScreen(context)) {
                return decrypt_string.decrypt(new int[]{20084, 21, 26, 16, 6, 27, 29, 16, 43, 4, 21, 16});
            }
            return decrypt_string.decrypt(new int[]{35921, 48, 63, 53, 35, 62, 56, 53});
        } catch (Throwable ignored) {
        }
        return decrypt_string.decrypt(new int[]{35921, 48, 63, 53, 35, 62, 56, 53});
    }

    /**
     * isTokenValid gates the block of app and locale fields. isZeusValid is only written out as 1
     * or 0. Every put runs inside one try, so a Throwable stops filling the object and is logged.
     * The JSON filled so far is still returned, with the later keys simply absent.
     */
    private JSONObject buildDeviceJson(List<CacheEntry> batch, boolean isTokenValid, boolean isZeusValid) {
        JSONObject json = new JSONObject();
        Context ctx = AdSdkContext.getContext();

        try {
            if (isTokenValid) {
                json.put(decrypt_string.decrypt(new int[]{11777, 114, 101, 106, 94, 119, 100, 115, 114, 104, 110, 111}), SdkConstants.SDK_VERSION);
                json.put(decrypt_string.decrypt(new int[]{19943, 131, 142, 148, 151, 139, 134, 158, 184, 137, 134, 138, 130}), AppInfoHelper.getAppName(ctx));
                json.put(decrypt_string.decrypt(new int[]{11820, 77, 92, 92, 115, 90, 73, 94, 95, 69, 67, 66}), AdPolicy.getAppVersionName());
                json.put(decrypt_string.decrypt(new int[]{50244, 52, 37, 39, 47, 37, 35, 33}), AdPolicy.getPackageName2());
                json.put(decrypt_string.decrypt(new int[]{5579, 185, 174, 172, 162, 164, 165}), Locale.getDefault().getCountry());
                json.put(decrypt_string.decrypt(new int[]{48354, 150, 152, 189, 140, 131, 143, 135}), Calendar.getInstance().getTimeZone().getID());
                // Offset in seconds, including daylight saving at the current instant. For
                // example, UTC+8 gives 28800000 ms / 1000 = 28800.
                json.put(decrypt_string.decrypt(new int[]{15695, 59, 53, 16, 32, 41, 41, 60, 42, 59}), (Calendar.getInstance()
                        .getTimeZone().getOffset(System.currentTimeMillis()) / 1000));

                ArrayList<String> channelList = ChannelUtils.getChannelList(ctx, decrypt_string.decrypt(new int[]{6591, 242, 251, 138}));
                // Only the first channel is reported. A null or empty list leaves the key out
                // entirely.
                if (channelList != null && !channelList.isEmpty()) {
                    json.put(decrypt_string.decrypt(new int[]{2877, 78, 84, 90, 98, 85, 92, 78, 85}), channelList.get(0));
                }
                json.put(decrypt_string.decrypt(new int[]{32960, 182, 165, 178, 179, 169, 175, 174, 159, 163, 175, 164, 165}), AdPolicy.getAppVersionCode());
            }

            json.put(decrypt_string.decrypt(new int[]{45745, 196, 208}), AdPolicy.getUserAgent());
            ReportUtils.putDeviceId(ctx, json);

            json.put(decrypt_string.decrypt(new int[]{34096, 95, 64, 85, 94, 69, 84, 89, 84}), DeviceProperties.getDeviceModel());
            json.put(decrypt_string.decrypt(new int[]{31727, 128, 142, 134, 139}), ConfigValueCache.getValue());
            json.put(decrypt_string.decrypt(new int[]{42675, 210, 215, 236, 192, 215, 216, 236, 197, 214, 193, 192, 218, 220, 221}), SdkConstants.SDK_VERSION);
            json.put(decrypt_string.decrypt(new int[]{8655, 191, 163, 186, 168, 166, 161, 144, 185, 170, 189, 188, 166, 160, 161}), decrypt_string.decrypt(new int[]{61407, 233, 241, 235, 241, 233, 241, 233}));
            json.put(decrypt_string.decrypt(new int[]{15443, 58, 32, 12, 35, 63, 38, 52, 58, 61}), com.bytedance.sdk.openadsdk.core.util.DebugHelper.isDebuggable());

            // IPv4 and IPv6 go into a nested object rather than at the top level.
            JSONObject ipJson = new JSONObject();
            ipJson.put(decrypt_string.decrypt(new int[]{30611, 240, 255, 250, 246, 253, 231, 204, 250, 227, 229, 167}), DeviceInfo.getIpv4());
            ipJson.put(decrypt_string.decrypt(new int[]{41114, 249, 246, 243, 255, 244, 238, 197, 243, 234, 236, 172}), DeviceInfo.getIpv6());
            json.put(decrypt_string.decrypt(new int[]{3556, 135, 145, 151, 144, 139, 137}), ipJson);

            json.put(decrypt_string.decrypt(new int[]{43602, 33, 59, 63, 13, 61, 34}), com.bytedance.sdk.openadsdk.core.DeviceInfo.getCarrier());
            json.put(decrypt_string.decrypt(new int[]{49539, 241, 236, 236, 247}), isZeusValid ? 1 : 0);
            // Whole hours clamped to the range -12..12 by getTimeZoneOffset. This differs from the
            // seconds value in the app block, which includes DST.
            json.put(decrypt_string.decrypt(new int[]{11119, 27, 6, 2, 10, 21, 0, 1, 10}), getTimeZoneOffset());
            json.put(decrypt_string.decrypt(new int[]{49474, 35, 33, 33, 39, 49, 49}), NetworkUtils.getNetworkTypeName(ctx));
            json.put(decrypt_string.decrypt(new int[]{57230, 225, 253}), decrypt_string.decrypt(new int[]{62256, 113, 94, 84, 66, 95, 89, 84}));
            json.put(decrypt_string.decrypt(new int[]{38573, 194, 222, 242, 219, 200, 223, 222, 196, 194, 195}), Build.VERSION.RELEASE);
            json.put(decrypt_string.decrypt(new int[]{21760, 111, 115, 95, 97, 112, 105}), Build.VERSION.SDK_INT);

            // Lazy cache of resolveNetworkType. Without this check the device classification would
            // run on every batch.
            if (TextUtils.isEmpty(networkType)) {
                networkType = resolveNetworkType(ctx);
            }
            json.put(decrypt_string.decrypt(new int[]{45045, 145, 144, 131, 156, 150, 144, 170, 129, 140, 133, 144}), networkType);
            json.put(decrypt_string.decrypt(new int[]{65203, 215, 214, 197, 218, 208, 214, 236, 222, 220, 215, 214, 223}), AppInfoHelper.getDeviceId());
            json.put(decrypt_string.decrypt(new int[]{31352, 28, 29, 14, 17, 27, 29, 39, 26, 10, 25, 22, 28}), Build.BRAND);
            json.put(decrypt_string.decrypt(new int[]{46187, 15, 14, 29, 2, 8, 14, 52, 6, 10, 5, 30, 13, 10, 8, 31, 30, 25, 14, 25}), Build.MANUFACTURER);
            json.put(decrypt_string.decrypt(new int[]{37392, 124, 113, 126, 119, 101, 113, 119, 117}), Locale.getDefault().getLanguage());
            // Width and height are joined by an encoded separator into one string value.
            json.put(decrypt_string.decrypt(new int[]{17667, 113, 102, 112, 108, 111, 118, 119, 106, 108, 109}), ViewUtils.getScreenWidth(ctx) + decrypt_string.decrypt(new int[]{34276, 156}) + ViewUtils.getScreenHeight(ctx));
            // The same density is sent twice: once as a bucket name from getDpiName and once as
            // the raw number.
            json.put(decrypt_string.decrypt(new int[]{44710, 194, 207, 213, 214, 202, 199, 223, 249, 194, 195, 200, 213, 207, 210, 223}), getDpiName(ViewUtils.getDensityDpi(ctx)));
            json.put(decrypt_string.decrypt(new int[]{34452, 240, 241, 250, 231, 253, 224, 237, 203, 240, 228, 253}), ViewUtils.getDensityDpi(ctx));
            json.put(decrypt_string.decrypt(new int[]{12779, 143, 142, 157, 130, 136, 142, 180, 130, 143}), AppInfoHelper.getInstanceId());

            // This local shadows the configCount field. A zero result is replaced by a fixed
            // encoded string; any other value is sent as its decimal string.
            int configCount = com.bytedance.sdk.component.log.ReportUtils.consumeCount(batch,
                    com.bytedance.sdk.component.request2.RequestManager.getConfig(decrypt_string.decrypt(new int[]{44348, 95, 79, 86})));
            if (configCount != 0) {
                json.put(decrypt_string.decrypt(new int[]{50619, 218, 210, 223}), String.valueOf(configCount));
            } else {
                json.put(decrypt_string.decrypt(new int[]{50619, 218, 210, 223}), decrypt_string.decrypt(new int[]{14378, 27, 25, 29, 27}));
            }

            json.put(decrypt_string.decrypt(new int[]{2476, 222, 195, 193}), getRomVersion());
            json.put(decrypt_string.decrypt(new int[]{14163, 48, 35, 38, 12, 50, 49, 58}), Build.CPU_ABI);
            json.put(decrypt_string.decrypt(new int[]{32750, 140, 155, 135, 130, 138, 177, 157, 139, 156, 135, 143, 130}), com.bytedance.sdk.openadsdk.core.DeviceInfo.getBuildSerial());
            // this.configCount is the field set by applyConfig, not the local computed above.
            json.put(decrypt_string.decrypt(new int[]{33666, 247, 246}), this.configCount);
            json.put(decrypt_string.decrypt(new int[]{21342, 43, 55, 58}), configDuration);

            json.put(decrypt_string.decrypt(new int[]{50085, 201, 202, 198, 196, 201, 192, 250, 201, 196, 203, 194, 208, 196, 194, 192}), DeviceInfo.getVolume());
            float screenBrightness = DeviceInfo.getBrightness();
            // Rounded up to one decimal place. For example, 0.43 becomes 4.3, then ceil gives 5.0,
            // then dividing by 10 gives 0.5.
            json.put(decrypt_string.decrypt(new int[]{48445, 78, 94, 79, 88, 88, 83, 98, 95, 79, 84, 90, 85, 73}), Math.ceil(screenBrightness * 10) / 10);
            // The encoding is inverted: a screen that is on is sent as 0, and off as 1.
            json.put(decrypt_string.decrypt(new int[]{40582, 239, 245, 217, 245, 229, 244, 227, 227, 232, 217, 233, 224, 224}), DeviceInfo.isScreenOn() ? 0 : 1);

            // The context is null-checked only here. The earlier calls receive ctx unchecked, and
            // any failure there is absorbed by the outer catch.
            if (ctx != null) {
                json.put(decrypt_string.decrypt(new int[]{8185, 157, 150, 142, 151, 149, 150, 152, 157, 166, 154, 145, 152, 151, 151, 156, 149}), AppInfoHelper.getInstallSource(ctx));
            }

            // Sent only when positive, and as a string rather than a number.
            if (AdPolicy.getLaunchTime() > 0) {
                json.put(decrypt_string.decrypt(new int[]{38712, 75, 91, 74, 93, 93, 86, 75, 80, 87, 76, 103, 76, 81, 85, 93}), String.valueOf(AdPolicy.getLaunchTime()));
            }

            json.put(decrypt_string.decrypt(new int[]{57968, 29, 30, 19}), com.bytedance.sdk.openadsdk.core.DeviceInfo.getBootTime());
            json.put(decrypt_string.decrypt(new int[]{24778, 167, 169, 169}), com.bytedance.sdk.openadsdk.core.DeviceInfo.getTotalMemory());
            json.put(decrypt_string.decrypt(new int[]{148, 228, 245, 250, 203, 247, 251, 240, 241, 203, 231, 241, 230, 253, 245, 248}), decrypt_string.decrypt(new int[]{31997, 204, 205, 205, 205}));
        } catch (Throwable t) {
            LogUtils.log(decrypt_string.decrypt(new int[]{64351, 51, 48, 56, 0, 49, 58, 43}), t.getMessage());
        }
        return json;
    }

    /**
     * Adds at most one vendor prefix, chosen by the first check that matches. Only the third
     * branch can add the ROM name plus a separator, and only when that name is non-empty. The
     * build's incremental version is always appended last. If anything throws, the partial string
     * built so far is returned, possibly empty.
     */
    public static String getRomVersion() {
        StringBuilder sb = new StringBuilder();
        try {
            if (RomInfo.hasVendorSystemClass()) {
                sb.append(decrypt_string.decrypt(new int[]{19463, 74, 78, 82, 78, 42}));
            } else if (RomInfo.hasAlternateVendorClass()) {
                sb.append(decrypt_string.decrypt(new int[]{2474, 236, 230, 243, 231, 239, 135}));
            } else {
                String rom = RomInfo.getRomName();
                if (RomInfo.isRomPrefixMatch(rom)) {
                    sb.append(decrypt_string.decrypt(new int[]{59436, 105, 97, 121, 101, 1}));
                }
                if (!TextUtils.isEmpty(rom)) {
                    sb.append(rom);
                    sb.append(decrypt_string.decrypt(new int[]{63284, 25}));
                }
            }
            sb.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable ignored) {
        }
        return sb.toString();
    }

    @Override
    public JSONObject buildBatchRequest(List<CacheEntry> batch, boolean isTokenValid) {
        // An empty or null batch produces no body. The caller gets null, not an empty request.
        if (batch == null || batch.isEmpty()) {
            return null;
        }
        JSONObject body = new JSONObject();
        try {
            CacheEntry first = batch.get(0);
            // Runs before buildDeviceJson so the config fields reflect this batch's first entry.
            applyConfig(first);
            JSONArray eventsArray = new JSONArray();
            boolean zeusValid = false;
            for (CacheEntry entry : batch) {
                JSONObject eventData = entry.getJson();
                // An entry whose named field equals a fixed encoded value sets the flag. It also
                // gets an extra network-type field, put into the object returned by getJson.
                if (TextUtils.equals(
                        decrypt_string.decrypt(new int[]{31699, 163, 178, 189, 180, 191, 182, 140, 191, 186, 165, 182, 140, 160, 183, 184, 140, 190, 188, 189, 186, 167, 188, 161}),
                        eventData.optString(decrypt_string.decrypt(new int[]{5507, 230, 245, 230, 237, 247})))
                ) {
                    // Once set, the flag stays true for the rest of the batch, so a single
                    // matching entry is enough.
                    if (!zeusValid) {
                        zeusValid = true;
                    }
                    eventData.putOpt(decrypt_string.decrypt(new int[]{56821, 155, 129}), NetworkUtils.getNetworkType2(AdSdkContext.getContext()));
                }
                eventsArray.put(eventData);
            }
            // Built after the loop, so the flag reflects every entry in the batch.
            body.put(decrypt_string.decrypt(new int[]{21269, 125, 112, 116, 113, 112, 103}), buildDeviceJson(batch, zeusValid, isTokenValid));
            body.put(decrypt_string.decrypt(new int[]{41956, 129, 146, 129, 138, 144, 187, 146, 215}), eventsArray);
            body.put(decrypt_string.decrypt(new int[]{41344, 237, 225, 231, 233, 227, 223, 244, 225, 231}),
                    decrypt_string.decrypt(new int[]{50938, 137, 137, 165, 155, 138, 138, 165, 150, 149, 157}));
            // Timestamp taken at build time, not when the events happened.
            body.put(decrypt_string.decrypt(new int[]{43156, 203, 243, 241, 250, 203, 224, 253, 249, 241}), System.currentTimeMillis());
            return body;
        } catch (JSONException t) {
            LogUtils.log(t.getMessage());
            return null;
        }
    }

    @Override
    public byte[] encodeBatch(JSONObject body, int hostCount) {
        // A null body means there is nothing to encode, so null is passed straight through.
        byte[] gzipData = gzipJson(body);
        if (gzipData == null) {
            return null;
        }
        // Types above 3 use the armor encryption, the others the legacy one
        if (hostCount > 3) {
            // getFormatType returns 4 or 3, which fall on either side of this threshold. When
            // encryption yields null, a report is sent with code 3 and value -1, and null is still
            // returned.
            byte[] scheme = ArmorEncryptor.getInstance().encrypt(gzipData);
            if (scheme == null) {
                EventReporter2.getInstance().reportWithDefault(3, -1L, decrypt_string.decrypt(new int[]{56484, 197, 212, 212, 200, 203, 195}));
            }
            return scheme;
        }
        return TTEncryptUtils.a(gzipData, gzipData.length);
    }

    @Override
    public byte[] encodeSingle(JSONObject body, int hostCount) {
        // Unlike encodeBatch, this has no legacy fallback. It returns null unless gzip succeeded,
        // armor encryption is enabled and hostCount exceeds 3.
        byte[] gzipData = gzipJson(body);
        if (gzipData != null && ArmorEncryptor.isEnabled() && hostCount > 3) {
            byte[] scheme = ArmorEncryptor.getInstance().encrypt(gzipData);
            if (scheme == null) {
                EventReporter2.getInstance().reportWithDefault(3, -1L, decrypt_string.decrypt(new int[]{60914, 129, 134, 147, 134, 129}));
            }
            return scheme;
        }
        return null;
    }

    /**
     * Empty callback; loaded batches need no extra handling here.
     */
    public void onBatchLoaded(int count, List<CacheEntry> entries) {
    }

    /**
     * A null body returns null. A write error is only printed, and whatever bytes were buffered
     * are still returned. The 8192-byte capacity is just the initial buffer size; the stream grows
     * beyond it as needed.
     */
    private byte[] gzipJson(JSONObject body) {
        if (body == null) {
            return null;
        }

        GZIPOutputStream gos = null;
        ByteArrayOutputStream boa = new ByteArrayOutputStream(8192);
        try {
            gos = new GZIPOutputStream(boa);
            gos.write(body.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gos != null) {
                try {
                    gos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Read only after close in the finally block, because closing flushes the gzip trailer.
        // Reading earlier would give truncated data.
        return boa.toByteArray();
    }

    @Override
    public boolean isMirrorEnabled() {
        return AdSdkManager.getInstance().isUploadEnabled();
    }

    @Override
    public String getBatchUrl() {
        return AdPolicy.getStatsUrl();
    }

    /**
     * A negative setting, or Integer.MAX_VALUE used as an unset marker, falls back to 5000 ms.
     * Zero is passed through unchanged.
     */
    public long getTimeoutMillis() {
        long m = AdSdkContext.getSettings().getUploadTimeout();
        if (m < 0 || 2147483647L == m) {
            return 5000L;
        }
        return m;
    }

    /**
     * Same rule as the timeout: negative or Integer.MAX_VALUE gives 10, while 0 is passed through.
     */
    public int getBatchSize() {
        int c = AdSdkContext.getSettings().getUploadBatchSize();
        if (c < 0 || Integer.MAX_VALUE == c) {
            return 10;
        }
        return c;
    }

    @Override
    public RequestBuilder newRequest() {
        // A new request object on each call, all sharing the request manager's loader.
        return new EventLogRequest(RequestManager.getInstance().getLoader());
    }

    @Override
    public String getMirrorUrl() {
        return AdPolicy.getReportUrl();
    }

    @Override
    public String getSingleUrl() {
        // The path is built from an encoded string, with the second argument fixed to false.
        return AdPolicy.buildUrl(decrypt_string.decrypt(new int[]{15924, 27, 85, 68, 93, 27, 85, 80, 27, 65, 90, 93, 91, 90, 27, 71, 80, 95, 27, 71, 64, 85, 64, 71, 27, 86, 85, 64, 87, 92, 27}), false);
    }

    public boolean isDebug() {
        return com.bytedance.sdk.openadsdk.core.util.DebugHelper.isDebuggable();
    }

    @Override
    public JSONObject buildPlainRequest(JSONObject body) {
        // Delegates wrapping of an unencrypted body to JsonUtils.
        return JsonUtils.wrap(body);
    }

    @Override
    public JSONObject getSignSettings() {
        // Holds only the instance id. A failed put returns null rather than an empty object.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{51264, 36, 37, 54, 41, 35, 37, 31, 41, 36}), AppInfoHelper.getInstanceId());
        } catch (Exception ignored) {
            json = null;
        }
        return json;
    }

    /**
     * A nested object, when present, takes priority over the top-level key. If neither holds the
     * key, an encoded default is parsed. Each parsed value overwrites its field only when
     * non-zero, so zero never resets a value set earlier.
     */
    private void applyConfig(CacheEntry entry) {
        if (entry == null) {
            return;
        }
        JSONObject json = entry.getJson();
        JSONObject configJson = json.optJSONObject(decrypt_string.decrypt(new int[]{15881, 121, 104, 123, 104, 100, 122}));
        String counts = decrypt_string.decrypt(new int[]{52741});
        String configStr = decrypt_string.decrypt(new int[]{57389, 65, 66, 74, 114, 72, 85, 89, 95, 76});
        if (configJson != null) {
            counts = configJson.optString(configStr, counts);
        } else {
            counts = json.optString(configStr, counts);
        }
        long configDur = AdPolicy.parseConfigDuration(counts);
        int configSize = AdPolicy.parseConfigCount(counts);
        if (configDur != 0L) {
            configDuration = configDur;
        }
        if (configSize != 0) {
            configCount = configSize;
        }
    }

    /**
     * Integer division truncates toward zero, and DST is ignored. For example, UTC+5:30 is
     * 19800000 ms / 3600000 = 5, and UTC+14 clamps to 12.
     */
    public static int getTimeZoneOffset() {
        int offset = TimeZone.getDefault().getRawOffset() / 3600000;
        if (offset < -12) {
            offset = -12;
        }
        return offset > 12 ? 12 : offset;
    }

    @Override
    public int getFormatType() {
        // Returns 4 when armor encryption is enabled and 3 otherwise, which selects the branch in
        // encodeBatch.
        return AdSdkContext.getSettings().isArmorEncryptEnabled() ? 4 : 3;
    }

    /**
     * Only the exact values 120, 240, 320, 480 and 640 map to their own labels. Any other density,
     * including 160, keeps the default label.
     */
    public static String getDpiName(int dpi) {
        String screenType = decrypt_string.decrypt(new int[]{29061, 232, 225, 245, 236});
        switch (dpi) {
            case 120:
                screenType = decrypt_string.decrypt(new int[]{44908, 0, 8, 28, 5});
                break;
            case 240:
                screenType = decrypt_string.decrypt(new int[]{33645, 5, 9, 29, 4});
                break;
            case 320:
                screenType = decrypt_string.decrypt(new int[]{63940, 188, 172, 160, 180, 173});
                break;
            case 480:
                screenType = decrypt_string.decrypt(new int[]{16334, 182, 182, 166, 170, 190, 167});
                break;
            case 640:
                screenType = decrypt_string.decrypt(new int[]{37258, 242, 242, 242, 226, 238, 250, 227});
                break;
        }
        return screenType;
    }
}
