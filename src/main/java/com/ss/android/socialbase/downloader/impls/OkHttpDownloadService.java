/*
 * Performs download requests over OkHttp and wraps each response in a DownloadResponse. One
 * request header, matched by a decoded name, is kept out of the request; its value gives the
 * address that the URL's host should resolve to. For such requests, resolveClient builds an OkHttp
 * client with matching DNS and caches it per pair of URL host and that value, while other requests
 * use the shared client from DownloadEnvironment. The body stream is gunzipped when the response's
 * encoding header calls for it.
 */
package com.ss.android.socialbase.downloader.impls;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.network.DownloadResponse;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.utils.KeyedLruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDownloadService implements IDownloadHttpService {

    /**
     * Holds clients built for DNS overrides, keyed by URL host plus override value; every access
     * is synchronized on this cache.
     */
    private final KeyedLruCache<String, OkHttpClient> clientCache = new KeyedLruCache<>(4, 8);

    @Override
    public DownloadResponse downloadWithConnection(int taskId, String url, List<NameValuePair> headers) throws IOException {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        String host = null;
        if (headers != null && headers.size() > 0) {
            for (NameValuePair header : headers) {
                String key = header.getName();
                // Only the first matching header with a non-null value is captured. Once host is
                // set, later headers with that name are sent as ordinary headers.
                if (host == null && decrypt_string.decrypt(new int[]{47388, 111, 111, 67, 120, 67, 110, 121, 109, 105, 121, 111, 104, 67, 116, 115, 111, 104, 67, 117, 108, 67, 45, 45, 40}).equals(key)) {
                    host = header.getValue();
                } else {
                    String value = header.getValue();
                    requestBuilder.addHeader(key, IoUtils.sanitizeHeaderValue(value));
                }
            }
        }
        OkHttpClient okHttpClient = null;
        // An empty or absent override uses the shared client, and resolveClient also falls back to
        // the shared client on failure.
        if (!TextUtils.isEmpty(host)) {
            okHttpClient = resolveClient(url, host);
        } else {
            okHttpClient = DownloadEnvironment.getOkHttpClient();
        }
        if (okHttpClient == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{2744, 219, 217, 214, 159, 204, 152, 223, 221, 204, 152, 208, 204, 204, 200, 251, 212, 209, 221, 214, 204}));
        }
        final Call call = okHttpClient.newCall(requestBuilder.build());
        final Response response = call.execute();
        if (response == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{11199, 220, 222, 209, 152, 203, 159, 216, 218, 203, 159, 205, 218, 204, 207, 208, 209, 204, 218}));
        }
        final ResponseBody body = response.body();
        // A response without a body yields null instead of a DownloadResponse, so callers must
        // handle null.
        if (body == null) {
            return null;
        }
        InputStream in = body.byteStream();
        String contentEncoding = response.header(decrypt_string.decrypt(new int[]{54636, 47, 3, 2, 24, 9, 2, 24, 65, 41, 2, 15, 3, 8, 5, 2, 11}));
        // The stream is wrapped only when the header equals the decoded token, ignoring case, and
        // it is not wrapped again if OkHttp already returned a GZIPInputStream.
        if (contentEncoding != null && decrypt_string.decrypt(new int[]{15307, 172, 177, 162, 187}).equalsIgnoreCase(contentEncoding) && !(in instanceof GZIPInputStream)) {
            in = new GZIPInputStream(in);
        }
        final InputStream inputStream = in;

        return new DownloadResponse() {
            @Override
            public InputStream getInputStream() throws IOException {
                return inputStream;
            }

            @Override
            public String getResponseHeaderField(String key) {
                return response.header(key);
            }

            @Override
            public int getResponseCode() throws IOException {
                return response.code();
            }

            @Override
            public void cancel() {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }

            // Closes the body first, then cancels the call if it is still active; any error from
            // either step is swallowed.
            @Override
            public void end() {
                try {
                    if (body != null) {
                        body.close();
                    }
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public String getTag() {
                return decrypt_string.decrypt(new int[]{3698});
            }
        };
    }

    private OkHttpClient resolveClient(String url, String host) {
        try {
            Uri uri = Uri.parse(url);
            String urlHost = uri.getHost();
            // With no host in the URL there is nothing to override, so the shared client is used.
            if (TextUtils.isEmpty(urlHost) || TextUtils.isEmpty(host)) {
                return DownloadEnvironment.getOkHttpClient();
            }
            String key = urlHost + decrypt_string.decrypt(new int[]{34097, 110}) + host;
            synchronized (clientCache) {
                OkHttpClient client = clientCache.get(key);
                if (client != null) {
                    return client;
                }
            }
            // The client is built outside the lock, so concurrent calls for the same key may each
            // build one; the later put replaces the earlier entry.
            OkHttpClient.Builder clientBuilder = DownloadEnvironment.createOkHttpBuilder();
            clientBuilder.dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    // Only the URL's own host resolves to the addresses of the override value; any
                    // other hostname goes to system DNS.
                    if (urlHost.equals(hostname)) {
                        return Arrays.asList(InetAddress.getAllByName(host));
                    }
                    return Dns.SYSTEM.lookup(hostname);
                }
            });
            OkHttpClient client = clientBuilder.build();
            synchronized (clientCache) {
                clientCache.put(key, client);
            }
            return client;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return DownloadEnvironment.getOkHttpClient();
    }
}
