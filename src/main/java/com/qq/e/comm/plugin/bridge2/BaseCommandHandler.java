/*
 * Base for bridge handlers that turn a page's request URIs into RouteRequest objects and send
 * results back to the page as script. parseRequest matches the URI path against one precompiled
 * pattern and reads two query parameters. Subclasses then look up the action in the handler
 * registry or the module in the processor registry. registerAction and registerProcessor fill
 * those registries, which are plain unsynchronized HashMaps. evaluateScript, evaluateCall and
 * evaluateEvent each render their object to a script string and hand it to the host on the main
 * thread.
 */
package com.qq.e.comm.plugin.bridge2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCommandHandler implements CommandListener {
    /**
     * Compiled once for all instances; parseRequest needs the whole path to match and reads
     * capture groups 1, 2 and 3 as action, module and target.
     */
    private static final Pattern urlPattern = Pattern
            .compile(
                    decrypt_string.decrypt(new int[]{783, 32, 37, 39, 83, 120, 36, 38, 32, 37, 39, 83, 120, 36, 38, 32, 37, 39, 83, 120, 36, 38, 32, 37}));
    /**
     * The page context that runs every script; subclasses also pass it to handlers and processors.
     */
    protected final ActionContext host;
    protected final ProcessorRegistry processors;
    protected final HandlerRegistry actions;

    public BaseCommandHandler(ActionContext context) {
        host = context;
        processors = new ProcessorRegistry();
        actions = new HandlerRegistry();
    }

    /**
     * Returns null in three cases: a null URI, a path that does not match the whole pattern, or a
     * token that is not valid JSON. The timestamp defaults to the current time; a query value of
     * "12345" gives 12345, while "abc" is ignored and keeps the current time.
     */
    protected RouteRequest parseRequest(Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = uri.getPath();
        Matcher matcher = urlPattern.matcher(path);
        if (matcher.matches()) {
            String actionName = matcher.group(1);
            String moduleName = matcher.group(2);
            String target = matcher.group(3);
            String token = uri.getQueryParameter(decrypt_string.decrypt(new int[]{39881, 184}));
            String timestampQuery = uri.getQueryParameter(decrypt_string.decrypt(new int[]{44849, 69, 0}));
            long timestamp = System.currentTimeMillis();
            if (!TextUtils.isEmpty(timestampQuery)) {
                try {
                    timestamp = Long.parseLong(timestampQuery);
                } catch (NumberFormatException e) {
                    // ignored
                }
            }
            // For one fixed action name, the token is not parsed: the request keeps the raw token
            // text and has null params.
            if (decrypt_string.decrypt(new int[]{29686, 155, 131, 154, 130, 159, 183, 149, 130, 159, 153, 152}).equals(actionName)) {
                return new RouteRequest(moduleName, actionName, target, null, token, timestamp);
            }
            JSONObject params;
            try {
                // Every other action treats the token as a JSON object, with an empty or missing
                // token giving an empty object. The five-argument constructor leaves the request's
                // token null, so only the parsed params carry it on.
                params = TextUtils.isEmpty(token) ? new JSONObject() : new JSONObject(token);
            } catch (JSONException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{5374, 187, 134, 157, 155, 142, 138, 151, 145, 144, 222, 137, 150, 151, 146, 155, 222, 148, 141, 145, 144, 211, 142, 159, 140, 141, 155, 222, 180, 173, 222, 172, 155, 143, 139, 155, 141, 138, 222, 174, 159, 140, 159, 147, 155, 140, 138, 222, 175}), e);
                return null;
            }
            return new RouteRequest(moduleName, actionName, target, params, timestamp);
        }
        return null;
    }

    // region impl CommandListener

    @Override
    public CommandListener registerAction(BaseActionHandler action) {
        // A null action is skipped, and this is returned for chaining. The handler's own name
        // becomes the key, so a second handler with the same name replaces the first.
        if (action != null) {
            actions.putHandler(action.getName(), action);
        }
        return this;
    }

    @Override
    public CommandListener registerProcessor(String handlerName, ActionProcessor handler) {
        // The registry silently drops an empty name or a null processor.
        processors.putProcessor(handlerName, handler);
        return this;
    }

    @Override
    public void evaluateScript(final ScriptEvent event) {
        if (event != null) {
            // The script is posted rather than run, so it executes later on the main thread, after
            // this method has returned. Any failure in toScript or runScript is only logged and
            // never reaches the caller.
            Handler uiThreadHandler = new Handler(Looper.getMainLooper());
            uiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String script = event.toScript();
                        host.runScript(script);
                    } catch (Throwable e) {
                        Logger2.log(decrypt_string.decrypt(new int[]{4521, 236, 209, 202, 204, 217, 221, 192, 198, 199, 137, 222, 193, 192, 197, 204, 137, 207, 192, 219, 204, 137, 227, 250, 236, 223, 204, 199, 221}));
                    }
                }
            });
        }
    }

    /**
     * Same posting scheme as evaluateScript; callFunction uses it to send a call to one fixed page
     * function.
     */
    public void evaluateCall(final JsFunctionCall call) {
        if (call != null) {
            Handler uiThreadHandler = new Handler(Looper.getMainLooper());
            uiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String script = call.toScript();
                        host.runScript(script);
                    } catch (Throwable e) {
                        Logger2.log(decrypt_string.decrypt(new int[]{49578, 239, 210, 201, 207, 218, 222, 195, 197, 196, 138, 221, 194, 195, 198, 207, 138, 217, 207, 196, 206, 195, 196, 205, 138, 224, 249, 248, 207, 217, 218, 197, 196, 217, 207}));
                    }
                }
            });
        }
    }

    @Override
    public void evaluateEvent(final JsMessage event) {
        if (event != null) {
            Handler uiThreadHandler = new Handler(Looper.getMainLooper());
            uiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String script = event.toScript();
                        host.runScript(script);
                    } catch (Throwable e) {
                        Logger2.logException(decrypt_string.decrypt(new int[]{40099, 230, 219, 192, 198, 211, 215, 202, 204, 205, 131, 212, 203, 202, 207, 198, 131, 208, 198, 205, 199, 202, 205, 196, 131, 233, 240, 241, 198, 208, 211, 204, 205, 208, 198}), e);
                    }
                }
            });
        }
    }

    // endregion

    public void callFunction(String...params) {
        // Each string in params is placed into the call exactly as given, so callers must pass
        // text that is already valid script, such as serialized JSON.
        evaluateCall(new JsFunctionCall(decrypt_string.decrypt(new int[]{63903, 253, 237, 246, 251, 248, 250, 177, 240, 241, 205, 250, 252, 250, 246, 233, 250, 251}), params));
    }

    /**
     * Maps action names to handlers. findHandler returns null for an empty or unknown name, and
     * putHandler ignores empty names and null handlers.
     */
    public static class HandlerRegistry {
        private Map<String, BaseActionHandler> handlers = new HashMap<String, BaseActionHandler>();

        public BaseActionHandler findHandler(String action) {
            if (TextUtils.isEmpty(action)) {
                return null;
            }
            return handlers.get(action);
        }

        void putHandler(String action, BaseActionHandler handler) {
            if (!TextUtils.isEmpty(action) && handler != null) {
                handlers.put(action, handler);
            }
        }
    }

    /**
     * Maps module names to processors, with the same empty-name and null rules as HandlerRegistry.
     */
    public static class ProcessorRegistry {
        private Map<String, ActionProcessor> processors = new HashMap<String, ActionProcessor>();

        public ActionProcessor findProcessor(String handler) {
            if (TextUtils.isEmpty(handler)) {
                return null;
            }
            return processors.get(handler);
        }

        void putProcessor(String handler, ActionProcessor processor) {
            if (!TextUtils.isEmpty(handler) && processor != null) {
                processors.put(handler, processor);
            }
        }
    }
}
