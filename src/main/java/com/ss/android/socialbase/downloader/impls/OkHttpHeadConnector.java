/*
 * Sends an HTTP HEAD request through the shared OkHttpClient, with each header value sanitized,
 * and wraps the response as an HttpResponse that exposes the status code, header lookup and
 * cancellation. An IOException is thrown when no client is configured or when no response comes
 * back.
 */
package com.ss.android.socialbase.downloader.impls;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.network.HeadConnectionFactory;
import com.ss.android.socialbase.downloader.network.HttpResponse;
import com.ss.android.socialbase.downloader.utils.FeatureSwitch;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpHeadConnector implements HeadConnectionFactory {
    @Override
    public HttpResponse createHeadConnection(String url, List<NameValuePair> headers) throws IOException {
        OkHttpClient okHttpClient = DownloadEnvironment.getOkHttpClient();
        if (okHttpClient != null) {
            // head() builds a bodyless request, so only status and headers come back.
            Request.Builder head = new Request.Builder().url(url).head();
            if (headers != null && headers.size() > 0) {
                for (NameValuePair nameValuePair : headers) {
                    // Each pair is added with addHeader, which keeps repeated names rather than
                    // replacing them.
                    head.addHeader(nameValuePair.getName(), IoUtils.sanitizeHeaderValue(nameValuePair.getValue()));
                }
            }
            final Call newCall = okHttpClient.newCall(head.build());
            // Executes synchronously, blocking the calling thread until headers arrive or an
            // IOException is thrown.
            final Response response = newCall.execute();
            if (response != null) {
                // Headers stay readable after the response is closed
                if (FeatureSwitch.isEnabled(2097152)) {
                    response.close();
                }
                return new HttpResponse() {
                    @Override
                    public int getResponseCode() throws IOException {
                        // Reads from the captured response, which is already closed when the
                        // switch is on.
                        return response.code();
                    }

                    @Override
                    public String getResponseHeaderField(String key) {
                        return response.header(key);
                    }

                    @Override
                    public void cancel() {
                        // Skips a call that is already canceled; otherwise cancels the underlying
                        // call.
                        Call call = newCall;
                        if (call != null && !call.isCanceled()) {
                            newCall.cancel();
                        }
                    }
                };
            }
            // Reached only when execute returned null.
            throw new IOException(decrypt_string.decrypt(new int[]{48402, 113, 115, 124, 53, 102, 50, 117, 119, 102, 50, 96, 119, 97, 98, 125, 124, 97, 119}));
        }
        // Thrown when no shared client is configured.
        throw new IOException(decrypt_string.decrypt(new int[]{24081, 114, 112, 127, 54, 101, 49, 118, 116, 101, 49, 121, 101, 101, 97, 82, 125, 120, 116, 127, 101}));
    }
}
