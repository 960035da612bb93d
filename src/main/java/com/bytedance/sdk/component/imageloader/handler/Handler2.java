package com.bytedance.sdk.component.imageloader.handler;

/**
 * A stage of the image request chain.
 */
public abstract class Handler2 implements LoadTask {
}
