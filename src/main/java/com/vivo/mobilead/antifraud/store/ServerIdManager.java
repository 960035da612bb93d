/*
 * Obtains and caches a server-issued id for the anti-fraud SDK. A single lazily built instance
 * owns a background task that waits for SDK initialisation and then starts a ServerIdTask, which
 * posts collected device info. The response handler parses the reply, writes the id to
 * StorageManager and AppContextHolder.serverId, and reports success or a mapped error code to the
 * registered server id callback. getServerId reads that shared id first, then storage, then a
 * cached device value, and otherwise builds a digest-based fallback. requestDeviceId either asks
 * the server again or answers at once from getServerId.
 */
package com.vivo.mobilead.antifraud.store;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.io.DigestUtil;
import com.vivo.mobilead.antifraud.io.StringUtils;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.report.AntiFraudReporter;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.CloudConfig;
import com.vivo.mobilead.antifraud.report.ConfigManager;
import com.vivo.mobilead.antifraud.report.codes.CodeStore;
import com.vivo.mobilead.antifraud.report.failure.FailureRecorder;
import com.vivo.mobilead.antifraud.status.InitStatus;
import com.vivo.mobilead.antifraud.threads.BackgroundTask;
import com.vivo.mobilead.antifraud.threads.HandlerThreadManager;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Serves as both providers for its own request, so the request body and app id are produced by
 * this object when ServerIdTask runs.
 */
public class ServerIdManager implements ExtraInfoProvider, AppInfoProvider {

    /**
     * Error codes passed to onError: failure types 0 and 1 give -1, types 2 and 3 give -2, any
     * other type gives -3, and a cancelled request also gives -3.
     */
    private static final int CODE_NONE    = -1;
    private static final int CODE_RETRY   = -2;
    private static final int CODE_INVALID = -3;
    private static int lastErrorCode = -4;

    private ServerIdRequest request;
    private BackgroundTask serverIdTask;
    private HttpClient.Callback responseHandler;

    private static final String LOG_TAG = "Smlog";

    /**
     * Counts one-second waits for initialisation; it is reset to 0 once the task stops waiting, so
     * each scheduleTask call waits afresh.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * Both values default to -1 when their key is missing, so the pair is saved only when both are
     * present and non-negative; note the second value read is passed first to save.
     */
    private static void storeCodes(JSONObject jSONObject) {
        int optInt = jSONObject.optInt(decrypt_string.decrypt(new int[]{54256,147}), -1);
        int optInt2 = jSONObject.optInt(decrypt_string.decrypt(new int[]{33040,100}), -1);
        if (optInt < 0 || optInt2 < 0) {
            return;
        }
        CodeStore.getInstance().save(optInt2, optInt);
    }

    /**
     * Each call starts a new thread, so the callback always runs off the caller's thread.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback iDeviceIdCallback, boolean refresh) {
        new Thread(new DeviceIdRequestTask(this, refresh, iDeviceIdCallback)).start();
    }

    /**
     * Returns true only when the nested object holds a non-empty id string; a missing nested
     * object makes getJSONObject throw, which is caught and gives false.
     */
    public final boolean parseResponse(JSONObject jSONObject) {
        boolean stored = false;
        try {
            JSONObject optJSONObject = jSONObject.getJSONObject(StringUtils.decode(decrypt_string.decrypt(new int[]{14971,66,25,66,26,67,25,66,30,66,77,66,72})));
            String optString = optJSONObject.optString(StringUtils.decode(decrypt_string.decrypt(new int[]{11546,35,120,35,123,34,35,35,44,35,121,35,123,120,44,35,120})));
            // Same pair rule as storeCodes: both codes must be non-negative before they are saved.
            int optInt = optJSONObject.optInt(decrypt_string.decrypt(new int[]{6166,117}), -1);
            int optInt2 = optJSONObject.optInt(decrypt_string.decrypt(new int[]{12138,30}), -1);
            if (optInt >= 0 && optInt2 >= 0) {
                CodeStore.getInstance().save(optInt2, optInt);
            }
            if (!TextUtils.isEmpty(optString)) {
                stored = true;
                // The id is always persisted, but the in-memory copy and the success callback are
                // updated only when a server id callback is registered.
                StorageManager.getInstance().writeAll(optString);
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    AppContextHolder.serverId = optString;
                    VivoAntiFraud.getServerIdCallback().onSuccess(decrypt_string.decrypt(new int[]{59356,158}) + optString);
                }
                // Handler threads are stopped once an id has been obtained.
                HandlerThreadManager.quitAll();
            }
        } catch (Exception e) {
        }
        return stored;
    }

    /**
     * Returns null for an empty path. A path that already starts with the checked prefix is
     * returned as-is; a host with that prefix is simply concatenated with the path; otherwise one
     * of two scheme strings chosen by z is put in front of host plus path.
     */
    public static String buildUrl(String host, String path, boolean z) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String defaultHost = decrypt_string.decrypt(new int[]{27778,228,242,175,235,246,172,228,231,236,229,233,237,236,229,225,238,237,247,230,172,225,237,239});
        // An empty or null host falls back to the built-in default host.
        String hostOrDefault = TextUtils.isEmpty(host) ? defaultHost : host;
        if (path.startsWith(decrypt_string.decrypt(new int[]{9914,210,206,206,202}))) {
            return path;
        }
        if (hostOrDefault.startsWith(decrypt_string.decrypt(new int[]{9914,210,206,206,202}))) {
            return hostOrDefault + path;
        }
        // When host equals path, the default host is used so the same value is not appended twice.
        if (hostOrDefault.equals(path)) {
            hostOrDefault = defaultHost;
        }
        StringBuilder sb = z ? new StringBuilder(decrypt_string.decrypt(new int[]{28491,35,63,63,59,56,113,100,100})) : new StringBuilder(decrypt_string.decrypt(new int[]{42383,231,251,251,255,181,160,160}));
        sb.append(hostOrDefault);
        sb.append(path);
        return sb.toString();
    }

    private ServerIdManager() {
        serverIdTask = new BackgroundTask(true, 1) {
            @Override
            public final void run() {
                try {
                    CloudConfig config = ConfigManager.getInstance().getConfig();
                    // While the config allows waiting and init is not ready, the task reposts
                    // itself after 1000 ms. With getMaxWaitCount() of 3, runs 1 to 3 repost and
                    // run 4 sends regardless; a null config or a count of 0 sends at once.
                    if (config != null && config.getMaxWaitCount() > 0 && !InitStatus.isReady() && retryCount.incrementAndGet() <= config.getMaxWaitCount()) {
                        HandlerThreadManager.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                    retryCount.set(0);
                    ServerIdRequest serverIdRequest = request;
                    boolean useCache = serverIdRequest.useCache;
                    // Nothing is sent when requests are disabled in the options.
                    if (VivoAntiFraud.option.isRequestEnabled()) {
                        new ServerIdTask(serverIdRequest, useCache, serverIdRequest.maxRetries, false, 0, false).execute();
                    }
                } catch (Exception e) {
                }
            }
        };
        responseHandler = new HttpClient.Callback<Object>(true, 2) {

            // 回调成功或失败在这里进行处理
            @Override
            public final void onResponse(String response) {
                JSONObject jSONObject;
                int i;
                try {
                    // An unparsable body or a missing status field ends handling silently, with no
                    // callback.
                    jSONObject = new JSONObject(response);
                } catch (Exception e) {
                    return;
                }
                try {
                    i = jSONObject.getInt(decrypt_string.decrypt(new int[]{6673, 114, 126, 117, 116}));
                } catch (Exception e2) {
                    return;
                }
                String decrypt = decrypt_string.decrypt(new int[]{24503});
                try {
                    // Only status 1100 counts as success; any other status is fed to onFailure as
                    // the failure type, so it is mapped to an error code like a transport failure.
                    if (i != 1100) {
                        // 如果错误码为其他错误，则单独作处理
                        onFailure(decrypt, i);
                        return;
                    }
                    // this.request here is the callback's own HTTP request, not the manager's
                    // request field.
                    if (!this.request.cancelled) {
                        // A 1100 reply without a usable id is still treated as a failure.
                        if (parseResponse(jSONObject)) {
                            return;
                        }
                        onFailure(decrypt, i);
                        return;
                    }
                    VivoAntiFraud.getServerIdCallback().onError(CODE_INVALID);

                } catch (Exception e) {
                }
            }

            @Override
            public final boolean onFailure(String str, int failureType) {
                // For failure type 1902 with another attempt left, the body is rebuilt from fresh
                // device info using only the lite flag. With maxAttempts 2, attempt 0 rebuilds and
                // attempt 1 does not.
                if (failureType == 1902) {
                    HttpClient.Request httpRequest = this.request;
                    if (httpRequest.attempt + 1 < httpRequest.maxAttempts) {
                        this.request.body = DeviceInfoCollector.getInstance().collect((VivoAntiFraud.option.isLiteMode() ? 1 : 0)).getBytes();
                    }
                }
                // The superclass decides whether the failure is final; only a final failure is
                // recorded and reported to the callback.
                boolean failed = super.onFailure(str, failureType);
                if (failed) {
                    FailureRecorder.getInstance().record(new String(this.request.body), this.request.apiType);
                    // 将失败类型映射为回调错误码
                    int errorCode;
                    if (failureType == 0 || failureType == 1) {
                        errorCode = CODE_NONE;
                    } else if (failureType == 2 || failureType == 3) {
                        errorCode = CODE_RETRY;
                    } else {
                        errorCode = CODE_INVALID;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return failed;
            }
        };
        // The manager passes itself as both providers and hands over the shared response handler.
        request = new ServerIdRequest(this, this, true, 1, responseHandler, decrypt_string.decrypt(new int[]{15248}));
    }

    /**
     * Runs requestDeviceId on its own thread: with refresh the server is asked again and the
     * answer goes to the registered server id callback; otherwise the callback gets the id as
     * getServerId finds it now.
     */
    static final class DeviceIdRequestTask implements Runnable {
        private final ServerIdManager manager;
        private final boolean refresh;
        private final VivoAntiFraud.IDeviceIdCallback callback;

        DeviceIdRequestTask(ServerIdManager manager, boolean refresh, VivoAntiFraud.IDeviceIdCallback callback) {
            this.manager = manager;
            this.refresh = refresh;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (refresh) {
                manager.scheduleTask();
            } else if (callback != null) {
                callback.onSuccess(manager.getServerId());
            }
        }
    }

    // 单例模式
    static final class InstanceHolder {
        /**
         * Class initialisation of the holder creates the instance on the first getInstance call
         * and makes that creation thread-safe.
         */
        private static final ServerIdManager INSTANCE = new ServerIdManager();

        private InstanceHolder() {
        }
    }

    public static ServerIdManager getInstance() {
        return ServerIdManager.InstanceHolder.INSTANCE;
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    @Override
    public String getExtraInfo() {
        boolean extendedMode;
        // A missing config counts as extended mode. The flags are bit 1 for lite and bit 2 for
        // extended, so lite mode with a null config collects with 3.
        CloudConfig config = ConfigManager.getInstance().getConfig();
        if (config == null || config.isExtendedMode()) {
            extendedMode = true;
        } else {
            extendedMode = false;
        }
        return DeviceInfoCollector.getInstance().collect((VivoAntiFraud.option.isLiteMode() ? 1 : 0) | (extendedMode ? 2 : 0));
    }

    /**
     * 返回带前缀的ServerID，依次从内存、本地存储、设备信息中获取
     */
    public final synchronized String getServerId() {
        String str;
        // Each branch prepends its own constant prefix to the value it returns, and the method is
        // synchronized, so concurrent callers run one after another.
        if (!TextUtils.isEmpty(AppContextHolder.serverId)) {
            str = AppContextHolder.serverId;
            return decrypt_string.decrypt(new int[]{14525,255}) + str;
        }
        str = StorageManager.getInstance().readPackageValue();
        if (!TextUtils.isEmpty(str)) {
            // A stored value is copied into memory so that later calls return from the first
            // branch; the cached device id below is not copied.
            AppContextHolder.serverId = str;
            return decrypt_string.decrypt(new int[]{51008,2}) + str;
        }
        str = DeviceInfoCollector.getInstance().getCachedId();
        if (!TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{7173,65}) + str;
        } else if (VivoAntiFraud.option == null) {
            // 未初始化配置时按非法调用上报异常
            String message = StringUtils.decode(decrypt_string.decrypt(new int[]{25381,28,70,28,64,28,22,28,22,65,67,28,29,28,68,29,71,71,71,28,68,29,28,28,19,28,70,28,68,71,19,28,71,65,67,28,65,29,68,29,71,65,67,28,20,28,21,29,71,65,67,28,70,29,65,28,68,28,64,29,71,28,68}));
            try {
                return decrypt_string.decrypt(new int[]{57579,175}) + DigestUtil.digest(AntiFraudReporter.getInstance().buildReportJson(new IllegalAccessException(message)).getBytes());
            } catch (Exception e2) {
                return decrypt_string.decrypt(new int[]{46923,15}) + Base64.encodeToString((message + decrypt_string.decrypt(new int[]{44459,144}) + e2).getBytes(), 0);
            }
        } else {
            // Otherwise the id is a digest of freshly collected device info using only the lite
            // flag; an empty collection yields a digest of a report on an IllegalStateException.
            str = DeviceInfoCollector.getInstance().collect((VivoAntiFraud.option.isLiteMode() ? 1 : 0));
            if (!TextUtils.isEmpty(str)) {
                try {
                    return decrypt_string.decrypt(new int[]{43569,117}) + DigestUtil.digest(str.getBytes());
                } catch (Exception e3) {
                    try {
                        return decrypt_string.decrypt(new int[]{7356,248}) + DigestUtil.digest(AntiFraudReporter.getInstance().buildReportJson(e3).getBytes());
                    } catch (Exception e4) {
                        return decrypt_string.decrypt(new int[]{3313,181}) + Base64.encodeToString(e4.toString().getBytes(), 0);
                    }
                }
            } else {
                try {
                    return decrypt_string.decrypt(new int[]{64355,39}) + DigestUtil.digest(AntiFraudReporter.getInstance().buildReportJson(new IllegalStateException()).getBytes());
                } catch (IOException e5) {
                    return decrypt_string.decrypt(new int[]{58492,56}) + Base64.encodeToString(e5.toString().getBytes(), 0);
                }
            }
        }
    }

    /**
     * 执行ServerID任务。
     */
    public final void scheduleTask() {
        // Any waiting for initialisation happens inside the task, not in this call.
        serverIdTask.execute();
    }

    /**
     * Holds the providers, retry settings and response handler; ServerIdTask fills extraInfo and
     * appId just before each send.
     */
    public static class ServerIdRequest {
        private String requestPath;

        ExtraInfoProvider extraInfoProvider = null;

        AppInfoProvider appInfoProvider = null;
        int maxRetries;
        boolean useCache;

        private static String PACKAGE_NAME = "com.vivo.mobilead.antifraud";
        private static boolean debugEnabled = false;
        private static boolean logEnabled = false;
        private static String BUILD_TYPE = "release";
        private static String serverTag = "";
        private static int sdkVersionCode = -1;
        private static String sdkVersionName = "";


        HttpClient.Callback<?> responseHandler = null;

        public ServerIdRequest() {
        }

        ServerIdRequest(ExtraInfoProvider extraInfoProvider,
                        AppInfoProvider appInfoProvider,
                        boolean useCache,
                        int maxRetries,
                        HttpClient.Callback<?> responseHandler,
                        String requestPath) {
            this.extraInfoProvider = extraInfoProvider;
            this.appInfoProvider = appInfoProvider;
            this.useCache = true;
            this.maxRetries = 1;
            this.responseHandler = responseHandler;
            this.requestPath = requestPath;
        }

        String extraInfo = null;
        String appId = null;

        /**
         * Sending is skipped when requests are disabled in the options, mirroring the check in the
         * manager's task.
         */
        private void startRequest(boolean useCache) {
            if (VivoAntiFraud.option.isRequestEnabled()) {
                new ServerIdTask(this, useCache, maxRetries, false, 0, false).execute();
            }
        }

        final void sendRequest() {
            startRequest(useCache);
        }


    }
}

interface ExtraInfoProvider {
    String getExtraInfo();
}

interface AppInfoProvider {
    String getAppId();
}
