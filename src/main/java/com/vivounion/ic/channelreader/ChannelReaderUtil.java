package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Where the game's APK carries its channel: mode 2 in the APK signing block (V2ChannelReader),
 * mode 1 in the zip comment (V1ChannelReader), else mode 0 and the plain entry
 * META-INF/unionchannel read by readChannel.
 */
public class ChannelReaderUtil {

    static final String CHANNEL_ENTRY = "META-INF/unionchannel";

    public static int getMode(File apk, String packageName) {
        if (V2ChannelReader.readChannl(apk, packageName).isRight()) {
            return 2;
        }
        if (V1ChannelReader.readChannel(apk, packageName).isRight()) {
            return 1;
        }
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return new ChannalInfo(null, null);
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return new ChannalInfo(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim(), null);
            }
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
