package com.bytedance.sdk.component.bridge;

/**
 * A method that pages may call: a SyncHandler, an async AbstractTask or an Executable. Its name
 * is the method name it is registered under; its level is the permission it needs.
 */
public abstract class Route<P, R> {
    private String name;

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    /** The permission a page needs for this method; PROTECTED unless a method says otherwise. */
    protected PolicyAction getLevel() {
        return PolicyAction.PROTECTED;
    }
}
