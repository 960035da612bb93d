package com.bytedance.sdk.openadsdk.core.render;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.ActionDispatcher;
import com.bytedance.sdk.openadsdk.core.action.AdDownloadHandler;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.Map;

/**
 * Makes the renderer of an ad's action. A download ad (interaction type 4 with a download address)
 * gets its download handler (action.AdDownloadHandler, which starts the app download through the
 * host's download bridge); any other ad opens its target through ActionDispatcher: the address
 * its web page was clicked to, else its download address, else its landing page.
 */
public final class AdRenderFactory {
    private AdRenderFactory() {
    }

    /** The action panel of an ad's native page, opening the page's target address. */
    public static com.bytedance.sdk.openadsdk.core.download.action.ActionPanel create(Context context, String targetUrl, AdModel adModel, String codeId) {
        return new com.bytedance.sdk.openadsdk.core.download.action.ActionPanel(context, targetUrl, adModel, codeId);
    }

    public static AdRenderer2 create(final Context context, AdModel adModel, final String codeId) {
        if (adModel != null && adModel.getInteractionType() == 4 && adModel.getDownloadInfo() != null
                && !TextUtils.isEmpty(adModel.getDownloadInfo().getUrl())) {
            return new AdDownloadHandler(context, adModel.getDownloadInfo().getUrl(), adModel, codeId);
        }
        return new AdRenderer2() {
            @Override
            public void render(AdModel ad, Map<String, Object> args) {
                if (ad == null) {
                    return;
                }
                String url = ad.getClickUrl();
                if (TextUtils.isEmpty(url) && ad.getDownloadInfo() != null) {
                    url = ad.getDownloadInfo().getUrl();
                }
                if (TextUtils.isEmpty(url)) {
                    url = ad.getLandingPageUrl();
                }
                ActionDispatcher.dispatch(context, url, ad, 0, codeId, args);
            }
        };
    }
}
