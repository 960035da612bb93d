package com.vivo.mobilead.unified.base.dynamic.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * An image of a dynamic style, shown as the template says.
 */
public class AdImageView extends NativeImage {

    public AdImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public static class ImageViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdImageView(vafContext, viewCache);
        }
    }
}
