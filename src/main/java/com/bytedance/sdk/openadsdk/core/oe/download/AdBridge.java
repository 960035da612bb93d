/*
 * Sends download and market-jump data from the SDK to the host through the Bridge held by
 * AdSdkManager, and opens deep links. Each send method gets the bridge and returns quietly when it
 * is null. Otherwise it packs its arguments into a BridgeParams under fixed keys, puts that as
 * value 0 of a BridgeCallFactory set, and calls the bridge with its own numeric id, expecting no
 * result. sendMarketInterceptor gets its interceptor from createMarketInterceptor, which checks
 * the ad model and captures its settings for later callbacks. putIfAbsent and openDeepLink work on
 * maps and contexts the caller supplies, without the bridge.
 */
package com.bytedance.sdk.openadsdk.core.oe.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdStatUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.extra.download.params.DownloadParamEntry;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadMarketInterceptor;

import java.util.Map;

import org.json.JSONObject;

/**
 * OBM 桥接
 */
public class AdBridge {

    /**
     * 通过桥接发送状态码
     */
    public static void sendStatusCode(int code) {
        AdSdkManager mgr = AdSdkManager.getInstance();
        Bridge bridge = mgr.getBridge();
        if (bridge == null) {
            return;
        }
        // The code is boxed to Integer and stored under a single key. The bridge receives it as
        // value 0 of call id 26.
        BridgeParams params = new BridgeParams().put(decrypt_string.decrypt(new int[]{33406, 26, 17, 9, 16, 18, 17, 31, 26, 51, 17, 26, 27}), (Integer) code);
        bridge.call(26, BridgeCallFactory.create().put(0, params).build(), Void.class);
    }

    /**
     * 通过桥接查询整数值，桥接为空时返回 0
     */
    public static int queryInt(Bridge bridge) {
        if (bridge == null) {
            return 0;
        }
        // With no bridge the caller cannot tell this 0 from a real result of 0. Otherwise the
        // value comes from call id 27 with the factory's default value set, so no parameters are
        // sent.
        return bridge.call(27, BridgeCallFactory.DEFAULT_VALUE_SET, Integer.class);
    }

    /**
     * 创建跳转商店拦截器并通过桥接发送
     *
     * @param model 广告模型
     */
    public static void sendMarketInterceptor(AdModel model, boolean originDirect, boolean ignoreDirectLimit) {
        AdSdkManager adSdkManager = AdSdkManager.getInstance();
        Bridge bridge = adSdkManager.getBridge();
        if (bridge == null) {
            return;
        }
        // This may be null when the model fails the checks in createMarketInterceptor. It is still
        // placed in the params, so the receiving side then gets a null interceptor.
        DownloadMarketInterceptor interceptor = createMarketInterceptor(model, originDirect);
        BridgeParams params = new BridgeParams().put(decrypt_string.decrypt(new int[]{59683, 74, 80, 102, 77, 66, 65, 79, 70, 108, 83, 83, 76, 98, 86, 87, 76, 103, 76, 84, 77, 79, 76, 66, 71}), (Boolean)ignoreDirectLimit)
                .put(decrypt_string.decrypt(new int[]{23887, 43, 32, 56, 33, 35, 32, 46, 43, 2, 46, 61, 36, 42, 59, 6, 33, 59, 42, 61, 44, 42, 63, 59, 32, 61}), interceptor);
        // Call id 28 carries both the flag and the interceptor in one params object.
        bridge.call(28, BridgeCallFactory.create().put(0, params).build(), Void.class);
    }

    /**
     * 创建 OBM 跳转拦截器，前置条件不满足时返回 null
     *
     * @param model 广告模型
     */
    private static DownloadMarketInterceptor createMarketInterceptor(AdModel model, boolean originDirect) {
        if (model == null) {
            return null;
        }
        String markingId = model.getUniqueKey();
        // An empty unique key or an apiVersion below 6400 ends here without logging. For example,
        // apiVersion 6300 returns null for every model.
        if (TextUtils.isEmpty(markingId) || SdkConstants.apiVersion < 6400) {
            return null;
        }
        // Both values are read once here and captured by the interceptor, so later changes to the
        // model do not reach interceptObmMarket.
        String ratioSettings = model.getRatioSettings();
        String originTimeoutMs = model.getTimeoutMs();
        final DownloadListener2 adListener = AdStatUtils.fromJson(markingId, DownloadListener2.class);
        // All three must hold: the listener parsed from the unique key is non-null, the landing
        // config is non-empty, and the fallback mode is exactly 1. Any failure logs an error and
        // yields no interceptor.
        if (adListener == null || TextUtils.isEmpty(model.getLandingConfig()) || model.getFallback().getMode() != 1) {
            LogUtils.e(decrypt_string.decrypt(new int[]{11742, 166, 185, 189, 129, 186, 177, 184}), decrypt_string.decrypt(new int[]{48676, 87, 75, 73, 65, 80, 76, 77, 74, 67, 4, 77, 74, 82, 69, 72, 77, 64}));
            return null;
        }
        return new DownloadMarketInterceptor() {
            @Override
            public Map<String, Object> interceptObmMarket(Map<String, Object> params) {
                if (params == null) {
                    // A null map is only reported, with both flags false and the captured
                    // settings, and null is returned instead of a map.
                    EventReporter2.getInstance().reportObjects(
                            false, false, decrypt_string.decrypt(new int[]{35830, 134, 151, 132, 151, 155, 214, 159, 133, 214, 152, 131, 154, 154}),
                            ratioSettings, originTimeoutMs);
                    return null;
                }
                LogUtils.d(decrypt_string.decrypt(new int[]{47691, 51, 44, 40, 20, 47, 36, 45}), decrypt_string.decrypt(new int[]{38874, 179, 180, 174, 191, 168, 151, 187, 168}));
                String key = decrypt_string.decrypt(new int[]{63072, 9, 19, 63, 2, 21, 20, 20, 15, 14});
                // 原始配置未开启时强制写入 false
                if (!originDirect) {
                    params.put(key, false);
                }
                // This is read after the possible overwrite and before the listener runs. With
                // originDirect false it is always false; otherwise it is whatever the caller
                // stored, possibly null. Changes the listener makes to this key do not alter it.
                Object value = params.get(key);
                // The listener and applyInterceptResult both act on the same map, which is changed
                // in place and handed back to the caller.
                adListener.notifyInterceptor(100, params);
                BaseClickHandler.applyInterceptResult(params, value, ratioSettings, originTimeoutMs);
                return params;
            }
        };
    }

    /**
     * 通过桥接发送参数，extras 为空时不发送
     */
    public static void sendEvent(String deployment, String label, JSONObject extras) {
        AdSdkManager adSdkManager = AdSdkManager.getInstance();
        Bridge bridge = adSdkManager.getBridge();
        if (bridge == null) {
            return;
        }
        if (extras == null) {
            return;
        }
        // Besides deployment, label and extras, the params carry several fixed string values and
        // two fixed flags, true then false, which are the same on every call.
        BridgeParams params = new BridgeParams()
                .put(decrypt_string.decrypt(new int[]{26726, 5, 10, 15, 5, 13, 36, 19, 18, 18, 9, 8, 50, 7, 1}), deployment)
                .put(decrypt_string.decrypt(new int[]{48569, 218, 213, 208, 218, 210, 240, 205, 220, 212, 237, 216, 222}), label)
                .put(decrypt_string.decrypt(new int[]{54912, 227, 236, 233, 227, 235, 211, 244, 225, 242, 244, 204, 225, 226, 229, 236}), decrypt_string.decrypt(new int[]{15679, 92, 83, 86, 92, 84, 96, 76, 75, 94, 77, 75}))
                .put(decrypt_string.decrypt(new int[]{54311, 68, 75, 78, 68, 76, 100, 72, 73, 83, 78, 73, 82, 66, 107, 70, 69, 66, 75}), decrypt_string.decrypt(new int[]{46, 77, 66, 71, 77, 69, 113, 77, 65, 64, 90, 71, 64, 91, 75}))
                .put(decrypt_string.decrypt(new int[]{28847, 204, 195, 198, 204, 196, 255, 206, 218, 220, 202, 227, 206, 205, 202, 195}), decrypt_string.decrypt(new int[]{24956, 31, 16, 21, 31, 23, 35, 12, 29, 9, 15, 25}))
                .put(decrypt_string.decrypt(new int[]{26767, 252, 251, 224, 253, 238, 232, 234, 203, 234, 225, 246, 195, 238, 237, 234, 227}), decrypt_string.decrypt(new int[]{27705, 93, 86, 78, 87, 85, 86, 88, 93, 102, 95, 88, 80, 85, 92, 93}))
                .put(decrypt_string.decrypt(new int[]{9365, 246, 249, 252, 246, 254, 220, 251, 230, 225, 244, 249, 249, 217, 244, 247, 240, 249}), decrypt_string.decrypt(new int[]{9639, 196, 203, 206, 196, 204, 248, 206, 201, 212, 211, 198, 203, 203}))
                .put(decrypt_string.decrypt(new int[]{12123, 50, 40, 30, 53, 58, 57, 55, 62, 24, 55, 50, 56, 48, 30, 45, 62, 53, 47}), true)
                .put(decrypt_string.decrypt(new int[]{33422, 231, 253, 203, 224, 239, 236, 226, 235, 216, 189, 203, 248, 235, 224, 250}), false)
                .put(decrypt_string.decrypt(new int[]{40756, 81, 76, 64, 70, 85, 113, 66, 81, 90, 64, 123, 86, 94, 81, 87, 64}), extras);
        // Call id 29 is reached only when both the bridge and extras are non-null.
        bridge.call(29, BridgeCallFactory.create().put(0, params).build(), Void.class);
    }

    /**
     * 通过桥接发送下载场景
     *
     * @param downloadScene 下载场景
     */
    public static void sendDownloadScene(int downloadScene) {
        AdSdkManager adSdkManager = AdSdkManager.getInstance();
        Bridge bridge = adSdkManager.getBridge();
        if (bridge == null) {
            return;
        }
        BridgeParams params = new BridgeParams().put(decrypt_string.decrypt(new int[]{27136, 100, 111, 119, 110, 108, 111, 97, 100, 83, 99, 101, 110, 101}), (Integer) downloadScene);
        // Call id 30. The scene is boxed and forwarded unchecked, so any int, including 0 or a
        // negative value, is sent.
        bridge.call(30, BridgeCallFactory.create().put(0, params).build(), Void.class);
    }

    /**
     * 若已存在则不向 params 添加数据
     */
    public static void putIfAbsent(Map<String, Object> params, DownloadParamEntry entry) {
        // Below apiVersion 4400 nothing is written, just as with a null map or a null entry.
        if (SdkConstants.apiVersion < 4400 || params == null || entry == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{50129, 181, 190, 166, 191, 189, 190, 176, 181, 147, 164, 165, 165, 190, 191, 146, 189, 184, 178, 186, 157, 184, 162, 165, 180, 191, 180, 163});
        // Only a non-null value blocks the write. A key that is present with a null value counts
        // as absent and receives the entry.
        if (params.get(key) != null) {
            return;
        }
        params.put(key, entry);
    }

    // 打开 deeplink，失败时返回 false
    public static boolean openDeepLink(Context context, String deeplink, AdModel model, String type, boolean isClick) {
        if (context == null) {
            return false;
        }
        boolean res;
        try {
            // This is recorded inside the try and before the URI is parsed, so the attempt is
            // recorded even when the launch fails later. An exception from the recording itself
            // also yields false.
            AdPolicy.recordDeepLink(isClick, false, model, type);
            Uri uri = Uri.parse(deeplink);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{55135, 62, 49, 59, 45, 48, 54, 59, 113, 54, 49, 43, 58, 49, 43, 113, 62, 60, 43, 54, 48, 49, 113, 9, 22, 26, 8}));
            intent.setData(uri);
            // A new task is needed because the context may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String key = decrypt_string.decrypt(new int[]{61420, 131, 156, 137, 130, 179, 153, 158, 128});
            // The deep link travels both as the intent data and as a string extra.
            intent.putExtra(key, deeplink);
            // Any Throwable here, such as no activity matching the intent, becomes false. True
            // only means startActivity returned without throwing.
            context.startActivity(intent);
            res = true;
        } catch (Throwable ignored) {
            res = false;
        }
        return res;
    }

}
