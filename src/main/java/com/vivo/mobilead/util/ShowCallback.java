package com.vivo.mobilead.util;

/**
 * The step that puts a window on screen; DialogUtils.showSafely runs it while the host can still
 * show one.
 */
public interface ShowCallback {

    void show();
}
