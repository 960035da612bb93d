package com.bytedance.sdk.component.oe.it;

import com.bytedance.sdk.component.request.EventRequest;

/**
 * Hears a task group's run: each task before it runs, so the listener can
 * give it its handler, and the group once all have run.
 */
public interface EventRequestGroupListener {
    void onTaskStart(EventRequest task);

    void onGroupDone(com.bytedance.sdk.component.oe.u.EventRequestGroup group);
}
