/*
 * Builds one user-agent string at class load from platform Build values and keeps it in the static
 * userAgent field. The string is a fixed prefix, then the OS release if there is one, then a fixed
 * middle part, then optionally the model and build ID, then a fixed suffix.
 */
package com.ss.android.socialbase.appdownloader.device;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

public class DeviceInfo {

    public static final String userAgent;

    static {
        String mOsVersion = android.os.Build.VERSION.RELEASE;
        boolean hasOsVersion = !TextUtils.isEmpty(mOsVersion);
        boolean hasBuilder = !TextUtils.isEmpty(android.os.Build.ID);
        String mDeviceName = android.os.Build.VERSION.CODENAME;
        // The model can only be added when the release codename equals this decoded constant and
        // Build.MODEL is non-empty; both tests are folded into hasDeviceName.
        String defaultDeviceName = decrypt_string.decrypt(new int[]{30392, 234, 253, 244});
        boolean hasDeviceName = defaultDeviceName.equals(mDeviceName) && !TextUtils.isEmpty(android.os.Build.MODEL);

        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{11527, 70, 119, 119, 67, 104, 112, 105, 107, 104, 102, 99, 98, 117}));
        if (hasOsVersion) {
            sb.append(decrypt_string.decrypt(new int[]{44828, 51}));
            sb.append(mOsVersion);
        }

        sb.append(decrypt_string.decrypt(new int[]{4006, 134, 142, 234, 207, 200, 211, 222, 157, 134, 243, 157, 134, 231, 200, 194, 212, 201, 207, 194}));


        // When a release exists it is written twice: once after the prefix and once here after
        // splitSign.
        String splitSign = decrypt_string.decrypt(new int[]{9256, 8});
        if (hasOsVersion) {
            sb.append(splitSign);
            sb.append(mOsVersion);
        }

        // This whole section, including its leading separator, is skipped when neither the model
        // nor the build ID qualifies.
        if (hasDeviceName || hasBuilder) {
            sb.append(decrypt_string.decrypt(new int[]{13784, 227}));

            if (hasDeviceName) {
                sb.append(splitSign);
                sb.append(Build.MODEL);
            }

            if (hasBuilder) {
                sb.append(decrypt_string.decrypt( new int[]{35216, 176, 210, 229, 249, 252, 244, 191}));
                sb.append(android.os.Build.ID);
            }
        }

        sb.append(decrypt_string.decrypt(new int[]{50714, 51}));

        // The static initializer runs once per class load, so the Build fields are read a single
        // time and the value stays fixed for the process.
        userAgent = sb.toString();
    }
}
