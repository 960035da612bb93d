package com.ss.android.download.api.config;

/**
 * The host's rules for when downloads may start, set through the download API.
 */
public interface DownloadRuleConfig {
}
