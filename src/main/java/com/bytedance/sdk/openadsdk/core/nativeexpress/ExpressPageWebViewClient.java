package com.bytedance.sdk.openadsdk.core.nativeexpress;

/**
 * Marks the web view client of an express ad's page: AdWebViewClient intercepts no request of such
 * a page (it checks for this type).
 */
public interface ExpressPageWebViewClient {
}
