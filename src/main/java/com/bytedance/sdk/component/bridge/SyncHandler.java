package com.bytedance.sdk.component.bridge;

/**
 * A method that answers at once: execute's result goes back to the page.
 */
public abstract class SyncHandler<P, R> extends Route<P, R> {
    public abstract R execute(P params, CallContext context) throws Exception;
}
