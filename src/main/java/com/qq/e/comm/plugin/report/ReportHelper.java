/*
 * Gathers the device, plugin and environment fields attached to outgoing reports. CommonInfo reads
 * the values that stay fixed for the process once, in its constructor. buildExtras then adds the
 * values that change between calls and copies the fixed fields on top. CommonInfo is created
 * through InstanceHolder, so this collection runs only on first use. A random session id is also
 * created when the class is loaded.
 */
package com.qq.e.comm.plugin.report;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.device.DeviceInfoHolder;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.DeviceUtils;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SystemPropertyUtil;

import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

class ReportHelper {

    private static String getReportVersion() {
        return (String) gdtadv.getobjresult(30, 1);
    }

    public static JsonWrapper obtainJsonBuilder() {
        return (JsonWrapper) gdtadv.getobjresult(31, 1);
    }

    private static JsonWrapper obtainCachedJson() {
        return (JsonWrapper) gdtadv.getobjresult(32, 1);
    }

    /**
     * Holds the fixed part of the report header, built once and reused by every later buildExtras
     * call.
     */
    private static final class CommonInfo {

        private JSONObject baseInfo;

        /**
         * Every field is read a single time here, so plugin, system or device values that change
         * later are not seen until the process restarts.
         */
        CommonInfo() {
            JsonWrapper jsonWrapper = new JsonWrapper();
            String s3 = PluginManager.getInstance().getLoader().getPluginName();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{47704, 40, 51, 63}), s3);
            s3 = PluginManager.getInstance().getLoader().getPluginVersion();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{729, 184, 175}), s3);
            String deviceUUID = DeviceUtil.getDeviceUuid();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{15865, 138, 143}), deviceUUID);
            int _plGenTime = PluginManager.getInstance().getRefresher().getPluginGenTime();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{3360, 80, 76, 86}), _plGenTime);
            int androidID = DeviceUtil.getAndroidIdStatus();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{34536, 155, 140, 131, 183, 155, 156}), androidID);
            jsonWrapper.put(decrypt_string.decrypt(new int[]{49945, 106, 125, 114, 70, 105, 109}), 1);
            int carrierID = DeviceUtil.getCarrierId();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{33015, 132, 147, 156, 168, 148, 153, 155}), carrierID);
            String androidVer = Build.VERSION.RELEASE;
            jsonWrapper.put(decrypt_string.decrypt(new int[]{7542, 25, 0}), androidVer);
            int sdkVerInt = Build.VERSION.SDK_INT;
            jsonWrapper.put(decrypt_string.decrypt(new int[]{10071, 54, 59}), sdkVerInt);
            jsonWrapper.put(decrypt_string.decrypt(new int[]{25172, 59, 39}), 2);
            String androidID0 =
                    DeviceInfoHolder.DeviceIdHelper.getDeviceId(PluginManager.getInstance().getAppContext());
            jsonWrapper.put(decrypt_string.decrypt(new int[]{45531, 178, 182, 190, 178}), androidID0);
            jsonWrapper.put(decrypt_string.decrypt(new int[]{30660, 183, 176}), 2);
            jsonWrapper.put(decrypt_string.decrypt(new int[]{22873, 52, 44, 48, 61}), androidID0);
            // A missing channel is stored as null; otherwise its value is converted to a string.
            String channelSign = GlobalSetting.getChannel() == null ? null : String.valueOf(GlobalSetting.getChannel());
            jsonWrapper.put(decrypt_string.decrypt(new int[]{64058, 87, 94}), channelSign);
            String finger_print = Build.FINGERPRINT;
            jsonWrapper.put(decrypt_string.decrypt(new int[]{27489, 17, 13}), finger_print);
            String product = Build.PRODUCT;
            jsonWrapper.put(decrypt_string.decrypt(new int[]{56143, 34, 33}), product);
            Pair<Integer, Integer> sz = DeviceUtils.getScreenSize();
            // The smaller side always goes under the first key and the larger under the second,
            // whatever the orientation. For a 2340 by 1080 screen in portrait, first is 1080 and
            // second is 2340. Turned to landscape, first is 2340 and second is 1080, so the else
            // branch runs and the stored pair is the same.
            if (sz.first > sz.second) {
                jsonWrapper.put(decrypt_string.decrypt(new int[]{41875, 228}), sz.second);
                jsonWrapper.put(decrypt_string.decrypt(new int[]{62894, 198}), sz.first);
            } else {
                jsonWrapper.put(decrypt_string.decrypt(new int[]{41875, 228}), sz.first);
                jsonWrapper.put(decrypt_string.decrypt(new int[]{62894, 198}), sz.second);
            }
            String reportVer = getReportVersion();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{41502, 114, 119, 122}), reportVer);

            String fb;
            // Optional values are added only when non-empty, so the key is absent rather than
            // blank when no value is available.
            if (!TextUtils.isEmpty((fb = DeviceUtil.getFbFlag()))) {
                jsonWrapper.put(decrypt_string.decrypt(new int[]{11566, 93, 74, 69, 113, 75, 86, 31}), fb);
            }

            String imsi;
            if (!TextUtils.isEmpty(imsi = DeviceUtil.getImsi())) {
                jsonWrapper.put(decrypt_string.decrypt(new int[]{43511, 132, 147, 156, 168, 146, 143, 197}), imsi);
            }

            // A failure while building the nested object is logged and skipped. The remaining
            // fields are still kept, and the constructor still completes.
            try {
                JSONObject extra = new JSONObject();
                extra.putOpt(decrypt_string.decrypt(new int[]{56349, 116, 110, 66, 117, 124, 111, 112, 114, 115, 100,
                        66, 114, 110}), SystemPropertyUtil.isFlagEnabled());
                extra.putOpt(decrypt_string.decrypt(new int[]{47754, 229, 249, 213, 252, 239, 248, 249, 227, 229,
                        228}), SystemPropertyUtil.getSystemProp());
                extra.putOpt(decrypt_string.decrypt(new int[]{
                        32737, 137, 128, 147, 140, 142, 143, 152, 190, 145, 148, 147, 132, 190, 140, 142, 133, 132
                }), SystemPropertyUtil.getSecureIntSetting());


                jsonWrapper.put(decrypt_string.decrypt(new int[]{49554, 250, 243, 224, 255, 253, 252, 235, 205, 225,
                        235, 225, 205, 251, 252, 244, 253}), extra);
            } catch (JSONException e) {
                Logger2.logException(e.getMessage(), e);
            }
            // The wrapper's JSON is kept as baseInfo, which later calls read through keys() and
            // opt().
            baseInfo = jsonWrapper.getJson();
        }

        /**
         * Builds a new wrapper on every call. It first adds the per-call values: current time, SDK
         * version, process id, network type if known, language, time zone and connection type. It
         * then copies in every fixed baseInfo field, and finally passes the result to
         * DeviceIdUtil.appendDeviceId.
         */
        JsonWrapper buildExtras() {

            JsonWrapper ext = new JsonWrapper();
            ext.put(decrypt_string.decrypt(new int[]{3474, 230, 225}), System.currentTimeMillis());
            String sdkVer = PluginManager.getInstance().getLoader().getSdkVersion();
            ext.put(decrypt_string.decrypt(new int[]{18609, 208, 193, 193}), sdkVer);
            int pId = android.os.Process.myPid();
            ext.put(decrypt_string.decrypt(new int[]{17641, 138, 157}), pId);
            String nw = NetworkUtil.getNetworkTypeName();
            if (!TextUtils.isEmpty(nw)) {
                ext.put(decrypt_string.decrypt(new int[]{32828, 95, 89, 80, 80, 99, 82, 93, 72, 85, 74, 89}), nw);
            }
            ext.put(decrypt_string.decrypt(new int[]{63907, 207, 196}), Locale.getDefault().getLanguage());
            TimeZone td = TimeZone.getDefault();
            ext.put(decrypt_string.decrypt(new int[]{34754, 182, 184}), td.getID());
            String displayName = decrypt_string.decrypt(new int[]{42485, 146, 152, 129, 170, 129, 143});
            // Any error while getting the short time zone name is swallowed, so that field is
            // simply missing and the rest of the header is still returned.
            try {
                ext.put(displayName, td.getDisplayName(false, TimeZone.SHORT));
            } catch (Throwable ignored) {
                // 获取显示名失败时忽略
            }
            int adPlaceID = PluginManager.getInstance().getHolder().getConnectionType().getValue();
            ext.put(decrypt_string.decrypt(new int[]{31378, 241, 243}), adPlaceID);

            // Fixed fields are copied after the per-call ones, so the returned object holds both
            // sets.
            Iterator<String> keys = baseInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ext.put(key, baseInfo.opt(key));
            }

            DeviceIdUtil.appendDeviceId(ext,
                    decrypt_string.decrypt(new int[]{39792, 95, 28, 31, 23, 80, 31, 2, 80, 95, 21, 6, 21, 30, 4}));

            return ext;

        }
    }

    /**
     * The nested holder class is initialized only when instance is first accessed. The JVM runs
     * that class initialization once, so the CommonInfo constructor executes lazily and a single
     * time, without explicit locking.
     */
    private final static class InstanceHolder {
        private final static CommonInfo instance = new CommonInfo();
    }

    /**
     * Generated once, when ReportHelper is initialized, so the value stays the same for the rest
     * of the process.
     */
    private static final String sessionId = UUID.randomUUID().toString();

}
