/*
 * Turns image files into bitmaps sized for a target ImageView, decodes GIF files into Movie
 * objects, sniffs AVIF and GIF file headers, opens validated cache entries and encodes bitmaps to
 * PNG bytes. For a still image, loadImage checks the file header and, for AVIF, tries a native
 * decoder gated by AdConfig flags. It falls back to BitmapFactory only in some cases. Both
 * decoding paths ask computeTargetSize for a box derived from the view or the screen, shrink with
 * a sample size from computeSampleSize, and optionally stretch the result with scaleBitmap. Decode
 * timings are capped at 1000 ms and sent to ReportManager in 10 ms units.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.lib.cache.file.CacheEntry;
import com.qq.e.lib.cache.file.check.CacheFileChecker;
import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Every member is static and the class keeps no fields, so calls can be made in any order.
 */
public class BitmapLoader {

    /**
     * Result of computeTargetSize; its fields are written only there, and callers read them
     * directly or through the getters.
     */
    public static class TargetSize {
        private int width;
        private int height;
        /**
         * Set only when one layout side is wrap_content and the image's matching side exceeds the
         * container. The caller then stretches the sampled bitmap to exactly width by height.
         */
        private boolean needsResize;

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }

    /**
     * Returns 1 when the image already fits in both directions. Otherwise it returns the larger of
     * the two rounded ratios. Example: 4000x3000 into 1080x1920 gives round(3.70)=4 and
     * round(1.56)=2, so 4. Because of rounding, 1000x2500 into 1080x1920 still gives 1.
     */
    private static int computeSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (width <= reqWidth && height <= reqHeight) {
            return inSampleSize;
        }
        int widthRatio = Math.round((float) width * 1.0f / reqWidth);
        int heightRatio = Math.round((float) height * 1.0f / reqHeight);
        return Math.max(widthRatio, heightRatio);
    }

    /**
     * Reads the dimensions that a bounds-only BitmapFactory pass left in the options.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return computeSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /**
     * Ids of zero or below return null without touching resources, and decode exceptions are
     * logged and also yield null.
     */
    public static Bitmap loadResourceBitmap(Context context, int resId) {
        if (resId <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Exception e) {
            Logger2.logException(e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * Scales each axis independently, so a target with a different aspect ratio stretches the
     * image. Example: 800x600 to 400x400 uses 0.5 and 0.667. With filtering on, the original
     * bitmap is returned unchanged for null input, a zero target side or an exact size match.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null || targetWidth == 0 || targetHeight == 0) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth == targetWidth && targetHeight == bitmapHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float scaleX = ((float) targetWidth) / bitmapWidth;
        float scaleY = ((float) targetHeight) / bitmapHeight;
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    /**
     * Returns null when the AVIF flags are off, when the decoder rejects the first frame, or on
     * any exception. Each outcome that reaches the decoder is recorded through reportSuccess or
     * reportFailure.
     */
    private static Bitmap decodeAvif(File imgFile, ImageView view) {
        AvifDecoder decoder = null;
        AvifImage avifImage = null;
        final String TAG = decrypt_string.decrypt(new int[]{3480, 252, 253, 251, 247, 252, 253, 184, 254, 249, 241, 244, 253, 252, 184});
        if (AdConfig.getInstance().isAvifEnabled() && !AdConfig.getInstance().isAvifDisabled()) {
            Bitmap result = null;
            final String LOG_TAG = decrypt_string.decrypt(new int[]{25150, 89, 90, 74, 97, 74, 95, 89, 97, 95, 72, 87, 88});
            Logger2.log(LOG_TAG, decrypt_string.decrypt(new int[]{64501, 134, 129, 148, 135, 129, 213, 145, 144, 150, 154, 145, 144}));
            try {
                long startTime = System.currentTimeMillis();
                // The whole file is loaded into memory first; an IOException from readFileBytes
                // lands in the catch below and counts as a failure.
                decoder = AvifDecoder.fromByteArray(readFileBytes(imgFile));
                // A non-zero status means the first frame could not be decoded, so result stays
                // null and is returned after the finally block frees the decoder.
                if (decoder.nextImage() != 0) {
                    Logger2.log(LOG_TAG, TAG + decoder.getDiag());
                    AdConfig.getInstance().reportFailure();
                } else {
                    int imageWidth = decoder.getWidth();
                    int imageHeight = decoder.getHeight();
                    TargetSize targetSize = computeTargetSize(view, imageWidth, imageHeight);
                    int sampleSize = computeSampleSize(imageWidth, imageHeight, targetSize.width, targetSize.height);
                    // Keeps the divisor at least 1 so the scaled size never exceeds the source.
                    if (sampleSize < 1) {
                        sampleSize = 1;
                    }
                    int scaledWidth = imageWidth / sampleSize;
                    int scaledHeight = imageHeight / sampleSize;
                    // Decodes straight to the reduced size instead of decoding full size and then
                    // shrinking.
                    avifImage = decoder.getScaledImage(scaledWidth, scaledHeight);
                    result = avifImage.getBitmap(true);
                    if (targetSize.needsResize) {
                        result = scaleBitmap(result, targetSize.width, targetSize.height);
                    }
                    if (result != null && AdConfig.getInstance().isReportEnabled()) {
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1000) {
                            endTime = 1000;
                        }
                        // Type 3 marks the AVIF path, and the value is the time in 10 ms units.
                        // Example: 350 ms sends 35, while 2500 ms is capped to 1000 and sends 100.
                        ReportManager.report(9130066, null, 3, (int) (endTime / 10), null);
                    }
                    Logger2.log(LOG_TAG, decrypt_string.decrypt(new int[]{33830, 66, 67, 69, 73, 66, 67, 6, 85, 83, 69, 69, 67, 85, 85}));
                    AdConfig.getInstance().reportSuccess();
                }
                return result;
            } catch (Exception e) {
                Logger2.log(LOG_TAG, TAG + e);
                AdConfig.getInstance().reportFailure();
                return null;
            } finally {
                // Runs on the success, failure and exception paths alike, releasing native
                // resources after the return value is already chosen.
                if (decoder != null) {
                    decoder.reset();
                    decoder.destroy();
                }
                if (avifImage != null) {
                    avifImage.destroy();
                }
            }
        }
        return null;
    }

    /**
     * With forceDecode set, the AVIF decoder is tried even on files whose header does not match.
     */
    public static Bitmap loadImage(File imgFile, ImageView view, boolean forceDecode) {
        if (forceDecode || isAvif(imgFile)) {
            final String TAG = decrypt_string.decrypt(new int[]{44998, 161, 162, 178, 153, 178, 167, 161, 153, 167, 176, 175, 160});
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{509, 155, 148, 145, 152, 221, 148, 142, 221, 156, 139, 148, 155}));
            Bitmap avifBitmap = decodeAvif(imgFile, view);
            if (avifBitmap != null) {
                return avifBitmap;
            }
            // A failed AVIF attempt goes on to BitmapFactory only on Android 12 or newer and only
            // when the cached integer is non-zero. Otherwise the caller gets null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{39472, 81, 69, 67, 92}), 0) == 0) {
                return null;
            }
        }
        return decodeFile(imgFile.getAbsolutePath(), view);
    }

    /**
     * Decodes in two passes, so the full-size pixels are never allocated when a sample size can
     * shrink them.
     */
    private static Bitmap decodeFile(String imgPath, ImageView view) {
        long startTime = System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        // Asks for 2 bytes per pixel; BitmapFactory may still pick another config, for example for
        // images with alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(imgPath, options);
        TargetSize targetSize = computeTargetSize(view, options.outWidth, options.outHeight);
        // BitmapFactory treats inSampleSize as a hint and uses a power of two at or below it, so
        // the decoded bitmap can be larger than the ratio alone implies.
        options.inSampleSize = calculateSampleSize(options, targetSize.width, targetSize.height);
        options.inJustDecodeBounds = false;
        Bitmap result = BitmapFactory.decodeFile(imgPath, options);
        // A null decode result passes through scaleBitmap unchanged.
        if (targetSize.needsResize) {
            result = scaleBitmap(result, targetSize.width, targetSize.height);
        }
        if (result != null && AdConfig.getInstance().isGifReportEnabled()) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1000) {
                endTime = 1000;
            }
            // Type 2 marks this BitmapFactory path, with the same 10 ms units and 1000 ms cap as
            // the AVIF path. It is gated by a different AdConfig flag.
            ReportManager.report(9130066, null, 2, (int) (endTime / 10), null);
        }
        return result;
    }

    /**
     * Null or empty input returns null, and decode exceptions are logged and yield null.
     */
    public static Bitmap decodeByteArray(byte[] data) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            int offset = 0;
            int length = data.length;
            try {
                bitmap = BitmapFactory.decodeByteArray(data, offset, length);
            } catch (Exception e) {
                Logger2.logException(e.getMessage(), e);
            }
        }
        return bitmap;
    }

    /**
     * The container size comes from the measured view size, or from positive layout params while
     * the view is unmeasured. Any side still unknown falls back to the screen size. A null view
     * gives the full screen with needsResize left false.
     */
    public static TargetSize computeTargetSize(ImageView imgView, int reqWidth, int reqHeight) {
        int containerWidth = 0;
        int containerHeight = 0;
        TargetSize targetSize = new TargetSize();
        if (imgView != null) {
            containerWidth = imgView.getWidth();
            containerHeight = imgView.getHeight();
            ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
            if (layoutParams != null) {
                if (containerWidth <= 0 && layoutParams.width > 0) {
                    containerWidth = layoutParams.width;
                }
                if (containerHeight <= 0 && layoutParams.height > 0) {
                    containerHeight = layoutParams.height;
                }
                // Keep the aspect ratio when one side is wrap_content
                if (reqWidth > 0 && reqHeight > 0) {
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Width is derived only when height
                    // is fixed and positive while width wraps. Height is derived only when width
                    // is known and not wrapping while height wraps. Every other combination keeps
                    // the container sizes as found.
                    if (containerWidth <= 0 || layoutParams.width == -2 || layoutParams.height != -2) {
                        if (containerHeight > 0 && layoutParams.height != -2 && layoutParams.width == -2) {
                            // Example: a 1200x800 image with height fixed at 400 and width
                            // wrapping gets width round(1200*400/800)=600, and needsResize is set
                            // because 800 > 400.
                            containerWidth = Math.round((float) (reqWidth * containerHeight) / reqHeight);
                            targetSize.needsResize = reqHeight > containerHeight;
                        }
                    } else {
                        // Example: a 1200x800 image with width fixed at 600 and height wrapping
                        // gets height round(800*600/1200)=400, and needsResize is set because 1200
                        // > 600.
                        containerHeight = Math.round((float) (reqHeight * containerWidth) / reqWidth);
                        targetSize.needsResize = reqWidth > containerWidth;
                    }
                }
            }
        }
        Context context = PluginManager.getInstance().getAppContext();
        int targetWidth = containerWidth > 0 ? containerWidth : DisplayUtil.getScreenWidth(context);
        int targetHeight = containerHeight > 0 ? containerHeight : DisplayUtil.getScreenHeight(context);
        targetSize.width = targetWidth;
        targetSize.height = targetHeight;
        return targetSize;
    }

    /**
     * Returns null unless the file is non-null, exists and passes CacheFileChecker.
     */
    public static CacheEntry openCacheFile(File cacheFile, String position) {
        CacheEntry cacheEntry = null;
        if (cacheFile != null && cacheFile.exists() && CacheFileChecker.isValid(cacheFile)) {
            cacheEntry = CacheEntry.open(cacheFile, position);
        }
        return cacheEntry;
    }

    /**
     * The bitmap must be non-null. PNG is lossless, so the quality argument has no effect. With
     * recycle set, the bitmap is released right after encoding and must not be used by the caller
     * again.
     */
    public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            Logger2.logException(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Reads in 16 KB chunks until end of stream; the input stream is closed even when a read
     * throws, and the exception propagates to the caller.
     */
    private static byte[] readFileBytes(File file) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            while (true) {
                int bytesRead = bis.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                bos.write(buffer, 0, bytesRead);
            }
            bos.close();
            return bos.toByteArray();
        } finally {
            bis.close();
        }
    }

    /**
     * Takes the AVIF path only when the file header matches.
     */
    public static Bitmap loadImageDefault(File imgFile, ImageView view) {
        return loadImage(imgFile, view, false);
    }

    /**
     * Returns null unless the header says GIF, the bytes decode, and the movie has non-zero width
     * and height.
     */
    public static Movie decodeGif(File gifFile) {
        Movie movie = null;
        long startTime = System.currentTimeMillis();
        if (isGif(gifFile)) {
            FileInputStream inputStream = null;
            ByteArrayOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(gifFile);
                outputStream = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    // FileInputStream.read returns -1 at end of file, which falls to the else
                    // branch and decodes everything collected so far.
                    if (bytesRead > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                    } else {
                        outputStream.flush();
                        byte[] data = outputStream.toByteArray();
                        movie = Movie.decodeByteArray(data, 0, data.length);
                        break;
                    }
                }
            } catch (Throwable e2) {
                // Catches Throwable, so running out of memory while buffering a large file also
                // ends with a logged error and null.
                Logger2.logException(decrypt_string.decrypt(new int[]{42630, 226, 227, 229, 233, 226, 227, 166, 235, 233, 240, 239, 227, 166, 224, 231, 239, 234, 227, 226, 188, 166}) + e2.getMessage(), e2);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e3) {
                        Logger2.logException(e3.getMessage(), e3);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e4) {
                        Logger2.logException(e4.getMessage(), e4);
                    }
                }
            }
        }
        // The measured time covers the header check, file read and decode together.
        if (movie != null) {
            long decodeTime = System.currentTimeMillis() - startTime;
            // Example: a 2048-byte file is logged as 2.0 KB.
            float fileSizeKb = ((float) gifFile.length()) / 1024.0f;
            int gifWidth = movie.width();
            int gifHeight = movie.height();
            Logger2.logArgs(String.format(decrypt_string.decrypt(new int[]{24856, 57, 67, 61, 54, 42, 126, 83, 90, 52, 56, 61, 124, 50, 61, 124, 52, 56, 116, 125, 118, 37, 61, 124, 117, 107, 52, 56, 123, 119, 107, 108, 37, 61, 124, 117, 107, 69, 48, 61, 107, 49}), Float.valueOf(fileSizeKb), Integer.valueOf(gifWidth), Integer.valueOf(gifHeight), Integer.valueOf(movie.duration()), Long.valueOf(decodeTime), gifFile.getAbsoluteFile()), new Object[0]);
            // A zero-sized movie cannot be drawn, so it is dropped even though decoding succeeded.
            if (gifWidth == 0 || gifHeight == 0) {
                Logger2.log(decrypt_string.decrypt(new int[]{63553, 40, 47, 55, 32, 45, 40, 37, 97, 38, 40, 39, 97, 54, 40, 37, 53, 41, 97, 46, 51, 97, 41, 36, 40, 38, 41, 53, 109, 97, 54, 97, 124, 97}) + gifWidth + decrypt_string.decrypt(new int[]{34607, 3, 15, 71, 15, 18, 15}) + gifHeight);
                movie = null;
            }
        }
        return movie;
    }

    /**
     * Null, missing or shorter-than-12-byte files return false with a log line, as does any read
     * exception.
     */
    public static boolean isAvif(File imgFile) {
        if (imgFile == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{38869, 188, 184, 180, 178, 176, 245, 179, 188, 185, 176, 245, 188, 166, 245, 187, 160, 185, 185}));
            return false;
        }
        if (!imgFile.exists()) {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append(imgFile.getAbsolutePath());
            errorMsg.append(decrypt_string.decrypt(new int[]{47012, 132, 202, 203, 208, 132, 193, 220, 205, 215, 208}));
            Logger2.log(errorMsg.toString());
            return false;
        }
        long fileLength = imgFile.length();
        if (fileLength < 12) {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append(imgFile.getAbsolutePath());
            errorMsg.append(decrypt_string.decrypt(new int[]{23417, 89, 10, 16, 3, 28, 89, 13, 22, 22, 89, 10, 17, 22, 11, 13, 85, 89, 21, 28, 23, 89, 68, 89}));
            errorMsg.append(fileLength);
            Logger2.log(errorMsg.toString());
            return false;
        }
        FileInputStream inputStream = null;
        try {
            boolean isAvif = false;
            byte[] headerBytes = new byte[12];
            inputStream = new FileInputStream(imgFile);
            // A single read may return fewer bytes than asked even for a longer file. That case is
            // logged and treated as not AVIF.
            int bytesRead = inputStream.read(headerBytes);
            if (bytesRead >= 12) {
                // "ftyp" box followed by the AVIF brand
                isAvif = headerBytes[4] == 102 && headerBytes[5] == 116 && headerBytes[6] == 121 && headerBytes[7] == 112 && (headerBytes[8] == 97 || headerBytes[9] == 118) && headerBytes[10] == 105 && headerBytes[11] == 102;
                return isAvif;
            }
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append(imgFile.getAbsolutePath());
            errorMsg.append(decrypt_string.decrypt(new int[]{44863, 31, 80, 81, 83, 70, 31, 77, 90, 94, 91, 31}));
            errorMsg.append(bytesRead);
            Logger2.log(errorMsg.toString() + decrypt_string.decrypt(new int[]{47147, 11, 73, 82, 95, 78, 88, 10}));
            return false;
        } catch (Exception e) {
            Logger2.logException(e.getMessage(), e);
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    Logger2.logException(e3.getMessage(), e3);
                }
            }
        }
    }

    /**
     * Uses the same checks as isAvif but needs only a 6-byte header; every failure path returns
     * false.
     */
    public static boolean isGif(File imgFile) {
        if (imgFile == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{6203, 82, 86, 90, 92, 94, 27, 93, 82, 87, 94, 27, 82, 72, 27, 85, 78, 87, 87}));
            return false;
        }
        if (!imgFile.exists()) {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append(imgFile.getAbsolutePath());
            errorMsg.append(decrypt_string.decrypt(new int[]{57133, 13, 67, 66, 89, 13, 72, 85, 68, 94, 89}));
            Logger2.log(errorMsg.toString());
            return false;
        }
        long fileLength = imgFile.length();
        if (fileLength < 6) {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append(imgFile.getAbsolutePath());
            errorMsg.append(decrypt_string.decrypt(new int[]{41887, 191, 236, 246, 229, 250, 191, 235, 240, 240, 191, 236, 247, 240, 237, 235, 179, 191, 243, 250, 241, 191, 162, 191}));
            errorMsg.append(fileLength);
            Logger2.log(errorMsg.toString());
            return false;
        }
        FileInputStream inputStream = null;
        try {
            boolean isGif = false;
            byte[] headerBytes = new byte[6];
            inputStream = new FileInputStream(imgFile);
            int bytesRead = inputStream.read(headerBytes);
            // As in isAvif, a short single read is logged and treated as not GIF rather than
            // retried.
            if (bytesRead >= 6) {
                // "GIF87a" or "GIF89a" signature
                isGif = headerBytes[0] == 71 && headerBytes[1] == 73 && headerBytes[2] == 70 && headerBytes[3] == 56 && (headerBytes[4] == 55 || headerBytes[4] == 57) && headerBytes[5] == 97;
                return isGif;
            }
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append(imgFile.getAbsolutePath());
            errorMsg.append(decrypt_string.decrypt(new int[]{30118, 134, 201, 200, 202, 223, 134, 212, 195, 199, 194, 134}));
            errorMsg.append(bytesRead);
            Logger2.log(errorMsg.toString() + decrypt_string.decrypt(new int[]{31523, 3, 65, 90, 87, 70, 80, 2}));
            return false;
        } catch (Exception e) {
            Logger2.logException(e.getMessage(), e);
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    Logger2.logException(e3.getMessage(), e3);
                }
            }
        }
    }
}
