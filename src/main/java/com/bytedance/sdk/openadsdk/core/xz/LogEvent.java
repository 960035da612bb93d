package com.bytedance.sdk.openadsdk.core.xz;

import com.bytedance.sdk.component.x.f.it.model.JsonSource;

/**
 * One event of the SDK's own log as core.t.EventLog queues it: its id, whether it goes first, its
 * category (a number, as text) and its body, which the event log loads through it when needed.
 */
public interface LogEvent extends JsonSource {
    String getId();

    boolean isFirst();

    String getCategory();
}
