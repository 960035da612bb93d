package com.ss.android.download.api.config;

/**
 * The host's install settings, set through the download API.
 */
public interface InstallConfig {
}
