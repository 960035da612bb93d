package com.bytedance.sdk.component.http;

/**
 * Per-request option that a Request2 carries to HttpClient; CacheControl is the one in use.
 */
public interface RequestOption {
}
