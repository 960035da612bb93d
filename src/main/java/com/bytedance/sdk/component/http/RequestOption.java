package com.bytedance.sdk.component.http;

/**
 * Per-request option that a ClientRequest carries to HttpClient; CacheControl is the one in use.
 */
public interface RequestOption {
}
