/*
 * Builds Retrofit service proxies for subclasses that supply a base URL through fillBaseUrl.
 * getService reads that URL and fails fast when it is empty. It then combines the shared client
 * from getOkHttpClient with a lenient Gson converter that uses underscore field names.
 * toRequestBody wraps a JSON string as one map entry inside the shared JSON request body.
 */
package com.valtevio.smarttask.base;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseTaskClient {

    protected OkHttpClient getOkHttpClient() {
        // Re-initializes the shared service on every call, and the log level follows isDebug, so
        // any state an override of isDebug reads must be set before getService runs.
        OkHttpService.service().init(true, true);
        OkHttpService.service().setLogLevel(isDebug() ? OkHttpService.LogLevel.all :
                OkHttpService.LogLevel.base_url);
        return OkHttpService.service().singleClient();
    }

    protected RequestBody toRequestBody(String json) {
        Map<String, Object> map = new HashMap<>();
        // The whole JSON text becomes the value of this single key; its fields are not parsed into
        // the map.
        map.put(decrypt_string.decrypt(new int[]{57604, 102, 107, 96, 125}), json);
        return OkHttpService.service().newJsonRequestBody().setMap(map);
    }

    protected boolean isDebug() {
        return false;
    }

    protected abstract String fillBaseUrl();

    protected <Service> Service getService(Class<Service> serviceClass) {

        // Checked before any client or converter is built, so a null or empty URL fails here with
        // a RuntimeException.
        String baseUrl = fillBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{21534, 109, 123, 108, 104, 123, 108, 62, 124, 127, 109, 123, 62,
                    107, 108, 114, 62, 125, 127, 112, 112, 113, 106, 62, 124, 123, 62, 112, 107, 114,
                    114, 63}));
        }

        // 字段名使用小写下划线
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setLenient()
                .create();

        // With the naming policy, a field such as userName maps to the key user_name in both
        // directions, and leniency lets Gson accept slightly malformed JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .build();
        // Each call builds a new Retrofit instance; the returned proxy turns calls on the
        // interface's annotated methods into requests on the client above.
        return retrofit.create(serviceClass);
    }
}
