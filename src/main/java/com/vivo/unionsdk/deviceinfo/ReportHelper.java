/*
 * Public entry points for reporting. Most helpers only choose the app type, package, key,
 * secondary key and channel flag, then hand the map to DeviceInfoCollector.reportInfo. reportEvent
 * turns an event name and positional values into a map. reportPayInfo builds its own map of device
 * ids and payment fields and posts it to the pay report URL. It then reports the outcome back as
 * an event through reportResult.
 */
package com.vivo.unionsdk.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.JsonDataParser;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {
    public static void init(Context context) {
        // Forces the collector singleton into existence, which also starts its background handler
        // thread.
        DeviceInfoCollector.getInstance(context);
    }

    public static void onEvent(Context context, String eventName) {
    }

    /**
     * Sends an outcome event whose values are, in order, the app's version name, a one-character
     * success or failure flag, the detail text and the network type. If the version name cannot be
     * read, the outcome is dropped.
     */
    private static void reportResult(Context context, boolean z, String str) {
        String decrypt = decrypt_string.decrypt(new int[]{15595, 210, 219, 223, 216});
        String[] strArr;
        try {
            strArr = new String[4];
            strArr[0] = Helpers.getAppVersionName(context, context.getPackageName());
        } catch (Exception e) {
            return;
        }
        String str2 = z ? decrypt_string.decrypt(new int[]{60349, 140}) : decrypt_string.decrypt(new int[]{36005, 149});
        try {
            strArr[1] = str2;
            strArr[2] = str;
            strArr[3] = NetworkUnit.getConnectionType(context);
            reportEvent(context, decrypt, strArr);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    public static void reportEvent(Context context, String eventName, String... values) {
        // An empty event name or a null context drops the event without any log.
        if (!TextUtils.isEmpty(eventName) && context != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(decrypt_string.decrypt(new int[]{62187, 128, 142, 146}), eventName);
            // Values go under a shared prefix plus a 1-based index, so three values get suffixes
            // 1, 2 and 3 in call order.
            for (int i = 1; i <= values.length; i++) {
                hashMap.put(decrypt_string.decrypt(new int[]{42933, 214, 192, 198, 193, 218, 216}) + i, values[i - 1]);
            }
            reportWithPackage(hashMap, context);
        }
    }

    public static void reportWithPackage(Map<String, String> map, Context context) {
        // The caller's map is copied, so the common parameters are added to the copy and the
        // caller's map stays unchanged.
        HashMap<String, String> hashMap = new HashMap<>(map);
        String packageName = context.getPackageName();
        AppInfo infoByPackage = SdkRegistry.getInstance().getInfoByPackage(packageName);
        String secondaryKey = null;
        // An unregistered package leaves both keys null. fillCommonParams then sees an empty key,
        // repeats the lookup, gets null again and falls back to the registry's selected package.
        String key = infoByPackage != null ? infoByPackage.getKey() : null;
        if (infoByPackage != null) {
            secondaryKey = infoByPackage.getSecondaryKey();
        }
        reportFull(hashMap, context, UnionSdkManager.getAppType2(context, packageName), packageName, key, secondaryKey, true);
    }

    public static void reportWithSdk(Map<String, String> map, Context context, int appType, String packageName, String key) {
        // Copies the map and sends no secondary key, with the channel included.
        reportWithSdkFlag(new HashMap<>(map), context, appType, packageName, key, true);
    }

    public static void reportWithSdkAndKey(HashMap<String, String> hashMap, Context context, int appType, String packageName, String key, String secondaryKey) {
        // Unlike reportWithPackage and reportWithSdk, this passes the caller's own map, so the
        // common parameters are written into it.
        reportFull(hashMap, context, appType, packageName, key, secondaryKey, true);
    }

    public static void reportFull(HashMap<String, String> hashMap, Context context, int appType, String packageName, String key, String secondaryKey, boolean addChannel) {
        DeviceInfoCollector.reportInfo(hashMap, context, appType, packageName, key, secondaryKey, addChannel);
    }

    public static void reportWithSdkFlag(HashMap<String, String> hashMap, Context context, int appType, String packageName, String key, boolean addChannel) {
        // secondaryKey is always null here; fillCommonParams fills it from the registry only when
        // key is empty.
        DeviceInfoCollector.reportInfo(hashMap, context, appType, packageName, key, null, addChannel);
    }

    public static void reportPayInfo(final Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Ids are put first into an empty map, so the ignore check in fillDeviceIds never matches
        // here.
        DeviceInfoCollector.fillDeviceIds(hashMap, context);
        String str = Device.getProductName();
        hashMap.put(decrypt_string.decrypt(new int[]{35295, 178, 176, 187, 186, 179}), str);
        hashMap.put(decrypt_string.decrypt(new int[]{51287, 33, 50, 37, 36, 62, 56, 57}), decrypt_string.decrypt(new int[]{64966, 247, 232, 246, 232, 246}));
        String appId = vivoPayInfo.getAppId();
        hashMap.put(decrypt_string.decrypt(new int[]{39694, 111, 126, 126, 103, 106}), appId);
        // Transaction and order numbers are sent only when non-empty.
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            String transNo = vivoPayInfo.getTransNo();
            hashMap.put(decrypt_string.decrypt(new int[]{1625, 54, 43, 61, 60, 43, 23, 44, 52, 59, 60, 43}), transNo);
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            String cpOrderNo = vivoPayInfo.getCpOrderNo();
            hashMap.put(decrypt_string.decrypt(new int[]{56316, 159, 140, 179, 142, 152, 153, 142, 178, 137, 145, 158, 153, 142}), cpOrderNo);
        }
        String channel = com.vivo.unionsdk.k.ChannelManager.getInstance().getChannel();
        hashMap.put(decrypt_string.decrypt(new int[]{23516, 191, 180, 189, 178, 178, 185, 176, 149, 178, 186, 179}), channel);
        hashMap.put(decrypt_string.decrypt(new int[]{60253, 46, 57, 54, 43, 56, 47, 46, 52, 50, 51}), decrypt_string.decrypt(new int[]{32330, 126, 100, 114, 100, 125, 100, 122}));
        DataLoader.load(ConfigKeys.PAY_REPORT_URL, hashMap, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                // Only a parsed code of 200 counts as success. A null result reports failure with
                // a one-character constant, and any other code reports failure with the result's
                // data.
                if (dataResult == null || dataResult.getCode() != 200) {
                    String decrypt = decrypt_string.decrypt(new int[]{17591});
                    ReportHelper.reportResult(context, false, dataResult == null ? decrypt : (String) dataResult.getData());
                    return;
                }
                // On success, the detail value is the current channel.
                ReportHelper.reportResult(context, true, com.vivo.unionsdk.k.ChannelManager.getInstance().getChannel());
            }

            @Override
            public void onDataLoadFailed(ApiResponse apiResponse) {
                // A failed load reports failure with the response message.
                ReportHelper.reportResult(context, false, apiResponse.getMessage());
            }
        }, new JsonDataParser() {
            @Override
            protected DataResult parseData(JSONObject jSONObject) {
                try {
                    // A null JSON object yields a null result.
                    if (jSONObject != null) {
                        DataResult dataResult = new DataResult();
                        String decrypt = decrypt_string.decrypt(new int[]{29663, 173, 186, 172, 175, 146, 172, 184});
                        // Message and code are copied only when present; a missing field leaves
                        // the DataResult's own default.
                        if (jSONObject.has(decrypt)) {
                            dataResult.setMessage(jSONObject.getString(decrypt));
                        }
                        String decrypt2 = decrypt_string.decrypt(new int[]{31060, 38, 49, 39, 36, 23, 59, 48, 49});
                        if (jSONObject.has(decrypt2)) {
                            dataResult.setCode(jSONObject.getInt(decrypt2));
                        }
                        return dataResult;
                    }
                    return null;
                } catch (JSONException e) {
                    // rethrown unchanged without declaring the checked exception
                    throw sneakyThrow(e);
                }
            }

            // T is erased, so the cast does nothing at runtime and the original checked exception
            // is thrown unchanged. The RuntimeException return type only lets the caller write
            // throw.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }
}
