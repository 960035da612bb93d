/*
 * Abstract base that takes JSON call requests, parses them on the main thread and routes each one
 * by region to a RequestDispatcher. It writes results back through sendResult and executeScript.
 * invokeMethod posts to the main-looper handler; parseRequest then builds a ClientInfo;
 * processRequest finds a dispatcher, builds a CallContext and dispatches; dispatchResult wraps the
 * outcome in a JSON envelope. init must run before any request or release, since it creates the
 * default dispatcher and sets the serializer and namespace. After release every entry point
 * returns early. Subclasses supply the URL, the context, the configuration and the way scripts
 * run.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridge {

    /**
     * Dispatchers keyed by region, consulted by findInvoker for any region that is neither empty
     * nor equal to namespace.
     */
    private final Map<String, RequestDispatcher> invokers = new HashMap<>();

    /**
     * Bound to the main looper, so posted requests run on the main thread whatever thread called
     * invokeMethod. release() clears its pending messages.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected Context context;
    /**
     * Volatile so that a release on one thread is seen by runnables on the main thread and by
     * calls arriving from other threads.
     */
    protected volatile boolean isDestroyed = false;

    protected JsonCodec serializer;
    protected String namespace;
    /**
     * Default dispatcher created in init. release() calls it before anything else, so release
     * requires init to have run.
     */
    RequestDispatcher invoker;

    protected EventReporter reporter;

    protected JsBridge() {}

    /**
     * The destroyed flag is checked both here and inside the posted runnable, because release can
     * happen between posting and running.
     */
    protected void invokeMethod(final String requestJson) {
        if (isDestroyed) {
            return;
        }

        BridgeLogger.info(decrypt_string.decrypt(new int[]{46472, 218, 237, 235, 237, 225, 254, 237, 236, 168, 235, 233, 228, 228, 178, 168}) + requestJson);

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }

                ClientInfo info = null;
                try {
                    // Malformed JSON makes the JSONObject constructor throw; the catch logs it and
                    // leaves info null.
                    info = parseRequest(new JSONObject(requestJson));

                } catch (Exception e) {
                    BridgeLogger.error(decrypt_string.decrypt(new int[]{306, 119, 74, 81, 87, 66, 70, 91, 93, 92, 18, 70, 90, 64, 93, 69, 92, 18, 69, 90, 91, 94, 87, 18, 66, 83, 64, 65, 91, 92, 85, 18, 84, 71, 92, 81, 70, 91, 93, 92, 28}), e);
                }

                if (ClientInfo.isInvalid(info)) {
                    BridgeLogger.info(decrypt_string.decrypt(new int[]{21666, 224, 219, 130, 210, 195, 209, 209, 130, 203, 204, 212, 195, 206, 203, 198, 130, 193, 195, 206, 206, 152, 130}) + info);

                    // A null info gets no reply at all, since there is no endpoint to address. An
                    // invalid but non-null info gets an error built from its status.
                    if (info != null){
                        BridgeException ex = new BridgeException(info.status, decrypt_string.decrypt(new int[]{8892, 250, 221, 213, 208, 217, 216, 156, 200, 211, 156, 204, 221, 206, 207, 217, 156, 213, 210, 202, 211, 223, 221, 200, 213, 211, 210, 146}));
                        final String error = ErrorFormatter.formatThrowable(ex);
                        dispatchResult(error, info);
                    }

                    return;
                }

                processRequest(info);
            }
        });
    }

    /**
     * The default ignores info and runs the result as a script. WebJsBridge overrides this when
     * info.extra is set.
     */
    protected void sendResult(String result, ClientInfo info){
        executeScript(result);
    }

    protected abstract String getUrl();
    protected abstract void configure(BridgeBuilder builder);
    protected abstract Context getContext(BridgeBuilder builder);
    protected abstract void executeScript(String result);

    /**
     * Order matters: dispatchers are told first, queued main-thread work is dropped, then the flag
     * is set. This way later calls return early.
     */
    protected void release(){
        invoker.released();
        for (RequestDispatcher invoker : invokers.values()){
            invoker.released();
        }
        handler.removeCallbacksAndMessages(null);
        isDestroyed = true;
    }

    /**
     * Returns silently when destroyed or when getUrl() is null. An unknown region yields code -4
     * and report code 2; a null dispatch result yields code -2 and report code 2. An exception
     * from dispatch yields its BridgeException code, or 0 for other exceptions. Any non-null
     * result is reported without a code.
     */
    protected final void processRequest(ClientInfo info) {
        if (isDestroyed) {
            return;
        }

        String currentUrl = getUrl();
        if (currentUrl == null) {
            return;
        }

        // For example, a region "pay" that is missing from invokers gives null here, and the
        // caller receives the -4 error.
        RequestDispatcher invoker = findInvoker(info.region);
        CallContext context;
        if (invoker == null) {
            BridgeLogger.warn(decrypt_string.decrypt(new int[]{62288, 2, 53, 51, 53, 57, 38, 53, 52, 112, 51, 49, 60, 60, 112, 39, 57, 36, 56, 112, 37, 62, 59, 62, 63, 39, 62, 112, 62, 49, 61, 53, 35, 32, 49, 51, 53, 124, 112}) + info);
            if (this.reporter != null){
                this.reporter.report(getUrl(), info.appId, 2);
            }
            String message = decrypt_string.decrypt(new int[]{5680, 126, 81, 93, 85, 67, 64, 81, 83, 85, 16}) + info.region + decrypt_string.decrypt(new int[]{31237, 37, 112, 107, 110, 107, 106, 114, 107, 43});
            String errorRes = ErrorFormatter.formatThrowable(new BridgeException(-4, message));

            dispatchResult(errorRes, info);

        } else {
            context = new CallContext();
            context.url = currentUrl;
            context.context = this.context;
            context.dispatcher = invoker;
            try {
                RequestDispatcher.DispatchResult result = invoker.dispatch(info, context);
                if (result == null){
                    BridgeLogger.warn(decrypt_string.decrypt(new int[]{14261, 231, 208, 214, 208, 220, 195, 208, 209, 149, 214, 212, 217, 217, 149, 215, 192, 193, 149, 219, 218, 193, 149, 199, 208, 210, 220, 198, 193, 208, 199, 208, 209, 153, 149}) + info);
                    if (this.reporter != null){
                        this.reporter.report(getUrl(), info.appId, 2);
                    }
                    String errorRes = ErrorFormatter.formatThrowable(new BridgeException(-2, decrypt_string.decrypt(new int[]{27636, 178, 129, 154, 151, 128, 157, 155, 154, 212}) + info.appId + decrypt_string.decrypt(new int[]{13681, 81, 24, 2, 81, 31, 30, 5, 81, 3, 20, 22, 24, 2, 5, 20, 3, 20, 21, 95})));

                    dispatchResult(errorRes, info);

                    return;
                }

                // When success is false nothing is sent from this method; only the report below
                // runs.
                if (result.success){
                    dispatchResult(result.message, info);
                }
                if (this.reporter != null){
                    this.reporter.report(getUrl(), info.appId);
                }
            } catch (Exception e){
                BridgeLogger.info(decrypt_string.decrypt(new int[]{57533, 222, 220, 209, 209, 157, 219, 212, 211, 212, 206, 213, 216, 217, 157, 202, 212, 201, 213, 157, 216, 207, 207, 210, 207, 145, 157}) + info, e);

                final String error = ErrorFormatter.formatThrowable(e);

                dispatchResult(error, info);
            }
        }
    }

    /**
     * Order matters. getContext runs first and may throw before any state is set. configure runs
     * last so the subclass sees the serializer, reporter, dispatcher and namespace already in
     * place.
     */
    final void init(BridgeBuilder builder, UrlRuleStore store){
        this.context = getContext(builder);
        this.serializer = builder.serializer;
        this.reporter = builder.reporter;
        invoker = new RequestDispatcher(builder, this, store);
        this.namespace = builder.namespace;
        configure(builder);
    }

    /**
     * Serializes the response with the codec set in init, then runs a script built from fixed
     * fragments around responseId and the JSON.
     */
    final <T> void respond(final String responseId, T response){
        if (isDestroyed) {
            return;
        }

        String jsonResponse = serializer.toJson(response);

        BridgeLogger.info(decrypt_string.decrypt(new int[]{44812, 95, 105, 98, 104, 101, 98, 107, 44, 102, 127, 44, 105, 122, 105, 98, 120, 54, 44}) + responseId);
        executeScript(decrypt_string.decrypt(new int[]{7564, 247, 174, 211, 211, 225, 255, 235, 211, 248, 245, 252, 233, 174, 182, 174, 233, 250, 233, 226, 248, 174, 160, 174, 211, 211, 233, 250, 233, 226, 248, 211, 229, 232, 174, 182, 174}) + responseId + decrypt_string.decrypt(new int[]{56139, 105, 103, 105, 20, 20, 59, 42, 57, 42, 38, 56, 105, 113}) + jsonResponse + decrypt_string.decrypt(new int[]{54290, 111}));
    }

    /**
     * info must be non-null. An empty endpoint means the result is logged and dropped. A result
     * without the expected first and last markers goes to rethrowIfDebug; if that returns,
     * processing continues.
     */
    final void dispatchResult(String result, ClientInfo info) {
        if (isDestroyed) {
            return;
        }

        if (TextUtils.isEmpty(info.endpoint)) {
            BridgeLogger.info(decrypt_string.decrypt(new int[]{37237, 55, 12, 85, 5, 20, 6, 6, 28, 27, 18, 85, 31, 6, 85, 22, 20, 25, 25, 23, 20, 22, 30, 85, 17, 0, 16, 85, 1, 26, 85, 16, 24, 5, 1, 12, 85, 22, 20, 25, 25, 23, 20, 22, 30, 79, 85}) + result);
            return;
        }

        if (!result.startsWith(decrypt_string.decrypt(new int[]{29434, 129})) || !result.endsWith(decrypt_string.decrypt(new int[]{13610, 87}))) {
            BridgeLogger.rethrowIfDebug(new IllegalArgumentException(decrypt_string.decrypt(new int[]{59244, 37, 0, 0, 9, 11, 13, 0, 76, 15, 13, 0, 0, 14, 13, 15, 7, 76, 8, 13, 24, 13, 86, 76}) + result));
        }

        BridgeLogger.info(decrypt_string.decrypt(new int[]{16387, 74, 109, 117, 108, 104, 106, 109, 100, 35, 105, 112, 35, 96, 98, 111, 111, 97, 98, 96, 104, 57, 35}) + info.endpoint);

        JSONObject response;
        // Text that does not parse becomes an empty JSONObject, so the envelope is still sent.
        try {
            response = new JSONObject(result);
        } catch (Exception e) {
            response = new JSONObject();
        }

        String inner = decrypt_string.decrypt(new int[]{58784, 255, 255, 205, 211, 199, 255, 212, 217, 208, 197});
        String wrapper = decrypt_string.decrypt(new int[]{36474, 25, 27, 22, 22, 24, 27, 25, 17});
        JsonMap resultMap = JsonMap.create().put(inner, wrapper);
        String endpoint = decrypt_string.decrypt(new int[]{37141, 74, 74, 118, 116, 121, 121, 119, 116, 118, 126, 74, 124, 113});
        String _data = decrypt_string.decrypt(new int[]{61892, 155, 155, 180, 165, 182, 165, 169, 183});

        // The envelope holds one fixed key and value, then the endpoint, then the parsed result
        // under the data key. It goes through sendResult, so subclasses can change how it is
        // delivered.
        sendResult(resultMap.put(endpoint, info.endpoint).put(_data, response).toJsonString(), info);
    }

    /**
     * Endpoint and appId are read with optString, so a missing key gives "". A null URL reports
     * code 3 and returns null. The version and package keys are required through getString. A
     * missing one throws JSONException, which reports code 1 and returns
     * ClientInfo.create(endpoint, -1).
     */
    private ClientInfo parseRequest(JSONObject object) {
        String METHOD_ARG = decrypt_string.decrypt(new int[]{51697, 129, 144, 131, 144, 156, 130});
        if (isDestroyed) {
            return null;
        }

        String endpoint = object.optString(decrypt_string.decrypt(new int[]{34780, 131, 131, 191, 189, 176, 176, 190, 189, 191, 183, 131, 181, 184}));
        String appId = object.optString(decrypt_string.decrypt(new int[]{56228, 194, 209, 202, 199}));

        String url = getUrl();
        if (url == null){
            if (this.reporter != null){
                this.reporter.report(null, null, 3);
            }
            return null;
        }

        String version;
        String packageName;
        String extra;
        String region;
        String arg;

        try {
            String VERSION_KEY = decrypt_string.decrypt(new int[]{63309, 18, 18, 32, 62, 42, 18, 57, 52, 61, 40});
            version = object.getString(VERSION_KEY);
            arg = decrypt_string.decrypt(new int[]{36900});
            try {
                // A missing argument keeps the fixed default. A JSONObject or any other value is
                // turned into its string form, and a String is used as is. The result becomes the
                // app key.
                Object argument = object.opt(METHOD_ARG);
                if (argument == null) {
                } else if (argument instanceof JSONObject) {
                    arg = String.valueOf((JSONObject) argument);
                } else if (argument instanceof String) {
                    arg = (String) argument;
                } else {
                    arg = String.valueOf(argument);
                }
            } catch (Throwable e) {
                arg = object.optString(METHOD_ARG);
            }

            String PACKAGE_KEY = decrypt_string.decrypt(new int[]{43164, 214, 207, 207, 216, 215});
            packageName = object.getString(PACKAGE_KEY);
            String REGION_KEY = decrypt_string.decrypt(new int[]{12995, 173, 162, 174, 166, 176, 179, 162, 160, 166});
            region = object.optString(REGION_KEY);
            String EXTRA_KEY = decrypt_string.decrypt(new int[]{52698, 133, 133, 179, 188, 168, 187, 183, 191, 133, 175, 168, 182});
            extra = object.optString(EXTRA_KEY);

            return ClientInfo.newBuilder()
                    .setPackageName(packageName)
                    .setVersionName(version)
                    .setAppId(appId)
                    .setAppKey(arg)
                    .setEndpoint(endpoint)
                    .setRegion(region)
                    .setExtra(extra)
                    .build();
        } catch (JSONException e) {
            BridgeLogger.error(decrypt_string.decrypt(new int[]{9613, 203, 236, 228, 225, 232, 233, 173, 249, 226, 173, 238, 255, 232, 236, 249, 232, 173, 238, 236, 225, 225, 163}), e);
            if (this.reporter != null){
                this.reporter.report(url, appId, 1);
            }
            return ClientInfo.create(endpoint, -1);
        }
    }

    /**
     * A region that is empty or equal to namespace selects the default dispatcher. Any other
     * region comes from the map and is null when absent.
     */
    private RequestDispatcher findInvoker(String region) {
        RequestDispatcher invoker = null;

        if (TextUtils.equals(region, namespace) || TextUtils.isEmpty(region)) {
            invoker = this.invoker;
        } else {
            invoker = invokers.get(region);
        }

        return invoker;
    }

}
