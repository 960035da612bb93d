package com.ss.android.download.api.config;

/**
 * The host's toast settings for downloads, set through the download API.
 */
public interface ToastConfig {
}
