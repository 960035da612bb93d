package com.vivo.mobilead.unified.base.dynamic.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/**
 * The template's image widget (id 8001): an image whose picture the ad loader's image adapter
 * fetches.
 */
public class AdImageView extends NativeImage {

    public AdImageView(VafContext context, ViewCache cache) {
        super(context, cache);
    }

    public static class ImageViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdImageView(vafContext, viewCache);
        }
    }
}
