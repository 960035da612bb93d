/*
 * Wraps a Lottie animation view as a template widget. applyAttribute stores string attributes in
 * fields, and apply later pushes them onto the view built by createView. apply picks a bundled
 * asset or a URL as the animation source. It also installs an image delegate that resolves each
 * image path against the widget's data and loads it through the shared image loader. Loaded
 * bitmaps are scaled to the asset's declared size, cached per widget by resolved URL, and handed
 * to the view on the UI thread. apply calls startsWith on source, so the source attribute must be
 * applied before apply runs.
 */
package com.bytedance.adsdk.lottieview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.adsdk.lottie.ImageAssetDelegate;
import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.adsdk.lottie.LottieImageAsset;
import com.bytedance.adsdk.ugeno.TemplateImageLoader;
import com.bytedance.adsdk.ugeno.TemplateServices;
import com.bytedance.adsdk.ugeno.expression.ExpressionEvaluator;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.PrimitiveParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.HashMap;

public class LottieWidget extends BaseWidget {
    private String source;
    private boolean autoPlay = true;
    private float progress;
    private boolean loop;
    /**
     * Default folder given to setImageAssetsFolder for asset sources; one attribute key in
     * applyAttribute replaces it.
     */
    private String imageFolder = decrypt_string.decrypt(new int[]{60060, 245, 241, 253, 251, 249, 239});
    /**
     * Starts as FIT_CENTER from the constructor; once the attribute is set, any unrecognised value
     * becomes FIT_XY through parseVisible.
     */
    protected ImageView.ScaleType scaleType2;
    private boolean cacheEnabled;
    private float speed = 1;
    /**
     * Keyed by the expression-evaluated image URL; only the image loader callback writes to it,
     * and fetchBitmap reads it.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    @Override
    public View createView() {
        return createAnimationView();
    }

    public LottieWidget(Context context) {
        super(context);
        this.scaleType2 = ImageView.ScaleType.FIT_CENTER;
    }

    public LottieAnimationView createAnimationView() {
        LottieAnimationView lottieView = new LottieAnimationView(context);
        lottieView.u(this);
        return lottieView;
    }

    @Override
    public void apply() {
        super.apply();
        ((LottieAnimationView) view).setProgress(progress);
        // A non-positive speed is replaced before it reaches the view, so 0 or -2 both become 1.
        if (speed <= 0) {
            speed = 1;
        }
        ((LottieAnimationView) view).setSpeed(speed);
        // Sources with a fixed prefix are bundled assets: parseScaleType turns the source into an
        // asset name and the image folder is applied. Any other source is loaded as a URL.
        if (source.startsWith(decrypt_string.decrypt(new int[]{61234, 94, 93, 81, 83, 94}))) {
            String animation = parseScaleType(source);
            ((LottieAnimationView) view).setAnimation(animation);
            ((LottieAnimationView) view).setImageAssetsFolder(imageFolder);
        } else {
            ((LottieAnimationView) view).setAnimationFromUrl(source);
        }
        ((LottieAnimationView) view).setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(final LottieImageAsset imageInfo) {
                if (imageInfo == null) {
                    return null;
                }
                // Both path parts are evaluated against the widget data. If both are non-empty the
                // results are joined url first. If both are empty, finalUrl stays null and no
                // image is supplied.
                final String url = imageInfo.dr();
                final String dirName = imageInfo.lb();
                String finalUrl = null;
                if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(dirName)) {
                    finalUrl = ExpressionEvaluator.evaluate(url, data);
                } else if (!TextUtils.isEmpty(dirName) && TextUtils.isEmpty(url)) {
                    finalUrl = ExpressionEvaluator.evaluate(dirName, data);
                } else if (!TextUtils.isEmpty(dirName) && !TextUtils.isEmpty(url)) {
                    finalUrl = ExpressionEvaluator.evaluate(url, data) + ExpressionEvaluator.evaluate(dirName, data);
                }

                if (TextUtils.isEmpty(finalUrl)) {
                    return null;
                }

                // A bitmap cached by an earlier load is returned at once, without a new request.
                Bitmap bitmap = bitmapCache.get(finalUrl);
                if (bitmap != null) {
                    return bitmap;
                }

                final String cacheKey = finalUrl;
                // If the loader answers later, this call misses the cache and returns null, and
                // the image reaches the view through updateBitmap once onLoaded runs.
                TemplateServices.getInstance().getImageLoader().loadImage(imageRequest, finalUrl, new TemplateImageLoader.ImageCallback() {
                    @Override
                    public void onLoaded(Bitmap image) {
                        if (image == null) {
                            return;
                        }

                        // Scaled to the asset's declared width and height, without filtering,
                        // before caching, so the cache holds asset-sized bitmaps.
                        final Bitmap bitmap = Bitmap.createScaledBitmap(image, imageInfo.getWidth(), imageInfo.getHeight(), false);
                        bitmapCache.put(cacheKey, bitmap);
                        // Posted to the UI thread because the image loader decides which thread
                        // onLoaded runs on.
                        DensityUtils2.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((LottieAnimationView) view).updateBitmap(imageInfo.getId(), bitmap);
                            }
                        });
                    }
                });
                // Non-null only when the loader called onLoaded synchronously and filled the cache
                // before this line.
                return bitmapCache.get(finalUrl);
            }
        });
        ((LottieAnimationView) view).setScaleType(scaleType2);
        ((LottieAnimationView) view).u(loop);
        // autoPlay defaults to true, but once the attribute is given, a value that fails to parse
        // counts as false.
        if (autoPlay) {
            play();
        }
    }

    protected void play() {
        ((LottieAnimationView) this.view).u();
    }

    @Override
    public void applyAttribute(String key, String value) {
        // Empty keys stop here, before the base class sees them. Every other pair goes to super
        // first, then is matched against this widget's keys; unknown keys change nothing here.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        super.applyAttribute(key, value);
        if (key.equals(decrypt_string.decrypt(new int[]{48244, 24, 27, 27, 4}))) {

            // Parse fallbacks: the boolean flags become false, speed becomes 1 and progress
            // becomes 0.
            loop = PrimitiveParser.parseBoolean(value, false);
        } else if (key.equals(decrypt_string.decrypt(new int[]{36420, 55, 52, 33, 33, 32}))) {

            speed = PrimitiveParser.parseFloat(value, 1);
        } else if (key.equals(decrypt_string.decrypt(new int[]{53238, 151, 131, 130, 153, 164, 147, 128, 147, 132, 133, 147}))) {

            cacheEnabled = PrimitiveParser.parseBoolean(value, false);
        } else if (key.equals(decrypt_string.decrypt(new int[]{60205, 76, 88, 89, 66, 125, 65, 76, 84}))) {

            autoPlay = PrimitiveParser.parseBoolean(value, false);
        } else if (key.equals(decrypt_string.decrypt(new int[]{15516, 245, 241, 253, 251, 249, 204, 253, 232, 244}))) {

            imageFolder = value;
        } else if (key.equals(decrypt_string.decrypt(new int[]{5037, 222, 223, 206}))) {

            source = value;
        } else if (key.equals(decrypt_string.decrypt(new int[]{21673, 217, 219, 198, 206, 219, 204, 218, 218}))) {

            progress = PrimitiveParser.parseFloat(value, 0f);
        } else if (key.equals(decrypt_string.decrypt(new int[]{17475, 48, 32, 34, 47, 38, 23, 58, 51, 38}))) {

            scaleType2 = parseVisible(value);
        }
    }

    /**
     * Returns one of two fixed asset names, depending on which of two substrings the source
     * contains, checked in that order. An empty source, one without the required marker, or one
     * matching neither substring gets the same fallback string.
     */
    private String parseScaleType(String src) {
        if (TextUtils.isEmpty(src)) {
            return decrypt_string.decrypt(new int[]{8348});
        }

        if (!src.contains(decrypt_string.decrypt(new int[]{23494, 170, 169, 165, 167, 170}))) {
            return decrypt_string.decrypt(new int[]{8348});
        }

        if (src.contains(decrypt_string.decrypt(new int[]{11661, 254, 229, 236, 230, 232, 210, 253, 229, 226, 227, 232}))) {
            return decrypt_string.decrypt(new int[]{56099, 79, 76, 87, 87, 74, 70, 124, 73, 80, 76, 77, 12, 80, 75, 66, 72, 70, 124, 83, 75, 76, 77, 70, 13, 73, 80, 76, 77});
        } else if (src.contains(decrypt_string.decrypt(new int[]{60926, 141, 137, 151, 142, 155, 161, 140, 151, 153, 150, 138}))) {
            return decrypt_string.decrypt(new int[]{40315, 23, 20, 15, 15, 18, 30, 36, 17, 8, 20, 21, 84, 8, 12, 18, 11, 30, 36, 9, 18, 28, 19, 15, 85, 17, 8, 20, 21});
        }

        return decrypt_string.decrypt(new int[]{8348});
    }

    /**
     * Exact, case-sensitive match against seven names; anything else, including an empty string,
     * yields FIT_XY. A null argument throws, because equals is called on it.
     */
    private ImageView.ScaleType parseVisible(String scaleType) {
        ImageView.ScaleType value = ImageView.ScaleType.FIT_XY;
        if (scaleType.equals(decrypt_string.decrypt(new int[]{21546, 73, 79, 68, 94, 79, 88, 105, 88, 69, 90}))) {

            value = ImageView.ScaleType.CENTER_CROP;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{33202, 209, 215, 220, 198, 215, 192}))) {

            value = ImageView.ScaleType.CENTER;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{32657, 247, 248, 229, 210, 244, 255, 229, 244, 227}))) {

            value = ImageView.ScaleType.FIT_CENTER;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{22658, 225, 231, 236, 246, 231, 240, 203, 236, 241, 235, 230, 231}))) {

            value = ImageView.ScaleType.CENTER_INSIDE;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{28730, 92, 83, 78, 105, 78, 91, 72, 78}))) {

            value = ImageView.ScaleType.FIT_START;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{31781, 67, 76, 81, 96, 75, 65}))) {

            value = ImageView.ScaleType.FIT_END;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{7381, 179, 188, 161, 141, 140}))) {

            value = ImageView.ScaleType.FIT_XY;
        }
        return value;
    }

}
