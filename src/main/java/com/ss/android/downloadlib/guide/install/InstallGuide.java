package com.ss.android.downloadlib.guide.install;

/**
 * The host's install guide, which TTDelegateActivity starts in front of an install.
 */
public interface InstallGuide {
    void start();
}
