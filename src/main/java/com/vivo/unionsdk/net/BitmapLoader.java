/*
 * Downloads an image with an HTTP GET and decodes the body into a Bitmap. It returns null for an
 * empty URL, a status other than 200 or any exception, and always closes the stream and
 * disconnects before leaving. The download blocks the calling thread for its whole duration.
 */
package com.vivo.unionsdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoader {
    public Bitmap loadBitmap(String url) {
        final String closeError = decrypt_string.decrypt(new int[]{3214, 237, 226, 225, 253, 235, 174, 235, 246, 237,
                235, 254, 250, 231, 225, 224});
        final String TAG = decrypt_string.decrypt(new int[]{62696, 161, 133, 137, 143, 141, 172, 135, 159, 134, 132,
                135, 137, 140, 188, 137, 155, 131});
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            // Only the connection attempt is limited, to 5000 ms.
            conn.setConnectTimeout(5000);
            conn.connect();
            // Any status other than 200, including redirects, returns null; the finally block
            // still disconnects.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            in = conn.getInputStream();
            // decodeStream returns null when the body is not a decodable image, and that null is
            // returned as is.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            LOG.d(TAG, decrypt_string.decrypt(new int[]{5708, 43, 41, 56, 5, 33, 45, 43, 41, 108, 47, 35, 63, 56, 108,
                    56, 37, 33, 41, 108}) + (System.currentTimeMillis() - start));
            return bitmap;
        } catch (Exception e) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{36092, 155, 153, 136, 181, 145, 157, 155, 153, 220, 153, 132,
                    159, 153, 140, 136, 149, 147, 146}), e);
        } finally {
            // Runs on every path, including the early returns; a failure to close is only logged
            // and the connection is still disconnected.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LOG.e(TAG, closeError, e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after an exception was caught and logged.
        return null;
    }
}
