/*
 * Watches the outcomes of HTTP and HTTPS requests and, after enough failures or disallowed status
 * codes, schedules a fresh configuration download; it also rewrites request hosts through a
 * configured host map. The response and failure callbacks (onRequest, onRequestFailed) add to
 * counters under the instance lock. When every threshold from the current ReportConfig is reached,
 * they post a message to a main-thread handler, which runs fetchConfig. A response header can
 * carry a status and timestamp pair, which is stored in per-type SharedPreferences and can force a
 * randomly delayed fetch. Per-host failure counts feed back into rewriteUrl, which stops
 * substituting a replacement host after three recorded failures. Call init before the callbacks:
 * they need the context and the ConfigManager that it sets.
 */
package com.bytedance.sdk.component.lb.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.http.ClientRequest;
import com.bytedance.sdk.component.network.util.Initializer;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.common.decrypt_string;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * One instance per integer type, which selects both the ConfigManager and the preferences file it
 * works with.
 */
public class NetworkThrottle {
    /**
     * Selects the preferences file name, the ConfigManager and the registry entry used for
     * fetching.
     */
    private int type;
    /**
     * Bound to the main looper, so every scheduled fetch runs on the main thread rather than on
     * the thread that reported the request.
     */
    Handler handler;
    private Context appContext;
    /**
     * Elapsed-realtime millis of the last fetch that was not skipped; it is read and written only
     * in fetchConfig. Starting at 0 lets the first non-forced fetch through once the device has
     * been up longer than the fetch interval.
     */
    private long lastFetchTime = 0;
    /**
     * Stays null until init runs, and getConfig returns null until then, so every counting path
     * exits early.
     */
    private ConfigManager configLoader;

    /**
     * Guards init so that the context, the loader and the fetcher are set only once.
     */
    private boolean initialized = false;

    /**
     * Status code from the response header, persisted together with configTimestamp. A value of
     * 10000 from the server triggers a forced fetch.
     */
    private int status = 0;
    /**
     * A new header value replaces the stored pair only when its timestamp is strictly greater than
     * this one.
     */
    private long configTimestamp = 19700101000L;
    /**
     * Number of request failures since the last reset, compared with config.connectTimeout.
     */
    private int errorCount = 0;
    /**
     * Used as a set of distinct paths that failed; the stored value is always 0, so only size()
     * matters.
     */
    private HashMap<String, Integer> pathCounts = new HashMap<>();
    /**
     * Set of distinct resolved addresses behind failed requests; only its size is compared, with
     * config.maxRetries.
     */
    private HashMap<String, Integer> ipCounts = new HashMap<>();
    /**
     * Registry object obtained in init and returned by getFetcher.
     */
    private DeviceInfoReporter fetcher;
    /**
     * Count of responses whose status code is disallowed, compared with config.readTimeout.
     */
    private int blockedCount = 0;
    /**
     * Set of distinct paths that returned disallowed codes; only size() is compared, with
     * config.threadCount.
     */
    private HashMap<String, Integer> pathBlocks = new HashMap<>();
    /**
     * Despite its name, it is keyed by resolved address, and its size is compared with
     * config.concurrency.
     */
    private HashMap<String, Integer> urlBlocks = new HashMap<>();
    /**
     * Copied from init's flag; when false, both request callbacks and applyServerConfig return
     * before counting or storing anything.
     */
    private boolean reportEnabled = true;
    /**
     * Failure counts keyed by replacement hosts, meaning values of the host map. isHostBlocked
     * reads them, and a count of 3 or more turns rewriting off for the matching original host.
     */
    private Map<String, Integer> hostFailures = new HashMap<>();

    /**
     * Plain flag kept for callers; it is stored and returned but has no effect on counting or
     * rewriting.
     */
    private boolean enabled;
    private NetworkInitCallback listener;

    /**
     * Private, so it can only be reached through the public constructor, which also sets the type.
     */
    private NetworkThrottle() {
        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                // Message code shared with scheduleFetch; other message codes are ignored.
                if (msg.what == 10000) {
                    // arg1 carries the force flag set by scheduleFetch: 1 means force, 0 means
                    // respect the interval.
                    boolean force = msg.arg1 != 0;
                    NetworkThrottle.this.fetchConfig(force);
                }

            }
        };
    }

    /**
     * Chains to the private constructor, so the handler exists before the type is assigned.
     */
    public NetworkThrottle(int type) {
        this();
        this.type = type;
    }

    /**
     * Appends the type number to a fixed prefix, giving each type its own preferences file for the
     * status and timestamp pair.
     */
    public String getPrefsName() {
        return decrypt_string.decrypt(
                new int[]{58557, 201, 201, 211, 216, 201, 226, 201, 211, 222, 226, 222, 210, 211, 219, 212, 218}) + type;
    }

    public DeviceInfoReporter getFetcher() {
        return fetcher;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(NetworkInitCallback initCallback) {
        this.listener = initCallback;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public NetworkInitCallback getListener() {
        return this.listener;
    }

    /**
     * Forgets every replacement-host failure count, so isHostBlocked returns false until three new
     * failures are recorded.
     */
    public void clearHostFailures() {
        hostFailures.clear();
    }


    /**
     * Only the first call has any effect, and later calls are ignored even if they pass a
     * different context or flag. The flag both enables counting and decides whether the persisted
     * status is loaded.
     */
    public void init(Context context, boolean enabled) {

        synchronized (this) {
            if (!this.initialized) {
                this.appContext = context;
                this.reportEnabled = enabled;
                // Created before loadPrefs and the log call, so getConfig works as soon as the
                // initialized flag is set.
                this.configLoader = new ConfigManager(context, enabled, type);

                // When disabled, status and configTimestamp keep their field defaults rather than
                // the persisted pair.
                if (enabled) {
                    this.loadPrefs();
                }

                Initializer.log(
                        decrypt_string.decrypt(new int[]{5798, 242, 232, 229, 235, 199, 200, 199, 193, 195, 212}),
                        decrypt_string.decrypt(new int[]{10077, 52, 51, 52, 41, 9, 51, 62, 113, 125, 52, 46, 16, 60, 52, 51, 13, 47, 50, 62, 103, 125}) + enabled + decrypt_string.decrypt(new int[]{13458, 178, 226, 224, 253, 240, 247, 209, 255, 246, 168, 178}) + this.status + decrypt_string.decrypt(new int[]{2132, 116, 36, 38, 59, 54, 49, 2, 49, 38, 39, 61, 59, 58, 110, 116}) + this.configTimestamp);

                // Looked up from the registry by type; fetchConfig looks the same entry up again
                // instead of reading this field.
                this.fetcher = ConfigRegistry.getInstance().get(this.type, appContext);
                this.initialized = true;
            }


        }

    }

    /**
     * 加载降级配置
     */
    private void loadPrefs() {
        // Mode 0 is the private mode; the file name depends on type, so each instance reads its
        // own pair.
        SharedPreferences sp = this.appContext.getSharedPreferences(this.getPrefsName(), 0);
        this.status = sp.getInt(
                decrypt_string.decrypt(new int[]{22173, 233, 243, 254, 194, 237, 239, 242, 255, 248, 194, 254, 240, 249}), 0);
        // Falls back to the same default as the field initializer when nothing has been stored
        // yet.
        this.configTimestamp = sp.getLong(decrypt_string.decrypt(new int[]{19543, 35, 57, 52, 8, 39, 37, 56, 53, 50, 8, 33, 50, 37, 36, 62, 56, 57}), 19700101000L);
    }

    /**
     * Returns null before init, and every caller treats that as a reason to skip its work.
     */
    public ReportConfig getConfig() {
        return this.configLoader != null ? this.configLoader.getConfig() : null;
    }

    /**
     * Map from original host to replacement host, taken from the config's string values; it is
     * null when there is no config.
     */
    public Map<String, String> getHostMap() {
        ReportConfig config = this.getConfig();
        return config != null ? config.stringValues : null;
    }


    /**
     * 获取配置管理器
     *
     * @return 配置管理器
     */
    public ConfigManager getConfigLoader() {
        return this.configLoader;
    }

    /**
     * 重写url，使用自定义域名访问
     *
     * @param url 原始url
     * @return 重写后的url
     */
    public String rewriteUrl(String url) {
        // Null and empty URLs come back unchanged, as does any URL the steps below do not rewrite.
        if (TextUtils.isEmpty(url)) {
            return url;
        } else {

            // 包含以下片段的url不做处理
            if (url.contains(decrypt_string.decrypt(new int[]{38095, 224, 161, 170, 187, 184, 160, 189, 164, 224, 168, 170, 187, 144, 161, 170, 187, 184, 160, 189, 164})) ||
                    url.contains(decrypt_string.decrypt(new int[]{62923, 228, 172, 174, 191, 148, 175, 164, 166, 170, 162, 165, 184, 228, 189, 255})) ||
                    url.contains(decrypt_string.decrypt(new int[]{57130, 5, 67, 79, 89, 5, 89, 90, 79, 79, 78}))) {
                // URLs containing any of the three fragments are exempt, whatever their host.
                return url;
            }

            // 获取协议和域名
            URL uurl = null;
            String protocol = null;
            String host = null;
            try {
                // A malformed URL leaves protocol and host null, which sends it to the final
                // branch unchanged.
                uurl = new URL(url);
                protocol = uurl.getProtocol();
                host = uurl.getHost();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // 仅处理http和https协议
            if (!TextUtils.isEmpty(protocol) && (decrypt_string.decrypt(new int[]{3136, 40, 52, 52, 48}).equals(protocol) || decrypt_string.decrypt(new int[]{19279, 39, 59, 59, 63, 60}).equals(protocol)) && !TextUtils.isEmpty(host)) {

                // 检查域名是否在阻断列表中
                if (isHostBlocked(host)) {
                    // The original host has a replacement that has failed three or more times, so
                    // the URL is returned without substitution.
                    Initializer.log(decrypt_string.decrypt(new int[]{48762, 46, 52, 57, 55, 27, 20, 27, 29, 31, 8}),
                            decrypt_string.decrypt(new int[]{15904, 72, 65, 78, 68, 76, 69, 104, 79, 83, 84, 109, 65, 80, 80, 73, 78, 71, 12, 0, 116, 110, 99, 0, 72, 79, 83, 84, 0, 70, 65, 73, 76, 68, 0, 78, 85, 77, 0, 79, 86, 69, 82, 0, 76, 73, 77, 73, 84, 26, 0}) + host);
                    return url;
                } else {

                    // 检查是否有自定义域名映射
                    Map<String, String> hostMap = this.getHostMap();
                    // Hosts absent from the map keep their URL. A host mapped to an empty value is
                    // also left alone, just below.
                    if (hostMap != null && hostMap.containsKey(host)) {

                        String customHost = hostMap.get(host);


                        if (TextUtils.isEmpty(customHost)) {
                            return url;
                        }


                        // 替换域名
                        Initializer.log(decrypt_string.decrypt(new int[]{48762, 46, 52, 57, 55, 27, 20, 27, 29, 31, 8}),
                                decrypt_string.decrypt(new int[]{15575, 191, 182, 185, 179, 187, 178, 159, 184, 164, 163, 154, 182, 167, 167, 190, 185, 176, 251, 247, 186, 182, 163, 180, 191, 251, 247, 184, 165, 190, 176, 190, 185, 237, 247}) + url);
                        // Builds the prefix from protocol, a fixed separator and host. Only a URL
                        // that starts with exactly that prefix gets its host swapped, so with a
                        // mapping from host A to host B the path and query after A stay as they
                        // were.
                        String hostPrefix = protocol + decrypt_string.decrypt(new int[]{45171, 73, 92, 92}) + host;
                        String customHostPrefix = protocol + decrypt_string.decrypt(new int[]{45171, 73, 92, 92}) + customHost;
                        if (url.startsWith(hostPrefix)) {
                            // replaceFirst treats the prefix as a regular expression, and only the
                            // first match is replaced.
                            url = url.replaceFirst(hostPrefix, customHostPrefix);
                        }

                        Initializer.log(decrypt_string.decrypt(new int[]{48762, 46, 52, 57, 55, 27, 20, 27, 29, 31, 8}),
                                decrypt_string.decrypt(new int[]{56178, 26, 19, 28, 22, 30, 23, 58, 29, 1, 6, 63, 19, 2, 2, 27, 28, 21, 94, 82, 6, 19, 0, 21, 23, 6, 72, 82}) + url);
                        return url;
                    } else {
                        Initializer.log(decrypt_string.decrypt(new int[]{48762, 46, 52, 57, 55, 27, 20, 27, 29, 31, 8}),
                                decrypt_string.decrypt(new int[]{50641, 185, 176, 191, 181, 189, 180, 153, 190, 162, 165, 156, 176, 161, 161, 184, 191, 182, 253, 241, 191, 190, 188, 176, 165, 178, 185, 235, 241}) + host);
                        return url;
                    }
                }

            } else {
                return url;
            }
        }
    }

    /**
     * 处理请求响应，记录错误和状态码
     *
     * @param request  请求
     * @param response 响应
     */
    public void onRequest(ClientRequest request, ProxyResponse response) {
        // Holds the instance lock, as onRequestFailed does, so the counters and sets change
        // atomically with their threshold checks.
        synchronized (this) {

            // Missing arguments, disabled reporting, no connectivity or an unparseable URL all
            // leave every counter untouched.
            if (request == null || response == null) {
                return;
            }

            if (!this.reportEnabled) {
                return;
            }

            //添加网络检测
            if (!NetworkUtils.isNetworkConnected(appContext)) {
                return;
            }

            String protocol = null;
            String host = null;
            String path = null;
            URL url = null;
            try {
                // Errors from URL conversion are swallowed; the null check below then ends
                // processing.
                url = request.url().toUrl();
            } catch (Exception e) {

            }
            if (url == null) {
                return;
            }

            protocol = url.getProtocol();
            host = url.getHost();
            path = url.getPath();


            //当前请求ip
            String ip = this.resolveIp(request);
            // The address is resolved before the protocol check, so a DNS lookup runs on the
            // calling thread even for requests that are later ignored.
            int code = response.code();

            // Only http and https requests are counted.
            if (!decrypt_string.decrypt(new int[]{45468, 244, 232, 232, 236}).equals(protocol) && !decrypt_string.decrypt(new int[]{24015, 167, 187, 187, 191, 188}).equals(protocol)) {
                return;
            }

            // Requests whose address is empty skip all further handling, including applying the
            // server's header.
            if (!TextUtils.isEmpty(ip)) {
                Initializer.log(
                        decrypt_string.decrypt(new int[]{60948, 64, 90, 87, 89, 117, 122, 117, 115, 113, 102}),
                        decrypt_string.decrypt(new int[]{13438, 17, 16, 44, 27, 13, 14, 17, 16, 13, 27, 82, 94, 11, 12, 18, 68, 94}) + protocol + decrypt_string.decrypt(new int[]{21342, 100, 113, 113}) + host + decrypt_string.decrypt(new int[]{63870, 93}) + ip + decrypt_string.decrypt(new int[]{57585, 210}) + code);

                // 获取配置
                ReportConfig config = this.getConfig();

                // The response header is read only when the config allows it through cacheEnabled.
                // Its status and timestamp pair is applied before the success and error counting
                // below.
                if (config != null && config.cacheEnabled) {
                    this.applyServerConfig(response, host);
                }

                if (config == null) {
                    return;
                }
                Initializer.log(
                        decrypt_string.decrypt(new int[]{26845, 137, 147, 158, 144, 188, 179, 188, 186, 184, 175}),
                        decrypt_string.decrypt(new int[]{15716, 11, 10, 54, 1, 23, 20, 11, 10, 23, 1, 72, 68, 17, 22, 8, 68, 9, 5, 16, 7, 12, 1, 0, 94, 68}) + protocol + decrypt_string.decrypt(new int[]{5873, 203, 222, 222}) + host + decrypt_string.decrypt(new int[]{33930, 169}) + ip + decrypt_string.decrypt(new int[]{45149, 126}) + code + decrypt_string.decrypt(new int[]{25575, 199}) + this.errorCount + decrypt_string.decrypt(new int[]{22153, 170}) + this.pathCounts.size() + decrypt_string.decrypt(new int[]{28163, 32}) + this.ipCounts.size() + decrypt_string.decrypt(new int[]{16597, 245}) + this.blockedCount + decrypt_string.decrypt(new int[]{10080, 67}) + this.pathBlocks.size() + decrypt_string.decrypt(new int[]{64235, 200}) + this.urlBlocks.size());
                // A code of 0 or below is neither success nor error, and nothing is counted.
                if (code > 0) {
                    // A 2xx or 3xx code clears both failure windows (but only if something was
                    // counted) and zeroes this host's replacement failure count.
                    if (this.isSuccessCode(code)) {
                        if (this.errorCount > 0 || this.blockedCount > 0) {
                            this.reset();
                        }
                        this.resetHost(host);
                        return;
                    }

                    // A code that is not allowed is counted as blocked. Allowed error codes, for
                    // example one listed in config.host, are ignored entirely.
                    if (!this.isCodeAllowed(code)) {
                        ++this.blockedCount;
                        // Map puts act as set adds, so repeated paths or addresses do not grow the
                        // sizes.
                        this.pathBlocks.put(path, 0);
                        this.urlBlocks.put(ip, 0);
                        // All three limits must be met together. For example, with readTimeout 3,
                        // threadCount 2 and concurrency 1, three blocked responses across two
                        // paths from one address trigger a fetch.
                        if (this.blockedCount >= config.readTimeout && this.pathBlocks.size() >= config.threadCount && this.urlBlocks.size() >= config.concurrency) {
                            Initializer.log(
                                    decrypt_string.decrypt(new int[]{59869, 137, 147, 158, 144, 188, 179, 188, 186, 184, 175}),
                                    decrypt_string.decrypt(new int[]{39019, 4, 5, 57, 14, 24, 27, 4, 5, 24, 14, 71, 75, 30, 25, 7, 75, 15, 4, 62, 27, 15, 10, 31, 14, 81, 75}) + protocol + decrypt_string.decrypt(new int[]{49608, 242, 231, 231}) + host + decrypt_string.decrypt(new int[]{10380, 175}) + ip + decrypt_string.decrypt(new int[]{35972, 167}) + code);
                            // A non-forced fetch, so fetchConfig still enforces the interval; the
                            // reset afterwards starts a new counting window either way.
                            this.scheduleFetch(false, 0L);
                            this.reset();
                        }
                        // Runs on every blocked response, whether or not the threshold was
                        // reached.
                        this.recordHostHit(host);
                    }
                }
            }
        }
    }

    private String resolveIp(ClientRequest request) {
        // Fallback value returned when the request has no URL or the lookup fails.
        String ip = decrypt_string.decrypt(new int[]{26495});
        if (request == null || request.url() == null || request.url().toUrl() == null) {
            return ip;
        }
        try {
            // A blocking name lookup; exceptions are swallowed, leaving the fallback value.
            InetAddress address = InetAddress.getByName(request.url().toUrl().getHost());
            ip = address.getHostAddress();
        } catch (Exception e) {
        }
        return ip;
    }

    /**
     * Counts a failure only when the host is one of the map's replacement values, because those
     * are the keys isHostBlocked reads.
     */
    private void recordHostHit(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        Map<String, String> hostMap = this.getHostMap();
        // containsValue scans the whole map on each call.
        if (hostMap != null && hostMap.containsValue(host)) {
            if (hostFailures.get(host) == null) {
                hostFailures.put(host, 1);
            } else {
                int count = hostFailures.get(host);
                hostFailures.put(host, count + 1);
            }
        }
    }

    private void resetHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        // Hosts never recorded are not added here, so a success does not create an entry.
        if (!hostFailures.containsKey(host)) {
            return;
        }
        // Resets the count to 0 rather than removing it; the effect on isHostBlocked is the same.
        hostFailures.put(host, 0);
    }

    /**
     * Takes the original host and checks the failure count of its replacement. For example, an
     * original mapped to a replacement with 3 recorded failures returns true, while one with 2
     * returns false.
     */
    private boolean isHostBlocked(String host) {
        Map<String, String> hostMap = this.getHostMap();
        if (hostMap == null) {
            return false;
        }
        //这里做的是替换域名去查到失败域名
        String h = hostMap.get(host);
        // Unmapped hosts and hosts mapped to an empty value are never blocked.
        if (!TextUtils.isEmpty(h)) {
            if (hostFailures.get(h) == null) {
                return false;
            }
            if (hostFailures.get(h) >= 3) {
                Initializer.log(decrypt_string.decrypt(new int[]{36526, 250, 224, 237, 227, 207, 192, 207, 201, 203, 220}), decrypt_string.decrypt(new int[]{34133, 61, 52, 59, 49, 57, 48, 29, 58, 38, 33, 24, 52, 37, 37, 60, 59, 50, 121, 117, 1, 27, 22, 117, 61, 58, 38, 33, 117, 51, 52, 60, 57, 49, 117, 59, 32, 56, 117, 58, 35, 48, 39, 117, 57, 60, 56, 60, 33, 111, 117}) + host);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 处理请求失败，根据异常处理降级
     *
     * @param request 请求
     * @param e       异常
     */
    public void onRequestFailed(ClientRequest request, Exception e) {


        // Runs under the same lock as onRequest and uses the same early exits, but any non-null
        // exception counts as a failure regardless of its type.
        synchronized (this) {
            if (request == null || request.url() == null) {
                return;
            }

            if (e == null) {
                return;
            }
            if (!this.reportEnabled) {
                return;
            }

            //添加网络检测
            if (!NetworkUtils.isNetworkConnected(appContext)) {
                return;
            }


            String protocol = null;
            String host = null;
            String path = null;
            URL url = null;
            try {
                url = request.url().toUrl();
            } catch (Exception ex) {

            }
            if (url == null) {
                return;
            }

            protocol = url.getProtocol();
            host = url.getHost();
            path = url.getPath();


            //当前请求ip
            String ip = this.resolveIp(request);


            if (!decrypt_string.decrypt(new int[]{29647, 167, 187, 187, 191}).equals(protocol) && !decrypt_string.decrypt(new int[]{53098, 2, 30, 30, 26, 25}).equals(protocol)) {
                return;
            }

            // 获取配置
            ReportConfig config = this.getConfig();
            if (config == null) {
                return;
            }

            Initializer.log(
                    decrypt_string.decrypt(new int[]{43362, 54, 44, 33, 47, 3, 12, 3, 5, 7, 16}),
                    decrypt_string.decrypt(new int[]{515, 108, 109, 70, 113, 113, 108, 113, 47, 35, 118, 113, 111, 35, 110, 98, 119, 96, 107, 102, 103, 57, 35}) + protocol + decrypt_string.decrypt(new int[]{10253, 55, 34, 34}) + host + decrypt_string.decrypt(new int[]{38098, 241}) + ip + decrypt_string.decrypt(new int[]{55898, 121, 122}) + this.errorCount + decrypt_string.decrypt(new int[]{12258, 193}) + this.pathCounts.size() + decrypt_string.decrypt(new int[]{32695, 148}) + this.ipCounts.size() + decrypt_string.decrypt(new int[]{17315, 131}) + this.blockedCount + decrypt_string.decrypt(new int[]{35217, 178}) + this.pathBlocks.size() + decrypt_string.decrypt(new int[]{48244, 87}) + this.urlBlocks.size());
            // Failures use a separate counter and sets from blocked responses, with thresholds
            // connectTimeout, retryCount and maxRetries. Success in onRequest clears both groups.
            ++this.errorCount;
            this.pathCounts.put(path, 0);
            this.ipCounts.put(ip, 0);
            // For example, with connectTimeout 5, retryCount 2 and maxRetries 1, five failures on
            // at least two paths from at least one address schedule a non-forced fetch and reset
            // every counter.
            if (this.errorCount >= config.connectTimeout && this.pathCounts.size() >= config.retryCount && this.ipCounts.size() >= config.maxRetries) {
                Initializer.log(
                        decrypt_string.decrypt(new int[]{16328, 156, 134, 139, 133, 169, 166, 169, 175, 173, 186}),
                        decrypt_string.decrypt(new int[]{35635, 92, 93, 118, 65, 65, 92, 65, 31, 19, 70, 65, 95, 19, 87, 92, 102, 67, 82, 71, 86, 9, 19}) + protocol + decrypt_string.decrypt(new int[]{64422, 156, 137, 137}) + host + decrypt_string.decrypt(new int[]{61678, 205}) + ip);
                this.scheduleFetch(false, 0L);
                this.reset();
            }
            // The failing host's replacement count grows even when the fetch threshold is not
            // reached.
            this.recordHostHit(host);
        }
    }


    /**
     * 应用服务器下发的配置
     *
     * @param response 响应
     * @param host     域名
     */
    private void applyServerConfig(ProxyResponse response, String host) {
        // Called only from onRequest while the instance lock is held, so status and
        // configTimestamp are updated atomically.
        if (response == null) {
            return;
        }

        if (!this.reportEnabled) {
            return;
        }

        // A null default means a missing header takes the logging branch, the same as an empty
        // one.
        String configStr = response.header(
                decrypt_string.decrypt(new int[]{31674, 206, 212, 217, 151, 217, 215, 222}), null);
        if (TextUtils.isEmpty(configStr)) {
            Initializer.log(
                    decrypt_string.decrypt(new int[]{17766, 50, 40, 37, 43, 7, 8, 7, 1, 3, 20}),
                    decrypt_string.decrypt(new int[]{1165, 229, 236, 227, 233, 225, 232, 217, 227, 238, 221, 255, 226, 239, 232, 161, 173, 227, 226, 173, 253, 255, 226, 239, 232, 221, 255, 226, 249, 226, 161, 173}) + host);
        } else {

            String separator = decrypt_string.decrypt(new int[]{60396, 172});
            // String.split treats the separator as a regular expression. Exactly two parts are
            // required: status first, then timestamp.
            String[] parts = configStr.split(separator);
            if (parts != null && parts.length == 2) {
                // If either part fails to parse, the value stays 0. With the default stored
                // timestamp a zero can never count as newer, so nothing changes.
                int newStatus = 0;
                long newTimestamp = 0L;
                try {
                    newStatus = Integer.parseInt(parts[0]);
                    newTimestamp = Long.parseLong(parts[1]);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Initializer.log(
                            decrypt_string.decrypt(new int[]{17766, 50, 40, 37, 43, 7, 8, 7, 1, 3, 20}),
                            decrypt_string.decrypt(new int[]{59064, 208, 217, 214, 220, 212, 221, 236, 214, 219, 232, 202, 215, 218, 221, 148, 152, 200, 202, 215, 218, 221, 232, 202, 215, 204, 215, 152, 221, 192, 219, 221, 200, 204, 148, 152}) + host);
                }

                Initializer.log(
                        decrypt_string.decrypt(new int[]{17766, 50, 40, 37, 43, 7, 8, 7, 1, 3, 20}),
                        decrypt_string.decrypt(new int[]{48607, 183, 190, 177, 187, 179, 186, 139, 177, 188, 143, 173, 176, 189, 186, 243, 255, 179, 176, 188, 190, 179, 229, 255}) + this.status + separator + this.configTimestamp + decrypt_string.decrypt(new int[]{5009, 177, 226, 231, 227, 171, 177}) + newStatus + separator + newTimestamp + decrypt_string.decrypt(new int[]{15407, 15}) + host);
                // Strictly greater, so repeating the same pair on every response has no effect
                // after the first time.
                if (newTimestamp > this.configTimestamp) {
                    this.status = newStatus;
                    this.configTimestamp = newTimestamp;
                    SharedPreferences sp = this.appContext.getSharedPreferences(this.getPrefsName(), 0);
                    // apply writes asynchronously; the fields are updated first, so reads in this
                    // process see the new pair at once.
                    sp.edit().putInt(decrypt_string.decrypt(new int[]{28980, 64, 90, 87, 107, 68, 70, 91, 86, 81, 107, 87, 89, 80}), newStatus).putLong(decrypt_string.decrypt(new int[]{1645, 25, 3, 14, 50, 29, 31, 2, 15, 8, 50, 27, 8, 31, 30, 4, 2, 3}), newTimestamp).apply();
                    // Only a status of 10000 leads to a fetch; any other status is just stored.
                    if (this.status == 10000) {
                        ReportConfig config = this.getConfig();
                        if (config == null) {
                            return;
                        }

                        Random random = new Random(System.currentTimeMillis());
                        long delayMillis = 0L;
                        if (config.minIntervalSeconds > 0) {
                            // nextInt(n) yields 0 to n−1. With minIntervalSeconds 30, the delay is
                            // between 0 and 29000 ms in whole seconds, which spreads forced
                            // fetches across clients. A value of 0 or less means no delay.
                            delayMillis = random.nextInt(config.minIntervalSeconds) * 1000L;
                        }

                        Initializer.log(
                                decrypt_string.decrypt(new int[]{17766, 50, 40, 37, 43, 7, 8, 7, 1, 3, 20}),
                                decrypt_string.decrypt(new int[]{38334, 214, 223, 208, 218, 210, 219, 234, 208, 221, 238, 204, 209, 220, 219, 146, 158, 203, 206, 218, 223, 202, 219, 253, 209, 208, 216, 215, 217, 158, 218, 219, 210, 223, 199, 132, 158}) + delayMillis + decrypt_string.decrypt(new int[]{15407, 15}) + host);
                        // Forced, so fetchConfig ignores the interval. It is still dropped if
                        // another fetch message is already queued.
                        this.scheduleFetch(true, delayMillis);
                    }
                }
            } else {
                Initializer.log(
                        decrypt_string.decrypt(new int[]{17766, 50, 40, 37, 43, 7, 8, 7, 1, 3, 20}),
                        decrypt_string.decrypt(new int[]{51707, 147, 154, 149, 159, 151, 158, 175, 149, 152, 171, 137, 148, 153, 158, 215, 219, 139, 137, 148, 153, 158, 171, 137, 148, 143, 148, 219, 158, 137, 137, 215, 219}) + host);
            }
        }
    }

    /**
     * 调度下一次拉取配置的任务。如果已经存在拉取配置的任务，则不再安排新任务。
     * 否则发送一条消息到处理器以开始拉取配置，可以根据参数设置是否延迟执行。
     *
     * @param forceFetch 是否强制拉取配置，不检查上次拉取的时间间隔。
     * @param time       延迟发送拉取配置消息的时间（毫秒）。
     *                   如果为零或负数，则立即发送。
     */
    private void scheduleFetch(boolean forceFetch, long time) {
        // Only one fetch message can be pending. A queued delayed forced fetch therefore absorbs
        // later non-forced requests, and a pending non-forced one absorbs a later forced request.
        if (this.handler.hasMessages(10000)) {
            // 如果已经存在未完成的拉取配置任务，则不重新安排新任务
            return;
        } else {
            // 准备发送到处理器的消息
            Message message = this.handler.obtainMessage();
            // Must match the code the handler checks, or the message is ignored.
            message.what = 10000; // 设置消息标识符
            message.arg1 = forceFetch ? 1 : 0; // 设置是否强制拉取配置

            // A time of 0 or less posts immediately, and the message runs on the main thread after
            // work already queued there.
            if (time > 0L) {
                // 如果时间大于零，则延迟发送消息
                this.handler.sendMessageDelayed(message, time);
            } else {
                // 否则立即发送消息
                this.handler.sendMessage(message);
            }
        }
    }

    /**
     * 拉取配置信息，可以根据是否强制拉取来决定拉取的行为。
     *
     * @param forceFetch 如果为 true，则表示无视上次拉取时间和间隔，强制拉取配置。
     *                   如果为 false，则检查上次拉取时间和配置中的拉取间隔，决定是否执行拉取。
     */
    private void fetchConfig(boolean forceFetch) {
        // Runs on the main thread from the handler. Without force, it skips when lastFetchTime
        // plus intervalSeconds·1000 is still ahead of now. For example, with an interval of 60 s,
        // a last fetch at 100000 ms and now at 130000 ms, 160000 > 130000, so it skips. Otherwise
        // it records the time and starts the registry request for this type.
        ReportConfig config = this.getConfig();
        // 获取当前的配置信息
        if (config == null) {
            // 如果配置获取失败，则不执行任何操作
            return;

        }

        String log = decrypt_string.decrypt(new int[]{21147, 255, 244, 206, 235, 255, 250, 239, 254, 201, 254, 246, 244, 239, 254, 183, 187}) + forceFetch;
        String tag = decrypt_string.decrypt(new int[]{56385, 21, 15, 2, 12, 32, 47, 32, 38, 36, 51});
        Initializer.log(tag, log);

        // 获取当前系统运行时间，用于计算拉取间隔
        long currentTime = SystemClock.elapsedRealtime();

        // 如果不是强制拉取，则检查是否需要等待更长时间以满足配置的拉取间隔
        if (!forceFetch && this.lastFetchTime + config.intervalSeconds * 1000L > currentTime) {
            // 如果上次拉取时间加上设定的间隔时间仍然大于当前时间，则跳过此次拉取
            Initializer.log(tag, decrypt_string.decrypt(new int[]{44744, 172, 167, 157, 184, 172, 169, 188, 173, 154, 173, 165, 167, 188, 173, 228, 232, 188, 161, 165, 173, 232, 164, 161, 165, 161, 188}));

            // A skipped fetch leaves lastFetchTime unchanged, so the next attempt is measured from
            // the last real fetch.
            return;
        }

        // 更新最后拉取时间为当前时间
        this.lastFetchTime = currentTime;

        // 重新拉取配置
        ConfigRegistry.getInstance().get(type, appContext).startRequest();

    }


    /**
     * 重置错误计数和路径计数，以便可以再次开始收集错误数据。
     * 重置前会记录一条日志。
     */
    private void reset() {
        // 打印重置操作的跟踪信息到日志
        Initializer.log(decrypt_string.decrypt(new int[]{22123, 63, 37, 40, 38, 10, 5, 10, 12, 14, 25}),
                decrypt_string.decrypt(new int[]{52765, 111, 120, 110, 120, 105, 73, 83, 94, 94, 114, 115, 105, 111, 114, 113, 78, 105, 124, 105, 120}));

        // 重置错误计数到0，准备重新记录请求错误
        this.errorCount = 0;

        // 清空路径计数和IP计数，移除所有记录的统计数据
        this.pathCounts.clear();
        // Clearing the sets matters as much as zeroing the counters, because the thresholds also
        // require a minimum number of distinct paths and addresses.
        this.ipCounts.clear();

        // 重置阻塞计数和相关路径/URL阻塞计数，以恢复到正常状态
        this.blockedCount = 0;
        // Blocked-code tracking is cleared together with failure tracking, so crossing either
        // threshold restarts both windows.
        this.pathBlocks.clear();
        this.urlBlocks.clear();
    }


    /**
     * 检查给定的HTTP状态码是否被允许。
     * 状态码不在100到999之间，或者包含在配置的状态码列表中时，返回true。
     *
     * @param code 要检查的HTTP状态码
     * @return 如果状态码被允许，则返回true；否则返回false。
     */
    private boolean isCodeAllowed(int code) {
        // 100到999之间的状态码需要对照配置判断
        boolean isCustomCode = code >= 100 && code < 1000;

        // 不在此范围内的状态码直接返回true
        if (!isCustomCode) {
            // Codes outside 100–999 (for example 0 or 1200) count as allowed and are never
            // recorded as blocked.
            return true;
        }

        // Substring test against config.host: a fixed prefix plus the code's digits must appear in
        // that string. For 503, the code is allowed only if that prefix joined with "503" occurs
        // in it. Without a config or with an empty string, every code in the range is disallowed.
        ReportConfig config = this.getConfig();
        // 检查配置是否为空，并且配置的列表是否包含该状态码
        if (config != null && !TextUtils.isEmpty(config.host) && config.host.contains(decrypt_string.decrypt(new int[]{60667}) + code)) {
            return true;
        }

        // 列表中没有该状态码，返回false表示状态码不被允许
        return false;
    }


    /**
     * 判断HTTP响应码是否表示成功
     *
     * @param code HTTP响应码
     * @return 如果是200-399范围内的状态码则返回true
     */
    private boolean isSuccessCode(int code) {
        // 3xx redirects count as success too, so they reset the counters just like 2xx.
        return code >= 200 && code < 400;
    }

}
