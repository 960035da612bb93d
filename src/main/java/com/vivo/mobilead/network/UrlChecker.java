/*
 * Probes whether a URL answers: checkUrl issues a bodiless GET with 10-second connect and read
 * timeouts and the shared user agent, and returns true only for status codes 200 through 399. On a
 * restricted network it returns false before connecting, but only when a context is available.
 * Every exception is logged and yields false. openConnection is the single place where HTTPS
 * connections receive HttpUtils.applySslContext.
 */
package com.vivo.mobilead.network;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.SystemInfoManager;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlChecker extends BaseRequestTask {

    public boolean checkUrl(String urlString) {
        String tag = decrypt_string.decrypt(new int[]{63834, 8, 63, 42, 53, 40, 46, 63, 40, 15, 40, 54, 25, 53, 52,
                52, 63, 57, 46, 51, 53, 52});
        // Message prefix used only when cleanup in the finally block throws.
        String msg = decrypt_string.decrypt(new int[]{57351, 99, 104, 85, 98, 118, 114, 98, 116, 115, 85, 98, 119,
                104, 117, 115, 39, 97, 110, 105, 102, 107, 107, 126, 39, 78, 72, 66, 127, 100, 98, 119, 115, 110,
                104, 105, 39, 98, 117, 117, 104, 117, 39});
        boolean ret = false;
        Context context = VivoAdHelper.from().getContext();
        // The restriction check needs a context; when getContext() returns null, the request
        // proceeds.
        if (context != null && NetworkUtils.isRestricted(VivoAdHelper.from().getContext())){
            return false;
        }
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = openConnection(new URL(urlString));
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty(decrypt_string.decrypt(new int[]{60011, 62, 24, 14, 25, 70, 10, 12, 14, 5,
                    31}), SystemInfoManager.getInstance().getUserAgent());
            // getResponseCode sends the actual request; a response that is not valid HTTP gives
            // -1, which fails the range test below.
            int code = urlConnection.getResponseCode();
            VADLog.d(tag,  decrypt_string.decrypt(new int[]{51575, 31, 3, 3, 7, 87, 5, 18, 4, 7, 87, 20,
                    24, 19, 18, 87, 74, 87}) + code);
            // Redirects count as reachable: 302 gives true, while 404 or 500 give false.
            ret = (code >= 200 && code <= 399);
        } catch (EOFException e) {
            VADLog.e(tag, decrypt_string.decrypt(new int[]{1364, 17, 27, 18, 17, 44, 55, 49, 36, 32, 61, 59, 58, 116,
                    60, 53, 36, 36, 49, 58, 39, 120, 116}), e);
        } catch (IOException e) {
            VADLog.e(tag, decrypt_string.decrypt(new int[]{43436, 229, 227, 233, 212, 207, 201, 220, 216, 197,
                    195, 194, 140, 196, 205, 220, 220, 201, 194, 223, 128, 140}), e);
        } catch (Exception e) {
            VADLog.e(tag, decrypt_string.decrypt(new int[]{58930, 119, 74, 81, 87, 66, 70, 91, 93, 92, 18, 90,
                    83, 66, 66, 87, 92, 65, 30, 18}), e);
        } finally {
            try {
                IoUtils.close((Closeable) null);
                IoUtils.close((Closeable) null);
                if (null != urlConnection) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                VADLog.e(tag, msg + e);
            }
        }
        return ret;
    }

    /**
     * HTTPS connections are passed to HttpUtils.applySslContext before the caller sets any property.
     * Plain HTTP connections are returned unchanged.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.applySslContext((HttpsURLConnection) connection);
        }
        return connection;
    }

}
