/*
 * Older URL handler that is tied to one ad record. It routes parsed requests only to registered
 * action handlers and never consults the processor registry. Its parseResponse always reports
 * success with null data, whatever the input.
 */
package com.qq.e.comm.plugin.bridge2;

import android.net.Uri;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;

@Deprecated
public class LegacyUrlHandler extends BaseCommandHandler {

    private final AdInfo2 adData;

    public LegacyUrlHandler(ActionContext context, AdInfo2 ad) {
        super(context);
        this.adData = ad;
    }

    public AdInfo2 getAdData() {
        return adData;
    }

    @Override
    public BridgeResult<String> parseResponse(String url) {
        return new BridgeResult<String>((String) null);
    }

    @Override
    public void handleUrl(String url) {
        // The no-argument page call is posted before the URL is even parsed. The page therefore
        // gets it for every URL, including unsupported or malformed ones.
        callFunction();
        try {
            Uri uri = Uri.parse(url);
            // URIs the helper rejects are dropped with no log and no page event.
            if (StringUtil.isSupportedUri(uri)) {
                RouteRequest request = parseRequest(uri);
                if (request != null) {
                    BaseActionHandler handler = actions.findHandler(request.getAction());
                    if (handler != null) {
                        handler.handle(host, request);
                    } else {
                        // The page is told of the failure through an event that carries the
                        // request.
                        evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.FAILED, decrypt_string.decrypt(new int[]{61068, 228, 237, 226, 232, 224, 233, 254, 172, 226, 227, 248, 172, 234, 227, 249, 226, 232, 162})));
                    }
                } else {
                    // A null request means the path did not match or the token was not valid JSON;
                    // this is only logged, and the page gets no failure event.
                    Logger2.log(String.format(decrypt_string.decrypt(new int[]{63641, 201, 248, 235, 234, 252, 211, 202, 203, 252, 232, 236, 252, 234, 237, 203, 252, 237, 236, 235, 247, 185, 215, 236, 245, 245, 181, 235, 252, 232, 204, 235, 245, 164, 188, 234}), url));
                }
            }
        } catch (Throwable t) {
            // Catches everything from parsing and from the handler itself, so a failing handler
            // cannot propagate out of handleUrl; the URL is included in the log.
            Logger2.logException(String.format(decrypt_string.decrypt(new int[]{2409, 44, 17, 10, 12, 25, 29, 0, 6, 7, 62, 1, 0, 5, 12, 33, 8, 7, 13, 5, 12, 35, 58, 59, 12, 24, 28, 12, 26, 29, 69, 27, 12, 24, 60, 27, 5, 84, 76, 26}), url), t);
        }
    }
}
