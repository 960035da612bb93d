package com.tencent.turingfd.sdk.ams.au;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Reads the signing certificates of an APK's JAR signature. */
public final class Serpens {

    private Serpens() {
    }

    /** The MD5 digest, as hex, of each certificate that signed the APK's manifest entry; empty when unsigned. */
    public static List<String> read(java.io.File apk) throws Exception {
        List<String> digests = new ArrayList<>();
        try (JarFile jar = new JarFile(apk, true)) {
            JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            if (entry == null) return digests;
            byte[] buffer = new byte[8192];
            try (InputStream in = jar.getInputStream(entry)) {
                while (in.read(buffer) != -1) {
                    // The certificates are known only once the entry has been read whole.
                }
            }
            Certificate[] certificates = entry.getCertificates();
            if (certificates != null) {
                for (Certificate certificate : certificates) {
                    digests.add(Lacerta.encode(certificate.getEncoded()));
                }
            }
        }
        return digests;
    }
}
