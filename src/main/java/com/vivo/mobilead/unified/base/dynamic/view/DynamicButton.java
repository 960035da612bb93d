package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.DownloadProgressView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A template's action button: the ad's action text (DownloadProgressView). The style (3 in a
 * window, 4 full screen) is kept for the template, which gives its look.
 */
public class DynamicButton extends NativeViewBase {

    private int style;

    public DynamicButton(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new DownloadProgressView(context.forViewConstruction());
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void bind(AdInfo adInfo) {
        ((DownloadProgressView) __mNative).bindAd(adInfo, null);
    }
}
