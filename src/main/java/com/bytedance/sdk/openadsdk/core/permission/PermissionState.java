package com.bytedance.sdk.openadsdk.core.permission;

/** The result of one permission request, as PermissionListener.dispatchResult takes it. */
public enum PermissionState {
    GRANTED,
    DENIED,
    NOT_FOUND
}
