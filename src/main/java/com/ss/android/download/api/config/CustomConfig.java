package com.ss.android.download.api.config;

/**
 * The host's own extra settings, set through the download API.
 */
public interface CustomConfig {
}
