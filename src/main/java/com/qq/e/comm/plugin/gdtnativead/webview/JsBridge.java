package com.qq.e.comm.plugin.gdtnativead.webview;

import com.qq.e.comm.plugin.action.handler.ActionProcessor;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.webview.ActionContext;

import org.json.JSONObject;

/**
 * The end card page's bridge module: the page tells it that it is done ("complete") or that it
 * failed ("error", with a message); both go to the end card's listener.
 */
class JsBridge extends ActionProcessor {
    static final String ACTION_COMPLETE = "complete";
    static final String ACTION_ERROR = "error";
    static final String KEY_MESSAGE = "message";

    private final AdInfo2 ad;
    private final OverlayImpl.Listener listener;

    JsBridge(AdInfo2 ad, OverlayImpl.Listener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public BridgeResult<String> handle(ActionContext actionContext, RouteRequest request) {
        String action = request.getAction();
        if (ACTION_COMPLETE.equals(action)) {
            listener.onComplete();
        } else if (ACTION_ERROR.equals(action)) {
            JSONObject params = request.getParams();
            listener.onError(actionContext.getView(), params == null ? null : params.optString(KEY_MESSAGE));
        } else {
            return new BridgeResult<>(1, action);
        }
        return new BridgeResult<>(ad.getAdId());
    }
}
