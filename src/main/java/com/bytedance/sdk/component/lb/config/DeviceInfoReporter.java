/*
 * Schedules a device-information request that fetches data from a list of hosts and hands the
 * parsed result to the listener registered in ConfigRegistry. In the main process, report goes
 * through checkAndReport's time gates; startRequest then moves to a shared two-thread pool, checks
 * connectivity and the requesting flag, and scheduleRequest walks the hosts in order through
 * requestHost until one answers with a success status. Results come back as handler messages 101
 * (success) or 102 (failure), and handleMessage clears the busy flags. Outside the main process
 * only tryReport runs, which asks the listener to refresh at most once per hour.
 */
package com.bytedance.sdk.component.lb.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.LoaderManager;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.network.util.Initializer;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.thread.NamedThreadFactory;
import com.bytedance.sdk.component.thread.pool.NamedThreadPoolExecutor;
import com.bytedance.sdk.component.utils.NetUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DeviceInfoReporter implements WeakHandler.MessageCallback {
    /**
     * Obtained with this object as callback, so every sendEmptyMessage(101 or 102) ends up in
     * handleMessage.
     */
    final WeakHandler handler;
    private final Context context;
    /**
     * Computed once in the constructor; it decides between the full request path and the
     * listener-refresh path for the life of the instance.
     */
    private final boolean isMainProcess;
    private LoaderManager httpClient;
    /**
     * While true, handleMessage calls reportIfNeeded after a result; the first checkAndReport
     * clears it and zeroes both timestamps.
     */
    private boolean firstRun = true;
    /**
     * Set in scheduleRequest and cleared in handleMessage; checkAndReport returns at once while it
     * is set.
     */
    private boolean reporting = false;
    /**
     * Epoch milliseconds of the last accepted report, set on message 101, by tryReport, or from
     * SharedPreferences in restoreLastReportTime.
     */
    private long lastReportTime = 0;
    /**
     * Time of the last connected check in startRequest; checkAndReport waits 2 minutes after it
     * before trying again.
     */
    private long lastNetworkTime = 0;
    /**
     * Guards against two host walks at once: startRequest claims it with compareAndSet, and
     * handleMessage or a failing requestFirstHost resets it.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Becomes true once restoreLastReportTime has run; until then checkAndReport skips the
     * 2-minute network gate.
     */
    private volatile boolean initDone = false;
    private volatile boolean isTestMode = false;
    /**
     * Static, so one setEnabled call switches reportForId on or off for every instance.
     */
    private static boolean enabled = false;
    private int instanceId;
    /**
     * Shared by all instances and created lazily by getExecutor.
     */
    private static ThreadPoolExecutor executor = null;

    public DeviceInfoReporter(Context context, int instanceId) {
        handler = com.bytedance.sdk.component.thread.handler.HandlerThreadManager.getInstance().obtainHandler(this, decrypt_string.decrypt(new int[]{41282, 54, 54, 111, 44, 39, 54}));
        this.context = context;
        this.isMainProcess = NetUtils.isMainProcess(context);
        this.instanceId = instanceId;
    }

    public void reportIfNeeded() {
        report(false);
    }

    /**
     * Synchronized, so concurrent callers evaluate the time gates one at a time. Other processes
     * schedule tryReport only while lastReportTime is still 0 or less; the first tryReport sets it
     * to the current time, so later calls here do nothing. A rejected execute is swallowed.
     */
    public synchronized void report(boolean realTime) {
        if (isMainProcess) {
            checkAndReport(realTime);
        } else if (lastReportTime <= 0) {
            try {
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        tryReport();
                    }
                });
            } catch (Throwable ex) {
                //ignore
            }
        }
    }

    public static void setEnabled(boolean flag) {
        DeviceInfoReporter.enabled = flag;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Does nothing until setEnabled(true). In the main process it asks for a real-time report,
     * which uses the 6-minute gate instead of 12 hours.
     */
    public static void reportForId(Context context, int threadId) {
        if (!enabled) {
            return;
        }
        DeviceInfoReporter reporter = ConfigRegistry.getInstance().getReporter(threadId, context);
        if (null != reporter) {
            if (NetUtils.isMainProcess(context)) {
                reporter.report(true);
            } else {
                reporter.reportIfNeeded();
            }
        }
    }

    /**
     * 尝试上报,上报条件:当前时间与上次上报时间相差1小时以上
     */
    synchronized void tryReport() {
        // One hour is 3,600,000 ms. With lastReportTime 0 the first call passes; a second call
        // within the hour is skipped. The timestamp is set before the listener runs, so a listener
        // exception still counts as a try.
        final long pushRegTTL = 3600 * 1000;
        if (System.currentTimeMillis() - lastReportTime > pushRegTTL) {
            lastReportTime = System.currentTimeMillis();
            try {
                if (ConfigRegistry.getInstance().getConfig(instanceId).getListener() != null) {
                    ConfigRegistry.getInstance().getConfig(instanceId).getListener().onTryRefresh();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 主进程中，定期上报数据
     *
     * @param realtime 是否实时上报
     */
    private void checkAndReport(boolean realtime) {
        if (reporting) {
            return;
        }
        // Zeroing both timestamps makes the very first check pass the interval gates.
        if (firstRun) {
            firstRun = false;
            lastReportTime = 0;
            lastNetworkTime = 0;
        }

        // 12 hours is 43,200,000 ms; the real-time case below uses 6 minutes, 360,000 ms.
        long minSecond = 1000 * 60 * 60 * 12;

        // 判断是否实时上报
        if (realtime) {
            minSecond = 1000 * 60 * 6;
        }

        long currentTime = System.currentTimeMillis();

        // Example: real-time, last report 10 minutes ago (600,000 > 360,000), last network check 3
        // minutes ago (180,000 > 120,000): a request starts. Before restoreLastReportTime has run,
        // the network gate is ignored.
        if (currentTime - lastReportTime > minSecond &&
                (currentTime - lastNetworkTime > 1000 * 60 * 2 || !initDone)
        ) {
            startRequest();
        }
    }

    public boolean startRequest() {
        // The logged message carries the current value of the requesting flag.
        String msg = decrypt_string.decrypt(new int[]{20008, 76, 71, 122, 77, 78, 90, 77, 91, 64, 18, 8, 93, 88, 76, 73, 92, 65, 70, 79, 8, 91, 92, 73, 92, 77, 8}) + requesting.get();
        Initializer.log(decrypt_string.decrypt(new int[]{863, 11, 17, 28, 18, 62, 49, 62, 56, 58, 45}), msg);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean isConnected = NetworkUtils.isNetworkConnected(context);
                if (isConnected) {
                    // Recorded before the busy check, so a skipped attempt still restarts the
                    // 2-minute network gate. When there is no connection nothing happens and no
                    // message is sent.
                    lastNetworkTime = System.currentTimeMillis();
                    if (!requesting.compareAndSet(false, true)) {

                        Initializer.log(decrypt_string.decrypt(new int[]{58500, 208, 202, 199, 201, 229, 234, 229, 227, 225, 246}), decrypt_string.decrypt(new int[]{11745, 133, 142, 179, 132, 135, 147, 132, 146, 137, 205, 193, 128, 141, 147, 132, 128, 133, 152, 193, 147, 148, 143, 143, 136, 143, 134}));
                        return;
                    }
                    // isConnected is always true here, so scheduleRequest takes its host-walk
                    // branch.
                    scheduleRequest(isConnected);
                }
            }
        });
        // Returns true whether or not the task goes on to start a request.
        return true;
    }

    // 101: request succeeded, 102: request failed or not sent
    @Override
    public void handleMessage(Message message) {
        // Only 101 updates lastReportTime, so after a 102 the next checkAndReport may retry as
        // soon as the other gates allow it.
        switch (message.what) {
            case 101:
                reporting = false;
                lastReportTime = System.currentTimeMillis();
                Initializer.log(decrypt_string.decrypt(new int[]{20237, 89, 67, 78, 64, 108, 99, 108, 106, 104, 127}), decrypt_string.decrypt(new int[]{37077, 177, 186, 135, 176, 179, 167, 176, 166, 189, 249, 245, 166, 160, 182, 182}));
                if (firstRun) {
                    reportIfNeeded();
                }
                // Releasing the flag lets the next startRequest claim it.
                requesting.set(false);
                break;
            case 102:
                reporting = false;
                if (firstRun) {
                    reportIfNeeded();
                }
                Initializer.log(decrypt_string.decrypt(new int[]{20237, 89, 67, 78, 64, 108, 99, 108, 106, 104, 127}), decrypt_string.decrypt(new int[]{55268, 128, 139, 182, 129, 130, 150, 129, 151, 140, 200, 196, 129, 150, 150, 139, 150}));
                requesting.set(false);
                break;

        }
    }

    public void restoreLastReportTime() {
        synchronized (this) {
            // Runs at most once per instance; later calls, such as the one in each
            // scheduleRequest, return here.
            if (initDone) {
                return;
            }
            initDone = true;
            SharedPreferences sharedPreferences = context.getSharedPreferences(decrypt_string.decrypt(new int[]{58321, 162, 162, 142, 176, 161, 161, 142, 178, 190, 191, 183, 184, 182}), Context.MODE_PRIVATE);
            long value = sharedPreferences.getLong(decrypt_string.decrypt(new int[]{58311, 171, 166, 180, 179, 152, 181, 162, 161, 181, 162, 180, 175, 152, 179, 174, 170, 162}), 0);
            long currentTime = System.currentTimeMillis();
            // A stored time later than now would make the elapsed time negative and block reports;
            // clamping makes the interval count from now instead.
            if (value > currentTime) {
                value = currentTime;
            }
            lastReportTime = value;
            try {
                if (ConfigRegistry.getInstance().getConfig(instanceId).getListener() != null) {
                    ConfigRegistry.getInstance().getConfig(instanceId).getListener().onRestore();
                }
            } catch (Exception e) {

            }
        }
    }

    public void reportInBackground() {
        // On the UI thread it returns without work, so the SharedPreferences read and listener
        // callbacks run only on background threads.
        if(Looper.myLooper() == Looper.getMainLooper()){
            return;
        }

        try {
            if (this.isMainProcess) {
                restoreLastReportTime();
            } else {
                tryReport();
            }
        } catch (Throwable e){
            //ignore
        }
    }

    void scheduleRequest(boolean realtime) {
        Initializer.log(decrypt_string.decrypt(new int[]{43136, 212, 206, 195, 205, 225, 238, 225, 231, 229, 242}), decrypt_string.decrypt(new int[]{28573, 249, 242, 207, 248, 251, 239, 248, 238, 245, 177, 189, 252, 254, 233, 232, 252, 241, 189, 239, 248, 236, 232, 248, 238, 233}));
        // 重新获取时间
        restoreLastReportTime();
        reporting = true;

        if (realtime) {
            try {
                requestFirstHost();
            } catch (Exception e){
                requesting.set(false);
            }
        } else {
            // This branch posts a failure at once and sends nothing over the network.
            handler.sendEmptyMessage(102);
        }
    }

    public String[] getHosts() {
        String[] hosts = null;
        if (ConfigRegistry.getInstance().getConfig(instanceId).getListener() != null) {
            hosts = ConfigRegistry.getInstance().getConfig(instanceId).getListener().getHosts();
        }
        // Never returns null: a missing listener or a null or empty list both give an empty array.
        return hosts == null || hosts.length <= 0 ? new String[0] : hosts;
    }

    private boolean handleResponse(Object obj) throws Exception {
        JSONObject jsonObj = null;

        boolean success = false;
        // A String must parse as JSON and carry the expected status value. A JSONObject is
        // accepted as it is, because requestHost has already checked its status.
        if (obj instanceof String) {
            String respData = (String) (obj);
            if (!TextUtils.isEmpty(respData)) {
                jsonObj = new JSONObject(respData);
                success = decrypt_string.decrypt(new int[]{6335, 204, 202, 220, 220, 218, 204, 204}).equals(jsonObj.getString(decrypt_string.decrypt(new int[]{53821, 80, 88, 78, 78, 92, 90, 88})));
            }
        } else {
            if (obj instanceof JSONObject) {
                jsonObj = (JSONObject) obj;
                success = true;
            }
        }

        if (success) {
            if (jsonObj == null) {
                return false;
            }
            // parse data
            JSONObject pushJson = jsonObj.getJSONObject(decrypt_string.decrypt(new int[]{51074, 230, 227, 246, 227}));

            // The success time is written under the instance lock; apply writes it asynchronously.
            synchronized (this) {
                SharedPreferences.Editor editor = context.getSharedPreferences(decrypt_string.decrypt(new int[]{31684, 183, 183, 155, 165, 180, 180, 155, 167, 171, 170, 162, 173, 163}), Context.MODE_PRIVATE).edit();
                long currentTime = System.currentTimeMillis();
                editor.putLong(decrypt_string.decrypt(new int[]{52397, 193, 204, 222, 217, 242, 223, 200, 203, 223, 200, 222, 197, 242, 217, 196, 192, 200}), currentTime);
                editor.apply();
            }
            if (ConfigRegistry.getInstance().getConfig(instanceId).getListener() != null) {
                ConfigRegistry.getInstance().getConfig(instanceId).getListener().onDataReceived(pushJson);
            }

            return true;
        }

        return false;
    }

    private boolean requestFirstHost() {

        final String[] hosts = getHosts();
        // With no hosts the walk ends at once with failure 102.
        if (hosts == null || hosts.length == 0) {
            sendMessage(102);
            return false;
        }
        requestHost(0);

        // The result arrives later through handler messages, so the return value carries no
        // outcome.
        return false;
    }

    private void requestHost(final int index) {
        final String[] hosts = getHosts();
        // Past the last host the walk ends with 102. Example: hosts [a, b]; a fails, so
        // requestHost(1) tries b; b fails, so requestHost(2) posts 102.
        if (hosts == null || hosts.length <= index) {
            sendMessage(102);
            return;
        }

        String host = hosts[index];
        // An empty entry ends the whole walk rather than skipping to the next host.
        if (TextUtils.isEmpty(host)) {
            sendMessage(102);
            return;
        }
        final int nextIndex = index + 1;

        try {
            String url = buildUrl(host);
            if (TextUtils.isEmpty(url)) {
                sendMessage(102);
                return;
            }
            UrlLoader loader = getHttpClient().newUrlLoader();
            loader.setUrl(url);
            addDeviceParams(loader);

            // The callback runs asynchronously; each failure path below advances to nextIndex, so
            // the walk ends with exactly one 101 or with 102 after the last host.
            loader.enqueue(new LoadCallback() {
                @Override
                public void onResponse(BaseRequest request, AdResponseData response) {
                    if (response == null || !response.isSuccess()) {
                        // request failed
                        requestHost(nextIndex);
                        return;
                    }
                    JSONObject j = null;
                    try {
                        // A body that is not JSON leaves j null and is treated as a failed host.
                        j = new JSONObject(response.getBody());
                    } catch (Exception e) {
                    }
                    if (j == null) {
                        // request failed
                        requestHost(nextIndex);
                        return;
                    }
                    String status = null;
                    String statusKey = decrypt_string.decrypt(new int[]{1931, 230, 238, 248, 248, 234, 236, 238});
                    try {
                        status = j.getString(statusKey);
                    } catch (Exception e) {
                    }
                    boolean success = decrypt_string.decrypt(new int[]{6826, 217, 223, 201, 201, 207, 217, 217}).equals(status);
                    if (!success) {
                        // request failed
                        requestHost(nextIndex);
                        return;
                    }
                    try {
                        // handleResponse false, or an exception thrown from it, both move on to
                        // the next host.
                        if (handleResponse(j)) {
                            sendMessage(101);
                        } else {
                            requestHost(nextIndex);
                        }
                    } catch (Exception e) {
                        requestHost(nextIndex);
                    }
                }

                @Override
                public void onFailure(BaseRequest request, IOException e) {
                    // request failed
                    requestHost(nextIndex);
                }
            });
        } catch (Throwable t) {
            // A synchronous throwable while building or enqueueing the request is logged along
            // with its text.
            String msg = decrypt_string.decrypt(new int[]{31843, 23, 17, 26, 67, 2, 19, 19, 67, 0, 12, 13, 5, 10, 4, 67, 6, 27, 0, 6, 19, 23, 10, 12, 13, 89, 67}) + t;
            Initializer.log(decrypt_string.decrypt(new int[]{56165, 36, 21, 21, 38, 10, 11, 3, 12, 2}), msg);

        }
    }

    private LoaderManager getHttpClient() {
        // Created on first use with 10-second connect, read and write timeouts, then reused for
        // every request.
        if (httpClient == null) {
            httpClient = new LoaderManager.Builder()
                    .setConnectTimeout(10L, TimeUnit.SECONDS)
                    .setReadTimeout(10L, TimeUnit.SECONDS)
                    .setWriteTimeout(10L, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    private void sendMessage(int msgCode) {
        if (handler != null) {
            handler.sendEmptyMessage(msgCode);
        }
    }

    private String buildUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // Returns null for an empty host, which requestHost treats as a failure; otherwise the
        // host is placed between a fixed prefix and a fixed path.
        return decrypt_string.decrypt(new int[]{17476, 44, 48, 48, 52, 55, 126, 107, 107}) +
                host +
                decrypt_string.decrypt(new int[]{2675, 92, 20, 22, 7, 44, 23, 28, 30, 18, 26, 29, 0, 92, 5, 71, 92});
    }

    private void addDeviceParams(UrlLoader loader) {
        if (loader == null) {
            return;
        }

        Address address = null;
        if (ConfigRegistry.getInstance().getConfig(instanceId).getListener() != null) {
            address = ConfigRegistry.getInstance().getConfig(instanceId).getListener().getLocation(context);
        }

        String suffix = decrypt_string.decrypt(new int[]{1384});

        // Location parameters are added only when the listener supplies an address with both
        // latitude and longitude.
        if (null != address && address.hasLatitude() && address.hasLongitude()) {
            String latitude = address.getLatitude() + "";
            latitude = latitude + suffix;
            loader.addParam(decrypt_string.decrypt(new int[]{51849, 229, 232, 253, 224, 253, 252, 237, 236}), latitude);
            String longitude = address.getLongitude() + "";
            longitude = longitude + suffix;
            loader.addParam(decrypt_string.decrypt(new int[]{48136, 100, 103, 102, 111, 97, 124, 125, 108, 109}), longitude);

            String city = address.getLocality();
            if (!TextUtils.isEmpty(city)) {
                // The city name is URI-encoded before it is added.
                String encodeCity = Uri.encode(city);
                loader.addParam(decrypt_string.decrypt(new int[]{59380, 151, 157, 128, 141}), encodeCity);
            }
        }

        if (isTestMode) {
            loader.addParam(decrypt_string.decrypt(new int[]{39118, 168, 161, 188, 173, 171}), decrypt_string.decrypt(new int[]{5988, 85}));
        }

        try {
            // SUPPORTED_ABIS exists from API 21; older devices use CPU_ABI. Index 0 is the
            // device's preferred ABI. Any throwable is printed and the parameter is left out.
            String arch = Build.VERSION.SDK_INT < 21 ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0];
            loader.addParam(decrypt_string.decrypt(new int[]{8181, 148, 151, 156}), arch);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (ConfigRegistry.getInstance().getConfig(instanceId).getListener() != null) {
            // Adding suffix turns the version value into a String.
            String sdkVersionCode = ConfigRegistry.getInstance().getConfig(instanceId).getListener().getSdkVersionCode() + suffix;
            loader.addParam(decrypt_string.decrypt(new int[]{42561, 32, 40, 37}), sdkVersionCode);
            String deviceBrand = ConfigRegistry.getInstance().getConfig(instanceId).getListener().getDeviceBrand();
            loader.addParam(decrypt_string.decrypt(new int[]{17959, 67, 66, 81, 78, 68, 66, 120, 87, 75, 70, 83, 65, 72, 85, 74}), deviceBrand);
            String deviceLanguage = ConfigRegistry.getInstance().getConfig(instanceId).getListener().getDeviceLanguage();
            loader.addParam(decrypt_string.decrypt(new int[]{11483, 184, 179, 186, 181, 181, 190, 183}), deviceLanguage);
            String romVersion = ConfigRegistry.getInstance().getConfig(instanceId).getListener().getRomVersion() + suffix;
            loader.addParam(decrypt_string.decrypt(new int[]{35485, 235, 248, 239, 238, 244, 242, 243, 194, 254, 242, 249, 248}), romVersion);
            String packageName = ConfigRegistry.getInstance().getConfig(instanceId).getListener().getPackageName();
            loader.addParam(decrypt_string.decrypt(new int[]{1060, 71, 81, 87, 80, 75, 73, 123, 77, 74, 66, 75, 123, 21}), packageName);
        }
    }

    public static ThreadPoolExecutor getExecutor() {
        // Double-checked locking makes concurrent first callers build only one pool.
        if (executor == null) {
            synchronized (DeviceInfoReporter.class) {
                if (executor == null) {
                    final TimeUnit unit = TimeUnit.SECONDS;
                    final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>();
                    final NamedThreadFactory threadFactory = new NamedThreadFactory(decrypt_string.decrypt(new int[]{7108, 176, 170, 167, 235, 133, 180, 180, 135, 171, 170, 162, 173, 163}));
                    // 2 core and 2 max threads with an unbounded queue, so at most two tasks run
                    // and the rest wait; idle threads, core ones included, exit after 20 seconds.
                    executor = new NamedThreadPoolExecutor(2, 2, 20, unit, poolWorkQueue, threadFactory);
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    /**
     * Replaces the pool used by every instance from the next getExecutor call on.
     */
    public static void setExecutor(ThreadPoolExecutor e) {
        executor = e;
    }
}
