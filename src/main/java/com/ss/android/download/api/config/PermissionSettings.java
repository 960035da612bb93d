package com.ss.android.download.api.config;

/**
 * The host's permission settings for downloads, set through the download API.
 */
public interface PermissionSettings {
}
