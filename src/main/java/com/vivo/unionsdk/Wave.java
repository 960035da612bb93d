package com.vivo.unionsdk;

import java.util.zip.CRC32;

/**
 * The request signer's checksum: waveStringNet gives the CRC-32 of a request's text (UTF-8), which
 * RequestSigner sends with each request. start() prepares it once per process.
 */
public class Wave {

    private static volatile boolean started;

    public static void start() {
        started = true;
    }

    public static long waveStringNet(String text) {
        if (!started) {
            start();
        }
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
