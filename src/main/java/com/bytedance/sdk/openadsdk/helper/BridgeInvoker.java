/*
 * Forwards event messages and integer version queries from the SDK to its host.
 * SdkConstants.version decides the route: below 5500 it uses a reflective static call, otherwise
 * the Bridge held by AdSdkManager. Each of the three version getters answers its own fixed key
 * locally and passes any other key to the bridge with a distinct call type, falling back to 0.
 * Exceptions are caught at every step, so callers never see an error.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Bridge invocation helper
 */

public final class BridgeInvoker {

    private static Map<String, Field> fieldCache = new HashMap<>();

    public static void dispatchEvent(String message) {
        try {
            // Versions below 5500 take the reflective path; 5500 and above use bridge call type
            // 100 with the message under key 0. If there is no bridge, the event is dropped.
            if (SdkConstants.version < 5500) {
                invokeLegacy(message);
            } else {
                Bridge bridge = AdSdkManager.getInstance().getBridge();
                if (bridge != null) {
                    bridge.call(100, BridgeCallFactory.create().put(0, message).build(), null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void invokeLegacy(String message) {
        Class<?> cls = null;
        try {
            // The class is resolved by name at runtime; if it cannot be loaded, the message is
            // silently dropped.
            String className = decrypt_string.decrypt(new int[]{57227, 232, 228, 230, 165, 233, 242, 255, 238, 239, 234, 229, 232, 238, 165, 251, 234, 229, 236, 231, 238, 165, 209, 238, 254, 248});
            cls = Class.forName(className);
        } catch (Throwable th) {
            return;
        }
        try {
            String methodName = decrypt_string.decrypt(new int[]{32564, 65, 90, 125, 90, 71, 64, 85, 88, 88, 100, 88, 65, 83, 93, 90});
            Method m = cls.getDeclaredMethod(methodName, String.class);
            // It is invoked with a null receiver, so the looked-up method must be static and take
            // one String.
            m.invoke(null, message);
        } catch (Throwable th) {
            // Legacy hosts without this method are ignored
        }
    }

    public static int getVersionCode(String key) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{46874, 121, 117, 119, 52, 120, 99, 110, 127, 126, 52, 106, 123, 116, 125, 118, 127}), key)) {
            return SdkConstants.version;
        }
        // Other keys go to bridge call type 101; getUpdateVersionCode uses 102 and
        // getApiVersionCode uses 103.
        return callBridgeInt(key, 101);
    }

    public static int getApiVersionCode(String key) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{33338, 89, 85, 87, 20, 88, 67, 78, 95, 94, 20, 74, 91, 84, 93, 86, 95}), key)) {
            // For the matching key this returns the constant 6466 rather than
            // SdkConstants.version, unlike the two sibling getters.
            return 6466;
        }
        return callBridgeInt(key, 103);
    }

    public static int getUpdateVersionCode(String key) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{47634, 113, 125, 127, 60, 112, 107, 102, 119, 118, 60, 98, 115, 124, 117, 126, 119}), key)) {
            return SdkConstants.version;
        }
        return callBridgeInt(key, 102);
    }

    /**
     * Sends param under key 0 with the given call type and expects an Integer back. A missing
     * bridge, a null response or a thrown error all yield 0, so that fallback cannot be told apart
     * from a real zero reply.
     */
    private static int callBridgeInt(String param, int type) {
        try {
            Bridge bridge = AdSdkManager.getInstance().getBridge();
            if (bridge != null) {
                Integer response = bridge.call(type, BridgeCallFactory.create().put(0, param).build(), Integer.class);
                if (response != null) {
                    return response.intValue();
                }
            }
        } catch (Throwable e) {
            LogUtils.logValues(decrypt_string.decrypt(new int[]{51778, 24, 39, 55, 49, 23, 54, 43, 46}), e);
        }
        return 0;
    }
}
