/*
 * Extracts representative colors from a bitmap. Builder downsamples the image, optionally crops
 * it, and hands its pixels and color filters to ColorCutQuantizer, which yields a list of
 * swatches. The Palette constructor picks the most populous swatch as dominant. selectSwatches
 * then scores every swatch against each target in order, keeps the best one per target, and
 * remembers colors taken by exclusive targets so later targets skip them. Each Swatch lazily works
 * out white or black text colors that contrast enough with it, and generateAsync runs the same
 * work on the AsyncTask thread pool and hands the result to a callback.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.common.decrypt_string;
import com.qq.e.lib.color.ColorUtils2;
import com.qq.e.lib.palette.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Palette {
    /**
     * Default filter that every Builder adds. It rejects near white (lightness at least 0.95),
     * near black (lightness at most 0.05), and hue values from 10 to 37 with saturation at most
     * 0.82; for example, HSL (20, 0.5, 0.5) is rejected while (20, 0.9, 0.5) is allowed.
     */
    static final Palette.Filter DEFAULT_FILTER = new Palette.Filter() {
        private boolean isOrangeHue(float[] hsl) {
            return hsl[0] >= 10.0F && hsl[0] <= 37.0F && hsl[1] <= 0.82F;
        }

        private boolean isNearWhite(float[] hsl) {
            return hsl[2] >= 0.95F;
        }

        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !this.isNearWhite(hsl) && !this.isNearBlack(hsl) && !this.isOrangeHue(hsl);
        }

        private boolean isNearBlack(float[] hsl) {
            return hsl[2] <= 0.05F;
        }
    };
    private final List<Palette.Swatch> swatches;
    private final List<Target> targets;
    /**
     * RGB values already taken by exclusive targets during selectSwatches; cleared when selection
     * ends.
     */
    private final SparseBooleanArray ignoredColors;
    /**
     * Best swatch per target, filled by selectSwatches; a target maps to null when no swatch
     * passes its ranges.
     */
    private final Map<Target, Palette.Swatch> selectedSwatches;
    private final Palette.Swatch dominantSwatch;

    Palette(List<Palette.Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;
        this.ignoredColors = new SparseBooleanArray();
        this.selectedSwatches = new HashMap();
        // Computed here, before selectSwatches runs, because generateScore divides populations by
        // the dominant swatch's population.
        this.dominantSwatch = this.findDominantSwatch();
    }

    /**
     * Returns defaultColor when the swatch list was empty.
     */
    public int getDominantColor(int defaultColor) {
        return this.dominantSwatch != null?this.dominantSwatch.getRgb():defaultColor;
    }

    void selectSwatches() {
        int i = 0;

        // Targets are scored in list order, so an exclusive target earlier in the list takes its
        // color away from later ones; with the default list, LIGHT_VIBRANT chooses first.
        for (int count = this.targets.size(); i < count; ++i) {
            Target target = this.targets.get(i);
            // Weights are normalized on each target just before it is scored, because
            // generateScore uses them directly.
            target.normalizeWeights();
            this.selectedSwatches.put(target, this.selectSwatch(target));
        }

        // Clearing lets a later selection start with no colors excluded.
        this.ignoredColors.clear();
    }

    private Palette.Swatch selectSwatch(Target target) {
        Palette.Swatch maxScoreSwatch = this.findBestSwatch(target);
        // Only exclusive targets reserve their pick. The key is the RGB int, so any other swatch
        // with the same RGB is excluded as well.
        if (maxScoreSwatch != null && target.isExclusive()) {
            this.ignoredColors.append(maxScoreSwatch.getRgb(), true);
        }

        return maxScoreSwatch;
    }

    /**
     * Adds up to three terms, each counted only when its weight is positive: closeness of
     * saturation to the target, closeness of lightness to the target, and population relative to
     * the dominant swatch. For example, a saturation weight of 0.5 with target 0.7 and swatch 0.9
     * gives 0.5 * (1 - 0.2) = 0.4. A population weight of 0.2 with 50 pixels against a dominant
     * 200 gives 0.05.
     */
    private float generateScore(Palette.Swatch swatch, Target target) {
        float[] hsl = swatch.getHsl();
        float saturationScore = 0.0F;
        float luminanceScore = 0.0F;
        float populationScore = 0.0F;
        // The fallback of 1 keeps the divisor nonzero when there is no dominant swatch.
        int maxPopulation = this.dominantSwatch != null?this.dominantSwatch.getPopulation():1;
        if (target.getSaturationWeight() > 0.0F) {
            saturationScore = target.getSaturationWeight() * (1.0F - Math.abs(hsl[1] - target.getTargetSaturation()));
        }

        if (target.getLightnessWeight() > 0.0F) {
            luminanceScore = target.getLightnessWeight() * (1.0F - Math.abs(hsl[2] - target.getTargetLightness()));
        }

        if (target.getPopulationWeight() > 0.0F) {
            populationScore = target.getPopulationWeight() * ((float)swatch.getPopulation() / (float)maxPopulation);
        }

        return saturationScore + luminanceScore + populationScore;
    }

    private Palette.Swatch findBestSwatch(Target target) {
        float maxScore = 0.0F;
        Palette.Swatch maxScoreSwatch = null;
        int i = 0;

        for (int count = this.swatches.size(); i < count; ++i) {
            Palette.Swatch swatch = this.swatches.get(i);
            if (this.shouldBeScoredForTarget(swatch, target)) {
                float score = this.generateScore(swatch, target);
                // The first eligible swatch is taken whatever its score; later ones replace it
                // only with a strictly higher score, so ties keep the earlier swatch. Null means
                // no swatch passed shouldBeScoredForTarget.
                if (maxScoreSwatch == null || score > maxScore) {
                    maxScoreSwatch = swatch;
                    maxScore = score;
                }
            }
        }

        return maxScoreSwatch;
    }

    private boolean shouldBeScoredForTarget(Palette.Swatch swatch, Target target) {
        float[] hsl = swatch.getHsl();
        // Saturation and lightness must lie within the target's bounds, inclusive, and the RGB
        // must not already be taken by an exclusive target.
        return hsl[1] >= target.getMinimumSaturation() && hsl[1] <= target.getMaximumSaturation() && hsl[2] >= target.getMinimumLightness() && hsl[2] <= target.getMaximumLightness() && !this.ignoredColors.get(swatch.getRgb());
    }

    private Palette.Swatch findDominantSwatch() {
        // Starting at Integer.MIN_VALUE makes the first swatch win at once. Ties keep the
        // earliest, and an empty list gives null.
        int maxPop = -2147483648;
        Palette.Swatch maxSwatch = null;
        int i = 0;

        for (int count = this.swatches.size(); i < count; ++i) {
            Palette.Swatch swatch = this.swatches.get(i);
            if (swatch.getPopulation() > maxPop) {
                maxPop = swatch.getPopulation();
                maxSwatch = swatch;
            }
        }

        return maxSwatch;
    }

    /**
     * Defaults to at most 16 colors, downsampling to about 12544 pixels, the default filter, and
     * six standard targets in a fixed order.
     */
    public static final class Builder {
        private final List<Palette.Swatch> swatches;
        private final Bitmap bitmap;
        private final List<Target> targets;
        private int maxColors;
        private int maxPixels;
        private int maxDimension;

        private Rect region;
        private final List<Palette.Filter> filters = new ArrayList();

        public Builder(Bitmap bitmap) {
            this.maxColors = 16;
            this.maxPixels = 12544;
            this.maxDimension = -1;
            this.filters.add(Palette.DEFAULT_FILTER);
            // A null or recycled bitmap throws IllegalArgumentException, so a builder only exists
            // with a bitmap that was readable when it was created.
            if (bitmap != null && !bitmap.isRecycled()) {
                this.bitmap = bitmap;
                this.swatches = null;
                this.targets = new ArrayList();
                this.targets.add(Target.LIGHT_VIBRANT);
                this.targets.add(Target.VIBRANT);
                this.targets.add(Target.DARK_VIBRANT);
                this.targets.add(Target.LIGHT_MUTED);
                this.targets.add(Target.MUTED);
                this.targets.add(Target.DARK_MUTED);
            } else {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{48475, 25, 50, 47, 54, 58, 43, 123,
                        50, 40, 123, 53, 52, 47, 123, 45, 58, 55, 50, 63}));
            }
        }

        /**
         * maxPixels takes priority; maxDimension is consulted only when maxPixels is 0 or less.
         * The ratio is the square root of the pixel ratio, so the area rather than a side reaches
         * the limit: 200 by 200 is 40000 pixels, sqrt(12544 / 40000) = 0.56, giving 112 by 112 =
         * 12544. A bitmap already within limits is returned unchanged.
         */
        private Bitmap scaleBitmap(Bitmap bitmap) {
            double scaleRatio = -1.0D;
            if (this.maxPixels > 0) {
                int minPixels = bitmap.getWidth() * bitmap.getHeight();
                if (minPixels > this.maxPixels) {
                    scaleRatio = Math.sqrt((double)this.maxPixels / (double)minPixels);
                }
            } else if (this.maxDimension > 0) {
                int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (maxDimension > this.maxDimension) {
                    scaleRatio = (double) this.maxDimension / (double) maxDimension;
                }
            }

            if (scaleRatio <= 0.0D) {
                return bitmap;
            } else {
                // Sizes are rounded up so that neither side drops to 0, and filtering is off so
                // pixels are sampled rather than blended into new colors.
                return Bitmap.createScaledBitmap(bitmap, (int)Math.ceil((double)bitmap.getWidth() * scaleRatio), (int)Math.ceil((double)bitmap.getHeight() * scaleRatio), false);
            }
        }

        public Palette generate() {
            List swatches;
            if (this.bitmap != null) {
                Bitmap bitmap = this.scaleBitmap(this.bitmap);
                Rect region = this.region;
                // After scaling, the crop region is converted into the new pixel space, in place
                // on the builder's Rect. Left and top are floored, while right and bottom are
                // ceiled and then capped to the scaled size; with a scale of 0.5, left 5 becomes 2
                // and right 11 becomes 6.
                if (bitmap != this.bitmap && region != null) {
                    double scale = (double)bitmap.getWidth() / (double)this.bitmap.getWidth();
                    region.left = (int)Math.floor((double)region.left * scale);
                    region.top = (int)Math.floor((double)region.top * scale);
                    region.right = Math.min((int)Math.ceil((double)region.right * scale), bitmap.getWidth());
                    region.bottom = Math.min((int)Math.ceil((double)region.bottom * scale), bitmap.getHeight());
                }

                int[] pixels = this.getCroppedPixels(bitmap);
                int quantError = this.maxColors;
                Palette.Filter[] quantWriter = null;
                if (!this.filters.isEmpty()) {
                    // Filters go to the quantizer as an array, or as null when the list is empty.
                    quantWriter = this.filters.toArray(new Palette.Filter[this.filters.size()]);
                }

                ColorCutQuantizer quantizer = new ColorCutQuantizer(pixels, quantError, quantWriter);
                // The scaled copy is recycled once its pixels have been read, and the caller's
                // bitmap is left alone.
                if (bitmap != this.bitmap) {
                    bitmap.recycle();
                }
                swatches = quantizer.getQuantizedColors();
            } else {
                // Without a bitmap, the builder's swatch list is used directly.
                swatches = this.swatches;
            }

            Palette p = new Palette(swatches, this.targets);
            // selectSwatches must run after construction, because construction finds the dominant
            // swatch that scoring depends on.
            p.selectSwatches();
            return p;
        }

        /**
         * A null callback throws IllegalArgumentException before any work starts. generate runs on
         * AsyncTask.THREAD_POOL_EXECUTOR using the builder's own bitmap, not the params argument.
         * Any exception is logged and a null Palette is passed on, so onGenerated must accept
         * null; onPostExecute delivers the result on the main thread.
         */
        public AsyncTask<Bitmap, Void, Palette> generateAsync(final Palette.Callback2 callback) {
            if (callback == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{36397, 65, 68, 94, 89, 72, 67, 72,
                        95, 13, 78, 76, 67, 13, 67, 66, 89, 13, 79, 72, 13, 67, 88, 65, 65}));
            } else {
                return (new AsyncTask<Bitmap, Void, Palette>() {
                    @Override
                    protected Palette doInBackground(Bitmap... params) {
                        try {
                            return Builder.this.generate();
                        } catch (Exception exception) {
                            Log.e(decrypt_string.decrypt(new int[]{11314, 98, 83, 94, 87, 70, 70, 87}),
                                    decrypt_string.decrypt(new int[]{31718, 163, 158, 133, 131, 150, 146, 143, 137, 136,
                                    198, 146, 142, 148, 137, 145, 136, 198, 130, 147, 148, 143, 136, 129, 198, 135, 149,
                                    159, 136, 133, 198, 129, 131, 136, 131, 148, 135, 146, 131}), exception);
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(Palette colorExtractor) {
                        callback.onGenerated(colorExtractor);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[]{this.bitmap});
            }
        }

        /**
         * Reads every pixel. With a region, each region row is copied from offset (row + top) *
         * bitmapWidth + left; for a 100 pixel wide bitmap and a region starting at (10, 5), row 0
         * starts at 510.
         */
        private int[] getCroppedPixels(Bitmap bitmap) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int[] pixels = new int[bitmapWidth * bitmapHeight];
            bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            if (this.region == null) {
                return pixels;
            } else {
                int regionWidth = this.region.width();
                int regionHeight = this.region.height();
                int[] croppedPixels = new int[regionWidth * regionHeight];

                for (int row = 0; row < regionHeight; ++row) {
                    System.arraycopy(pixels, (row + this.region.top) * bitmapWidth + this.region.left, croppedPixels, row * regionWidth, regionWidth);
                }

                return croppedPixels;
            }
        }
    }

    /**
     * A color and the number of pixels it stands for; HSL and text colors are derived from it on
     * demand.
     */
    public static final class Swatch {
        private final int red;
        private final int green;
        private final int blue;
        private final int rgb;
        private final int population;
        private boolean textColorsGenerated;
        private int bodyTextColor;
        private int titleTextColor;
        private float[] hsl;

        /**
         * rgb keeps the full int including alpha, while red, green and blue hold only the color
         * channels.
         */
        public Swatch(int color, int cnt) {
            this.red = Color.red(color);
            this.green = Color.green(color);
            this.blue = Color.blue(color);
            this.rgb = color;
            this.population = cnt;
        }

        /**
         * Prefers white text, where -1 is opaque white and -16777216 is opaque black as ARGB ints.
         * If white reaches a contrast of 4.5 for body and 3.0 for title with some alpha, both use
         * white. Otherwise black is tried the same way, and if that also fails, each slot takes
         * whichever of white or black found an alpha, white first. A result of -1 from
         * calculateMinimumAlpha counts as no alpha found, and the flag makes this run only once.
         */
        private void ensureTextColors() {
            if (!this.textColorsGenerated) {
                int lightBodyAlpha = ColorUtils2.calculateMinimumAlpha(-1, this.rgb, 4.5F);
                int lightTitleAlpha = ColorUtils2.calculateMinimumAlpha(-1, this.rgb, 3.0F);
                int darkBodyAlpha;
                int darkTitleAlpha;
                if (lightBodyAlpha != -1 && lightTitleAlpha != -1) {
                    this.bodyTextColor = ColorUtils2.setAlphaComponent(-1, lightBodyAlpha);
                    this.titleTextColor = ColorUtils2.setAlphaComponent(-1, lightTitleAlpha);
                    this.textColorsGenerated = true;
                } else {
                    darkBodyAlpha = ColorUtils2.calculateMinimumAlpha(-16777216, this.rgb, 4.5F);
                    darkTitleAlpha = ColorUtils2.calculateMinimumAlpha(-16777216, this.rgb, 3.0F);
                    if (darkBodyAlpha != -1 && darkTitleAlpha != -1) {
                        this.bodyTextColor = ColorUtils2.setAlphaComponent(-16777216, darkBodyAlpha);
                        this.titleTextColor = ColorUtils2.setAlphaComponent(-16777216, darkTitleAlpha);
                        this.textColorsGenerated = true;
                    } else {
                        this.bodyTextColor = lightBodyAlpha != -1?ColorUtils2.setAlphaComponent(-1, lightBodyAlpha):ColorUtils2.setAlphaComponent(-16777216, darkBodyAlpha);
                        this.titleTextColor = lightTitleAlpha != -1?ColorUtils2.setAlphaComponent(-1, lightTitleAlpha):ColorUtils2.setAlphaComponent(-16777216, darkTitleAlpha);
                        this.textColorsGenerated = true;
                    }
                }

            }
        }

        public int getBodyTextColor() {
            this.ensureTextColors();
            return this.bodyTextColor;
        }

        /**
         * The same array is refilled and returned on every call, so callers share it and any
         * change they make is overwritten on the next call.
         */
        public float[] getHsl() {
            if(this.hsl == null) {
                this.hsl = new float[3];
            }

            ColorUtils2.rgbToHsl(this.red, this.green, this.blue, this.hsl);
            return this.hsl;
        }

        public int getPopulation() {
            return this.population;
        }

        public int getRgb() {
            return this.rgb;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) {
                return true;
            } else if(o != null && Palette.Swatch.class == o.getClass()) {
                Palette.Swatch swatch = (Palette.Swatch)o;
                return this.population == swatch.population && this.rgb == swatch.rgb;
            } else {
                return false;
            }
        }

        public int getTitleTextColor() {
            this.ensureTextColors();
            return this.titleTextColor;
        }

        @Override
        public int hashCode() {
            return 31 * this.rgb + this.population;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Palette.Swatch.class.getSimpleName())
                    .append(decrypt_string.decrypt(new int[]{42106, 90, 33, 40, 61, 56, 64, 90, 89}))
                    .append(Integer.toHexString(this.getRgb())).append(']')
                    .append(decrypt_string.decrypt(new int[]{63548, 28, 103, 116, 111, 112, 6, 28}))
                    .append(Arrays.toString(this.getHsl())).append(']')
                    .append(decrypt_string.decrypt(new int[]{16077, 237, 150, 157, 162, 189, 184, 161, 172, 185, 164,
                    162, 163, 247, 237}))
                    .append(this.population).append(']')
                    .append(decrypt_string.decrypt(new int[]{2490, 154, 225, 238, 211, 206, 214, 223, 154, 238, 223,
                    194, 206, 128, 154, 153}))
                    .append(Integer.toHexString(this.getTitleTextColor())).append(']')
                    .append(decrypt_string.decrypt(new int[]{25369, 57, 66, 91, 118, 125, 96, 57, 77, 124, 97, 109, 35,
                    57, 58}))
                    .append(Integer.toHexString(this.getBodyTextColor())).append(']');
            return sb.toString();
        }
    }

    /**
     * Receives the result of generateAsync, which is null if generation threw.
     */
    public interface Callback2 {
        void onGenerated(Palette palette);
    }

    /**
     * Decides from a color's RGB int and HSL values whether it is allowed; the builder passes all
     * its filters to ColorCutQuantizer.
     */
    public interface Filter {
        boolean isAllowed(int rgb, float[] hsl);
    }
}
