package com.bytedance.sdk.component.event.api;

import android.content.Context;

/**
 * Decides whether a channel's entries also go to its in-memory queues.
 */
public interface StorePolicy {
    boolean check(Context context);
}
