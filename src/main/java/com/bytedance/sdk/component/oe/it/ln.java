package com.bytedance.sdk.component.oe.it;

/** A task's interceptor (its callers name it ln); no file gives one or calls a member of it. */
public interface ln {
}
