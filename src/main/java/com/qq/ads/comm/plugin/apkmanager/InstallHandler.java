package com.qq.ads.comm.plugin.apkmanager;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer; its listener hears how the install ended (0 when
 * the package appeared) and is asked whether the app was in the background.
 */
public interface InstallHandler {
    void setListener(Listener listener);

    void install(File file);

    void installDownloaded(File file, boolean isArchived);

    interface Listener {
        void onResult(int code, String message, boolean isBackground);

        boolean isBackground();
    }
}
