/*
 * Shows and hides a loading overlay inside a video container, using child views found by tag.
 * hideLoading and showLoading only toggle those children's visibility. showAdLoading makes them
 * visible when both exist. If either is missing, it builds a new overlay at once when forced, or,
 * given an ErrorInfo, waits 50 ms and builds one only if the container is larger than the content
 * view in either dimension. The built overlay is a coloured background added at once plus an image
 * view added after ImageLoader returns the bitmap; the load time is then reported. A data-cache
 * integer of 0 turns off every public entry point.
 */
package com.qq.e.comm.plugin.video;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.Logger2;

public class LoadingViewHelper {
    /**
     * INVISIBLE keeps the views' layout space. Either view may be missing, and a missing one is
     * skipped.
     */
    public static void hideLoading(ViewGroup rootView) {
        if (isDisabled()) {
            Logger2.log(decrypt_string.decrypt(new int[]{39068, 222, 219, 222, 240, 233, 238, 212, 249, 240, 236, 249, 238}),
                    decrypt_string.decrypt(new int[]{4596, 182, 179, 212, 182, 152, 129, 134, 212, 144, 157, 135, 149,
                    150, 152, 145}));
            return;
        }
        if (rootView == null) {
            return;
        }
        View adBackgroundView = rootView.findViewWithTag(decrypt_string.decrypt(new int[]{50447, 109, 99, 122, 125, 70, 98, 110, 104,
                106}));
        View loadingView = rootView.findViewWithTag(decrypt_string.decrypt(new int[]{33576, 74, 68, 93, 90, 106, 111}));
        if (adBackgroundView != null) {
            adBackgroundView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    public static void showAdLoading(final ViewGroup rootView, final String imgSrc, final ErrorInfo errorInfo) {
        showAdLoading(rootView, imgSrc, errorInfo, false);
    }

    public static void showAdLoading(final ViewGroup rootView, final String imgSrc, final ErrorInfo errorInfo, final boolean forceShow) {
        // Supplies a fixed default background colour for the built overlay.
        showAdLoading(rootView, imgSrc, errorInfo, Color.parseColor(decrypt_string.decrypt(new int[]{63760, 51, 40, 40, 36, 36, 36, 36, 36, 36})), forceShow);
    }

    public static void showAdLoading(final ViewGroup rootView, final String imgSrc, final ErrorInfo errorInfo, final int color, final boolean forceShow) {
        if (isDisabled()) {
            Logger2.log(decrypt_string.decrypt(new int[]{53909, 215, 210, 215, 249, 224, 231, 221, 240, 249, 229, 240, 231}),
                    decrypt_string.decrypt(new int[]{14266, 248, 253, 154, 248, 214, 207, 200, 154, 222, 211, 201, 219,
                    216, 214, 223}));
            return;
        }
        // An empty image source stops here because the built overlay needs an image to load.
        if (rootView == null || TextUtils.isEmpty(imgSrc)) {
            Logger2.log(decrypt_string.decrypt(new int[]{53909, 215, 210, 215, 249, 224, 231, 221, 240, 249, 229, 240, 231}),
                    decrypt_string.decrypt(new int[]{39442, 100, 123, 119, 101, 85, 96, 125, 103, 98, 50, 125, 96, 50, 123,
                    127, 117, 71, 96, 126, 50, 124, 103, 126, 126}));
            return;
        }
        // Needs API 17 (JELLY_BEAN_MR1) or newer; on older versions nothing is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Logger2.log(decrypt_string.decrypt(new int[]{53909, 215, 210, 215, 249, 224, 231, 221, 240, 249, 229, 240, 231}),
                    decrypt_string.decrypt(new int[]{4701, 15, 56, 51, 57, 56, 47, 14, 62, 47, 52, 45, 41, 125, 51, 50,
                    51, 46, 40, 45, 45, 50, 47, 41, 125, 14, 25, 22, 125, 49, 56, 43, 56, 49}));
            return;
        }
        final View adBackgroundView = rootView.findViewWithTag(decrypt_string.decrypt(new int[]{60048, 242, 252, 229, 226, 217, 253, 241,
                247, 245}));
        final View loadingView = rootView.findViewWithTag(decrypt_string.decrypt(new int[]{20429, 175, 161, 184, 191, 143, 138}));

        // If either child is missing, the existing overlay is not used and a new one may be built.
        if (adBackgroundView == null || loadingView == null) {

            if (forceShow) {
                showImageLoading(rootView, imgSrc, color);
                return;
            }

            // Without ErrorInfo and without forceShow, nothing is shown.
            if (errorInfo == null) {
                return;
            }

            // The 50 ms delay gives the container and content view a chance to be measured before
            // their sizes are compared.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int viewWidth = rootView.getMeasuredWidth();
                    int viewHeight = rootView.getMeasuredHeight();
                    String rootViewSize = decrypt_string.decrypt(new int[]{57870, 109, 97, 96, 122, 111, 103, 96, 89,
                            103, 106, 122, 102, 46, 52, 46}) + viewWidth + decrypt_string.decrypt(new int[]{14342, 38, 42, 101, 105, 104, 114, 103, 111,
                            104, 78, 99, 111, 97, 110, 114, 38, 60, 38}) + viewHeight;
                    Logger2.log(decrypt_string.decrypt(new int[]{36572, 158, 155, 158, 176, 169, 174, 148,
                            185, 176, 172, 185, 174}), rootViewSize);

                    int contentWidth = errorInfo.getContentView().getMeasuredWidth();
                    int contentHeight = errorInfo.getContentView().getMeasuredHeight();
                    String contextSize = decrypt_string.decrypt(new int[]{19674, 172, 179, 190, 191, 181, 141, 179, 190,
                            174, 178, 250, 224, 250});
                    Logger2.log(decrypt_string.decrypt(new int[]{36572, 158, 155, 158, 176, 169, 174, 148,
                            185, 176, 172, 185, 174}), contextSize + contentWidth + decrypt_string.decrypt(new int[]{58633, 41, 37, 127, 96, 109, 108, 102, 65,
                            108, 96, 110, 97, 125, 41, 51, 41}) + contentHeight);

                    // Example: container 1080x600 and content 1080x608 give equal widths and a
                    // smaller height, so no overlay is built. A container of 1080x700 is taller,
                    // so the overlay is built.
                    if (viewWidth > contentWidth || viewHeight > contentHeight) {
                        showImageLoading(rootView, imgSrc, color);
                    } else {
                        Logger2.log(decrypt_string.decrypt(new int[]{36572, 158, 155, 158, 176, 169, 174, 148,
                                185, 176, 172, 185, 174}), decrypt_string.decrypt(new int[]{63911, 201, 200, 135, 201, 194, 194, 195,
                                135, 197, 203, 210, 213}));
                    }
                }
            }, 50);
            return;
        }
        // Both children exist here, so the existing overlay is reused instead of a new one being
        // built.
        adBackgroundView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        Logger2.log(decrypt_string.decrypt(new int[]{53909, 215, 210, 215, 249, 224, 231, 221, 240, 249, 229, 240, 231}),
                decrypt_string.decrypt(new int[]{44987, 218, 215, 201, 222, 218, 223, 194, 155, 223, 212, 155, 217,
                215, 206, 201, 151, 155, 209, 206, 200, 207, 155, 200, 211, 212, 204, 149}));
    }

    /**
     * Reads an integer setting that defaults to 1, so only an explicit 0 disables the helper.
     */
    private static boolean isDisabled() {
        return PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{51052, 26, 5, 8, 9, 3, 46, 43, 46, 0, 25, 30}), 1) == 0;
    }

    /**
     * Counterpart of hideLoading using VISIBLE. Unlike showAdLoading, it builds nothing when the
     * views are missing.
     */
    public static void showLoading(ViewGroup rootView) {
        if (isDisabled()) {
            Logger2.log(decrypt_string.decrypt(new int[]{53838, 12, 9, 12, 34, 59, 60, 6, 43, 34, 62, 43, 60}),
                    decrypt_string.decrypt(new int[]{11756, 174, 171, 204, 174, 128, 153, 158, 204, 136, 133, 159, 141,
                    142, 128, 137}));
            return;
        }
        if (rootView == null) {
            return;
        }
        View adBackgroundView = rootView.findViewWithTag(decrypt_string.decrypt(new int[]{21072, 50, 60, 37, 34, 25, 61, 49, 55, 53}));
        View loadingView = rootView.findViewWithTag(decrypt_string.decrypt(new int[]{7919, 141, 131, 154, 157, 173, 168}));
        if (adBackgroundView != null) {
            adBackgroundView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The background view is inserted at child index 0 at once. The image view is inserted later,
     * in onImageLoaded, also at index 0, so it comes before the background in child order.
     */
    private static void showImageLoading(final ViewGroup rootView, final String imgSrc, final int color) {
        // Start time for the load-duration report.
        final long currentTimeMillis = System.currentTimeMillis();
        final ImageView imgContainer = new ImageView(rootView.getContext());
        imgContainer.setTag(decrypt_string.decrypt(new int[]{41803, 41, 39, 62, 57, 2, 38, 42, 44, 46}));
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgContainer.setLayoutParams(params);

        ImageView backgroundView = new ImageView(rootView.getContext());
        backgroundView.setTag(decrypt_string.decrypt(new int[]{11028, 118, 120, 97, 102, 86, 83}));
        backgroundView.setLayoutParams(params);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundView.setBackgroundColor(color);
        rootView.addView(backgroundView, 0);

        ImageLoader.getInstance().load(imgSrc, new ImageCallback() {
            @Override
            public void onLoaded(String url, ImageView view, ImageLoadResult imageLoadResult) {
                LoadingViewHelper.onImageLoaded(imgContainer, imageLoadResult.getBitmap(), rootView, currentTimeMillis);
            }

            // A failed load leaves only the coloured background in place.
            @Override
            public void onFailed(String url, int errorCode, Exception e) {
            }
        });
    }

    private static void onImageLoaded(ImageView imgContainer, Bitmap bitmap, ViewGroup rootView, long start) {
        // A null or recycled bitmap, or a missing container, abandons the image; the background
        // view added earlier stays.
        if (bitmap == null || bitmap.isRecycled() || rootView == null) {
            return;
        }
        imgContainer.setImageBitmap(bitmap);
        imgContainer.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rootView.addView(imgContainer, 0);
        long end = System.currentTimeMillis();
        long cost = end - start;
        String costTime = decrypt_string.decrypt(new int[]{22817, 99, 102, 1, 99, 77, 84, 83, 1, 66, 78, 82, 85, 1, 27, 1}) + cost;
        Logger2.log(decrypt_string.decrypt(new int[]{25091, 65, 68, 65, 111, 118, 113, 75, 102, 111, 115, 102, 113}), costTime);
        // cost is the time in milliseconds from showImageLoading to the image being added. It is
        // sent through a FilterParam with id 2030019.
        FilterParam filterParam = new FilterParam(2030019);
        filterParam.setLong(cost);
        ReportManager.report(filterParam);
    }
}
