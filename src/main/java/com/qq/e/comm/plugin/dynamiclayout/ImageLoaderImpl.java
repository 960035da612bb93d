package com.qq.e.comm.plugin.dynamiclayout;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.ads.comm.plugin.util.ImageResourceUtil;
import com.qq.e.dl.DataContext;

import java.io.File;

/**
 * Adapts ImageLoader to DataContext. Strings are split by prefix, files go to the file loader,
 * and any other source, including null, is passed through as already loaded.
 */
class ImageLoaderImpl implements DataContext {

    private static class ImageCallbackWrapper implements ImageCallback {

        private final Callback callback;

        ImageCallbackWrapper(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailed(String url, int errorCode, Exception e) {
            // A null callback drops the result. The Base64 and pass-through paths call the
            // callback directly, without this check.
            if (callback == null) {
                return;
            }
            callback.onFailed(url, errorCode, e);
        }

        @Override
        public void onLoaded(String url, ImageView imageView, ImageLoadResult loadResult) {
            if (callback == null) {
                return;
            }
            Object img;
            // The result type selects the representation, and unknown types fall back to the
            // source. If that representation is null, neither onLoaded nor onFailed is called.
            // A gif or a movie is handed on as the file the loader keeps it in.
            switch (loadResult.getType()) {
                case 1:
                    img = loadResult.getBitmap();
                    break;
                case 2:
                    img = loadResult.getFile();
                    break;
                case 3:
                    img = loadResult.getFile();
                    break;
                default:
                    img = loadResult.getSource();
            }
            if (img == null) {
                return;
            }
            // Passes the result's source rather than the requested url.
            callback.onLoaded(loadResult.getSource(), img);
        }

    }

    private void loadFromString(String str, Callback callback) {
        // Empty input returns without calling the callback.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Strings starting with either prefix go through loadUrl; all others are decoded as
        // Base64. A failed decode produces no callback.
        if (str.startsWith(decrypt_string.decrypt(new int[]{52563, 59, 39, 39, 35, 105, 124, 124})) || str.startsWith(decrypt_string.decrypt(new int[]{61332, 252, 224, 224, 228, 231, 174, 187, 187}))) {
            ImageLoader.getInstance().loadUrl(str, null, new ImageCallbackWrapper(callback));
        } else {
            Bitmap img = ImageResourceUtil.decodeBase64Bitmap(str);
            if (img != null) {
                callback.onLoaded(null, img);
            }
        }
    }

    @Override
    public void load(Object source, Callback callback) {
        if (source instanceof String) {
            loadFromString((String) source, callback);
        } else if (source instanceof File) {
            ImageLoader.getInstance().loadFile((File) source, null, new ImageCallbackWrapper(callback));
        } else {
            callback.onLoaded(null, source);
        }
    }

    @Override
    public void download(String url, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only these two prefixes are fetched; any other string is ignored without a callback.
        if (url.startsWith(decrypt_string.decrypt(new int[]{56847, 103, 123, 123, 127, 53, 32, 32})) || url.startsWith(decrypt_string.decrypt(new int[]{42879, 23, 11, 11, 15, 12, 69, 80, 80}))) {
            ImageLoader.getInstance().fetch(url, new ImageCallbackWrapper(callback));
        }
    }

}
