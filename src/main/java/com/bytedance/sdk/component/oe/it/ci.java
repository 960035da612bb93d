package com.bytedance.sdk.component.oe.it;

import com.bytedance.sdk.component.request.u_2;

import java.util.Map;

/**
 * The result callback of a task (its callers name it ci): done with its values, failed with its
 * values, started, and a message of it.
 */
public interface ci {
    void u(u_2 task, Map<String, Object> values);

    void f(u_2 task, Map<String, Object> values);

    void u(u_2 task);

    void u(u_2 task, String message);
}
