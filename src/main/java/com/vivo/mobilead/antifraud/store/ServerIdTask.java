/*
 * Sends one server id request in the background. It asks the request's providers for the body text
 * and app id, builds an HTTP config from them and the SDK host and path options, and posts the
 * body with the request's response handler.
 */
package com.vivo.mobilead.antifraud.store;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.HttpConfig;
import com.vivo.mobilead.antifraud.threads.BackgroundTask;

final class ServerIdTask extends BackgroundTask {

    private ServerIdManager.ServerIdRequest request;

    ServerIdTask(ServerIdManager.ServerIdRequest serverIdRequest,
                 boolean useCache,
                 int maxRetries,
                 boolean showAd,
                 long retryDelay,
                 boolean cancelable) {
        super(useCache, maxRetries, false, 0, false);
        this.request = serverIdRequest;
    }

    @Override
    public final void run() {
        try {
            // A null provider leaves the earlier value; if extraInfo stays null, contains throws
            // and the catch drops the send without calling the handler.
            if (request.extraInfoProvider != null) {
                request.extraInfo = request.extraInfoProvider.getExtraInfo();
            }
            if (request.appInfoProvider != null) {
                request.appId = request.appInfoProvider.getAppId();
            }
            HttpConfig config = HttpConfig.create(request.appId, VivoAntiFraud.option.getHost(), VivoAntiFraud.option.getPath());
            // Whether the body contains a fixed marker string decides the second argument to post.
            boolean hasMarker = request.extraInfo.contains(decrypt_string.decrypt(new int[]{13189,167,224,235,230,234,225,224,167,191,180}));
            // The body is encoded with a named charset; an unsupported name throws and is
            // swallowed.
            new HttpClient().setConfig(config)
                    .post(request.extraInfo.getBytes(decrypt_string.decrypt(new int[]{10586,47,46,60,119,98})), hasMarker, null, request.responseHandler);
        } catch (Exception e) {
        }
    }
}
