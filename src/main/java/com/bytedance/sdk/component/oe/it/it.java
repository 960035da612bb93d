package com.bytedance.sdk.component.oe.it;

/** A task's handler (its callers name it it): the callback of its result, and its interceptor. */
public interface it {
    ci z();

    ln f();
}
