/*
 * Gives the network library, through NetworkInitCallback, the values it asks of the app. These are
 * fixed host, channel, region and retry strings from decrypt_string.decrypt, the SDK version,
 * device details, and a KeyValueStore for persisted config. getString and putAll read and write
 * the one store named by configKey. Location is always null, the session id is always 0, and the
 * three lifecycle callbacks do nothing.
 */
package com.bytedance.sdk.openadsdk.core.network2;

import android.content.Context;
import android.location.Address;

import com.bytedance.sdk.component.lb.config.NetworkInitCallback;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.DeviceProperties;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.DeviceStatus;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

/**
 * 应用侧的配置
 *
 */
public class AppNetworkConfig implements NetworkInitCallback {

    /**
     * This must stay above networkClient. Field initializers run in source order, so moving it
     * below would pass null to CacheFactory.getStore.
     */
    String configKey = decrypt_string.decrypt(new int[]{2548, 135, 132, 171, 153, 129, 152, 128, 157, 171, 128, 128, 149, 144, 154, 145, 128, 171, 151, 155, 154, 146, 157, 147});
    KeyValueStore networkClient = CacheFactory.getStore(configKey);
    private Context context;

    public AppNetworkConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getMaxRetryCount() {
        // The string is parsed again on each call rather than cached.
        return Integer.parseInt(decrypt_string.decrypt(new int[]{11481, 232, 234, 238, 232}));
    }

    public String getChannel() {
        return decrypt_string.decrypt(new int[]{5925, 74, 85, 64, 75, 68, 65, 86, 65, 78});
    }

    @Override
    public int getSdkVersionCode() {
        return SdkConstants.version;
    }

    public String getUserAgent() {
        return AdPolicy.getUserAgent();
    }

    @Override
    public Address getLocation(Context context) {
        // Always null, so the network library gets no location from the app.
        return null;
    }

    @Override
    public String getString(Context context, String key, String defaultAbTestConfig) {
        // The context argument is ignored. Reads go to the store created when the object was
        // built.
        return networkClient.getString(key, defaultAbTestConfig);
    }

    @Override
    public void putAll(Context context, Map<String, ?> params) {
        // Only Integer, Long, Float, Boolean and String values are written, and others are
        // skipped. For example, {"a":1,"b":2.5d,"c":"x"} stores a as an int and c as a string, and
        // drops b. A Throwable from the store ends the loop but keeps entries already written.
        if (params != null) {
            try {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    Object v = entry.getValue();
                    if (v instanceof Integer) {
                        networkClient.putInt(entry.getKey(), (Integer) v);
                    } else if (v instanceof Long) {
                        networkClient.putLong(entry.getKey(), (Long) v);
                    } else if (v instanceof Float) {
                        networkClient.putFloat(entry.getKey(), (Float) v);
                    } else if (v instanceof Boolean) {
                        networkClient.putBoolean(entry.getKey(), (Boolean) v);
                    } else if (v instanceof String) {
                        networkClient.putString(entry.getKey(), (String) v);
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String[] getHosts() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        String[] strings = {
                decrypt_string.decrypt(new int[]{11921, 229, 255, 242, 162, 188, 243, 251, 253, 246, 232, 191, 235, 248, 251, 248, 244, 240, 225, 248, 191, 242, 254, 252}),
                decrypt_string.decrypt(new int[]{2009, 173, 183, 186, 234, 244, 184, 181, 176, 170, 186, 232, 247, 163, 176, 179, 176, 188, 184, 169, 176, 247, 186, 182, 180}),
                decrypt_string.decrypt(new int[]{35545, 173, 183, 186, 234, 244, 184, 181, 176, 188, 186, 235, 247, 163, 176, 179, 176, 188, 184, 169, 176, 247, 186, 182, 180})
        };
        return strings;
    }

    public String getRegion() {
        return decrypt_string.decrypt(new int[]{7353, 216, 215, 221, 203, 214, 208, 221});
    }
    /** The SDK's slot in the network config registry. */
    @Override
    public int getSessionId() {
        return 0;
    }

    @Override
    public String getDeviceBrand() {
        return DeviceProperties.getDeviceBrand();
    }

    @Override
    public String getDeviceLanguage() {
        return DeviceInfo.getLanguage3();
    }

    @Override
    public String getRomVersion() {
        return DeviceStatus.getRomVersion();
    }

    @Override
    public String getPackageName() {
        // Falls back to AdPolicy.getPackageName2 when the constructor was given a null context.
        return context != null ? context.getPackageName() : AdPolicy.getPackageName2();
    }

    /** The config server's answer is kept by the network library itself; the app adds nothing. */
    @Override
    public void onDataReceived(JSONObject data) {
    }

    @Override
    public void onRestore() {
    }

    @Override
    public void onTryRefresh() {
    }
}
