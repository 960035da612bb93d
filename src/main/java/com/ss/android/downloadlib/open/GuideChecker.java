/*
 * Allows the install guide only when the ROM check passes, the SDK is below Q, a global install
 * config exists and is enabled, a per-ad setting equals 1, and the ad is eligible.
 */
package com.ss.android.downloadlib.open;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;

public class GuideChecker {

    public static boolean isInstallGuideAllowed(AdInfo adInfo) {
        // The && chain short-circuits, so the null check guards isEnabled, and the config lookup
        // and isEligible run only when every earlier check passes.
        return RomDetector.isBaseRomValid()
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && DownloadGlobals.getInstallConfig() != null
                && DownloadGlobals.getInstallConfig().isEnabled()
                && DownloadSettings.getAdDownloaderConfig(adInfo).getInt(decrypt_string.decrypt(new int[]{34988, 197, 194, 218, 195, 199, 201, 243, 205, 220, 220, 243, 202, 195, 222, 193, 243, 206, 205, 207, 199, 203, 222, 195, 217, 194, 200, 243, 223, 219, 197, 216, 207, 196}))==1
                && adInfo.isEligible();
    }
}
