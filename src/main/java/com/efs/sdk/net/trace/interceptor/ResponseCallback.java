package com.efs.sdk.net.trace.interceptor;

/** The callback a RequestBuffer holds for its request's answer. */
public interface ResponseCallback {
}
