/*
 * Keeps one RequestHandlerImpl per string key in a static concurrent map and forwards each static
 * call to the handler for its key. register validates the params and either creates a bound
 * handler or re-binds the existing one. The other calls go through getOrCreateManager, which makes
 * an unbound handler for an unknown key, so calling them before register leaves an empty handler
 * that a later register re-binds. Configs are also cached per key, and interceptors are kept in
 * one shared list.
 */
package com.bytedance.sdk.component.request2;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.request.api.RequestClient;
import com.bytedance.sdk.component.request.api.RequestInterceptor;
import com.bytedance.sdk.component.request.api.RequestParams;
import com.bytedance.sdk.component.event.api.ResponseListener;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.log.LogHelper;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestManager {
    /**
     * Public and mutable; this class only adds entries and never removes them.
     */
    public static final ConcurrentHashMap<String, RequestHandlerImpl> managers = new ConcurrentHashMap<>();
    /**
     * Filled lazily by getConfig and not updated by register, so a re-registered key keeps
     * returning the first config cached for it.
     */
    private static ConcurrentHashMap<String, StoreConfig> configs = new ConcurrentHashMap<>();
    /**
     * Volatile applies to the list reference only, not to its contents.
     */
    private static volatile List<RequestInterceptor> interceptors = new ArrayList<>();

    /**
     * 初始化
     *
     * @param requestParams 对象配置
     * @return RequestClient 处理引擎
     */
    public static RequestClient register(final RequestParams requestParams) {
        if (requestParams == null || TextUtils.isEmpty(requestParams.getKey()) || requestParams.getContext() == null) {
            Log.e(decrypt_string.decrypt(new int[]{21014, 122, 121, 113, 73, 115, 100, 100, 121, 100}),
                    decrypt_string.decrypt(new int[]{17282, 225, 237, 236, 228, 235, 229, 162, 237, 240, 162, 227, 230,
                    206, 237, 229, 196, 240, 237, 239, 162, 237, 240, 162, 225, 237, 236, 246, 231, 250, 246, 162, 235,
                    241, 162, 236, 247, 238, 238}));
            return null;
        } else {
            // An existing handler is kept and re-bound, so callers already holding it see the new
            // config.
            RequestHandlerImpl requestHandler = managers.get(requestParams.getKey());
            if (requestHandler == null) {
                requestHandler = new RequestHandlerImpl(requestParams);
            } else {
                requestHandler.bindConfig(requestParams);
            }

            // Runs in both branches; for a re-bound handler it stores the same object again.
            managers.put(requestParams.getKey(), requestHandler);
            LogHelper.debug(decrypt_string.decrypt(new int[]{16534, 255, 248, 255, 226, 182, 182, 243, 248, 242}),
                    requestParams);

            return requestHandler;
        }
    }

    /**
     * 响应监听
     *
     * @param listener 对象监听
     * @param accessKey 唯一标示
     */
    public static void setListener(ResponseListener listener, String accessKey) {
        getOrCreateManager(accessKey).setListener(listener);
    }

    /**
     * 数据开启
     *
     * @param enabled   true/false
     * @param accessKey 唯一标示
     */
    public static void setEnabled(boolean enabled, String accessKey) {
        getOrCreateManager(accessKey).setEnabled(enabled);
    }

    /**
     * 获取拦截器集合
     *
     * @return RequestInterceptor
     */
    public static List<RequestInterceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * 添加拦截器
     *
     * @param requestInterceptor 请求拦截器
     */
    public static void addInterceptor(RequestInterceptor requestInterceptor) {
        if (requestInterceptor != null) {
            interceptors.add(requestInterceptor);
        }
    }

    //检查状态 false/true
    public static boolean isUninitialized(String cacheKey) {
        RequestHandlerImpl requestHandler = managers.get(cacheKey);
        // True when any link is missing. Example: a key only touched through getOrCreateManager
        // has a handler but a null config, so this returns true.
        return requestHandler == null || requestHandler.getConfig() == null || requestHandler.getRequestLoader() == null || requestHandler.getNetworkManager() == null;
    }

    /**
     * 释放
     *
     * @param uniqueKey 唯一标示
     */
    public static void release(String uniqueKey) {
        Log.d(decrypt_string.decrypt(new int[]{53715, 191, 188, 180, 140, 160, 167, 178, 161, 167}),
                decrypt_string.decrypt(new int[]{44203, 234, 207, 231, 196, 204, 230, 202, 197, 202, 204, 206, 217, 136,
                216, 223, 202, 217, 223}));
        // Disables the config first and then calls preload on the handler; for an unknown key both
        // act on a fresh unbound handler and do nothing.
        setEnabled(false, uniqueKey);
        getOrCreateManager(uniqueKey).preload();
    }

    //初始化管理工具
    public static RequestClient getOrCreateManager(String accessKey) {
        // ConcurrentHashMap rejects null keys, so a null accessKey throws here.
        RequestHandlerImpl requestHandler = managers.get(accessKey);
        if (requestHandler == null) {
            requestHandler = new RequestHandlerImpl();
            managers.put(accessKey, requestHandler);
        }

        return requestHandler;
    }

    //移除
    public static void clear(String uniqueKey) {
        // clear maps to the handler's release path, while release above maps to preload.
        getOrCreateManager(uniqueKey).release();
    }

    //添加
    public static void addRequest(CacheEntry srcRequest, String uniqueKey) {
        getOrCreateManager(uniqueKey).addRequest(srcRequest);
    }

    //刷新
    public static void flush(String uniqueKey) {
        getOrCreateManager(uniqueKey).flush();
    }

    //配置信息
    public static StoreConfig getConfig(String uniqueKey) {
        StoreConfig storeConfig = configs.get(uniqueKey);
        if (storeConfig == null) {
            // A null config is not cached, so later calls ask the handler again until it is bound.
            storeConfig = getOrCreateManager(uniqueKey).getConfig();

            if (storeConfig != null) {
                configs.put(uniqueKey, storeConfig);
            }
        }

        return storeConfig;
    }

    //url预加载
    public static void preloadUrl(String path, String url) {
        getOrCreateManager(path).preloadUrl(url);
    }

    public static void sendRequest(String url, String path, List<String> uris, boolean unListener, Map<String, String> params) {
        // The first argument selects the handler and the second is passed on as the url.
        getOrCreateManager(url).sendRequest(path, uris, unListener, params);
    }
}
