package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads ad images: a URL is downloaded once into the SDK's cache (file name = digest of the URL)
 * and decoded off the main thread; the view and the callback get the result on the main thread.
 * Error codes: 1 no URL or file, 2 download failed.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
        loadUrl(url, view, null);
    }

    public void load(String url, ImageCallback callback) {
        loadUrl(url, null, callback);
    }

    /** As load(url, callback); the tag only labels the download's traffic. */
    public void load(String url, ImageCallback callback, String trafficTag) {
        loadUrl(url, null, callback);
    }

    public void load(String url, ImageView view, ImageCallback callback) {
        loadUrl(url, view, callback);
    }

    /** Downloads the image into the cache without showing it. */
    public void fetch(String url, ImageCallback callback) {
        loadUrl(url, null, callback);
    }

    public void loadUrl(final String url, final ImageView view, final ImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            fail(url, 1, null, callback);
            return;
        }
        ThreadPools.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                File file = CacheFileUtil.getCachedFile(CacheFileUtil.toHashedName(url));
                if (file == null) {
                    fail(url, 1, null, callback);
                    return;
                }
                boolean cached = file.exists() && file.length() > 0;
                if (!cached) {
                    try {
                        CacheFileUtil.writeBytesToFile(file, download(url));
                    } catch (Exception e) {
                        fail(url, 2, e, callback);
                        return;
                    }
                }
                deliver(url, file, cached, view, callback);
            }
        });
    }

    public void loadFile(final File file, final ImageView view, final ImageCallback callback) {
        final String path = file == null ? null : file.getAbsolutePath();
        if (file == null || !file.exists()) {
            fail(path, 1, null, callback);
            return;
        }
        ThreadPools.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                deliver(path, file, true, view, callback);
            }
        });
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            if (out.size() == 0) {
                throw new IOException("empty body");
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(String source, File file, boolean cached, final ImageView view, final ImageCallback callback) {
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        final ImageLoadResult result = new ImageLoadResult(source, file, bitmap, cached);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null && bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.onLoaded(result.getSource(), view, result);
                }
            }
        });
    }

    private void fail(final String url, final int code, final Exception e, final ImageCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(url, code, e);
            }
        });
    }
}
