/*
 * Opens a URL taken from page parameters in one of three ways, chosen by an open-type string: a
 * quiet activity launch, the external browser, or loading into the context's own view. handle
 * checks that the URL key exists and then calls openUrl; requests without it are only logged.
 */
package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.install.IntentLauncher;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONObject;

public class OpenUrlHandler extends BaseActionHandler {

    private static final class InstanceHolder {
        static final OpenUrlHandler instance = new OpenUrlHandler();
    }

    private OpenUrlHandler() {
    }

    public static OpenUrlHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{22601, 37, 38, 40, 45, 28, 27, 5});
    }

    @Override
    public void handle(ActionContext actionContext, RouteRequest request) {
        JSONObject params = request.getParams();
        // Only the presence of the key is checked, so an empty value still reaches openUrl.
        if (params != null && params.has(decrypt_string.decrypt(new int[]{33284, 113, 118, 104}))) {
            String openUrl = params.optString(decrypt_string.decrypt(new int[]{33284, 113, 118, 104}));
            String openType = params.optString(decrypt_string.decrypt(new int[]{5560, 218, 202, 215, 207, 203, 221, 202, 204, 193, 200, 221}));
            openUrl(actionContext, openUrl, openType);
            return;
        }
        Logger2.log(decrypt_string.decrypt(new int[]{48142, 71, 96, 120, 97, 101, 107, 76, 124, 97, 121, 125, 107, 124, 70, 111, 96, 106, 98, 107, 124, 46, 121, 103, 122, 102, 46, 103, 98, 98, 107, 105, 111, 98, 46, 126, 111, 124, 111, 125, 34, 124, 107, 127, 123, 107, 125, 122, 52}) + request);
    }

    public void openUrl(ActionContext actionContext, String url, String openType) {
        if (decrypt_string.decrypt(new int[]{50693, 108, 107, 107, 96, 119, 103, 119, 106, 114, 118, 96, 119}).equals(openType)) {
            // The first type constant launches through IntentLauncher.launchActivityQuiet with
            // null as its second argument.
            IntentLauncher.launchActivityQuiet(url, null);
        } else if (decrypt_string.decrypt(new int[]{52223, 136, 154, 157, 140, 150, 139, 154}).equals(openType)
                || !decrypt_string.decrypt(new int[]{32182, 218, 217, 215, 210, 195, 196, 218}).equals(openType)) {
            // The browser is used for the second constant and for every type other than the third
            // constant, including an empty or missing type; openType "" therefore opens the
            // browser.
            IntentLauncher.openUrlInBrowser(url);
        } else {
            // Reached only when openType exactly equals the third constant; the URL is then loaded
            // through the context.
            actionContext.loadUrl(url);
        }
    }


}
