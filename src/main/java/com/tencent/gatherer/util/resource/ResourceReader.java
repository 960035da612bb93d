package com.tencent.gatherer.util.resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Takes the compiled resource table out of an APK held in memory. */
public final class ResourceReader {

    private static final String TABLE = "resources.arsc";

    private final byte[] apk;

    private ResourceReader(byte[] apk) {
        this.apk = apk;
    }

    public static ResourceReader open(byte[] apk) {
        return new ResourceReader(apk);
    }

    /** The table's bytes; empty when the APK has none, and what was read when the APK is cut short. */
    public ByteArrayOutputStream decode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(apk))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (TABLE.equals(entry.getName())) {
                    byte[] chunk = new byte[8192];
                    for (int read; (read = zip.read(chunk)) != -1; ) {
                        out.write(chunk, 0, read);
                    }
                    break;
                }
            }
        } catch (IOException e) {
            return out;
        }
        return out;
    }
}
