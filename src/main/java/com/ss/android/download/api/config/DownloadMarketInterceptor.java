package com.ss.android.download.api.config;

import java.util.Map;

/**
 * Sees the parameters of an open of the app market before it happens and answers the ones to use.
 */
public interface DownloadMarketInterceptor {
    Map<String, Object> interceptObmMarket(Map<String, Object> map);
}
