package com.bytedance.sdk.component.bridge;

/**
 * What an Executable answers through: the method's name and the permission granted to the call.
 */
public class ResponseTask {
    private final String name;
    private final PolicyAction action;
    private final TaskCallback callback;

    ResponseTask(String name, PolicyAction action, TaskCallback callback) {
        this.name = name;
        this.action = action;
        this.callback = callback;
    }

    public String getName() {
        return name;
    }

    public PolicyAction getAction() {
        return action;
    }

    interface TaskCallback {
    }
}
