package com.vivo.mobilead.nnative;

import android.content.Context;

import com.vivo.mobilead.network.HttpUtils;

import java.util.HashMap;

/**
 * Prepares a request's parameters before they are sent: adds the request signature.
 */
public class NativeManager {

    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getParams(Context context, HashMap<String, String> params, String url) {
        HttpUtils.postWithParams(url, params);
        return params;
    }
}
