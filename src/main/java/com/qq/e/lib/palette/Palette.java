/*
 * Derives a small set of representative colors from a bitmap and assigns one to each of several
 * named targets. Builder scales the bitmap under a pixel-area cap, crops it to an optional region,
 * hands the pixels, a color cap and the filters to AdEventReporter, and wraps the swatches it
 * returns in a Palette. The Palette constructor records the most populous swatch, then generate
 * walks the targets in list order, scores each valid swatch and stores the winner for each target.
 * Exclusive targets reserve their winning color in usedColors so later targets cannot pick it, and
 * the set is cleared when generate finishes. Swatch computes its HSL values and contrasting text
 * colors only when asked.
 */
package com.qq.e.lib.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.SparseBooleanArray;

import com.common.decrypt_string;
import com.qq.e.lib.color.ColorUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Palette {

    /**
     * Callback that decides whether a color may contribute; it receives the packed color and its
     * HSL triple, whose hue the default filter reads on a degree scale.
     */
    public interface Filter {

        boolean isAllowed(int rgb, float[] hsl);
    }

    /**
     * Rejects colors at either extreme of lightness and a brownish band: a color with hue 20,
     * saturation 0.5 and lightness 0.5 is rejected, while the same hue at saturation 0.9 passes.
     */
    static final Filter defaultFilter = new Filter() {

        private boolean isNearBlack(float[] hsl) {
            return hsl[2] <= 0.05f;
        }

        private boolean isBrownish(float[] hsl) {
            return hsl[0] >= 10f && hsl[0] <= 37f && hsl[1] <= 0.82f;
        }

        private boolean isNearWhite(float[] hsl) {
            return hsl[2] >= 0.95f;
        }

        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !isNearWhite(hsl) && !isNearBlack(hsl) && !isBrownish(hsl);
        }
    };

    /**
     * Candidate swatches from the quantizer or a prebuilt list; every lookup scans this list
     * linearly.
     */
    private final List<Swatch> swatches;
    private final List<Target> targets;
    /**
     * Packed RGB values already claimed by exclusive targets during generate; isValidSwatch
     * consults it, and it is emptied at the end of generate.
     */
    private final SparseBooleanArray usedColors;
    /**
     * Winner for each target, filled only by generate; a target whose constraints no swatch met
     * maps to null.
     */
    private final Map<Target, Swatch> targetSwatches;

    private final Swatch dominantSwatch;

    Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;

        this.usedColors = new SparseBooleanArray();
        this.targetSwatches = new ArrayMap<Target, Swatch>();

        // Must run after swatches is assigned, because getScore measures population against this
        // swatch.
        this.dominantSwatch = findDominantSwatch();
    }

    /**
     * Sums three weighted closeness terms, skipping any whose weight is not positive. Saturation
     * and lightness terms are 1 minus the distance from the target value, so saturation 0.8
     * against a target of 1.0 with weight 0.5 gives 0.5 * 0.8 = 0.4. The population term is the
     * swatch's share of the dominant population, so 300 against 1200 with weight 0.2 adds 0.05.
     */
    private float getScore(Swatch swatch, Target target) {
        final float[] hsl = swatch.getHsl();

        // Falls back to 1 only when there is no dominant swatch, which happens when swatches is
        // empty, so the division stays defined.
        int maxPopulation = dominantSwatch != null ? dominantSwatch.getPopulation() : 1;

        float saturationScore = 0.f;
        if (target.getSaturationWeight() > 0) {
            saturationScore = target.getSaturationWeight() * (1.f - Math.abs(hsl[1] - target.getTargetSaturation()));
        }
        float luminanceScore = 0.f;
        if (target.getLightnessWeight() > 0) {
            luminanceScore = target.getLightnessWeight() * (1.f - Math.abs(hsl[2] - target.getTargetLightness()));
        }
        float populationScore = 0.f;
        if (target.getPopulationWeight() > 0) {
            populationScore =
                target.getPopulationWeight() * ((float) swatch.getPopulation() / maxPopulation);
        }

        return saturationScore + luminanceScore + populationScore;
    }

    /**
     * Starting from Integer.MIN_VALUE means the first swatch is always taken; a later one replaces
     * it only with a strictly larger population, so ties keep the earliest. Returns null for an
     * empty list.
     */
    private Swatch findDominantSwatch() {
        int maxPop = Integer.MIN_VALUE;
        Swatch maxSwatch = null;
        for (int i = 0, count = swatches.size(); i < count; i++) {
            Swatch swatch = swatches.get(i);
            if (swatch.getPopulation() > maxPop) {
                maxSwatch = swatch;
                maxPop = swatch.getPopulation();
            }
        }
        return maxSwatch;
    }

    /**
     * The match is reserved as soon as it is chosen, which makes exclusivity depend on target
     * order: with the Builder's default list, MUTED picks before VIBRANT.
     */
    private Swatch findSwatchForTarget(final Target target) {
        Swatch match = findBestSwatch(target);
        if (match != null && target.isExclusive()) {

            usedColors.append(match.getRgb(), true);
        }
        return match;
    }

    /**
     * Keeps the first valid swatch whatever its score, then replaces it only on a strictly higher
     * score, so equal scores keep the earlier swatch. Returns null when no swatch passes
     * isValidSwatch.
     */
    private Swatch findBestSwatch(Target target) {
        float maxScore = 0;
        Swatch maxScoreSwatch = null;
        for (int i = 0, count = swatches.size(); i < count; i++) {
            Swatch swatch = swatches.get(i);
            if (isValidSwatch(swatch, target)) {
                float score = getScore(swatch, target);
                if (maxScoreSwatch == null || score > maxScore) {
                    maxScoreSwatch = swatch;
                    maxScore = score;
                }
            }
        }
        return maxScoreSwatch;
    }

    /**
     * Both bounds are inclusive, and a color already reserved by an earlier exclusive target is
     * rejected even if it fits the ranges.
     */
    private boolean isValidSwatch(Swatch swatch, Target target) {
        final float[] hsl = swatch.getHsl();
        return hsl[1] >= target.getMinimumSaturation() && hsl[1] <= target.getMaximumSaturation()
               && hsl[2] >= target.getMinimumLightness() && hsl[2] <= target.getMaximumLightness()
               && !usedColors.get(swatch.getRgb());
    }

    /**
     * Package-private and called once by Builder.build; the target getters return null until it
     * has run.
     */
    void generate() {
        final int targetCount = targets.size();
        for (int i = 0; i < targetCount; i++) {
            final Target target = targets.get(i);
            // Normalization happens before scoring so that getScore reads the adjusted weights.
            target.normalizeWeights();
            targetSwatches.put(target, findSwatchForTarget(target));
        }

        // Reservations last only for this pass, so a repeated call would start again with every
        // color available.
        usedColors.clear();
    }

    public Swatch getVibrantSwatch() {
        return getSwatchForTarget(Target.VIBRANT);
    }

    /**
     * Map lookup by target; returns null for a target that was not in the constructor's list or
     * that matched no swatch.
     */
    public Swatch getSwatchForTarget(Target target) {
        return targetSwatches.get(target);
    }

    public Swatch getDarkVibrantSwatch() {
        return getSwatchForTarget(Target.DARK_VIBRANT);
    }

    public Swatch getLightVibrantSwatch() {
        return getSwatchForTarget(Target.LIGHT_VIBRANT);
    }

    public Swatch getMutedSwatch() {
        return getSwatchForTarget(Target.MUTED);
    }

    public Swatch getLightMutedSwatch() {
        return getSwatchForTarget(Target.LIGHT_MUTED);
    }

    public Swatch getDarkMutedSwatch() {
        return getSwatchForTarget(Target.DARK_MUTED);
    }

    /**
     * Collects the bitmap, limits, filters, optional region and targets; build does all the image
     * work.
     */
    public static final class Builder {
        private final List<Swatch> prebuiltSwatches;

        private final List<Target> targets = new ArrayList<Target>();

        /**
         * maxColors caps how many colors the quantizer may return, and maxArea caps the pixel
         * count before quantizing; 12544 equals 112 x 112.
         */
        private int maxColors = 16;
        private int maxArea = 12544;

        /**
         * -1 disables the dimension cap; scaleBitmap only consults it when maxArea is not
         * positive.
         */
        private int maxDimension = -1;

        private final List<Filter> filters = new ArrayList<Filter>();
        /**
         * Optional crop in bitmap coordinates; build rescales it in place when the bitmap is
         * scaled.
         */
        private Rect region;

        private final Bitmap bitmap;

        /**
         * Rejects a null or recycled bitmap at once, since pixels are only read later in build.
         * Registers the default filter and six standard targets, and this order is the order in
         * which generate assigns them.
         */
        public Builder(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                        46808,154,177,172,181,185,168,248,177,171,248,182,183,172,
                        248,174,185,180,177,188}));
            }

            filters.add(defaultFilter);
            this.bitmap = bitmap;
            this.prebuiltSwatches = null;
            targets.add(Target.MUTED);
            targets.add(Target.DARK_MUTED);
            targets.add(Target.DARK_VIBRANT);
            targets.add(Target.LIGHT_VIBRANT);
            targets.add(Target.LIGHT_MUTED);
            targets.add(Target.VIBRANT);
        }

        /**
         * Reads every pixel row by row, then copies the region's rows out of that array. The
         * region must lie inside the bitmap or arraycopy throws; for a 100-pixel-wide bitmap and a
         * region with left 10 and top 5, row 0 starts at index 5 * 100 + 10 = 510.
         */
        private int[] cropPixels(Bitmap bitmap) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            final int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            if (region == null) {
                return pixels;
            }
            final int regionWidth = region.width();
            final int regionHeight = region.height();

            final int[] cropPixels = new int[regionWidth * regionHeight];
            for (int row = 0; row < regionHeight; row++) {
                System.arraycopy(pixels, ((row + region.top) * width) + region.left,
                    cropPixels, row * regionWidth, regionWidth);
            }
            return cropPixels;
        }

        /**
         * Scales uniformly so the area fits maxArea, or so the longer side fits maxDimension when
         * the area cap is off. For a 200 x 200 bitmap the area 40000 exceeds 12544, the ratio is
         * sqrt(0.3136) = 0.56, and the result is 112 x 112; ceil keeps each side at least 1 pixel.
         */
        private Bitmap scaleBitmap(final Bitmap bitmap) {
            double scaleRatio = -1;

            if (maxArea > 0) {
                final int area = bitmap.getWidth() * bitmap.getHeight();
                if (area > maxArea) {
                    scaleRatio = Math.sqrt(maxArea / (double) area);
                }
            } else if (maxDimension > 0) {
                final int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (maxDimension > this.maxDimension) {
                    scaleRatio = this.maxDimension / (double) maxDimension;
                }
            }

            // A ratio still at -1 means no scaling was needed, so the caller's bitmap is returned
            // unchanged, and build detects this by comparing references.
            if (scaleRatio <= 0) {

                return bitmap;
            }

            // The false argument turns off filtering during the resize.
            return Bitmap.createScaledBitmap(bitmap,
                (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                (int) Math.ceil(bitmap.getHeight() * scaleRatio),
                false);
        }

        public Palette build() {
            final List<Swatch> swatches;

            if (bitmap != null) {

                final Bitmap bitmap = scaleBitmap(this.bitmap);

                Rect originalRegion = region;
                if (bitmap != this.bitmap && originalRegion != null) {
                    // If we have a scaled bitmap and a selected region, we need to scale down the
                    // region to match the new scale
                    final double scale = bitmap.getWidth() / (double) this.bitmap.getWidth();
                    region.left = (int) Math.floor(originalRegion.left * scale);
                    region.top = (int) Math.floor(originalRegion.top * scale);
                    // Right and bottom round up but are clamped to the scaled size, so cropPixels
                    // stays within bounds.
                    region.right = Math.min((int) Math.ceil(originalRegion.right * scale),
                        bitmap.getWidth());
                    region.bottom = Math.min((int) Math.ceil(originalRegion.bottom * scale),
                        bitmap.getHeight());
                }

                final int[] pixels = cropPixels(bitmap);

                // Filters are passed as an array, or as null when the list is empty.
                final AdEventReporter quantizer = new AdEventReporter(
                    pixels,
                    maxColors,
                    filters.isEmpty() ? null : filters.toArray(new Filter[filters.size()]));

                // Only the scaled copy is recycled, after its pixels have been copied out; the
                // caller's bitmap is left alone.
                if (bitmap != this.bitmap) {
                    bitmap.recycle();
                }

                swatches = quantizer.getSwatches();
            } else if (prebuiltSwatches != null) {
                swatches = prebuiltSwatches;
            } else {
                throw new AssertionError();
            }

            // generate must run before the Palette is returned, because the target getters read
            // its results.
            final Palette p = new Palette(swatches, targets);

            p.generate();

            return p;
        }
    }

    /**
     * One color with its pixel count; HSL and text colors are derived from the packed RGB only
     * when requested.
     */
    public static final class Swatch {
        private final int red, green, blue;
        private final int rgb;
        private final int population;

        /**
         * Guards generateTextColors so the contrast search runs at most once per swatch.
         */
        private boolean colorsGenerated;
        private int bodyTextColor;
        private int titleTextColor;

        private float[] hsl;

        public Swatch(int color, int population) {
            red = Color.red(color);
            green = Color.green(color);
            blue = Color.blue(color);
            rgb = color;
            this.population = population;
        }

        /**
         * Finds the smallest alpha of white that reaches contrast 4.5 for body text and 3 for
         * title text against this color, with -1 meaning none exists. White is used when both
         * searches succeed, black when both of its searches succeed, and otherwise each text color
         * is chosen separately, preferring white.
         */
        private void generateTextColors() {
            if (!colorsGenerated) {
                int lightBodyAlpha = ColorUtils2
                    .calculateMinimumAlpha(Color.WHITE, rgb, 4.5f);
                int lightTitleAlpha = ColorUtils2
                    .calculateMinimumAlpha(Color.WHITE, rgb, 3f);

                if (lightBodyAlpha != -1 && lightTitleAlpha != -1) {

                    titleTextColor = ColorUtils2
                        .setAlphaComponent(Color.WHITE, lightTitleAlpha);
                    bodyTextColor = ColorUtils2
                        .setAlphaComponent(Color.WHITE, lightBodyAlpha);
                } else {
                    // No light values were found for both, so try dark ones
                    int darkBodyAlpha = ColorUtils2
                        .calculateMinimumAlpha(Color.BLACK, rgb, 4.5f);
                    int darkTitleAlpha = ColorUtils2
                        .calculateMinimumAlpha(Color.BLACK, rgb, 3f);

                    if (darkBodyAlpha != -1 && darkTitleAlpha != -1) {
                        // If we found valid dark values, use them
                        titleTextColor = ColorUtils2
                            .setAlphaComponent(Color.BLACK, darkTitleAlpha);
                        bodyTextColor = ColorUtils2
                            .setAlphaComponent(Color.BLACK, darkBodyAlpha);
                    } else {
                        // If we reach here then we can not find title and body values which use
                        // the same lightness, so each one is picked on its own
                        titleTextColor = lightTitleAlpha != -1
                            ? ColorUtils2.setAlphaComponent(Color.WHITE, lightTitleAlpha)
                            : ColorUtils2.setAlphaComponent(Color.BLACK, darkTitleAlpha);
                        bodyTextColor = lightBodyAlpha != -1
                            ? ColorUtils2.setAlphaComponent(Color.WHITE, lightBodyAlpha)
                            : ColorUtils2.setAlphaComponent(Color.BLACK, darkBodyAlpha);
                    }
                }
                colorsGenerated = true;
            }
        }

        public int getTitleTextColor() {
            generateTextColors();
            return titleTextColor;
        }

        /**
         * Recomputes into one cached array on every call, so every caller receives the same array
         * and any edits to it are overwritten on the next call.
         */
        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
            }
            ColorUtils2.rgbToHsl(red, green, blue, hsl);
            return hsl;
        }

        public int getPopulation() {
            return population;
        }

        public int getRgb() {
            return rgb;
        }

        /**
         * Two swatches are equal when both color and population match; the lazily filled fields
         * are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || Swatch.class != o.getClass()) {
                return false;
            }

            Swatch swatch = (Swatch) o;
            return population == swatch.population && rgb == swatch.rgb;
        }

        public int getBodyTextColor() {
            generateTextColors();
            return bodyTextColor;
        }

        /**
         * Uses the same two fields as equals, so rgb 0 with population 5 hashes to 5.
         */
        @Override
        public int hashCode() {
            return 31 * rgb + population;
        }

        /**
         * Calls getHsl and both text-color getters, so printing a swatch triggers the contrast
         * computation.
         */
        @Override
        public String toString() {
            return new StringBuilder(Swatch.class.getSimpleName())
                .append(decrypt_string.decrypt(new int[]{32405,181,206,199,210,215,175,181,182}))
                .append(Integer.toHexString(getRgb()))
                .append(']')
                .append(decrypt_string.decrypt(new int[]{39317,181,206,221,198,217,175,181}))
                .append(Arrays.toString(getHsl()))
                .append(']')
                .append(decrypt_string.decrypt(new int[]{49405,221,166,173,146,141,136,145,156,137,148,146,147,199,221}))
                .append(population)
                .append(']')
                .append(decrypt_string.decrypt(new int[]{64570,26,97,110,83,78,86,95,26,110,95,66,78,0,26,25}))
                .append(Integer.toHexString(getBodyTextColor()))
                .append(']')
                .append(decrypt_string.decrypt(new int[]{18254,110,21,12,33,42,55,110,26,43,54,58,116,110,109}))
                .append(Integer.toHexString(getTitleTextColor()))
                .append(']')
                .toString();
        }
    }
}
