package com.bytedance.sdk.component.imageloader.handler;

/**
 * A stage of the image request chain.
 */
public abstract class ChainHandler implements LoadTask {
}
