/*
 * Process-wide singleton that fronts the SDK: callers get a reflective ISdkClient proxy that turns
 * each call into a queued task. init runs once per process and returns early once appContext is
 * set. It prepares config, crash and activity tracking, the proxy and the HTTPS hostname check,
 * then asks ClientLoader for the client. ClientReadyListener later fills client and loadedClient.
 * startClient then passes loadedClient and the collected config params to the dispatcher. Activity
 * records collected since init are handed out once through takeActivityInfos.
 */
package com.vivo.unionsdk.m.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.core.invoke.MethodTask;
import com.vivo.unionsdk.core.invoke.SdkCallQueue;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.activity.tracker.ActivityTracker;
import com.vivo.unionsdk.manifest.PluginBootstrap;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.tls.StrictHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * SDK sdk管理类，内部实现sdk，需对外提供
 *
 */
public class SdkManager {

    /**
     * Set by the first init and used as its run-once guard; it is also the context passed to
     * MiitIds for the early device id fetch.
     */
    private Context appContext; // 全局应用的Context实例

    /**
     * Names of methods whose repeated calls may be dropped by DoubleCallInterceptor; filled in the
     * static block.
     */
    private static final Set<String> interceptedMethods = new HashSet<String>();

    /**
     * Names of methods that trigger an early device id fetch before they are queued.
     */
    private static final Set<String> deviceIdMethods = new HashSet<String>();

    /**
     * Created lazily by getClient and then reused, so repeat callers get the same proxy.
     */
    private ISdkClient proxyClient;
    ISdkClient client; // sdk实现类；动态化的子类，也是实现了ISdkClient的接口
    ISdkClient loadedClient; // ISdkClient
    SdkInitCallback initCallback; // sdk onInit完成的回掉

    /**
     * Stays 1 until init copies the config's app type; the proxy passes it when it re-enables
     * shortcuts.
     */
    private int appType = 1;

    /**
     * Checked first by the default verifier that setupHostnameVerifier may install.
     */
    private final HostnameVerifier hostnameVerifier = new StrictHostnameVerifier(false);

    final Map<String, String> configParams = new HashMap<String, String>(); // 配置参数

    /**
     * Each proxied call is enqueued here; startClient later gives it the loaded client and the
     * config.
     */
    final SdkCallQueue dispatcher = new SdkCallQueue(); // 任务队列

    /**
     * Registered in init; takeActivityInfos unregisters it and sets it to null.
     */
    private ActivityTracker activityCollector = new ActivityTracker(); // 启动的Activity

    /**
     * The JVM builds instance only when Holder is first touched, that is, on the first getInstance
     * call.
     */
    private static class Holder {
        private static final SdkManager instance = new SdkManager();
    }

    private SdkManager() {
    }
    static {
        // 防止重复点击功能拦截
        interceptedMethods.add(decrypt_string.decrypt(new int[]{2731, 219, 202, 210, 253, 153}));
        interceptedMethods.add(decrypt_string.decrypt(new int[]{55824, 96, 113, 105, 70, 34, 94, 127, 103}));
        interceptedMethods.add(decrypt_string.decrypt(new int[]{29313, 237, 238, 230, 232, 239}));
        interceptedMethods.add(decrypt_string.decrypt(new int[]{20432, 180, 191, 147, 177, 188, 188}));

        // 需要提前获取 devieceId 的接口列表
        deviceIdMethods.addAll(interceptedMethods);
        // The intercepted names are already in this set through addAll, so only the extra names
        // are added here.
        deviceIdMethods.add(decrypt_string.decrypt(new int[]{65507, 145, 134, 128, 139, 130, 145, 132, 134}));
        deviceIdMethods.add(decrypt_string.decrypt(new int[]{2832, 96, 113, 105, 67, 121, 119, 126}));
        deviceIdMethods.add(decrypt_string.decrypt(new int[]{17809, 225, 240, 232, 198, 248, 229, 249, 249, 254, 253,
                245}));
    }


    /**
     * Each call that is not dropped becomes a MethodTask in dispatcher. Both exits of the handler
     * return null, and the handler itself never calls client.
     */
    private ISdkClient createProxyClient() {
        InvocationHandler proxy = new InvocationHandler() {
            @Override
            public Object invoke(Object obj, Method method, final Object[] args) {
                final String TAG = decrypt_string.decrypt(new int[]{54724, 151, 160, 175, 141, 170, 173, 176, 137, 165,
                        170, 165, 163, 161, 182});
                // A call is dropped only when its name is intercepted and DoubleCallInterceptor
                // reports it for that full signature. A dropped call is not queued and triggers
                // neither the shortcut nor the device id work.
                if (interceptedMethods.contains(method.getName())
                        && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{15777, 250, 226, 205, 200, 196, 207, 213, 252, 232,
                            198, 207, 206, 211, 196, 197, 128, 129, 200, 207, 215, 206, 202, 196, 129, 210, 197, 202,
                            129, 192, 209, 200, 129, 204, 206, 211, 196, 129, 213, 201, 192, 207, 129, 206, 207, 194,
                            196, 129, 200, 207, 129, 144, 242, 129, 155, 129}) + method.toGenericString());
                    return null;
                }
                LOG.d(TAG, decrypt_string.decrypt(new int[]{10791, 124, 100, 75, 78, 66, 73, 83, 122, 66, 73, 86, 82,
                        66, 82, 66, 7, 84, 67, 76, 7, 70, 87, 78, 7, 29, 7}) + method.toGenericString()
                        + decrypt_string.decrypt(new int[]{51212, 32, 44, 101, 127, 44, 104, 117, 98, 109, 97, 101,
                        111, 44, 49, 44}) + Helpers.isDynamicEnv());

                String methodName = method.getName();
                // One specific method name re-enables shortcuts, using the app type saved by init.
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{1226, 165, 164, 154, 184, 163, 188, 171, 169,
                        179, 139, 173, 184, 175, 175, 174}), methodName)) {
                    ShortcutInitializer.getInstance().setEnabledWithType(true, appType);
                }

                // 需要提前调用获取设备ID接口
                if (deviceIdMethods.contains(method.getName())) {
                    // 提前拉起获取设备ID能力
                    try {
                        // Failures are logged and ignored, so the call is still queued below.
                        MiitIds.getDeviceAvalidIds(appContext);
                    } catch (Throwable throwable) {
                        LOG.e(TAG, decrypt_string.decrypt(new int[]{29567, 24, 26, 11, 59, 26, 9, 22, 28, 26, 62, 9,
                                30, 19, 22, 27, 54, 27, 12}), throwable);
                    }
                }

                // The task is queued whether or not client is loaded yet; the branch below only
                // logs a warning when it is not.
                MethodTask task = new MethodTask(method, args); // 封装成Task
                dispatcher.enqueue(task); // 排入sdkCallQueue 队列中等待调用

                if (client == null) {
                    LOG.w(TAG, decrypt_string.decrypt(new int[]{9257, 114, 106, 69, 64, 76, 71, 93, 116, 109, 76, 69,
                            72, 80, 9, 64, 71, 95, 70, 66, 76, 9, 90, 77, 66, 9, 72, 89, 64, 9, 75, 76, 74, 72, 92, 90,
                            76, 9, 90, 77, 66, 9, 64, 90, 9, 75, 76, 64, 71, 78, 9, 64, 71, 64, 93, 9, 19, 9})
                            + method.toGenericString());
                }
                return null;
            }
        };
        // Uses SdkManager's own class loader, so the proxy implements the ISdkClient interface
        // visible to this class.
        return (ISdkClient) Proxy.newProxyInstance(SdkManager.class.getClassLoader(),
                new Class[] {
                        ISdkClient.class
                }, proxy);    // 通过proxy规则生成了ISdkClient的代理类
    }

    public static SdkManager getInstance() {
        return Holder.instance;
    }

    /**
     * 返回sdk实现的具体类
     */
    public ISdkClient getClient() {
        // Built on first use, which is init when it runs first.
        if (proxyClient == null) {
            proxyClient = createProxyClient();  // 返回代理ISdkClient的类 ，通过拦截执行handler
        }
        return proxyClient;
    }

    public ClassLoader getClientClassLoader() {
        // Before ClientReadyListener stores the loaded client, SdkManager's own loader is
        // returned; afterwards, the loaded client's loader.
        if (client == null) {
            return SdkManager.class.getClassLoader();
        }
        return client.getClass().getClassLoader();
    }

    /**
     * 设置HostnameVerifier
     */
    private void setupHostnameVerifier(final Context context) {
        // Replaces the process-wide default HTTPS hostname verifier only when two configured
        // checks pass: the switch differs from its default, and the package list contains this
        // app's package name. Otherwise it returns and leaves the current default in place.
        final String listDefault = decrypt_string.decrypt(new int[]{61552});
        final String switchDefault = decrypt_string.decrypt(new int[]{5692, 90, 93, 80, 79, 89});
        try {
            String config = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{29502, 86, 81, 77,
                    74, 124, 82, 81, 93, 85, 109, 73, 87, 74, 93, 86}), switchDefault);
            if (TextUtils.equals(config, switchDefault)) {
                return;
            }
            String packageNames = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{29888, 168,
                    175, 179, 180, 130, 172, 175, 163, 171, 144, 161, 163, 171, 161, 167, 165, 179}), listDefault);
            // contains is a substring test on the whole configured string; separate entries are
            // not parsed out.
            if (!packageNames.contains(context.getPackageName())) {
                return;
            }
            final String hosts = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{19652, 172,
                    171, 183, 176, 134, 168, 165, 167, 175, 136, 173, 183, 176}), listDefault);
            // Captured before replacement, so the new verifier falls back to the previous default
            // instead of to itself.
            final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            // hosts 中的域名直接校验失败，其余交给 hostnameVerifier 校验
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostName, SSLSession sslSession) {
                    // Hosts found in the configured string, by the same substring test, are
                    // rejected outright; an empty list rejects none.
                    if (TextUtils.isEmpty(hosts) || !hosts.contains(hostName)) {
                        try {
                            // If the strict verifier throws, the result comes from the previous
                            // default verifier. It is false when the host is empty, the session is
                            // null or no previous verifier exists.
                            return hostnameVerifier.verify(hostName, sslSession);
                        } catch (Exception e){
                            // 校验异常时，交给系统默认的 HostnameVerifier 校验
                            return (!TextUtils.isEmpty(hostName)
                                    && sslSession != null
                                    && platformVerifier != null
                                    && platformVerifier.verify(hostName, sslSession));
                        }
                    } else {
                        LOG.e(decrypt_string.decrypt(new int[]{5363, 160, 151, 152, 186, 157, 154, 135, 190, 146, 157,
                                        146, 148, 150, 129}),
                                decrypt_string.decrypt(new int[]{45519, 185, 170, 189, 166, 169, 182, 227, 239, 166,
                                        188, 239, 166, 161, 239, 187, 167, 170, 239, 173, 163, 174, 172, 164, 163, 166,
                                        188, 187}));
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            // Any config or setup error is logged and leaves the previous default verifier
            // installed.
            LOG.e(decrypt_string.decrypt(new int[]{53586, 1, 54, 57, 27, 60, 59, 38, 31, 51, 60, 51, 53, 55, 32}),
                    decrypt_string.decrypt(new int[]{25326, 189, 153, 135, 154, 141, 134, 190, 129, 130, 135, 141, 151,
                            163, 143, 128, 143, 137, 139, 156}), e);
        }
    }

    /**
     * VivoUnionSDK init入口，请求动态化SDK并初始化
     */
    public void init(final Context context, final String appid, final VivoConfigInfo cfgInfo) {
        // Later calls return at once because appContext is set below, so their arguments,
        // including cfgInfo, are ignored.
        if (appContext != null) {
            return;
        }
        PluginBootstrap.checkClientInterfaces();
        ConfigManager.getInstance().init(context);
        final StabilityReporter.Record stabilityRecord = new StabilityReporter.Record();
        final long startTimeMillis = System.currentTimeMillis();
        // From this line on, init will not run again, even if a later step throws.
        appContext = context.getApplicationContext();
        CrashReporter.getInstance().init(context);
        if (activityCollector != null) {
            activityCollector.registerCallbacks(context);
        }

        cfgInfo.appendToMap(configParams);// 项目中配置的 params 参数编入到了 configParams 这个 map 中
        // Saved for the proxy's shortcut re-enable path.
        appType = cfgInfo.getAppType();
        ShortcutInitializer.getInstance().setEnabledWithType(cfgInfo.isPassPrivacy(), cfgInfo.getAppType());
        // Builds the proxy here, before the loader is asked for the client.
        getClient();                     // 执行内存对象的准备

        setupHostnameVerifier(context);
        final ClientLoader loader = new ClientLoader();

        // The listener writes client and loadedClient back into this instance and fills the same
        // stability record.
        loader.requestClient(context, new ClientReadyListener(this, loader, stabilityRecord,
                startTimeMillis, context, appid, cfgInfo), cfgInfo.getAppType());

        // Covers everything in init up to the return of requestClient, on the same record where
        // the listener stores the load and init times.
        stabilityRecord.totalMillis = System.currentTimeMillis() - startTimeMillis;
    }

    public void setInitCallback(SdkInitCallback cb) {
        this.initCallback = cb;
    }

    public void addConfigParam(String key, String value) {
        configParams.put(key, value);
    }

    /**
     * 执行 SdkCallQueue.init 方法，把初始化使用的参数传入，同时设置一个回调
     */
    public void startClient(final Context context, final String appId,
                            final VivoConfigInfo cfgInfo) {
        // Merges cfgInfo into configParams again before the map is handed to the dispatcher.
        cfgInfo.appendToMap(configParams);

        // loadedClient is set only by ClientReadyListener, so calling this before the client is
        // loaded passes null.
        dispatcher.init(loadedClient, context, appId, configParams,
                new SdkInitCallback() {
                    @Override
                    public void onInitFinished() {
                        LOG.i(decrypt_string.decrypt(new int[]{18366, 237, 218, 213, 247, 208, 215, 202, 243, 223,
                                        208, 223, 217, 219, 204}),
                                decrypt_string.decrypt(new int[]{60726, 82, 89, 114, 83, 81, 68, 87, 82, 83, 26, 22,
                                        82, 83, 81, 68, 87, 82, 83, 22, 85, 90, 95, 83, 88, 66, 22, 95, 88, 95, 66,
                                        22, 89, 93, 23}));
                    }
                }, cfgInfo.getInitCallback());
    }

    public void reportInfo(Context context, String appId, String packageName) {
        HashMap<String, String> bundle = new HashMap<String, String>();
        bundle.put(decrypt_string.decrypt(new int[]{8830, 21, 27, 7}),
                decrypt_string.decrypt(new int[]{53790, 45, 38, 46}));
        bundle.put(decrypt_string.decrypt(new int[]{4995, 224, 236, 231, 230}), appId);
        bundle.put(decrypt_string.decrypt(new int[]{11154, 224, 247, 243, 225, 253, 252}), packageName);
        String expectedId = decrypt_string.decrypt(new int[]{55848, 24});
        // The flag takes one of two fixed values: expectedId itself when appId equals it, and a
        // different constant otherwise.
        String flagValue = !TextUtils.equals(expectedId, appId) ? decrypt_string.decrypt(new int[]{59723, 122})
                : expectedId;
        bundle.put(decrypt_string.decrypt(new int[]{29683, 154, 128, 128, 134, 144}), flagValue);
        ReportHelper.reportWithPackage(bundle, context);
    }

    /**
     * Works once: it unregisters the tracker, returns what the tracker collected and drops it.
     */
    public SparseArray<ActivityInfo> takeActivityInfos(Context activityContext) {
        if (activityCollector == null) {
            // Reached on every call after the first, because the tracker has been set to null.
            return new SparseArray<ActivityInfo>();
        }
        activityCollector.unregisterCallbacks(activityContext);
        SparseArray<ActivityInfo> activityInfoSparseArray = activityCollector.getActivities();
        activityCollector = null;
        return activityInfoSparseArray;
    }

}
