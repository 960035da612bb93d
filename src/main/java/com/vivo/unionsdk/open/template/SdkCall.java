package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.m.client.SdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A named feature call (game task, face verify, phone number, ...) with its parameters and
 * callback; call() hands it to the client's doCall, which routes it by name.
 */
public class SdkCall {

    private final String call;
    private Context context;
    private SdkCallback callback;
    private final Map<String, Object> callParams = new HashMap<>();

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    public SdkCall addParam(String key, Object value) {
        callParams.put(key, value);
        return this;
    }

    public void call() {
        SdkManager.getInstance().getClient().doCall(this);
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }

    public Map<String, Object> getCallParams() {
        return callParams;
    }
}
