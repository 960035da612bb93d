/*
 * Loads an image as a Bitmap for use as a Callable. The bytes are downloaded once into the cache
 * directory under a digest of the URL. Each call then decodes that file and rescales it when a
 * size was given. A non-200 response leaves no cache file behind.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.DigestUtil;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.e.comm.plugin.net.SafeUrlChecker;
import com.qq.e.comm.plugin.net.UserAgent;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

class ImageLoadTask implements Callable<Bitmap> {
    private String url = decrypt_string.decrypt(new int[]{21358});
    private int width;
    private int height;

    public ImageLoadTask(String url) {
        this(url, 0, 0);
    }
    /**
     * Width and height of 0, as passed by the one-argument form, skip scaling; both must be
     * positive for scaling to happen.
     */
    public ImageLoadTask(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    private HttpURLConnection openConnection3 () throws IOException {
        // Overwrites the field with the filtered URL. The failure log below then shows the
        // filtered form, while the cache name was computed from the unfiltered one.
        url = SafeUrlChecker.filterUrl(url, 3);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty(UserAgent.getUserAgentHeader(), UserAgent.getUserAgent());
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        return conn;
    }

    private Bitmap loadBitmap() {
        File directory = CacheFileUtil.getCacheDirectory();
        if (directory == null) {
            return null;
        }
        directory.mkdirs();
        // The name depends only on the URL, so requests for one URL at different sizes share one
        // file and are scaled on each call.
        File cacheFile = new File(directory, DigestUtil.getStringDigest(url));
        if (!cacheFile.exists()) {
            HttpURLConnection conn = null;
            try {
                conn = openConnection3();
                // Reassigned so the finally block disconnects the connection actually used after
                // redirects.
                conn = NetworkUtil.followRedirects(conn);
                int code = conn.getResponseCode();
                // Only status 200 writes the cache file; any other code leaves none to decode.
                if (code == 200) {
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{12692, 221,247,251,250,180,225,230,248,180,230,241,231,228,180,247,251,240,241}) + code, new Object[0]);
                    CacheFileUtil.copyStreamToFile(conn.getInputStream(), cacheFile);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Decodes from disk whether the file was already cached or has just been written.
        Bitmap b =  BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
        if (b == null) {
            // The log pairs the URL with the digest of the file's contents.
            Logger2.log(decrypt_string.decrypt(new int[]{50406, 162,131,133,137,130,131,175,133,137,136,175,139,135,129,131,160,135,143,138,239,147,148,138,220}) + url + decrypt_string.decrypt(new int[]{8196, 13,98,109,104,97,105,96,49,62}) + DigestUtil.getFileDigest(cacheFile));
        }
        return scaleBitmap(b);
    }


    @Override
    public Bitmap call() throws Exception {
        // A null or empty URL returns null before the cache directory or network is touched.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return loadBitmap();
    }
}
