/*
 * Intercepts requests in an HTTP handler chain and, unless the attempt and network state send them
 * straight down the chain, sends them over a QUIC connection through TnetQuicRequest. The calling
 * thread then blocks on a latch until a callback ends the wait. intercept drives the flow: it
 * builds a report code from network state and picks timeouts from a range supplied in the
 * request's extra params or from computeTimeouts. It may rewrite the host from a cached value,
 * resolves an address that prefers IPv4, and connects. The callback sends headers and body on
 * connect, buffers incoming chunks into the shared response field and counts the latch down on
 * completion or close. A valid buffered response is returned; otherwise the request falls back to
 * chain.proceed, and outcomes are reported through StatReporter with reportCode and elapsed time.
 */
package com.qq.comm.plugin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.net.SafeUrlChecker;
import com.qq.e.comm.plugin.net.UserAgent;
import com.qq.e.comm.plugin.dns.DomainManager;
import com.qq.e.comm.plugin.http.BufferedResponse;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.network.NetworkMonitor;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkStatus;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.StatReporter;
import com.tencent.qqlive.modules.vb.tquic.impl.TnetConfig;
import com.tencent.qqlive.modules.vb.tquic.impl.TnetQuicRequest;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * QUIC 请求处理器
 */
public class QuicRequester implements HttpHandler {
    /** HTTP 请求 */
    private HttpRequest request;

    /**
     * Created anew each time intercept takes the QUIC path; onConnect writes headers and body
     * through it, and destroyRequest releases it at most once per creation, guarded by
     * needsDestroy.
     */
    private TnetQuicRequest quicRequest;

    /** 请求目标地址 */
    private URL url;

    /** 响应数据 */
    private BufferedResponse response;

    /** 是否有效（收到完整请求） */
    private boolean responseValid;

    /** 请求超时配置 **/
    private TnetConfig tnetConfig;

    /** 跳转地址 */
    private volatile String cachedUrl;

    /** 是否跳转 */
    private volatile boolean redirected;

    /** 超时时间（毫秒） */
    private int timeoutSeconds = 10;

    /** 请求结束标志 */
    private final CountDownLatch doneLatch = new CountDownLatch(1);

    /** 错误类型编码 */
    private int reportCode = 0;

    /** 重试次数 */
    private int attempt = 0;

    /** 是否可销毁 QUIC 请求，创建后置为 true，尝试销毁时置为 false */
    private final AtomicBoolean needsDestroy = new AtomicBoolean(false);

    /**
     * 根据 attempt、网络类型和广告类型计算连接超时与总超时（毫秒）
     */
    private Pair<Integer, Integer> computeTimeouts(HttpRequest request) {
        // Attempt 0 or 1, a missing request, or no network all use 4000 ms connect and 8000 ms
        // total.
        if (attempt <= 1 || request == null || request.getNetworkType() == NetworkStatus.NetworkType.NONE) {
            return new Pair<Integer, Integer>(4000, 8000);
        }
        if (attempt < 4
                && request.getNetworkType() == NetworkStatus.NetworkType.CELLULAR
                && request.getAdType() == AdType.SPLASH.getId()) {
            // Cellular with the splash ad type on attempt 2 or 3: positive request values
            // replace the 30000 defaults. Total is connect plus total, so the defaults give
            // (30000, 60000).
            final int DEFAULT_TIMEOUT = 30000;
            int connectTimeout = DEFAULT_TIMEOUT;
            // A request timeout of 5000 gives (5000, 10000); zero or a negative value keeps the
            // default.
            if (request.getTimeout() > 0) {
                connectTimeout = request.getTimeout();
            }
            int totalTimeout = DEFAULT_TIMEOUT;
            if (request.getTimeout() > 0) {
                totalTimeout = request.getTimeout();
            }
            return new Pair<Integer, Integer>(connectTimeout, connectTimeout + totalTimeout);
        }
        // Any other case scales with the attempt: attempt 5 gives (5000, 10000), and attempt 2 on
        // Wi-Fi gives (2000, 4000).
        return new Pair<Integer, Integer>(attempt * 1000, attempt * 1000 * 2);
    }


    /**
     * 获取 IPv4 地址
     */
    private InetAddress resolveIpv4(String host) throws Exception {
        // getAllByName throws for a host it cannot resolve, so callers get an exception in that
        // case rather than a null address.
        InetAddress[] addrs = InetAddress.getAllByName(host);
        InetAddress out = null;
        // Takes the first IPv4 entry in resolver order; with none, the first entry of any family
        // is used, so an IPv6-only host yields its first IPv6 address.
        for (InetAddress elem : addrs) {
            if (elem instanceof Inet4Address) {
                out = elem;
                break;
            }
        }
        if (out == null && addrs.length > 0) {
            out = addrs[0];
        }
        return out;
    }

    /**
     * 销毁请求
     */
    private void destroyRequest(boolean ready) {
        // compareAndSet clears the flag before the cache checks run, so even when neither cached
        // setting allows destruction, a later call for the same quicRequest will not destroy it.
        // Destruction needs a positive cached int under the first key, or, when ready is true (the
        // success path), a positive one under the second key.
        if ((quicRequest != null && needsDestroy.compareAndSet(true, false))
                && (PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{46464, 242, 228, 244, 227}), 0) > 0 || (ready && PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{27395, 106, 113, 103, 119, 96}), 0) > 0))) {
            quicRequest.destroy();
        }
    }

    /**
     * 计算上报编码：
     * 连接状态 * 10000 + attempt * 1000 + 网络标志 * 100 + 网络类型编码 * 10
     */
    private void updateReportState(HttpRequest request) {
        // With no request, attempt and reportCode keep their previous values.
        if (request == null) {
            return;
        }
        NetworkStatus.NetworkType networkType = request.getNetworkType();
        final int CONNECT_STATE = (NetworkStatus.getInstance().isConnected() ? 1 : 2);
        // attempt is stored here and later read by canUseQuic and computeTimeouts, so intercept
        // must call this first.
        attempt = NetworkStatus.getInstance().getAttempt(networkType, request.getAdType());
        int typeCode = (networkType == null ? 0 : networkType.getCode());
        int netTypeCode = (NetworkStatus.getInstance().isFastNetwork(networkType) ? 1 : 0);
        // The digits pack the state: connected (1), attempt 2, fast network (1), type code 3 gives
        // 10000 + 2000 + 100 + 30 = 12130. Error codes below 10 added in reportFailureCode then
        // land in the units place.
        reportCode = CONNECT_STATE * 10000 + attempt * 1000 + netTypeCode * 100 + typeCode * 10;
        Logger2.logFormat(decrypt_string.decrypt(new int[]{39997, 90, 89, 73, 98, 73, 92, 90, 98, 73, 76, 72, 84, 94}),
                decrypt_string.decrypt(new int[]{4363, 122, 126, 98, 104, 43, 98, 101, 98, 127, 95, 121, 106, 104, 96, 78, 125, 110, 101, 127, 91, 106, 121, 106, 102, 120, 43, 102, 90, 126, 98, 104, 89, 110, 122, 126, 110, 120, 127, 78, 101, 126, 102, 72, 100, 111, 110, 126481, 46, 111}),
                reportCode);
    }

    /**
     * 是否需要上报
     */
    private boolean isReporting() {
        // reportCode stays 0 until updateReportState runs with a request; after that, with
        // non-negative attempt and type code, it is at least 10000.
        return reportCode > 0;
    }

    /**
     * Returns true only for a network type other than null or NONE on attempt 0 or 1; intercept
     * then passes the request straight down the chain through requestWithTimer instead of opening
     * a QUIC connection.
     */
    private boolean canUseQuic(HttpHandler.Chain chain) {
        if (chain == null || chain.request() == null) {
            return false;
        }
        NetworkStatus.NetworkType networkType = chain.request().getNetworkType();
        if (networkType == null || networkType == NetworkStatus.NetworkType.NONE) {
            return false;
        }
        if (attempt > 1) {
            return false;
        }
        return true;
    }



    /**
     * 判断响应是否可接受
     */
    private boolean isRetryableResponse(HttpRequest req, HttpResponse resp) {
        // Accepts 200 and 204 outright; any other status counts only when the network is cellular,
        // NetworkUtil treats the status as a redirect code, and the request allows retry. A null
        // request or response yields false.
        if (req != null && resp != null) {
            int statusCode = resp.getStatusCode();
            if (statusCode != 200 && statusCode != 204) {
                NetworkStatus.NetworkType networkType = req.getNetworkType();
                return networkType != null && networkType == NetworkStatus.NetworkType.CELLULAR && NetworkUtil.isRedirectCode(statusCode) && req.isAllowRetry();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The count check makes repeated calls from the various callbacks release the waiting thread
     * once and do nothing afterwards.
     */
    private void signalDone() {
        final String TAG = decrypt_string.decrypt(new int[]{53444, 163, 160, 176, 155, 176, 165, 163, 155, 176, 181, 177, 173, 167});
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{45381, 126533, 125070, 73871, 119931, 6, 42, 48, 43, 49, 1, 42, 50, 43, 9, 36, 49, 38, 45}));
        if (doneLatch.getCount() > 0) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{51523, 114268, 107040, 88201, 109693, 0, 44, 54, 45, 55, 7, 44, 52, 45, 15, 34, 55, 32, 43}));
            doneLatch.countDown();
        }
    }

    /**
     * Called from onConnect before sendRequest, so every header is set ahead of the body.
     */
    private void applyHeaders() {
        if (request == null || quicRequest == null || url == null) {
            return;
        }
        // Request headers are added first, then the user-agent and a fixed header pair; the last
        // header carries the URL path.
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            quicRequest.addHeaders(entry.getKey(), entry.getValue());
        }
        quicRequest.addHeaders(UserAgent.getUserAgentHeader(), UserAgent.getUserAgent());
        quicRequest.addHeaders(decrypt_string.decrypt(new int[]{20132, 229, 199, 199, 193, 212, 208, 137, 225, 202, 199, 203, 192, 205, 202, 195}), decrypt_string.decrypt(new int[]{4756, 243, 238, 253, 228}));
        if (url.getPath() != null) {
            String path = url.getPath();
            // With a query, path and query are joined by a separator string; in debug mode a
            // further suffix is appended only in this case, so a path without a query never gets
            // it.
            if (url.getQuery() != null) {
                path = url.getPath() + decrypt_string.decrypt(new int[]{10360, 71}) + url.getQuery();
                if (NetworkStatus.getInstance().isDebugMode()) {
                    path += decrypt_string.decrypt(new int[]{28611, 229, 182, 176, 166, 156, 183, 160, 160, 254, 242});
                }
            }
            Logger2.logFormat(decrypt_string.decrypt(new int[]{26098, 149, 150, 134, 173, 134, 147, 149, 173, 134, 131, 135, 155, 145}),
                    decrypt_string.decrypt(new int[]{3348, 65, 70, 88, 52, 100, 117, 96, 124, 127502, 49, 103}), path);
            quicRequest.addHeaders(decrypt_string.decrypt(new int[]{28133, 223, 149, 132, 145, 141}), path);
        }
    }

    /**
     * 上报请求开始
     */
    private void reportStart() {
        // Logs before the null check so the code is logged even without a request; the event is
        // sent only on cellular or Wi-Fi once reportCode is positive.
        Logger2.logFormat(decrypt_string.decrypt(new int[]{30951, 128, 131, 147, 184, 147, 134, 128, 184, 147, 150, 146, 142, 132}),
                decrypt_string.decrypt(new int[]{19892, 197, 193, 221, 215, 148, 192, 198, 213, 215, 223, 229, 193, 221, 215, 231, 192, 213, 198, 192, 148, 217, 229, 193, 221, 215, 230, 209, 197, 193, 209, 199, 192, 241, 218, 193, 217, 247, 219, 208, 209, 111278, 145, 208}),
                reportCode);
        if (request == null) {
            return;
        }
        NetworkStatus.NetworkType networkType = request.getNetworkType();
        if ((networkType == NetworkStatus.NetworkType.CELLULAR || networkType == NetworkStatus.NetworkType.WIFI)
                && isReporting()) {
            StatReporter.report(9130080, reportCode);
        }
    }

    /**
     * 请求成功后通知域名管理
     */
    private void acquireMonitor() {
        // Only a request sent to a rewritten host resets DomainManager; a success without a
        // rewrite leaves its state alone.
        if (redirected) {
            DomainManager.getInstance().reset();
        }
    }

    /**
     * 请求失败后通知域名管理
     */
    private void releaseMonitor() {
        // Runs after a failed QUIC attempt whose fallback was accepted; only a rewritten host is
        // recorded as a DomainManager failure.
        if (redirected) {
            DomainManager.getInstance().recordFailure();
        }
    }

    /**
     * errorCode comes from the call site: 0 from requestWithTimer, 1 on latch timeout, 5 when no
     * data arrived, 6 or 3 for an invalid buffer, 2 or 7 when appending a chunk fails, and result
     * + 40 for a nonzero completion result.
     */
    private void reportFailureCode(long stamp, int errorCode) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{61213, 122, 121, 105, 66, 105, 124, 122, 66, 105, 108, 104, 116, 126}),
                decrypt_string.decrypt(new int[]{22518, 135, 131, 159, 149, 214, 130, 132, 151, 149, 157, 167, 131, 159, 149, 176, 151, 159, 154, 214, 155, 167, 131, 159, 149, 164, 147, 135, 131, 147, 133, 130, 179, 152, 131, 155, 181, 153, 146, 147, 108780, 211, 146, 218, 214, 147, 132, 132, 181, 153, 146, 147, 204, 214, 211, 146}),
                reportCode, errorCode);
        if (request == null) {
            return;
        }
        NetworkStatus.NetworkType networkType = request.getNetworkType();
        // Without a network, only the bare error code is sent, with no URL or timing.
        if (networkType == NetworkStatus.NetworkType.NONE) {
            StatReporter.report(9130016, errorCode);
            return;
        }
        if ((networkType == NetworkStatus.NetworkType.CELLULAR || networkType == NetworkStatus.NetworkType.WIFI)
                && isReporting()) {
            ReportParams params = new ReportParams();
            String rawUrl = request.getUrl();
            params.put(decrypt_string.decrypt(new int[]{40564, 16, 21, 0, 21}), rawUrl);
            // The sum packs both values into one number, e.g. reportCode 12130 with error 1 gives
            // 12131; the third argument is milliseconds elapsed since stamp.
            StatReporter.report(9130082, reportCode + errorCode, (int) (System.currentTimeMillis() - stamp), params);
        }
    }

    /**
     * Runs only on the fallback path, after isRetryableResponse accepts the response the chain
     * returned once QUIC failed.
     */
    private void reportFailure(long stamp) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{13267, 180, 183, 167, 140, 167, 178, 180, 140, 167, 162, 166, 186, 176}),
                decrypt_string.decrypt(new int[]{21318, 55, 51, 47, 37, 102, 50, 52, 39, 37, 45, 23, 51, 47, 37, 2, 41, 49, 40, 33, 52, 39, 34, 35, 102, 43, 23, 51, 47, 37, 20, 35, 55, 51, 35, 53, 50, 3, 40, 51, 43, 5, 41, 34, 35, 109660, 99, 34}),
                reportCode);
        if (request == null) {
            return;
        }
        NetworkStatus.NetworkType networkType = request.getNetworkType();
        if (networkType == NetworkStatus.NetworkType.NONE) {
            StatReporter.report(9130017);
            return;
        }
        if ((networkType == NetworkStatus.NetworkType.CELLULAR || networkType == NetworkStatus.NetworkType.WIFI)
                && isReporting()) {
            ReportParams params = new ReportParams();
            String rawUrl = request.getUrl();
            params.put(decrypt_string.decrypt(new int[]{19943, 131, 134, 147, 134}), rawUrl);
            StatReporter.report(9130083, reportCode, (int) (System.currentTimeMillis() - stamp), params);
        }
    }

    /**
     * Shared by requestWithTimer for requests passed down the chain and by intercept when the QUIC
     * response is valid.
     */
    private void reportSuccess(long stamp) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{48132, 99, 96, 112, 91, 112, 101, 99, 91, 112, 117, 113, 109, 103}),
                decrypt_string.decrypt(new int[]{43361, 16, 20, 8, 2, 65, 21, 19, 0, 2, 10, 48, 20, 8, 2, 50, 20, 2, 65, 12, 48, 20, 8, 2, 51, 4, 16, 20, 4, 18, 21, 36, 15, 20, 12, 34, 14, 5, 4, 87675, 68, 5}),
                reportCode);
        if (request == null) {
            return;
        }
        NetworkStatus.NetworkType networkType = request.getNetworkType();
        if (networkType == NetworkStatus.NetworkType.NONE) {
            StatReporter.report(9130019);
            return;
        }
        if ((networkType == NetworkStatus.NetworkType.CELLULAR || networkType == NetworkStatus.NetworkType.WIFI)
                && isReporting()) {
            StatReporter.report(9130081, reportCode, (int) (System.currentTimeMillis() - stamp));
        }
    }

    /**
     * Returns null when the chain has no request; otherwise it sends the request field, which
     * intercept set from chain.request() just before.
     */
    private HttpResponse requestWithTimer(HttpHandler.Chain chain) throws Exception {
        if (chain == null || chain.request() == null) {
            return null;
        }
        final String TAG = decrypt_string.decrypt(new int[]{53406, 249, 250, 234, 193, 234, 255, 249, 193, 234, 239, 235, 247, 253});
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{24778, 163, 164, 234, 187, 191, 163, 169, 234, 190, 184, 179, 132, 165, 190, 159, 185, 175, 155, 191, 163, 169, 140, 184, 165, 143, 178, 186}));
        HttpResponse response = null;
        long start = System.currentTimeMillis();
        try {
            reportStart();
            response = chain.proceed(request);
        } catch (Exception e) {
            reportFailureCode(start, 0);
            throw e;
        }
        // A response rejected by isRetryableResponse is still returned; only the report differs.
        if (isRetryableResponse(chain.request(), response)) {
            reportSuccess(start);
        } else {
            reportFailureCode(start, 0);
        }
        return response;
    }

    /**
     * Blocks the calling thread on doneLatch for up to timeoutSeconds milliseconds while the
     * TnetQuicRequest callbacks fill the response.
     */
    @Override
    public HttpResponse intercept(HttpHandler.Chain chain) throws Exception {
        final String TAG = decrypt_string.decrypt(new int[]{17838, 201, 202, 218, 241, 218, 207, 201, 241, 218, 223, 219, 199, 205});
        request = chain.request();
        // Must precede canUseQuic, which reads the attempt stored here.
        updateReportState(request);
        if (canUseQuic(chain)) {
            return requestWithTimer(chain);
        } else {
            reportStart();
        }
        // This start time is shared with the callback's failure reports, so their elapsed times
        // include address resolution and connection setup.
        final long start = System.currentTimeMillis();

        Map<String, String> extras = request.getExtraParams();
        // Timeouts from the monitor are used only when no config exists yet and the extras carry a
        // non-empty value under the config key; tnetConfig stays on the instance, so later calls
        // reuse it.
        if (tnetConfig == null && extras != null) {
            String NetworkConfigKey = decrypt_string.decrypt(new int[]{26709, 27, 16, 1, 10, 6, 1, 7, 20, 1, 16, 18, 12});
            if (!TextUtils.isEmpty((CharSequence) extras.get(NetworkConfigKey))) {
                String NetworkConfigInfo = extras.get(NetworkConfigKey);
                Logger2.log(NetworkMonitor.TAG, decrypt_string.decrypt(new int[]{22527, 151, 150, 139, 223, 145, 154, 139, 136, 144, 141, 148, 223, 140, 139, 141, 158, 139, 154, 152, 134, 223}) + NetworkConfigInfo);

                Pair<Integer, Integer> rangePair = NetworkMonitor.getInstance().getRangeForType(NetworkConfigInfo);
                // Both bounds must be positive; otherwise tnetConfig stays null and
                // computeTimeouts supplies the values below.
                if (rangePair.first > 0
                        && rangePair.second > 0) {
                    Logger2.log(NetworkMonitor.TAG, decrypt_string.decrypt(new int[]{13034, 141, 143, 158, 202, 142, 143, 134, 139, 147, 202, 158, 131, 135, 143, 202}) + rangePair);
                    tnetConfig = new TnetConfig.Builder()
                            .setConnectTimeoutMillis(rangePair.first)
                            .setTotalTimeoutMillis(rangePair.second)
                            .build();
                    // The wait exceeds the total timeout by 1000 ms, so a range of (3000, 6000)
                    // waits 7000 ms and the connection's own total timeout can fire before the
                    // latch wait ends.
                    timeoutSeconds = rangePair.second + 1000;
                    String networkType = String.valueOf(NetworkMonitor.getInstance().getActiveNetworkType());
                    // The active network type is written into the caller's extras map, so the
                    // caller can read it after this call.
                    extras.put(decrypt_string.decrypt(new int[]{2406, 37, 51, 52, 52, 35, 40, 50, 57, 40, 35, 50}), networkType);
                    Logger2.log(NetworkMonitor.TAG, decrypt_string.decrypt(new int[]{57023, 220, 202, 205, 205, 218, 209, 203, 159, 205, 218, 206, 159, 220, 208, 209, 203, 218, 199, 203, 159, 214, 204, 159}) + extras);
                } else {
                    Logger2.log(NetworkMonitor.TAG, decrypt_string.decrypt(new int[]{27897, 151, 150, 217, 157, 156, 149, 152, 128, 217, 141, 144, 148, 156, 213, 217, 155, 152, 154, 146, 217, 141, 150, 217, 150, 139, 144, 158, 144, 151, 217, 137, 152, 141, 145}));
                }
            }
        }
        if (tnetConfig == null) {
            // 未取得配置时按网络状态计算超时
            Pair<Integer, Integer> timeoutPair = computeTimeouts(request);
            tnetConfig = new TnetConfig.Builder()
                    .setConnectTimeoutMillis(timeoutPair.first)
                    .setTotalTimeoutMillis(timeoutPair.second)
                    .build();
            // Computed timeouts get a 2000 ms margin: (4000, 8000) waits 10000 ms.
            timeoutSeconds = timeoutPair.second + 2000;
        }


        if (extras != null) {
            // A non-empty cached value requests a host rewrite; its result is used only when the
            // rewrite succeeds and changes the URL.
            cachedUrl = extras.get(decrypt_string.decrypt(new int[]{4512, 233, 225, 243, 255, 242, 229, 241, 255, 244, 249, 240, 229}));
        }

        String rawUrl = SafeUrlChecker.filterUrl(request.getFullUrl(), 1);
        InetAddress addr = null;
        if (!TextUtils.isEmpty(cachedUrl)) {
            Pair<Boolean, String> redirect = DomainManager.getInstance().rewriteHostPrefix(rawUrl, cachedUrl);
            if (redirect.first && !TextUtils.equals(rawUrl, redirect.second)) {
                // 验证 host 是否可解析，如果解析有问题，就不影响后续正常请求
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{45900, 36, 37, 56, 108, 5, 13, 31, 108, 41, 52, 60, 108, 36, 35, 63, 56}));
                // redirected is set before resolution and stays true even if the URL rolls back,
                // so acquireMonitor or releaseMonitor still act on DomainManager.
                redirected = true;
                url = new URL(redirect.second);
                try {
                    // Resolving here tests the rewritten host early; an address found here is
                    // reused below instead of being resolved again.
                    addr = resolveIpv4(url.getHost());
                } catch (Exception e) {
                    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{17880, 145, 153, 139, 248, 176, 183, 171, 172, 248, 168, 185, 170, 171, 189, 248, 189, 248}), e);
                    // addr stays null on this path, so the original host is resolved again after
                    // the request is created.
                    url = new URL(rawUrl); // 回滚
                }
            }
        }
        // The filtered raw URL is used only when no rewrite set url; a value left from an earlier
        // call on this instance is kept.
        if (url == null) {
            url = new URL(rawUrl);
        }
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{24995, 210, 214, 202, 192, 125524, 69089, 214, 209, 207, 106169, 134, 208}), url.toString());
        // The callbacks write response and responseValid, which the waiting thread reads after
        // await returns; countDown and await order those writes before the reads.
        quicRequest = new TnetQuicRequest(new TnetQuicRequest.Callback() {
            @Override
            public void onNetworkLinked() throws Exception {

            }

            @Override
            public void onHeaderRecv(String header) throws Exception {
            }

            @Override
            public void onDataRecv(byte[] chunk) throws Exception {
                final String TAG = decrypt_string.decrypt(new int[]{2626, 37, 38, 54, 29, 54, 35, 37, 29, 54, 51, 55, 43, 33});
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{8200, 122, 109, 107, 126, 40, 108, 105, 124, 105}));
                // The first chunk creates the buffer, passing the inverse of the request's
                // allow-retry setting.
                if (response == null) {
                    response = new BufferedResponse(!request.isAllowRetry());
                }
                try {
                    response.append(chunk);
                } catch (Exception e) {
                    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{8163, 103936, 96371, 96915, 97421, 82145, 82395, 123129, 198, 144}), e.toString());
                    // The failure is tagged 7 when the buffered status is a redirect code and 2
                    // otherwise, then the wait ends early.
                    if (NetworkUtil.isRedirectCode(response.getStatusCode())) {
                        reportFailureCode(start, 7);
                    } else {
                        reportFailureCode(start, 2);
                    }
                    signalDone();
                }
            }

            @Override
            public void onConnect(int connId) throws Exception {
                final String TAG = decrypt_string.decrypt(new int[]{19452, 155, 152, 136, 163, 136, 157, 155, 163, 136, 141, 137, 149, 159});
                // Clearing the buffer and validity on each connect keeps data from an earlier
                // connection out of the new response.
                response = null;
                responseValid = false;
                applyHeaders();
                // Ordinal 1 sends the request body; every other ordinal sends an empty body and
                // finishes the stream.
                switch (request.getMethod().ordinal()) {
                    default:
                        Logger2.log(TAG, decrypt_string.decrypt(new int[]{27854, 81695, 123321, 169, 171, 186, 124729, 65676}));
                        quicRequest.sendRequest(new byte[0], 0, true);
                        break;
                    case 1:
                        byte[] report = request.getBody();
                        // In debug mode the body is decoded with a named charset, given a suffix
                        // and re-encoded before sending.
                        if (report != null && report.length > 0) {
                            Logger2.log(TAG, decrypt_string.decrypt(new int[]{12414, 91055, 113929, 14, 17, 13, 10, 113545, 89148}));
                            if (NetworkStatus.getInstance().isDebugMode()) {
                                String charsetName = decrypt_string.decrypt(new int[]{50130, 135, 134, 148, 255, 234});
                                String blockText = new String(report, charsetName) + decrypt_string.decrypt(new int[]{45485, 139, 216, 222, 200, 242, 217, 206, 206, 144, 156});
                                report = blockText.getBytes(charsetName);
                            }
                        } else {
                            // An empty or missing body ends the wait without sending; response is
                            // still null from above, so intercept reports code 5 and falls back.
                            signalDone();
                            break;
                        }
                        quicRequest.sendRequest(report, report.length, true);
                        break;
                }
            }

            @Override
            public void onClose(int reason, String data) throws Exception {
                Logger2.logFormat(decrypt_string.decrypt(new int[]{9676, 171, 168, 184, 147, 184, 173, 171, 147, 184, 189, 185, 165, 175}),
                        decrypt_string.decrypt(new int[]{42641, 224, 228, 248, 242, 77158, 117459, 242, 253, 254, 226, 244, 88477, 114878, 127671, 118258, 129193, 88459, 180, 226}),
                        data);
                // Closing ends the wait; intercept then judges the result only by response and
                // responseValid.
                signalDone();
            }

            @Override
            public void onComplete(int result) throws Exception {
                Logger2.logFormat(decrypt_string.decrypt(new int[]{16646, 97, 98, 114, 89, 114, 103, 97, 89, 114, 119, 115, 111, 101}),
                        decrypt_string.decrypt(new int[]{7625, 184, 188, 160, 170, 103998, 94603, 83525, 98265, 123589, 97254, 84463, 95914, 82929, 123603, 236, 186}),
                        result == 0);
                // Result 0 asks the buffer to prepare its stream, and that answer becomes the
                // validity; a nonzero result is reported as result + 40, so 2 becomes 42.
                if (result == 0) {
                    responseValid = response.prepareStream();
                    if (!responseValid) {
                        reportFailureCode(start, 3);
                    }
                } else {
                    reportFailureCode(start, result + 40);
                }
                signalDone();
            }
        }, tnetConfig, 0);
        // Marks the new request as destroyable, so only one later destroyRequest call can claim
        // it.
        needsDestroy.set(true);
        // Resolution runs here only when the rewrite check gave no address; an exception here
        // leaves intercept uncaught.
        if (addr == null) {
            addr = resolveIpv4(url.getHost());
        }
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{37265, 213, 223, 194, 71794, 128513, 126786, 128525, 93835, 180, 226}), addr.toString());
        quicRequest.connect(url.toString(), addr.getHostAddress());

        // await returns false when the time runs out before signalDone, which leads to the code 1
        // report below.
        boolean success = doneLatch.await(timeoutSeconds, TimeUnit.MILLISECONDS);
        if (success && response != null && responseValid) {
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{45373, 76, 72, 84, 94, 80586, 122239, 119597, 123810, 17, 29, 80, 108, 72, 84, 94, 111, 88, 76, 72, 88, 78, 73, 120, 83, 72, 80, 126, 82, 89, 88, 29, 0, 29, 24, 89}), reportCode);
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{37326, 191, 187, 167, 173, 72249, 130444, 127966, 115537, 226, 238, 163, 159, 187, 167, 173, 156, 171, 189, 190, 161, 160, 189, 171, 238, 243, 238, 235, 189}), response.getBodyString());
            // 保存网络状态
            NetworkStatus.getInstance().recordNetworkType(request.getNetworkType());
            reportSuccess(start);
            // Passing true lets the second cached setting also allow destruction on success.
            destroyRequest(true);
            acquireMonitor();
            return response;
        } else {
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{25655, 70, 66, 94, 84, 126912, 67701, 81158, 125202, 105261, 18, 68, 105275, 18, 68, 105275, 18, 68}), success, response == null, responseValid);
            // The checks run in order, so a timeout is reported as 1 even if the buffer is also
            // empty or invalid.
            if (!success) {
                reportFailureCode(start, 1);
            } else if (response == null) {
                reportFailureCode(start, 5);
            } else if (!responseValid) {
                reportFailureCode(start, 6);
            }
            // Destruction is attempted before the fallback call, and here only the first cached
            // setting can allow it.
            destroyRequest(false);
            // QUIC 失败后交给后续处理器
            HttpResponse resp = chain.proceed(request);
            // Only an accepted fallback response records the network type with reportCode and
            // reports the QUIC failure; a rejected one is returned without these steps.
            if (isRetryableResponse(request, resp)) {
                NetworkStatus.getInstance().record(request.getNetworkType(), reportCode);
                reportFailure(start);
                releaseMonitor();
            }
            return resp;
        }
    }
}
