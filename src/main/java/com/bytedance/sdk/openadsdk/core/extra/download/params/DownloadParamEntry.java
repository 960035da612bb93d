package com.bytedance.sdk.openadsdk.core.extra.download.params;

/**
 * A download's parameter entry that AdBridge.putIfAbsent hands on in the download's parameters.
 * It has no members.
 */
public class DownloadParamEntry {
}
