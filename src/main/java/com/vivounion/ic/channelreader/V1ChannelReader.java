package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/** Reads the channel from the APK's zip comment, written as "channel=VALUE". */
public class V1ChannelReader {

    private static final String PREFIX = "channel=";

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            if (comment != null && comment.startsWith(PREFIX)) {
                return new ChannalInfo(comment.substring(PREFIX.length()).trim(), null);
            }
            return new ChannalInfo(null, null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
