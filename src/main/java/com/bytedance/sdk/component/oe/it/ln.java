package com.bytedance.sdk.component.oe.it;

/** A task's interceptor (its callers name it ln); it has no members. */
public interface ln {
}
