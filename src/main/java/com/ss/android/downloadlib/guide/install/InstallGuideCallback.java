package com.ss.android.downloadlib.guide.install;

/**
 * Told to refresh the install guide when the app comes back while the guide runs.
 */
public interface InstallGuideCallback {
    void refresh();
}
