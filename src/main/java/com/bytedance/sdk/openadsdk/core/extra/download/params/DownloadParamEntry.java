package com.bytedance.sdk.openadsdk.core.extra.download.params;

/**
 * A download's parameter entry that AdBridge.putIfAbsent hands on in the download's parameters.
 * Written with no members: no file calls any.
 */
public class DownloadParamEntry {
}
