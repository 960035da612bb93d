package com.qq.e.comm.plugin.device;

import android.content.Context;

/**
 * A source of one device id: the id as read, and its hashed form that requests carry.
 */
public interface IdProvider {
    String getRawValue(Context context);

    String getHashedValue(Context context);
}
