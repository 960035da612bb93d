package com.ss.android.download.api.config;

/**
 * The host's app state (foreground, background), set through the download API.
 */
public interface AppStatusConfig {
}
