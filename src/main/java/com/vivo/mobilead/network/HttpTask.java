/*
 * Sends one HTTP request described by a BaseRequest and hands the parsed result back to that
 * request. executeWithRetry calls execute up to a given number of times. execute checks the
 * network, encodes parameters as a form body for type 2, opens the connection through
 * openConnection and sends the request. A 200 response is parsed and delivered; any other outcome
 * becomes a RequestException. Streams and the connection are closed in the finally block before a
 * non-200 result is raised.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.net.Uri;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpTask extends BaseRequestTask {

    /**
     * Supplies the URL, type, parameters, charset, connection setup, parsing and delivery; it is
     * the only state a task holds.
     */
    private BaseRequest request;

    public HttpTask(BaseRequest request) {
        this.request = request;
    }

    /**
     * Retries only while execute throws RequestException, which execute uses for every Exception
     * it catches. With num = 3 it tries at counts 0, 1 and 2, then throws 40216. If num is zero or
     * less, nothing is sent and 40216 is thrown at once.
     */
    @Override
    public Object executeWithRetry(int num) throws RequestException {
        int count = 0;
        while (count < num) {
            String tag = decrypt_string.decrypt(new int[]{36076, 173, 136, 164, 152, 152, 156, 169, 148, 137, 143, 153, 152, 131, 158});
            VADLog.d(tag, decrypt_string.decrypt(new int[]{17061, 193, 202, 133, 215, 192, 212, 208, 192, 214, 209, 133, 209, 215, 220, 159}) + count);
            try {
                // A successful attempt returns at once, so count only grows after a failure.
                return execute();
            } catch (RequestException e) {
                VADLog.e(tag,
                        decrypt_string.decrypt(new int[]{52095, 13, 26, 14, 10, 26, 12, 11, 95, 25, 30, 22, 19, 26, 27, 94}));
            }
            count++;
        }
        throw new RequestException(40216, decrypt_string.decrypt(new int[]{47011, 116978, 117119, 125089, 125339, 84143, 119363, 121718, 80980, 121825, 125404, 123881, 84143, 80980, 122723, 118854, 116978, 117119, 115989, 124438}));
    }

    @Override
    public Object execute() throws RequestException {

        OutputStream os = null;
        BufferedOutputStream bos = null;
        InputStream is = null;
        Map<String, String> respHeaders;
        HttpURLConnection urlConnection = null;
        Object object = null;
        String timeoutMsg = decrypt_string.decrypt(new int[]{21927, 122448, 80357, 120240, 120990, 77905, 114771, 68749, 114904, 109227, 122448, 81255, 78402, 76534, 76667, 75537, 79270, 78728, 65921, 120776, 68826});
        String exce = decrypt_string.decrypt(new int[]{11758, 138, 129, 188, 139, 159, 155, 139, 157, 154, 206, 139, 156, 156, 129, 156});
        String ioTag = decrypt_string.decrypt(new int[]{64814, 74, 65, 124, 75, 95, 91, 75, 93, 90, 14, 72, 71, 64, 79, 66, 66, 87, 14, 103, 97, 107, 86, 77, 75, 94, 90, 71, 65, 64, 14, 75, 92, 92, 65, 92, 14});
        // When the context is null the network check is skipped and the request is still tried.
        Context context = VivoAdHelper.from().getContext();
        String failMsg = decrypt_string.decrypt(new int[]{56924, 106765, 106624, 98654, 98404, 74064, 113596, 111241, 87467, 111134, 98339, 100886, 74064, 87467, 112284, 113081, 106765, 106624, 109802, 102377});
        if (context != null && NetworkUtils.isNetworkUnavailable(VivoAdHelper.from().getContext())) {
            throw new RequestException(40216, failMsg);
        }

        String url = request.getUrl();
        // A request that is finished but not cancelled fails with code 402127 before any
        // connection is opened.
        if (request.isFinished() && !request.isCancelled()) {
            throw new RequestException(402127, decrypt_string.decrypt(new int[]{59905, 113091, 102257, 112801, 111047, 111875, 111673}));
        }
        String urlExtra = decrypt_string.decrypt(new int[]{37459, 32, 39, 50, 33, 39, 115, 38, 33, 63, 105}) + url
                + decrypt_string.decrypt(new int[]{6149, 37, 119, 96, 116, 112, 96, 118, 113});
        String TAG = decrypt_string.decrypt(new int[]{5126, 71, 98, 78, 114, 114, 118, 67, 126, 99, 101, 115, 114, 105, 116});
        VADLog.d(TAG, urlExtra);

        // Type 2 is sent as POST and type 1 as GET; any other type keeps the connection's default
        // method.
        int method = request.getType();
        Uri.Builder builder = new Uri.Builder();
        // Only type 2 builds a body. For params {a=1, b="x y"}, Uri.Builder encodes the query as
        // "a=1&b=x%20y".
        if (method == 2) {
            Map<String, String> params = request.getParams2();
            if (params == null) {
                params = new HashMap<>();
            }
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                builder.appendQueryParameter(next.getKey(), next.getValue());
            }
        }
        String postParams = builder.build().getEncodedQuery();
        // a builder without parameters gives no query
        if (postParams == null) {
            postParams = "";
        }
        VADLog.d(TAG, decrypt_string.decrypt(new int[]{16281, 236, 235, 245, 163, 185}) + url);
        // a non-200 response is reported only after the cleanup below
        boolean failed = false;
        try {
            String realUrl = url;
            urlConnection = openConnection(realUrl);
            // Connecting and reading each time out after 10 seconds; either timeout is reported as
            // 40213.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            // The request may add headers or other settings here, before any body is written.
            request.configureConnection(urlConnection);

            if (method == 2) {
                urlConnection.setDoOutput(true);
                // The fixed length is counted with the default charset, while the write below
                // encodes with the charset name returned by request.getEndpoint().
                urlConnection.setFixedLengthStreamingMode(postParams.getBytes().length);
                urlConnection.setRequestMethod("POST");
                os = urlConnection.getOutputStream();
                bos = new BufferedOutputStream(os);
                bos.write(postParams.getBytes(request.getEndpoint()));
                bos.flush();
                // Each stream is nulled after closing so the finally block does not close it a
                // second time.
                bos.close();
                bos = null;
                os.close();
                os = null;
            } else if (method == 1) {
                urlConnection.setRequestMethod("GET");
            }
            // Reading the headers makes the request go out if it has not already.
            respHeaders = HttpUtils.flattenHeaders(urlConnection.getHeaderFields());
            String codeExtra = decrypt_string.decrypt(new int[]{20354, 214, 234, 231, 162, 240, 231, 241, 242, 237, 236, 241, 231, 193, 237, 230, 231, 184});
            VADLog.d(TAG, new StringBuilder().append(codeExtra).append(urlConnection.getResponseCode()).toString());
            int responseCode = urlConnection.getResponseCode();
            // Only 200 counts as success; any other code, including other 2xx codes, is a failure.
            if (responseCode == 200) {
                is = urlConnection.getInputStream();
                ResponseData response = new ResponseData(is, respHeaders);

                try {
                    object = request.parseResponse(response);
                    // A null parse result is returned as null and is not delivered.
                    if (object != null) {
                        request.deliver(object);
                    }
                } catch (RequestException e) {
                    // re-throw
                    throw e;
                }
            } else {
                String errorExtra = decrypt_string.decrypt(new int[]{58533, 198, 202, 203, 209, 192, 203, 209, 133, 204, 214, 133, 192, 200, 213, 209, 220, 154, 133});
                VADLog.d(TAG, new StringBuilder().append(errorExtra).append(false).toString());
                failed = true;
            }
        } catch (SocketTimeoutException e) {
            VADLog.e(TAG, exce, e);
            throw new RequestException(40213, timeoutMsg);
        } catch (ConnectTimeoutException e) {
            VADLog.e(TAG, exce, e);
            throw new RequestException(40213, timeoutMsg);
        } catch (EOFException e) {
            VADLog.e(TAG, exce, e);
            throw new RequestException(40216, failMsg);
        } catch (IOException e) {
            VADLog.e(TAG, exce, e);
            throw new RequestException(40216, failMsg);
        } catch (Exception e) {
            VADLog.e(TAG, exce, e);
            throw new RequestException(40216, failMsg);
        } finally {
            // Cleanup runs on every path, and a failure to close is only logged so it cannot
            // replace the exception being thrown.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    VADLog.e(TAG, ioTag + e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    VADLog.e(TAG, ioTag + e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    VADLog.e(TAG, ioTag + e);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Raised here, after the finally block, so the connection is already disconnected.
        if (failed) {
            throw new RequestException(40216, failMsg);
        }
        return object;
    }

    /**
     * For HTTPS URLs, HttpUtils.applySslContext configures the connection before it is returned;
     * plain HTTP connections are returned unchanged.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.applySslContext((HttpsURLConnection) connection);
        }
        return connection;
    }
}
