/*
 * Routes request work for one configuration to one of two places: a loader built from that
 * configuration, or static ActionProvider notifications chosen by the network manager's mode. The
 * second route is taken when dispatching is on and the network check fails. bindConfig must run
 * before most public methods do anything, because it sets the config, the context and a QueueHost
 * loader, and the entry points return early while the config is null. preload, release,
 * addRequest, sendRequest and preloadUrl share one shape: they validate, then take the direct path
 * when dispatch is off or the network check passes. Otherwise they hand off to a mode router,
 * which runs on the manager's executor when called on the main thread. A lazily built static
 * ReportSender is exposed on its own and is independent of any configuration.
 */
package com.bytedance.sdk.component.request2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.request.api.RequestClient;
import com.bytedance.sdk.component.request.api.RequestLoader;
import com.bytedance.sdk.component.request.api.RequestParams;
import com.bytedance.sdk.component.event.api.ResponseListener;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.eventlog.api.net.LogUploader;
import com.bytedance.sdk.component.request.core.loader.QueueHost;
import com.bytedance.sdk.component.cache.provider.ActionProvider;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.x.f.retry.ResponseDispatcher;
import com.bytedance.sdk.component.db.sqlite.DatabaseProvider;
import com.bytedance.sdk.component.net.report.PriorityTask;
import com.bytedance.sdk.component.net.report.ReportSender;
import com.bytedance.sdk.component.utils.NetUtils;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

/**
 * 请求处理实现类，实现 RequestClient 接口方法
 */
public class RequestHandlerImpl implements RequestClient {
    /**
     * Built in bindConfig from the current config and replaced with a new QueueHost each time
     * bindConfig runs.
     */
    private RequestLoader requestLoader;
    /**
     * Null until bindConfig runs; most entry points check it and return early or return null.
     */
    private StoreConfig requestConfig;
    private Context appContext;

    /**
     * Shared by every handler; volatile so the double-checked lock in getInstance publishes a
     * fully built ReportSender.
     */
    private volatile static LogUploader<CacheEntry> instance = null;

    /**
     * init takes a StoreConfig, so RequestParams is a StoreConfig subtype, and the handler is
     * bound and ready when the constructor returns.
     */
    public RequestHandlerImpl(RequestParams requestParams) {
        init(requestParams);
    }

    /**
     * Leaves every field null, so most calls do nothing or return null until bindConfig is called;
     * RequestManager.getOrCreateManager builds handlers this way.
     */
    public RequestHandlerImpl() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a sender.
     */
    public static LogUploader<CacheEntry> getInstance() {
        if (instance == null) {
            synchronized (RequestHandlerImpl.class) {
                if (instance == null) {
                    instance = new ReportSender();
                }
            }
        }
        return instance;
    }

    public void init(StoreConfig storeConfig) {
        bindConfig(storeConfig);
    }

    @Override
    public RequestLoader getRequestLoader() {
        return requestLoader;
    }

    /**
     * Re-binding swaps in the new config and builds a fresh QueueHost, dropping the reference to
     * the previous loader; a null storeConfig throws on getContext.
     */
    public void bindConfig(StoreConfig storeConfig) {
        requestConfig = storeConfig;
        appContext = requestConfig.getContext();
        requestLoader = new QueueHost(requestConfig);
    }

    @Override
    public NetworkManager getNetworkManager() {
        return requestConfig == null ? null : requestConfig.getNetworkManager();
    }

    @Override
    public StoreConfig getConfig() {
        return requestConfig == null ? null : requestConfig;
    }

    @Override
    public void setListener(ResponseListener listener) {
        if (requestConfig != null) {
            // A null listener is replaced by DatabaseProvider.instance, so this path never stores
            // null in the config.
            requestConfig.setListener(listener == null ? DatabaseProvider.instance : listener);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (requestConfig != null) {
            requestConfig.setEnabled(enabled);
        }
    }

    /**
     * Returns false when either argument is null. Mode 1 relies on the manager's own isReady, and
     * any other mode asks NetUtils about the device network. If that call throws, the error is
     * printed and control falls through to true, so a failed check counts as online. Example: mode
     * 0 with a valid context and network available gives true.
     */
    private boolean checkNetwork(Context context, NetworkManager networkManager) {
        if (context != null && networkManager != null) {
            if (networkManager.getMode() == 1) {
                return networkManager.isReady();
            } else {
                try {
                    return NetUtils.isNetworkAvailable(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void preload() {
        LogHelper.debug(decrypt_string.decrypt(new int[]{52974, 171, 152, 139, 128, 154, 163, 155, 130, 154, 135, 187,
                154, 135, 130, 157, 206, 157, 154, 143, 156, 154}), requestConfig);
        if (requestConfig == null) {
            return;
        }

        final NetworkManager networkManager = requestConfig.getNetworkManager();
        // All three are required for either branch; if any is missing, not even the direct loader
        // call happens.
        if (networkManager != null && requestConfig.getContext() != null && networkManager.getExecutor() != null) {
            // With dispatch off, the loader is used directly without any network check.
            if (requestConfig.isDispatchEnabled()) {
                if (checkNetwork(requestConfig.getContext(), networkManager)) {
                    if (requestLoader != null) {
                        requestLoader.preload();
                    }
                } else {
                    // On the main thread the mode router is moved onto the manager's executor; on
                    // other threads it runs inline on the caller.
                    if (isMainThread()) {
                        networkManager.getExecutor().execute(new PriorityTask(decrypt_string.decrypt(new int[]{8980,
                                103, 96, 117, 102, 96})) {
                            @Override
                            public void run() {
                                LogHelper.debug(decrypt_string.decrypt(new int[]{42782, 74, 74, 91, 102, 123, 125,
                                        107, 106, 113, 108, 62, 109, 106, 127, 108, 106}), requestConfig);
                                // The mode is read when the task runs, not when it was queued, so
                                // a mode change in between takes effect.
                                dispatchPreload(networkManager.getMode());
                            }
                        });
                    } else {
                        dispatchPreload(networkManager.getMode());
                    }
                }
            } else {
                if (requestLoader != null) {
                    requestLoader.preload();
                }
            }
        }
    }

    /**
     * Modes 0 and 2 go to ActionProvider, and mode 1 too. Any other mode is dropped.
     */
    private void dispatchPreload(int i) {
        if (i == 0 || i == 2) {
            ActionProvider.notifyUpdate(requestConfig);
        } else if (i == 1) {
            ActionProvider.notifyUpdate(requestConfig);
        }
    }

    @Override
    public void release() {
        if (requestConfig == null) {
            return;
        }

        final NetworkManager networkManager = requestConfig.getNetworkManager();
        // Same gates and branches as preload, ending in either requestLoader.release or the mode
        // router below.
        if (networkManager != null && requestConfig.getContext() != null && networkManager.getExecutor() != null) {
            if (requestConfig.isDispatchEnabled()) {
                if (checkNetwork(requestConfig.getContext(), networkManager)) {
                    if (requestLoader != null) {
                        requestLoader.release();
                    }
                } else {
                    if (isMainThread()) {
                        networkManager.getExecutor().execute(new PriorityTask(decrypt_string.decrypt(new int[]{14431,
                                44, 43, 48, 47})) {
                            @Override
                            public void run() {
                                dispatchRelease(networkManager.getMode());
                            }
                        });
                    } else {
                        dispatchRelease(networkManager.getMode());
                    }
                }
            } else {
                if (requestLoader != null) {
                    requestLoader.release();
                }
            }
        }
    }

    /**
     * Same mode split as dispatchPreload: modes 0, 1 and 2 reach notifyRefresh and any other value
     * does nothing.
     */
    private void dispatchRelease(int i) {
        if (i == 0 || i == 2) {
            ActionProvider.notifyRefresh(requestConfig);
        } else if (i == 1) {
            ActionProvider.notifyRefresh(requestConfig);
        }
    }

    @Override
    public void addRequest(final CacheEntry cacheEntry) {
        dispatchRequest(cacheEntry);
    }

    private boolean isMainThread() {
        // Compares thread identity with the main looper's thread, so it works from threads that
        // have no Looper of their own.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    //请求分发
    private void dispatchRequest(final CacheEntry request) {
        // Unlike preload, a missing loader is logged here and stops the request before the
        // dispatch check.
        if (requestConfig == null || requestLoader == null) {
            Log.e(decrypt_string.decrypt(new int[]{54604, 32, 35, 43, 19, 41, 62, 62, 35, 62}),
                    decrypt_string.decrypt(new int[]{48319, 219, 214, 204, 207, 222, 203, 220, 215, 159, 218, 201, 218,
                    209, 203, 159, 220, 208, 209, 217, 214, 216, 242, 222, 209, 222, 216, 218, 205, 159, 214, 204, 159,
                    209, 202, 211, 211}));
            return;
        }

        final NetworkManager networkManager = requestConfig.getNetworkManager();
        // A null entry, manager, context or executor drops the request silently.
        if (request == null || networkManager == null || requestConfig.getContext() == null || networkManager.getExecutor() == null) {
            return;
        }

        if (requestConfig.isDispatchEnabled()) {
            boolean checkPass = checkNetwork(requestConfig.getContext(), networkManager);
            LogHelper.debug(decrypt_string.decrypt(new int[]{35194, 30, 19, 9, 10, 27, 14, 25, 18, 63, 12, 31, 20, 14,
                    90, 23, 27, 19, 20, 42, 8, 21, 25, 31, 9, 9, 64}) + checkPass, requestConfig);

            if (checkPass) {
                // Example: dispatch on, mode 1 and isReady true, so the entry goes straight into
                // the loader queue.
                requestLoader.addRequest(request);
            } else {
                LogHelper.debug(decrypt_string.decrypt(new int[]{33141, 6, 0, 23, 85, 1, 29, 7, 16, 20, 17, 85, 17, 28,
                        6, 5, 20, 1, 22, 29, 79}) + isMainThread(), requestConfig);
                if (isMainThread()) {
                    networkManager.getExecutor().execute(new PriorityTask(decrypt_string.decrypt(new int[]{60673, 101,
                            104, 114, 113, 96, 117, 98, 105, 68, 119, 100, 111, 117})) {
                        @Override
                        public void run() {
                            dispatchRequestByType(request, networkManager.getMode());
                        }
                    });
                } else {
                    //分类型处理
                    dispatchRequestByType(request, networkManager.getMode());
                }
            }
        } else {
            requestLoader.addRequest(request);
        }
    }

    //转发
    private void dispatchRequestByType(CacheEntry cacheEntry, int i) {
        // Modes 0, 1 and 2 all reach notifyResponse; other modes drop the entry.
        if (i == 0 || i == 2) {
            ActionProvider.notifyResponse(cacheEntry, requestConfig);
        } else if (i == 1) {
            ActionProvider.notifyResponse(cacheEntry, requestConfig);
        }
    }

    @Override
    public void sendRequest(final String url, final List<String> keys, final boolean unListen, final Map<String, String> params) {
        if (requestConfig == null) {
            Log.e(decrypt_string.decrypt(new int[]{64927, 243, 240, 248, 192, 250, 237, 237, 240, 237}),
                    decrypt_string.decrypt(new int[]{2689, 245, 243, 224, 226, 234, 161, 226, 238, 239, 231, 232, 230,
                    204, 224, 239, 224, 230, 228, 243, 161, 232, 242, 161, 239, 244, 237, 237}));
            return;
        }

        final NetworkManager networkManager = requestConfig.getNetworkManager();
        if (networkManager == null || requestConfig.getContext() == null || networkManager.getExecutor() == null) {
            return;
        }

        //校验，是否可以执行
        if (networkManager.isEnabled()) {
            // Only modes 0 and 1 are validated. Mode 1 needs a non-empty key list, mode 0 also
            // needs a non-empty url, and other modes pass unchecked. Example: mode 0 with url ""
            // returns here without dispatching.
            if (networkManager.getMode() == 1) {
                if (keys == null || keys.isEmpty()) {
                    return;
                }
            } else if (networkManager.getMode() == 0) {
                if (TextUtils.isEmpty(url) || keys == null || keys.isEmpty()) {
                    return;
                }
            }
        } else {
            // A disabled network manager drops the batch whatever the dispatch setting is.
            return;
        }

        if (requestConfig.isDispatchEnabled()) {
            boolean checkPass = checkNetwork(requestConfig.getContext(), networkManager);

            if (checkPass) {
                // The direct path passes params to the dispatcher; the fallback router below
                // receives only url, keys and unListen.
                ResponseDispatcher.getInstance(requestConfig).enqueueAll(url, keys, unListen, params);
            } else {
                if (isMainThread()) {
                    networkManager.getExecutor().execute(new PriorityTask(decrypt_string.decrypt(new int[]{2512, 164,
                            162, 177, 179, 187, 150, 177, 185, 188, 181, 180})) {
                        @Override
                        public void run() {
                            dispatchBatchByType(url, keys, unListen, networkManager.getMode());
                        }
                    });
                } else {
                    //分类型处理
                    dispatchBatchByType(url, keys, unListen, networkManager.getMode());
                }
            }
        } else {
            ResponseDispatcher.getInstance(requestConfig).enqueueAll(url, keys, unListen, params);
        }
    }

    //多转发
    private void dispatchBatchByType(String url, List<String> keys, boolean unListen, int i) {
        // Only modes 0 and 1 are forwarded, so a mode 2 batch that failed the network check goes
        // nowhere.
        if (i == 0) {
            ActionProvider.notifyBatch(url, keys, unListen, requestConfig);
        } else if (i == 1) {
            ActionProvider.notifyBatch(url, keys, unListen, requestConfig);
        }
    }

    @Override
    public void flush() {
        // Goes straight to the ResponseDispatcher for the current config, with no null, enabled or
        // network checks.
        ResponseDispatcher.getInstance(requestConfig).onFlush();
    }

    @Override
    public void preloadUrl(final String url) {
        if (requestConfig == null) {
            LogHelper.error(decrypt_string.decrypt(new int[]{18844, 240, 243, 251, 195, 249, 238, 238, 243, 238}),
                    decrypt_string.decrypt(new int[]{21317, 49, 55, 36, 38, 46, 3, 36, 44, 41, 32, 33, 16, 55, 41, 54,
                    101, 38, 42, 43, 35, 44, 34, 8, 36, 43, 36, 34, 32, 55, 101, 44, 54, 101, 43, 48, 41, 41}),
                    requestConfig);
            return;
        }

        final NetworkManager networkManager = requestConfig.getNetworkManager();
        if (networkManager == null || requestConfig.getContext() == null || networkManager.getExecutor() == null) {
            return;
        }

        //校验，是否可以执行
        if (networkManager.isEnabled()) {
            // Only mode 0 requires a non-empty url; mode 1 and other modes accept a null or empty
            // url.
            if (networkManager.getMode() == 0) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
            }
        } else {
            return;
        }

        if (requestConfig.isDispatchEnabled()) {
            boolean checkPass = checkNetwork(requestConfig.getContext(), networkManager);

            if (checkPass) {
                // When the check passes or dispatch is off, the url goes to the dispatcher's
                // sendPending.
                ResponseDispatcher.getInstance(requestConfig).sendPending(url);
            } else {
                if (isMainThread()) {
                    networkManager.getExecutor().execute(new PriorityTask(decrypt_string.decrypt(new int[]{59177, 93,
                            91, 72, 74, 66, 111, 72, 64, 69, 76, 77})) {
                        @Override
                        public void run() {
                            dispatchByType(url, networkManager.getMode());
                        }
                    });
                } else {
                    //分类型处理
                    dispatchByType(url, networkManager.getMode());
                }
            }
        } else {
            ResponseDispatcher.getInstance(requestConfig).sendPending(url);
        }
    }

    //单转发
    private void dispatchByType(String url, int i) {
        // As in the batch router, mode 2 and other values are not forwarded.
        if (i == 0) {
            ActionProvider.notifyEvent(url, requestConfig);
        } else if (i == 1) {
            ActionProvider.notifyEvent(url, requestConfig);
        }
    }
}
