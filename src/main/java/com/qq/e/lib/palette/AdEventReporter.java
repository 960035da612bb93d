package com.qq.e.lib.palette;

import android.graphics.Color;

import com.qq.e.lib.color.ColorUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * The palette's colour quantizer. Pixels are counted on 5 bits per channel; when more allowed
 * colours remain than maxColors, the colour space is cut at the population median of its longest
 * side, largest box first, and each box becomes one swatch of its average colour.
 */
public final class AdEventReporter {
    private final int[] colors;
    private final int[] histogram = new int[1 << 15];
    private final Palette.Filter[] filters;
    private final float[] hsl = new float[3];
    private final List<Palette.Swatch> swatches;

    public AdEventReporter(int[] pixels, int maxColors, Palette.Filter[] filters) {
        this.filters = filters;
        for (int pixel : pixels) {
            histogram[quantize(pixel)]++;
        }
        int distinct = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0 && !isAllowed(expand(color))) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinct++;
            }
        }
        colors = new int[distinct];
        for (int color = 0, i = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[i++] = color;
            }
        }
        if (distinct <= maxColors) {
            swatches = new ArrayList<>();
            for (int color : colors) {
                swatches.add(new Palette.Swatch(expand(color), histogram[color]));
            }
        } else {
            swatches = cut(maxColors);
        }
    }

    public List<Palette.Swatch> getSwatches() {
        return swatches;
    }

    private List<Palette.Swatch> cut(int maxColors) {
        PriorityQueue<Box> boxes = new PriorityQueue<>(maxColors, new Comparator<Box>() {
            @Override
            public int compare(Box a, Box b) {
                return b.volume() - a.volume();
            }
        });
        boxes.offer(new Box(0, colors.length - 1));
        while (boxes.size() < maxColors) {
            Box box = boxes.poll();
            if (box == null || box.lower == box.upper) {
                if (box != null) {
                    boxes.offer(box);
                }
                break;
            }
            boxes.offer(box.split());
            boxes.offer(box);
        }
        List<Palette.Swatch> result = new ArrayList<>();
        for (Box box : boxes) {
            Palette.Swatch swatch = box.average();
            if (isAllowed(swatch.getRgb())) {
                result.add(swatch);
            }
        }
        return result;
    }

    private boolean isAllowed(int rgb) {
        if (filters == null) {
            return true;
        }
        ColorUtils2.rgbToHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsl);
        for (Palette.Filter filter : filters) {
            if (!filter.isAllowed(rgb, hsl)) {
                return false;
            }
        }
        return true;
    }

    private static int quantize(int pixel) {
        return ((Color.red(pixel) >> 3) << 10) | ((Color.green(pixel) >> 3) << 5) | (Color.blue(pixel) >> 3);
    }

    private static int channel(int color, int which) {
        return (color >> (10 - 5 * which)) & 0x1f;
    }

    private static int expand(int color) {
        return Color.rgb(widen(channel(color, 0)), widen(channel(color, 1)), widen(channel(color, 2)));
    }

    private static int widen(int value) {
        return (value << 3) | (value >> 2);
    }

    /** The colours[lower..upper] and the bounds of the space they take. */
    private final class Box {
        private int lower;
        private int upper;
        private final int[] min = new int[3];
        private final int[] max = new int[3];

        Box(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
            fit();
        }

        private void fit() {
            Arrays.fill(min, Integer.MAX_VALUE);
            Arrays.fill(max, Integer.MIN_VALUE);
            for (int i = lower; i <= upper; i++) {
                for (int c = 0; c < 3; c++) {
                    int value = channel(colors[i], c);
                    min[c] = Math.min(min[c], value);
                    max[c] = Math.max(max[c], value);
                }
            }
        }

        int volume() {
            return (max[0] - min[0] + 1) * (max[1] - min[1] + 1) * (max[2] - min[2] + 1);
        }

        /** Keeps the lower half and returns the upper half as a new box. */
        Box split() {
            int longest = 0;
            for (int c = 1; c < 3; c++) {
                if (max[c] - min[c] > max[longest] - min[longest]) {
                    longest = c;
                }
            }
            final int side = longest;
            Integer[] range = new Integer[upper - lower + 1];
            for (int i = 0; i < range.length; i++) {
                range[i] = colors[lower + i];
            }
            Arrays.sort(range, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return channel(a, side) != channel(b, side) ? channel(a, side) - channel(b, side) : a - b;
                }
            });
            int total = 0;
            for (int i = 0; i < range.length; i++) {
                colors[lower + i] = range[i];
                total += histogram[range[i]];
            }
            int splitAt = lower;
            for (int i = lower, count = 0; i < upper; i++) {
                count += histogram[colors[i]];
                splitAt = i;
                if (count >= total / 2) {
                    break;
                }
            }
            Box upperBox = new Box(splitAt + 1, upper);
            upper = splitAt;
            fit();
            return upperBox;
        }

        Palette.Swatch average() {
            long red = 0;
            long green = 0;
            long blue = 0;
            int population = 0;
            for (int i = lower; i <= upper; i++) {
                int count = histogram[colors[i]];
                population += count;
                red += (long) count * channel(colors[i], 0);
                green += (long) count * channel(colors[i], 1);
                blue += (long) count * channel(colors[i], 2);
            }
            int color = ((int) Math.round(red / (double) population) << 10)
                    | ((int) Math.round(green / (double) population) << 5)
                    | (int) Math.round(blue / (double) population);
            return new Palette.Swatch(expand(color), population);
        }
    }
}
