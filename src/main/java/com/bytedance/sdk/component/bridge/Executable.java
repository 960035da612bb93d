package com.bytedance.sdk.component.bridge;

/**
 * A method that gets the raw call and answers through its ResponseTask.
 */
public abstract class Executable extends Route<Object, Object> {
    protected abstract void execute(ClientInfo info, ResponseTask task) throws Exception;
}
