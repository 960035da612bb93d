package com.bytedance.sdk.component.oe.it;

import com.bytedance.sdk.component.request.u_2;

/**
 * Hears a task group's run (its callers name it z): each task before it runs, so the listener can
 * give it its handler, and the group once all have run.
 */
public interface z {
    void u(u_2 task);

    void u(com.bytedance.sdk.component.oe.u.f group);
}
