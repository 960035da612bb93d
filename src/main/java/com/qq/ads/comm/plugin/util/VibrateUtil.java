/*
 * Vibrates the device once for 200 ms using the plugin's app context, and does nothing when the
 * permission check fails or no vibrator service is returned.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

public class VibrateUtil {
    public static void vibrate() {
        Context context = PluginManager.getInstance().getAppContext();
        // Runtime permission checks exist from API 23; older releases grant permissions at
        // install, so the check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ret = context.checkSelfPermission(decrypt_string.decrypt(new int[]{40082, 243, 252, 246, 224, 253, 251, 246, 188, 226, 247, 224, 255, 251, 225, 225, 251, 253, 252, 188, 196, 219, 208, 192, 211, 198, 215}));
            if (ret != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(decrypt_string.decrypt(new int[]{2404, 18, 13, 6, 22, 5, 16, 11, 22}));
        if (vibrator != null) {
            // Any Throwable from vibrate is swallowed, so callers never see a failure.
            try {
                final long VIBRATE_TIME = 200L;
                vibrator.vibrate(VIBRATE_TIME);
            } catch (Throwable e) {
            }
        }
    }
}
