package com.ss.android.download.api.config;

/**
 * The host's download settings, set through the download API.
 */
public interface SettingsConfig {
}
