/*
 * Wraps one HttpURLConnection download request with an optional fallback ConnectionDelegate and
 * statistics reporting. The constructor resolves sourceType from the URL and creates the delegate
 * only when the network is enabled, sourceType exceeds 1, the shared error count is below
 * threshold and the host passes the whitelist; it then computes reportCode. execute runs once: it
 * tries the delegate first, uses the system connection if the delegate is absent or failed, and
 * records failures as bits in errorFlags with a message. Afterwards the getters read headers,
 * length, type and stream from the delegate if it is still kept, otherwise from the connection.
 * errorCount, errorThreshold and hostWhitelist are static and shared by all sessions in the
 * process.
 */
package com.qq.e.comm.plugin.download.http;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetSettings;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * 基于HttpURLConnection的HTTP请求会话。
 */
public class HttpSession {

    private HttpURLConnection connection; // 封装系统连接
    private ConnectionDelegate delegate; // 备用连接
    private int errorFlags; // 错误标记
    private String message; // 错误信息

    /**
     * Guards execute so the request runs once; later calls return the stored isSuccess result.
     */
    private final AtomicBoolean executed = new AtomicBoolean(false);

    /**
     * Composite code built in initReport; while it is zero, every report method except
     * reportThresholdExceeded does nothing.
     */
    private int reportCode = 0; // 上报码

    public HttpSession(HttpURLConnection connection, int errorFlags, String message) {

        this.connection = connection;
        this.errorFlags = errorFlags;
        this.message = message;
        // sourceType must be set before shouldUseFallback and initReport, because both read it.
        sourceType = getSourceType();

        if (shouldUseFallback()) {
            this.delegate = new ConnectionDelegate(connection, errorFlags, message);
        }
        initReport();
    }

    /**
     * 连接异常次数
     */
    private static final AtomicInteger errorCount = new AtomicInteger(0);

    /**
     * 异常次数阈值，首次使用时从配置读取
     */
    private static volatile int errorThreshold = -1;

    /**
     * 域名白名单，进程内缓存
     */
    private static volatile String[] hostWhitelist = null;

    /**
     * 根据链接内容确定类型标识。
     *
     * @param url 下载链接
     * @return 类型标识，未匹配时返回-1
     */
    private int matchUrlType(String url) {
        // Returns 0 or 1 depending on which of two fixed substrings the URL contains, checked in
        // that order, and -1 otherwise; the value becomes the tens digit of reportCode.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (url.contains(decrypt_string.decrypt(new int[]{11960, 208, 204, 204, 200, 203, 130, 151, 151, 200, 223,
                220, 204, 150, 205, 223, 220, 204, 209, 213, 223, 150, 219, 215, 213}))) {
            return 0;
        } else if (url.contains(decrypt_string.decrypt(new int[]{9094, 238, 242, 242, 246, 245, 188, 169, 169, 231,
                226, 245, 235, 239, 232, 226, 168, 243, 225, 226, 242, 239, 235, 225, 168, 229, 233, 235}))) {
            return 1;
        }
        return -1;
    }

    private void resetErrorCount() {
        errorCount.set(0);
    }

    /**
     * 上报请求结果
     */
    private void reportFailure(long startTime) {
        // Only sessions whose sourceType is exactly 1 report here; a success sends the elapsed
        // milliseconds, and a failure also attaches the URL as an extra.
        if (reportCode <= 0 || sourceType != 1) {
            return;
        }
        if (isSuccess()) {
            ReportManager.report(9130051, null, reportCode, (int) (System.currentTimeMillis() - startTime), null);
        } else {
            ReportExtras params = new ReportExtras();
            String url = connection.getURL().toString();
            params.put(decrypt_string.decrypt(new int[]{19241, 77, 72, 93, 72}), url);
            ReportManager.report(9130052, null, reportCode, (int) (System.currentTimeMillis() - startTime), params);
        }
    }

    /**
     * 上报备用连接失败状态
     */
    private void reportPartial(long startTime, int flags) {
        if (reportCode <= 0) {
            return;
        }
        ReportExtras params = new ReportExtras();
        String url = connection.getURL().toString();
        params.put(decrypt_string.decrypt(new int[]{55876, 32, 37, 48, 37}), url);
        // The += stores the sum back in reportCode, so a later reportDisconnect in the same
        // execute sends it too; reportCode 12010 with status 3 becomes 12013.
        ReportManager.report(9130052, null, (reportCode += flags), (int) (System.currentTimeMillis() - startTime), params);
    }

    /**
     * 上报备用连接失败、系统连接成功的情况
     */
    private void reportDisconnect(long startTime) {
        if (reportCode <= 0) {
            return;
        }
        ReportExtras params = new ReportExtras();
        String url = connection.getURL().toString();
        params.put(decrypt_string.decrypt(new int[]{48713, 45, 40, 61, 40}), url);
        ReportManager.report(9130053, null, reportCode, (int) (System.currentTimeMillis() - startTime), params);
    }

    /**
     * 白名单校验链接
     *
     * @param host 下载链接host
     * @return true - 在白名单
     */
    private boolean isInWhitelist(String host) {
        // Loaded once per process from the data cache, with a default list; an empty value yields
        // an empty array, so no host matches.
        if (hostWhitelist == null) {
            String whitelist = PluginManager.getInstance().getDataCache().getStringWithDefault(
                    decrypt_string.decrypt(new int[]{53114, 15, 14, 21, 25, 25, 18}),
                    decrypt_string.decrypt(new int[]{65052, 116, 104, 104, 108, 111, 38, 51, 51, 108, 123, 120, 104,
                            50, 105, 123, 120, 104, 117, 113, 123, 50, 127, 115, 113, 48, 116, 104, 104, 108, 111, 38,
                            51, 51, 125, 120, 111, 113, 117, 114, 120, 50, 105, 123, 120, 104, 117, 113, 123, 50, 127,
                            115, 113}));
            if (!TextUtils.isEmpty(whitelist)) {
                hostWhitelist = whitelist.split(decrypt_string.decrypt(new int[]{43563, 7}));
            } else {
                hostWhitelist = new String[]{};
            }
        }
        boolean flag = false;
        // A host matches when any whitelist entry contains it as a substring.
        for (String hostName : hostWhitelist) {
            if (hostName.contains(host)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 上报备用连接成功状态
     */
    private void reportFlagged(long startTime) {
        if (reportCode <= 0) {
            return;
        }
        ReportManager.report(9130051, null, reportCode, (int) (System.currentTimeMillis() - startTime), null);
    }

    /**
     * 异常计数自增，达到阈值时上报
     */
    private void reportThresholdExceeded() {
        // Called only after the delegate failed and the system connection succeeded. A delegate
        // exists only if shouldUseFallback reached isOverThreshold, so errorThreshold is loaded.
        // The report fires on each such event once the count reaches the threshold.
        int increment = errorCount.incrementAndGet();
        if (increment >= errorThreshold) {
            ReportManager.report(9130018, null);
        }
    }

    /**
     * 链接来源分类标识
     */
    private final int sourceType;

    /**
     * 检测下载链接来源
     *
     * @return 链路类型
     */
    private int getSourceType() {
        String url = connection.getURL().toString();
        return NetSettings.getInstance().resolveSourceType(url);
    }

    private void initReport() {
        // Reporting needs a positive sourceType, the config switch on and a whitelisted host;
        // otherwise reportCode stays 0.
        if (sourceType <= 0 || !isEnabled() || !isInWhitelist(connection.getURL().getHost())) {
            return;
        }
        int networkAvailableTag = NetSettings.getInstance().isNetworkEnabled() ? 1 : 0;
        int overThresholdTag = isOverThreshold() ? 1 : 0;
        int urlTag = matchUrlType(connection.getURL().toString());
        if (urlTag < 0) { // 未匹配则不参与上报
            return;
        }
        // Example: network enabled, sourceType 2, below threshold and urlTag 1 give 10000 + 2000 +
        // 0 + 10 = 12010.
        this.reportCode = 10000 * networkAvailableTag + 1000 * sourceType + 100 * overThresholdTag + 10 * urlTag;
    }

    private boolean isOverThreshold() {
        // The threshold is read from config, defaulting to 2, while the cached value is still
        // negative, then kept for the process.
        if (errorThreshold < 0) {
            errorThreshold = PluginManager.getInstance().getDataCache()
                    .getInt(decrypt_string.decrypt(new int[]{56651, 63, 40, 47, 63}), 2);
        }
        return errorCount.get() >= errorThreshold;
    }

    /**
     * @return true - 开启此试验
     */
    private boolean isEnabled() {
        // Config switch defaulting to 1, so this is on unless the stored value is zero or less.
        return PluginManager.getInstance().getDataCache()
                .getInt(decrypt_string.decrypt(new int[]{53333, 32, 33, 58, 54, 54, 33}), 1) > 0;
    }

    /**
     * 上报请求开始
     */
    private void reportStart() {
        if (reportCode <= 0) {
            return;
        }
        ReportManager.report(9130050, null, reportCode);
    }

    private boolean shouldUseFallback() {
        // 网络可用、未超过异常阈值且在白名单内时使用备用连接
        return NetSettings.getInstance().isNetworkEnabled()
                && sourceType > 1 && !isOverThreshold() && isInWhitelist(connection.getURL().getHost());
    }

    /**
     * 关闭当前连接
     */
    public void disconnect() {
        // The delegate is closed too, because while it exists the stream and headers are served
        // from it.
        if (delegate != null) {
            this.delegate.close();
        }
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * 执行下载请求
     * @return boolean
     */
    public boolean execute() {

        String exceptionPrefix = decrypt_string.decrypt(new int[]{20748, 73, 116, 111, 105, 124, 120, 101, 99, 98, 91,
                100, 101, 96, 105, 65, 109, 103, 105, 121, 124, 92, 109, 126, 120, 101, 120, 101, 99, 98, 79, 99, 98,
                98, 105, 111, 120, 101, 99, 98, 54});
        if (!executed.compareAndSet(false, true)) {
            return isSuccess();
        }
        // 0. 上报请求开始
        reportStart();

        long startTime = System.currentTimeMillis();
        String logTag = decrypt_string.decrypt(new int[]{736, 135, 132, 148, 191, 148, 129, 135, 191, 148, 145, 149,
                137, 131});
        int responseCode = 0;
        boolean delegateSucceeded = false;

        // 1. 优先使用备用连接
        if (delegate != null) {
            // A delegate status of 0 means success; any other value is logged and passed to
            // reportPartial.
            int status = delegate.getStatus();
            if (status == 0) {
                delegateSucceeded = true;
            }
            if (delegateSucceeded) {
                responseCode = delegate.getResponseCode();
                // A delegate success clears the process-wide error count, so isOverThreshold lets
                // later sessions use the fallback again.
                resetErrorCount();
                reportFlagged(startTime);
            } else {
                Logger2.log(logTag, decrypt_string.decrypt(new int[]{54365, 30, 25, 19, 125, 44, 40, 52, 62, 90026,
                        112671, 101740, 88440, 113, 56, 47, 47, 50, 47, 125}) + status);
                reportPartial(startTime, status);
            }
            // The delegate's flag bits and message are merged even when the system connection runs
            // afterwards, so they count toward isSuccess.
            this.errorFlags |= delegate.getFlagBits();
            this.message = delegate.getMessage();
        }

        String separator = decrypt_string.decrypt(new int[]{12976, 144});
        // 2. 建立HTTP连接
        if (delegate == null || !delegateSucceeded) {
            try {
                // Redirects are followed and connection is replaced by the result, so later header
                // reads use the final response.
                connection = NetworkUtil.followRedirects(connection);
                responseCode = connection.getResponseCode();
                Logger2.logArgs(decrypt_string.decrypt(new int[]{56836, 119, 112, 101, 112, 113, 119, 36, 103, 107,
                        96, 97, 36, 57, 36, 33, 96}), responseCode);
            } catch (UnknownHostException e) {
                // An unknown host sets 0x10000, and its message includes whether the network is
                // connected. These two specific catches must come before the IOException catch,
                // which would otherwise take them.
                errorFlags |= 0x10000;
                message = exceptionPrefix + NetworkUtil.isNetworkConnected() + separator + e.getMessage();
            } catch (SocketTimeoutException e) {
                errorFlags |= 0x20000;
                message = exceptionPrefix + e.getMessage();
            } catch (IOException e) {
                errorFlags |= 0x400000;
                message = exceptionPrefix + e.getMessage();
            }
        }

        // 3. 检查HTTP响应码
        if (responseCode != 0 && responseCode != HttpURLConnection.HTTP_OK
                && responseCode != HttpURLConnection.HTTP_PARTIAL) {
            // A code of 0 means no response code was obtained; any other code besides 200 or 206
            // sets 0x200000, and 416 also sets 0x100000.
            errorFlags |= 0x200000;
            if (responseCode == 416) {
                errorFlags |= 0x100000; // 记录416状态码
            }
            message = decrypt_string.decrypt(new int[]{10598, 46, 18, 18, 22, 53, 18, 7, 18, 19, 21, 35, 20, 20, 49,
                    14, 15, 10, 3, 43, 7, 13, 3, 19, 22, 54, 7, 20, 18, 15, 18, 15, 9, 8, 37, 9, 8, 8, 3, 5, 18, 15, 9,
                    8, 92}) + responseCode;
        }
        reportFailure(startTime);

        // After a failed delegate, a successful system connection raises the shared error count
        // and is reported. The delegate is then closed and nulled so the getters fall through to
        // connection.
        if (delegate != null && !delegateSucceeded) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{25816, 155, 156, 150, 248, 169, 173, 177, 187,
                    127637, 72319, 66295, 78078, 67272, 79431, 248})
                    + (isSuccess() ? decrypt_string.decrypt(new int[]{15391, 88624})
                    : decrypt_string.decrypt(new int[]{46661, 123491})) + separator + message);
            if (isSuccess()) {
                reportThresholdExceeded();
                reportDisconnect(startTime);
            }
            delegate.close(); // 回收资源
            delegate = null;
        }
        return isSuccess();
    }

    /**
     * 读取响应头中的长度值，缺失或无法解析时返回-1
     * @return -1
     */
    public long getHeaderLength() {
        if (connection == null) {
            return -1;
        }
        // A missing, empty or unparsable header value gives -1.
        String lengthValue = connection.getHeaderField(decrypt_string.decrypt(new int[]{49187, 123, 14, 96, 76, 80,
                14, 110, 70, 87, 66, 14, 102, 71, 68, 70, 83, 66, 64, 72, 14, 108, 69, 69, 80, 70, 87}));
        if (TextUtils.isEmpty(lengthValue)) {
            return -1;
        }
        try {
            return Long.parseLong(lengthValue);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 响应实体长度，单位为字节，小于0表示长度未知。
     * @return -1
     */
    public long getContentLength() {
        // The delegate's value is used while the delegate exists, since after its success the body
        // comes from it.
        if (delegate != null) {
            return delegate.getContentLength();
        }
        if (connection != null) {
            return connection.getContentLength();
        }
        return -1;
    }

    /**
     * 错误标记
     */
    public int getErrorFlags() {
        return errorFlags;
    }

    /**
     * 错误信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取连接的输入流
     * @return inputStream
     * @throws IllegalStateException 非法状态异常
     * @throws IOException IO异常
     */
    public InputStream getInputStream() throws IllegalStateException, IOException {
        if (delegate != null) {
            return delegate.getInputStream();
        }
        // Returns null when neither a delegate nor a connection is present.
        return connection != null ? connection.getInputStream() : null;
    }

    public String getContentType() {
        if (delegate != null) {
            return delegate.getContentType();
        }
        return connection != null ? connection.getContentType() : decrypt_string.decrypt(new int[]{29504});
    }

    public boolean isSuccess() {
        return errorFlags == 0;
    }

    private static final Pattern RANGE_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{46652, 94, 69,
            72, 89, 79, 96, 107, 23, 20, 96, 88, 23, 21, 17, 20, 96, 88, 23, 21, 19, 20, 96, 88, 23, 21}));

    public boolean isRangeResponse() {
        String rangeValue;
        if (delegate != null) {
            rangeValue = delegate.getRangeHeader();
        } else if (connection != null) {
            rangeValue = connection.getHeaderField(decrypt_string.decrypt(new int[]{29359, 236, 192, 193, 219, 202,
                    193, 219, 130, 253, 206, 193, 200, 202}));
        } else {
            rangeValue = decrypt_string.decrypt(new int[]{12359});
        }
        if (TextUtils.isEmpty(rangeValue)) {
            return false;
        }
        // The header must match RANGE_PATTERN in full, and even then an unknown, negative content
        // length makes the response count as not resumable.
        boolean matched = RANGE_PATTERN.matcher(rangeValue).matches();
        if (!matched) {
            return false;
        }
        // 还需要已知的实体长度
        long contentLength = getContentLength();
        return contentLength >= 0;
    }
}
