package com.ss.android.download.api.config;

/**
 * The host's install settings, set through the download API.
 */
public interface InstallConfig {
    /** Whether the install guide may be shown. */
    boolean isEnabled();
}
