package com.ss.android.download.api.config;

/**
 * The host's display settings for download UI, set through the download API.
 */
public interface DisplayConfig {
    /** The host's handling of a storage error of the ad's download. */
    void onStorageError(long modelId);

    /** Whether the host handled the error itself, so no toast is shown. */
    boolean isHandled();
}
