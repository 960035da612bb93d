package com.vivo.unionsdk.connect;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * The session with a service app that is missing or older than this SDK's protocol: there is
 * nothing to bind, so it reports state 4 and the SDK goes on without the service app.
 */
public class LegacyTask extends AccountInfo {

    public LegacyTask(Context context, String appKey, int businessMode, Listener listener) {
        super(context, appKey, businessMode, listener);
    }

    @Override
    public void connect() {
        LOG.i("LegacyTask", "service app missing or too old, mode " + businessMode);
        if (listener != null) {
            listener.onResult(4);
        }
    }
}
