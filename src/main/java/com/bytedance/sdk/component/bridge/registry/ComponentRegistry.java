package com.bytedance.sdk.component.bridge.registry;

import com.bytedance.sdk.component.inject.AnnotationInjector;
import com.bytedance.sdk.component.request.RequestTask;
import com.bytedance.sdk.component.request.core.handler.RequestHandler;
import com.bytedance.sdk.component.scene.dispatch.RequestDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers request handlers by name: a RequestTask whose URL host is that name is routed to the
 * handler, which first gets the task's params injected into its annotated fields.
 */
public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    /** A handler that does not handle the task makes it fail. */
    public void register(String name, final RequestHandler handler) {
        RequestDispatcher.getInstance().register(name, new RequestDispatcher.Route() {
            @Override
            public Map<String, Object> handle(RequestTask task, Map<String, Object> data) {
                AnnotationInjector.getInstance().inject(handler, task.getParams());
                Map<String, Object> result = data != null ? data : new HashMap<String, Object>();
                return handler.handle(task.getParams(), result, task) ? result : null;
            }
        });
    }
}
