package com.ss.android.download.api.defaults;

import com.ss.android.download.api.config.DownloadRuleConfig;

/**
 * The download rules used when the host sets none.
 */
public class DefaultDownloadRuleConfig implements DownloadRuleConfig {
}
