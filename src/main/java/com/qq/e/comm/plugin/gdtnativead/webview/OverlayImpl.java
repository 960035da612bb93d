package com.qq.e.comm.plugin.gdtnativead.webview;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.webview.LoadTaskBuilder;

/**
 * An ad's end card: a page (AnimatedWebView) loaded by a LoadController that reports through an
 * AdPresenter. It starts loading the ad's page, hidden, as soon as it is made.
 */
public class OverlayImpl implements OverlayHelper {

    private final AnimatedWebView webView;

    public OverlayImpl(Context context, AdInfo2 ad) {
        LoadController controller = new LoadController(new AdPresenter(ad));
        webView = new AnimatedWebView(controller, new LoadTaskBuilder(context).build());
        controller.setView(webView);
        controller.reload();
    }

    @Override
    public View getView() {
        return webView.getView();
    }

    @Override
    public void setListener(Listener listener) {
        webView.setListener(listener);
    }

    @Override
    public boolean show() {
        return webView.show();
    }

    @Override
    public void dismiss() {
        webView.dismiss();
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
