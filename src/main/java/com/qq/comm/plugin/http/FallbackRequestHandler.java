/*
 * Sends a request straight to a URL supplied by DomainManager and, if that attempt does not
 * succeed, passes the unchanged request down the handler chain instead. Nothing is rewritten
 * unless the request's extra parameters carry a mode value equal to one of three decoded strings;
 * bypass requests, missing extras, a missing mode, an empty URL, an unknown mode or a refused
 * rewrite all go straight to chain.proceed. A direct attempt runs requestUrl, which chains
 * applyHeaders, applyMethod and HttpRequest.execute. A success on the rewritten URL calls
 * DomainManager.reset, while a success only on the fallback calls recordFailure, so
 * DomainManager's shared state tracks which path worked. The three modes differ only in which
 * status codes count as success.
 */
package com.qq.comm.plugin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.net.SafeUrlChecker;
import com.qq.e.comm.plugin.net.UserAgent;
import com.qq.e.comm.plugin.dns.DomainManager;
import com.qq.e.comm.plugin.dns.NetworkDetector;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class FallbackRequestHandler implements HttpHandler {
    /**
     * Uses NetworkDetector's simple name, so log lines from this handler carry that class's tag.
     */
    private static final String TAG = NetworkDetector.class.getSimpleName();

    /**
     * Targets the given URL string instead of the request's own URL; a malformed string or failed
     * connection throws, and intercept catches it. Headers must be applied before applyMethod,
     * because writing a POST body connects the socket and request properties can no longer be set
     * afterwards.
     */
    private HttpResponse requestUrl(String str, HttpRequest httpRequest) throws Exception {
        URL url = new URL(str);
        return httpRequest
                .execute(applyMethod(httpRequest,
                        url,
                        applyHeaders(httpRequest, (HttpURLConnection) url.openConnection())));
    }

    private HttpURLConnection applyHeaders(HttpRequest httpRequest, HttpURLConnection httpURLConnection) {
        for (Map.Entry<String, String> entry : httpRequest.getHeaders().entrySet()) {
            httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // Set after the copied headers, so it replaces any header of the same name supplied by the
        // request.
        httpURLConnection.setRequestProperty(UserAgent.getUserAgentHeader(), UserAgent.getUserAgent());
        // A timeout of zero or less means the 30000 ms default for both connect and read; a
        // timeout of 5000 gives 5000 ms for each.
        if (httpRequest.getTimeout() > 0) {
            httpURLConnection.setConnectTimeout(httpRequest.getTimeout());
        } else {
            httpURLConnection.setConnectTimeout(30000);
        }
        if (httpRequest.getTimeout() > 0) {
            httpURLConnection.setReadTimeout(httpRequest.getTimeout());
        } else {
            httpURLConnection.setReadTimeout(30000);
        }
        return httpURLConnection;
    }

    private HttpURLConnection applyMethod(HttpRequest httpRequest,
                                          URL url,
                                          HttpURLConnection conn) throws Exception {
        switch (httpRequest.getMethod()) {
            case POST: {
                conn.setDoOutput(true);
                if (httpRequest.isChunked()) {
                    // A chunk length of 0 lets HttpURLConnection choose its default chunk size.
                    conn.setChunkedStreamingMode(0);
                }
                byte[] body = httpRequest.getBody();
                // With a null or empty body, output is still enabled but nothing is written.
                if (body != null && body.length > 0) {
                    OutputStream os = new BufferedOutputStream(conn.getOutputStream());
                    os.write(body);
                    os.flush();
                    os.close();
                }
                return conn;
            }
            case GET: {
                Logger2.logArgs(url.toString());
                boolean followRedirects = httpRequest.isFollowRedirects();
                conn.setInstanceFollowRedirects(followRedirects);
                if (followRedirects) {
                    // The connection returned by NetworkUtil replaces the original, so later steps
                    // act on it.
                    conn = NetworkUtil.followRedirects(conn);
                }
                return conn;
            }
            // Methods other than POST and GET get no body and no redirect setting.
            default: {
                return conn;
            }
        }
    }

    /**
     * Tries the request against a rewritten host first; if that fails, falls back to the
     * original request and records the outcome with the domain manager.
     */
    @Override
    public HttpResponse intercept(Chain chain) throws Exception {
        Pair<Boolean, String> rewriteHostPrefix;
        // Decoded here but logged only once extra parameters are known to exist.
        String str = decrypt_string.decrypt(new int[]{6892, 153, 159, 137, 204, 165, 173, 191, 204, 137, 148, 156, 204, 132, 131, 159, 152});
        HttpRequest request = chain.request();
        if (request.isBypass()) {
            return chain.proceed(request);
        }
        Map<String, String> extras = request.getExtraParams();
        if (extras != null) {
            Logger2.log(TAG, str);
            // This value selects the mode; when it is absent, the request falls through to the
            // plain proceed at the end.
            String str2 = extras.get(decrypt_string.decrypt(new int[]{54654, 55, 63, 45, 33, 44, 59, 47, 33, 42, 39, 46, 59}));
            String url = request.getUrl();
            if (str2 != null && !TextUtils.isEmpty(url)) {
                // DomainManager receives the filtered full URL, while the emptiness check above
                // uses getUrl.
                String filterUrl = SafeUrlChecker.filterUrl(request.getFullUrl(), 1);
                // 255 marks "no mode matched"; with that value none of the branches below run.
                char c = 255;
                int i = 0;
                String str3 = decrypt_string.decrypt(new int[]{54662, 235, 239});
                String str4 = decrypt_string.decrypt(new int[]{17794, 244});
                String str5 = decrypt_string.decrypt(new int[]{47508, 247});
                // The hash code only preselects a case; equals confirms the match, because
                // different strings can share a hash code.
                switch (str2.hashCode()) {
                    case 99:
                        if (str2.equals(str5)) {
                            c = 0;
                            break;
                        }
                        break;
                    case 118:
                        if (str2.equals(str4)) {
                            c = 1;
                            break;
                        }
                        break;
                    case 3484:
                        if (str2.equals(str3)) {
                            c = 2;
                            break;
                        }
                        break;
                }
                if (c == 0) {
                    // The pair holds a flag and a rewritten URL; only a true flag with a non-empty
                    // URL leads to a direct attempt, otherwise control reaches the final proceed.
                    rewriteHostPrefix = DomainManager.getInstance().rewriteHostPrefix(filterUrl, str5);
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{51786, 3, 11, 25, 106, 41, 106, 47, 50, 58, 106, 34, 37, 57, 62, 106}) + rewriteHostPrefix);
                    if (rewriteHostPrefix.first.booleanValue() && !TextUtils.isEmpty((CharSequence) rewriteHostPrefix.second)) {
                        try {
                            HttpResponse requestUrl = requestUrl(rewriteHostPrefix.second, request);
                            // A null response counts as status 0, which never counts as success.
                            int statusCode = requestUrl == null ? 0 : requestUrl.getStatusCode();
                            // In this mode, success is 200, or a code NetworkUtil.isRedirectCode
                            // accepts when the request does not follow redirects, because the
                            // redirect itself is then the expected answer; for example a redirect
                            // code with following turned on goes to the fallback.
                            if (statusCode == 200 || (NetworkUtil.isRedirectCode(statusCode) && !request.isFollowRedirects())) {
                                DomainManager.getInstance().reset();
                                return requestUrl;
                            }
                        } catch (Exception e) {
                            // The exception is logged and swallowed so that the fallback below
                            // still runs.
                            Logger2.log(TAG, decrypt_string.decrypt(new int[]{9165, 174, 255, 237, 168, 247, 237}) + e);
                        }
                        Logger2.log(TAG, decrypt_string.decrypt(new int[]{39557, 230, 183, 165, 246, 241, 228, 247, 241, 165, 225, 234, 242, 235, 226, 247, 228, 225, 224}));
                        // The fallback uses the original request through the rest of the chain,
                        // not the rewritten URL.
                        HttpResponse proceed = chain.proceed(request);
                        int statusCode2 = proceed == null ? 0 : proceed.getStatusCode();
                        if (statusCode2 == 200 || (NetworkUtil.isRedirectCode(statusCode2) && !request.isFollowRedirects())) {
                            // Runs only when the fallback succeeds by the same rule; if both
                            // attempts fail, DomainManager is left unchanged and the failed
                            // fallback response is still returned.
                            DomainManager.getInstance().recordFailure();
                        }
                        return proceed;
                    }
                } else if (c == 1) {
                    rewriteHostPrefix = DomainManager.getInstance()
                            .rewriteHostPrefix(filterUrl, str4);
                    Logger2.log(TAG,
                            decrypt_string.decrypt(new int[]{59365, 172, 164, 182, 197, 147, 197, 128, 157, 149, 197, 141, 138, 150, 145, 197}) + rewriteHostPrefix);
                    if (rewriteHostPrefix.first.booleanValue() && !TextUtils.isEmpty((CharSequence) rewriteHostPrefix.second)) {
                        try {
                            HttpResponse requestUrl = requestUrl(rewriteHostPrefix.second, request);
                            int statusCode = requestUrl == null ? 0 : requestUrl.getStatusCode();
                            // In this mode, 200 and 204 count as success, and redirect codes are
                            // not considered.
                            if (statusCode == 200 || statusCode == 204) {
                                DomainManager.getInstance().reset();
                                return requestUrl;
                            }
                        } catch (Exception e2) {
                            Logger2.log(TAG, decrypt_string.decrypt(new int[]{5398, 96, 36, 54, 115, 44, 54}) + e2);
                        }
                        Logger2.log(TAG, decrypt_string.decrypt(new int[]{16230, 16, 84, 70, 21, 18, 7, 20, 18, 70, 2, 9, 17, 8, 1, 20, 7, 2, 3}));
                        HttpResponse proceed2 = chain.proceed(request);
                        // i is still 0 here, because only one branch runs per call, so a null
                        // fallback response counts as failure.
                        if (proceed2 != null) {
                            i = proceed2.getStatusCode();
                        }
                        if (i == 200 || i == 204) {
                            DomainManager.getInstance().recordFailure();
                        }
                        return proceed2;
                    }
                } else if (c == 2) {
                    rewriteHostPrefix = DomainManager.getInstance()
                            .rewriteHostPrefix(filterUrl, str3);
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{2143, 22, 30, 12, 127, 50, 54, 127, 58, 39, 47, 127, 55, 48, 44, 43, 127}) + rewriteHostPrefix);
                    if (rewriteHostPrefix.first.booleanValue() && !TextUtils.isEmpty((CharSequence) rewriteHostPrefix.second)) {
                        try {
                            HttpResponse requestUrl2 = requestUrl(rewriteHostPrefix.second, request);
                            // In this mode, only 200 counts as success.
                            if ((requestUrl2 == null ? 0 : requestUrl2.getStatusCode()) == 200) {
                                DomainManager.getInstance().reset();
                                return requestUrl2;
                            }
                        } catch (Exception e3) {
                            Logger2.log(TAG, decrypt_string.decrypt(new int[]{7042, 239, 235, 162, 231, 184, 162}) + e3);
                        }
                        Logger2.log(TAG, decrypt_string.decrypt(new int[]{15552, 173, 169, 224, 179, 180, 161, 178, 180, 224, 164, 175, 183, 174, 167, 178, 161, 164, 165}));
                        HttpResponse proceed3 = chain.proceed(request);
                        if (proceed3 != null) {
                            i = proceed3.getStatusCode();
                        }
                        if (i == 200) {
                            DomainManager.getInstance().recordFailure();
                        }
                        return proceed3;
                    }
                }
            }
        }
        // Reached for bypass-free requests that matched no mode, lacked extras or a URL, or whose
        // rewrite DomainManager refused.
        return chain.proceed(request);
    }
}
