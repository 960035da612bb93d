/*
 * Loads images through ImageRequestBuilder and reports each result to an ImageCallback, or through
 * the template engine's callback interface as a Bitmap. The template-facing loadImage overloads go
 * through loadBitmap, which calls loadImage, then loadScaledImage. The two request builders differ
 * only in that the options variant adds an error handler, a raw-cache flag and a retry count.
 * Results come back through dispatchResult, failures through notifyError, and finish() runs after
 * each request is handed to load.
 */
package com.bytedance.sdk.openadsdk.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.animation.DataSource;
import com.bytedance.sdk.component.imageloader.ErrorHandler;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.net.ImageRequestBuilder;
import com.bytedance.sdk.openadsdk.upload.ImageSource;
import com.common.decrypt_string;

import java.util.Map;

/**
 * The SDK's image loading over its image service (ImageRequestBuilder); the template engine loads
 * its images' sources through it too, each cached under its address.
 */
public class SdkImageLoader implements com.bytedance.adsdk.ugeno.TemplateImageLoader {

    /**
     * Receives a loaded image together with a ClickAreaModel that wraps its bytes or Bitmap.
     * onFinish is called by dispatchResult only, so a request that ends in notifyError never
     * reaches it.
     */
    public interface ImageCallback {
        void onSuccess(ImageResult imageResult, ClickAreaModel model);

        void onError(int code, String msg, Throwable throwable);

        void onFinish();
    }

    // Hook invoked after a request has been submitted; subclasses may override.
    protected void finish() {

    }

    /**
     * Provides no-op bodies so that anonymous subclasses, such as the one in loadBitmap, override
     * only the events they need.
     */
    public static class EmptyImageCallback implements ImageCallback {

        EmptyImageCallback() {

        }

        @Override
        public void onSuccess(ImageResult imageResult, ClickAreaModel model) {

        }

        @Override
        public void onError(int code, String msg, Throwable throwable) {

        }

        @Override
        public void onFinish() {

        }
    }

    /** A template's image: its Bitmap (decoded where it came as bytes), or null when it did not load as one. */
    @Override
    public void loadImage(DataSource source, String url, com.bytedance.adsdk.ugeno.TemplateImageLoader.ImageCallback callback) {
        // Width and height of 0 are passed through to the request builder unchanged.
        loadBitmap(url, 0, 0, callback);
    }

    /** A template's image shown in the view. */
    @Override
    public void loadImage(DataSource source, String url, final ImageView view, int width, int height) {
        // A null bitmap, whether from a load error or bytes that do not decode, leaves the view's
        // current image in place.
        loadBitmap(url, width, height, bitmap -> {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    private void loadBitmap(String url, int width, int height, final com.bytedance.adsdk.ugeno.TemplateImageLoader.ImageCallback callback) {
        // The URL also serves as the cache key, and a null show type makes hasShowType false in
        // loadScaledImage.
        loadImage(new ImageSource(url, url), new EmptyImageCallback() {
            @Override
            public void onSuccess(ImageResult imageResult, ClickAreaModel model) {
                Object data = imageResult.getData();
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode. The
                // Bitmap cast holds because dispatchResult calls onSuccess only for byte[] or
                // Bitmap data.
                callback.onLoaded(data instanceof byte[] ? BitmapFactory.decodeByteArray((byte[]) data, 0, ((byte[]) data).length)
                        : (Bitmap) data);
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                // Any load error reaches the template caller as a null Bitmap, with its code and
                // message dropped.
                callback.onLoaded(null);
            }
        }, width, height, null);
    }

    /**
     * Defaults the scale type to CENTER_INSIDE.
     */
    public void loadImage(ImageSource imageSource, ImageCallback imageCallback, int width, int height, String dynamicShowType) {
        loadScaledImage(imageSource, imageCallback, width, height, ImageView.ScaleType.CENTER_INSIDE, dynamicShowType);
    }

    /**
     * Like loadImage, but also passes the retry count, error handler and raw-cache flag on to the
     * request.
     */
    public void loadImageWithOptions(ImageSource imageSource, ImageCallback imageCallback, int width, int height,
            String dynamicShowType, int maxRetries, ErrorHandler errorHandler, boolean useRawCache) {
        loadScaledImageWithOptions(imageSource, imageCallback, width, height, ImageView.ScaleType.CENTER_INSIDE,
                dynamicShowType, maxRetries, errorHandler, useRawCache);
    }

    public void loadScaledImage(final ImageSource imageSource, final ImageCallback callback, int width, int height,
            ImageView.ScaleType scaleType, String dynamicShowType) {
        // Each image is requested as RGB_565. hasShowType is true only for a non-null, non-empty
        // dynamicShowType.
        ImageRequestBuilder.from(imageSource.url)
                .key(imageSource.key)
                .width(width)
                .height(height)
                .showType(dynamicShowType)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .scaleType(scaleType)
                .hasShowType(!TextUtils.isEmpty(dynamicShowType))
                .load(new ResultCallback() {
                    @ATSMethod(1)
                    @Override
                    public void onResult(ImageResult imageResult) {
                        dispatchResult(imageResult, callback);
                    }

                    @ATSMethod(2)
                    @Override
                    public void onError(int errorCode, String msg, Throwable throwable) {
                        notifyError(errorCode, msg, throwable, callback);
                    }
                });
        // Runs after load(...) returns, which does not show that either callback has run yet.
        finish();
    }

    public void loadScaledImageWithOptions(final ImageSource imageSource, final ImageCallback callback, int width,
            int height,
            ImageView.ScaleType scaleType, String dynamicShowType, int maxRetries, ErrorHandler errorHandler,
            boolean useRawCache) {
        // Same request as loadScaledImage, plus errorHandler and rawCache, with maxRetries handed
        // to load.
        ImageRequestBuilder.from(imageSource.url)
                .key(imageSource.key)
                .width(width)
                .height(height)
                .showType(dynamicShowType)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .scaleType(scaleType)
                .errorHandler(errorHandler)
                .rawCache(useRawCache)
                .hasShowType(!TextUtils.isEmpty(dynamicShowType))
                .load(new ResultCallback() {
                    @ATSMethod(1)
                    @Override
                    public void onResult(ImageResult imageResult) {
                        dispatchResult(imageResult, callback);
                    }

                    @ATSMethod(2)
                    @Override
                    public void onError(int errorCode, String msg, Throwable throwable) {
                        notifyError(errorCode, msg, throwable, callback);
                    }
                }, maxRetries);
        finish();
    }

    /**
     * Turns a raw result into a ClickAreaModel. byte[] and Bitmap data become onSuccess, and any
     * other data, including null, becomes onError with code 0.
     */
    protected void dispatchResult(ImageResult imageResult, ImageCallback callback) {
        if (callback != null) {
            Object rawObj = imageResult.getData();
            // The integer read from the headers goes into the ClickAreaModel whichever data type
            // is present.
            int context = parseIntExtra(imageResult);
            if (rawObj instanceof byte[]) {
                callback.onSuccess(imageResult, new ClickAreaModel((byte[]) rawObj, context));
            } else if (rawObj instanceof Bitmap) {
                callback.onSuccess(imageResult, new ClickAreaModel((Bitmap) rawObj, context));
            } else {
                // The message is produced by decrypt_string.decrypt from the int array, and no
                // Throwable is attached.
                callback.onError(0, decrypt_string.decrypt(new int[] { 26494, 16, 17, 10, 94, 28, 23, 10, 19, 31,
                        14, 94, 17, 12, 94, 25, 23, 24,
                        94, 12, 27, 13, 11, 18, 10, 95
                }),
                        null);
            }
        }
        // onFinish follows both the success and the non-image error branches, always after the
        // matching onSuccess or onError.
        if (callback != null) {
            callback.onFinish();
        }
    }

    // Reads an integer from the result's extra info; 0 if missing or not parsable.
    private int parseIntExtra(ImageResult imageResult) {
        // Returns 0 when the result has no headers map.
        Map map = imageResult.getHeaders();
        if (map != null) {
            String key = decrypt_string.decrypt(new int[] { 1268, 157, 153, 149, 147, 145, 171, 135, 157, 142, 145 });
            try {
                Object value = map.get(key);
                // Only String values are parsed, so "12" yields 12. An Integer value, or text such
                // as "abc" whose NumberFormatException is caught below, yields 0.
                if (value != null && value instanceof String) {
                    return Integer.parseInt((String) value);
                }
            } catch (Throwable throwable) {
                // do nothing here
            }
        }
        return 0;
    }

    /**
     * Unlike dispatchResult, this does not call onFinish.
     */
    protected void notifyError(int errorCode, String msg, Throwable throwable, ImageCallback callback) {
        if (callback != null) {
            callback.onError(errorCode, msg, throwable);
        }
    }

    /**
     * Returns a new callback that ignores every event. Use it where a call needs a non-null
     * callback whose results are not needed.
     */
    public static EmptyImageCallback createEmptyCallback() {
        return new EmptyImageCallback();
    }
}
