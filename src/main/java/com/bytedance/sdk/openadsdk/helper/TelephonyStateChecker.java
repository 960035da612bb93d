/*
 * Implements TelephonyStateDetector's roaming check by reading the device's ServiceState. The
 * check runs only on API 29 and above and only with a runtime permission granted. It then uses the
 * service state of the default data subscription, fetched reflectively by subscription id, or the
 * manager's own state when no id is available. A roaming type read reflectively is compared
 * against two values, and every failure path gives false.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.component.utils.TelephonyStateDetector;
import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * Telephony state helper
 */

public class TelephonyStateChecker implements TelephonyStateDetector {

    @Override
    public boolean isRoaming(Context context, TelephonyManager manager) {
        boolean isRoaming = isNetworkRoaming(context, manager);
        
        return isRoaming;
    }

    private static boolean isNetworkRoaming(Context context, TelephonyManager manager) {
        boolean isRoaming = false;
        if (context == null) {
            return false;
        }

        // Below API 29 the check returns false without consulting the manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        // The permission name is obtained at runtime; without the grant the check returns false
        // before any telephony call.
        if (context.checkSelfPermission(decrypt_string.decrypt(new int[]{9742, 111, 96, 106, 124, 97, 103, 106, 32, 126, 107, 124, 99, 103, 125, 125, 103, 97, 96, 32, 92, 75, 79, 74, 81, 94, 70, 65, 64, 75, 81, 93, 90, 79, 90, 75})) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        try {
            ServiceState serviceState;
            int subId = getDefaultDataSubId();
            // -1 means no default data subscription was found, or the API level is below 24; the
            // manager's own service state is used then.
            if (subId == -1) {
                serviceState = manager.getServiceState();
            } else {
                // Look up the per-subscription service state by reflection
                String methodName = decrypt_string.decrypt(new int[]{16183, 80, 82, 67, 100, 82, 69, 65, 94, 84, 82, 100, 67, 86, 67, 82, 113, 88, 69, 100, 66, 85, 68, 84, 69, 94, 85, 82, 69});
                Method m = TelephonyManager.class.getDeclaredMethod(methodName, int.class);
                // getDeclaredMethod finds only methods declared on TelephonyManager itself, and
                // setAccessible allows calling one that is not public.
                m.setAccessible(true);
                serviceState = (ServiceState) m.invoke(manager, subId);
            }
            // If serviceState is null, isRoamingState fails inside its own try block and returns
            // false.
            isRoaming = isRoamingState(serviceState);
        } catch (Exception e) {
            // Any reflection failure is reported as false
        }
        return isRoaming;
    }

    /**
     * Returns -1 below API 24, where the default data subscription lookup is not called.
     */
    private static int getDefaultDataSubId() {
        int defaultDataSubId = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            defaultDataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return defaultDataSubId;
    }

    private static boolean isRoamingState(ServiceState serviceState) {
        boolean isRoaming = false;
        try {
            Class<?> serviceStateClass = serviceState.getClass();
            Method m = serviceStateClass.getMethod(decrypt_string.decrypt(new int[]{54109, 58, 56, 41, 19, 47, 14, 41, 60, 41, 56}));
            if (m != null) {
                m.setAccessible(true);
                int roamingType = (Integer) m.invoke(serviceState);
                // Only the values 3 and 2 count as a match
                isRoaming = roamingType == 3 || roamingType == 2;
            }
        } catch (Exception e) {
            // Any reflection failure is reported as false
        }
        return isRoaming;
    }
}
