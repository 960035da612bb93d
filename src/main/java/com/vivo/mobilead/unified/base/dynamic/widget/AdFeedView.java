package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * The frame of a feed-style template that holds its ad's views.
 */
public class AdFeedView extends NativeViewBase {

    public AdFeedView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new FrameLayout(context.forViewConstruction());
    }

    public static class FeedViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdFeedView(vafContext, viewCache);
        }
    }
}
