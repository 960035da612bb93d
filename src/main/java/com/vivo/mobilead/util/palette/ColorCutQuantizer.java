package com.vivo.mobilead.util.palette;

import com.qq.e.lib.palette.AdEventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The palette's quantizer: the plugin palette's median cut (com.qq.e.lib.palette.AdEventReporter)
 * run with this palette's filters, its swatches handed on as this palette's swatches.
 */
final class ColorCutQuantizer {
    private final List<Palette.Swatch> quantizedColors = new ArrayList<>();

    ColorCutQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {
        com.qq.e.lib.palette.Palette.Filter[] allowed = null;
        if (filters != null) {
            allowed = new com.qq.e.lib.palette.Palette.Filter[filters.length];
            for (int i = 0; i < filters.length; i++) {
                allowed[i] = filters[i]::isAllowed;
            }
        }
        for (com.qq.e.lib.palette.Palette.Swatch swatch : new AdEventReporter(pixels, maxColors, allowed).getSwatches()) {
            quantizedColors.add(new Palette.Swatch(swatch.getRgb(), swatch.getPopulation()));
        }
    }

    List<Palette.Swatch> getQuantizedColors() {
        return quantizedColors;
    }
}
