package com.qq.e.comm.plugin.action.bridge;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.bridge2.ServerCommandHandler;
import com.qq.e.comm.plugin.webview.ActionContext;

/** The bridge of an ad's landing page: a page bridge that knows the ad the page was opened for. */
public class AdJsBridge extends ServerCommandHandler {
    private final AdInfo2 ad;

    public AdJsBridge(ActionContext context, AdInfo2 ad) {
        super(context);
        this.ad = ad;
    }

    public AdInfo2 getAd() {
        return ad;
    }
}
