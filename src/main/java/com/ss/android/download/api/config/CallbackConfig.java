package com.ss.android.download.api.config;

/**
 * The host's callbacks for download results, set through the download API.
 */
public interface CallbackConfig {
}
