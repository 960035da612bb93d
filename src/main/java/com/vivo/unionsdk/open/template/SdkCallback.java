package com.vivo.unionsdk.open.template;

import java.util.Map;

/** Receives the result map of an SdkCall. */
public interface SdkCallback {
    void onSdkResult(Map<String, String> result);
}
