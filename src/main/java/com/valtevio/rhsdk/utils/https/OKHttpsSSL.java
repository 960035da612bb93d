/*
 * Sets process-wide HTTPS defaults for HttpsURLConnection. trustAllHosts builds an SSLContext from
 * the platform's default trust managers and installs its socket factory as the default.
 * DO_NOT_VERIFY passes each hostname check to the verifier that was the default when this class
 * loaded.
 */
package com.valtevio.rhsdk.utils.https;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class OKHttpsSSL {
    /**
     * Captured once when the class initializes, so a later change to the default verifier does not
     * reach DO_NOT_VERIFY.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_VERIFIER.verify(hostname, session);
        }
    };

    /**
     * Install the platform's default certificate validation for HTTPS connections
     */
    public static void trustAllHosts() {
        // Used as the protocol name for SSLContext.getInstance; an unsupported name throws
        // NoSuchAlgorithmException, which is caught below.
        final String TAG = decrypt_string.decrypt(new int[]{51709, 174, 174, 177});

        // Install the platform's default trust managers
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed CA certificates.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext sc = SSLContext.getInstance(TAG);
            // No key managers are given, so no client certificate is offered during the handshake.
            sc.init(null, trustManagers, new SecureRandom());
            // Applies to every HttpsURLConnection created afterwards in the process that does not
            // set its own factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // Any failure is only logged, and the previous default socket factory stays in place.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{
                    44621, 96, 96, 96, 79041, 75148, 128892, 74600, 96, 96, 96, 121, 25, 37, 40, 109, 32, 40, 62, 62, 44, 42, 40, 109, 40, 53, 46, 40, 61, 57, 36, 34, 35, 119, 109
            }) + e.getMessage());
        }

    }
}
