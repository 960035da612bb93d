package com.qq.e.comm.plugin.config2;

import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.net.HttpCallback;
import com.qq.e.comm.plugin.net.RequestExecutor;
import com.qq.e.comm.plugin.net.RequestTaskExecutor;

import org.json.JSONObject;

/**
 * A config source: its endpoint, its type (what it sends back with the lists it answers) and a
 * default answer kept in the data cache. load asks the endpoint and hands the answer to the
 * listener; when the endpoint cannot be asked or its answer is no JSON object, the default is
 * handed on instead.
 */
abstract class BaseSettings {

    interface ConfigListener {
        void onConfigData(JSONObject response);
    }

    protected abstract String getEndpoint();

    protected abstract int getType();

    protected abstract String getDefaultValue();

    void load(final ConfigListener listener) {
        HttpRequest request = new BodyRequest(getEndpoint(), HttpRequest.HttpMethod.GET, null);
        RequestTaskExecutor.getInstance().execute(request, RequestExecutor.RequestPriority.NORMAL, new HttpCallback() {
            @Override
            public void onResponse(HttpRequest httpRequest, HttpResponse response) {
                JSONObject answer = null;
                try {
                    answer = parse(response.getBodyString());
                } catch (Exception e) {
                    // an unreadable answer counts as none
                }
                hand(listener, answer);
            }

            @Override
            public void handleException(HttpRequest httpRequest, Exception e) {
                hand(listener, null);
            }
        });
    }

    private void hand(ConfigListener listener, JSONObject answer) {
        JSONObject data = answer != null ? answer : parse(getDefaultValue());
        if (data != null) {
            listener.onConfigData(data);
        }
    }

    private static JSONObject parse(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
