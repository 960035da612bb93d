/*
 * Represents one outgoing request, built either from a SceneConfig whose type string serves as the
 * URL or from a URL supplied by the caller. execute parses the URL to derive a host and a result
 * map of query values, and runs the interceptor hooks for URL, JSON and params. It then either
 * hands control to a TaskLoader or dispatches through RequestDispatcher keyed by the host. Two
 * listener slots, one for a PrimaryListener and one for any other listener, receive every hook and
 * callback, primary first.
 */
package com.bytedance.sdk.component.request;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.adsdk.function.template.ExpressionParser;
import com.bytedance.sdk.component.config.SceneConfig;
import com.bytedance.sdk.component.scene.dispatch.RequestDispatcher;
import com.bytedance.sdk.component.scene.listener.DispatchCallback;
import com.bytedance.sdk.component.scene.listener.RequestInterceptor;
import com.bytedance.sdk.component.scene.listener.ResultCallback;
import com.bytedance.sdk.component.scene.listener.TaskListener;
import com.bytedance.sdk.component.scene.listener.TaskLoader;
import com.bytedance.sdk.component.url.UrlParams;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RequestTask {

    /**
     * Source of the URL for config-built tasks; null for tasks built from a URL.
     */
    private SceneConfig config;
    private Map<String, Object> params;
    /**
     * Query parameters of the URL after expression decoding; null until a URL has been parsed.
     */
    private Map<String, Object> result;
    /**
     * Context for query-value expressions; it is also handed to the onJson interceptors.
     */
    private JSONObject json;

    private String tag;

    // PrimaryListener 类型的监听器
    private TaskListener listener;
    // 其他类型的监听器
    private TaskListener fallbackListener;

    /**
     * When set, execute calls load instead of dispatching, and this class then fires neither
     * success nor error callbacks.
     */
    private TaskLoader loader;
    // 1 表示由配置构造，2 表示独立构造
    private int type = 1;

    public RequestTask(SceneConfig config, JSONObject json, Map<String, Object> params) {
        this.config = config;
        this.json = json;
        this.params = params;

    }

    /**
     * The builder is read once, so later changes to it do not affect this task.
     */
    public RequestTask(StringBuilder url, JSONObject json, Map<String, Object> params) {
        type = 2;
        this.url = url.toString();
        this.json = json;
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getResult() {
        return result;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public TaskListener getListener() {
        return listener;
    }

    public void setListener(TaskListener listener) {
        // Only one listener of each kind is kept; a second call of the same kind replaces the
        // first.
        if (listener instanceof PrimaryListener) {
            this.listener = listener;
        } else {
            this.fallbackListener = listener;
        }
    }

    /**
     * For config-built tasks this is overwritten from the config each time parseUrl runs.
     */
    private String url;
    /**
     * Host part of the URL after trimming at two delimiters; it stays null when the URL is empty
     * or has no host, and it is passed to the dispatcher as is.
     */
    private String host;

    private void parseUrl() {
        if (type != 2) {
            if (config == null) {
                // A config-built task without a config stops here, so no interceptor runs and the
                // result stays null.
                return;
            }
            // The scene's type string is taken as the URL.
            url = config.getType();
        }

        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            host = uri.getHost();
        }

        if (!TextUtils.isEmpty(host)) {
            // Keeps the text before the first delimiter (split treats its argument as a regular
            // expression), then cuts at the first occurrence of a second marker; the whole host is
            // kept when that marker is absent.
            host = host.split(decrypt_string.decrypt(new int[]{24202, 165}))[0];
            int endIndex = host.indexOf(decrypt_string.decrypt(new int[]{53401, 163}));
            if (endIndex == -1) {
                endIndex = host.length();
            }
            host = host.substring(0, endIndex);
        }

        // Runs even when the URL is empty, so the URL interceptor still sees it.
        parseParams(url);
    }

    private void parseParams(String url) {
        // The URL interceptor fires before parsing, so it sees the raw URL.
        notifyUrl(url);
        JSONObject jsonObject = UrlParams.parseQuery(url);
        if (jsonObject == null) {
            return;
        }
        // The JSON hook runs before decoding, so the expressions below see the JSON as it stands
        // after this hook.
        notifyHeaders();
        Iterator<String> keys = jsonObject.keys();
        // A new map replaces any earlier result, so calling execute twice does not merge results.
        result = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            Object value = jsonObject.opt(key);
            // Only string values go through expression decoding; any other value is stored as is.
            if (value instanceof String) {
                value = decodeValue((String) value, json);
            }
            result.put(key, value);
        }
    }

    // 带有特定前后缀的值按表达式在 JSON 上求值，否则原样返回
    private static Object decodeValue(String response, JSONObject jsonObject) {
        // Empty values, or a missing JSON context, are returned unchanged.
        if (!TextUtils.isEmpty(response) && jsonObject != null) {
            String suffix = decrypt_string.decrypt(new int[]{50950, 123});
            try {
                if (response.startsWith(decrypt_string.decrypt(new int[]{3613, 57, 102})) && response.endsWith(suffix)) {
                    // Follows the same convention as ConfigRouter conditions: two leading
                    // characters and one trailing character are stripped. The rendered object is
                    // returned as it is, not converted to a string, and any failure returns the
                    // original text.
                    return ExpressionParser.parse(response.substring(2, response.length() - 1)).renderJson(jsonObject);
                }
            } catch (Throwable ignored) {
            }
        }
        return response;
    }

    public void setLoader(TaskLoader loader) {
        this.loader = loader;
    }

    public void execute() {
        // Order matters: the URL and JSON hooks fire inside parseUrl before the params hook, and
        // the host must be derived before dispatch.
        parseUrl();
        notifyParams();
        if (this.loader != null) {
            loader.load();
            return;
        }

        // The dispatch outcome maps to notifySuccess or notifyError, each of which calls both
        // listeners.
        RequestDispatcher.getInstance().dispatch(host, this,
                new DispatchCallback() {
                    @Override
                    public void onSuccess() {
                        notifySuccess();
                    }

                    @Override
                    public void onFail() {
                        notifyError();
                    }
                });
    }

    /**
     * Public hook for whichever code performs the request; it forwards data to the primary
     * callback and then to the fallback one.
     */
    public void dispatchBeforeRequest(Map<String, Object> data) {
        if (listener != null) {
            ResultCallback callback = listener.getCallback();
            if (callback != null) {
                callback.onBeforeRequest(this, data);
            }
        }

        if (fallbackListener != null) {
            ResultCallback callback = fallbackListener.getCallback();
            if (callback != null) {
                callback.onBeforeRequest(this, data);

            }
        }
    }

    public void dispatchAfterRequest(Map<String, Object> data) {
        if (listener != null) {
            ResultCallback callback = listener.getCallback();
            if (callback != null) {
                callback.onAfterRequest(this, data);
            }
        }

        if (fallbackListener != null) {
            ResultCallback callback = fallbackListener.getCallback();
            if (callback != null) {
                callback.onAfterRequest(this, data);

            }
        }
    }

    private void notifySuccess() {
        if (listener != null) {
            ResultCallback callback = listener.getCallback();
            if (callback != null) {
                callback.onSuccess(this);
            }
        }

        if (fallbackListener != null) {
            ResultCallback callback = fallbackListener.getCallback();
            if (callback != null) {
                callback.onSuccess(this);

            }
        }
    }


    private void notifyError() {
        // The same fixed message goes to both listeners, and no failure detail from the dispatcher
        // reaches them.
        String error = decrypt_string.decrypt(new int[]{8487, 82804, 97831, 94904, 96887, 94124, 94161, 96278, 109570});
        if (listener != null) {
            ResultCallback callback = listener.getCallback();
            if (callback != null) {
                callback.onError(this, error);
            }
        }

        if (fallbackListener != null) {
            ResultCallback callback = fallbackListener.getCallback();
            if (callback != null) {
                callback.onError(this, error);
            }
        }
    }

    private void notifyUrl(String url) {
        if (listener != null) {
            RequestInterceptor interceptor = listener.getInterceptor();
            if (interceptor != null) {
                interceptor.onUrl(url, this);
            }
        }

        if (fallbackListener != null) {
            RequestInterceptor interceptor = fallbackListener.getInterceptor();
            if (interceptor != null) {
                interceptor.onUrl(url, this);
            }
        }
    }

    private void notifyHeaders() {
        if (listener != null) {
            RequestInterceptor interceptor = listener.getInterceptor();
            if (interceptor != null) {
                interceptor.onJson(json, this);
            }
        }

        if (fallbackListener != null) {
            RequestInterceptor interceptor = fallbackListener.getInterceptor();
            if (interceptor != null) {
                interceptor.onJson(json, this);
            }
        }
    }

    private void notifyParams() {
        if (listener != null) {
            RequestInterceptor interceptor = listener.getInterceptor();
            if (interceptor != null) {
                interceptor.onParams(params, this);
            }
        }

        if (fallbackListener != null) {
            RequestInterceptor interceptor = fallbackListener.getInterceptor();
            if (interceptor != null) {
                interceptor.onParams(params, this);
            }
        }
    }

    public SceneConfig getConfig() {
        return config;
    }
}
