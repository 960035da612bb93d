package com.vivo.unionsdk.client.dispatch;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/** Serves one kind of SdkCall (chosen by CallRouter) on the client. */
public interface SdkCallHandler {
    void handle(ISdkClient client, SdkCall call);
}
