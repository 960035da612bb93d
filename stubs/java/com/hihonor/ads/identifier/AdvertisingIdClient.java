package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for a phone maker's advertising-id client library (not on Maven Central). This
 * machine has no advertising-id service, so every lookup fails as it does on other phones.
 */
public class AdvertisingIdClient {

    public static class Info {
        public String id;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("advertising id service not available");
    }
}
