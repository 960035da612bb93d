package com.bytedance.sdk.component.scene.dispatch;

import com.bytedance.sdk.component.request.RequestTask;
import com.bytedance.sdk.component.scene.listener.DispatchCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes a RequestTask by the host of its scene's URL to the route registered for that host,
 * telling the task's listeners the data before and after the request.
 */
public class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    /** Performs the request of the tasks routed to one host. */
    public interface Route {
        /** Returns the answer's data, or null when the request failed. */
        Map<String, Object> handle(RequestTask task, Map<String, Object> data);
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(String host, Route route) {
        routes.put(host, route);
    }

    /** A task without a host, or whose host has no route, fails. */
    public void dispatch(String host, RequestTask task, DispatchCallback callback) {
        Route route = host == null ? null : routes.get(host);
        if (route == null) {
            callback.onFail();
            return;
        }
        Map<String, Object> data = task.getResult();
        task.dispatchBeforeRequest(data);
        Map<String, Object> answer = route.handle(task, data);
        if (answer == null) {
            callback.onFail();
            return;
        }
        task.dispatchAfterRequest(answer);
        callback.onSuccess();
    }
}
