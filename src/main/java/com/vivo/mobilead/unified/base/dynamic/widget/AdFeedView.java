package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * The template's feed widget (id 8005, normal-style templates only): a container for the ad's
 * feed content.
 */
public class AdFeedView extends NativeViewBase {

    public AdFeedView(VafContext context, ViewCache cache) {
        super(context, cache);
        __mNative = new FrameLayout(context.forViewConstruction());
    }

    public static class FeedViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdFeedView(vafContext, viewCache);
        }
    }
}
