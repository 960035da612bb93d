package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;

/**
 * Engine features that the builder's switch word turns on, one bit each.
 */
public class FeatureSwitch {

    public static boolean isEnabled(int flag) {
        return (DownloadEnvironment.getDownloadExpSwitch() & flag) != 0;
    }
}
