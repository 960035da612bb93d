package com.ss.android.download.api.config;

/**
 * The host's ad settings for downloads, set through the download API.
 */
public interface AdConfig {
}
