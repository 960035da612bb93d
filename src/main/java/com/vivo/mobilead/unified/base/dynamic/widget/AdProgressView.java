package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.ProgressBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * The template's progress widget (id 8006): a horizontal progress bar.
 */
public class AdProgressView extends NativeViewBase {

    public AdProgressView(VafContext context, ViewCache cache) {
        super(context, cache);
        __mNative = new ProgressBar(context.forViewConstruction(), null, android.R.attr.progressBarStyleHorizontal);
    }

    public static class ProgressViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdProgressView(vafContext, viewCache);
        }
    }
}
