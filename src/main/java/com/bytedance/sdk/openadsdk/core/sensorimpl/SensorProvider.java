/*
 * Supplies sensor settings for the SDK. Enabling follows the SDK manager's flag, and support
 * checks and listener registration defer to the base provider. The sensor mode depends on the
 * current process name: resolveSensorMode maps five specific names to LEVEL_ONE through LEVEL_FIVE
 * and every other name to DEFAULT.
 */
package com.bytedance.sdk.openadsdk.core.sensorimpl;

import android.content.Context;
import android.hardware.SensorEventListener;

import com.bytedance.sdk.openadsdk.bridge.BaseSensorProvider;
import com.bytedance.sdk.openadsdk.bridge.SensorMode;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.info.AppInfoHelper;
import com.common.decrypt_string;

public class SensorProvider extends BaseSensorProvider {

    @Override
    public boolean isEnabled() {
        return AdSdkManager.getInstance().isSensorEnabled();
    }

    @Override
    public boolean isSupported() {
        return super.isSupported();
    }

    @Override
    public void registerListener(Context context, SensorEventListener listener, int type, int samplingPeriodUs) {
        super.registerListener(context, listener, type, samplingPeriodUs);
    }

    @Override
    public SensorMode getSensorMode() {
        return resolveSensorMode();
    }


    private SensorMode resolveSensorMode() {
        // hashCode is called on the process name directly, so getProcessName must not return null
        // here.
        String processName = AppInfoHelper.getProcessName();
        int index = -1;
        // Compare by hash first, then confirm with equals
        switch (processName.hashCode()) {
            // A name with a matching hash still needs equals to succeed; a name that only collides
            // on the hash keeps index -1.
            case 1653:
                if (processName.equals(decrypt_string.decrypt(new int[]{46659, 113, 36}))) {
                    index = 0;
                }
                break;
            case 1684:
                if (processName.equals(decrypt_string.decrypt(new int[]{22106, 105, 61}))) {
                    index = 1;
                }
                break;
            case 1715:
                if (processName.equals(decrypt_string.decrypt(new int[]{60276, 64, 19}))) {
                    index = 2;
                }
                break;
            case 1746:
                if (processName.equals(decrypt_string.decrypt(new int[]{3004, 137, 219}))) {
                    index = 3;
                }
                break;
            case 3649301:
                if (processName.equals(decrypt_string.decrypt(new int[]{1664, 247, 233, 230, 233}))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        // An index left at -1 by an unmatched name falls through to DEFAULT.
        switch (index) {
            case 0:
                return SensorMode.LEVEL_ONE;
            case 1:
                return SensorMode.LEVEL_TWO;
            case 2:
                return SensorMode.LEVEL_THREE;
            case 3:
                return SensorMode.LEVEL_FOUR;
            case 4:
                return SensorMode.LEVEL_FIVE;
            default:
                return SensorMode.DEFAULT;
        }
    }
}
