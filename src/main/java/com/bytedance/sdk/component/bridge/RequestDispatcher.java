/*
 * Routes each bridge call by clientInfo.appId to a registered SyncHandler, Executable or task
 * factory, after evaluate grants a PolicyAction for the calling URL. A sync handler decodes its
 * argument from clientInfo.appKey and returns the encoded result at once. Tasks and executables
 * instead return an unsuccessful DispatchResult carrying the ErrorFormatter tag and deliver their
 * outcome later; tasks do so through bridge.dispatchResult. activeTasks holds started tasks until
 * they report back or released() cancels them. A RuleNotReadyException anywhere in dispatch
 * becomes a rejected entry and a tag result.
 */
package com.bytedance.sdk.component.bridge;

import com.common.decrypt_string;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Holds the registered routes, task factories and active tasks and dispatches
 * incoming calls.
 */
class RequestDispatcher implements ObjectRegistry.Listener {

    /**
     * Keyed by event name. dispatch checks this map before factories, so a name registered in both
     * goes to the route unless the route is neither a SyncHandler nor an Executable, in which case
     * it falls through to the factory.
     */
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, AbstractTask.Factory> factories = new HashMap<>();
    /**
     * Clients whose call hit RuleNotReadyException; entries are only added here, and released()
     * does not clear them.
     */
    private final List<ClientInfo> rejected = new ArrayList<>();
    /**
     * Tasks between dispatchTask and their result or error callback; released() cancels and clears
     * them.
     */
    private final Set<AbstractTask> activeTasks = new HashSet<>();

    private final UrlPolicy urlPolicy;
    private final EventReporter reporter;
    private final JsonCodec jsonCodec;
    private final boolean lazyLoad;
    /**
     * When set, evaluate grants PolicyAction.FULL without consulting urlPolicy, so the rule store
     * and its RuleNotReadyException are never reached.
     */
    private final boolean strict;
    private final JsBridge bridge;

    RequestDispatcher(BridgeBuilder builder, JsBridge bridge, UrlRuleStore ruleStore) {
        this.bridge = bridge;
        this.jsonCodec = builder.serializer;
        // The set passed as allowedMethods becomes UrlPolicy's host list, and allowedEvents
        // becomes its list of route names.
        this.urlPolicy = new UrlPolicy(ruleStore, builder.allowedMethods, builder.allowedEvents);
        // Registers with the shared ObjectRegistry if one exists; released() removes the listener
        // again.
        this.urlPolicy.addListener(this);
        this.urlPolicy.setCallback(builder.callback);
        this.reporter = builder.reporter;
        this.lazyLoad = builder.lazyLoad;
        this.strict = builder.strict;
    }

    /**
     * Returns null when nothing is registered under clientInfo.appId and throws
     * BridgeException(-1) when the policy denies the call; exceptions from argument parsing or the
     * handler propagate unchanged.
     */
    DispatchResult dispatch(ClientInfo clientInfo, CallContext context) throws Exception {
        final String pgs = decrypt_string.decrypt(new int[] {42261, 69, 112, 103, 120, 124, 102, 102, 124, 122, 123, 53, 113, 112, 123, 124, 112, 113, 57, 53, 118, 116, 121, 121, 47, 53});
        try {
            final Route route = routes.get(clientInfo.appId);
            if (route != null) {
                final PolicyAction action = evaluate(context.url, route);
                context.policy = action;
                // A null policy is a denial; reporter code 1 marks a denied route, and code 2
                // below marks an unknown name.
                if (action == null) {
                    if (reporter != null) {
                        reporter.report(context.url, clientInfo.appId, 1);
                    }
                    BridgeLogger.info(pgs + clientInfo);
                    throw new BridgeException(-1);
                }
                if (route instanceof SyncHandler) {
                    BridgeLogger.info(decrypt_string.decrypt(new int[] {60828, 204, 238, 243, 255, 249, 239, 239, 245, 242, 251, 188, 239, 232, 253, 232, 249, 240, 249, 239, 239, 188, 255, 253, 240, 240, 166, 188}) + clientInfo);
                    return dispatchHandler(clientInfo, (SyncHandler) route, context);
                }
                if (route instanceof Executable) {
                    BridgeLogger.info(decrypt_string.decrypt(new int[] {18960, 64, 98, 127, 115, 117, 99, 99, 121, 126, 119, 48, 98, 113, 103, 48, 115, 113, 124, 124, 42, 48}) + clientInfo);
                    return dispatchExecutable(clientInfo, (Executable) route, action);
                }
            }
            // Also reached when a route exists but is neither a SyncHandler nor an Executable.
            final AbstractTask.Factory factory = factories.get(clientInfo.appId);
            if (factory != null) {
                // The name is set before evaluate because UrlPolicy matches on route.getName().
                final AbstractTask task = factory.create();
                task.setName(clientInfo.appId);
                context.policy = evaluate(context.url, task);
                if (context.policy == null) {
                    BridgeLogger.info(pgs + clientInfo);
                    // The denied task was created but never started, so it is reset rather than
                    // cancelled.
                    task.reset();
                    throw new BridgeException(-1);
                }
                BridgeLogger.info(decrypt_string.decrypt(new int[] {15156, 100, 70, 91, 87, 81, 71, 71, 93, 90, 83, 20, 71, 64, 85, 64, 81, 82, 65, 88, 20, 87, 85, 88, 88, 14, 20}) + clientInfo);
                return dispatchTask(clientInfo, task, context);
            } else {
                if (reporter != null) {
                    reporter.report(context.url, clientInfo.appId, 2);
                }
                BridgeLogger.warn(decrypt_string.decrypt(new int[] {60169, 91, 108, 106, 108, 96, 127, 108, 109, 41, 106, 104, 101, 101, 51, 41}) + clientInfo + decrypt_string.decrypt(new int[] {49245, 113, 125, 63, 40, 41, 125, 51, 50, 41, 125, 47, 56, 58, 52, 46, 41, 56, 47, 56, 57, 115}));
                return null;
            }
        } catch (UrlRuleStore.RuleNotReadyException e) {
            // Rules have not been loaded yet, so the client is recorded in rejected and gets a tag
            // result instead of an exception.
            BridgeLogger.info(decrypt_string.decrypt(new int[] {26571, 133, 164, 235, 185, 174, 166, 164, 191, 174, 235, 187, 174, 185, 166, 162, 184, 184, 162, 164, 165, 235, 168, 164, 165, 173, 162, 172, 235, 173, 174, 191, 168, 163, 174, 175, 231, 235, 168, 170, 167, 167, 235, 187, 174, 165, 175, 162, 165, 172, 241, 235}) + clientInfo, e);
            rejected.add(clientInfo);
            return new DispatchResult(false, ErrorFormatter.getTag());
        }
    }

    /**
     * Replaces any handler already under this event; setName makes the handler's policy name equal
     * its key.
     */
    void register(String event, SyncHandler<?, ?> handler) {
        handler.setName(event);
        routes.put(event, handler);
        BridgeLogger.info(decrypt_string.decrypt(new int[] {3595, 65, 120, 73, 121, 98, 111, 108, 110, 43, 120, 127, 106, 127, 110, 103, 110, 120, 120, 43, 102, 110, 127, 99, 100, 111, 43, 121, 110, 108, 98, 120, 127, 110, 121, 110, 111, 49, 43}) + event);
    }

    void register(String taskName, AbstractTask.Factory factory) {
        factories.put(taskName, factory);
        BridgeLogger.info(decrypt_string.decrypt(new int[] {7454, 84, 109, 92, 108, 119, 122, 121, 123, 62, 109, 106, 127, 106, 123, 120, 107, 114, 62, 115, 123, 106, 118, 113, 122, 62, 108, 123, 121, 119, 109, 106, 123, 108, 123, 122, 36, 62}) + taskName);
    }

    /**
     * After this call, dispatch finds nothing registered and returns null for every name.
     */
    void released() {
        for (AbstractTask at : activeTasks) {
            at.cancel();
        }
        activeTasks.clear();
        routes.clear();
        factories.clear();
        urlPolicy.removeListener(this);
    }

    private DispatchResult dispatchHandler(ClientInfo clientInfo, final SyncHandler handler, CallContext context)
            throws Exception {
        final Object argument = parseArgument(clientInfo.appKey, handler);
        // This is a direct call on the dispatching thread, and it is the only path that returns
        // success true with a payload.
        final Object result = handler.execute(argument, context);
        return new DispatchResult(true, ErrorFormatter.formatCall(jsonCodec.toJson(result)));
    }

    private DispatchResult dispatchTask(final ClientInfo clientInfo, final AbstractTask task, CallContext context)
            throws Exception {
        // Added before start so that a callback fired during start still finds the task to remove.
        activeTasks.add(task);
        final Object argument = parseArgument(clientInfo.appKey, task);
        task.start(argument, context, new AbstractTask.ResultCallback() {
            @Override
            public void onResult(Object value) {
                // With no bridge the outcome is dropped, and the task stays in activeTasks until
                // released().
                if (bridge == null) {
                    return;
                }
                bridge.dispatchResult(
                        ErrorFormatter.formatCall(jsonCodec.toJson(value)), clientInfo);
                activeTasks.remove(task);
            }

            @Override
            public void onError(Throwable error) {
                if (bridge == null) {
                    return;
                }
                bridge.dispatchResult(ErrorFormatter.formatThrowable(error), clientInfo);
                activeTasks.remove(task);
            }
        });
        // The real value arrives later through bridge.dispatchResult.
        return new DispatchResult(false, ErrorFormatter.getTag());
    }

    private DispatchResult dispatchExecutable(final ClientInfo clientInfo, final Executable executable,
            PolicyAction action) throws Exception {
        // The ResponseTask receives the appId and the granted action; its callback overrides
        // nothing.
        final ResponseTask taskCallback = new ResponseTask(clientInfo.appId, action,
                new ResponseTask.TaskCallback() {
                });
        executable.execute(clientInfo, taskCallback);
        return new DispatchResult(false, ErrorFormatter.getTag());
    }

    private Object parseArgument(String rawArgument, Route route) throws JSONException {
        // The route's first generic type argument is the target type. For example, a handler
        // extending SyncHandler<Foo, Bar> has appKey decoded into Foo.
        return jsonCodec.fromJson(rawArgument, typeArgumentsOf(route)[0]);
    }

    private PolicyAction evaluate(String url, Route route) {
        if (strict) {
            return PolicyAction.FULL;
        }
        return urlPolicy.evaluate(lazyLoad, url, route);
    }

    /**
     * Returns the actual type arguments of the object's generic superclass.
     */
    private static Type[] typeArgumentsOf(Object obj) {
        // Only the direct superclass is inspected. A non-generic superclass makes the cast below
        // throw ClassCastException, and a null one, as for Object, throws IllegalStateException.
        Type superType = obj.getClass().getGenericSuperclass();
        if (superType == null) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[] {30726, 75, 99, 114, 110, 105, 98, 38, 111, 117, 38, 104, 105, 114, 38, 118, 103, 116, 103, 107, 99, 114, 99, 116, 111, 124, 99, 98, 57, 39}));
        }
        return ((ParameterizedType) superType).getActualTypeArguments();
    }

    /**
     * success is true only when returned from dispatchHandler; message holds either the formatted
     * result or the ErrorFormatter tag.
     */
    static final class DispatchResult {
        boolean success;
        String message;

        private DispatchResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }
}
