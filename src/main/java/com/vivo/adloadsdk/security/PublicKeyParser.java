/*
 * Turns a Base64 text into a PublicKey by decoding it to bytes, wrapping them as an X.509 key spec
 * and passing that to a KeyFactory.
 */
package com.vivo.adloadsdk.security;

import android.util.Base64;

import com.common.decrypt_string;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyParser {
    public static PublicKey parsePublicKey(String str  ) throws Exception {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException before any key
        // parsing starts.
        byte[] decodedKey = Base64.decode(str , Base64.DEFAULT);

        X509EncodedKeySpec spec = new X509EncodedKeySpec(decodedKey);
        KeyFactory factory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{29742, 124, 125, 111}));
        return factory.generatePublic(spec);
    }
}
