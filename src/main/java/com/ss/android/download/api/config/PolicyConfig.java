package com.ss.android.download.api.config;

/**
 * The host's download policy, set through the download API.
 */
public interface PolicyConfig {
}
