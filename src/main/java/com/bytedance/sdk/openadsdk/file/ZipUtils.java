/*
 * Copies streams and builds zip archives, either from in-memory byte arrays grouped under outer
 * keys or from the regular files directly inside one folder. Each archive entry is copied through
 * a 4096-byte buffer, and the archive is closed once after the last entry. Errors are printed;
 * writeZip also reports them by returning false.
 */
package com.bytedance.sdk.openadsdk.file;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    public static int copyStream(InputStream in, OutputStream out) {
        long nread = copyBytes(in, out);
        // A count above Integer.MAX_VALUE gives -1. copyBytes returns 0 on any read or write
        // error, so 0 can mean either an empty stream or a failure.
        return nread > Integer.MAX_VALUE ? -1 : (int) nread;
    }

    private static long copyBytes(InputStream in, OutputStream out) {
        long nread = 0L;
        byte[] buf = new byte[4096];

        try {
            while (true) {
                int n = in.read(buf);
                if (-1 == n) {
                    break;
                }

                out.write(buf, 0, n);
                nread += n;
            }
        } catch (Exception e) {
            // Bytes already written are left out of the count. Neither stream is closed here, so
            // the caller owns both.
            return 0;
        }

        return nread;
    }

    public static boolean writeZip(HashMap<String, HashMap<String, byte[]>> filesMap, String zipPath) {
        try {
            // The outer keys only group the maps; entry names come from the inner keys alone. The
            // same inner key under two groups would make ZipOutputStream throw a ZipException for
            // the duplicate entry, ending the method with false. Null inner maps and null byte
            // arrays are skipped.
            Set<String> tags = filesMap.keySet();
            ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipPath));
            int size;
            byte[] buffer = new byte[4096];
            for (String tag : tags) {
                HashMap<String, byte[]> fileMap = filesMap.get(tag);
                if (fileMap == null) {
                    continue;
                }
                Set<String> keys = fileMap.keySet();
                for (String key : keys) {
                    byte[] data = fileMap.get(key);
                    if (data == null) {
                        continue;
                    }
                    InputStream in = new ByteArrayInputStream(data);
                    ZipEntry zipEntry = new ZipEntry(key);
                    // putNextEntry closes the previous entry, so no closeEntry call is needed.
                    // outZip.close finishes the last entry.
                    outZip.putNextEntry(zipEntry);
                    while ((size = in.read(buffer)) != -1) {
                        outZip.write(buffer, 0, size);
                    }
                    in.close();
                }
            }
            outZip.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void zipDirectory(String sourcePath, String zipPath) {
        try {
            File filePath = new File(sourcePath);
            // A source that is not a directory returns before the zip file is created.
            if (!filePath.isDirectory()) {
                return;
            }
            String[] fileList = filePath.list();
            int size;
            byte[] buffer = new byte[4096];
            ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipPath));
            for (String fileName : fileList) {
                File file = new File(filePath, fileName);
                // Only regular files at the top level are archived; subdirectories are skipped,
                // not recursed into.
                if (file.isDirectory()) {
                    continue;
                }
                String zipEntryName = file.getPath();
                int index = zipEntryName.lastIndexOf(decrypt_string.decrypt(new int[]{
                        48407, 56
                }));
                // The entry name is cut to the text after the last occurrence of the decoded
                // marker. When the marker is absent, the full path is kept as the entry name.
                if (index != -1 && index != zipEntryName.length()) {
                    zipEntryName = zipEntryName.substring(index + 1);
                }
                FileInputStream in = new FileInputStream(file);
                ZipEntry zipEntry = new ZipEntry(zipEntryName);
                outZip.putNextEntry(zipEntry);
                while ((size = in.read(buffer)) != -1) {
                    outZip.write(buffer, 0, size);
                }
                in.close();
            }
            outZip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
