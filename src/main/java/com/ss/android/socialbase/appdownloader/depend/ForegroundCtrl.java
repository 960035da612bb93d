package com.ss.android.socialbase.appdownloader.depend;

/**
 * A CtrlListener that can also stop an install whose package does not match the download.
 */
public interface ForegroundCtrl extends CtrlListener {
    boolean shouldStopInstall();
}
