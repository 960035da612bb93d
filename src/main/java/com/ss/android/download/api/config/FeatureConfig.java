package com.ss.android.download.api.config;

/**
 * The host's feature switches for downloads, set through the download API.
 */
public interface FeatureConfig {
}
