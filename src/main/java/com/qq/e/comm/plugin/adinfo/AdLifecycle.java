package com.qq.e.comm.plugin.adinfo;

/**
 * An ad that opens a landing page of its own.
 */
public interface AdLifecycle {
    String getLandingUrl();
}
