package com.bytedance.sdk.component.cache.store;

/**
 * What a store did with a batch: whether it took it (handled), its message, and the data its
 * delete gave back.
 */
public class BatchResult {
    private boolean success;
    private String message;
    private Object data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** True when this store took the batch, so the chain stops here. */
    public boolean isHandled() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return message;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** True when the store's delete gave back a result for the batch. */
    public boolean isBound() {
        return data != null;
    }
}
