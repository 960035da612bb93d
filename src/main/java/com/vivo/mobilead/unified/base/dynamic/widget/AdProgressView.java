package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.ProgressBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A horizontal progress bar of a dynamic style (an app download's progress).
 */
public class AdProgressView extends NativeViewBase {

    public AdProgressView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ProgressBar bar = new ProgressBar(context.forViewConstruction(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        __mNative = bar;
    }

    public static class ProgressViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdProgressView(vafContext, viewCache);
        }
    }
}
