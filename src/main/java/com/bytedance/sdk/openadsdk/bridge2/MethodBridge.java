package com.bytedance.sdk.openadsdk.bridge2;

import java.lang.reflect.Method;

/**
 * A debug bridge: methods registered under integer ids, called by id on one target (an instance,
 * or a Class for static methods).
 */
public interface MethodBridge {
    void registerMethod(int index, Method method);

    void setTarget(Object target);

    <T> T call(int index, Object... args);
}
