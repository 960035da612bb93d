package com.ss.android.download.api.config;

/**
 * The host's display settings for download UI, set through the download API.
 */
public interface DisplayConfig {
}
